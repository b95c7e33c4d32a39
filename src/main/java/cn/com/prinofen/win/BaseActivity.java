/*
 * Base class for activities. onCreate routes the volume keys to the media stream, removes the
 * title bar, and then calls initLayout, initViews and initData in that order, so subclasses set
 * their content before looking up views. Leaving the app submits user tracks and pauses the status
 * alarm, and resuming starts the alarm again.
 */
package cn.com.prinofen.win;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import cn.com.prinofen.win.app.WinContext;

/**
 * Activity基类
 * 
 */
public abstract class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置音量调整按钮
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The window feature must be requested before any content is set, which happens in
		// initLayout. Requesting it after content has been added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initLayout();
		initViews();
		initData();
	}

    /**
     * 初始化布局
     */
    protected abstract void initLayout();

    /**
     * 初始化视图组件，如findViewById，OnClick　Logic等
     */
    protected abstract  void initViews();

    /**
     * 初始化数据,如 Logic 类的使用
     */
    protected abstract  void initData();
	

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

}
