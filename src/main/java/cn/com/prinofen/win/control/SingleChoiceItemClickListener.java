/*
 * Handles taps on single-choice and plain list rows and reports the tapped position to
 * itemsListener.
 */
package cn.com.prinofen.win.control;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import cn.com.prinofen.win.R;

final class SingleChoiceItemClickListener implements AdapterView.OnItemClickListener {

    private final CustomAlertDialog dialog;
    final CustomAlertDialog.AlertParams params;

    SingleChoiceItemClickListener(CustomAlertDialog.AlertParams params, CustomAlertDialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In single choice the tap checks the row's radio button, which the cursor adapter's
        // change listener turns into the selection, and the dialog stays open; a plain list
        // dismisses before the callback.
        if (params.singleChoice) {
            ((RadioButton) view.findViewById(R.id.radiobutton_item)).setChecked(true);
        } else {
            dialog.dismiss();
        }
        // create() installs this handler only when itemsListener is set, so there is no null
        // check.
        params.itemsListener.onClick(dialog, position);
    }
}
