package cn.com.prinofen.win.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Indicator of one tab: its title (the caller sets text and icon) and a red dot at the upper right
 * that tells of unread items.
 */
public class TabItemView extends FrameLayout {

	private final TextView textView;
	private final View badgeView;

	public TabItemView(Context context) {
		super(context);
		// The padding also places the dot 10 dp in from the top right corner.
		int padding = dp(10);
		setPadding(padding, padding, padding, padding);

		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setCompoundDrawablePadding(dp(4));
		// The dot is added after the text, so it draws above the text where they overlap.
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.RED);
		badgeView = new View(context);
		badgeView.setBackgroundDrawable(dot);
		// Hidden until setBadgeVisibility(View.VISIBLE) is called.
		badgeView.setVisibility(View.GONE);
		// An 8 dp square, which the oval shape makes a circle.
		addView(badgeView, new LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.RIGHT));
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	public TextView getTextView() {
		return textView;
	}

	/** View.VISIBLE shows the dot, View.GONE (or INVISIBLE) hides it. */
	public void setBadgeVisibility(int visibility) {
		badgeView.setVisibility(visibility);
	}
}
