package com.renrelor.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renrelor.adapter.ObservableAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Adapter over a list of sections. Each section that holds items shows one header row (built by
 * newSectionView/bindSectionView) followed by one row per item (newItemView/bindItemView).
 * Like BaseListAdapter, it tells the observers added through ObservableAdapter when the image
 * loader it is registered with reports a fetched resource.
 */
public abstract class ItemAdapterBase<T> extends BaseAdapter implements ObservableAdapter, Observer {

    /**
     * A run of items shown under one header.
     */
    public static class Section<T> {
        private final List<T> items;

        public Section(List<T> items) {
            this.items = items;
        }

        public List<T> getItems() {
            return items;
        }

        /**
         * An empty section shows neither header nor rows.
         */
        public boolean hasHeader() {
            // Sections that are null or hold no items are skipped by getCount and findSection, so
            // they take no rows.
            return items != null && !items.isEmpty();
        }
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SECTION = 1;

    protected List<Section<T>> sections;

    /**
     * The items of all sections, in row order.
     */
    protected List<T> items;

    private final List<DataSetObserver> dataObservers = new ArrayList<DataSetObserver>();

    private Handler handler;

    public ItemAdapterBase(Context context) {
        sections = new ArrayList<Section<T>>();
        items = new ArrayList<T>();
    }

    /**
     * Null when there is no section.
     */
    @SuppressWarnings("unchecked")
    public Section<T>[] getSections() {
        if (sections == null || sections.isEmpty()) {
            return null;
        }
        return sections.toArray(new Section[sections.size()]);
    }

    public void clearSections() {
        sections.clear();
        items.clear();
    }

    /**
     * Appends a section; capacity is the number of sections expected in all.
     */
    public void addSection(Section<T> section, int capacity) {
        // Capacity is reserved only on the first add.
        if (sections.isEmpty() && sections instanceof ArrayList) {
            ((ArrayList<Section<T>>) sections).ensureCapacity(capacity);
        }
        sections.add(section);
        if (section.getItems() != null) {
            items.addAll(section.getItems());
        }
    }

    /**
     * Kind of the row at this position for a pinned header; 0 here, subclasses tell more.
     */
    public int getItemType(int position) {
        return 0;
    }

    protected abstract View newSectionView();

    protected abstract void bindSectionView(View view, List<T> sectionItems);

    protected abstract View newItemView();

    protected abstract void bindItemView(View view, List<T> sectionItems, int positionInSection);

    @Override
    public int getCount() {
        int count = 0;
        for (Section<T> section : sections) {
            if (section != null && section.hasHeader()) {
                // One header row plus the items. Sections of 2, 0 and 3 items give 3 + 0 + 4 = 7
                // rows.
                count += 1 + section.getItems().size();
            }
        }
        return count;
    }

    /**
     * The section whose rows hold the position, and the row's index in it (-1 for the header).
     */
    private Section<T> findSection(int position, int[] indexOut) {
        // Sections of 2 and 3 items: rows 0–2 belong to the first (0 is its header), 3–6 to the
        // second. Position 4 gives the second section, index 0.
        int start = 0;
        for (Section<T> section : sections) {
            if (section == null || !section.hasHeader()) {
                continue;
            }
            int rows = 1 + section.getItems().size();
            if (position < start + rows) {
                indexOut[0] = position - start - 1;
                return section;
            }
            start += rows;
        }
        // Positions at or past getCount() end here.
        throw new IndexOutOfBoundsException("position " + position + " of " + getCount());
    }

    /**
     * The item, or the section's item list for a header row.
     */
    @Override
    public Object getItem(int position) {
        // The array carries the index within the section out of findSection.
        int[] index = new int[1];
        Section<T> section = findSection(position, index);
        return index[0] < 0 ? section.getItems() : section.getItems().get(index[0]);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever sections are added or cleared.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types, the framework passes a convertView only of the same kind, so
        // getView reuses it without checking.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int[] index = new int[1];
        findSection(position, index);
        return index[0] < 0 ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked or selected.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] index = new int[1];
        Section<T> section = findSection(position, index);
        if (index[0] < 0) {
            View view = convertView != null ? convertView : newSectionView();
            bindSectionView(view, section.getItems());
            return view;
        }
        View view = convertView != null ? convertView : newItemView();
        bindItemView(view, section.getItems(), index[0]);
        return view;
    }

    /**
     * Tells the observers added with addObserver that the rows have changed.
     */
    public void onDataChanged() {
        // Iterates over a copy so an observer may remove itself during onChanged.
        for (DataSetObserver observer : new ArrayList<DataSetObserver>(dataObservers)) {
            observer.onChanged();
        }
    }

    @Override
    public void addObserver(DataSetObserver observer) {
        // Null and duplicate observers are ignored, so each is told once per change.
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
        // On the main thread already: tell the observers right away.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onDataChanged();
            return;
        }
        if (handler == null) {
            // Created on the first call from a worker thread.
            handler = new Handler(Looper.getMainLooper());
        }
        // Each report posts its own runnable; reports are not merged.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onDataChanged();
            }
        });
    }
}
