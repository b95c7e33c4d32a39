package cn.com.prinofen.win.logic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.StatusMessage;
import cn.com.prinofen.win.receiver.StatusReceive;

/**
 * 负责存储状态消息.提供给全局使用.也负责发送事件.
 */
public final class StatusNotifier extends ServiceLogic {

	StatusMessage statusMessage;
	private Context context;
	private PendingIntent pendingIntent;

	int intervalMinutes = 1;
	long nextPollTime = 0L;
	private boolean paused = true;
	private int pollCount = 0;

	@Override
	protected void onAttach(WinContext applicationContext) {
		context = applicationContext;
		// A single PendingIntent is reused, so each set() replaces the previous alarm and cancel()
		// clears it.
		pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, StatusReceive.class), 0);
	}

	@Override
	protected void onDetach() {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		pendingIntent = null;
	}

	/**
	 * Schedule the next status poll.
	 */
	public void scheduleNextPoll() {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Schedule the next poll if a valid interval is set
		if (intervalMinutes > 0) {
			if (nextPollTime == 0L) {
				// The first alarm fires 2 s after boot-relative now. Afterwards the stored time is
				// reused, and a time in the past fires at once.
				nextPollTime = SystemClock.elapsedRealtime() + 2000;
			}
			if (WinContext.getInstance() != null && WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
				WinContext.getInstance().getLogicRegistry().getSystemNotifyLogic().fetchNotify();
			}
			// ELAPSED_REALTIME_WAKEUP counts time since boot and wakes the device.
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextPollTime, pendingIntent);
		}
	}

	/**
	 * Advance the next status poll by the status poll interval time.
	 */
	public void advancePoll() {
		setState((byte) 0, (byte) 0, null);
		// Get the alarm manager
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Schedule the next poll if a valid interval is set
		if (intervalMinutes > 0) {
			//第一次
			if (nextPollTime == 0L) {
				// On the first call the base is now, so the poll is due at once.
				nextPollTime = SystemClock.elapsedRealtime();
			}
			// Double check
			if (nextPollTime <= SystemClock.elapsedRealtime()) {
				// With intervalMinutes 1, each poll adds 60000 ms. Only one interval is added, so
				// a poll that is late by several intervals is still due.
				nextPollTime += (long) (intervalMinutes * 60000);
				pollCount++;

				//约每20分钟额外拉取一次
				if (pollCount * intervalMinutes + 1 >= 20 && WinContext.getInstance() != null && WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
					WinContext.getInstance().getLogicRegistry().getSystemNotifyLogic().fetchNotify();
					pollCount = 0;
				}
			}
			// If the poll is not yet due, the same time is set again.
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextPollTime, pendingIntent);
		}
	}

	public void setStatusMessage(StatusMessage statusMessage) {
		this.statusMessage = statusMessage;
		setState((byte) 0, (byte) 2, statusMessage);
	}

	public StatusMessage getStatusMessage() {
		return statusMessage;
	}

	public void pauseAlarm() {
		// paused starts as true. Pause cancels only when it is true, and resume acts only when it
		// is false, so the two alternate and repeated calls do nothing.
		if (paused) {
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
		}
		paused = false;
	}

	public void resumeAlarm() {
		if (!paused) {
			// An overdue poll is scheduled at its stored time, which fires immediately. Otherwise
			// the poll is advanced.
			if (intervalMinutes > 0 && SystemClock.elapsedRealtime() > nextPollTime) {
				scheduleNextPoll();
			} else {
				advancePoll();
			}
		}
		paused = true;
	}

	public void clearChatUnreadCount() {
		if (statusMessage != null) {
			// Unlike the other clear methods, this emits no state.
			statusMessage.setChatUnReadCount(0);
		}
	}

	public void clearCommentCount() {
		// Source 0 is reset to 0, so setStatusMessage reports a change even for the same message
		// object.
		setState((byte) 0, (byte) 0, null);
		if (statusMessage != null) {
			statusMessage.setCommentCount(0);
			setStatusMessage(statusMessage);
		}
	}

	public void clearFriendInviteCount() {
		setState((byte) 0, (byte) 0, null);
		if (statusMessage != null) {
			statusMessage.setFriendInviteCount(0);
			setStatusMessage(statusMessage);
		}
	}

	public void clearGroupNotifyCount() {
		setState((byte) 0, (byte) 0, null);
		if (statusMessage != null) {
			statusMessage.setGroupNotifyCount(0);
			setStatusMessage(statusMessage);
		}
	}

	public void clearMentionsCount() {
		setState((byte) 0, (byte) 0, null);
		if (statusMessage != null) {
			statusMessage.setMentionsCount(0);
			setStatusMessage(statusMessage);
		}
	}

	public void clearCircleInviteCount() {
		setState((byte) 0, (byte) 0, null);
		if (statusMessage != null) {
			statusMessage.setCircleInviteCount(0);
			setStatusMessage(statusMessage);
		}
	}
}
