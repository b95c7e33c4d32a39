/*
 * Popup activity that hosts FriendSearchFragment, built from the intent's FOR_RESULT byte, which
 * is 0 when the extra is absent.
 */
package cn.com.prinofen.win;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import cn.com.prinofen.win.fragment.FriendSearchFragment;

public class FriendSearchActivity extends BasePopupFragmentActivity {
	/** 为结果 */
	byte forResult = 0;
	
	protected void onCreate(Bundle savedInstanceState) {
		forResult = getIntent().getByteExtra(
				"FOR_RESULT",
				(byte) 0);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// forResult is read before this call, so it is already set for createFragment.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final Fragment createFragment() {
        return FriendSearchFragment.newInstance(forResult);
	}
}
