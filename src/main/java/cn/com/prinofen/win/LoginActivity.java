/*
 * Popup activity hosting LoginFragment; the TAB_TAG, Welcome and POSITION extras are read before
 * super.onCreate and choose the factory used.
 */
package cn.com.prinofen.win;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.com.prinofen.win.fragment.LoginFragment;

public class LoginActivity extends BasePopupFragmentActivity {
	String tabTag ;
	int position = -1;
	private boolean welcome = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.tabTag = getIntent().getStringExtra("TAB_TAG");
		welcome = getIntent().getBooleanExtra("Welcome", false);
		position = getIntent().getIntExtra("POSITION", -1);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final Fragment createFragment() {
		// POSITION -1 means none was given; with a position the tab tag and position are passed,
		// otherwise the welcome flag is, and a welcome start always uses the tag "GROUP".
		if (position != -1) {
			return LoginFragment.newInstance(tabTag,position);
		} else {
			if(welcome){
				return LoginFragment.newInstance("GROUP", welcome);
			}else{
				return LoginFragment.newInstance(tabTag, welcome);
			}			
		}
	}
	
}
