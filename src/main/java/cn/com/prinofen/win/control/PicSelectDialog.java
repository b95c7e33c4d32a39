/*
 * Is a BaseDialog with the fixed 180 dp width whose content area is replaced by a two-choice
 * layout: a carmer choice and a pic choice. Clicking either row, or either row's text, tells the
 * PicSourceListener which one was picked and then dismisses the dialog. setCarmerText and
 * setPicText change the labels of the two choices.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.prinofen.win.R;

public final class PicSelectDialog extends BaseDialog implements View.OnClickListener {

	private View carmerLayout;
	private View picLayout;
	private TextView carmerText;
	private TextView picText;
	private PicSourceListener listener;

	public interface PicSourceListener {
		void onCarmerSelected();

		void onPicSelected();
	}

	public PicSelectDialog(Context context) {
		// The one-argument constructor always shows the title.
		this(context, true);
	}

	public PicSelectDialog(Context context, boolean showTitle) {
		// Calls BaseDialog's byte overload to get the fixed 180 dp width; the value 0 itself is
		// not used.
		super(context, (byte) 0);
		if (showTitle) {
			this.setTitle(R.string.publish_pic_selector);
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_pic_carmer, null);

		// Everything the shared layout put in dialog_content is removed first, so only the
		// inflated choice layout is shown.
		ViewGroup contentView = (ViewGroup) findViewById(R.id.dialog_content);
		contentView.removeAllViews();
		contentView.setVisibility(View.VISIBLE);
		contentView.addView(layout);

		carmerLayout = layout.findViewById(R.id.diaog_carmer_layout);
		picLayout = layout.findViewById(R.id.diaog_pic_layout);

		carmerLayout.setOnClickListener(this);
		picLayout.setOnClickListener(this);

		carmerText = (TextView) layout.findViewById(android.R.id.text1);
		carmerText.setOnClickListener(this);
		picText = (TextView) layout.findViewById(android.R.id.text2);
		picText.setOnClickListener(this);
	}

	/**
	 * Looks up the string through the dialog's context before setting it.
	 */
	public final void setCarmerText(int titleId) {
		carmerText.setText(getContext().getResources().getString(titleId));
	}

	public final void setPicText(int picTextId) {
		picText.setText(getContext().getResources().getString(picTextId));
	}

	public final void setListener(PicSourceListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			if (view.equals(carmerLayout)||view.equals(carmerText)) {
				listener.onCarmerSelected();
				dismiss();
			} else {
				listener.onPicSelected();
				dismiss();
			}
		}
	}
}
