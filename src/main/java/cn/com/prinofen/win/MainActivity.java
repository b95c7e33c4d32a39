/*
 * Builds the main screen: five fragment tabs on a tab host, with a sliding side menu behind them.
 * Results from the mobile-config request, the status notifier and the system-notify logic are
 * turned into Handler messages. handleMessage then shows an update dialog, switches tabs, scrolls
 * the tab pager or toggles the chat badge. canSwitchTo sends users who are not logged in to the
 * login screen for tabs that need an account, and onActivityResult switches to the requested tab
 * once that screen returns. The resumed flag is set in onResume and cleared in onStop, so the
 * update dialog is only posted while the screen is in the foreground.
 */
package cn.com.prinofen.win;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.BaseDialog;
import cn.com.prinofen.win.fragment.CircleFragment;
import cn.com.prinofen.win.fragment.FriendsFeedFragment;
import cn.com.prinofen.win.fragment.MakeFriendsFragment;
import cn.com.prinofen.win.fragment.MenuFragment;
import cn.com.prinofen.win.fragment.PopupFragment2;
import cn.com.prinofen.win.fragment.SettingFragment;
import cn.com.prinofen.win.fragment.SquareFragment;
import cn.com.prinofen.win.fragment.UnclosableFragment;
import cn.com.prinofen.win.logic.StatusNotifier;
import cn.com.prinofen.win.logic.SystemNotifyLogic;
import cn.com.prinofen.win.models.OnTabClickInterface;
import cn.com.prinofen.win.models.StatusMessage;
import cn.com.prinofen.win.models.UpdateInfo;
import cn.com.prinofen.win.models.fastJson.SystemNotify;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.event.EventSource;
import com.renrelor.event.EventListener;
import com.renrelor.oauth.ModelCallback;
import com.renrelor.widget.v4.TabHost;
import com.slidingmenu.lib.view.SlidingMenu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class MainActivity extends WinTabActivity implements Handler.Callback, EventListener, ModelCallback, TabHost.OnTabChangeListener {
	/**
	 * Side-menu fragment placed into the behind view's menu_frame container; it is given the
	 * SlidingMenu so it can drive it.
	 */
	private MenuFragment menuFragment;
	/**
	 * Created in onCreate with this activity as its callback, so every message posted here is
	 * handled by handleMessage below.
	 */
	Handler handler;
	/**
	 * Key returned by getMobileConfig; onSuccess ignores any result delivered under a different
	 * key.
	 */
	private int listenerId;
	boolean resumed;
	@Override
	public final void onSuccess(int key, final Object value) {
		final ModelItem data = (ModelItem) value;
		// Only the mobile-config response is acted on. The check is moved onto the UI thread, and
		// message 1024 is posted only if the activity is resumed and the installed version is
		// older than the offered one.
		if (key == listenerId) {
			runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					if (data instanceof UpdateInfo) {
						UpdateInfo updateInfo = (UpdateInfo) data;
						// For example, installed version code 12 with an offered code of 13 gives
						// false, so the update dialog is queued.
						boolean yes = isVersionCurrent(updateInfo);
						if (resumed && !yes) {
							handler.obtainMessage(1024, updateInfo).sendToTarget();
						}
					}
				}

			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		// Hardware volume keys adjust the media stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		List<TabHost.TabSpec> tabSpecs = new ArrayList<>();
		// 集团
		FriendsFeedFragment feedFragment = FriendsFeedFragment.newInstance();
		// 私人交友
		MakeFriendsFragment makeFriendsFragment = MakeFriendsFragment.newInstance();
		CircleFragment circleFragment = CircleFragment.newInstance();
		// 设置
		SettingFragment settingFragment = new SettingFragment();
		// page
		SquareFragment squareFragment = SquareFragment.newInstance();

		// Every tab indicator shares this text size, color list, padding and drawable padding.
		float textSize = getResources()
				.getDimension(R.dimen.px_to_dip_15);
		// text state
		
		
		XmlResourceParser colorXml = getResources().getXml(R.color.slave_text_color_selector);
		// Stays null if the selector XML fails to parse; every tab is then given a null color
		// list.
		ColorStateList tabTextColors = null;
		try {
			tabTextColors = ColorStateList.createFromXml(
					getResources(), colorXml);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		int drawablePadding = (int) getResources().getDimension(R.dimen.px_to_dip_1);
		int iconLeftMargin = (int) getResources().getDimension(R.dimen.px_to_dip_10);
		// The value held in iconLeftMargin goes into the top slot of this Rect (left, top, right,
		// bottom); the badge margin is all zero.
		Rect iconPadding = new Rect(0, iconLeftMargin, 0, 0);
		Rect iconBadgeMargin = new Rect(0, 0, 0, 0);
		
		// onTabChanged and canSwitchTo compare against these literal tag strings, so a renamed tag
		// has to be changed there as well.
		String group = "GROUP";
		tabSpecs.add(getTabHost().newTabSpec(group).setIndicator(
				getResources().getString(R.string.firend_tab_title),
				getResources().getDrawable(
						R.drawable.slave_icon_news_selector), textSize, tabTextColors,iconPadding,iconBadgeMargin, drawablePadding).setContent(feedFragment));

		String makeFriends = "MAKE_FRIENDS";
		tabSpecs.add(getTabHost().newTabSpec(makeFriends).setIndicator(
				getResources().getString(R.string.personal_friend_tab_title),
				getResources().getDrawable(
						R.drawable.slave_icon_friends_selector), textSize, tabTextColors,iconPadding,iconBadgeMargin, drawablePadding)
				.setContent(makeFriendsFragment));

		String circle = "CIRCLE";
		tabSpecs.add(getTabHost().newTabSpec(circle).setIndicator(
				getResources().getString(R.string.circle_tab_title),
				getResources().getDrawable(
						R.drawable.slave_icon_circle_selector), textSize, tabTextColors,iconPadding,iconBadgeMargin, drawablePadding)
				.setContent(circleFragment));

		String page = "PAGE";
		tabSpecs.add(getTabHost().newTabSpec(page).setIndicator(
				getResources().getString(R.string.page_tab_title),
				getResources().getDrawable(
						R.drawable.slave_icon_page_selector), textSize, tabTextColors,iconPadding,iconBadgeMargin, drawablePadding)
				.setContent(squareFragment));

		String setting = "SETTING";
		tabSpecs.add(getTabHost().newTabSpec(setting).setIndicator(
				getResources().getString(R.string.setting_tab_title),
				getResources().getDrawable(
						R.drawable.slave_icon_more_selector), textSize, tabTextColors,iconPadding,iconBadgeMargin, drawablePadding)
				.setContent(settingFragment));
		
		// Tab order matters: index 1 is the MAKE_FRIENDS tab, whose icon onResume and onEvent
		// treat as the unread chat badge.
		build(tabSpecs);

		// Created after build(); onSuccess, onEvent and onActivityResult all post to it.
		handler = new Handler(this);

		// set the Behind View
		setBehindContentView(getLayoutInflater().inflate(
				R.layout.menu_frame_test, null));
		// setBehindContentView must run first, so that R.id.menu_frame exists when the menu
		// fragment is added to it.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		menuFragment = new MenuFragment();
		ft.add(R.id.menu_frame, menuFragment);
		ft.commit();

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		menuFragment.setSlidingMenu(sm);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		// Logged-in users keep touch mode 1; the logged-out branch below switches to mode 2.
		sm.setTouchModeAbove(1);
		// onTabChanged is called by hand after 500 ms because the tab-change listener is only
		// registered further down. Without this call, the starting GROUP tab would never record
		// its track.
		if (WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
			selectTab(group);
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					onTabChanged(group);
				}
			}, 500);
		} else {
			// Logged-out users start on PAGE, one of the tabs that canSwitchTo lets through
			// without logging in.
			selectTab(page);
			getSlidingMenu().setTouchModeAbove(2);
		}

		getTabHost().setOnTabChangedListener(this);
		listenerId = WinContext.getInstance().getNotificationManager().getMobileConfig(this);
		
		// This listener lives from onCreate to onDestroy, while the status-notifier listener is
		// tied to onResume and onPause.
		WinContext.getInstance().getLogicRegistry().getSystemNotifyLogic()
				.addListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 9 is the login screen launched by canSwitchTo. On result code 1, the tab tag it
		// returns in TAB_TAG is switched to 300 ms later through message 1027. Request 10
		// re-switches to the current tab in the same way.
		if (requestCode == 9
				&& resultCode == 1) {
			String nextTag = data.getStringExtra("TAB_TAG");
			handler.sendMessageDelayed(handler.obtainMessage(1027, nextTag), 300);
		} else if(requestCode == 10){
			handler.sendMessageDelayed(handler.obtainMessage(1027, getTabHost().getCurrentTabTag()), 300);
		}
	}
	
	@Override
	protected void onUserLeaveHint() {
		// When the user leaves the app, pending user tracks are submitted and the status alarm is
		// paused; onResume resumes it.
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
				.submitTracks();
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
				.submitTracks();
		
		WinContext.getInstance().getLogicRegistry().getStatusNotifier().pauseAlarm();
		super.onUserLeaveHint();
	}
	@Override
	public final void onError(int source, ApiException e) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume and removed in onPause, so status events are only received
		// while this activity is in front.
		WinContext.getInstance().getLogicRegistry()
				.getStatusNotifier().addListener((byte) 0, this);
		WinContext.getInstance().getLogicRegistry().getStatusNotifier().resumeAlarm();
		resumed= true;
		StatusMessage status = WinContext
				.getInstance().getLogicRegistry().getStatusNotifier().getStatusMessage();
		// Events are missed while paused, so the chat badge is refreshed from the cached status
		// here. If isHaveMsg is false, the badge is left as it was.
		if (status != null && status.isHaveMsg()) {
			TabHost.TabSpec spec = getTabSpecs()
					.get(1);
			if (spec != null && spec.getIcon() != null) {
				if (status.getChatUnReadCount() > 0) {
					spec.getIcon().setVisibility(View.VISIBLE);
					
				} else {
					spec.getIcon().setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected void onPause() {
		WinContext.getInstance().getLogicRegistry()
				.getStatusNotifier().removeListener(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		resumed = false;
	}

	/**
	 * Also returns false when the package lookup fails, so a failed lookup leads to the update
	 * prompt.
	 */
	private boolean isVersionCurrent(UpdateInfo updateInfo) {
		boolean yes = false;
		PackageManager pm = getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			if (info.versionCode >= updateInfo.getVersionCode()) {
				yes = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return yes;
	}

	@Override
	public final void onEvent(EventSource source,
			byte group, byte state, Object data) {
		// Status notifications (group 0) and system notifications (group 2) both update the chat
		// badge; view changes go through message 1029 so they run on the handler's thread.
		if (source instanceof StatusNotifier
				&& group == 0) {
			// Only state 2 carries a StatusMessage to act on; other states are ignored.
			switch (state) {

			case 2:
				if (data instanceof StatusMessage) {
					StatusMessage message = (StatusMessage) data;
					if (message.isHaveMsg()) {
						handler.obtainMessage(
								1025).sendToTarget();
					} else {
						Message message2 = handler.obtainMessage(1026);
						message2.sendToTarget();
					}
					TabHost.TabSpec spec = getTabSpecs()
							.get(1);
					// The badge is set from the unread chat count: 3 posts VISIBLE and 0 posts
					// GONE, both carried in arg1 of message 1029.
					if (spec != null && spec.getIcon() != null) {
						if (message.getChatUnReadCount() > 0) {
							handler.obtainMessage(1029,
									View.VISIBLE, 0, spec.getIcon())
									.sendToTarget();
						} else {
							handler.obtainMessage(1029,
									View.GONE, 0, spec.getIcon()).sendToTarget();
						}
						
					}
				}
				break;
			}
		}else if(source instanceof SystemNotifyLogic && group == 2  && data != null) {
			if(state == 2) {
				// data was checked for null in the branch condition above; a payload that is not a
				// SystemNotify would fail this cast.
				SystemNotify systemNotify = (SystemNotify)data;
				if(systemNotify != null) {
					StatusMessage status2 = systemNotify.getStatusMessage();
					if(status2 != null) {
						TabHost.TabSpec spec = getTabSpecs().get(1);
						if (spec != null && spec.getIcon() != null) {
							if (status2.getChatUnReadCount() > 0) {
								handler.obtainMessage(1029,
										View.VISIBLE, 0, spec.getIcon())
										.sendToTarget();
							} else {
								handler.obtainMessage(1029,
										View.GONE, 0, spec.getIcon()).sendToTarget();
							}
							
						}
					}
				}
			}
		}
	}
	

	@Override
	public boolean handleMessage(Message msg) {
		// Returns true for every message, including what codes with no case here.
		switch (msg.what) {
		// Both buttons dismiss the dialog. The negative button carries the confirm label and also
		// opens the update URL with an ACTION_VIEW intent; the positive button only dismisses.
		case 1024:
			if (msg.obj != null && msg.obj instanceof UpdateInfo) {
				final UpdateInfo info = (UpdateInfo) msg.obj;
				final BaseDialog dialog = new BaseDialog(MainActivity.this);
				dialog.setTitle(R.string.setting_update);
				dialog.setContentText(info.getVersionLog());
				dialog.setNegativeButton(
						R.string.setting_update_btnok,
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Uri uri = Uri.parse(info.getErsionUrl());  
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
								startActivity(intent);
								dialog.dismiss();
							}
						});
				dialog.setPositiveButton(R.string.setting_update_btnccancel,
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
							}
						});
				dialog.show();
			}
			break;
		case 1027:
			getTabHost().switchTab((String) msg.obj);
			break;
		// The pager page is the tab index divided by the column count: with 3 columns, tab 4 is on
		// page 1. The pager scrolls only if it is not already on that page.
		case 1028:
			int nzzTabIndex  = getTabHost().getCurrentTab();
			int lastTab = nzzTabIndex / getTabPager().getColumns();
			if (lastTab != getTabPager().getCurrentPage()) {
				getTabPager().scrollToPage(lastTab);
			}
			break;
		// obj is the tab icon view and arg1 the View visibility constant chosen in onEvent.
		case 1029:
			ImageView badge = (ImageView) msg.obj;
			badge.setVisibility(msg.arg1);
			break;
		}
		return true;
	}
	@Override
	public final void onTabChanged(String tabTag) {
		if (tabTag.equals("GROUP")) {
			WinContext.getInstance().getLogicRegistry()
					.getUserTrackLogic()
					.addTrack(
							1202,
						120200008, 1);
		} else if (tabTag.equals("MAKE_FRIENDS")) {
			// this tab is not recorded
		} else if (tabTag.equals("PAGE")) {
			WinContext.getInstance().getLogicRegistry()
					.getUserTrackLogic()
					.addTrack(
							1202,
						120200011, 1);
		} else if (tabTag.equals("CIRCLE")) {
			WinContext.getInstance().getLogicRegistry()
					.getUserTrackLogic()
					.addTrack(
							1202,
						120200010, 1);
		} else if (tabTag.equals("SETTING")) {
			WinContext.getInstance().getLogicRegistry()
					.getUserTrackLogic()
					.addTrack(
							1202,
						120200012, 1);
		}
	}

	@Override
	public final boolean canSwitchTo(final String tabTag) {
		if (tabTag.equals(getTabHost().getCurrentTabTag())) {
			Fragment f = getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
			if (f instanceof UnclosableFragment) {
				((UnclosableFragment) f).refresh();
			} else if(f instanceof PopupFragment2){
				((PopupFragment2)f).onShow();
			} else if(f instanceof OnTabClickInterface){
				((OnTabClickInterface)f).onTabClick();
			}
		}
		// false when the switch is taken over by the login screen
		if (tabTag.equals("SCHOOL") || tabTag.equals("SETTING") || tabTag.equals("PAGE")) {
			return true;
		}
		boolean hasLogin = WinContext.getInstance()
		.getLogicRegistry().getAccountManager()
		.isLoggedIn();
		if (hasLogin) {
			return true;
		} else {
			// 跳转到登录界面
			Intent intent = new Intent(MainActivity.this, LoginActivity.class);
			intent.putExtra("TAB_TAG", tabTag);
			startActivityForResult(intent, 9);
			return false;
		}
	}
	
	@Override
	public final void onBackKeyPressed() {
		// The exit prompt is offered only while the sliding menu is not showing.
		if (!getSlidingMenu().isMenuShowing()) {
			// The negative button, labelled with the title string, performs the exit: it shuts
			// down the WinContext, clears the image cache and finishes the activity. The positive
			// button only dismisses.
			final BaseDialog baseDialog = new BaseDialog(MainActivity.this);
			baseDialog.setTitle(R.string.exit_app_dialog_title);
			baseDialog.setContentResource(R.string.exit_app_dialog_content);
			baseDialog.setPositiveButton(
					R.string.exit_app_dialog_cancel, new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							baseDialog.dismiss();
						}
					});
			baseDialog.setNegativeButton(
					R.string.exit_app_dialog_title, new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							WinContext.getInstance().shutdown();
							ImageUtils.clearCache();
							baseDialog.dismiss();
							finish();
						}
					});
			baseDialog.show();
		}
	}
	
	@Override
	protected void onDestroy() {

		// Removes the system-notify listener added in onCreate.
		WinContext.getInstance()
				.getLogicRegistry().getSystemNotifyLogic()
				.removeListener(this);
		super.onDestroy();
	}

}
