/*
 * Builds the square screen from a title bar, a tab strip and a pager with one
 * SquareChannelFragment per channel named in resources. The adapter creates channel fragments on
 * demand and records them in the static channelFragments array, which onPageSelected uses to tell
 * a newly selected channel to load. Each view builds one image cache and hands it to every channel
 * fragment it creates. The title-bar button opens the tag page when the user is logged in;
 * otherwise it offers login first and opens the tag page after the login activity returns with an
 * account logged in.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.prinofen.win.LoginActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.BaseDialog;
import cn.com.prinofen.win.control.SquareViewPager;

import com.renrelor.exception.ApiException;
import com.renrelor.extras.slidingtab.PagerSlidingTabStrip;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.ModelItem;

/**
 * Hosts the channel pager; channel names, spellings and fragments are static and so outlive the
 * views of one instance of this fragment (a new instance starts new channel fragments).
 */
public final class SquareFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private static String[] channelNames = null;
	public static String[] channelSpellings = null;
	private ResourceBitmapCache2 channelModel;
	private static SquareChannelFragment[] channelFragments = null;
	private SquareViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private static ChannelPagerAdapter pagerAdapter;
	private ImageButton rightButton;
	private TextView titleText;

	public static SquareFragment newInstance() {
		// A new main screen builds its own channel pages: those of an earlier one were torn down
		// with it, and added again they would start with an empty list and not load.
		channelFragments = null;
		return new SquareFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		// Read again on each view creation. channelNames sets the page count, and channel
		// fragments index channelSpellings by the same position, so it needs at least as many
		// entries.
		channelNames = getResources().getStringArray(R.array.square_channels);
		channelSpellings = getResources().getStringArray(R.array.square_channels_spell);
		// An existing array is kept, so fragments recorded for an earlier view stay in use unless
		// newInstance cleared the array.
		if (channelFragments == null) {
			channelFragments = new SquareChannelFragment[channelNames.length];
		}
		// Sized to one eighth of Runtime.maxMemory(); for example, a limit of 268435456 gives
		// 33554432.
		channelModel = new ResourceBitmapCache2((int) (Runtime.getRuntime().maxMemory() / 8), WinContext.getInstance().getImageLoader());
		View v = inflater.inflate(R.layout.fragment_square, null);
		tabStrip = (PagerSlidingTabStrip) v.findViewById(R.id.square_tabs);
		viewPager = (SquareViewPager) v.findViewById(R.id.square_viewpager);
		titleText = (TextView) v.findViewById(R.id.public_page_title_title);
		rightButton = (ImageButton) v.findViewById(R.id.public_page_title_right_imgbtn);
		// Uses the child fragment manager, so the channel pages belong to this fragment.
		pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager());
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(R.drawable.btn_square_right_selector);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		rightButton.setOnClickListener(this);
		titleText.setText(R.string.page_tab_title);
		viewPager.setAdapter(pagerAdapter);

		// Page changes reach onPageSelected through the tab strip, which takes over the pager's
		// listener in setViewPager.
		tabStrip.setOnPageChangeListener(this);
		tabStrip.setViewPager(viewPager);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void onDataLoaded(int requestId, ModelItem data) {}

	@Override
	protected void onLoadError(Context ctx, int requestId, ApiException error) {}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		// Channel 0 loads when its view is created, so only later channels are asked to load; a
		// channel not yet built is skipped.
		if (position > 0 && channelFragments[position] != null) {
			channelFragments[position].refreshIfVisible(position);
		}
	}

	@Override
	public void onDestroyView() {
		// Drops the listener and the references to views and the static adapter when the view goes
		// away.
		tabStrip.setOnPageChangeListener((ViewPager.OnPageChangeListener) null);
		viewPager = null;
		tabStrip = null;
		pagerAdapter = null;
		super.onDestroyView();
	}

	private final class ChannelPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
		public ChannelPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return channelNames[position];
		}

		@Override
		public Fragment getItem(int position) {
			// Reuses a recorded fragment; otherwise it creates one with this view's cache.
			if (channelFragments[position] == null) {
				channelFragments[position] = SquareChannelFragment.newInstance(position, channelModel);
			}
			return channelFragments[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Records the fragment actually shown, which may be one the system restored without
			// calling getItem.
			Object item = super.instantiateItem(container, position);
			channelFragments[position] = (SquareChannelFragment) item;
			return item;
		}

		@Override
		public int getCount() {
			return channelNames.length;
		}
	}

	@Override
	public void onClick(View v) {
		// Tag passed to PageTagFragment; onActivityResult passes the same value after login.
		String tag = "page_my";
		switch (v.getId()) {
		case R.id.public_page_title_right_imgbtn:
			if (WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
				Bundle bundle = new Bundle();
				bundle.putString("page_tag", tag);
				startFragment(PageTagFragment.class, bundle,
						R.anim.fragment_slide_bottom_enter, R.anim.fragment_slide_bottom_exit);
			} else {
				final BaseDialog dialog = new BaseDialog(getActivity());
				dialog.setCanceledOnTouchOutside(true);
				dialog.setTitle(R.string.dialog_login_prompt_title);
				dialog.setContentResource(R.string.dialog_login_prompt_info);
				dialog.setNegativeButton(R.string.login_login_str, new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						// Request code 3021 ties the login result to onActivityResult.
						startActivityForResult(intent, 3021);
						dialog.dismiss();
					}
				});
				dialog.setPositiveButton(R.string.setting_changeuser_dialog_button1, new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 3021:
			String tag = "page_my";
			// The result code is not checked; the tag page opens only if the account manager now
			// reports a login.
			if (WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
				Bundle bundle = new Bundle();
				bundle.putString("page_tag", tag);
				startFragment(PageTagFragment.class, bundle,
						R.anim.fragment_slide_bottom_enter, R.anim.fragment_slide_bottom_exit);
			}
			break;

		default:
			break;
		}
	}
}
