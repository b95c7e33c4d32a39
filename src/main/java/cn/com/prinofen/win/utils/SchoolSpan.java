/*
 * A text color span built with color value 0, fully transparent in ARGB, that exposes a School
 * through getSchool.
 */
package cn.com.prinofen.win.utils;

import android.text.style.ForegroundColorSpan;

import cn.com.prinofen.win.models.School;

public class SchoolSpan extends ForegroundColorSpan {

	private School school;

	public final School getSchool() {
		return school;
	}

	protected SchoolSpan() {
		super(0);
	}
}
