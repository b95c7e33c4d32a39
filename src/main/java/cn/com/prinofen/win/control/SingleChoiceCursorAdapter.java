/*
 * Binds cursor rows to a label and a radio button and keeps one row checked across recycled row
 * views. checkedStates records the checked cursor position, checkedButtons gathers radio buttons
 * bound to that position, and checkedButton is the one last switched on, so a new check can clear
 * the old ones. SingleChoiceItemClickListener checks a tapped row's button, and the change
 * listener installed in bindView moves the selection.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.prinofen.win.R;

import java.util.HashSet;
import java.util.Set;

final class SingleChoiceCursorAdapter extends CursorAdapter {

    /**
     * After any check it holds one entry, the last checked position.
     */
    SparseBooleanArray checkedStates;
    /**
     * Buttons bound to the checked position; created lazily in bindView and set to null once they
     * have been unchecked.
     */
    Set<CompoundButton> checkedButtons;
    /**
     * Button last switched on; a new check unchecks it when checkedButtons is empty.
     */
    CompoundButton checkedButton;

    private final int layoutResId;
    int textColumn;
    final CustomAlertDialog.AlertParams params;

    SingleChoiceCursorAdapter(CustomAlertDialog.AlertParams params, Context context, Cursor cursor, boolean autoRequery, int layoutId) {
        super(context, cursor, autoRequery);
        this.checkedStates = new SparseBooleanArray(getCursor().getCount());
        this.params = params;
        this.layoutResId = layoutId;
        // The initial checkedItem is marked here; the set is updated when the user picks
        // another item.
        this.checkedStates.put(params.checkedItem, true);
        // Throws IllegalArgumentException when labelColumn names no column.
        this.textColumn = getCursor().getColumnIndexOrThrow(params.labelColumn);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        return params.inflater.inflate(layoutResId, parent, false);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        TextView textView = (TextView) view.findViewById(R.id.textview_item);
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radiobutton_item);
        final int position = cursor.getPosition();
        // Each bind replaces the listener with one capturing this row's position, so a recycled
        // view reports the row it now shows. Unchecks are ignored; only a switch to checked moves
        // the selection.
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Trace: binding the checked row adds its button to the set and nulls
                    // checkedButton, so the check fired by that bind clears nothing and makes it
                    // checkedButton. A tap on another row then finds both set, unchecks every
                    // stored button and drops the set; later taps uncheck only checkedButton.
                    if (checkedButton != null && checkedButtons != null && checkedButtons.size() > 0) {
                        for (CompoundButton cb : checkedButtons) {
                            cb.setChecked(false);
                        }
                        checkedButtons.clear();
                        checkedButtons = null;
                    } else if (checkedButton != null) {
                        checkedButton.setChecked(false);
                    }
                    checkedButton = buttonView;
                    checkedStates.clear();
                    checkedStates.put(position, true);
                }
            }
        });
        textView.setText(cursor.getString(textColumn));
        // A position missing from checkedStates reads as false.
        boolean isChecked = checkedStates.get(cursor.getPosition());
        if (isChecked) {
            if (checkedButtons == null) {
                checkedButtons = new HashSet<CompoundButton>();
            }
            checkedButtons.add(radioButton);
            checkedButton = null;
        }
        // Runs after the listener is attached, so binding a checked row can fire it.
        radioButton.setChecked(isChecked);
    }

}
