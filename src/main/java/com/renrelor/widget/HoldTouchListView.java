/*
 * A list that reports through ScrollChecker.isOpen whether it has been scrolled away from its very
 * top.
 */
package com.renrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class HoldTouchListView extends ListView implements ScrollChecker {

    public HoldTouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoldTouchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean isOpen() {
        // true unless the list is scrolled all the way to the top
        if (getChildCount() > 0) {
            boolean firstItemVisible = getFirstVisiblePosition() == 0;
            // Both checks are needed, because item 0 can be the first visible item while partly
            // scrolled off, with a negative top.
            boolean topOfFirstItemVisible = getChildAt(0).getTop() == 0;
            if (!firstItemVisible || !topOfFirstItemVisible) return true;
        }
        // An empty list counts as being at the top.
        return false;
    }
}
