/*
 * Drives the app from its launcher through AppHost, with a fresh host started in setUp and stopped
 * in tearDown, and tells the first open from a later one by which container holds the splash
 * fragment. Each test waits 2000 ms with idleFor before expecting the splash to be replaced. The
 * second test must first pass the welcome pages, close every activity with closeAll and launch
 * again; only that second launch takes the later-open path. Back is checked at two depths: on the
 * welcome pages, and on the main screen behind the sliding menu.
 */
package cn.com.prinofen.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.prinofen.win.fragment.SplashFragment;
import cn.com.prinofen.win.fragment.WelcomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app from its launcher, as the start command (AppStart) runs it: the splash leads to the
 * welcome pages on the first open of a version, and to the main screen with its five tabs on the
 * opens after the welcome pages were passed; Back asks to exit.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultActivityTest {

	/**
	 * Set anew for each test, so no test sees activities or dialogs left by another.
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
	public void firstOpenShowsTheSplashThenTheWelcomePagesWhereBackAsksToExit() {
		DefaultActivity activity = (DefaultActivity) host.launch();
		FragmentManager fragments = activity.getSupportFragmentManager();
		// On a first open the splash sits in welcome_layout and default_layout stays empty; the
		// later-open test asserts the reverse, so the container alone shows which path the
		// launcher took.
		assertTrue(fragments.findFragmentById(R.id.welcome_layout) instanceof SplashFragment);
		assertNull(fragments.findFragmentById(R.id.default_layout));

		host.idleFor(2000);
		assertTrue(fragments.findFragmentById(R.id.welcome_layout) instanceof WelcomeFragment);
		// button1 is the welcome pages' enter button; the second test clicks it to reach
		// MainActivity.
		assertTrue(host.find(android.R.id.button1).isShown());

		host.back();
		assertExitDialog();
		// The exit dialog only asks: after Back exactly one activity is alive and it is not
		// finishing.
		assertEquals(1, host.activities().size());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void afterTheWelcomePagesTheNextOpenGoesFromTheSplashToTheMainScreen() {
		host.launch();
		host.idleFor(2000);
		host.click(android.R.id.button1);
		assertTrue(host.current() instanceof MainActivity);
		// Ending the first run here makes the next launch a later open.
		host.closeAll();

		DefaultActivity activity = (DefaultActivity) host.launch();
		FragmentManager fragments = activity.getSupportFragmentManager();
		assertTrue(fragments.findFragmentById(R.id.default_layout) instanceof SplashFragment);
		assertNull(fragments.findFragmentById(R.id.welcome_layout));

		host.idleFor(2000);
		MainActivity main = host.current(MainActivity.class);
		// The splash gives way to MainActivity instead of staying under it, so only one activity
		// remains.
		assertEquals(1, host.activities().size());
		ViewGroup tabs = main.getTabPager();
		// Tab tags in the order of the pager's children, the same order MainActivityTest checks.
		String[] tags = {"GROUP", "MAKE_FRIENDS", "CIRCLE", "PAGE", "SETTING"};
		assertEquals(tags.length, tabs.getChildCount());
		for (int i = 0; i < tags.length; i++) {
			assertEquals(tags[i], tabs.getChildAt(i).getTag());
			assertTrue(tabs.getChildAt(i).isShown());
		}
	}

	@Test
	public void backOnTheMainScreenClosesTheMenuFirstThenAsksToExit() {
		host.launch(false);
		host.idleFor(2000);
		// GROUP needs an account, so tapping it opens the login screen; the login as alice then
		// brings back MainActivity with GROUP current, as the next lines assert.
		host.tab("GROUP");
		host.login("alice", "secret");
		MainActivity main = host.current(MainActivity.class);
		assertEquals("GROUP", main.getTabHost().getCurrentTabTag());
		host.click(R.id.public_page_title_left_imgbtn);
		assertTrue(main.getSlidingMenu().isMenuShowing());

		// The first Back only closes the sliding menu and opens no dialog; the exit question needs
		// a second Back.
		host.back();
		assertFalse(main.getSlidingMenu().isMenuShowing());
		assertNull(host.dialog());

		host.back();
		assertExitDialog();
		// Pressing the dialog's button1 dismisses it and leaves the main screen running.
		host.click(android.R.id.button1);
		assertNull(host.dialog());
		assertFalse(main.isFinishing());
	}

	/**
	 * Compares the shown title and content with the exit strings read from the dialog's own
	 * context, so the check follows the resources rather than fixed text.
	 */
	private void assertExitDialog() {
		Dialog dialog = host.dialog();
		assertNotNull(dialog);
		assertEquals(dialog.getContext().getString(R.string.exit_app_dialog_title),
				((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		assertEquals(dialog.getContext().getString(R.string.exit_app_dialog_content),
				((TextView) dialog.findViewById(R.id.dialog_content_txt)).getText().toString());
	}
}
