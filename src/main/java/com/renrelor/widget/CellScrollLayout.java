/*
 * Arranges children in a grid of columns by rows, one page per view width, and lets the user swipe
 * horizontally between pages. onMeasure gives every child an equal cell size. layoutChildren
 * places the children page by page and derives pageCount and the scroll bounds that drags are
 * clamped to. onInterceptTouchEvent claims a gesture once it moves past touchSlop. On release,
 * onTouchEvent picks a page from the fling velocity or from the nearest page, and scrollToPage
 * animates there through the Scroller, which computeScroll advances each frame.
 */
package com.renrelor.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Scroller;

import cn.com.prinofen.win.R;

public class CellScrollLayout extends ViewGroup {
    private int defaultPage = 0;
    private boolean dragging = false;
    private int pageCount;
    private int currentPage;
    private Scroller scroller;
    /**
     * Starts at -1, which no real orientation value equals, so the first configuration change
     * always registers the layout listener.
     */
    private int orientation = -1;
    private int minScrollX = 0;
    private int maxScrollX = 0;
    private int columns;
    private int rows;

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    // distance a touch has to move before it is treated as a drag
    private int touchSlop;
    private float lastTouchX;
    private VelocityTracker velocityTracker;

    /**
     * A one-shot listener: it removes itself on the first global layout after an orientation
     * change and then redraws.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            invalidate();
        }
    };

    public CellScrollLayout(Context context) {
        this(context, null);
    }

    public CellScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styleable indexes 0 and 1 hold columns and rows, defaulting to 3 and 1. Both must be
        // positive, because onMeasure divides by them and layoutChildren takes remainders by them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CellLayout);
        columns = a.getInt(0, 3);
        rows = a.getInt(1, 1);
        scroller = new Scroller(context);
        currentPage = defaultPage;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        a.recycle();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        final int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Integer division drops leftover pixels. For example, 1000 px of content width over 3
        // columns gives 333 px cells and leaves 1 px unused.
        int childWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
        int childHeight = (height - getPaddingTop() - getPaddingBottom()) / rows;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // The cast holds because checkLayoutParams and generateLayoutParams make sure children
            // carry this class's LayoutParams.
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // The child dimension passed here is non-negative, so the child is measured at exactly
            // the cell width minus its margins: a 360 px cell with 10 px margins on each side
            // gives 340 px.
            int mhs = getChildMeasureSpec(childWidthSpec,
                    params.leftMargin + params.rightMargin, childWidth - params.leftMargin
                            - params.rightMargin);
            int vhs = getChildMeasureSpec(childHeightSpec,
                    params.topMargin + params.bottomMargin, childHeight - params.topMargin
                            - params.bottomMargin);
            child.measure(mhs, vhs);
        }
        // Sets this view's own size from the specs; the children were already measured above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        // This local shadows the field and counts only completed pages while placing the children.
        int pageCount = 0;
        int rowCount = 0;
        int columnCount = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int nextLeft = childLeft + childWidth + lp.leftMargin;
            int nextTop = childTop + childHeight + lp.topMargin;
            child.layout(childLeft + lp.leftMargin, childTop + lp.topMargin, nextLeft, nextTop);
            columnCount++;
            // After every columns-th child the next child starts a new row. After every rows-th
            // row it starts a new page, one full view width to the right. With 3 columns, 2 rows
            // and a 1080 px width, the seventh child goes to x = 1080 + paddingLeft.
            if (columnCount % columns == 0) {
                rowCount++;
                if (rowCount % rows == 0) {
                    pageCount++;
                    childLeft = pageCount * getWidth() + getPaddingLeft();
                    childTop = getPaddingTop();
                } else {
                    childLeft = pageCount * getWidth() + getPaddingLeft();
                    childTop = nextTop + lp.bottomMargin;
                }
            } else {
                childLeft = nextLeft + lp.rightMargin;
            }
        }
        // Rounds up for a partial last page: 7 children at 6 per page give 1 full page, so
        // pageCount becomes 2. With no children it is 0.
        this.pageCount = count % (columns * rows) == 0 ? pageCount : pageCount + 1;
        // Allows a quarter-width overscroll past each end. With a width of 1080 and 2 pages,
        // minScrollX is -270 and maxScrollX is 2160 - 810 = 1350, which is page 1 plus 270.
        minScrollX = -getWidth() / 4;
        maxScrollX = this.pageCount * getWidth() + minScrollX * 3;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Once a drag is claimed, every later move goes straight to onTouchEvent.
        if ((action == MotionEvent.ACTION_MOVE) && (dragging)) {
            return true;
        }
        final float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                // A touch that lands while a page animation is still running is claimed at once,
                // so onTouchEvent can stop the animation.
                dragging = !scroller.isFinished();
                break;

            case MotionEvent.ACTION_MOVE:
                // lastTouchX is not updated here, so the distance is measured from the down point.
                final int diff = (int) Math.abs(lastTouchX - x);
                if (diff > touchSlop) {
                    dragging = true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public interface ScrollListener {
    }

    private ScrollListener listener;

    public final void scrollToPage(final int page) {
        // Clamps the target to 0 through pageCount - 1. With pageCount 0, the result is max(0, -1)
        // = 0.
        int newPage = Math.max(0, Math.min(page, pageCount - 1));
        if (getScrollX() != newPage * getWidth()) {
            // This is the signed pixel distance to travel, and the duration is 2 ms per pixel: 540
            // px takes 1080 ms.
            final int index = getWidth() * newPage - getScrollX();
            // ScrollListener declares no callbacks, so nothing is notified here
            if (listener != null) {
                if (currentPage > newPage) {
                } else if (currentPage < newPage) {
                } else if (page == pageCount) {
                }
            }
            scroller.startScroll(getScrollX(), 0, index, 0, Math.abs(index) * 2);
            // currentPage changes at once, before the animation ends, so the velocity checks in
            // onTouchEvent compare against the target page.
            currentPage = newPage;
        } else if (listener != null) {
        }
        // The invalidate leads to computeScroll, which runs the animation.
        invalidate();
    }

    public final int getColumns() {
        return columns;
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void computeScroll() {
        // postInvalidate requests another frame until the Scroller reports that it has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is created on the first event and kept for later gestures.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        final int action = ev.getAction();
        final float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Touching mid-animation freezes the content where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                // Moving the finger left gives a positive delta, which raises scrollX toward later
                // pages. Scrolling only happens when there are at least two pages.
                int deltaX = (int) (lastTouchX - x);
                lastTouchX = x;
                if (pageCount > 1) {
                    int nextScrollX = deltaX + getScrollX();
                    if (nextScrollX > maxScrollX) {
                        nextScrollX = maxScrollX;
                    } else if (nextScrollX < minScrollX) {
                        nextScrollX = minScrollX;
                    }
                    Log.d("View", String.valueOf(nextScrollX));
                    scrollTo(nextScrollX, 0);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;

            case MotionEvent.ACTION_UP: {
                final VelocityTracker velocityTracker = this.velocityTracker;
                // The unit 1000 gives pixels per second. A positive velocity is a rightward fling,
                // which goes to the previous page. The page checks keep a fling at either end from
                // leaving the range.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                if (velocityX > 600 && currentPage > 0) {
                    scrollToPage(currentPage - 1);
                } else if (velocityX < -600 && currentPage < pageCount - 1) {
                    scrollToPage(currentPage + 1);
                } else {
                    final int width = getWidth();
                    // Rounds to the nearest page. With a width of 1080 and scrollX 600, (600 +
                    // 540) / 1080 = 1. An overscroll of -270 gives 0.
                    int whichPage = (getScrollX() + (width / 2)) / width;
                    scrollToPage(whichPage);
                }
                dragging = false;
                break;
            }
        }
        // Every event is consumed so that the rest of the gesture keeps arriving here.
        return true;
    }
}
