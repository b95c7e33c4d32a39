package cn.com.prinofen.win;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renrelor.widget.CellScrollLayout;
import com.renrelor.widget.v4.TabHost;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab screen with a sliding menu behind it: the content is ui_tab_layout, whose TabHost shows the
 * fragment of the selected tab in its tab content and the tab views in its tab strip (the pager of
 * the tabs). Subclasses build the tabs and set the menu view in their onCreate.
 */
public abstract class WinTabActivity extends SlidingFragmentActivity {
	private TabHost tabHost;
	private List<TabHost.TabSpec> tabSpecs = new ArrayList<TabHost.TabSpec>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tab_layout);
		// The lookup relies on ui_tab_layout holding a TabHost with the id android.R.id.tabhost.
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(getSupportFragmentManager());
	}

	public final TabHost getTabHost() {
		return tabHost;
	}

	/**
	 * Adds the tabs in list order and keeps the list: getTabSpecs().get(i) is the i-th tab.
	 */
	public final void build(List<TabHost.TabSpec> specs) {
		tabSpecs = specs;
		for (TabHost.TabSpec spec : specs) {
			tabHost.addTab(spec);
		}
	}

	public final List<TabHost.TabSpec> getTabSpecs() {
		return tabSpecs;
	}

	/**
	 * Shows the tab of the tag; a tag that names none of the tabs changes nothing.
	 */
	public final void selectTab(String tag) {
		if (tabHost.getTabWidget().getTabView(tag) != null) {
			tabHost.switchTab(tag);
		}
	}

	/**
	 * The tab strip, laid out in pages of cells.
	 */
	public final CellScrollLayout getTabPager() {
		// The cast holds only while ui_tab_layout uses a CellScrollLayout as its tab widget.
		return (CellScrollLayout) tabHost.getTabWidget();
	}

	/**
	 * Back on the tab screen itself, when no popup page is open over it and the menu is closed.
	 */
	public void onBackKeyPressed() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Popup pages started over the tabs are on the back stack: back closes those first.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& getSupportFragmentManager().getBackStackEntryCount() == 0) {
			// Back closes an open menu first, and only reaches onBackKeyPressed when the menu is
			// shut.
			if (getSlidingMenu().isMenuShowing()) {
				getSlidingMenu().showContent();
			} else {
				onBackKeyPressed();
			}
			return true;
		}
		// With pages on the back stack, the default handling pops the newest one.
		return super.onKeyDown(keyCode, event);
	}
}
