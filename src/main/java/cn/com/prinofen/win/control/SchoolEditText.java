/*
 * An auto-complete field that drops its selected SchoolSpan as soon as the user types. A
 * non-system key event, or text committed through the wrapped input connection, removes the span
 * from the text and clears selectedSpan. While a span is selected, showDropDown does nothing when
 * the only suggestion is that span's school, compared by reference.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.AutoCompleteTextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.utils.SchoolSpan;

/**
 * 
 * 学校输入框
 * 
 */
public class SchoolEditText extends AutoCompleteTextView {

	private SchoolSpan selectedSpan;

	public SchoolEditText(Context context) {
		super(context);
	}

	public SchoolEditText(Context context, AttributeSet attrs) {
		// Passes the platform edit-text style as the default style.
		super(context, attrs, android.R.attr.editTextStyle);
		setDropDownBackgroundResource(R.drawable.roundlist_single_editer);
	}

	public SchoolEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setDropDownBackgroundResource(R.drawable.roundlist_single_editer);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// Wrapping the platform connection means commits from the soft keyboard clear the span
		// too, not only hardware keys.
		return new SpanInputConnection(super.onCreateInputConnection(outAttrs));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (selectedSpan != null && !event.isSystem()) {
			getEditableText().removeSpan(selectedSpan);
			selectedSpan = null;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void showDropDown() {
		if (selectedSpan != null && getAdapter().getCount() == 1
				&& getAdapter().getItem(0) == selectedSpan.getSchool()) {
			return;
		} else {
			setDropDownBackgroundResource(R.drawable.roundlist_single_editer);
			super.showDropDown();
			setDropDownBackgroundResource(R.drawable.roundlist_single_editer);
		}
	}

	public final class SpanInputConnection extends InputConnectionWrapper {

		public SpanInputConnection(InputConnection target) {
			// Passing false makes the wrapper non-mutable, so setTarget cannot replace its target
			// later.
			super(target, false);
		}

		@Override
		public final boolean commitText(CharSequence text, int newCursorPosition) {
			if (selectedSpan != null) {
				getEditableText().removeSpan(selectedSpan);
				selectedSpan = null;
			}

			return super.commitText(text, newCursorPosition);
		}
	}

}
