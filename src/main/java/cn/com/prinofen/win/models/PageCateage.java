package cn.com.prinofen.win.models;

import com.renrelor.model.ModelItem;

/**
 * 公众账号分类: id and name. Id -1 is the local "attention" entry the page selector puts first.
 */
public class PageCateage implements ModelItem {
	private int id;
	private String name;

	/**
	 * -1 marks the local attention entry; check for it before using the id as a server category.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
