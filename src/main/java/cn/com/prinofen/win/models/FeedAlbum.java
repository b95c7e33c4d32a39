/*
 * Holds an album-upload item of the feed and turns it into caption text for the list and detail
 * views. The Parcel constructor and writeToParcel carry the four fields in one fixed order, and
 * CREATOR is what Android calls to rebuild an instance from a Parcel.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import com.renrelor.model.ModelItem;
import com.renrelor.util.HighlightSpans;
import com.renrelor.util.ParcelUtils;

/**
 * Feed content for photos published to an album ("photo:publish"). Only the first photo is held;
 * the others follow it through Photo.setNextModel. Parcel layout is title, permalink, photo,
 * author.
 */
public class FeedAlbum extends FeedContent implements ModelItem {
	/**
	 * Android rebuilds an instance from a Parcel through this creator, which hands the Parcel to
	 * the constructor below.
	 */
	public static final Parcelable.Creator<FeedAlbum> CREATOR = new Parcelable.Creator<FeedAlbum>() {
		public FeedAlbum createFromParcel(Parcel in) {
			return new FeedAlbum(in);
		}

		public FeedAlbum[] newArray(int size) {
			return new FeedAlbum[size];
		}
	};
	private String title;
	private String permalink;
	private Photo photo;
	private Author author;

	public FeedAlbum() {

	}

	public FeedAlbum(Parcel in) {
		this.title = ParcelUtils.readString(in);
		this.permalink = ParcelUtils.readString(in);
		// Each optional object is preceded by the 1 or 0 flag that writeToParcel writes, so a null
		// photo or author survives the round trip; the read order must match the write order
		// exactly.
		if (in.readInt() == 1) {
			this.photo = in.readParcelable(Photo.class.getClassLoader());
		}
		if (in.readInt() == 1) {
			this.author = in.readParcelable(Author.class.getClassLoader());
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public Author getAuthor() {
		return author;
	}

	public void setAuthor(Author author) {
		this.author = author;
	}

	/**
	 * Caption and album title; the detail view links the title to the album's page.
	 */
	@Override
	public SpannableStringBuilder getListViewSummary() {
		// The title goes into an empty builder first, and the caption is then inserted at index 0,
		// so the result reads caption, line break, title; e.g. title "Trip" gives
		// "上传了照片到相册:\nTrip".
		SpannableStringBuilder builder = HighlightSpans.prependColored(new SpannableStringBuilder(), title);
		builder.insert(0, "上传了照片到相册:\n");
		return builder;
	}

	@Override
	public SpannableStringBuilder getDetailViewSummary() {
		SpannableStringBuilder builder = HighlightSpans.prependLink(new SpannableStringBuilder(), title, permalink);
		builder.insert(0, "上传照片到相册:\n");
		return builder;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeString(dest, this.title);
		ParcelUtils.writeString(dest, this.permalink);
		if (this.photo != null) {
			dest.writeInt(1);
			dest.writeParcelable(this.photo, flags);
		} else {
			dest.writeInt(0);
		}
		if (this.author != null) {
			dest.writeInt(1);
			dest.writeParcelable(this.author, flags);
		} else {
			dest.writeInt(0);
		}
	}
}
