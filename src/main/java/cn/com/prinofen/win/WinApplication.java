package cn.com.prinofen.win;

import android.app.Application;

import cn.com.prinofen.win.app.WinContext;

/**
 * The application named in the manifest: builds the app context (WinContext) on the main thread
 * before any activity, service or receiver runs, since they all reach it through
 * WinContext.getInstance().
 */
public class WinApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// The instance is not kept here; code reaches it only through WinContext.getInstance().
		new WinContext(this);
	}
}
