/*
 * Colors a run of text in a fixed blue (RGB 0, 115, 188) and carries the mentioned Friend, which
 * getFriend returns for the spanned text.
 */
package cn.com.prinofen.win.utils;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import cn.com.prinofen.win.models.Friend;

public class MentionsSpan extends ForegroundColorSpan {

	private Friend friend;

	public MentionsSpan(Friend friend) {
		super(Color.rgb(0, 115, 188));
		this.friend = friend;
	}

	public final Friend getFriend() {
		return friend;
	}
}
