/*
 * Builds a TabHost by hand inside a plain FragmentActivity and binds it to a ViewPager through
 * TabPagerAdapter, then checks the binding both ways: choosing a tab turns the pager, and turning
 * the pager selects the tab. Three tabs share the empty PageFragment class, so only positions and
 * tags tell them apart.
 */
package cn.com.prinofen.win.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TabPagerAdapterTest {

	/**
	 * Public and static so the fragment can be created from its class by reflection, which a
	 * nested inner class would not allow.
	 */
	public static class PageFragment extends Fragment {
	}

	@Test
	public void choosingATabTurnsToItsPageAndSwipingSelectsTheTab() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TabHost tabHost = new TabHost(activity, null);
		LinearLayout column = new LinearLayout(activity);
		column.setOrientation(LinearLayout.VERTICAL);
		TabWidget tabs = new TabWidget(activity);
		tabs.setId(android.R.id.tabs);
		FrameLayout content = new FrameLayout(activity);
		content.setId(android.R.id.tabcontent);
		ViewPager pager = new ViewPager(activity);
		// The pager needs an id because the adapter's fragments are added to it as their
		// container.
		pager.setId(View.generateViewId());
		column.addView(tabs);
		column.addView(content);
		column.addView(pager);
		tabHost.addView(column);
		activity.setContentView(tabHost);
		// setup() finds the TabWidget and content frame by their framework ids, so it must come
		// after both are added; without the tabs view it throws.
		tabHost.setup();

		TabPagerAdapter adapter = new TabPagerAdapter(activity, tabHost, pager);
		adapter.addTab(tabHost.newTabSpec("comment").setIndicator("comment"), PageFragment.class);
		adapter.addTab(tabHost.newTabSpec("metion").setIndicator("metion"), PageFragment.class);
		adapter.addTab(tabHost.newTabSpec("group").setIndicator("group"), PageFragment.class);
		// Runs whatever adding the tabs posted to the main looper before the count is read.
		ShadowLooper.idleMainLooper();
		assertEquals(3, adapter.getCount());

		tabHost.setCurrentTabByTag("group");
		// The third tab added, group, is page 2.
		assertEquals(2, pager.getCurrentItem());

		pager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		// Turning the pager to page 1 selects the second tab, whose tag is spelled metion as
		// given.
		assertEquals("metion", tabHost.getCurrentTabTag());
		// The adapter creates each page from the class it was given with its tab.
		assertEquals(PageFragment.class, adapter.getItem(0).getClass());
	}
}
