/*
 * Middle-button handler: dismisses the dialog, then runs the neutral listener with BUTTON_NEUTRAL.
 */
package cn.com.prinofen.win.control;

import android.content.DialogInterface;
import android.view.View;

final class NeutralClickListener implements View.OnClickListener {

    private final CustomAlertDialog dialog;
    final CustomAlertDialog.AlertParams params;

    NeutralClickListener(CustomAlertDialog.AlertParams params, CustomAlertDialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the positive and negative handlers, dismiss() is requested before the listener
        // runs.
        dialog.dismiss();
        if (params.neutralListener != null) {
            params.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
        }
    }
}
