package cn.com.prinofen.win.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renrelor.widget.ViewFlow;

/**
 * A ViewFlow of pages that tells its FlowListener which page is shown. The pages within the
 * screenshot capacity of the shown one keep a drawing cache (a screenshot), so that swiping to
 * them draws from it; the others drop theirs.
 */
public class PageViewFlow extends ViewFlow {

    /**
     * Told the index of the page shown after each switch.
     */
    public interface FlowListener {
        void onPageSelected(int index);
    }

    private final int screenShotCapacity;
    private FlowListener flowListener;

    public PageViewFlow(Context context) {
        // With the default capacity, one page on each side keeps its screenshot.
        this(context, 1);
    }

    public PageViewFlow(Context context, int takeScreenShotPageCapacity) {
        super(context);
        screenShotCapacity = takeScreenShotPageCapacity;
    }

    public PageViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenShotCapacity = 1;
    }

    /**
     * A PageFlowCallback is also given this flow.
     */
    public void setFlowListener(FlowListener listener) {
        flowListener = listener;
        if (listener instanceof PageFlowCallback) {
            ((PageFlowCallback) listener).setPageViewFlow(this);
        }
    }

    @Override
    protected void onViewSwitched(View view) {
        super.onViewSwitched(view);
        // This is -1 when the view is not a child. In that case every cache is dropped and the
        // listener is not told.
        int current = indexOfChild(view);
        for (int i = 0; i < getChildCount(); i++) {
            // For example, with capacity 1 and page 3 shown, pages 2, 3 and 4 keep their cache.
            getChildAt(i).setDrawingCacheEnabled(current >= 0 && Math.abs(i - current) <= screenShotCapacity);
        }
        if (flowListener != null && current >= 0) {
            flowListener.onPageSelected(current);
        }
    }
}
