/*
 * Holds six string values, fsex, flowage, fhighage, fprovince, fcity and ftendto, each with plain
 * accessors, and can be passed between Android components as a Parcelable. The parcel constructor
 * and writeToParcel handle the six strings in the same fixed order, all through ParcelUtils.
 */
package cn.com.prinofen.win.models.fastJson;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrelor.model.ModelItem;
import com.renrelor.util.ParcelUtils;

public class MFTendto implements Parcelable, ModelItem {

	private static final String TAG = "MFTendto";
	private String fsex;
	private String flowage;
	private String fhighage;
	private String fprovince;
	private String fcity;
	private String ftendto;

	public static final Parcelable.Creator<MFTendto> CREATOR = new Parcelable.Creator<MFTendto>() {
		@Override
		public MFTendto createFromParcel(Parcel source) {
			return new MFTendto(source);
		}

		@Override
		public MFTendto[] newArray(int size) {
			return new MFTendto[size];
		}
	};

	/**
	 * Leaves all six values null until the setters are called.
	 */
	public MFTendto() {
	}

	/**
	 * Reads the strings in the order that writeToParcel writes them. Reordering either side, or
	 * adding a field to only one side, shifts every later value into the wrong field.
	 */
	public MFTendto(Parcel in) {
		this.fsex = ParcelUtils.readString(in);
		this.flowage = ParcelUtils.readString(in);
		this.fhighage = ParcelUtils.readString(in);
		this.fprovince = ParcelUtils.readString(in);
		this.fcity = ParcelUtils.readString(in);
		this.ftendto = ParcelUtils.readString(in);
	}

	/**
	 * No file descriptors are written, so the contents mask is 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeString(dest, this.fsex);
		ParcelUtils.writeString(dest, this.flowage);
		ParcelUtils.writeString(dest, this.fhighage);
		ParcelUtils.writeString(dest, this.fprovince);
		ParcelUtils.writeString(dest, this.fcity);
		ParcelUtils.writeString(dest, this.ftendto);
	}

	public String getFsex() {
		return fsex;
	}

	public void setFsex(String fsex) {
		this.fsex = fsex;
	}

	public String getFlowage() {
		return flowage;
	}

	public void setFlowage(String flowage) {
		this.flowage = flowage;
	}

	public String getFhighage() {
		return fhighage;
	}

	public void setFhighage(String fhighage) {
		this.fhighage = fhighage;
	}

	public String getFprovince() {
		return fprovince;
	}

	public void setFprovince(String fprovince) {
		this.fprovince = fprovince;
	}

	public String getFcity() {
		return fcity;
	}

	public void setFcity(String fcity) {
		this.fcity = fcity;
	}

	public String getFtendto() {
		return ftendto;
	}

	public void setFtendto(String ftendto) {
		this.ftendto = ftendto;
	}

}
