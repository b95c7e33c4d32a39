/*
 * Holds a shared-video item of the feed and builds its list and detail text from the title and the
 * highlighted summary, with the detail text also linking to the permalink. Strings are written
 * plainly through ParcelUtils, while the summary, photo and author each carry a 1/0 presence flag,
 * and the constructor reads them back in the same interleaved order.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.model.HightLightContent;
import com.renrelor.model.ModelItem;
import com.renrelor.util.HighlightSpans;
import com.renrelor.util.ParcelUtils;

/**
 * Feed content for a shared video ("video:share", or the video of a status). The thumbnail is held
 * as a Photo. Parcel layout is url, title, summary, photo, permalink, author.
 */
public class FeedVideo extends FeedContent implements ModelItem {
	/**
	 * Android rebuilds a FeedVideo from a Parcel by calling this creator, which delegates to the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<FeedVideo> CREATOR = new Parcelable.Creator<FeedVideo>() {
		public FeedVideo createFromParcel(Parcel in) {
			return new FeedVideo(in);
		}

		public FeedVideo[] newArray(int size) {
			return new FeedVideo[size];
		}
	};
	private String url;
	private String title;
	private HightLightContent summary;
	private Photo photo;
	private String permalink;
	private Author author;

	public FeedVideo() {

	}

	public FeedVideo(Parcel in) {
		this.url = ParcelUtils.readString(in);
		this.title = ParcelUtils.readString(in);
		if (in.readInt() == 1) {
			this.summary = in.readParcelable(HightLightContent.class
					.getClassLoader());
		}
		if (in.readInt() == 1) {
			this.photo = in.readParcelable(Photo.class.getClassLoader());
		}
		// The permalink lies between the photo block and the author flag, so it must be read here
		// and not with the other strings at the top.
		this.permalink = ParcelUtils.readString(in);
		if (in.readInt() == 1) {
			this.author = in.readParcelable(Author.class.getClassLoader());
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public Author getAuthor() {
		return author;
	}

	public void setAuthor(Author author) {
		this.author = author;
	}

	/**
	 * Caption, then the title, then the summary; the detail view links the title to the video's
	 * page.
	 */
	@Override
	public SpannableStringBuilder getListViewSummary() {
		// The summary becomes the base text, the title plus ":" goes in front of it, and then the
		// caption is inserted at index 0; e.g. title "Cat" and summary "hi" read caption, line
		// break, "Cat:hi". A null title turns into the text "null:" through string concatenation.
		SpannableStringBuilder builder = HighlightSpans.prependColored(ImageUtils.toSpannable(summary), title + ":");
		builder.insert(0, "分享了视频:\n");
		return builder;
	}

	@Override
	public SpannableStringBuilder getDetailViewSummary() {
		SpannableStringBuilder builder = HighlightSpans.prependLink(ImageUtils.toSpannable(summary), title + ":", permalink);
		builder.insert(0, "分享视频:\n");
		return builder;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeString(dest, this.url);
		ParcelUtils.writeString(dest, this.title);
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
		// It is written between the photo and author blocks to match the constructor's read order.
		ParcelUtils.writeString(dest, this.permalink);
		if (this.author != null) {
			dest.writeInt(1);
			dest.writeParcelable(this.author, flags);
		} else {
			dest.writeInt(0);
		}
	}
}
