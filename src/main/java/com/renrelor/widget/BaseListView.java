/*
 * A ListView that caches scroll counts and forwards scroll state, each scroll step and
 * touch-gesture starts to registered listeners, and reports adapter data changes with the current
 * child count. It keeps one DataSetObserver on an ObservableAdapter, set directly or inside a
 * HeaderViewListAdapter, swaps it when the adapter changes, removes it on detach and adds it again
 * on attach. Touch Y positions are turned into an up/down flag passed with each scroll-state
 * change. Detaching also sets the listener list to null, so addScrollListener must be called
 * before the view detaches.
 */
package com.renrelor.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renrelor.adapter.ObservableAdapter;

import java.util.ArrayList;

public class BaseListView extends ListView implements AbsListView.OnScrollListener, TouchHelper.OnTouchListener {

    private boolean scrollFlag = false;
    private TouchHelper touchHelper;
    private int firstVisible;
    private int visibleCount;
    private int totalCount;
    /**
     * Going by the touch handling, touchDownY ends up holding the latest move position and
     * touchLastY the press position.
     */
    private float touchDownY = 0;
    private float touchLastY = 0;

    private AdapterDataObserver dataObserver;

    private OnChildCountChangedListener childCountListener;

    /**
     * 自定义的listener示例
     */
    private ArrayList<OnListScrollListener> scrollListeners;

    public BaseListView(Context context) {
        super(context);
        initView(context);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setFastScrollEnabled(true);
        scrollListeners = new ArrayList<OnListScrollListener>();
        setOnScrollListener(this);
        // Created after the list view exists and given this view as its listener; each touch event
        // reaches it first.
        touchHelper = new TouchHelper(context, this);
    }

    public boolean onTouchEvent(MotionEvent event) {
        touchHelper.onTouchEvent(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // On a press both fields start at the same y, so a tap with no move reports up as
            // true.
            touchDownY = event.getY();
            touchLastY = touchDownY;
            break;
        case MotionEvent.ACTION_MOVE:
            // Each move overwrites touchDownY with the current y, which leaves touchLastY at the
            // press point.
            touchDownY = event.getY();
            break;
        default:
            break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The list is null after a detach, and scroll callbacks can still arrive then.
        if (scrollListeners != null) {
            for (OnListScrollListener l : scrollListeners) {
                // up is true when the finger is at or above its press point: pressed at 400, now
                // at 300 gives -100, so true; now at 500 gives 100, so false.
                l.onScrollStateChanged(scrollState, view, firstVisible, visibleCount, totalCount, !(touchDownY - touchLastY > 0));
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Cached so that the next scroll-state change can pass these counts on.
        this.firstVisible = firstVisibleItem;
        this.visibleCount = visibleItemCount;
        this.totalCount = totalItemCount;
        if (scrollListeners != null) {
            for (OnListScrollListener l : scrollListeners) {
                // onScrolled gets no arguments; a listener that needs the counts reads them from
                // the scroll-state callback.
                l.onScrolled();
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Removal runs only when an observer was created earlier, that is, when a previous adapter
        // was observable.
        if (getAdapter() != null && dataObserver != null) {
            if ((getAdapter() instanceof HeaderViewListAdapter)
                    && (((HeaderViewListAdapter) getAdapter()).getWrappedAdapter() instanceof ObservableAdapter)) {
                ((ObservableAdapter) ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter())
                        .removeObserver(dataObserver);
            }
            if (getAdapter() instanceof ObservableAdapter) {
                ((ObservableAdapter) getAdapter()).removeObserver(dataObserver);
            }
        }
        // When headers or footers were added, ListView wraps the adapter in a
        // HeaderViewListAdapter, which is why both the wrapper's inner adapter and a direct
        // ObservableAdapter are checked below.
        super.setAdapter(adapter);
        if (getAdapter() != null) {
            if ((getAdapter() instanceof HeaderViewListAdapter)
                    && (((HeaderViewListAdapter) getAdapter()).getWrappedAdapter() instanceof ObservableAdapter)) {
                dataObserver = new AdapterDataObserver();
                ((ObservableAdapter) ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter())
                        .addObserver(dataObserver);
            }
            if (getAdapter() instanceof ObservableAdapter) {
                dataObserver = new AdapterDataObserver();
                ((ObservableAdapter) getAdapter()).addObserver(dataObserver);
            }
        }
        // Tests the argument as passed, not the wrapper that getAdapter() may return.
        if (adapter instanceof OnChildCountChangedListener) {
            childCountListener = (OnChildCountChangedListener) adapter;
        } else {
            childCountListener = null;
        }
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        return super.performItemClick(view, position, id);
    }

    @Override
    public final boolean onGestureStart() {
        // After a detach the list is null, so no listeners are told.
        if (scrollListeners != null) {
            for (OnListScrollListener l : scrollListeners) {
                // The start of a gesture is relayed through each listener's onGestureEnd; the
                // method then returns false.
                l.onGestureEnd();
            }
        }
        return false;
    }

    /**
     * Needs the listener list to exist, which holds only until the view detaches.
     */
    public final void addScrollListener(OnListScrollListener listener) {
        scrollListeners.add(listener);
    }

    /**
     * Each callback reports the number of child views currently laid out, not the adapter's item
     * count.
     */
    final class AdapterDataObserver extends DataSetObserver {

        @Override
        public final void onChanged() {
            if (childCountListener != null) {
                getFirstVisiblePosition();
                childCountListener.onChildCountChanged(BaseListView.this, getChildCount());
            }
        }

        @Override
        public final void onInvalidated() {
            if (childCountListener != null) {
                getFirstVisiblePosition();
                childCountListener.onChildCountChanged(BaseListView.this, getChildCount());
            }
        }
    }

    public interface OnChildCountChangedListener {
        public void onChildCountChanged(AbsListView parent, int childCount);
    }

    /**
     * Both defaults are empty, so an implementer only has to supply onScrollStateChanged.
     */
    public interface OnListScrollListener {

        public void onScrollStateChanged(int scrollState, AbsListView view, int firstVisible, int visibleCount, int totalCount,
                boolean up);

        public default void onGestureEnd() {
        }

        public default void onScrolled() {
        }

    }

    /**
     * Attaching again registers the observer that detaching removed.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adds back the same observer instance that setAdapter created; there is no flag here, so
        // this runs on every attach while an adapter is present.
        if (getAdapter() != null) {
            if ((getAdapter() instanceof HeaderViewListAdapter)
                    && (((HeaderViewListAdapter) getAdapter()).getWrappedAdapter() instanceof ObservableAdapter)) {
                ((ObservableAdapter) ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter())
                        .addObserver(dataObserver);
            }
            if (getAdapter() instanceof ObservableAdapter) {
                ((ObservableAdapter) getAdapter()).addObserver(dataObserver);
            }
        }
    }

    /**
     * Removes the observer (added again on the next attach) and then drops every scroll listener;
     * those are not restored if the view is attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (getAdapter() != null) {
            if ((getAdapter() instanceof HeaderViewListAdapter)
                    && (((HeaderViewListAdapter) getAdapter()).getWrappedAdapter() instanceof ObservableAdapter)) {
                ((ObservableAdapter) ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter())
                        .removeObserver(dataObserver);
            }
            if (getAdapter() instanceof ObservableAdapter) {
                ((ObservableAdapter) getAdapter()).removeObserver(dataObserver);
            }
        }
        super.onDetachedFromWindow();
        // Runs after super has detached; nulling the field is what makes the callbacks above need
        // their null checks.
        if (scrollListeners != null) {
            scrollListeners.clear();
            scrollListeners = null;
        }
    }

}
