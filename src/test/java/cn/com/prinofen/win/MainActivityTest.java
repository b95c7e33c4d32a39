/*
 * Builds MainActivity directly with Robolectric instead of from the launcher, against a StubServer
 * started before each test and stopped after. After setup, and after each tap, the main looper is
 * idled so work posted by the activity, such as fragment commits and the tab change, runs before
 * anything is read. One test reads the tab strip and the fragments in place; the other taps GROUP,
 * takes the login intent the activity started for a result, and builds a LoginActivity from that
 * very intent.
 */
package cn.com.prinofen.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.fragment.MenuFragment;
import cn.com.prinofen.win.fragment.SquareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The main screen: its five tabs and the menu behind them; the tabs that need an account open the
 * login screen, which refuses an empty user name.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// The four ServerConfig URLs are set before any activity is built; they are static fields,
		// so each test overwrites whatever a previous test class left there.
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
	public void showsItsFiveTabsAndStartsLoggedOutOnThePages() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets the commits and messages posted during setup run before the tabs and fragments are
		// read.
		shadowOf(Looper.getMainLooper()).idle();

		ViewGroup tabs = activity.getTabPager();
		String[] tags = {"GROUP", "MAKE_FRIENDS", "CIRCLE", "PAGE", "SETTING"};
		// Tab title resources in the same order as the tags; the resource names are used as they
		// stand.
		int[] titles = {R.string.firend_tab_title, R.string.personal_friend_tab_title, R.string.circle_tab_title,
				R.string.page_tab_title, R.string.setting_tab_title};
		assertEquals(tags.length, tabs.getChildCount());
		for (int i = 0; i < tags.length; i++) {
			View tab = tabs.getChildAt(i);
			assertEquals(tags[i], tab.getTag());
			assertEquals(activity.getString(titles[i]), ((TextView) tab.findViewById(android.R.id.title)).getText().toString());
		}

		FragmentManager fragments = activity.getSupportFragmentManager();
		// The screen opens on PAGE, the fourth child, so index 3 is the selected tab view and its
		// page is the SquareFragment in tabcontent.
		assertEquals("PAGE", activity.getTabHost().getCurrentTabTag());
		assertTrue(tabs.getChildAt(3).isSelected());
		assertTrue(fragments.findFragmentById(android.R.id.tabcontent) instanceof SquareFragment);
		assertTrue(fragments.findFragmentById(R.id.menu_frame) instanceof MenuFragment);
	}

	@Test
	public void aTabThatNeedsAnAccountOpensTheLoginWhichRefusesAnEmptyUserName() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		activity.getTabHost().getTabWidget().getTabView("GROUP").performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Tapping a tab that needs an account does not switch to it: PAGE stays current while the
		// login is started.
		assertEquals("PAGE", activity.getTabHost().getCurrentTabTag());
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// The login is started for a result with request code 9 and carries the tapped tab's tag
		// in the TAB_TAG extra.
		assertEquals("GROUP", login.intent.getStringExtra("TAB_TAG"));
		assertEquals(9, login.requestCode);

		// Built from the captured intent so the login screen sees the same TAB_TAG extra.
		LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) loginActivity.findViewById(android.R.id.text2)).setText("secret");
		// Only the password field, text2, is filled; the user name is left empty and button3
		// submits.
		loginActivity.findViewById(android.R.id.button3).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The toast's text is read from the message view inside the toast's own view.
		TextView message = (TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
		assertEquals(loginActivity.getString(R.string.login_userempter), message.getText().toString());
		// A refused login stays open instead of finishing.
		assertFalse(loginActivity.isFinishing());
	}
}
