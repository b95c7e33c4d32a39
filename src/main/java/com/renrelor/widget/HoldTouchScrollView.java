/*
 * A scroll view that reports through isOpen whether it has scrolled below its top. It uses the
 * offset cached in onScrollChanged rather than querying the view.
 */
package com.renrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

public class HoldTouchScrollView extends ScrollView implements ScrollChecker {
    public HoldTouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoldTouchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    int scrollX;
    int scrollY;

    @Override
    public final boolean isOpen() {
        // scrollY changes only in onScrollChanged, so it stays 0, and this returns false, until
        // the first scroll.
        if (scrollY > 0) return true;
        Log.d("View", "needHoldTouchEvent:" + this.toString());
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        Log.d("View", "onScrollChanged:" + this.toString());
        // The new offsets are stored before the superclass is notified.
        scrollY = t;
        scrollX = l;
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
