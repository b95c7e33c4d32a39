package cn.com.prinofen.win;

import android.net.Uri;
import android.support.v4.app.f;

import cn.com.prinofen.win.fragment.PersonalFeedsFragment;

public class PersonalFeedsActivity extends BaseActivity {

	@Override
	protected final void initLayout() {
		setContentView(R.layout.activity_userfeeds);
	}

	@Override
	protected final void initViews() {
		// The data URI must be set or this throws; its last segment is read but not used.
		Uri uri = getIntent().getData();
		uri.getLastPathSegment();
		f ft = c().a();
		ft.a(R.id.userfeeds_layout,
				PersonalFeedsFragment.newInstance());
		ft.a();
	}

	@Override
	protected final void initData() {

	}
}
