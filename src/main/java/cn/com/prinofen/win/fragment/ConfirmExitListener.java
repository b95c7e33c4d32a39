/*
 * Click handler for the negative button of the exit prompt. It calls
 * PublishFragment2.clearClickRepeat, closes the dialog, then finishes the hosting activity, which
 * drops any unsent text.
 */
package cn.com.prinofen.win.fragment;

import android.view.View;

import cn.com.prinofen.win.control.BaseDialog;

final class ConfirmExitListener implements View.OnClickListener {
	final PublishFragment2 fragment;
	private final BaseDialog dialog;

	ConfirmExitListener(PublishFragment2 fragment, BaseDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		PublishFragment2.clearClickRepeat();
		dialog.dismiss();
		fragment.getActivity().finish();
	}

}
