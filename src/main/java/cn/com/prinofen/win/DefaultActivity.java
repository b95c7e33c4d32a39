/*
 * Launch screen shown full screen. When the installed version code is higher than the stored one,
 * it stores the new code, sets the first-open flag and signs out any logged-in account. It then
 * shows the splash fragment in welcome mode, on the back stack, or in default mode. initData
 * stores the WebView user agent once. The back key opens an exit dialog.
 */
package cn.com.prinofen.win;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;

import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.BaseDialog;
import cn.com.prinofen.win.fragment.SplashFragment;
import cn.com.prinofen.win.utils.ImageUtils;

public class DefaultActivity extends BaseRequestActivity {

	@Override
	protected final void initLayout() {
		Window window = getWindow();
		// 全屏显示
		window.setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_default);
	}


	@Override
	protected final void initViews() {
		final FragmentManager fragmentManager = getSupportFragmentManager();
		// 开启事务
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Fragment fragment = SplashFragment.newInstance();
		Bundle bundle = new Bundle();
		//判断版本号是否发生变化
		try {
			PackageInfo packageInfo =  getPackageManager().getPackageInfo(getPackageName(), 0);
			int currVersionCode = packageInfo.versionCode;
			int lastVersionCode = WinContext.getInstance().getPreferences().getInt("client_version", 0);
			// The stored default is 0, so a fresh install with a positive version code counts as a
			// first open. With 3 stored and 5 installed, the welcome page shows and 5 is saved.
			if(currVersionCode > lastVersionCode){//第一次打开软件
				WinContext.getInstance().setFirstOpen(true);
				SharedPreferences.Editor editor =  WinContext.getInstance().getPreferences().edit();
				editor.putInt("client_version", currVersionCode);
				editor.commit();
				// An account still logged in from the earlier version is signed out.
				if(WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
					WinContext.getInstance().getLogicRegistry().getAccountManager().exitAccount();
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// The flag is read back from the app context, so a true value set before this method also
		// leads to the welcome page.
		if (WinContext.getInstance().isFirstOpen()) { //欢迎页面
			bundle.putInt(SplashFragment.typeKey, SplashFragment.MSG_SHOW_WELCOME);
			fragmentTransaction.add(R.id.welcome_layout, fragment, "STARTFRGMT");
			// Only the welcome page goes on the back stack, and its STARTFRGMT tag lets it be
			// found by tag.
			fragmentTransaction.addToBackStack(null);
		} else {//启动页面
			fragmentTransaction.add(R.id.default_layout, fragment);
			bundle.putInt(SplashFragment.typeKey, SplashFragment.TYPE_DEFAULT);
		}
		// 传入页面类型参数后提交事务
		fragment.setArguments(bundle);
		fragmentTransaction.commit();
	}
	@Override
	protected final void initData() {
		// Runs only while no user agent is stored. Any exception leaves the preference unset, so
		// the next launch tries again.
		if(WinContext.getInstance().getPreferences().getString("USER-AGENT", null) == null){
			try {
				String userAgentString = new WebView(this).getSettings().getUserAgentString();
				Log.d("userAgentString",userAgentString);
				SharedPreferences.Editor editor = WinContext.getInstance().getPreferences().edit();
				editor.putString("USER-AGENT", userAgentString);
				editor.commit();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// True tells the system the back key was consumed, so the activity stays open until the
		// dialog decides. Other keys go to the superclass.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final BaseDialog dialog = new BaseDialog(this);
			dialog.setTitle(R.string.exit_app_dialog_title);
			dialog.setContentResource(R.string.exit_app_dialog_content);
			// The positive button, labelled with the cancel text, only closes the dialog.
			dialog.setPositiveButton(R.string.exit_app_dialog_cancel, new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			// The negative button shuts down the app context, clears the image cache and closes
			// the app.
			dialog.setNegativeButton(R.string.exit_app_dialog_title, new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					WinContext.getInstance().shutdown();
					ImageUtils.clearCache();
					dialog.dismiss();
					finish();
				}
			});
			dialog.show();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
