/*
 * Holds one app entry of a feed: a highlighted title and summary, a permalink, an author and a
 * photo. writeToParcel flattens it into an Android Parcel and the Parcel constructor rebuilds it
 * through CREATOR, so both must keep the same field order. getListViewSummary and
 * getDetailViewSummary build the same text: the title on its own line above the summary.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.model.HightLightContent;
import com.renrelor.model.ModelItem;
import com.renrelor.util.ParcelUtils;

public class FeedApp extends FeedContent implements ModelItem {
	/**
	 * Android looks up this static CREATOR field to rebuild FeedApp objects from a Parcel;
	 * newArray only allocates an empty array of the given size.
	 */
	public static final Parcelable.Creator<FeedApp> CREATOR = new Parcelable.Creator<FeedApp>() {
		public FeedApp createFromParcel(Parcel in) {
			return new FeedApp(in);
		}

		public FeedApp[] newArray(int size) {
			return new FeedApp[size];
		}
	};

	private HightLightContent title;
	private HightLightContent summary;
	private String permalink;
	private Author author;
	private Photo photo;

	public HightLightContent getTitle() {
		return title;
	}

	public void setTitle(HightLightContent title) {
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

	public Author getAuthor() {
		return author;
	}

	public void setAuthor(Author author) {
		this.author = author;
	}

	@Override
	public Photo getPhoto() {
		return photo;
	}

	public void setPhoto(Photo photo) {
		this.photo = photo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (this.title != null) {
			dest.writeInt(1);
			dest.writeParcelable(this.title, flags);
		} else {
			dest.writeInt(0);
		}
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

		ParcelUtils.writeString(dest, this.permalink);

		if (this.author != null) {
			dest.writeInt(1);
			dest.writeParcelable(this.author, flags);

		} else {
			dest.writeInt(0);
		}
	}

	public FeedApp() {

	}

	/**
	 * Reads in exactly the order writeToParcel writes, and a field whose flag is 0 stays null.
	 * Reordering either side shifts every later read.
	 */
	public FeedApp(Parcel in) {
		if (in.readInt() == 1) {
			this.title = in.readParcelable(HightLightContent.class
					.getClassLoader());
		}
		if (in.readInt() == 1) {
			this.summary = in.readParcelable(HightLightContent.class
					.getClassLoader());
		}
		if (in.readInt() == 1) {
			this.photo = in.readParcelable(Photo.class.getClassLoader());
		}
		this.permalink = ParcelUtils.readString(in);
		if (in.readInt() == 1) {
			this.author = in.readParcelable(Author.class.getClassLoader());
		}
	}
	@Override
	public SpannableStringBuilder getListViewSummary() {
		// A newline is appended to the title spannable, which is then inserted at index 0, so the
		// result reads title, line break, then summary.
		SpannableStringBuilder builder = ImageUtils.toSpannable(summary);
		builder.insert(0, ImageUtils.toSpannable(title).append("\n"));
		return builder;
	}

	@Override
	public SpannableStringBuilder getDetailViewSummary() {
		SpannableStringBuilder builder = ImageUtils.toSpannable(summary);
		builder.insert(0, ImageUtils.toSpannable(title).append("\n"));
		return builder;

	}

}
