package cn.com.prinofen.win.models;

import com.renrelor.model.ModelItem;

/**
 * The key "c" handed out by the server for a user.
 */
public class CKey implements ModelItem {
	/**
	 * The key exactly as the server gives it; nothing here checks or parses it.
	 */
	private String c;
	private String userId;

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
