package cn.com.prinofen.win.models;

import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceList;

/**
 * A page of users (the people who favoured someone) with the total count on the server.
 */
public class UserCollection implements ModelItem {
	private ResourceList<Author> authors;
	private int total;

	public ResourceList<Author> getAuthors() {
		return authors;
	}

	public void setAuthors(ResourceList<Author> authors) {
		this.authors = authors;
	}

	/**
	 * Counts all such users on the server, while authors holds one page; comparing the two tells
	 * whether more remain to load.
	 */
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
