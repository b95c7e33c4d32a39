/*
 * Hosts a subclass fragment inside a full-screen FrameLayout that has the popup background and
 * finishes the activity when clicked. It submits user tracks and pauses the status alarm when the
 * user leaves, and resumes the alarm in onResume. finish clears the app context's click-repeat
 * flag before closing.
 */
package cn.com.prinofen.win;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.prinofen.win.app.WinContext;

/**
 * 需要给  Activity 设置透明背景,并且需要点击空白处关闭Activity的使用 
 */
public abstract class BasePopupFragmentActivity extends FragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		FrameLayout layout = new FrameLayout(this);
		// This id is the container that the transaction below adds the fragment into.
		layout.setId(android.R.id.empty);
		layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		layout.setBackgroundResource(R.color.pop_bg);
		setContentView(layout);
		// Clicks that no child view handles reach this layout and finish the activity.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		}); 
		
		// 开启事务，放入子类的 Fragment 并提交
		if (savedInstanceState == null) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Only a fresh start adds a fragment; after a configuration change the restored one
		// is kept.
		transaction.add(android.R.id.empty, createFragment());
		transaction.commit();
		}
	}

	/**
	 * 给子类创建 Fragment 对象
	 */
	protected abstract Fragment createFragment();
	
	@Override
	protected void onUserLeaveHint() {
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic().submitTracks();
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic().submitTracks();
		WinContext.getInstance().getLogicRegistry().getStatusNotifier().pauseAlarm();
		super.onUserLeaveHint();
	}
	
	@Override
	protected void onResume() {
		WinContext.getInstance().getLogicRegistry().getStatusNotifier().resumeAlarm();
		super.onResume();
	}
	
	 /**
     * 设置点击重复按钮状态
     */
	@Override
	public void finish() {
		// The flag is cleared on every call to finish, including the one made by the background
		// click.
		WinContext.getInstance().setClickRepeat(false);
		super.finish();
	}
	
}
