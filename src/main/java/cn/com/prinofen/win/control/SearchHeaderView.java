/*
 * Builds a friends-list head row in code: a search field across the free width and a clickable
 * entry at its right, whose icon and word the caller sets by resource id. Callers reach both
 * children through the getters to attach their own listeners.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Head row of a friends list: a search field and, beside it, an entry with an icon and a word (for
 * example "添加", which opens the friend recommendations).
 */
public class SearchHeaderView extends LinearLayout {

	private final EditText searchEdit;
	private final TextView addButton;

	public SearchHeaderView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = dp(8);
		setPadding(padding, padding, padding, padding);

		searchEdit = new EditText(context);
		searchEdit.setSingleLine(true);
		searchEdit.setHint("搜索");
		// Width 0 with weight 1 makes the field take all the width the entry leaves.
		addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		addButton = new TextView(context);
		addButton.setGravity(Gravity.CENTER);
		addButton.setCompoundDrawablePadding(dp(4));
		// Left padding only, to space the entry from the field.
		addButton.setPadding(padding, 0, 0, 0);
		addButton.setClickable(true);
		addView(addButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Converts dp to whole pixels, truncating: 8 dp at density 2.0 gives 16 px.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	public EditText getSearchEdit() {
		return searchEdit;
	}

	public View getAddButton() {
		return addButton;
	}

	public void setAddIcon(int resId) {
		// Puts the icon left of the word at its intrinsic size; a resId of 0 clears it.
		addButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}

	public void setAddText(int resId) {
		addButton.setText(resId);
	}
}
