/*
 * Hosts a ChatFragment built from the intent extras, and it slides in and out from the right. When
 * the back key is pressed, the first ChatFragment found in the fragment manager gets returnResult
 * before the normal key handling runs.
 */
package cn.com.prinofen.win;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import cn.com.prinofen.win.fragment.ChatFragment;

import java.util.List;

/**
 * 承载聊天 Fragment 的 Activity
 */
public class ChatActivity extends BaseFragmentActivity {
	
	@Override
	protected final Fragment createFragment() {
		return ChatFragment.newInstance(getIntent().getExtras());
	}

	@Override
	protected final int getEnterAnim() {
		return R.anim.push_right_in;
	}

	@Override
	protected final int getExitAnim() {
		return R.anim.push_right_out;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			if (fragmentManager != null) {
				List<Fragment> listFragments = fragmentManager.getFragments();
				if (listFragments != null) {
					for (int i = 0; i < listFragments.size(); i++) {
						Object fragment = listFragments.get(i);
						if (fragment != null && fragment instanceof ChatFragment) {
							((ChatFragment) fragment).returnResult();
							break ;
						}
					}
				}
			}
		} 
		// The event always reaches the superclass, so the back key still does its default work
		// after returnResult.
		return super.onKeyDown(keyCode, event);
	}

}
