/*
 * Binds a cursor to multi-choice rows, each with a label and a checkbox, for CustomAlertDialog's
 * cursor multi-choice mode. Column indexes are resolved once from the column names in AlertParams.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.TextView;

import cn.com.prinofen.win.R;

final class MultiChoiceCursorAdapter extends CursorAdapter {

    private final int textColumn;
    private final int checkColumn;
    final CustomAlertDialog.AlertParams params;

    MultiChoiceCursorAdapter(CustomAlertDialog.AlertParams params, Context context, Cursor cursor) {
        // autoRequery is false; the cursor is used as passed.
        super(context, cursor, false);
        this.params = params;
        Cursor cc = getCursor();
        // getColumnIndexOrThrow throws IllegalArgumentException when labelColumn or checkedColumn
        // names no column, so a bad name fails while create() builds the adapter.
        this.textColumn = cc.getColumnIndexOrThrow(params.labelColumn);
        this.checkColumn = cc.getColumnIndexOrThrow(params.checkedColumn);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated against parent for layout params but not attached; the list attaches it.
        return params.inflater.inflate(R.layout.dialog_alert_select_dialog_multichoice, parent, false);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        TextView textView = (TextView) view.findViewById(R.id.textview_item);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_item);
        textView.setText(cursor.getString(textColumn));
        // Only the integer 1 counts as checked; 0 or any other value leaves the box unchecked.
        // Taps are not written back to the cursor.
        checkBox.setChecked(cursor.getInt(checkColumn) == 1);
    }

}
