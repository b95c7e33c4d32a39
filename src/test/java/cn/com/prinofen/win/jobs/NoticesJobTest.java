/*
 * Robolectric tests of the notices about the logged-in user. Each test starts an app host with a
 * stub server and logs in, then adds a comment, mention or topic reply straight into the server's
 * store. Idling lets the poll alarm come due, and the tests check the badges of the menu and of
 * the notice tabs and the rows of those tabs. The helpers chain login, poll and menu opening, and
 * look up a tab's list and badge by index.
 */
package cn.com.prinofen.win.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;

import cn.com.prinofen.win.AppHost;
import cn.com.prinofen.win.MainActivity;
import cn.com.prinofen.win.MessageNoticeActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.RealTabHost;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.SchoolApi;
import stubserver.Store;

/**
 * The notices of "about me": what others do that concerns the user shows, after the status poll,
 * as the badges of the menu and of the notice tabs, and as rows of those tabs, which reading clears.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.Host.class, RealTabHost.Spec.class})
public class NoticesJobTest {

	// A fresh host per test, started in setUp and stopped in tearDown, so no state carries between
	// tests.
	private AppHost host;
	private Store store;

	@Before
	public void setUp() throws Exception {
		host = AppHost.start();
		// The stub server's data, which the tests change directly so that the next poll finds the
		// new rows.
		store = host.server.store();
	}

	@After
	public void tearDown() {
		host.stop();
	}

	@Test
	public void aCommentOnTheUsersFeedShowsAsABadgeAfterAPollAndInTheCommentsTab() {
		// Login ends with the alarms already due being fired, so this first poll sees no notice
		// and the badge starts hidden.
		MainActivity main = loginAndPoll("carol");
		View menuBadge = main.findViewById(R.id.public_page_title_message_notice);
		assertEquals(View.GONE, menuBadge.getVisibility());

		// Rows are added while holding the store's monitor, as every write to the store in these
		// tests is.
		synchronized (store) {
			Store.Feed feed = feed("carol", "off to the lake");
			Store.Comment comment = new Store.Comment();
			comment.seq = store.nextSeq();
			comment.feed = feed;
			comment.author = store.accountByName("frank");
			comment.text = "take me along";
			comment.time = System.currentTimeMillis();
			store.comments.add(comment);
		}
		poll();
		assertEquals(View.VISIBLE, menuBadge.getVisibility());

		openMenu();
		assertEquals(View.VISIBLE, host.find(R.id.icon_aboutme).getVisibility());
		host.click(R.id.tv_aboutme);
		MessageNoticeActivity notices = host.current(MessageNoticeActivity.class);
		List<String> texts = host.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Frank", "take me along")));
		// Reading the tab cleared its count and its badge.
		assertEquals(View.GONE, badge(notices, 0).getVisibility());
		ListView list = list(notices, 0);
		// The check is retried until the row's icon has a drawable, since the portrait may be set
		// after the row is first drawn.
		host.waitUntil("the commenter's portrait shows",
				() -> ((ImageView) list.getChildAt(0).findViewById(android.R.id.icon)).getDrawable() != null);

		host.clickItem(list, 0);
		assertTrue(host.texts().toString(), host.texts().contains("off to the lake"));
		// The first back leaves the feed opened from the row, and the second leaves the notice
		// screen.
		host.back();
		host.back();
		host.current(MainActivity.class);
		assertEquals(View.GONE, host.find(R.id.icon_aboutme).getVisibility());
		assertEquals(View.GONE, menuBadge.getVisibility());
		// The server counts the comment as read: the next poll brings no badge back.
		poll();
		assertEquals(View.GONE, menuBadge.getVisibility());
	}

	@Test
	public void mentionsAndTopicRepliesLoadWhenTheirTabIsChosen() {
		loginAndPoll("carol");
		synchronized (store) {
			feed("frank", "@Carol the lake at noon?");
			SchoolApi.Topic topic = new SchoolApi.Topic();
			topic.seq = store.nextSeq();
			topic.school = "10002";
			topic.author = store.accountByName("carol");
			topic.title = "Library hours";
			topic.content = "Open on Sundays?";
			topic.time = topic.lastReply = System.currentTimeMillis();
			store.topics.add(topic);
			SchoolApi.TopicReply reply = new SchoolApi.TopicReply();
			reply.seq = store.nextSeq();
			reply.topic = topic;
			reply.author = store.accountByName("erin");
			// The reply targets the topic's author, Carol, so it is a notice for the logged-in
			// user.
			reply.target = topic.author;
			reply.content = "Till noon";
			reply.time = System.currentTimeMillis();
			store.topicReplies.add(reply);
		}
		poll();
		openMenu();
		host.click(R.id.tv_aboutme);
		MessageNoticeActivity notices = host.current(MessageNoticeActivity.class);
		// With no new comment, the screen opens on the mentions, which load and clear their count.
		List<String> texts = host.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Frank", "@Carol the lake at noon?")));
		// Tab 1 (mentions) has been read on opening, while tab 2 (topic replies) keeps its badge
		// until it is chosen.
		assertEquals(View.GONE, badge(notices, 1).getVisibility());
		assertEquals(View.VISIBLE, badge(notices, 2).getVisibility());

		host.click(((TabWidget) notices.findViewById(android.R.id.tabs)).getChildTabViewAt(2));
		// The pager slides to the page as the frames are drawn.
		host.idleFor(500);
		host.drawFrame();
		texts = host.texts();
		// The third text joins the reply's time label with the topic's title.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Erin", "Till noon", "刚刚  话题：Library hours")));
		assertEquals(View.GONE, badge(notices, 2).getVisibility());
	}

	private MainActivity loginAndPoll(String user) {
		host.launch(false);
		host.idleFor(2000);
		host.tab("GROUP");
		host.login(user, "secret");
		host.fireDueAlarms();
		return host.current(MainActivity.class);
	}

	/** Lets the poll interval pass and the alarm fire. */
	private void poll() {
		host.idleFor(60000);
		host.fireDueAlarms();
	}

	private void openMenu() {
		host.click(R.id.public_page_title_left_imgbtn);
		// Idling and drawing a frame let the sliding menu open, so its items are laid out before
		// they are looked up or clicked.
		host.idleFor(300);
		host.drawFrame();
	}

	private Store.Feed feed(String author, String text) {
		Store.Feed feed = new Store.Feed();
		feed.seq = store.nextSeq();
		feed.author = store.accountByName(author);
		feed.category = "status:publish";
		feed.text = text;
		feed.time = System.currentTimeMillis();
		store.feeds.add(feed);
		return feed;
	}

	private static ListView list(MessageNoticeActivity notices, int tab) {
		// FragmentPagerAdapter tags each page's fragment "android:switcher:<pager id>:<position>",
		// so this finds the fragment for the tab's page.
		return (ListView) notices.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab)
				.getView().findViewById(android.R.id.list);
	}

	/** The red dot of the tab's indicator (TabItemView). */
	private static View badge(MessageNoticeActivity notices, int tab) {
		// Child 1 of the tab's indicator is the badge that these tests check.
		return ((ViewGroup) ((TabWidget) notices.findViewById(android.R.id.tabs)).getChildTabViewAt(tab)).getChildAt(1);
	}
}
