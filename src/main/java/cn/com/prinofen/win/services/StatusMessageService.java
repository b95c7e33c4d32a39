package cn.com.prinofen.win.services;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.com.prinofen.win.app.WinContext;

import com.renrelor.event.EventSource;
import com.renrelor.event.EventListener;

public class StatusMessageService extends WakeLockService implements EventListener {

	/**
	 * Holds a wake lock until the friend status answer arrives in onEvent or the service is
	 * destroyed.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d("*******", "onStartSrvice");
		acquireWakeLock();
		// 注册好友状态改变观察者
		WinContext.getInstance().getLogicRegistry().getSystemNotifyLogic().addListener(this);
		WinContext.getInstance().getLogicRegistry().getSystemNotifyLogic().fetchNotify();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		Log.d("*******", "stopservice");
		WinContext.getInstance().getLogicRegistry().getSystemNotifyLogic().removeListener(this);
		stopSelf();
		releaseWakeLock();
		super.onDestroy();
	}

	@Override
	public final void onEvent(EventSource source, byte group, byte state, Object data) {
		// Only group 2 with state 2 or 3 ends the work; other notifications keep the service and
		// the lock alive.
		if (group == 2 && (state == 2 || state == 3)) {
			Log.d("*******", "onNotify");
			WinContext.getInstance().getLogicRegistry().getStatusNotifier().advancePoll();
			stopSelf();
			releaseWakeLock();
		}
	}
}
