/*
 * Handles taps on multi-choice rows by toggling the row's checkbox and reporting its state to the
 * caller's multi-choice listener.
 */
package cn.com.prinofen.win.control;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import cn.com.prinofen.win.R;

final class MultiChoiceItemClickListener implements AdapterView.OnItemClickListener {

    private final CustomAlertDialog dialog;
    final CustomAlertDialog.AlertParams params;

    MultiChoiceItemClickListener(CustomAlertDialog.AlertParams params, CustomAlertDialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_item);
        // Without a checkedItems array the box is not toggled and the listener gets its unchanged
        // state; with one, position must fall inside the array.
        if (params.checkedItems != null) {
            checkBox.toggle();
            params.checkedItems[position] = checkBox.isChecked();
        }
        // create() attaches this handler only when multiChoiceListener is set and itemsListener is
        // not, so there is no null check.
        params.multiChoiceListener.onClick(dialog, position, checkBox.isChecked());
    }
}
