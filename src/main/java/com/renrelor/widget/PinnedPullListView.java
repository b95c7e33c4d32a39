package com.renrelor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * A {@link PullListView} that draws a pinned view over the list while the list's
 * header views are near the top.
 */
public class PinnedPullListView extends PullListView {
    private View pinnedView;
    private int pinnedWidth;
    private int pinnedHeight;
    private int pinnedVisibility;

    boolean headerPinned = false;

    public PinnedPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedPullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set before the list is first laid out: the view is laid out at the top-left only when the
     * list's own layout changes. It is measured with measureChild, so it needs LayoutParams.
     */
    public void setPinnedView(View view) {
        pinnedView = view;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Shown once the first visible position reaches the last header view or beyond: with 2
        // headers, from position 1 on. Hidden when there are no header views.
        if (getHeaderViewsCount() != 0 && (getFirstVisiblePosition() - getHeaderViewsCount() >= -1))
            pinnedVisibility = VISIBLE;
        else pinnedVisibility = GONE;

        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedView != null) {
            measureChild(pinnedView, widthMeasureSpec, heightMeasureSpec);
            pinnedWidth = pinnedView.getMeasuredWidth();
            pinnedHeight = pinnedView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Laid out at the top-left only when the list's own layout changed.
        if (pinnedView != null && changed)
            pinnedView.layout(0, 0, pinnedWidth, pinnedHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so it sits on top of them.
        if (pinnedVisibility == VISIBLE && pinnedView != null)
            drawChild(canvas, pinnedView, getDrawingTime());
    }
}
