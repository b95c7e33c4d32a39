/*
 * Holds a recommendation page as fastjson reads it: top slides from "showpics", page elements from
 * "elements", and tag names from "tagnames". The fields are package-private. The getters return
 * the stored lists themselves, so changes made through a getter's result show up in this model.
 */
package cn.com.prinofen.win.models.fastJson;

import cn.com.prinofen.win.models.PageElement;
import cn.com.prinofen.win.models.SquareViewFlowModel;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.model.ModelItem;

import java.util.List;

public class PageRecommend implements ModelItem {

	List<SquareViewFlowModel> recommendTop;
	List<PageElement> recommendElements;
	List<String> tags;

	@JSONField(name = "showpics")
	public List<SquareViewFlowModel> getRecommendTop() {
		return recommendTop;
	}

	@JSONField(name = "showpics")
	public void setRecommendTop(List<SquareViewFlowModel> recommendTop) {
		this.recommendTop = recommendTop;
	}

	@JSONField(name = "elements")
	public List<PageElement> getRecommendElements() {
		return recommendElements;
	}

	@JSONField(name = "elements")
	public void setRecommendElements(List<PageElement> recommendElements) {
		this.recommendElements = recommendElements;
	}

	@JSONField(name = "tagnames")
	public List<String> getTags() {
		return tags;
	}
	
	@JSONField(name = "tagnames")
	public void setTags(List<String> tags) {
		this.tags = tags;
	}

}
