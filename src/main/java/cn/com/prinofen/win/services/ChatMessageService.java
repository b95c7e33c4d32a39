/*
 * Bound service that calls a MessageListener's onPoll every 30 seconds from a Timer while a client
 * is bound. Clients get the instance through ServiceBinder.getService and then call setListener;
 * ticks before that do nothing. onBind and onRebind schedule the poll task, and onUnbind cancels
 * it.
 */
package cn.com.prinofen.win.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 聊天消息后台轮询消息
 * 
 */
public class ChatMessageService extends Service {

	/**
	 * onPoll runs on the Timer's own background thread, not the main thread, so listeners must
	 * move any UI work to the main thread themselves.
	 */
	public static interface MessageListener {
		public void onPoll();
	}

	private Timer pollTimer;

	private ServiceBinder binder;

	private boolean pollingEnabled;

	private MessageListener listener;

	public ChatMessageService() {
		pollTimer = new Timer();
		binder = new ServiceBinder();
		pollingEnabled = true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d("ChatMessageService", "service -- onBind()");
		// A delay of 0 runs the first poll at once; after that it runs every 30000 ms (30 s) with
		// a fixed delay between runs.
		pollTimer.schedule(pollTask, 0L, 30000L);
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("ChatMessageService", "service -- onCreate()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("ChatMessageService", "service -- onDestroy()");
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		Log.d("ChatMessageService", "service -- onRebind()");
		pollTimer.schedule(pollTask, 0L, 30000L);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.d("ChatMessageService", "service -- onUnbind()");
		// cancel stops later runs of this task but leaves pollTimer and its thread in place.
		if (pollTask != null) {
			pollTask.cancel();
		}
		return super.onUnbind(intent);
	}

	public final void setListener(MessageListener listener) {
		this.listener = listener;
	}

	/**
	 * Field initializers run before the constructor body, so pollTask already exists when onBind
	 * schedules it.
	 */
	private TimerTask pollTask = new TimerTask() {
		@Override
		public final void run() {
			// A tick needs both pollingEnabled and a listener; if either is missing, the tick is
			// skipped silently.
			if (pollingEnabled && listener != null) {
				Log.d("ChatMessageService", "task.....");
				listener.onPoll();
			}
		}
	};

	/**
	 * Gives in-process clients the service object itself through the IBinder returned from onBind.
	 */
	public final class ServiceBinder extends Binder {
		public final ChatMessageService getService() {
			return ChatMessageService.this;
		}
	}

}
