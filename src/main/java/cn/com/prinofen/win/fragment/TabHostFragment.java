/*
 * Base for screens built around a TabHost whose tab contents are fragments in the activity's
 * fragment manager; subclasses supply the tabs. The selected tab is kept across saved state under
 * "currentTab" and across a rebuilt view in lastTab. onViewCreated picks the tab to show: a
 * pending default first, then the saved tab, and if no tab is current after that, the last tab or
 * else the default.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.prinofen.win.R;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.widget.v4.TabHost;

public abstract class TabHostFragment extends BaseFragment {
	private TabHost tabHost;
	// For Tab stay
	private String defaultTab = null;
	private String lastTab = null;
	private boolean restoreDefaultTab = false;

	/**
	 * Stores the current tab tag under "currentTab" for onViewCreated to read back; nothing is
	 * stored while the host is gone or no tab is current.
	 */
	@Override
	public final void onSaveInstanceState(Bundle outState) {		
		super.onSaveInstanceState(outState);		
		String curTab = null;
		if (tabHost != null) {
			curTab = tabHost.getCurrentTabTag();
		}
		if (curTab != null) {
			outState.putString("currentTab", curTab);
			Log.d("currentTab*****************>", curTab);
		}
	}

	public final TabHost getTabHost() {
		return tabHost;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_make_friends, null);
		tabHost = (TabHost) view.findViewById(android.R.id.tabhost);
		// Tabs use the activity's fragment manager rather than a child manager, so their fragments
		// do not go with this fragment; onDestroyView detaches the current one itself.
		tabHost.setup(getActivity().getSupportFragmentManager());
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (restoreDefaultTab) {
			tabHost.switchTab(defaultTab);
			restoreDefaultTab = false;
		} else {
			if (savedInstanceState != null) {
				String cur = savedInstanceState.getString("currentTab");
				if (cur != null) {
					tabHost.switchTab(cur);
					Log.d("currentTab-------cur-------->", cur);
				}
			}
		}

		// Fallback when neither source chose a tab: the tab shown before the view was last
		// destroyed, else the default.
		if (tabHost.getCurrentTabTag() == null) {
			if (lastTab != null) {
				tabHost.switchTab(lastTab);
				Log.d("currentTab-------mLastTab-------->", lastTab);
			} else if (defaultTab != null) {
				tabHost.switchTab(defaultTab);
				Log.d("currentTab-------mDefaultTab-------->", defaultTab);
			}
		}
	}

	@Override
	public final void onDestroyView() {
		// Recorded before the host is dropped so that a rebuilt view returns to the same tab.
		lastTab = tabHost.getCurrentTabTag();

		Fragment f = tabHost.getCurrentTabSpec().getContent();
		// Only when this fragment goes (detached or removed) while its activity stays: an activity
		// being destroyed takes its fragments down itself, and its manager takes no transactions.
		if (isDetached() || isRemoving()) {
			android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
			// Detaches the current tab's fragment so its view is not kept past this view.
			ft.detach(f);
			ft.commitAllowingStateLoss();
		}

		// Clears the listener and the host reference so neither is held past this view.
		tabHost.setOnTabChangedListener(null);
		tabHost = null;

		super.onDestroyView();
	}

	@Override
	protected void onDataLoaded(int requestId, ModelItem data) {}

	@Override
	protected void onLoadError(Context ctx, int requestId, ApiException error) {}
}
