package cn.com.prinofen.win.models;

import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;

/**
 * 好友请求: a user who asked to become a friend, and what the current user did with it.
 */
public class FriendInvite implements ModelItem {
	/**
	 * Every getter except getStatus reads the friend, so the friend passed in must not be null.
	 */
	private Friend friend;
	/** 0 未处理, 1 已接受, 2 已拒绝 */
	private byte status;

	public FriendInvite(Friend friend) {
		this.friend = friend;
	}

	public String getNickname() {
		return friend.getNickname();
	}

	public int getUserIdInt() {
		return friend.getUserIdInt();
	}

	public Resource portraitResource() {
		return friend.portraitResource();
	}

	/**
	 * When the request was made, "yyyy-MM-dd HH:mm".
	 */
	public String getRequestTime() {
		return friend.getRequestTime();
	}

	public int getServiceId() {
		return friend.getServiceId();
	}

	/**
	 * Starts at 0 (未处理) until setStatus is called.
	 */
	public byte getStatus() {
		return status;
	}

	public void setStatus(byte status) {
		this.status = status;
	}
}
