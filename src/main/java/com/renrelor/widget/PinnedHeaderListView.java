/*
 * A list that requires a SectionAdapterBase and draws an extra pinned view over its top edge.
 * onMeasure sizes the pinned view, and onLayout places it at the top. updatePinnedHeader, called
 * from onLayout and onScroll, asks the adapter for the item type of the first visible position. It
 * then binds the view and sets its offset and alpha, or hides it. dispatchDraw draws it after the
 * rows, so it sits on top.
 */
package com.renrelor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import cn.com.prinofen.win.R;

/**
 * This class defines a {@link android.widget.ListView} which has a pinned header view.
 * The header view is pinned at the top of the list.
 * <p/>
 * The adapter has to be a {@link SectionAdapterBase}; the pinned view is set with
 * {@link #setPinnedView(android.view.View)}.
 */
public class PinnedHeaderListView extends BaseListView {
    private View headerView;
    private SectionAdapterBase<?> headerAdapter;
    private int headerWidth;
    private int headerHeight;
    private boolean headerVisible;

    private View mainHeaderView;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readStyle(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readStyle(context, attrs);
    }

    private static void readStyle(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullLayout);

        a.recycle();
    }

    public final void setPinnedView(View view) {
        headerView = view;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter type throws before super.setAdapter, so a rejected adapter is never
        // attached.
        if (!(adapter instanceof SectionAdapterBase))
            throw new RuntimeException("Adapter not instance of PinnedHeader");
        super.setAdapter(adapter);
        headerAdapter = (SectionAdapterBase<?>) adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // measureChild reads the view's LayoutParams, so the pinned view must have them.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        super.addHeaderView(view, data, isSelectable);
        mainHeaderView = view;
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
        mainHeaderView = v;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            // The view is reset to the top on each layout, and updatePinnedHeader may then shift
            // it.
            headerView.layout(0, 0, headerWidth, headerHeight);
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    private void updatePinnedHeader(int firstVisibleItem) {
        if (headerView == null || headerAdapter == null) return;
        // adapter positions do not count the list's header views
        final int position = mainHeaderView != null
                ? firstVisibleItem - getHeaderViewsCount() : firstVisibleItem;
        // Type 0 hides the pinned view, type 1 pins it at full opacity, and type 2 lets it slide
        // up with the first row. Any other type leaves headerVisible as it was.
        switch (headerAdapter.getItemType(position)) {
            case 0: {
                headerVisible = false;
                break;
            }

            case 1: {
                // indicates this header is a section header
                headerAdapter.bindView(
                        headerView, position, 255);
                if (headerView.getTop() != 0)
                    headerView.layout(0, 0, headerWidth, headerHeight);
                headerVisible = true;
                break;
            }

            case 2: {
                View firstView = getChildAt(0);
                // With no children nothing is bound, and headerVisible keeps its previous value.
                if (firstView != null) {
                    int bottom = firstView.getBottom();
                    firstView.getHeight();
                    int height = headerView.getHeight();
                    int y;
                    int alpha;
                    if (bottom < height) {
                        // The section header is going up, pushed up by the top next
                        // section header. Change alpha value to give fade effect
                        y = (bottom - height);
                        // Multiplying before dividing keeps precision. With height 40 and bottom
                        // 30, y is -10 and alpha is 30 * 255 / 40 = 191. At bottom 0, alpha
                        // reaches 0.
                        alpha = (height + y) * 0xff / height;
                    } else {
                        y = 0;
                        alpha = 0xff;
                    }

                    headerAdapter.bindView(headerView, position, alpha);
                    // The view is laid out again only when its offset actually changes.
                    if (headerView.getTop() != y)
                        headerView.layout(0, y, headerWidth, y + headerHeight);
                    headerVisible = true;
                }
                break;
            }
        }
    }

    @Override
    public void onScroll(
            AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The pinned state is updated before the superclass handles the scroll.
        updatePinnedHeader(firstVisibleItem);
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The pinned view is drawn after the children, so it covers the top rows.
        if (headerVisible) drawChild(canvas, headerView, getDrawingTime());
    }
}
