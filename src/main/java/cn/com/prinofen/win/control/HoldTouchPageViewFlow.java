/*
 * PageViewFlow that also serves as its own ScrollChecker and reports itself open based on its
 * touch state.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.util.AttributeSet;

import com.renrelor.widget.ScrollChecker;

public class HoldTouchPageViewFlow extends PageViewFlow implements ScrollChecker {

    /**
     * Never read here; isOpen uses this view's own touch state.
     */
    ScrollChecker scrollChecker = null;

    public HoldTouchPageViewFlow(Context context) {
        super(context);
    }

    public HoldTouchPageViewFlow(Context context, int takeScreenShotPageCapacity) {
        super(context, takeScreenShotPageCapacity);
    }

    public HoldTouchPageViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Open only while getTouchState returns 1; any other touch state reports closed.
     */
    @Override
    public boolean isOpen() {
        return getTouchState() == 1;
    }

}
