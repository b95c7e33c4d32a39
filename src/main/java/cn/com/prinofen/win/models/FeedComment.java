/*
 * Holds a comment entry of a feed: a highlighted summary, a title and a feed id, and builds list
 * and detail text from the summary. getPhoto and getResource always return null.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.text.SpannableStringBuilder;

import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.model.HightLightContent;
import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;

public class FeedComment extends FeedContent implements ModelItem {
	private HightLightContent summary;
	private String title;
	private String feedId;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Starts with a new HightLightContent so the summary methods have an object to inspect;
	 * setSummary can still put null back.
	 */
	public FeedComment() {
		summary = new HightLightContent();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	@Override
	public SpannableStringBuilder getListViewSummary() {
		SpannableStringBuilder builder;
		// Falls back to the bare heading when there is no summary or its title is the empty
		// string. A null title is not equal to "", so it takes the else branch and
		// ImageUtils.toSpannable receives it.
		if (summary == null || "".equals(summary.getTitle())) {
			builder = new SpannableStringBuilder("评论了内容:");
		} else {
			builder = ImageUtils.toSpannable(summary);
			builder.insert(0, "评论了内容:");
		}
		return builder;
	}

	@Override
	public SpannableStringBuilder getDetailViewSummary() {

		SpannableStringBuilder builder;
		if (summary == null || "".equals(summary.getTitle())) {
			builder = new SpannableStringBuilder("评论内容:\n");
		} else {
			builder = ImageUtils.toSpannable(summary);
			builder.insert(0, "评论内容:\n");
		}
		return builder;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	@Override
	public Photo getPhoto() {
		return null;
	}

	public Resource getResource() {
		return null;
	}

	public void setResource(Resource resource) {

	}

	public HightLightContent getSummary() {
		return summary;
	}

	public void setSummary(HightLightContent summary) {
		this.summary = summary;
	}


}
