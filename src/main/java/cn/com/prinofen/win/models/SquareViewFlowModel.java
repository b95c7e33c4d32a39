/*
 * Holds one entry for a rotating banner: two image Resources, a link, and square ids kept as
 * strings. getPageElement and getPost turn it into new PageElement and Post objects, parsing the
 * ids with Integer.parseInt on each call. Unlike the list model, it is not Parcelable.
 */
package cn.com.prinofen.win.models;

import android.text.TextUtils;

import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;

/**
 * 广场tab样式的轮播图信息
 * 
 */
public class SquareViewFlowModel implements ModelItem {

	private String id;
	private String title;
	private String linkUrl;
	private boolean isGroup;
	private Resource thumbnail;
	private Resource bigPicture;
	private String squareId;
	private String squareParentId;
	private String pageType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public Resource getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(Resource thumbnail) {
		this.thumbnail = thumbnail;
	}

	public Resource getBigPicture() {
		return bigPicture;
	}

	public void setBigPicture(Resource bigPicture) {
		this.bigPicture = bigPicture;
	}

	public String getSquareId() {
		return squareId;
	}

	public void setSquareId(String squareId) {
		this.squareId = squareId;
	}

	public String getSquareParentId() {
		return squareParentId;
	}

	public void setSquareParentId(String squareParentId) {
		this.squareParentId = squareParentId;
	}

	public boolean isGroup() {
		return isGroup;
	}

	public void setIsGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	/**
	 * squareId must parse as an int, or NumberFormatException is thrown. A null or empty pageType
	 * falls back to type 2; otherwise pageType is parsed, so "5" gives type 5.
	 */
	public PageElement getPageElement() {
		PageElement pageElement = new PageElement();
		pageElement.setId(Integer.parseInt(this.squareId));
		if (TextUtils.isEmpty(pageType)) {
			pageElement.setType(2);
		} else {
			pageElement.setType(Integer.parseInt(this.pageType));
		}
		pageElement.setTitle(this.title);
		return pageElement;
	}

	/**
	 * squareId and squareParentId are parsed as the id and group id, so "40" and "9" give 40 and
	 * 9. The post is not recommended and has an empty recommend URL.
	 */
	public Post getPost() {
		Post post = new Post();
		post.setId(Integer.parseInt(this.squareId));
		post.setGroupId(Integer.parseInt(this.squareParentId));
		post.setRecommend(false);
		post.setRecommendUrl("");
		post.setTitle(this.title);
		return post;
	}

}
