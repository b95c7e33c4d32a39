/*
 * Represents a comment on a feed item as a FeedContent that can be parcelled. Only id, feed id,
 * user fields, content, feed summary, publish time and offset cross a Parcel. The FeedComment, the
 * HightLightContent summary and the cached spannable do not, so a rebuilt object has no
 * FeedComment and a fresh empty summary. The summary is turned into a SpannableStringBuilder by
 * ImageUtils, cached for list views and rebuilt each time for detail views.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.model.HightLightContent;
import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;
import com.renrelor.util.ParcelUtils;

import java.util.Date;

public class Comment extends FeedContent implements ModelItem {

	private long id;
	private String feedId;
	private String userId;
	private String userName;
	private Resource userPortrait;
	private String content;
	private String feedSummary;
	private Date published;
	private String offset;

	private FeedComment feedComment;// 评论

	private SpannableStringBuilder showContent;// 显示的内容
	/**
	 * Starts as an empty HightLightContent, so the summary is never null unless setSummary passes
	 * null.
	 */
	private HightLightContent summary = new HightLightContent();// 摘要

	public Comment() {

	}

	/**
	 * Reads in the order writeToParcel writes. published is always present here because
	 * writeToParcel writes a long even for a null date.
	 */
	public Comment(Parcel in) {
		this.id = in.readLong();
		this.feedId = ParcelUtils.readString(in);
		this.userId = ParcelUtils.readString(in);
		this.userName = ParcelUtils.readString(in);
		if (in.readInt() == 1) {
			this.userPortrait = in.readParcelable(Resource.class
					.getClassLoader());
		}
		this.content = ParcelUtils.readString(in);
		this.feedSummary = ParcelUtils.readString(in);
		this.published = new Date(in.readLong());
		this.offset = ParcelUtils.readString(in);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFeedSummary() {
		return feedSummary;
	}

	public void setFeedSummary(String feedSummary) {
		this.feedSummary = feedSummary;
	}

	public Date getPublished() {
		return published;
	}

	public void setPublished(Date published) {
		this.published = published;
	}

	/**
	 * getResource and setResource are aliases for the user portrait.
	 */
	public Resource getResource() {
		return this.getUserPortrait();
	}

	public void setResource(Resource resource) {
		this.setUserPortrait(resource);
	}

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Resource getUserPortrait() {
		return userPortrait;
	}

	public void setUserPortrait(Resource userPortrait) {
		this.userPortrait = userPortrait;
	}

	public FeedComment getFeedComment() {
		return feedComment;
	}

	public void setFeedComment(FeedComment feedComment) {
		this.feedComment = feedComment;
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		ParcelUtils.writeString(dest, feedId);
		ParcelUtils.writeString(dest, userId);
		ParcelUtils.writeString(dest, userName);
		if (userPortrait != null) {
			dest.writeInt(1);
			dest.writeParcelable(userPortrait, flags);
		} else {
			dest.writeInt(0);
		}
		ParcelUtils.writeString(dest, content);
		ParcelUtils.writeString(dest, feedSummary);
		// A null published date is written as the current time, so the copy carries the time it
		// was parcelled instead of null.
		if (published != null) {
			dest.writeLong(published.getTime());
		} else {
			dest.writeLong(new Date().getTime());
		}
		ParcelUtils.writeString(dest, offset);
	}

	public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
		public Comment createFromParcel(Parcel in) {
			return new Comment(in);
		}

		public Comment[] newArray(int size) {
			return new Comment[size];
		}
	};

	@Override
	public SpannableStringBuilder getListViewSummary() {
		// Built once and reused on later calls. setSummary does not clear it, so a summary changed
		// afterwards shows up here only after setSummaryContent replaces the cached value.
		if (showContent == null) {
			showContent = ImageUtils.toSpannable(summary);
		}
		return showContent;
	}

	@Override
	public SpannableStringBuilder getDetailViewSummary() {
		// Unlike the list summary, this converts the summary again on every call and never touches
		// the cache.
		return ImageUtils.toSpannable(summary);
	}

	public HightLightContent getSummary() {
		return summary;
	}

	public void setSummary(HightLightContent summary) {
		this.summary = summary;
	}

	public void setSummaryContent(SpannableStringBuilder show) {
		this.showContent = show;
	}

	/**
	 * Comments carry no photo, so this always returns null.
	 */
	@Override
	public Photo getPhoto() {
		return null;
	}

}
