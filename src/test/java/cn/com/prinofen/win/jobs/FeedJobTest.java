/*
 * Checks the friends feed tab against statuses and comments written straight into the stub
 * server's store before launch. publish() adds a status of a given age in minutes, so the test
 * sets the expected order. rows() and text() read only shown views, so assertions see what a user
 * sees. Scrolling and the final drag are done with setSelection and dispatched touch events, each
 * under the store's monitor.
 */
package cn.com.prinofen.win.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinofen.win.AppHost;
import cn.com.prinofen.win.MainActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.fragment.FeedDetailFragment;
import cn.com.prinofen.win.fragment.FriendsFeedFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/**
 * The friends feed from the launcher: the feeds of the user and friends show newest first, and a
 * feed's detail shows its comments; scrolled, the rows show a source only for the statuses that
 * have one, and at the end a tap on the loading row, while older feeds load, leaves the list as it
 * is.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobTest {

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
	public void theFeedListsFriendsFeedsNewestFirstAndADetailShowsItsComment() {
		Store store = host.server.store();
		synchronized (store) {
			// Five minutes old against one, so the status of account 1001 must come first.
			Store.Feed bobs = publish(store, 1002, "Lunch by the lake", 5);
			publish(store, 1001, "Off to the library", 1);
			Store.Comment comment = new Store.Comment();
			comment.seq = store.nextSeq();
			comment.feed = bobs;
			comment.author = store.accounts.get(1003);
			comment.text = "Save me a seat";
			comment.time = System.currentTimeMillis();
			// One comment by account 1003 on the older status, seen later as a count of 1 and in
			// the detail.
			store.comments.add(comment);
		}

		host.launch(false);
		host.idleFor(2000);
		// The status poll two seconds after the start fetches the paths that carry a feed's id.
		host.fireDueAlarms();
		host.tab("GROUP");
		host.login("alice", "secret");

		MainActivity main = host.current(MainActivity.class);
		FriendsFeedFragment feeds = (FriendsFeedFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
		ListView list = (ListView) feeds.getView().findViewById(R.id.pull_listview);
		host.waitUntil("the feeds show", () -> rows(list, R.id.feed_item_content_text).size() == 2);
		assertEquals("[Off to the library, Lunch by the lake]", rows(list, R.id.feed_item_content_text).toString());
		assertEquals("[Alice, Bob]", rows(list, R.id.feed_item_username_text).toString());
		// Comment counts row by row: none on the newer status and one on the older.
		assertEquals("[0, 1]", rows(list, R.id.feed_item_comment_num).toString());
		assertEquals(View.GONE, feeds.getView().findViewById(R.id.layout).getVisibility());

		// Positions count the list's headers first, so this is the second feed row.
		host.clickItem(list, list.getHeaderViewsCount() + 1);
		host.waitUntil("the comment shows", () -> host.texts().contains("Save me a seat"));
		View detail = main.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
		assertTrue(main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FeedDetailFragment);
		assertEquals(main.getString(R.string.feed_detail_title), text(detail, R.id.public_page_title_title));
		assertEquals("Bob", text(detail, R.id.people_info_username));
		assertEquals("Lunch by the lake", text(detail, R.id.feed_detail_forward_content));
		// The comment's author is shown by name.
		assertTrue(host.texts().toString(), host.texts().contains("Carol"));
	}

	@Test
	public void aScrolledFeedShowsOnlyTheSourcesStatusesHaveAndIgnoresATapOnItsLoadingRow() {
		Store store = host.server.store();
		Set<String> unsourced = new HashSet<String>();
		synchronized (store) {
			for (int i = 1; i <= 12; i++) {
				Store.Feed feed = publish(store, 1002, "Status " + i, i);
				if (i % 2 == 0) {
					// Even statuses carry a source, and odd ones are remembered as having none.
					feed.source = "Android";
				} else {
					unsourced.add(feed.text);
				}
			}
		}

		host.launch(false);
		host.idleFor(2000);
		host.tab("GROUP");
		host.login("alice", "secret");

		MainActivity main = host.current(MainActivity.class);
		FriendsFeedFragment feeds = (FriendsFeedFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
		ListView list = (ListView) feeds.getView().findViewById(R.id.pull_listview);
		host.waitUntil("the feeds show", () -> rows(list, R.id.feed_item_content_text).contains("Status 12"));
		// Scrolled down a screen at a time, the rows coming in take the views of those gone out.
		while (true) {
			List<String> contents = rows(list, R.id.feed_item_content_text);
			List<String> sources = rows(list, R.id.feed_item_source_text);
			for (int i = 0; i < contents.size(); i++) {
				// A row without a source must still show its source view, empty, or the two lists
				// would fall out of step by index.
				String source = unsourced.contains(contents.get(i)) ? "" : main.getString(R.string.feed_source) + "Android";
				assertEquals(contents.get(i), source, sources.get(i));
			}
			int last = list.getLastVisiblePosition();
			if (last == list.getCount() - 1) {
				break;
			}
			synchronized (store) {
				// Makes the last shown row the top one; the wait ends when it is, or when the end
				// comes into view.
				list.setSelection(last);
			}
			host.waitUntil("the list scrolls", () -> list.getFirstVisiblePosition() == last || list.getLastVisiblePosition() == list.getCount() - 1);
		}
		assertTrue(rows(list, R.id.feed_item_content_text).contains("Status 1"));

		// Dragged up at its end, the list shows its loading row while it asks for older feeds. The
		// row is tapped before the server answers: the list stays as it is.
		View loading = list.getChildAt(list.getChildCount() - 1);
		host.idleFor(AppHost.USER_PAUSE_MS);
		synchronized (store) {
			long now = SystemClock.uptimeMillis();
			int x = list.getWidth() / 2;
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, list.getHeight() - 10, 0));
			// Drags up in 20 px steps, 16 ms apart, from near the bottom to near the top.
			for (int y = list.getHeight() - 10; y >= 10; y -= 20) {
				list.dispatchTouchEvent(MotionEvent.obtain(now, now += 16, MotionEvent.ACTION_MOVE, x, y, 0));
			}
			list.dispatchTouchEvent(MotionEvent.obtain(now, now + 16, MotionEvent.ACTION_UP, x, 10, 0));
			// The loading row, the last child taken above, shows before the server answers.
			assertTrue(loading.isShown());
			// Tapped through performItemClick at the last position while the store is still held.
			list.performItemClick(loading, list.getCount() - 1, list.getItemIdAtPosition(list.getCount() - 1));
		}
		// Once the monitor is released, the server's answer hides the loading row.
		host.waitUntil("the answer hides the loading row", () -> !loading.isShown());
		assertTrue(list.isShown());
		assertTrue(rows(list, R.id.feed_item_content_text).contains("Status 1"));
	}

	/** Stores a status of the account, published the given minutes ago. */
	static Store.Feed publish(Store store, int author, String text, int minutesAgo) {
		Store.Feed feed = new Store.Feed();
		feed.seq = store.nextSeq();
		feed.author = store.accounts.get(author);
		feed.category = "status:publish";
		feed.text = text;
		// 60000L makes this a long product; in int it would overflow past 35791 minutes.
		feed.time = System.currentTimeMillis() - minutesAgo * 60000L;
		store.feeds.add(feed);
		return feed;
	}

	/** The text of the view of the id, which must be shown. */
	private static String text(View root, int id) {
		View view = root.findViewById(id);
		// A hidden view fails here rather than returning stale text.
		assertTrue(view.isShown());
		return ((TextView) view).getText().toString();
	}

	/** The shown texts of the view of the id in the list's feed rows, top first. */
	private static List<String> rows(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View view = list.getChildAt(i).findViewById(id);
			// Rows without the view, or with it hidden, are skipped, so the list holds only texts
			// on screen.
			if (view != null && view.isShown()) {
				texts.add(((TextView) view).getText().toString());
			}
		}
		return texts;
	}
}
