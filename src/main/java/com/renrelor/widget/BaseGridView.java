/*
 * A GridView that passes scroll-state changes and touch-gesture starts to registered listeners,
 * and reports adapter data changes along with the current child count. It keeps its own
 * DataSetObserver on an ObservableAdapter, set directly or wrapped in a HeaderViewListAdapter.
 * That observer is removed when the adapter is replaced or the view detaches, and added back when
 * a detached view attaches again. Counts cached by onScroll travel with the next scroll-state
 * callback. Child-count reports go to the adapter itself when it implements
 * OnChildCountChangedListener.
 */
package com.renrelor.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.renrelor.adapter.ObservableAdapter;

import java.util.ArrayList;

public class BaseGridView extends GridView implements AbsListView.OnScrollListener, TouchHelper.OnTouchListener {

    /**
     * Built with this grid as its listener, and fed every touch event before the grid's own
     * handling.
     */
    private TouchHelper touchHelper;
    
    /**
     * Cached by onScroll and read only when the scroll state changes.
     */
    private int visibleItemCount;
    private int totalItemCount;
    
    private ArrayList<OnGridScrollListener> scrollListeners;
    
    /**
     * The observer registered with the current adapter; setAdapter creates a new one whenever it
     * finds an ObservableAdapter.
     */
    private AdapterDataObserver dataObserver;

    /**
     * Set when detaching removed the observer, so that onAttachedToWindow knows to add it back.
     */
    private boolean observerDetached;

    private OnChildCountChangedListener childCountListener;
    
    /**
     * Runs from each constructor. The grid registers itself as its own scroll listener, so calling
     * setOnScrollListener later would replace it and stop the forwarding.
     */
    private void initView() {
        setFastScrollEnabled(true);
        setOnScrollListener(this);
        touchHelper = new TouchHelper(getContext(), this);
        scrollListeners = new ArrayList<OnGridScrollListener>();
    }
    
    public BaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Measured without a height limit (as a row of a list), the grid takes the height of all its
     * rows rather than of one, so that it scrolls with the list.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // The top two bits of a MeasureSpec hold the mode, so Integer.MAX_VALUE >> 2 is a very
            // large size that still fits in the bits left for the size.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The helper sees each event first; scrolling and clicks still run through super, whose
        // result is returned.
        touchHelper.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
    
    public void setAdapter(ListAdapter adapter) {
        // The observer is taken off the old adapter before the swap, so the old adapter stops
        // calling back into this view.
        if (getAdapter() != null) {
            if (getAdapter() instanceof HeaderViewListAdapter 
                && ((HeaderViewListAdapter)getAdapter()).getWrappedAdapter() instanceof ObservableAdapter) {
                ((ObservableAdapter)((HeaderViewListAdapter)getAdapter()).getWrappedAdapter()).removeObserver(dataObserver);
            }
            if (getAdapter() instanceof ObservableAdapter) {
                ((ObservableAdapter)getAdapter()).removeObserver(dataObserver);
            }
        }
        super.setAdapter(adapter);
        // A new adapter gets a new registration below, so any re-add still pending from an earlier
        // detach is dropped.
        observerDetached = false;
        if (getAdapter() != null) {
            if (getAdapter() instanceof HeaderViewListAdapter 
                && ((HeaderViewListAdapter)getAdapter()).getWrappedAdapter() instanceof ObservableAdapter) {
                dataObserver = new AdapterDataObserver();
                ((ObservableAdapter)((HeaderViewListAdapter)getAdapter()).getWrappedAdapter()).addObserver(dataObserver);
            }
            if (getAdapter() instanceof ObservableAdapter) {
                dataObserver = new AdapterDataObserver();
                ((ObservableAdapter)getAdapter()).addObserver(dataObserver);
            }
        }
        // Tests the argument as passed rather than getAdapter(), so a wrapper adapter is not taken
        // as the listener.
        if (adapter instanceof OnChildCountChangedListener) {
            childCountListener = (OnChildCountChangedListener)adapter;
        } else {
            childCountListener = null;
        }
        
    }

    @Override
    public final boolean onGestureStart() {
        for (OnGridScrollListener listener : scrollListeners) {
            listener.onGestureEnd();
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        for (OnGridScrollListener listener : scrollListeners) {
            // Sends the counts cached by the last onScroll together with the live first visible
            // position.
            listener.onGridScrollStateChanged(scrollState, view, getFirstVisiblePosition(), visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }
    
    /**
     * Both callbacks report getChildCount, which counts the child views currently laid out, not
     * the number of adapter items.
     */
    final class AdapterDataObserver extends DataSetObserver{

        @Override
        public final void onChanged() {
            if (childCountListener != null) {
                getFirstVisiblePosition();
                childCountListener.onChildCountChanged(BaseGridView.this, getChildCount());
            }
        }

        @Override
        public final void onInvalidated() {
            if (childCountListener != null) {
                getFirstVisiblePosition();
                childCountListener.onChildCountChanged(BaseGridView.this, getChildCount());
            }
        }
    }
    
    /**
     * Kept in adding order; a listener added twice is called twice.
     */
    public final void addScrollListener(OnGridScrollListener listener) {
        scrollListeners.add(listener);
    }
    
    public interface OnGridScrollListener{
        
        public void onGridScrollStateChanged(int scrollState, AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount);

        public void onGestureEnd();
        
    }
    
    public interface OnChildCountChangedListener {
        public void onChildCountChanged(AbsListView parent, int childCount);
    }
    
    /**
     * Detaching removes the observer from the adapter; reattaching registers it again, and setting
     * the adapter again registers a new one.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-adds only after a detach that actually removed the observer, and only while an
        // adapter is present.
        if (observerDetached && getAdapter() != null) {
            if (getAdapter() instanceof HeaderViewListAdapter 
                && ((HeaderViewListAdapter)getAdapter()).getWrappedAdapter() instanceof ObservableAdapter) {
                ((ObservableAdapter)((HeaderViewListAdapter)getAdapter()).getWrappedAdapter()).addObserver(dataObserver);
            }
            if (getAdapter() instanceof ObservableAdapter) {
                ((ObservableAdapter)getAdapter()).addObserver(dataObserver);
            }
        }
        observerDetached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (getAdapter() != null) {
            if (getAdapter() instanceof HeaderViewListAdapter 
                && ((HeaderViewListAdapter)getAdapter()).getWrappedAdapter() instanceof ObservableAdapter) {
                ((ObservableAdapter)((HeaderViewListAdapter)getAdapter()).getWrappedAdapter()).removeObserver(dataObserver);
            }
            if (getAdapter() instanceof ObservableAdapter) {
                ((ObservableAdapter)getAdapter()).removeObserver(dataObserver);
            }
            // Set only when there was an adapter, so attaching later with no adapter re-adds
            // nothing.
            observerDetached = true;
        }
        super.onDetachedFromWindow();
    }
}
