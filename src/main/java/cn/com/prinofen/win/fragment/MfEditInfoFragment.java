/*
 * Lets the user edit their profile on three pager pages (base info, finding, soliloquy) and save
 * them together with the title's done button. Opening the view registers with the profile manager
 * and loads user info; event group 4 then hides the loading view or shows the empty state. Saving
 * collects one object from each page by index. If the portrait path names an existing file, the
 * portrait is uploaded first and its group-10 success sends saveUserInfo. Otherwise saveUserInfo
 * is sent directly. Group-8 success toasts and pops back; failures toast and dismiss the dialog.
 * Tab headers, pager pages and tabBackgrounds share the indexes 0 to 2.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.MFUserInfo;
import cn.com.prinofen.win.models.fastJson.MFTendto;

import com.renrelor.event.EventSource;
import com.renrelor.event.EventListener;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;

import java.io.File;

public class MfEditInfoFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
		BaseInfoFragment.ActivityResultListener, EventListener {

	private View titleBar;
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	private ImageButton leftImageButton;
	private ImageButton rightImageButton;
	private LoadDataView loadingView;
	private ViewPager viewPager;
	private EditPagerAdapter pagerAdapter;
	private LoadingDialog progressDialog;
	private MFUserInfo userInfo;

	private int currentTab = -1;
	private final int tabCount = 3;
	private boolean isFirstLoad = true;
	private int[] tabBackgrounds;
	private TextView[] tabTexts;

	private int initialTab = 0;

	/**
	 * Backgrounds are indexed like the tabs and pages: 0 left, 1 middle, 2 right.
	 */
	public MfEditInfoFragment() {
		tabTexts = new TextView[tabCount];
		tabBackgrounds = new int[tabCount];
		tabBackgrounds[0] = R.drawable.mf_info_edit_tab_left;
		tabBackgrounds[1] = R.drawable.mf_info_edit_tab_middle;
		tabBackgrounds[2] = R.drawable.mf_info_edit_tab_right;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_mf_edit_info, null);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// The root view's clicks also go to onClick, but only the right title button's id is
		// handled there.
		view.setOnClickListener(this);
		titleText = (TextView) view.findViewById(R.id.public_page_title_title);
		leftButton = (Button) view.findViewById(R.id.public_page_title_left_btn);
		rightButton = (Button) view.findViewById(R.id.public_page_title_right_btn);
		leftImageButton = (ImageButton) view.findViewById(R.id.public_page_title_left_imgbtn);
		rightImageButton = (ImageButton) view.findViewById(R.id.public_page_title_right_imgbtn);
		loadingView = (LoadDataView) view.findViewById(R.id.loading_view);

		progressDialog = new LoadingDialog(getActivity());

		// The right title button is the done button that saves every page.
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.mf_info_edit_done);
		rightButton.setOnClickListener(this);
		titleText.setText(R.string.mf_info_edit_title);

		tabTexts[0] = (TextView) view.findViewById(R.id.mf_info_edit_base);
		tabTexts[1] = (TextView) view.findViewById(R.id.mf_info_edit_finding);
		tabTexts[2] = (TextView) view.findViewById(R.id.mf_info_edit_soliloquy);
		viewPager = (ViewPager) view.findViewById(R.id.mf_info_edit_viewpager);
		titleBar = view.findViewById(R.id.mf_title_bar);

		tabTexts[0].setOnClickListener(tabClickListener);
		tabTexts[1].setOnClickListener(tabClickListener);
		tabTexts[2].setOnClickListener(tabClickListener);

		// A limit of 3 covers every page, so no page is destroyed while another is shown.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		pagerAdapter = new EditPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(initialTab);
		// currentTab starts at -1, so this first call always styles the tabs.
		selectTab(initialTab);

		// Registered before the load so its events arrive here; onDestroyView removes the
		// listener.
		WinContext.getInstance().getLogicRegistry().getProfileManager().addListener(this);
		WinContext.getInstance().getLogicRegistry().getProfileManager().loadUserInfo(isFirstLoad);
		// isFirstLoad survives view recreation, so the loading view is shown only on the first
		// creation.
		if (isFirstLoad) {
			isFirstLoad = false;
			loadingView.showLoading();
		}
	}

	/**
	 * Tab taps switch pages without animation and style the tab at once; the onPageSelected that
	 * follows finds currentTab already set and does nothing.
	 */
	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == tabTexts[0]) {
				viewPager.setCurrentItem(0, false);
				selectTab(0);
			} else if (v == tabTexts[1]) {
				viewPager.setCurrentItem(1, false);
				selectTab(1);
			} else if (v == tabTexts[2]) {
				viewPager.setCurrentItem(2, false);
				selectTab(2);
			}

		}
	};

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to every page, since activities started through onResult report
		// back to this fragment.
		if (pagerAdapter != null && pagerAdapter.fragments != null) {
			for (BaseInfoFragment fragment : pagerAdapter.fragments) {
				if (fragment != null) {
					fragment.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (WinContext.getInstance().isClickRepeat()) {
			return;
		}
		switch (v.getId()) {
		case R.id.public_page_title_right_btn: {
			// Page results are cast by index: page 0 gives MFUserInfo, page 1 MFTendto and page 2
			// the introduction String.
			Object[] objs = new Object[3];
			for (int i = 0; i < 3; i++) {
				BaseInfoFragment fragment = pagerAdapter.fragments[i];
				if (fragment != null) {
					objs[i] = fragment.buildTendto();
					if (objs[i] == null) {
						// a page returned no data; nothing is saved
						return;
					}
				}
			}
			// The dialog stays up until an event in group 8 or 10 dismisses it.
			progressDialog.show();

			userInfo = (MFUserInfo) objs[0];
			MFTendto tendto = (MFTendto) objs[1];
			String introduction = (String) objs[2];

			// The portrait path is taken out of userInfo before saving. If the file exists it is
			// uploaded first, and the type-10 success event then sends saveUserInfo.
			String path = userInfo.getSmallPortrait();
			userInfo.setSmallPortrait(null);
			userInfo.setIntroduction(introduction);
			userInfo.setMfTendto(tendto);
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				if (file.exists()) {
					WinContext.getInstance().getLogicRegistry().getProfileManager().uploadPortrait(file);
					return;
				}
			}
			WinContext.getInstance().getLogicRegistry().getProfileManager().saveUserInfo(userInfo);
		}
			break;
		}
	}

	@Override
	public final void onResult(Intent intent, int requestCode) {
		// Starts activities for the base-info page, whose results come back through
		// onActivityResult.
		startActivityForResult(intent, requestCode);
	}

	private final class EditPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Pages are kept here, replaced by any restored instances the pager attaches, so
		 * selectTab, onClick and onActivityResult can reach them directly; getItem always
		 * returns these instances.
		 */
		final BaseInfoFragment[] fragments = new BaseInfoFragment[3];

		public EditPagerAdapter(FragmentManager fm) {
			super(fm);
			fragments[0] = new MFBaseInfoFragment();
			fragments[1] = new MFFindingInfoFragment();
			fragments[2] = new SoliloquyInfoFragment();
			// Only the base-info page gets the result listener, so only it can start activities
			// through onResult.
			fragments[0].setResultListener(MfEditInfoFragment.this);
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Fragment getItem(int index) {
			return fragments[index];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Restored pages replace the constructor's instances, and page 0 gets the result
			// listener again, so the array always matches what the pager shows.
			BaseInfoFragment fragment = (BaseInfoFragment) super.instantiateItem(container, position);
			fragments[position] = fragment;
			if (position == 0) {
				fragment.setResultListener(MfEditInfoFragment.this);
			}
			return fragment;
		}

	}

	private void selectTab(int pos) {
		if (currentTab != pos) {
			for (int i = 0; i < tabCount; i++) {
				TextView textView = tabTexts[i];
				// For example pos 1 gives tab 1 the middle background and red text, while tabs 0
				// and 2 lose their backgrounds and turn white; each page is told whether it is
				// visible.
				boolean status = i == pos;
				if (status) {
					textView.setBackgroundResource(tabBackgrounds[i]);
				} else {
					textView.setBackgroundDrawable(null);
				}

				textView.setTextColor(getResources()
						.getColor(status ? R.color.mf_tab_header_red : R.color.mf_tab_header_white));

				BaseInfoFragment fragment = pagerAdapter.fragments[i];
				if (fragment != null) {
					fragment.onVisibilityChanged(status);
				}
			}
			currentTab = pos;
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int pos) {
		// Swiping calls selectTab, so the headers follow the pager.
		selectTab(pos);
	}

	@Override
	protected final void onDataLoaded(int requestId, ModelItem result) {

	}

	@Override
	protected final void onLoadError(Context context, int requestId, ApiException exception) {

	}

	@Override
	public final void onDestroyView() {
		// Paired with addListener in onViewCreated; group 8 success may already have removed it.
		WinContext.getInstance().getLogicRegistry().getProfileManager().removeListener(this);
		super.onDestroyView();
	}

	@Override
	public final void onEvent(EventSource source, byte group, byte state, final Object data) {

		// Group 8 is the user-info update: on success the fragment stops listening, then toasts and
		// pops back on the handler thread.
		if (group == 8) {
			// Failure keeps the listener, so a later save attempt still reports here.
			if (state == 2) {
				WinContext.getInstance().getLogicRegistry().getProfileManager().removeListener(this);
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToastRes(getActivity(), R.string.mf_info_base_upload_info_success);
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						popBack();
					}
				});
			} else if (state == 3) {
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						if (data instanceof ApiException) {
							ToastUtil.showToast(getActivity(), data.toString());
						} else {
							ToastUtil.showToastRes(getActivity(), R.string.mf_info_base_upload_info_fail);
						}
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}
				});
			}

		} else if (group == 4) {
			// Group 4 is the user-info load; loading state 1 is the only state acted on, so a late
			// result does not overwrite another view state.
			if (state == 2) {
				if (loadingView != null) {
					if (loadingView != null && loadingView.getState() == 1) {
						// The view update is posted to the loading view, which runs it on the UI
						// thread.
						loadingView.post(new Runnable() {
							@Override
							public void run() {
								loadingView.hide();
							}
						});
					}
				}
			} else if (state == 3) {
				if (loadingView != null && loadingView.getState() == 1) {
					loadingView.post(new Runnable() {
						@Override
						public void run() {
							// An ApiException's text is shown in the empty state; other failures
							// pass null.
							String hintInfo = null;
							if (data instanceof ApiException) {
								ApiException exception = (ApiException) data;
								hintInfo = exception.toString();
							}

							loadingView.showEmpty(hintInfo);
						}
					});
				}
			}
		} 
		else if (group == 10) {
			// Group 10 is the portrait upload; its success continues the save chain with the
			// pending userInfo.
			if (state == 2) {
				// The upload's success sends saveUserInfo from the event callback, so group 8 then
				// ends the save.
				WinContext.getInstance().getLogicRegistry().getProfileManager().saveUserInfo(userInfo);
			} else if (state == 3) {

				// A failed upload stops the chain: user info is not saved and the dialog is
				// dismissed.
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						if (data instanceof ApiException) {
							ToastUtil.showToast(getActivity(), data.toString());
						} else {
							ToastUtil.showToastRes(getActivity(), R.string.mf_info_base_upload_portrait_fail);
						}
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}
				});

			}
		}
	}
}
