/*
 * Holds one chat message as fastjson reads it: message id, time string, content, and sender and
 * receiver ids. Setting content also builds a spannable copy for display through the same double
 * decode, highlight parsing and image conversion steps. A separate sendType field tracks delivery
 * state using the SENDING, SENDSUCCESS and SENDFAIL codes.
 */
package cn.com.prinofen.win.models.fastJson;

import android.text.SpannableStringBuilder;

import cn.com.prinofen.win.utils.ImageUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.model.ModelItem;
import com.renrelor.util.StringUtils;
import com.renrelor.util.HighlightSpans;

public class ChatMessageModel implements ModelItem {

	private int msgid;
	private String time;
	private String content;
	private SpannableStringBuilder spannableContent;
	private int senduid;
	private int recvuid;
	/**
	 * Starts at 1, which equals SENDSUCCESS, so a new message counts as sent unless marked
	 * otherwise. setSendType does not check that its value is one of the three codes.
	 */
	private int sendType = 1;
	public static final int SENDING = 0;
	public static final int SENDSUCCESS = 1;
	public static final int SENDFAIL = 2;

	@JSONField(name = "msgid")
	public int getMsgid() {
		return msgid;
	}

	@JSONField(name = "msgid")
	public void setMsgid(int msgid) {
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

	@JSONField(name = "content")
	public String getContent() {
		return content;
	}

	@JSONField(name = "content")
	public void setContent(String content) {
		this.content = content;
		setSpannableContent(ImageUtils.toSpannable(HighlightSpans
				.parseHighlight(StringUtils.decode(StringUtils
						.decode(content)))));
	}

	@JSONField(name = "senduid")
	public int getSenduid() {
		return senduid;
	}

	@JSONField(name = "senduid")
	public void setSenduid(int senduid) {
		this.senduid = senduid;
	}

	@JSONField(name = "recvuid")
	public int getRecvuid() {
		return recvuid;
	}

	@JSONField(name = "recvuid")
	public void setRecvuid(int recvuid) {
		this.recvuid = recvuid;
	}

	public int getSendType() {
		return sendType;
	}
 
	public void setSendType(int type) {
		this.sendType = type;
	}

	public SpannableStringBuilder getSpannableContent() {
		return spannableContent;
	}

	public void setSpannableContent(SpannableStringBuilder spannableContent) {
		this.spannableContent = spannableContent;
	}

}
