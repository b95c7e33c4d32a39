/*
 * Holds one article entry of a feed: a plain-text title, a highlighted summary, a permalink, an
 * author and a photo. It round-trips through an Android Parcel via writeToParcel and the Parcel
 * constructor, which must agree on field order. The two summary methods differ in how the title is
 * joined to the summary. The list form passes it to HighlightSpans.prependColored, and the detail
 * form passes it with the permalink to HighlightSpans.prependLink.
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

public class FeedArticle extends FeedContent implements ModelItem {
	public static final Parcelable.Creator<FeedArticle> CREATOR = new Parcelable.Creator<FeedArticle>() {
		public FeedArticle createFromParcel(Parcel in) {
			return new FeedArticle(in);
		}

		public FeedArticle[] newArray(int size) {
			return new FeedArticle[size];
		}
	};
	private String title;
	private HightLightContent summary;
	private String permalink;
	private Author author;
	private Photo photo;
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
	public Author getAuthor() {
		return author;
	}
	public void setAuthor(Author author) {
		this.author = author;
	}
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

		ParcelUtils.writeString(dest, this.permalink);

		if (this.author != null) {
			dest.writeInt(1);
			dest.writeParcelable(this.author, flags);

		} else {
			dest.writeInt(0);
		}
	}

	public FeedArticle() {

	}

	/**
	 * Must read in the same order writeToParcel writes; a 0 flag leaves that field null.
	 */
	public FeedArticle(Parcel in) {
		this.title = ParcelUtils.readString(in);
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
		// The title gets a trailing colon, and a null title becomes the text "null:" through Java
		// string concatenation. insert(0, ...) then puts the fixed heading line in front of
		// everything HighlightSpans returned.
		SpannableStringBuilder builder = HighlightSpans.prependColored(ImageUtils.toSpannable(summary), title + ":");
		builder.insert(0, "发布了日志:\n");
		return builder;
	}
	
	@Override
	public SpannableStringBuilder getDetailViewSummary() {
		SpannableStringBuilder builder = HighlightSpans.prependLink(ImageUtils.toSpannable(summary),title + ":",permalink);
		builder.insert(0, "发布日志:\n");
		return builder;
	}

}
