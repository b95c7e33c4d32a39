/*
 * Holds a status item of the feed, whose text becomes the summary for both the list and the detail
 * view through ImageUtils.toSpannable; the photo and the video are optional attachments. All three
 * fields are optional in the Parcel, each behind its own presence flag, and the constructor must
 * read them in the order writeToParcel writes them.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.model.HightLightContent;
import com.renrelor.model.ModelItem;

/**
 * Feed content for a status ("status:publish"): its text, and a photo or a video when one was
 * attached. Parcel layout is summary, photo, video, each behind a 1/0 presence flag.
 */
public class FeedStatus extends FeedContent implements ModelItem {
	/**
	 * Android uses this creator to turn a Parcel back into a FeedStatus through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<FeedStatus> CREATOR = new Parcelable.Creator<FeedStatus>() {
		public FeedStatus createFromParcel(Parcel in) {
			return new FeedStatus(in);
		}

		public FeedStatus[] newArray(int size) {
			return new FeedStatus[size];
		}
	};
	private HightLightContent summary;
	private Photo photo;
	private FeedVideo video;

	public FeedStatus() {

	}

	public FeedStatus(Parcel in) {
		// A flag of 1 means the object follows; with 0 nothing follows and the field stays null,
		// so the next readInt is the next field's flag.
		if (in.readInt() == 1) {
			this.summary = in.readParcelable(HightLightContent.class
					.getClassLoader());
		}
		if (in.readInt() == 1) {
			this.photo = in.readParcelable(Photo.class.getClassLoader());
		}
		if (in.readInt() == 1) {
			this.video = in.readParcelable(FeedVideo.class.getClassLoader());
		}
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

	public FeedVideo getVideo() {
		return video;
	}

	public void setVideo(FeedVideo video) {
		this.video = video;
	}

	/**
	 * A status shows its own text, in the list and in the detail view alike.
	 */
	@Override
	public SpannableStringBuilder getListViewSummary() {
		return ImageUtils.toSpannable(summary);
	}

	@Override
	public SpannableStringBuilder getDetailViewSummary() {
		return ImageUtils.toSpannable(summary);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flag is written before the object so the reader can skip absent fields; changing
		// this order breaks every Parcel read by the constructor.
		if (this.summary != null) {
			dest.writeInt(1);
			dest.writeParcelable(this.summary, flags);
		} else {
			dest.writeInt(0);
		}
		if (this.photo != null) {
			dest.writeInt(1);
			dest.writeParcelable(this.photo, flags);
		} else {
			dest.writeInt(0);
		}
		if (this.video != null) {
			dest.writeInt(1);
			dest.writeParcelable(this.video, flags);
		} else {
			dest.writeInt(0);
		}
	}
}
