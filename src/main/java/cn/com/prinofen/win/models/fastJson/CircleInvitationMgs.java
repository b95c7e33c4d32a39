/*
 * Holds one circle invitation: the inviter id, invite code, circle details, a list of related
 * authors, an invite time string and a byte status. The status starts at NORMAL in the constructor
 * and uses the codes 0 to 5 declared here. setStatus accepts any byte without checking it against
 * them.
 */
package cn.com.prinofen.win.models.fastJson;

import cn.com.prinofen.win.models.Circle;
import cn.com.prinofen.win.models.CircleAuthor;

import com.renrelor.model.ModelItem;

import java.util.ArrayList;

public class CircleInvitationMgs implements ModelItem {
	public static final byte NORMAL = 0x00;//等待回复；初始状态
	public static final byte APPLY = 0x01;//申请加入
	public static final byte REJECT = 0x02;//拒绝
	public static final byte OUT_OF_RANGE = 0x03;//范围外
	public static final byte DATA_VERIFY = 0x04;//资料完善
	public static final byte ADDED = 0x05;//已加入
	
	private int inviterId;
	private ArrayList<CircleAuthor> buddys;
	private String inviteCode;
	private Circle circleInfo;
	private byte status;
	private String inviteTime;
	
	/**
	 * Sets the status explicitly, even though NORMAL is 0 and 0 is already the default for a byte
	 * field. This makes the starting state visible in the code.
	 */
	public CircleInvitationMgs() {
		status = NORMAL;
	}

	public int getInviterId() {
		return inviterId;
	}

	public void setInviterId(int uid) {
		this.inviterId = uid;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String code) {
		this.inviteCode = code;
	}

	public Circle getCircleInfo() {
		return circleInfo;
	}

	public void setCircleInfo(Circle circle) {
		this.circleInfo = circle;
	}

	public ArrayList<CircleAuthor> getBuddys() {
		return buddys;
	}

	public void setBuddys(ArrayList<CircleAuthor> buddys) {
		this.buddys = buddys;
	}

	public byte getStatus() {
		return status;
	}
	
	public void setStatus(byte status) {
		this.status = status;
	}

	public String getInviteTime() {
		return inviteTime;
	}

	public void setInviteTime(String inviteTime) {
		this.inviteTime = inviteTime;
	}
}
