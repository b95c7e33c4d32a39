/*
 * Describes the source of a feed entry: a title, an icon string, a permalink and an integer source
 * id, all parceled through an Android Parcel.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrelor.model.ModelItem;
import com.renrelor.util.ParcelUtils;

public class FeedSource implements Parcelable, ModelItem {
	public static final Parcelable.Creator<FeedSource> CREATOR = new Parcelable.Creator<FeedSource>() {
		public FeedSource createFromParcel(Parcel in) {
			return new FeedSource(in);
		}

		public FeedSource[] newArray(int size) {
			return new FeedSource[size];
		}
	};
	/**
	 * Has no presence flag; as an int it is always written, defaulting to 0.
	 */
	private int sourceId;

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	private String title;
	private String icon;
	private String permalink;

	public FeedSource() {

	}

	/**
	 * Reads title, icon and permalink through ParcelUtils, then the id as a raw int, the order
	 * writeToParcel uses. sourceId is declared first but travels last.
	 */
	public FeedSource(Parcel in) {
		this.title = ParcelUtils.readString(in);
		this.icon = ParcelUtils.readString(in);
		this.permalink = ParcelUtils.readString(in);
		this.sourceId = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeString(dest, this.title);
		ParcelUtils.writeString(dest, this.icon);
		ParcelUtils.writeString(dest, this.permalink);
		dest.writeInt(this.sourceId);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getPermalink() {
		return permalink;
	}

	public void setPermalink(String permalink) {
		this.permalink = permalink;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
