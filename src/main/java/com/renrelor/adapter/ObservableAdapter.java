package com.renrelor.adapter;

import android.database.DataSetObserver;

/**
 * An adapter that lets list views register an observer of their own, told when the adapter's
 * data or the images its rows show have changed (see BaseListAdapter.onDataChanged).
 */
public interface ObservableAdapter {

    /**
     * Pair each add with removeObserver, or the adapter keeps telling the view.
     */
    void addObserver(DataSetObserver observer);

    void removeObserver(DataSetObserver observer);
}
