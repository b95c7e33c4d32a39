package cn.com.prinofen.win.models.fastJson;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.model.ModelItem;

/**
 * Reply to sending a chat message: code 200 means sent; msgid echoes the id the client gave the
 * message, and time is when the server stored it.
 */
public class ChatMessageResultModel implements ModelItem {
	private int code;
	private String msgid;
	private String time;

	/**
	 * The key is named on both getter and setter, so reading and writing use "code" whatever the
	 * Java name.
	 */
	@JSONField(name = "code")
	public int getCode() {
		return code;
	}

	@JSONField(name = "code")
	public void setCode(int code) {
		this.code = code;
	}

	@JSONField(name = "msgid")
	public String getMsgid() {
		return msgid;
	}

	@JSONField(name = "msgid")
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	@JSONField(name = "time")
	public String getTime() {
		return time;
	}

	@JSONField(name = "time")
	public void setTime(String time) {
		this.time = time;
	}
}
