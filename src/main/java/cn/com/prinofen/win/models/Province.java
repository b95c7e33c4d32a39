package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrelor.util.ParcelUtils;

/**
 * 省份: a code and name from the province arrays. The code is the ProvinceId of the cities and the
 * AreaCode of the schools in that province.
 */
public class Province implements Parcelable {

	/**
	 * Rebuilds through the Parcel constructor, which reads code then name.
	 */
	public static final Parcelable.Creator<Province> CREATOR = new Parcelable.Creator<Province>() {
		public Province createFromParcel(Parcel in) {
			return new Province(in);
		}

		public Province[] newArray(int size) {
			return new Province[size];
		}
	};

	private String code;
	private String name;

	public Province() {

	}

	/**
	 * Reads code then name, the order writeToParcel writes them.
	 */
	public Province(Parcel in) {
		code = ParcelUtils.readString(in);
		name = ParcelUtils.readString(in);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this order in step with the Parcel constructor.
		ParcelUtils.writeString(dest, code);
		ParcelUtils.writeString(dest, name);
	}
}
