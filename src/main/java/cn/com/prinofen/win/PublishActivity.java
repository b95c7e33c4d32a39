/*
 * Opens one of two publish fragments, chosen by the "PublishType" extra.
 */
package cn.com.prinofen.win;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.com.prinofen.win.fragment.PublishFragment;
import cn.com.prinofen.win.fragment.PublishFragment2;

public class PublishActivity extends BasePopupFragmentActivity {

	int publishType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent data = getIntent();
		Bundle bundle = data.getExtras();
		// Read before super.onCreate, so the field is already set if the base class builds the
		// fragment there.
		publishType = bundle.getInt("PublishType");
		super.onCreate(savedInstanceState);
	}
	@Override
	protected final Fragment createFragment() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Types 11 and 44 get PublishFragment2; any other value gets PublishFragment, including
		// the 0 that getInt returns when the key is missing. The full extras bundle is passed on
		// in both cases.
		if(publishType == 11 || publishType == 44) {
			return PublishFragment2.newInstance(bundle);
		}
		return PublishFragment.newInstance(bundle);
	}
}
