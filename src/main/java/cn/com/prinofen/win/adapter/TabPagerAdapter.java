package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import cn.com.prinofen.win.fragment.UnclosableFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Ties a TabHost to a ViewPager: each tab added shows one fragment as a page. Choosing a tab turns
 * to its page, and swiping to a page selects its tab.
 */
public class TabPagerAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener,
		ViewPager.OnPageChangeListener {

	private final Context context;
	private final TabHost tabHost;
	private final ViewPager viewPager;
	private final List<Class<?>> fragmentClasses = new ArrayList<Class<?>>();
	private Object primaryItem;

	/** The tabs' content is the pager, so each tab's own content is an empty view. */
	private static final class EmptyTabFactory implements TabHost.TabContentFactory {
		private final Context context;

		EmptyTabFactory(Context context) {
			this.context = context;
		}

		@Override
		public View createTabContent(String tag) {
			View view = new View(context);
			view.setMinimumWidth(0);
			view.setMinimumHeight(0);
			return view;
		}
	}

	public TabPagerAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
		super(activity.getSupportFragmentManager());
		context = activity;
		this.tabHost = tabHost;
		viewPager = pager;
		tabHost.setOnTabChangedListener(this);
		viewPager.setAdapter(this);
		viewPager.setOnPageChangeListener(this);
	}

	public void addTab(TabHost.TabSpec tabSpec, Class<?> fragmentClass) {
		// Content must be set before addTab.
		tabSpec.setContent(new EmptyTabFactory(context));
		// The class is added before the tab because adding the first tab selects it. The pager
		// count must then already include that page.
		fragmentClasses.add(fragmentClass);
		tabHost.addTab(tabSpec);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fragmentClasses.size();
	}

	@Override
	public Fragment getItem(int position) {
		// This is called only when the fragment manager has no fragment for this position yet.
		// Each class needs a public no-argument constructor.
		return Fragment.instantiate(context, fragmentClasses.get(position).getName());
	}

	/**
	 * The page that comes to the front loads its list: an UnclosableFragment's refresh() (which
	 * loads only while its list is empty).
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// This runs on every pager layout pass. The identity check means refresh() runs once each
		// time a different page comes to the front.
		super.setPrimaryItem(container, position, object);
		if (object != primaryItem) {
			primaryItem = object;
			if (object instanceof UnclosableFragment) {
				((UnclosableFragment) object).refresh();
			}
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		// Tab indexes and page positions match because tabs and classes are added together in one
		// order.
		viewPager.setCurrentItem(tabHost.getCurrentTab());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Selecting the tab moves the focus to the tab widget; it is given back to where it was.
		TabWidget widget = tabHost.getTabWidget();
		int oldFocusability = widget.getDescendantFocusability();
		widget.setDescendantFocusability(TabWidget.FOCUS_BLOCK_DESCENDANTS);
		tabHost.setCurrentTab(position);
		widget.setDescendantFocusability(oldFocusability);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
