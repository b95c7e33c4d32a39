/*
 * Holds one medal entry of a feed: title, highlighted summary, permalink and photo, with list and
 * detail text built from them. writeToParcel writes title, photo, summary and permalink, guarding
 * each Parcelable with a 1 or 0 flag. The Parcel constructor reads the same sequence, so the two
 * must change together. The detail form differs from the list form in passing the permalink to
 * HighlightSpans.prependLink instead of calling HighlightSpans.prependColored.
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

public class FeedMedal extends FeedContent implements ModelItem {
	/**
	 * Android needs this static CREATOR to rebuild FeedMedal objects from a Parcel.
	 */
	public static final Parcelable.Creator<FeedMedal> CREATOR = new Parcelable.Creator<FeedMedal>() {
		public FeedMedal createFromParcel(Parcel in) {
			return new FeedMedal(in);
		}

		public FeedMedal[] newArray(int size) {
			return new FeedMedal[size];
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

	public FeedMedal() {

	}

	/**
	 * Only a flag of exactly 1 reads a Parcelable; otherwise the field stays null.
	 */
	public FeedMedal(Parcel in) {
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

	public String getPermalink() {
		return permalink;
	}

	public void setPermalink(String permalink) {
		this.permalink = permalink;
	}

	@Override
	public Photo getPhoto() {
		return photo;
	}

	public void setPhoto(Photo photo) {
		this.photo = photo;
	}

	

	@Override
	public SpannableStringBuilder getListViewSummary() {
		SpannableStringBuilder builder = HighlightSpans.prependColored(
				ImageUtils.toSpannable(summary), title);
		// The heading ends in a line break, so it sits on its own line above the rest of the text.
		builder.insert(0, "获得了勋章:\n");
		return builder;
	}

	@Override
	public SpannableStringBuilder getDetailViewSummary() {

		SpannableStringBuilder builder = HighlightSpans.prependLink(
				ImageUtils.toSpannable(summary), title, permalink);
		builder.insert(0, "获得勋章:\n");
		return builder;

	}

}
