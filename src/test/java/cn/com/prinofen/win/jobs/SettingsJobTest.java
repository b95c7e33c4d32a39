/*
 * Drives the whole app through AppHost against a stub server whose Store the tests read and write
 * under its own lock. The update test writes a version offer into the store's mobile config before
 * launch, then checks the dialog at start, the one from settings, the download intent that leaves
 * the app, and the up-to-date message once the offered version matches. The second test logs in,
 * waits for stats and tracking posts to land in the store, and clears the image cache. It then
 * re-runs the application's onCreate and relaunches so the status poll brings navigation
 * templates, and finally exits, checking that the status service stopped and no alarm is left.
 */
package cn.com.prinofen.win.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import cn.com.prinofen.win.AboutActivity;
import cn.com.prinofen.win.AppHost;
import cn.com.prinofen.win.MainActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.WinApplication;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.services.StatusMessageService;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.Store;

/**
 * Settings and what runs by itself: the update the server offers, at start and from settings;
 * clearing the cache; the about page; the stats, tracking and navigation that reach the stand-in
 * at the addresses the settings give; and the exit that stops the status polling.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

	/**
	 * A new host per test, created in setUp and stopped in tearDown; its server field gives the
	 * store and base URL.
	 */
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		host = AppHost.start();
	}

	@After
	public void tearDown() {
		host.stop();
	}

	@Test
	public void aNewerVersionOnTheServerIsOfferedAtStartAndInSettingsWhoseButtonDownloadsIt() {
		// The offer has to be in the store before launch, because the dialog checked after the
		// 2000 ms idle is the one shown at start.
		offer("2", "Version 2: faster feeds");
		host.launch(false);
		host.idleFor(2000);
		MainActivity main = host.current(MainActivity.class);
		assertEquals(main.getString(R.string.setting_update), text(R.id.dialog_title));
		assertEquals("Version 2: faster feeds", text(R.id.dialog_content_txt));
		// button1 only dismisses; the download intent is sent by button2 on the dialog opened from
		// settings.
		host.click(android.R.id.button1);
		assertNull(host.dialog());

		host.tab("SETTING");
		host.click(R.id.setting_update);
		assertEquals("Version 2: faster feeds", text(R.id.dialog_content_txt));
		host.click(android.R.id.button2);
		assertNull(host.dialog());
		// The download goes to another app, so it shows up as the newest entry of the host's
		// outside list.
		Intent download = host.outside().get(host.outside().size() - 1).intent;
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(host.server.baseUrl() + "app.apk", download.getDataString());

		// With the installed version on the server, the code's up-to-date message.
		offer("1", "No newer version.");
		// No relaunch happens between the two offers, so the settings check reads the store again
		// on each tap.
		host.click(R.id.setting_update);
		assertEquals(main.getString(R.string.setting_update_islast), text(R.id.dialog_content_txt));
		host.click(android.R.id.button1);
		assertNull(host.dialog());
	}

	@Test
	public void theSessionsStatsTracksAndNavigationReachTheStandInAndExitStopsThePolling() {
		// Set before launch so the app already sees mounted external storage when it starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		host.launch(false);
		host.idleFor(2000);
		host.tab("GROUP");
		host.login("alice", "secret");
		// The stats post is matched on its UserId field, 1001 being Alice's account in the store.
		host.waitUntil("the stats post arrives", () -> received(host.server.store().stats, "UserId", "1001"));

		host.tab("SETTING");
		// getCacheFile("") is used as the cache directory itself; hasFiles walks it recursively.
		File cache = WinContext.getInstance().getImageLoader().getCacheFile("");
		assertTrue(hasFiles(cache));
		host.click(R.id.setting_clearcache);
		// The 2000 ms idle gives the clearing time to finish before the toast and the emptied
		// directory are checked.
		host.idleFor(2000);
		assertEquals(host.current().getString(R.string.setting_clearcache_complate), host.toast());
		assertFalse(hasFiles(cache));

		// Leaving the main screen for the about page posts the actions collected so far.
		host.click(R.id.setting_about);
		AboutActivity about = host.current(AboutActivity.class);
		assertEquals(String.format(about.getString(R.string.setting_aboutact_v), about.getString(R.string.sys_version)),
				text(android.R.id.text1));
		host.waitUntil("the tracking post arrives", () -> received(host.server.store().tracks, "tid", "120900005"));

		// The next start polls the status at once; its newer navigation version brings the templates.
		host.closeAll();
		((WinApplication) RuntimeEnvironment.getApplication()).onCreate();
		// After closeAll and the fresh onCreate, this launch behaves as a new start of the app.
		host.launch(false);
		host.idleFor(2000);
		// The wait ends only once the api uri logic returns the template, which the navigation
		// version from the status poll brings.
		host.waitUntil("the navigation templates are in use", () -> "api/user/userfeedmobilev2/%1$s.json"
				.equals(WinContext.getInstance().getLogicRegistry().getApiUriLogic().getApiUri("userfeedmobilev2")));

		// Back from the main screen raises the exit dialog, and button2 on it is the choice that
		// exits.
		host.back();
		host.click(android.R.id.button2);
		// Robolectric records stopService calls on the shadow application; the next one must name
		// the status service.
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(StatusMessageService.class.getName(), stopped.getComponent().getClassName());
		// The app closes, and no poll is left to wake it.
		assertNull(host.current());
		assertNull(host.dialog());
		assertNull(shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE))
				.peekNextScheduledAlarm());
	}

	/**
	 * Writes under the store's lock, as every other store access in these tests does.
	 */
	private void offer(String versionCode, String versionLog) {
		Store store = host.server.store();
		synchronized (store) {
			store.mobileConfig.put("versionCode", versionCode);
			store.mobileConfig.put("versionLog", versionLog);
		}
	}

	private String text(int id) {
		return ((TextView) host.find(id)).getText().toString();
	}

	/**
	 * Polled repeatedly by waitUntil; the lock is held for the whole loop, and an empty list
	 * simply gives false.
	 */
	private boolean received(List<Map<String, String>> posts, String key, String value) {
		synchronized (host.server.store()) {
			for (Map<String, String> post : posts) {
				if (value.equals(post.get(key))) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * A plain file counts unless it is named .nomedia, and a subdirectory counts if anything
	 * inside it counts. A null from listFiles counts as empty, so a cache holding only .nomedia
	 * and an empty subfolder gives false.
	 */
	private static boolean hasFiles(File dir) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isFile() ? !files[i].getName().equals(".nomedia") : hasFiles(files[i])) {
				return true;
			}
		}
		return false;
	}
}
