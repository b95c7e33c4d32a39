/*
 * Provides static helpers that show short, centered toasts from the app's own layouts: a plain
 * text toast, and a variant with a happy or unhappy cat image.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prinofen.win.R;

public final class ToastUtil {
	public static void showToastRes(Context context, int resId) {
		// getText is used so that styled resource text keeps its formatting.
		makeToast(context, context.getResources().getText(resId)).show();
	}

	/**
	 * The filter uses String.equals, so it only drops a String; a styled CharSequence with the
	 * same characters is still shown.
	 */
	public static void showToast(Context context, CharSequence text) {
		// 过滤"请求被舍弃"提示
		if (!"请求被舍弃".equals(text))
			makeToast(context, text).show();
	}

	/**
	 * Builds its own toast instead of calling makeToast, because the cat layout adds an image.
	 * tips is a string resource id. Both toast layouts must contain a TextView with
	 * android.R.id.message.
	 */
	public static void showCatToast(Context context, int tips, boolean isHappy) {
		CharSequence text = context.getResources().getText(tips);
		Toast toast = new Toast(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ui_toast_cat, null);
		toast.setView(view);

		ImageView catImage = (ImageView) view.findViewById(android.R.id.icon);
		if (isHappy) {
			catImage.setImageResource(R.drawable.toast_happy_cat);
		} else {
			catImage.setImageResource(R.drawable.toast_unhappy_cat);
		}

		TextView tv = (TextView) view.findViewById(android.R.id.message);
		tv.setText(text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Returns the toast without showing it, so callers can change it before calling show. It is
	 * set to a short duration and centered with zero offsets.
	 */
	public static Toast makeToast(Context context, CharSequence text) {
		Toast toast = new Toast(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ui_toast, null);
		toast.setView(view);

		TextView tv = (TextView) view.findViewById(android.R.id.message);
		tv.setText(text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);

		return toast;
	}
}
