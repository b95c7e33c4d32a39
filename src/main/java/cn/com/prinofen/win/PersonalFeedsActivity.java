/*
 * Shows a PersonalFeedsFragment inside the activity_userfeeds layout; the launch intent must carry
 * a data URI.
 */
package cn.com.prinofen.win;

import android.net.Uri;
import android.support.v4.app.FragmentTransaction;

import cn.com.prinofen.win.fragment.PersonalFeedsFragment;

public class PersonalFeedsActivity extends BaseActivity {

	@Override
	protected final void initLayout() {
		setContentView(R.layout.activity_userfeeds);
	}

	@Override
	protected final void initViews() {
		// A fragment already in the container, for example one restored after recreation, is kept,
		// so a second copy is not added.
		if (getSupportFragmentManager().findFragmentById(R.id.userfeeds_layout) != null) {
			return;
		}
		Uri uri = getIntent().getData();
		uri.getLastPathSegment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.userfeeds_layout,
				PersonalFeedsFragment.newInstance());
		ft.commit();
	}

	@Override
	protected final void initData() {

	}
}
