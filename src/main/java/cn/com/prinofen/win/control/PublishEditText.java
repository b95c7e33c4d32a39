/*
 * A MentionsEditText that watches its own text and, after every change, reports 140 minus
 * getEncodedLength, together with the Editable, to an optional RemainingCountListener. The value
 * goes negative past the limit; for example, a length of 145 reports -5.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class PublishEditText extends MentionsEditText implements TextWatcher {

	private RemainingCountListener listener;

	public PublishEditText(Context context) {
		super(context);
		// Both constructors register the view as its own watcher, so reports start from the first
		// edit.
		addTextChangedListener(this);
	}

	public PublishEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(this);
	}

	public final void setListener(RemainingCountListener listener) {
		this.listener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int length = getEncodedLength();

		int remainingCount = 140 - length;
		if (listener != null) {
			listener.onRemainingCountChanged(remainingCount, s);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public interface RemainingCountListener {
		void onRemainingCountChanged(int remainingCount, Editable s);
	}
}
