package cn.com.prinofen.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.fragment.SplashFragment;
import cn.com.prinofen.win.fragment.WelcomeFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The launcher: it shows its splash, which two seconds later leads to the welcome pages on the
 * first launch of a version and to the main screen on the launches after.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultActivityTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		AppConstants.ServerConfig.feixinUrl = server.baseUrl();
		AppConstants.ServerConfig.trackUrl = server.trackUrl();
		AppConstants.ServerConfig.statsUrl = server.statsUrl();
		AppConstants.ServerConfig.mapImageUrl = server.mapImageUrl();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void firstLaunchShowsTheSplashThenTheWelcomePages() {
		DefaultActivity activity = Robolectric.buildActivity(DefaultActivity.class).setup().get();
		FragmentManager fragments = activity.getSupportFragmentManager();
		Fragment splash = fragments.findFragmentById(R.id.welcome_layout);
		assertTrue(splash instanceof SplashFragment);
		assertNull(fragments.findFragmentById(R.id.default_layout));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertTrue(fragments.findFragmentById(R.id.welcome_layout) instanceof WelcomeFragment);
		assertTrue(splash.isHidden());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void laterLaunchShowsTheSplashThenTheMainScreen() throws Exception {
		int versionCode = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
		WinContext.getInstance().getPreferences().edit().putInt("client_version", versionCode).commit();
		WinContext.getInstance().setFirstOpen(false);

		DefaultActivity activity = Robolectric.buildActivity(DefaultActivity.class).setup().get();
		FragmentManager fragments = activity.getSupportFragmentManager();
		assertTrue(fragments.findFragmentById(R.id.default_layout) instanceof SplashFragment);
		assertNull(fragments.findFragmentById(R.id.welcome_layout));
		assertNull(shadowOf(activity).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
