/*
 * Click handler for the negative button of the clear-text dialog. It empties the editor through
 * clearAll when the editor exists, then dismisses the dialog.
 */
package cn.com.prinofen.win.fragment;

import android.view.View;

import cn.com.prinofen.win.control.BaseDialog;

final class ConfirmRemoveListener implements View.OnClickListener {
	final PublishFragment2 fragment;
	private final BaseDialog dialog;

	ConfirmRemoveListener(PublishFragment2 fragment, BaseDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		if (fragment.editText != null) {
			fragment.editText.clearAll();
		}
		dialog.dismiss();
	}

}
