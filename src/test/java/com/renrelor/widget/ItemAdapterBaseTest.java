/*
 * Checks ItemAdapterBase, a list adapter that flattens sections into rows: each section with items
 * gives a header row followed by one row per item, and an empty section gives no rows.
 * LetterAdapter is a minimal subclass whose header shows its first item in brackets and whose item
 * rows show the item, so the row texts reveal the flattened order. The test also checks item
 * lookup, enabled state, view types for recycling, and that clearSections resets everything.
 */
package com.renrelor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemAdapterBaseTest {

    /** Shows a section header as "[first item]" and an item as its text. */
    static final class LetterAdapter extends ItemAdapterBase<String> {
        /**
         * Kept because the view factory methods take no context argument.
         */
        private final Context context;

        LetterAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected View newSectionView() {
            return new TextView(context);
        }

        @Override
        protected void bindSectionView(View view, List<String> sectionItems) {
            ((TextView) view).setText("[" + sectionItems.get(0) + "]");
        }

        @Override
        protected View newItemView() {
            return new TextView(context);
        }

        @Override
        protected void bindItemView(View view, List<String> sectionItems, int positionInSection) {
            ((TextView) view).setText(sectionItems.get(positionInSection));
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void eachSectionWithItemsGivesAHeaderRowThenItsItems() {
        LetterAdapter adapter = new LetterAdapter(RuntimeEnvironment.getApplication());
        List<String> a = Arrays.asList("a1", "a2");
        adapter.addSection(new ItemAdapterBase.Section<String>(a), 3);
        adapter.addSection(new ItemAdapterBase.Section<String>(Collections.<String>emptyList()), 3);
        adapter.addSection(new ItemAdapterBase.Section<String>(Arrays.asList("b1")), 3);

        // 5 rows: a header and two items for a, nothing for the empty section, and a header and
        // one item for b.
        assertEquals(5, adapter.getCount());
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(text(adapter.getView(i, null, null)));
        }
        assertEquals(Arrays.asList("[a1]", "a1", "a2", "[b1]", "b1"), rows);
        // A header row's item is its section's whole list, the same instance passed in, while an
        // item row's item is the element itself.
        assertSame(a, adapter.getItem(0));
        assertEquals("b1", adapter.getItem(4));
        // Headers are disabled, so a ListView will not treat them as clickable, while row 4 is the
        // item b1.
        assertFalse(adapter.isEnabled(3));
        assertTrue(adapter.isEnabled(4));
        // getSections counts all three sections, the empty one included, although it has no rows.
        assertEquals(3, adapter.getSections().length);
        // items holds every section's items in order, with no header entries.
        assertEquals(Arrays.asList("a1", "a2", "b1"), adapter.items);

        // A header row never gets an item's recycled view, nor the reverse.
        View header = adapter.getView(0, null, null);
        // Both header rows share one view type and item rows have another, so a ListView recycles
        // a header view only into a header row.
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(3));
        assertFalse(adapter.getItemViewType(0) == adapter.getItemViewType(1));
        // Passing row 0's header view as convertView for row 3 rebinds it with b's text.
        assertEquals("[b1]", text(adapter.getView(3, header, null)));

        adapter.clearSections();
        assertEquals(0, adapter.getCount());
        // After clearing, getSections returns null rather than an empty array.
        assertEquals(null, adapter.getSections());
    }
}
