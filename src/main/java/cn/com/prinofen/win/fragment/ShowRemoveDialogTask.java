/*
 * Delayed task that shows the prepared clear-text dialog. onClick posts it 200 ms after asking the
 * keyboard to hide.
 */
package cn.com.prinofen.win.fragment;

import cn.com.prinofen.win.control.BaseDialog;

final class ShowRemoveDialogTask implements Runnable {
	final PublishFragment2 fragment;
	private final BaseDialog dialog;

	ShowRemoveDialogTask(PublishFragment2 fragment, BaseDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public final void run() {
		dialog.show();
	}
}
