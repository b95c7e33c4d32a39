/*
 * Resets the fragment's removeDialogShowing flag whenever the clear-text dialog is dismissed, so a
 * tap on the count view can open it again.
 */
package cn.com.prinofen.win.fragment;

import android.content.DialogInterface;

final class RemoveDialogDismissListener implements DialogInterface.OnDismissListener {
	final PublishFragment2 fragment;

	RemoveDialogDismissListener(PublishFragment2 fragment) {
		this.fragment = fragment;
	}

	public final void onDismiss(DialogInterface dialog) {
		fragment.removeDialogShowing = false;
	}
}
