/*
 * Carries one API name and URI pair, which fastjson fills from the keys "ApiName" and "ApiUri",
 * and lets it pass between Android components as a Parcelable. The parcel constructor reads the
 * fields in the same order that writeToParcel writes them: id, then name, then URI.
 */
package cn.com.prinofen.win.models.fastJson;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.prinofen.win.models.IFilterModel;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.util.ParcelUtils;

public class ApiUri implements Parcelable, IFilterModel {

	private int id;
	private String apiName;
	private String apiUri;

	public static final Parcelable.Creator<ApiUri> CREATOR = new Parcelable.Creator<ApiUri>() {
		@Override
		public ApiUri createFromParcel(Parcel source) {
			return new ApiUri(source);
		}

		@Override
		public ApiUri[] newArray(int size) {
			return new ApiUri[size];
		}
	};

	public ApiUri() {
	}

	/**
	 * The read order must match writeToParcel exactly. A field added to only one side, or placed
	 * at a different position, shifts every later value into the wrong field.
	 */
	public ApiUri(Parcel in) {
		this.id = in.readInt();
		this.apiName = ParcelUtils.readString(in);
		this.apiUri = ParcelUtils.readString(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		ParcelUtils.writeString(dest, this.apiName);
		ParcelUtils.writeString(dest, this.apiUri);
	}

	/**
	 * Returns null whatever the object's state.
	 */
	@Override
	public String getFilterKey() {
		return null;
	}

	/**
	 * The id accessors have no annotation, so fastjson maps them by the property name id.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@JSONField(name = "ApiName")
	public String getApiName() {
		return apiName;
	}

	@JSONField(name = "ApiName")
	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	@JSONField(name = "ApiUri")
	public String getApiUri() {
		return apiUri;
	}

	@JSONField(name = "ApiUri")
	public void setApiUri(String apiUri) {
		this.apiUri = apiUri;
	}
}
