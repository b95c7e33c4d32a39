/*
 * Shows three notice tabs (comments, mentions and group notices) in a TabHost that a
 * TabPagerAdapter links to a ViewPager, each tab carrying a badge. Badge state comes from the
 * StatusNotifier. It is read directly in onCreate and onResume, then kept current by onEvent,
 * which hands each StatusMessage to the Handler so that handleMessage runs updateTabBadges. The
 * notifier listener is added in onResume and removed in onDestroy, where the handler is also
 * cleared so that late events are dropped.
 */
package cn.com.prinofen.win;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.prinofen.win.adapter.TabPagerAdapter;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.TabItemView;
import cn.com.prinofen.win.fragment.CommentFragment;
import cn.com.prinofen.win.fragment.CommentNoticeFragment;
import cn.com.prinofen.win.fragment.TopicReplyFragment;
import cn.com.prinofen.win.logic.StatusNotifier;
import cn.com.prinofen.win.models.StatusMessage;

import com.renrelor.event.EventSource;
import com.renrelor.event.EventListener;

public class MessageNoticeActivity extends FragmentActivity implements
		Handler.Callback, EventListener {
	
	/**
	 * What code for badge-refresh messages; onDestroy removes any that are still pending.
	 */
	private final int refreshWhat = 101;
	private Handler handler;
	private ViewPager viewPager;
	private TabHost tabHost;
	private TextView titleView;
	private TabPagerAdapter tabAdapter;
	private TabItemView commentTab;
	private TabItemView mentionTab;
	private TabItemView groupTab;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_notice_tab);
		
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// A TabHost found by id must have setup() called before tabs are added to it.
		tabHost.setup();
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setBackgroundColor(android.R.color.transparent);
		viewPager.setOffscreenPageLimit(0);
		
		tabAdapter = new TabPagerAdapter(this, tabHost, viewPager);
		
		commentTab = new TabItemView(this);
		final TextView commentView = commentTab.getTextView();
		commentView.setText(R.string.personal_mesage_comment);
		Drawable pinglun_img = getResources().getDrawable(R.drawable.message_notice_tab_comment_selector);
		// setCompoundDrawables uses the bounds as given, so each icon is fixed at 27 by 27 pixels
		// here.
		pinglun_img.setBounds(0, 0, 27, 27);
		commentView.setCompoundDrawables(pinglun_img, null, null, null);
		
		mentionTab = new TabItemView(this);
		final TextView mentionView = mentionTab.getTextView();
		mentionView.setText(R.string.personal_mesage_metions);
		Drawable metion_img = getResources().getDrawable(R.drawable.message_notice_tab_metion_selector);
		metion_img.setBounds(0, 0, 27, 27);
		mentionView.setCompoundDrawables(metion_img, null, null, null);

		groupTab = new TabItemView(this);
		final TextView groupView = groupTab.getTextView();
		groupView.setText(R.string.personal_mesage_group);
		Drawable group_img = getResources().getDrawable(R.drawable.message_notice_tab_group_selector);
		group_img.setBounds(0, 0, 27, 27);
		groupView.setCompoundDrawables(group_img, null, null, null);
		
		// Tabs are added in order as pages 0, 1 and 2: comment, metion and group. onResume relies
		// on indexes 1 and 2.
		tabAdapter.addTab(
				tabHost.newTabSpec("comment").setIndicator(commentTab),
				CommentNoticeFragment.class);
		tabAdapter.addTab(
				tabHost.newTabSpec("metion").setIndicator(mentionTab),
				CommentFragment.class);
		tabAdapter.addTab(
				tabHost.newTabSpec("group").setIndicator(groupTab),
				TopicReplyFragment.class);
		
		
		titleView = (TextView) findViewById(R.id.public_page_title_title);
		titleView.setText(R.string.personal_mesage_aboutme);
		
		// Restores the tab tag saved by onSaveInstanceState after recreation.
		if (savedInstanceState != null) {
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
		
		StatusMessage status = WinContext
				.getInstance().getLogicRegistry().getStatusNotifier()
				.getStatusMessage();
		// Badges are set here only when the status reports pending messages; otherwise they keep
		// their default state.
		if (status != null && status.isHaveMsg()) {
			updateTabBadges(status);
		}
		// Created last; onEvent and onDestroy check for null because the handler is cleared on
		// destroy.
		handler = new Handler(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		WinContext.getInstance().getLogicRegistry()
				.getStatusNotifier().addListener((byte) 0, this);
		WinContext.getInstance().getLogicRegistry().getStatusNotifier().resumeAlarm();
		StatusMessage message = WinContext.getInstance().getLogicRegistry().getStatusNotifier().getStatusMessage();
		if (message != null && message.isHaveMsg()) {
			updateTabBadges(message);;
			// With no pending comments, the pager jumps to the first tab that has items, mentions
			// before group. For example, comments 0, mentions 0 and group 2 moves to page 2; any
			// pending comments leave the page unchanged.
			if(message  != null && message.getCommentCount() <= 0){
				
				if(message.getMentionsCount() > 0){
					viewPager.setCurrentItem(1, true);
				}else if(message.getGroupNotifyCount() > 0){
					viewPager.setCurrentItem(2, true);
				}
			}
			
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tab", tabHost.getCurrentTabTag());
	}
	
	@Override
	public void onDestroy() {
		// Unregistering first stops new events, and then pending refresh messages are removed
		// before the handler is cleared.
		WinContext.getInstance().getLogicRegistry()
		.getStatusNotifier().removeListener(this);
		super.onDestroy();
		if (handler != null) {
			handler.removeMessages(refreshWhat);
			handler = null;
		}
	}

	
	@Override
	public final void onEvent(EventSource source,
			byte group, byte state, Object data) {
		if (source instanceof StatusNotifier
				&& group == 0) {
			switch (state) {
			case 2:
				// handler is null after onDestroy, so events that arrive late are dropped.
				if (data instanceof StatusMessage && handler != null) {
					StatusMessage message = (StatusMessage) data;
					handler.obtainMessage(refreshWhat,
							message).sendToTarget();
				}
				break;
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == refreshWhat && msg.obj != null) {
			updateTabBadges((StatusMessage) msg.obj);
		}
		// Returning false lets the Handler's own handleMessage run after this one.
		return false;
	}
	
	/**
	 * Each badge is visible when its count is above zero and gone otherwise; for example, mentions
	 * 2 shows only the mention badge.
	 */
	private void updateTabBadges(StatusMessage message) {
		commentTab.setBadgeVisibility(message.getCommentCount() > 0 ? View.VISIBLE
				: View.GONE);
		mentionTab.setBadgeVisibility(message.getMentionsCount() > 0 ? View.VISIBLE
				: View.GONE);
		groupTab.setBadgeVisibility(message.getGroupNotifyCount() > 0 ? View.VISIBLE
				: View.GONE);
	}

}
