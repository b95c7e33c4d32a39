/*
 * Right-button handler: runs the caller's positive listener with BUTTON_POSITIVE, then dismisses
 * the dialog.
 */
package cn.com.prinofen.win.control;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {

    private final CustomAlertDialog dialog;
    final CustomAlertDialog.AlertParams params;

    PositiveClickListener(CustomAlertDialog.AlertParams params, CustomAlertDialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The callback sees the dialog still showing; dismissal follows even without a listener.
        if (params.positiveListener != null) {
            params.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        dialog.dismiss();
    }
}
