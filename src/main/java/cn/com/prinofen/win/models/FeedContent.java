/*
 * Base for Parcelable feed entries that supply a photo plus list and detail summary text.
 */
package cn.com.prinofen.win.models;

import android.os.Parcelable;
import android.text.SpannableStringBuilder;

public abstract class FeedContent implements Parcelable {
	public abstract Photo getPhoto();
	public abstract SpannableStringBuilder getListViewSummary();
	public abstract SpannableStringBuilder getDetailViewSummary();
}
