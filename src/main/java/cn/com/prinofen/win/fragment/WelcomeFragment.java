/*
 * Shows the first-run welcome pager with one image page per entry in pageImageResIds, plus enter
 * and login buttons. onCreate subscribes to account events, reports the channel number from
 * sys_channel and posts a guest track. onViewCreated builds the optional indicator row and the
 * page views, then hands them to WelcomePagerAdapter. Enter opens the main screen and finishes
 * this activity, login opens the login screen with the Welcome extra, and either clears the
 * first-open flag. An account event of group 0 with state 2 finishes the hosting activity.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.prinofen.win.LoginActivity;
import cn.com.prinofen.win.MainActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.WinViewPaper;
import cn.com.prinofen.win.logic.ModelTrackLogic;

import com.renrelor.event.EventListener;
import com.renrelor.event.EventSource;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;

import java.util.ArrayList;
import java.util.List;

public final class WelcomeFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener,
		View.OnClickListener, EventListener {

	private WinViewPaper viewPager;
	private WelcomePagerAdapter pagerAdapter;
	/**
	 * One slot per page, filled in onViewCreated only when showIndicator is true.
	 */
	private ImageView[] indicatorViews = new ImageView[1];
	private Button enterButton;
	private Button loginButton;
	private LinearLayout buttonLayout;
	private LinearLayout indicatorLayout;
	private int[] pageImageResIds = { R.drawable.welcome1 };
	/**
	 * While false, the indicator row stays hidden and onPageScrolled does nothing.
	 */
	private boolean showIndicator = false;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		WinContext.getInstance().getLogicRegistry().getAccountManager()
				.addListener(this);
		// 上报渠道号
		try {
			// A non-numeric sys_channel throws NumberFormatException, which is caught and printed
			// so onCreate goes on; only a positive id is tracked.
			int channelId = Integer.valueOf(getResources()
					.getString(R.string.sys_channel));
			if (channelId > 0) {
				WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
						.addTrack(1020, channelId, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		ModelTrackLogic tracklogic = WinContext.getInstance().getLogicRegistry()
				.getModelTrackLogic();
		getActivity();
		tracklogic.postGuestTrack();
	}

	@Override
	public final View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup) {
		return paramLayoutInflater.inflate(R.layout.fragment_welcome, null);
	}

	public static WelcomeFragment newInstance() {
		return new WelcomeFragment();
	}

	@Override
	public final void onViewCreated(View paramView, Bundle paramBundle) {
		super.onViewCreated(paramView, paramBundle);
		this.viewPager = ((WinViewPaper) paramView
				.findViewById(R.id.welcome_viewpaper));
		this.enterButton = ((Button) paramView
				.findViewById(android.R.id.button1));
		this.enterButton.setOnClickListener(this);
		this.loginButton = ((Button) paramView
				.findViewById(android.R.id.button2));
		this.loginButton.setOnClickListener(this);
		this.buttonLayout = ((LinearLayout) paramView
				.findViewById(R.id.welcome_button_layout));
		this.indicatorLayout = (LinearLayout) paramView
				.findViewById(R.id.welcome_indicator);
		if (this.showIndicator) {
			// Adds indicators for i from 0 to length - 1; once past the last one it shows the row
			// and highlights page 0.
			for (int i = 0;; ++i) {
				if (i > -1 + this.indicatorViews.length) {
					this.indicatorLayout.setVisibility(View.VISIBLE);
					updateIndicator(0);
					break;
				}
				this.indicatorViews[i] = new ImageView(getActivity());
				this.indicatorViews[i].setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				this.indicatorLayout.addView(this.indicatorViews[i]);
			}
		} else {
			this.indicatorLayout.setVisibility(View.GONE);
		}
		ArrayList pages = new ArrayList();
		int[] imageResIds = this.pageImageResIds;
		int count = imageResIds.length;
		// Inflates one item_welcome per resource id in order; the loop leaves by return once the
		// adapter is built and attached.
		for (int k = 0;; ++k) {
			if (k >= count) {
				this.pagerAdapter = new WelcomePagerAdapter(pages);
				this.viewPager.setAdapter(this.pagerAdapter);
				this.viewPager.setOnPageChangeListener(this);
				return;
			}
			int imageResId = imageResIds[k];
			View page = getActivity().getLayoutInflater()
					.inflate(R.layout.item_welcome, null);
			((ImageView) page.findViewById(R.id.welcome_item_image))
					.setImageResource(imageResId);
			pages.add(page);
		}
	}

	@Override
	protected final void onDataLoaded(int paramInt, ModelItem paramModelItem) {
	}

	@Override
	protected final void onLoadError(Context paramContext, int paramInt,
			ApiException paramApiException) {
	}

	@Override
	public final void onClick(View paramView) {
		// Buttons are matched by identity against the stored references.
		if (paramView == this.enterButton) {
			WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
					.addTrack(1200, 120000001, 1);
			startActivity(new Intent(getActivity(), MainActivity.class));
			getActivity().finish();
		}else if (paramView == this.loginButton){
			WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
					.addTrack(1200, 120000002, 1);
			Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
			loginIntent.putExtra("Welcome", true);
			// Unlike enter, login does not finish the activity, so going back returns to this
			// screen.
			startActivity(loginIntent);
		}
		// Runs after either button branch.
		WinContext.getInstance().setFirstOpen(false);
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (this.showIndicator) {
			updateIndicator(position);
		}
	}

	@Override
	public final void onPageSelected(int paramInt) {
	}

	/**
	 * Uses the prebuilt page views themselves as page keys: instantiateItem adds the view at index
	 * 0 and returns it, isViewFromObject compares by identity, and destroyItem removes it, so
	 * views are reused, never re-inflated.
	 */
	public final class WelcomePagerAdapter extends android.support.v4.view.PagerAdapter {
		private List<View> pages;

		public WelcomePagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public final void destroyItem(View paramView, int paramInt, Object paramObject) {
			((ViewPager) paramView).removeView(this.pages.get(paramInt));
		}

		@Override
		public final int getCount() {
			// A null list counts as zero pages.
			return this.pages == null ? 0 : this.pages.size();
		}

		@Override
		public final boolean isViewFromObject(View paramView, Object paramObject) {
			if (paramView == paramObject){
				return true;
			}
			return false;
		}

		@Override
		public final Object instantiateItem(View paramView, int paramInt) {
			((ViewPager) paramView).addView(this.pages.get(paramInt), 0);
			return this.pages.get(paramInt);
		}
	}

	private void updateIndicator(int paramInt) {
		// For page 0 every indicator gets the light image, for any other page every indicator gets
		// the dark one; with one indicator and position 1 it turns dark.
		for (int i = 0;; ++i) {
			if (i > -1 + this.indicatorViews.length)
				return;
			if (paramInt == 0)
				this.indicatorViews[i]
						.setImageResource(R.drawable.welcome_light);
			else
				this.indicatorViews[i]
						.setImageResource(R.drawable.welcome_dark);
		}
	}

	@Override
	public final void onEvent(EventSource source, byte group, byte state,
			Object data) {
		// The null check skips finishing when the fragment is no longer attached to an activity.
		if ((group == 0) && (state == 2) && (getActivity() != null))
			getActivity().finish();
	}

	@Override
	public final void onDestroyView() {
		// Removes the listener added in onCreate so finished fragments stop receiving events.
		WinContext.getInstance().getLogicRegistry().getAccountManager()
				.removeListener(this);
		super.onDestroyView();
	}
}
