package cn.com.prinofen.win;

import android.net.Uri;
import android.support.v4.app.FragmentTransaction;

import cn.com.prinofen.win.fragment.UserFeedFragment;

/**
 * Another user's page, opened by the links prinofen://cn.com.prinofen.win/userfeed/&lt;id&gt;.
 */
public class UserFeedActivity extends BaseActivity {

	@Override
	protected final void initLayout() {
		setContentView(R.layout.activity_userfeeds);
	}

	@Override
	protected final void initViews() {
		// The user id is the last segment of the link.
		Uri uri = getIntent().getData();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// No back stack entry is added, so Back finishes the activity rather than removing the
		// page.
		ft.add(R.id.userfeeds_layout,
				UserFeedFragment.newInstance(uri.getLastPathSegment()));
		ft.commit();
	}

	@Override
	protected final void initData() {

	}
}
