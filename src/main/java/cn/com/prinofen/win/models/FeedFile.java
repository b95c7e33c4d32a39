/*
 * Holds one shared-file entry of a feed: title, highlighted summary, permalink and photo. Its
 * Parcel layout matches FeedBookmark and FeedMedal: title, photo flag and photo, summary flag and
 * summary, then permalink. The constructor reads it back in that order. List text goes through
 * HighlightSpans.prependColored with the title, and detail text through HighlightSpans.prependLink
 * with title and permalink. Each has a fixed heading inserted at index 0.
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

public class FeedFile extends FeedContent implements ModelItem {
	/**
	 * Android finds this static CREATOR to rebuild FeedFile objects from a Parcel; newArray only
	 * allocates.
	 */
	public static final Parcelable.Creator<FeedFile> CREATOR = new Parcelable.Creator<FeedFile>() {
		public FeedFile createFromParcel(Parcel in) {
			return new FeedFile(in);
		}

		public FeedFile[] newArray(int size) {
			return new FeedFile[size];
		}
	};
	private String title;
	private HightLightContent summary;
	private String permalink;
	private Photo photo;

	@Override
	public int describeContents() {
		return 0;
	}

	public FeedFile() {

	}

	public FeedFile(Parcel in) {
		this.title = ParcelUtils.readString(in);
		if (in.readInt() == 1) {
			this.photo = in.readParcelable(Photo.class.getClassLoader());
		}
		if (in.readInt() == 1) {
			this.summary = in.readParcelable(HightLightContent.class
					.getClassLoader());
		}
		this.permalink = ParcelUtils.readString(in);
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

	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public HightLightContent getSummary() {
		return summary;
	}

	public void setSummary(HightLightContent summary) {
		this.summary = summary;
	}

	@Override
	public Photo getPhoto() {
		return photo;
	}

	public void setPhoto(Photo photo) {
		this.photo = photo;
	}

	public String getPermalink() {
		return permalink;
	}

	public void setPermalink(String permalink) {
		this.permalink = permalink;
	}

	@Override
	public SpannableStringBuilder getListViewSummary() {
		SpannableStringBuilder builder = HighlightSpans.prependColored(
				ImageUtils.toSpannable(summary), title);
		// Inserting at index 0 puts the heading and its line break before everything
		// HighlightSpans.prependColored returned.
		builder.insert(0, "分享了文件:\n");
		return builder;
	}

	@Override
	public SpannableStringBuilder getDetailViewSummary() {

		SpannableStringBuilder builder = HighlightSpans.prependLink(
				ImageUtils.toSpannable(summary), title, permalink);
		builder.insert(0, "分享文件:\n");
		return builder;

	}
}
