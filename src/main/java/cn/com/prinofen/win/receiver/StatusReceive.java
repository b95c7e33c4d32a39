/*
 * Starts StatusMessageService for any broadcast it receives; the received intent's action and
 * extras are not passed on.
 */
package cn.com.prinofen.win.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.prinofen.win.services.StatusMessageService;

/**
 * 收到广播后启动状态消息服务
 * 
 */
public class StatusReceive extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent receivedIntent) {
		Log.d("StatusReceive", "Start StatusReceive");
		// An explicit intent naming the service class, so startService targets this app's
		// StatusMessageService directly.
		Intent intent = new Intent();
		intent.setClass(context, StatusMessageService.class);
		context.startService(intent);
	}
}
