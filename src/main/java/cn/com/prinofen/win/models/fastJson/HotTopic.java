/*
 * Holds one hot topic entry as fastjson reads it: feed count, topic, title, link URL with its
 * title, and summary. Most JSON keys are capitalised ("FeedCount", "Topic", "Title", "Summary"),
 * while "url" and "urlTitle" stay lower case. The postsId and groupId accessors have no
 * annotation, so fastjson maps them by their property names.
 */
package cn.com.prinofen.win.models.fastJson;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.model.ModelItem;

public class HotTopic implements ModelItem {

	private int feedCount;
	private String topic;
	private String title;
	private String url;
	private String summary;
	private String urlTitle;
	private String postsId;
	private String groupId;

	@JSONField(name = "FeedCount")
	public int getFeedCount() {
		return feedCount;
	}

	@JSONField(name = "FeedCount")
	public void setFeedCount(int feedCount) {
		this.feedCount = feedCount;
	}

	@JSONField(name = "Topic")
	public String getTopic() {
		return topic;
	}

	@JSONField(name = "Topic")
	public void setTopic(String topic) {
		this.topic = topic;
	}

	@JSONField(name = "Title")
	public String getTitle() {
		return title;
	}

	@JSONField(name = "Title")
	public void setTitle(String title) {
		this.title = title;
	}

	@JSONField(name = "url")
	public String getUrl() {
		return url;
	}

	@JSONField(name = "url")
	public void setUrl(String url) {
		this.url = url;
	}

	@JSONField(name = "Summary")
	public String getSummary() {
		return summary;
	}

	@JSONField(name = "Summary")
	public void setSummary(String summary) {
		this.summary = summary;
	}

	@JSONField(name = "urlTitle")
	public String getUrlTitle() {
		return urlTitle;
	}

	@JSONField(name = "urlTitle")
	public void setUrlTitle(String urlTitle) {
		this.urlTitle = urlTitle;
	}

	/**
	 * Both ids are kept as strings, so callers that need numbers must parse them.
	 */
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getPostsId() {
		return postsId;
	}

	public void setPostsId(String postsId) {
		this.postsId = postsId;
	}



}
