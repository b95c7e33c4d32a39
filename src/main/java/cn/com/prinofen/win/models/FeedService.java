/*
 * Holds one service entry of a feed: title, highlighted summary, photo, permalink and a user
 * count. It parcels like FeedFile with the count appended as a final int, and the Parcel
 * constructor reads the same order. Both summary methods assemble a line from the back forward by
 * repeatedly adding text at the front of the builder.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.model.HightLightContent;
import com.renrelor.model.ModelItem;
import com.renrelor.util.ParcelUtils;
import com.renrelor.util.HighlightSpans;

public class FeedService extends FeedContent implements ModelItem {
	public static final Parcelable.Creator<FeedService> CREATOR = new Parcelable.Creator<FeedService>() {
		public FeedService createFromParcel(Parcel in) {
			return new FeedService(in);
		}

		public FeedService[] newArray(int size) {
			return new FeedService[size];
		}
	};

	private String title;
	private HightLightContent summary;
	private Photo photo;
	private String permalink;
	/**
	 * Defaults to 0, so an entry whose count is never set shows 0 in both summaries.
	 */
	private int userCount = 0;

	public FeedService() {

	}

	public FeedService(Parcel in) {
		this.title = ParcelUtils.readString(in);
		if (in.readInt() == 1) {
			this.photo = in.readParcelable(Photo.class.getClassLoader());
		}
		if (in.readInt() == 1) {
			this.summary = in.readParcelable(HightLightContent.class
					.getClassLoader());
		}
		this.permalink = ParcelUtils.readString(in);
		// The count is the last value written, so it must be read last.
		this.userCount = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeString(dest, this.title);
		if (this.photo != null) {
			dest.writeInt(1);
			dest.writeParcelable(this.photo, flags);

		} else {
			dest.writeInt(0);
		}
		if (this.summary != null) {
			dest.writeInt(1);
			dest.writeParcelable(this.summary, flags);

		} else {
			dest.writeInt(0);
		}
		ParcelUtils.writeString(dest, this.permalink);
		dest.writeInt(this.userCount);
	}

	public String getTitle() {
		return title;
	}

	public HightLightContent getSummary() {
		return summary;
	}

	public String getPermalink() {
		return permalink;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSummary(HightLightContent summary) {
		this.summary = summary;
	}

	public void setPermalink(String permalink) {
		this.permalink = permalink;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	public void setPhoto(Photo photo) {
		this.photo = photo;
	}

	public SpannableStringBuilder getListViewSummary() {
		// Steps run in reverse of reading order: summary with title first, then the count suffix
		// inserted at index 0, then the count via HighlightSpans.prependColored, then the lead-in.
		// With userCount 12, "" + 12 gives the string "12" that is passed as the prefix.
		SpannableStringBuilder ssb = HighlightSpans.prependColored(
				ImageUtils.toSpannable(summary), title);
		ssb.insert(0, "人绑定");
		ssb = HighlightSpans.prependColored(ssb, "" + userCount);
		ssb.insert(0, "已有 ");
		return ssb;
	}
	@Override
	public SpannableStringBuilder getDetailViewSummary() {
		SpannableStringBuilder ssb = HighlightSpans.prependColored(
				ImageUtils.toSpannable(summary), title);
		ssb.insert(0, "人绑定");
		ssb = HighlightSpans.prependColored(ssb, "" + userCount);
		// The detail lead-in has no trailing space, unlike the list version. This form uses
		// prependColored rather than prependLink, so the permalink is not used here.
		ssb.insert(0, "已有");
		return ssb;
	}
	
	@Override
	public Photo getPhoto() {
		return photo;
	}

}
