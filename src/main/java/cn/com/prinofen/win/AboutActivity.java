/*
 * Shows the about screen. initViews writes the version label and makes the shared page title
 * visible with the about title. onResume resumes the status alarm, and onUserLeaveHint submits
 * user tracks and pauses that alarm, each before calling the superclass.
 */
package cn.com.prinofen.win;

import android.view.View;
import android.widget.TextView;

import cn.com.prinofen.win.app.WinContext;

/**
 * 应用简介
 * 
 */
public class AboutActivity extends BaseActivity {

	// 版本号
	private TextView versionText;
	// 顶部标题
	private TextView titleText;

	@Override
	protected final void initLayout() {
		setContentView(R.layout.activity_about);
	}


	@Override
	protected final void initViews() {
		versionText = (TextView) findViewById(android.R.id.text1);
		// The setting_aboutact_v text is used as the format string, and the sys_version text fills
		// its placeholder.
		versionText.setText(String.format(
				getResources().getString(R.string.setting_aboutact_v),
				getResources().getString(R.string.sys_version)));
		titleText = (TextView) findViewById(R.id.public_page_title_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.setting_about);
	}

	@Override
	protected final void initData() {
		
	}
	
	@Override
	protected void onResume() {
		WinContext.getInstance().getLogicRegistry().getStatusNotifier().resumeAlarm();
		super.onResume();
	}

	@Override
	protected void onUserLeaveHint() {
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic().submitTracks();
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic().submitTracks();
		WinContext.getInstance().getLogicRegistry().getStatusNotifier().pauseAlarm();
		super.onUserLeaveHint();
	}
}
