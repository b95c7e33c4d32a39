package cn.com.prinofen.win.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.AppHost;
import cn.com.prinofen.win.LoginActivity;
import cn.com.prinofen.win.MainActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.RetrievePasswordActivity;
import cn.com.prinofen.win.WinApplication;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.fragment.FriendsFeedFragment;
import cn.com.prinofen.win.logic.AccountManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logging in and out from the launcher: the login that a tab asks for is kept for the next start
 * until settings' change-user item logs out, after which another account's login shows that
 * account's feed and circles at once; a wrong password is refused with the code's message,
 * and the login screen leads on to retrieving the password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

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
	public void theLoginATabAsksForIsKeptForTheNextStartUntilSettingsLogsOut() {
		synchronized (host.server.store()) {
			FeedJobTest.publish(host.server.store(), 1002, "Lunch by the lake", 0);
			FeedJobTest.publish(host.server.store(), 1007, "Frank's news", 0);
		}
		host.launch(false);
		host.idleFor(2000);
		host.tab("GROUP");
		assertEquals("GROUP", host.current(LoginActivity.class).getIntent().getStringExtra("TAB_TAG"));
		host.login("alice", "secret");

		MainActivity main = host.current(MainActivity.class);
		assertEquals("GROUP", main.getTabHost().getCurrentTabTag());
		assertTrue(main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent) instanceof FriendsFeedFragment);
		View menu = main.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
		assertEquals("Alice", ((TextView) menu.findViewById(android.R.id.text1)).getText().toString());
		assertNotNull(((ImageView) menu.findViewById(android.R.id.icon)).getDrawable());
		String token = account().getLoginInfo().getoAuthToken();
		synchronized (host.server.store()) {
			assertEquals(Integer.valueOf(1001), host.server.store().tokens.get(token));
		}
		// The login is kept, but not the password.
		assertFalse(WinContext.getInstance().getPreferences().getAll().toString().contains("secret"));

		// The next start finds the stored login and opens on the friends' feed.
		main = restart();
		assertEquals("GROUP", main.getTabHost().getCurrentTabTag());
		assertEquals(token, account().getLoginInfo().getoAuthToken());

		host.waitUntil("alice's feed shows", () -> host.texts().contains("Lunch by the lake"));
		host.tab("CIRCLE");
		host.waitUntil("alice's circles show", () -> host.texts().contains("Hiking Club"));
		host.tab("SETTING");
		assertEquals(main.getString(R.string.setting_changeuser), changeUserLabel(main));
		host.click(R.id.setting_change_user);
		assertEquals(main.getString(R.string.setting_changeuser_dialog_info),
				((TextView) host.find(R.id.dialog_content_txt)).getText().toString());
		host.click(android.R.id.button2);
		assertFalse(account().isLoggedIn());
		assertEquals(main.getString(R.string.actlogin_button_login), changeUserLabel(main));

		// Another account's login shows its own feed, name and circles at once.
		host.tab("GROUP");
		host.login("carol", "secret");
		host.waitUntil("carol's feed shows", () -> host.texts().contains("Frank's news"));
		assertFalse(host.texts().contains("Lunch by the lake"));
		menu = main.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
		assertEquals("Carol", ((TextView) menu.findViewById(android.R.id.text1)).getText().toString());
		host.tab("CIRCLE");
		host.waitUntil("carol's circles show", () -> host.texts().contains("Hiking Club"));
		List<String> circles = host.texts();
		assertTrue(circles.toString(), circles.indexOf("Hiking Club") > circles.indexOf(main.getString(R.string.circle_myself_title)));
		host.tab("SETTING");
		host.click(R.id.setting_change_user);
		host.click(android.R.id.button2);

		// The login is gone for the next start too: it opens on the pages and a tab asks again.
		main = restart();
		assertEquals("PAGE", main.getTabHost().getCurrentTabTag());
		host.tab("CIRCLE");
		assertEquals("CIRCLE", host.current(LoginActivity.class).getIntent().getStringExtra("TAB_TAG"));
	}

	@Test
	public void aWrongPasswordIsRefusedAndTheLoginScreenLeadsToRetrievingIt() {
		host.launch(false);
		host.idleFor(2000);
		host.tab("SETTING");
		host.click(R.id.setting_change_user);
		LoginActivity login = host.current(LoginActivity.class);
		host.type(android.R.id.text1, "alice");
		host.type(android.R.id.text2, "wrong");
		host.click(android.R.id.button3);

		assertEquals(login.getString(R.string.login_passwordere), host.toast());
		assertEquals(login, host.current());
		assertFalse(account().isLoggedIn());

		host.click(R.id.forget_password_btn);
		host.current(RetrievePasswordActivity.class);
		host.click(android.R.id.button2);
		host.click(R.id.layout1);
		Intent sms = host.outside().get(0).intent;
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:55502", sms.getDataString());
		Intent page = host.outside().get(1).intent;
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://my.portal.example/password/find", page.getDataString());
		host.back();

		// With the right password, the login from settings leads to the friends' feed.
		host.login("alice", "secret");
		host.idleFor(300);
		assertEquals("GROUP", host.current(MainActivity.class).getTabHost().getCurrentTabTag());
	}

	private static AccountManager account() {
		return WinContext.getInstance().getLogicRegistry().getAccountManager();
	}

	/** Closes the app and starts it again: the application builds its context anew from the store. */
	private MainActivity restart() {
		host.closeAll();
		((WinApplication) RuntimeEnvironment.getApplication()).onCreate();
		host.launch(false);
		host.idleFor(2000);
		return host.current(MainActivity.class);
	}

	private static String changeUserLabel(Activity main) {
		Fragment setting = ((MainActivity) main).getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
		return ((TextView) setting.getView().findViewById(R.id.setting_change_user).findViewById(android.R.id.text1))
				.getText().toString();
	}
}
