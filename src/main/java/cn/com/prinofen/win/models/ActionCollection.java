package cn.com.prinofen.win.models;

import com.renrelor.model.ModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户操作记录的集合: the actions sent in one tracking post, with the platform, user id and client
 * version they were recorded under.
 */
public class ActionCollection extends ArrayList<Action> implements ModelItem {
	private static final long serialVersionUID = 1L;
	/**
	 * platform and uid are 0 until set.
	 */
	private int platform;
	private int uid;
	private String clientVersion;

	public ActionCollection(List<Action> actions) {
		// Copies the given actions, so later changes to that list do not show here. A null list
		// throws.
		super(actions);
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}
}
