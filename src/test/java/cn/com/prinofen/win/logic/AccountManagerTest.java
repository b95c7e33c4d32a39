/*
 * Points the AccountManager from WinContext at a LocalApi loopback server whose handlers answer by
 * request key. setUp registers the token and user info answers, plus a listener that records each
 * event as "group/state" and, on a group 0 event with state 2 or above, keeps its data and opens
 * the loginDone latch. Tests start a login, then wait on that latch or on LocalApi.awaitRequests
 * before asserting. Held answers block on a separate latch, so cancel and logout run while a
 * request is still in flight; each held answer then replies 401.
 */
package cn.com.prinofen.win.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.prinofen.win.LocalApi;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.LoginInfo;

import com.renrelor.event.EventListener;
import com.renrelor.event.EventSource;
import com.renrelor.exception.ApiException2;
import com.renrelor.util.PreferenceStore;
import com.sun.net.httpserver.HttpExchange;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AccountManager against a loopback server, in the WinContext that the manifest's WinApplication
 * builds: login and its failure, cancelling a login, logging out with requests pending, and the
 * status poll once logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

	private LocalApi api;
	private AccountManager account;
	/** Events of the account as "group/state". */
	private final List<String> events = new CopyOnWriteArrayList<String>();
	/**
	 * Opened by the first login outcome, success (state 2) or failure (state 3); a later outcome
	 * cannot close it again.
	 */
	private final CountDownLatch loginDone = new CountDownLatch(1);
	/**
	 * Data of the event that opened the latch; after a failure it is the ApiException2 that
	 * carries the HTTP status.
	 */
	private volatile Object loginResult;

	@Before
	public void setUp() throws Exception {
		api = new LocalApi();
		// xAuth: the credentials travel in the Authorization header.
		api.serve("access_token", new LocalApi.Answer() {
			@Override
			public String answer(HttpExchange exchange) throws Exception {
				// Anything other than alice and secret in the xAuth header gets a 401 with no body
				// (length -1).
				String auth = exchange.getRequestHeaders().getFirst("Authorization");
				if (auth == null || !auth.contains("x_auth_username=\"alice\"")
						|| !auth.contains("x_auth_password=\"secret\"")) {
					exchange.sendResponseHeaders(401, -1);
					return null;
				}
				// Form-encoded token reply; its userid and oauth_token are what the login test
				// finds in the account and in the stored preferences.
				return "userid=1001&oauth_token=tok1001&oauth_token_secret=sec&displayname=Alice&status=0";
			}
		});
		api.serve("getuserinfo", new LocalApi.Answer() {
			@Override
			public String answer(HttpExchange exchange) {
				// The mfuserid "7" here is what the login test reads back through getFriend.
				return "{\"userId\":\"1001\",\"nickname\":\"Alice\",\"name\":\"Alice\",\"mfuserid\":\"7\",\"gender\":1}";
			}
		});
		account = WinContext.getInstance().getLogicRegistry().getAccountManager();
		account.addListener(new EventListener() {
			@Override
			public void onEvent(EventSource source, byte group, byte state, Object data) {
				events.add(group + "/" + state);
				// Group 0 carries the login: the tests see 1 while it runs, 2 on success and 3 on
				// failure.
				if (group == 0 && state >= 2) {
					loginResult = data;
					loginDone.countDown();
				}
			}
		});
	}

	@After
	public void tearDown() {
		api.stop();
	}

	@Test
	public void loginAnswersStateTwoAndStoresTheLogin() throws Exception {
		account.login("alice", "secret");

		// awaitRequests lets the requests that follow the token, such as the user info, finish
		// before the friend and the stored login are checked.
		assertTrue(loginDone.await(10, TimeUnit.SECONDS));
		LocalApi.awaitRequests();
		assertTrue(events.contains("0/1"));
		assertTrue(events.contains("0/2"));
		assertTrue(account.isLoggedIn());
		assertEquals("1001", account.getUserId());
		assertEquals("7", account.getFriend().getMfuserId());
		// Loading LoginInfo back from WinContext's preferences shows the login was persisted, not
		// only held in memory.
		LoginInfo stored = PreferenceStore.load(WinContext.getInstance().getPreferences(), LoginInfo.class);
		assertEquals("1001", stored.getUserId());
		assertEquals("tok1001", stored.getoAuthToken());
	}

	@Test
	public void wrongPasswordAnswersStateThreeWith401() throws Exception {
		account.login("alice", "wrong");

		assertTrue(loginDone.await(10, TimeUnit.SECONDS));
		assertTrue(events.contains("0/3"));
		assertEquals(401, ((ApiException2) loginResult).getCode());
		assertFalse(account.isLoggedIn());
	}

	@Test
	public void cancelledLoginIsNotCompleted() throws Exception {
		// The token answer blocks until released, so cancelLogin runs while the login request is
		// still pending.
		final CountDownLatch release = holdAnswers("access_token");
		account.login("alice", "secret");
		account.cancelLogin();
		assertEquals(0, account.getState(0));
		release.countDown();
		// Only after the held request has answered can the test show that its reply was dropped.
		LocalApi.awaitRequests();

		assertFalse(account.isLoggedIn());
		assertFalse(events.contains("0/2"));
	}

	@Test
	public void logoutCancelsEveryPendingRequest() throws Exception {
		final CountDownLatch release = holdAnswers("access_token");
		// Both keys share one latch, so the login and the school query both stay in flight until
		// logout has run.
		holdAnswers("getuserschoolinfomobile", release);
		account.login("alice", "wrong");
		account.querySchool("1001");
		account.logout();
		release.countDown();
		LocalApi.awaitRequests();

		// Neither answer (a 401 each) reaches the account.
		assertFalse(events.contains("0/3"));
		// "4/3" is the failure the school query would report if its 401 got through.
		assertFalse(events.contains("4/3"));
	}

	@Test
	public void pollWhileLoggedInDeliversTheStatusMessage() throws Exception {
		// Reply for the poll: comment count 3, mention count 1, empty domain and version "0".
		api.serve("notification", new LocalApi.Answer() {
			@Override
			public String answer(HttpExchange exchange) {
				return "{\"statusMessage\":{\"new_comment_count\":3,\"new_at_count\":1},\"domain\":\"\",\"version\":\"0\"}";
			}
		});
		account.login("alice", "secret");
		assertTrue(loginDone.await(10, TimeUnit.SECONDS));
		StatusNotifier notifier = WinContext.getInstance().getLogicRegistry().getStatusNotifier();

		// Called after login completes; awaitRequests then waits for the poll's request before the
		// message is read.
		notifier.scheduleNextPoll();
		LocalApi.awaitRequests();

		assertNotNull(notifier.getStatusMessage());
		assertEquals(3, notifier.getStatusMessage().getCommentCount());
		assertEquals(1, notifier.getStatusMessage().getMentionsCount());
	}

	private CountDownLatch holdAnswers(String key) {
		CountDownLatch release = new CountDownLatch(1);
		holdAnswers(key, release);
		return release;
	}

	/** The key answers 401 once the latch is released. */
	private void holdAnswers(String key, final CountDownLatch release) {
		api.serve(key, new LocalApi.Answer() {
			@Override
			public String answer(HttpExchange exchange) throws Exception {
				// The ten-second timeout stops a test that never releases from blocking the server
				// thread for good; the 401 is sent either way.
				release.await(10, TimeUnit.SECONDS);
				exchange.sendResponseHeaders(401, -1);
				return null;
			}
		});
	}
}
