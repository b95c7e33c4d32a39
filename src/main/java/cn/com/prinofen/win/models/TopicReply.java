package cn.com.prinofen.win.models;

import com.renrelor.model.ModelItem;

import java.util.Date;

/**
 * 话题回复通知: a reply to one of the user's topics in a school group, with the topic it belongs
 * to.
 */
public class TopicReply implements ModelItem {
	private int id;
	private String title;
	private String content;
	private int groupId;
	private String topicTitle;
	private int topicId;
	private Date publishDate;
	private Author author;
	private String offset;

	/**
	 * The reply's own id; the topic it answers is getTopicId.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}

	public Author getAuthor() {
		return author;
	}

	public void setAuthor(Author author) {
		this.author = author;
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	/**
	 * The topic this reply belongs to, as the post the topic screen opens: its id and title are the
	 * topic's, and it is never a recommended post.
	 */
	public Post toPost() {
		// Built from the topic fields only; the reply's own id, title and content are not carried
		// over.
		Post post = new Post();
		post.setId(topicId);
		post.setGroupId(groupId);
		post.setTitle(topicTitle);
		post.setRecommend(false);
		// An empty string rather than null, so the post always has a recommend URL value.
		post.setRecommendUrl("");
		return post;
	}
}
