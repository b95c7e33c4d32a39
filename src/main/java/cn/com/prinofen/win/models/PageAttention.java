package cn.com.prinofen.win.models;

import com.renrelor.model.ModelItem;

/**
 * Whether the user follows a page: code 1 means followed, any other code not followed.
 */
public class PageAttention implements ModelItem {
	private String created;
	private int code;

	public void setCreated(String created) {
		this.created = created;
	}

	/**
	 * 1 means followed; test for 1 rather than for non-zero.
	 */
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
