/*
 * Drives the whole chat flow against the stub server that AppHost starts. A second client, Phone,
 * logs in over the server's HTTP API to send and poll messages. Meanwhile the app is launched and
 * worked through taps, typing and dispatched touch events. Each step waits on the app's own views
 * or on the ChatAdapter before it asserts, and the server's store is read or held only under its
 * own monitor. The single test depends on the order of its steps, since each screen and message
 * builds on the one before.
 */
package cn.com.prinofen.win.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.com.prinofen.win.AppHost;
import cn.com.prinofen.win.ChatActivity;
import cn.com.prinofen.win.MainActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.ChatAdapter;
import cn.com.prinofen.win.models.fastJson.ChatMessageModel;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import stubserver.Chats;

/**
 * Chat, from the launcher: Alice (the app) and Bob (another phone, speaking the server's HTTP as
 * the app does) write to each other. Alice reads Bob's message from the chat list (MAKE_FRIENDS
 * tab, its chat button), loads the older messages, answers with an emotion, and gets Bob's reply
 * through the chat's polling service.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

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
	public void twoAccountsExchangeAMessage() throws Exception {
		// Logs in as a second account first; its token signs every later call.
		Phone bob = new Phone(host.server.baseUrl(), "bob");
		// The content is URL-encoded as UTF-8 because it goes into the form body, and the tag
		// inside it must arrive as written.
		bob.call("mfsendmsg", "acceptuid=1001&msgid=b1&content=" + URLEncoder.encode("Free on Sunday? [/微笑]", "UTF-8"));

		// Alice's phone is used by touch: its windows are in touch mode.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		host.launch(false);
		host.idleFor(2000);
		host.tab("MAKE_FRIENDS");
		host.login("alice", "secret");
		host.idleFor(1000);
		host.click(R.id.make_friends_title_right_btn);
		ListView people = (ListView) host.find(R.id.chat_list);
		// More than one row, not just any child, must be present before the texts are read.
		host.waitUntil("the chat list loads", () -> people.getChildCount() > 1);
		assertTrue(host.texts().contains("Bob"));
		assertTrue(host.texts().contains("Free on Sunday? [/微笑]"));
		// The marker is visible here while the message is unread; the last assertion expects
		// INVISIBLE once it has been read.
		assertEquals(View.VISIBLE, people.getChildAt(0).findViewById(R.id.chat_list_item_message).getVisibility());

		// The conversation: the latest ten messages, Bob's emotion drawn as its picture.
		host.clickItem(people, 0);
		host.current(ChatActivity.class);
		ListView chat = (ListView) host.find(R.id.chat_list);
		// The list's adapter is wrapped in a HeaderViewListAdapter, as for any ListView with
		// headers or footers, and unwrapping it reaches the ChatAdapter.
		ChatAdapter messages = (ChatAdapter) ((HeaderViewListAdapter) chat.getAdapter()).getWrappedAdapter();
		host.waitUntil("the messages load", () -> messages.getCount() >= 10);
		ChatMessageModel received = messages.getLastMessage();
		assertEquals("Free on Sunday? [/微笑]", received.getContent());
		// The emotion tag in the content becomes exactly one ImageSpan.
		assertEquals(1, received.getSpannableContent().getSpans(0, received.getSpannableContent().length(), ImageSpan.class).length);
		// Only the latest page is loaded, so the oldest message is not there yet.
		assertFalse(contents(messages).contains("Hello Alice, I saw your card."));

		// Scrolled to the top and pulled down, the list loads the older ones.
		drag(chat);
		drag(chat);
		host.waitUntil("the older messages load", () -> contents(messages).contains("Hello Alice, I saw your card."));
		// The older messages go before the rest, so the oldest is now first.
		assertEquals("Hello Alice, I saw your card.", messages.getFirstMessage().getContent());

		// Nothing typed: nothing to send. Then a text and an emotion from the panel.
		assertFalse(host.find(R.id.chat_btn_send).isEnabled());
		host.type(R.id.chat_edittext, "Sunday suits me");
		host.click(R.id.chat_emotion);
		// shown() finds the emotion page's visible GridView in the window, and its first child is
		// tapped. The expected content below puts that emotion before the typed text.
		host.click(((GridView) shown(host.current().getWindow().getDecorView())).getChildAt(0));
		// The message shows at once, being sent; meanwhile a new text is typed and the message's
		// "sending" label long-pressed. The server's answer marks it sent: it was sent once, and
		// the new text stays in the box.
		host.idleFor(AppHost.USER_PAUSE_MS);
		EditText box = (EditText) host.find(R.id.chat_edittext);
		// Everything inside runs while this thread holds the store's monitor; the outcome of the
		// send is awaited only after the monitor is released.
		synchronized (host.server.store()) {
			host.find(R.id.chat_btn_send).performClick();
			assertEquals("[/微笑]Sunday suits me", messages.getLastMessage().getContent());
			assertEquals(ChatMessageModel.SENDING, messages.getLastMessage().getSendType());
			// Runs the main thread's queued work, so the new row is drawn before its label is
			// searched for.
			shadowOf(Looper.getMainLooper()).idle();
			box.setText("Ten o'clock?");
			ArrayList<View> sending = new ArrayList<View>();
			// FIND_VIEWS_WITH_TEXT matches views whose text contains the string, and exactly one
			// label must match.
			chat.findViewsWithText(sending, "发送中…", View.FIND_VIEWS_WITH_TEXT);
			assertEquals(1, sending.size());
			sending.get(0).performLongClick();
		}
		// Waiting for either outcome lets a failure end the wait at once, so the next assertion
		// reports it.
		host.waitUntil("the message is sent", () -> messages.getLastMessage().getSendType() == ChatMessageModel.SENDFAIL
				|| messages.getLastMessage().getSendType() == ChatMessageModel.SENDSUCCESS);
		assertEquals(ChatMessageModel.SENDSUCCESS, messages.getLastMessage().getSendType());
		synchronized (host.server.store()) {
			List<Chats.Message> stored = host.server.store().chats.messages;
			Chats.Message sent = stored.get(stored.size() - 1);
			assertEquals(1001, sent.from);
			assertEquals(1002, sent.to);
			assertEquals("[/微笑]Sunday suits me", sent.content);
			// The content is stored only once, so the long press did not send it again.
			assertEquals(1, stored.stream().filter(m -> sent.content.equals(m.content)).count());
		}
		// Sending did not clear the text typed after the send.
		assertEquals("Ten o'clock?", box.getText().toString());

		// Bob's phone polls and gets it; his answer reaches Alice through the chat's polling.
		assertTrue(bob.call("mfgetmsg", "acceptuid=1001&status=1").contains("\"content\":\"[/微笑]Sunday suits me\""));
		bob.call("mfsendmsg", "acceptuid=1001&msgid=b2&content=See+you+at+ten");
		// Uses a longer limit than the other waits, since the reply comes only through the chat's
		// polling.
		host.waitUntil("the reply arrives", 45000, () -> "See you at ten".equals(messages.getLastMessage().getContent()));
		assertTrue(host.texts().contains("See you at ten"));

		// Back on the chat list, Bob's row holds the last message, read.
		host.back();
		host.current(MainActivity.class);
		assertTrue(host.texts().contains("See you at ten"));
		// Once read, the marker is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, people.getChildAt(0).findViewById(R.id.chat_list_item_message).getVisibility());
	}

	private static String contents(ChatAdapter messages) {
		// The contents are joined with newlines so that contains() can look for one message among
		// all those loaded.
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < messages.getCount(); i++) {
			all.append(messages.getMessage(i).getContent()).append('\n');
		}
		return all.toString();
	}

	/** The finger down the list, from near its top to near its bottom. */
	private void drag(ListView list) {
		// Pauses before the gesture, as a user would between actions.
		host.idleFor(AppHost.USER_PAUSE_MS);
		long now = SystemClock.uptimeMillis();
		int x = list.getWidth() / 2;
		synchronized (host.server.store()) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
			// Sends a move every 20 px and every 16 ms: an 800 px list gets moves at y = 10, 30 …
			// 790, forty in all.
			for (int y = 10; y <= list.getHeight() - 10; y += 20) {
				list.dispatchTouchEvent(MotionEvent.obtain(now, now += 16, MotionEvent.ACTION_MOVE, x, y, 0));
			}
			list.dispatchTouchEvent(MotionEvent.obtain(now, now + 16, MotionEvent.ACTION_UP, x, list.getHeight() - 10, 0));
		}
		// Runs the work that the gesture left queued, after the store has been released.
		host.idle();
	}

	/** The grid on the screen (the emotion panel's page). */
	private static View shown(View view) {
		// Searches depth first and returns the first GridView shown with all its ancestors, or
		// null if there is none.
		if (view instanceof GridView && view.isShown()) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View grid = shown(((ViewGroup) view).getChildAt(i));
			if (grid != null) {
				return grid;
			}
		}
		return null;
	}

	/** Bob's phone: another client of the server, logged in as the user. */
	private static final class Phone {
		private final String base;
		private final String token;

		Phone(String base, String user) throws IOException {
			this.base = base;
			String reply = request("access_token", "x_auth_username=\"" + user + "\",x_auth_password=\"secret\"", "");
			// Keeps the value after oauth_token= up to the next &; because the leading .* is
			// greedy, the last such pair wins.
			token = reply.replaceAll(".*oauth_token=([^&]*).*", "$1");
		}

		String call(String key, String form) throws IOException {
			return request(key, "oauth_token=\"" + token + "\"", form);
		}

		private String request(String key, String auth, String form) throws IOException {
			// The path is appended directly, so base must end with a slash.
			HttpURLConnection c = (HttpURLConnection) new URL(base + "api/user/" + key + ".json").openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Authorization", "OAuth " + auth);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			// HttpURLConnection throws an IOException here for an error status, so a failed call
			// fails the test.
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
