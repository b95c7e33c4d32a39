/*
 * A ViewFlow that answers isOpen by asking the first ScrollChecker found inside its selected view,
 * or returns false when there is none. The lookup runs again on every view switch and after every
 * global layout pass, so the answer follows the current page.
 */
package com.renrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * A {@link ViewFlow} that asks the scrollable child of its selected view whether
 * touch events should be held.
 */
public class HoldTouchViewFlow extends ViewFlow implements ScrollChecker {

    public HoldTouchViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnViewSwitchListener(switchListener);
        // This listener is never removed, so the lookup repeats after each layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * The {@link ScrollChecker} found in the selected view, or {@code null} if it has none.
     */
    ScrollChecker nestedHoldTouch = null;

    @Override
    protected final void onViewSwitched(View view) {
        super.onViewSwitched(view);
    }

    ViewFlow.OnViewSwitchListener switchListener = new ViewFlow.OnViewSwitchListener() {
        public final void onViewSwitched(View view, int position) {
            nestedHoldTouch = findHoldTouchChild(view);
            Log.d("View", "onSwitched:" + position + nestedHoldTouch);
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            nestedHoldTouch = findHoldTouchChild(getSelectedView());
        }
    };

    /**
     * Depth-first search: a view that is itself a ScrollChecker is returned directly, a ViewGroup
     * is searched recursively, and anything else, including null, gives null.
     */
    private ScrollChecker findHoldTouchChild(View view) {
        ScrollChecker consume = null;
        if (view instanceof ScrollChecker) consume = (ScrollChecker) view;
        else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int i = vg.getChildCount();
            // Children are searched from last to first and the search stops at the first match, so
            // with two checkers the later child wins.
            while (i-- > 0 && consume == null)
                consume = findHoldTouchChild(vg.getChildAt(i));
        }
        return consume;
    }

    @Override
    public final boolean isOpen() {
        return nestedHoldTouch != null ? nestedHoldTouch.isOpen() : false;
    }
}
