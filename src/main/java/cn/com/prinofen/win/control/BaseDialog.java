/*
 * Builds a styled dialog from a shared layout and shows its title bar, content text and bottom
 * buttons only when a caller sets them. Both constructors load the layout and look up the title
 * views. The setters look up their own views when called and make them visible. The byte-argument
 * constructor also sets the root view's width to 180 dp, converted to pixels by MiscUtils.dpToPx.
 */
package cn.com.prinofen.win.control;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import com.renrelor.util.MiscUtils;

public class BaseDialog extends Dialog {

	private TextView titleText;
	private ViewGroup topBar;
	private ViewGroup bottomBar;
	private Button positiveButton;
	private Button negativeButton;
	private TextView contentText;

	public BaseDialog(Context context) {
		super(context, R.style.WinDialog);
		setContentView(R.layout.ui_dialog);
		titleText = (TextView) findViewById(R.id.dialog_title);
		topBar = (ViewGroup) findViewById(R.id.dialog_topbar);
	}
	
	/**
	 * The byte parameter only selects this overload, and its value is never read. The width is
	 * written into the layout params the root view already has, not into new ones.
	 */
	public BaseDialog(Context context, byte foo) {
		super(context, R.style.WinDialog);
		setContentView(R.layout.ui_dialog);

		View uiDialog = findViewById(R.id.ui_dialog);
		int dialogWidth = MiscUtils.dpToPx(context, 180.0F);
		uiDialog.getLayoutParams().width = dialogWidth;
		titleText = (TextView) findViewById(R.id.dialog_title);
		topBar = (ViewGroup) findViewById(R.id.dialog_topbar);
	}

	/**
	 * contentText is looked up again on each call, so it stays null until one of the two content
	 * setters has run.
	 */
	public final void setContentText(CharSequence text) {
		contentText = (TextView) findViewById(R.id.dialog_content_txt);
		contentText.setVisibility(View.VISIBLE);
		contentText.setText(text);
	}

	public final void setContentResource(int textId) {
		contentText = (TextView) findViewById(R.id.dialog_content_txt);
		contentText.setVisibility(View.VISIBLE);
		contentText.setText(textId);
	}

	/**
	 * The title goes into the custom top bar instead of the window title, and the bar is shown
	 * first so the text is visible.
	 */
	@Override
	public void setTitle(CharSequence txt) {
		topBar.setVisibility(View.VISIBLE);
		titleText.setText(txt);
	}

	/**
	 * An id of 0 keeps the label from the layout. A null listener leaves any earlier listener in
	 * place. The negative button follows the same rules using the platform id button2 instead of
	 * button1.
	 */
	public final void setPositiveButton(int id, View.OnClickListener listener) {
		showBottomBar();

		positiveButton = (android.widget.Button) findViewById(android.R.id.button1);
		if (id != 0) {
			positiveButton.setText(id);
		}
		positiveButton.setVisibility(View.VISIBLE);
		if (listener != null)
			positiveButton.setOnClickListener(listener);
	}

	public final void setNegativeButton(int id, View.OnClickListener listener) {
		showBottomBar();

		negativeButton = (android.widget.Button) findViewById(android.R.id.button2);
		if (id != 0) {
			negativeButton.setText(id);
		}
		negativeButton.setVisibility(View.VISIBLE);
		if (listener != null)
			negativeButton.setOnClickListener(listener);
	}

	/**
	 * The bar is looked up on the first call and cached in bottomBar for later ones.
	 */
	private void showBottomBar() {
		if (bottomBar == null) {
			bottomBar = (ViewGroup) findViewById(R.id.dialog_bottombar);
		}
		bottomBar.setVisibility(View.VISIBLE);
	}
}
