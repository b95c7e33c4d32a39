package com.renrelor.adapter;

import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Adapter over a list of items. Callers change the items, call notifyDataSetChanged, then
 * onDataChanged, which tells the observers added through ObservableAdapter (the list views, which
 * then load the images of their visible rows). Registered with the image loader as a
 * java.util.Observer, it does the same when a resource has been fetched.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements ObservableAdapter, Observer {

    protected List<T> items;

    private final List<DataSetObserver> dataObservers = new ArrayList<DataSetObserver>();

    private Handler handler;

    public BaseListAdapter() {
        items = new ArrayList<T>();
    }

    public BaseListAdapter(Collection<? extends T> items) {
        // The collection is copied, so later changes to it do not reach the adapter; null throws.
        this.items = new ArrayList<T>(items);
    }

    /**
     * None of the item changes notify; call notifyDataSetChanged and then onDataChanged
     * afterwards.
     */
    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    public void addItems(int position, Collection<T> newItems) {
        items.addAll(position, newItems);
    }

    public void clearItems() {
        items.clear();
    }

    public void removeItems(Collection<T> oldItems) {
        items.removeAll(oldItems);
    }

    /**
     * Tells the observers added with addObserver that the rows have changed.
     */
    public void onDataChanged() {
        // Iterates over a copy so an observer may remove itself, or others, while being told.
        for (DataSetObserver observer : new ArrayList<DataSetObserver>(dataObservers)) {
            observer.onChanged();
        }
    }

    /**
     * Adding an observer twice keeps one; removing one that is not there does nothing (the list
     * views remove theirs on every detach).
     */
    @Override
    public void addObserver(DataSetObserver observer) {
        if (observer != null && !dataObservers.contains(observer)) {
            dataObservers.add(observer);
        }
    }

    @Override
    public void removeObserver(DataSetObserver observer) {
        dataObservers.remove(observer);
    }

    /**
     * The image loader reports a fetched resource, possibly from a worker thread: the observers
     * are told on the main thread.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onDataChanged();
            return;
        }
        if (handler == null) {
            // Created on the first call from a worker thread, bound to the main looper.
            handler = new Handler(Looper.getMainLooper());
        }
        // Posted, so the observers run later on the main thread, after update has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onDataChanged();
            }
        });
    }
}
