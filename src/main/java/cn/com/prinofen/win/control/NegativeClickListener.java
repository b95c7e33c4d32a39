/*
 * Left-button handler: runs the caller's negative listener with BUTTON_NEGATIVE, then dismisses
 * the dialog.
 */
package cn.com.prinofen.win.control;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {

    private final CustomAlertDialog dialog;
    final CustomAlertDialog.AlertParams params;

    NegativeClickListener(CustomAlertDialog.AlertParams params, CustomAlertDialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The callback runs while the dialog is still showing; dismissal follows even when no
        // listener is set.
        if (params.negativeListener != null) {
            params.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        dialog.dismiss();
    }
}
