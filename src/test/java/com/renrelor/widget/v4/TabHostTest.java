/*
 * Checks TabHost, a fragment-based tab host, inside a Robolectric FragmentActivity. setUp builds
 * the host with a CellTabWidget as android.R.id.tabs and a FrameLayout as android.R.id.tabcontent.
 * It calls setup with the support FragmentManager, adds two tabs, and installs a listener that
 * records each change and can refuse tab a through allowA. Each PageFragment shows its own tag, so
 * the text in the content frame tells which tab's fragment is on screen.
 */
package com.renrelor.widget.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabHostTest {

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(getActivity());
            // The tag is the tab id the fragment was added under, which is what shownText returns.
            view.setText(getTag());
            return view;
        }
    }

    private TabHost host;
    private FrameLayout content;
    private View tabA;
    private View tabB;
    private final List<String> changed = new ArrayList<String>();
    /**
     * Read by canSwitchTo on every attempt, so flipping it mid-test changes whether a click on tab
     * a goes through.
     */
    private boolean allowA = true;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host = new TabHost(activity);
        CellTabWidget tabs = new CellTabWidget(activity, null);
        tabs.setId(android.R.id.tabs);
        content = new FrameLayout(activity);
        content.setId(android.R.id.tabcontent);
        host.addView(tabs);
        host.addView(content);
        activity.setContentView(host);
        host.setup(activity.getSupportFragmentManager());
        tabA = new TextView(activity);
        tabB = new TextView(activity);
        host.addTab(host.newTabSpec("a").setIndicator(tabA).setContent(new PageFragment()));
        host.addTab(host.newTabSpec("b").setIndicator(tabB).setContent(new PageFragment()));
        host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                changed.add(tabId);
            }

            @Override
            public boolean canSwitchTo(String tabId) {
                return !"a".equals(tabId) || allowA;
            }
        });
    }

    private String shownText() {
        // Fragment transactions run on the main looper, so it is idled before the content is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one child means the previous tab's fragment view has been taken out of the
        // frame, not just covered.
        assertEquals(1, content.getChildCount());
        // The support library wraps each fragment's view in a frame.
        View shown = content.getChildAt(0);
        // Descends through first children to reach the TextView the fragment created.
        while (shown instanceof ViewGroup) {
            shown = ((ViewGroup) shown).getChildAt(0);
        }
        return ((TextView) shown).getText().toString();
    }

    @Test
    public void switchingShowsTheChosenTabsFragmentOnly() {
        host.switchTab("a");
        assertEquals("a", shownText());
        // The current tab's indicator view is marked selected.
        assertTrue(tabA.isSelected());

        host.switchTab("b");
        assertEquals("b", shownText());
        assertFalse(tabA.isSelected());
        assertTrue(tabB.isSelected());
        assertEquals("b", host.getCurrentTabTag());

        // Back to a: its detached fragment is attached again.
        host.switchTab("a");
        assertEquals("a", shownText());
        // Each of the three switches reports one change, including the return to a.
        assertEquals(3, changed.size());
    }

    @Test
    public void aClickOnATabSwitchesUnlessTheListenerRefuses() {
        host.switchTab("b");
        allowA = false;
        // canSwitchTo refuses a, so the click leaves tab b shown and current.
        tabA.performClick();
        assertEquals("b", shownText());
        assertEquals("b", host.getCurrentTabTag());

        allowA = true;
        // With allowA true again, the same click switches to a.
        tabA.performClick();
        assertEquals("a", shownText());
        assertEquals("a", host.getCurrentTabTag());
    }
}
