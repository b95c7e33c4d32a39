/*
 * Runs under the application class the manifest names, so WinContext already exists when each test
 * starts. A LocalApi started in setUp points the server URLs at a loopback port and is stopped in
 * tearDown. The first test checks the context; the second fires the first scheduled alarm and
 * reads which service it started; the third starts StatusMessageService itself with a served
 * notification answer and waits on a latch until the notify logic reports back. The third then
 * checks the parsed count, a new alarm and the released wake lock.
 */
package cn.com.prinofen.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.logic.StatusNotifier;
import cn.com.prinofen.win.services.StatusMessageService;

import com.renrelor.event.EventListener;
import com.renrelor.event.EventSource;
import com.sun.net.httpserver.HttpExchange;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The application of the manifest builds WinContext, whose status alarm wakes StatusReceive,
 * which starts StatusMessageService, which polls the notifications into StatusNotifier.
 */
@RunWith(RobolectricTestRunner.class)
public class WinApplicationTest {

	/**
	 * A new loopback server per test; a key that no test serves answers 404.
	 */
	private LocalApi api;
	private Application app;

	@Before
	public void setUp() throws Exception {
		api = new LocalApi();
		// Robolectric's application instance, the one built from the manifest.
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		api.stop();
	}

	@Test
	public void applicationBuildsTheContextWithItsRegistryAndApi() {
		assertTrue(app instanceof WinApplication);
		WinContext context = WinContext.getInstance();
		assertSame(app, context.getBaseContext());
		assertNotNull(context.getNotificationManager());
		// Every module is attached: attach ends with group 30 in state 2.
		assertEquals(2, context.getLogicRegistry().getAccountManager().getState(30));
		// The same group and state hold for the system notify logic as for the account manager.
		assertEquals(2, context.getLogicRegistry().getSystemNotifyLogic().getState(30));
	}

	@Test
	public void pollAlarmStartsTheStatusService() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The application has already scheduled the status alarm by the time the test reads it.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);

		// Sending the alarm's PendingIntent broadcasts to the receiver, which only runs once the
		// main looper is idled.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(StatusMessageService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void statusServicePollsAndRearmsTheAlarm() throws Exception {
		api.serve("notification", new LocalApi.Answer() {
			@Override
			public String answer(HttpExchange exchange) {
				// A notification body whose new_friend_invite_count of 2 is read back later
				// through getFriendInviteCount.
				return "{\"statusMessage\":{\"new_friend_invite_count\":2},\"domain\":\"\",\"version\":\"0\"}";
			}
		});
		// The poll answers on another thread, so the test waits on a latch, at most 10 seconds,
		// instead of idling the looper.
		final CountDownLatch answered = new CountDownLatch(1);
		// Counts down on the first event of group 2 whose state is 2 or higher.
		WinContext.getInstance().getLogicRegistry().getSystemNotifyLogic().addListener((byte) 2, new EventListener() {
			@Override
			public void onEvent(EventSource source, byte group, byte state, Object data) {
				if (state >= 2) {
					answered.countDown();
				}
			}
		});
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Takes the alarm scheduled at startup off the shadow's list, so the check at the end only
		// passes if the service scheduled a new one.
		alarms.getNextScheduledAlarm();

		// Creates the service and sends it one start command with flags 0 and start id 1.
		Robolectric.buildService(StatusMessageService.class).create().startCommand(0, 1);
		assertTrue(answered.await(10, TimeUnit.SECONDS));

		StatusNotifier notifier = WinContext.getInstance().getLogicRegistry().getStatusNotifier();
		assertEquals(2, notifier.getStatusMessage().getFriendInviteCount());
		assertNotNull(alarms.getNextScheduledAlarm());
		// The service's wake lock is released once the poll is done.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
