/*
 * Hosts one fragment, chosen by the string stored under "argument_string" in the launch intent's
 * extras. createFragment returns null for any tag it does not know.
 */
package cn.com.prinofen.win;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.fragment.BaseFragment;
import cn.com.prinofen.win.fragment.FriendInviteFragment2;
import cn.com.prinofen.win.fragment.FriendRecommendFragment;
import cn.com.prinofen.win.fragment.FriendSearchFragment;
import cn.com.prinofen.win.fragment.PersonalFeedsFragment;

public class PersnalMessageActivity extends BaseFragmentActivity {
	@Override
	protected final int getEnterAnim() {
		return 0;
	}
	@Override
	protected final int getExitAnim() {
		return 0;
	}
	@Override
	protected final Fragment createFragment() {
		Bundle bundle = getIntent().getExtras();
		BaseFragment baseFragment = null;
		String tag = (String) bundle.get("argument_string");
		// Only the friend-message page records a user track (group 1207) when it is created.
		if ("friend_message_page".equals(tag)) {
			baseFragment = FriendInviteFragment2.newInstance();
			WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
			.addTrack(1207, 120700013, 1);	
		} else if ("personal_page".equals(tag)) {
			baseFragment = PersonalFeedsFragment.newInstance();
		} else if ("personal_my_friends".equals(tag)) {
			baseFragment =FriendSearchFragment.newInstance((byte) 0);
		} else if ("personal_recommend_friends".equals(tag)) {
			baseFragment = FriendRecommendFragment.newInstance();
		}
		return baseFragment;
	}
}
