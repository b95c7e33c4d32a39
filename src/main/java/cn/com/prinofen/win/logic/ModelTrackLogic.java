/*
 * Posts one device statistics report to the stats URL through the request manager taken in
 * onAttach. postTrack sends it only for a logged-in account and fills UserId from the account
 * manager, while postGuestTrack skips the login check and sends UserId "0". Both build the same
 * form parameters from app resources, Build fields, screen size, the stored user agent and the
 * telephony device id, and the answers are only logged.
 */
package cn.com.prinofen.win.logic;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;

import com.renrelor.exception.ApiException;
import com.renrelor.oauth.ApiRequest;
import com.renrelor.oauth.RequestManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ModelTrackLogic extends ServiceLogic {
	RequestManager requestManager;

	@Override
	protected final void onAttach(WinContext context){
		this.requestManager=context.getRequestManager();
	}

	@Override
	protected final void onDetach() {
	}

	/**
	 * 发送终端统计
	 */
	public final void postTrack() {
	    Log.d("ModelTrackLogic", "postTrack");
	    // Returns before any parameter is built, so nothing is sent while logged out.
	    if(!WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()){
	    	return;
	    }
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("OEMTag_Id", WinContext.getInstance()
				.getResources().getString(R.string.sys_channel)));
		params.add(new BasicNameValuePair("ClientVersion", WinContext
				.getInstance().getResources().getString(R.string.sys_version)));
		params.add(new BasicNameValuePair("OperatingSystem", "android"));
		params.add(new BasicNameValuePair("FirmwareVersion",
				Build.VERSION.RELEASE));
		params.add(new BasicNameValuePair("Screen", WinContext.getInstance()
				.getScreenSize()));
		// Brand, model and device are joined by single spaces, e.g. brand A, model B and device C
		// give "A B C".
		params.add(new BasicNameValuePair("Model", String.format(
				"%1$s %2$s %3$s", Build.BRAND, Build.MODEL, Build.DEVICE)));
		params.add(new BasicNameValuePair("UserId", WinContext.getInstance()
				.getLogicRegistry().getAccountManager().getUserId()));
		// Read from preferences with a null default, so the pair may carry a null value when no
		// user agent was stored.
		params.add(new BasicNameValuePair("User-Agent", WinContext
				.getInstance().getPreferences().getString("USER-AGENT", null)));
		final TelephonyManager telephonyManager = (TelephonyManager) WinContext
				.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		
		// The device id is read from the telephony service on every call and is not kept between
		// reports.
		params.add(new BasicNameValuePair("IMEI", telephonyManager.getDeviceId() ));

		final ApiRequest request = new ApiRequest(
				URI.create(AppConstants.ServerConfig.statsUrl), params) {

			// The callbacks only log, and neither the result nor the exception is passed on, so
			// callers get no signal about the report.
			@Override
			public final void onSuccess(int id, Object result) {
				Log.d("postTrack", "complete");
			}

			@Override
			public final void onError(int id, ApiException e) {
				Log.d("postTrack", "failure");
			}
		};
		// The built request is queued with requestManager, which is set only in onAttach, so
		// posting needs a prior attach.
		requestManager.addTask(request.buildRequest());	    
	}

	/**
	 * 游客登录时使用
	 */
	public final void postGuestTrack() {

		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("OEMTag_Id", WinContext.getInstance()
				.getResources().getString(R.string.sys_channel)));
		params.add(new BasicNameValuePair("ClientVersion", WinContext
				.getInstance().getResources().getString(R.string.sys_version)));
		params.add(new BasicNameValuePair("OperatingSystem", "android"));
		params.add(new BasicNameValuePair("FirmwareVersion",
				Build.VERSION.RELEASE));
		params.add(new BasicNameValuePair("Screen", WinContext.getInstance()
				.getScreenSize()));
		params.add(new BasicNameValuePair("Model", String.format(
				"%1$s %2$s %3$s", Build.BRAND, Build.MODEL, Build.DEVICE)));
		// A fixed guest id takes the place of the account id, so this path does not read the
		// account manager.
		params.add(new BasicNameValuePair("UserId", "0"));
		params.add(new BasicNameValuePair("User-Agent", WinContext
				.getInstance().getPreferences().getString("USER-AGENT", null)));
		final TelephonyManager telephonyManager = (TelephonyManager) WinContext
				.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		
		params.add(new BasicNameValuePair("IMEI", telephonyManager.getDeviceId() ));

		final ApiRequest request = new ApiRequest(
				URI.create(AppConstants.ServerConfig.statsUrl), params) {

			@Override
			public final void onSuccess(int id, Object result) {
				Log.d("postTrack", "complete");
			}

			@Override
			public final void onError(int id, ApiException e) {
				Log.d("postTrack", "failure");
			}
		};

		
		requestManager.addTask(request.buildRequest());
	}
}
