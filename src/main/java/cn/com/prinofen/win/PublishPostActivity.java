/*
 * Hosts a PublishFragment3 built from the launch intent's extras.
 */
package cn.com.prinofen.win;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.com.prinofen.win.fragment.PublishFragment3;

public class PublishPostActivity extends BasePopupFragmentActivity {
	@Override
	protected final Fragment createFragment() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		return PublishFragment3.newInstance(bundle);
	}
}
