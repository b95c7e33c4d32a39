/*
 * Pages through an adapter's items sideways. Every item's view is created up front, sized to this
 * view and laid side by side, so showing item n means scrolling to n times the width.
 * onInterceptTouchEvent decides when a gesture becomes a drag. onTouchEvent then moves the pages
 * and, on release, picks a target from the fling speed or the nearest view; snapToView animates
 * there with the Scroller and computeScroll steps it frame by frame. All of these share
 * currentIndex: switchTo changes it and tells the listener, while setAdapter and rebuildViews
 * reset or clamp it without telling anyone.
 */
package com.renrelor.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Horizontal flow of the adapter's views, one screen wide each, swiped left and right. When the
 * view shown changes, onViewSwitched is called and the OnViewSwitchListener told.
 */
public class ViewFlow extends AdapterView<Adapter> {

    public static final int TOUCH_STATE_REST = 0;
    public static final int TOUCH_STATE_SCROLLING = 1;

    /** Swipe speed, in pixels a second, that moves on a view whatever the distance. */
    private static final int SNAP_VELOCITY = 600;

    public interface OnViewSwitchListener {
        void onViewSwitched(View view, int position);
    }

    private Adapter adapter;
    private int currentIndex;
    private int touchState = TOUCH_STATE_REST;
    /**
     * Shared by both touch methods, so a drag taken over in the middle of a gesture carries on
     * from the point of takeover without a jump.
     */
    private float lastMotionX;
    private final int touchSlop;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private OnViewSwitchListener switchListener;

    /**
     * Both notices rebuild every child, calling getView again for each position.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildViews();
        }

        @Override
        public void onInvalidated() {
            rebuildViews();
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnViewSwitchListener(OnViewSwitchListener listener) {
        switchListener = listener;
    }

    public int getViewsCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getTouchState() {
        return touchState;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // A new adapter always opens at its first view, and the listener is not told.
        currentIndex = 0;
        rebuildViews();
    }

    private void rebuildViews() {
        removeAllViewsInLayout();
        int count = getViewsCount();
        for (int i = 0; i < count; i++) {
            // No convertView is passed, so every position gets a fresh view and all of them stay
            // attached at once.
            View child = adapter.getView(i, null, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, lp, true);
        }
        // Clamps when the data shrank: with 3 items left and currentIndex 5 this gives 2, and with
        // none it gives 0.
        if (currentIndex >= count) {
            currentIndex = Math.max(0, count - 1);
        }
        scroller.forceFinished(true);
        // Before the first layout the width is 0 and this scrolls to 0; onLayout re-aligns once
        // the size is known.
        scrollTo(currentIndex * getWidth(), 0);
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return currentIndex < getChildCount() ? getChildAt(currentIndex) : null;
    }

    /**
     * Shows the view at the position at once.
     */
    @Override
    public void setSelection(int position) {
        if (getViewsCount() == 0) {
            return;
        }
        // With 5 views, 7 becomes 4 and -2 becomes 0.
        position = Math.max(0, Math.min(position, getViewsCount() - 1));
        scroller.forceFinished(true);
        scrollTo(position * getWidth(), 0);
        switchTo(position);
    }

    private void switchTo(int position) {
        // currentIndex is set before the callback, so the listener and getSelectedView see the new
        // position.
        boolean changed = position != currentIndex;
        currentIndex = position;
        if (changed) {
            onViewSwitched(getSelectedView());
        }
    }

    /**
     * Called when another view is shown; tells the OnViewSwitchListener.
     */
    protected void onViewSwitched(View view) {
        if (switchListener != null) {
            switchListener.onViewSwitched(view, currentIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans i*width to (i+1)*width: at width 1080 the second child sits at
            // 1080..2160.
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // After a resize this re-aligns the current view: at index 2, a width going from 1080 to
        // 1920 moves scrollX to 3840. It is skipped while a snap is running.
        if (changed && scroller.isFinished()) {
            scrollTo(currentIndex * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastMotionX = ev.getX();
            // A touch that lands while a snap is still animating is taken at once, so the finger
            // catches the moving pages.
            touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
            break;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
                touchState = TOUCH_STATE_SCROLLING;
                // Restarting from here keeps the pages from jumping by the slop distance.
                lastMotionX = ev.getX();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touchState = TOUCH_STATE_REST;
            break;
        default:
            break;
        }
        return touchState == TOUCH_STATE_SCROLLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getViewsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastMotionX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            if (touchState != TOUCH_STATE_SCROLLING && Math.abs(x - lastMotionX) > touchSlop) {
                touchState = TOUCH_STATE_SCROLLING;
            }
            if (touchState == TOUCH_STATE_SCROLLING) {
                // A finger moving left gives a positive delta, toward higher indices. The result
                // is clamped to 0..maxX, which is 2160 for 3 views 1080 wide.
                int delta = (int) (lastMotionX - x);
                lastMotionX = x;
                int maxX = (getViewsCount() - 1) * getWidth();
                scrollTo(Math.max(0, Math.min(getScrollX() + delta, maxX)), 0);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (touchState == TOUCH_STATE_SCROLLING) {
                // Units of 1000 give pixels per second, the unit of SNAP_VELOCITY; a positive
                // value means the finger moved right, toward the previous view.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                if (velocityX > SNAP_VELOCITY && currentIndex > 0) {
                    snapToView(currentIndex - 1);
                } else if (velocityX < -SNAP_VELOCITY && currentIndex < getViewsCount() - 1) {
                    snapToView(currentIndex + 1);
                } else {
                    int width = getWidth();
                    // Otherwise this snaps to the nearest view: at width 1080, scrollX 1500 gives
                    // (1500+540)/1080 = 1 and scrollX 1700 gives 2.
                    snapToView(width == 0 ? currentIndex : (getScrollX() + width / 2) / width);
                }
            }
            // Released on both UP and CANCEL, whether or not a drag happened.
            velocityTracker.recycle();
            velocityTracker = null;
            touchState = TOUCH_STATE_REST;
            break;
        default:
            break;
        }
        // Claims every event while views exist, so the rest of the gesture keeps arriving here.
        return true;
    }

    private void snapToView(int position) {
        position = Math.max(0, Math.min(position, getViewsCount() - 1));
        int delta = position * getWidth() - getScrollX();
        // The snap takes two ms per pixel: from scrollX 1500 to view 1 at width 1080, the delta of
        // -420 lasts 840 ms.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        invalidate();
        // The index and the listener change when the snap starts, not when it ends.
        switchTo(position);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Asks for another frame, and this repeats until the Scroller finishes.
            postInvalidate();
        }
    }
}
