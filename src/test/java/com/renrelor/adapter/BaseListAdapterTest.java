package com.renrelor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.renrelor.widget.BaseListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseListAdapterTest {

    /** An adapter of strings that, like the app's adapters, hears the list's child count. */
    static final class NamesAdapter extends BaseListAdapter<String> implements BaseListView.OnChildCountChangedListener {
        final List<AbsListView> told = new ArrayList<AbsListView>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText(items.get(position));
            return view;
        }

        @Override
        public void onChildCountChanged(AbsListView parent, int childCount) {
            told.add(parent);
        }
    }

    static final class CountingObserver extends DataSetObserver {
        int changes;

        @Override
        public void onChanged() {
            changes++;
        }
    }

    @Test
    public void onDataChangedTellsTheObserversAddedAndNoOthers() {
        NamesAdapter adapter = new NamesAdapter();
        CountingObserver first = new CountingObserver();
        CountingObserver second = new CountingObserver();
        adapter.addObserver(first);
        adapter.addObserver(first);
        adapter.addObserver(second);
        adapter.addItems(Arrays.asList("b", "c"));
        adapter.addItems(0, Arrays.asList("a"));
        adapter.onDataChanged();
        assertEquals(Arrays.asList("a", "b", "c"), adapter.items);
        assertEquals(1, first.changes);
        assertEquals(1, second.changes);

        adapter.removeObserver(first);
        adapter.removeObserver(first);
        adapter.removeItems(Arrays.asList("b"));
        adapter.onDataChanged();
        assertEquals(Arrays.asList("a", "c"), adapter.items);
        assertEquals(1, first.changes);
        assertEquals(2, second.changes);

        adapter.clearItems();
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void aResourceFetchedOnAnotherThreadTellsTheObserversOnTheMainThread() throws Exception {
        NamesAdapter adapter = new NamesAdapter();
        final CountingObserver observer = new CountingObserver();
        adapter.addObserver(observer);
        Thread worker = new Thread(() -> adapter.update(null, "resource"));
        worker.start();
        worker.join();
        assertEquals(0, observer.changes);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, observer.changes);
    }

    @Test
    public void theListViewHearsTheChangeEvenBehindHeaders() {
        Context context = RuntimeEnvironment.getApplication();
        BaseListView list = new BaseListView(context);
        list.addHeaderView(new TextView(context));
        NamesAdapter adapter = new NamesAdapter();
        list.setAdapter(adapter);
        adapter.onDataChanged();
        assertEquals(1, adapter.told.size());
        assertSame(list, adapter.told.get(0));

        // Once another adapter is set, the first one no longer reaches the list.
        list.setAdapter(new NamesAdapter());
        adapter.onDataChanged();
        assertEquals(1, adapter.told.size());
    }
}
