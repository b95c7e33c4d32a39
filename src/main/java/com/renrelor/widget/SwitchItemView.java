package com.renrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * One item of a SwitchGroup (for example a letter of an index bar). When the finger selects it,
 * the group calls updateTitleView, which shows the item's text in the group's title view.
 */
public class SwitchItemView extends TextView {

    public SwitchItemView(Context context) {
        super(context);
    }

    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Copies this item's text into the title (when it is a TextView); a null title is ignored.
     */
    public void updateTitleView(View title) {
        // A title that is no TextView keeps its own text. instanceof is false for null as well, so
        // no separate null check is needed.
        if (title instanceof TextView) {
            ((TextView) title).setText(getText());
        }
    }
}
