/*
 * A composite publish box: a MentionsEditText, a counter of remaining characters against a limit
 * of 140 measured by the editor's encoded length, a clear button and a location label. The view
 * watches its own editor, so afterTextChanged recomputes overLimit, the counter's text and color
 * and the clear icon on every edit, then notifies an optional TextCountListener. Tapping the clear
 * area opens a confirmation dialog whose negative button empties the editor. dialogShowing blocks
 * further taps until that dialog is dismissed.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.models.Friend;

/**
 * 发布框，带剩余字数计数
 * 
 */
public class PublishBoxView extends FrameLayout implements TextWatcher,
		View.OnClickListener {
	/**
	 * getEditor also returns this field, so outside code can edit the text directly;
	 * afterTextChanged still runs for those changes.
	 */
	MentionsEditText editor;

	private LinearLayout contentLayout;
	private TextView countView;
	private ImageView clearIcon;
	private TextView locationView;
	private View clearLayout;
	private PublishBoxListener listener;
	/**
	 * True when the encoded length is above 140. Only afterTextChanged recomputes it.
	 */
	private boolean overLimit = false;
	private boolean hasEdited = false;
	private TextCountListener textChangeListener;
	/**
	 * Set when the clear dialog is requested and reset by its dismiss listener, so taps during the
	 * 200 ms delay or while the dialog is open do nothing.
	 */
	boolean dialogShowing = false;

	public PublishBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);

		contentLayout = (LinearLayout) LayoutInflater.from(getContext())
				.inflate(R.layout.ui_publishbox, null);
		editor = (MentionsEditText) contentLayout.findViewById(android.R.id.edit);
		countView = (TextView) contentLayout.findViewById(android.R.id.text1);

		clearIcon = (ImageView) contentLayout.findViewById(R.id.publish_del_icon);
		clearLayout = contentLayout.findViewById(R.id.publish_del_layout);
		locationView = (TextView) contentLayout.findViewById(R.id.location_text);
		editor.addTextChangedListener(this);
		clearLayout.setOnClickListener(this);
		// The starting counter, equal to 140 minus the length of an empty editor, shown before any
		// text change has happened.
		countView.setText("140");

		this.addView(contentLayout);
	}

	public final TextView getLocationView() {
		return locationView;
	}

	/**
	 * 设置是否显示计数器
	 * 
	 * @param visible
	 */
	public final void setCountVisible(boolean visible) {
		if (visible) {
			countView.setVisibility(VISIBLE);
		} else {
			countView.setVisibility(GONE);
		}
	}

	public final void setListener(PublishBoxListener listener) {
		this.listener = listener;
	}

	public final void setTextChangeListener(TextCountListener textChangeListener) {
		this.textChangeListener = textChangeListener;
	}

	@Override
	public void onClick(final View v) {
		if (!dialogShowing) {
			if (v.equals(clearLayout)) {
				// An empty editor has nothing to clear, so no dialog opens.
				if (editor.getEncodedLength() <= 0) {
					return;
				} else {
					dialogShowing = true;
					InputMethodManager imm = (InputMethodManager) getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							editor.getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					final BaseDialog dialog = new BaseDialog(getContext());
					dialog.setTitle(R.string.publish_dialog_remove_title);
					dialog.setContentResource(R.string.publish_dialog_remove_str);
					// The positive button only dismisses the dialog. Clearing happens on the
					// negative button.
					dialog.setPositiveButton(
							R.string.setting_changeuser_dialog_button1,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();

								}
							});
					dialog.setNegativeButton(
							R.string.setting_changeuser_dialog_button2,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									editor.clearAll();
									dialog.dismiss();

								}
							});
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface dialog) {
							dialogShowing = false;
						}
					});
					// The dialog is shown 200 ms later, posted through the editor, after the
					// keyboard has been asked to hide.
					editor.postDelayed(new Runnable() {

						@Override
						public void run() {
							dialog.show();
						}
					}, 200);
				}
			}
		}
	}

	public final void addMention(String userId, Drawable drawable) {
		editor.insertImage(userId, drawable);
	}

	public final void clearEditor() {
		// Deletes at the cursor through the editor instead of clearing all the text.
		editor.deleteAtCursor();
	}

	public final boolean isOverLimit() {
		return overLimit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: an encoded length of 150 sets overLimit and shows -10 in red. A length of 0
		// shows 140 in the normal color and removes the clear icon.
		if (editor.getEncodedLength() > 140) {
			overLimit = true;
		} else {
			overLimit = false;
		}
		int leaveCount = 140 - editor.getEncodedLength();
		String count = String.valueOf(leaveCount);
		countView.setText(count);

		if (editor.getEncodedLength() > 0) {
			clearIcon.setImageResource(R.drawable.clear);
		} else {
			clearIcon.setImageDrawable(null);
		}

		if (140 - editor.getEncodedLength() >= 0) {
			countView.setTextColor(getContext().getResources().getColor(
					R.color.publishclour));
		} else {
			countView.setTextColor(getContext().getResources().getColor(
					R.color.red));
		}

		if (textChangeListener != null) {
			textChangeListener.onTextCountChanged();
		}
	}

	public final String getText() {
		// Trims whatever getTextWithUserIds returns.
		return editor.getTextWithUserIds().trim();
	}

	public interface PublishBoxListener {

	}

	public final MentionsEditText getEditor() {
		return editor;
	}

	/**
	 * 添加文字计数改变监听
	 * 
	 */
	public interface TextCountListener {
		void onTextCountChanged();
	}

	public final void mentionFriend(Friend friend) {
		editor.insertMention(friend);
	}

}
