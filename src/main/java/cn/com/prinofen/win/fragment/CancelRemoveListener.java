/*
 * Click handler for the positive button of the clear-text dialog. It only dismisses the dialog,
 * which leaves the editor text as it is.
 */
package cn.com.prinofen.win.fragment;

import android.view.View;

import cn.com.prinofen.win.control.BaseDialog;

final class CancelRemoveListener implements View.OnClickListener {
	final PublishFragment2 fragment;
	private final BaseDialog dialog;

	CancelRemoveListener(PublishFragment2 fragment, BaseDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}

}
