package cn.com.prinofen.win.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinofen.win.AppHost;
import cn.com.prinofen.win.MainActivity;
import cn.com.prinofen.win.PersnalMessageActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.fragment.UserFeedFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/**
 * Profiles from the launcher: the own profile, opened from the sliding menu's name, where the
 * nickname is changed; and other people's profiles, opened from the feeds: their details and
 * feeds, liking them, asking them to be friends, and a private profile's feeds kept from strangers.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

	private AppHost host;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		host = AppHost.start();
	}

	@After
	public void tearDown() {
		host.stop();
	}

	@Test
	public void aNicknameOverTheLimitIsRefusedAndANewOneIsSavedAndShowsWhenTheProfileOpensAgain() {
		start();
		openOwnProfile();
		// The header fills in once the profile arrives from the server.
		host.waitUntil("the profile shows the name", () -> "Alice".equals(text(R.id.profile_header_info_layout, android.R.id.title)));
		// The own profile shows no friend-request button.
		assertNull(shown(host.current().getWindow().getDecorView(), main.getString(R.string.friend_request_add_message)));

		// Eleven Chinese characters count 22 against the limit of 20.
		rename("一二三四五六七八九十百");
		assertEquals(main.getString(R.string.username_too_length), host.toast());
		// The refused name leaves the header's old name in place.
		assertEquals("Alice", text(R.id.profile_header_info_layout, android.R.id.title));

		rename("Alicia");
		// The rename goes to the server, so this waits for its toast.
		host.waitUntil("the rename is confirmed", () -> main.getString(R.string.username_update_success).equals(host.toast()));
		synchronized (host.server.store()) {
			assertEquals("Alicia", host.server.store().accounts.get(1001).nickname);
		}

		host.back();
		host.current(MainActivity.class);
		// The sliding menu's name follows the rename too.
		assertEquals("Alicia", ((TextView) menuName()).getText().toString());
		openOwnProfile();
		// Reopening the profile loads the name afresh, showing the new one came back from the
		// server.
		host.waitUntil("the profile shows the new name", () -> "Alicia".equals(text(R.id.profile_header_info_layout, android.R.id.title)));
	}

	@Test
	public void aFeedsAuthorIsLikedAndACommentersProfileShowsTheirFeedsAndSendsAFriendRequest() {
		Store store = host.server.store();
		synchronized (store) {
			// Five minutes against sixty makes Carol's feed the newer, so it heads the list.
			Store.Feed carols = publish(store, 1003, "Tea at four", 5);
			publish(store, 1007, "Frank's first post", 60);
			comment(store, carols, 1007, "Count me in");
		}
		start();
		ListView feeds = (ListView) main.findViewById(R.id.pull_listview);
		host.waitUntil("Carol's feed shows", () -> shown(feeds, "Tea at four") != null);

		// Carol, a friend: her feed, no friend button; liking her raises her count.
		host.click(shown(feeds, "Carol"));
		View carol = top().getView();
		host.waitUntil("Carol's details show", () -> shown(carol, "性别：女") != null);
		assertNotNull(shown(carol, "Tea at four"));
		assertNull(shown(carol, main.getString(R.string.friend_request_add_message)));
		// The like counter is also the like button.
		host.click(carol.findViewById(android.R.id.text2));
		host.waitUntil("the like is confirmed", () -> main.getString(R.string.profile_favour_success).equals(host.toast()));
		// The count rises from zero to one.
		assertEquals("1", ((TextView) carol.findViewById(android.R.id.text2)).getText().toString());
		synchronized (store) {
			assertEquals(1, store.favours.size());
			assertEquals(1001, store.favours.get(0).from);
			assertEquals(1003, store.favours.get(0).to);
		}
		host.back();

		// Frank, who commented on Carol's feed, is no friend yet.
		host.clickItem(feeds, feeds.getHeaderViewsCount());
		host.waitUntil("the comment shows", () -> host.texts().contains("Count me in"));
		// The commenter's portrait opens their profile.
		host.click(top().getView().findViewById(R.id.feed_detail_comments_user_image));
		assertTrue(top() instanceof UserFeedFragment);
		View frank = top().getView();
		host.waitUntil("Frank's page shows", () -> shown(frank, "Frank's first post") != null && shown(frank, "性别：男") != null);
		assertEquals("Frank", ((TextView) frank.findViewById(android.R.id.title)).getText().toString());
		host.click(shown(frank, main.getString(R.string.friend_request_add_message)));
		// The request is sent in the background, so this polls the store. Its message is Alice's
		// nickname followed by the invite text.
		host.waitUntil("the request is stored", () -> {
			synchronized (store) {
				return store.friendRequests.stream().anyMatch(r -> r.from == 1001 && r.to == 1007
						&& ("Alice" + main.getString(R.string.friend_invite_message)).equals(r.message));
			}
		});
		TextView button = shown(frank, main.getString(R.string.friend_requested_message));
		assertNotNull(button);
		// After the request, the button reads as sent and is off, so no second request goes out.
		assertFalse(button.isEnabled());
	}

	@Test
	public void aPrivateProfileShowsStrangersTheCodesMessageInsteadOfItsFeeds() {
		Store store = host.server.store();
		synchronized (store) {
			Store.Feed bobs = publish(store, 1002, "Bike for sale", 5);
			publish(store, 1004, "Dave's own news", 60);
			comment(store, bobs, 1004, "Still for sale?");
		}
		start();
		ListView feeds = (ListView) main.findViewById(R.id.pull_listview);
		host.waitUntil("Bob's feed shows", () -> shown(feeds, "Bike for sale") != null);
		host.clickItem(feeds, feeds.getHeaderViewsCount());
		host.waitUntil("the comment shows", () -> host.texts().contains("Still for sale?"));
		host.click(top().getView().findViewById(R.id.feed_detail_comments_user_image));
		View dave = top().getView();
		host.waitUntil("Dave's page shows", () -> shown(dave, "性别：男") != null);
		// Whichever of the two answers comes last says so: the profile's code -1 or the feeds' -1.
		assertTrue(host.texts().toString(), shown(dave, main.getString(R.string.user_feed_no_look_privacy_info)) != null
				|| shown(dave, main.getString(R.string.profile_permission_denied)) != null);
		// Whichever answer comes last, Dave's feeds never show to a stranger.
		assertNull(shown(dave, "Dave's own news"));
	}

	/** From the launcher to the main screen, with the path templates in use, logged in as Alice. */
	private void start() {
		host.launch(false);
		host.idleFor(2000);
		// The status poll two seconds after the start fetches the paths that carry a user's id.
		host.fireDueAlarms();
		host.tab("GROUP");
		host.login("alice", "secret");
		main = host.current(MainActivity.class);
	}

	/** Opens the sliding menu (it stays open while the profile is shown) and taps the user's name. */
	private void openOwnProfile() {
		// The menu stays open after the profile is closed, and tapping the toggle again would
		// close it.
		if (!main.getSlidingMenu().isMenuShowing()) {
			host.click(R.id.public_page_title_left_imgbtn);
			host.idleFor(300);
			host.drawFrame();
		}
		host.click(menuName());
		host.current(PersnalMessageActivity.class);
	}

	private View menuName() {
		return main.findViewById(R.id.menu_frame).findViewById(android.R.id.text1);
	}

	/** Taps the name in the profile's header, types the new one, and taps beside it to submit it. */
	private void rename(String name) {
		host.click(android.R.id.title);
		host.type(android.R.id.input, name);
		host.click(R.id.profile_header_info_layout);
	}

	/** The text of the view of the id beside the view of the id "near" (in the same header). */
	private String text(int near, int id) {
		// The lookup stays within the header's parent, so the same id used elsewhere on the screen
		// is not picked up.
		View header = (View) host.find(near).getParent();
		return ((TextView) header.findViewById(id)).getText().toString();
	}

	private android.support.v4.app.Fragment top() {
		// Profiles and feed details are added over the main screen into the content frame.
		return main.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/** The shown text view under the root that holds exactly this text, or null. */
	private static TextView shown(View root, String text) {
		List<TextView> found = new ArrayList<TextView>();
		collect(root, text, found);
		// When several views match, this takes the first in depth-first order.
		return found.isEmpty() ? null : found.get(0);
	}

	private static void collect(View view, String text, List<TextView> found) {
		// Views not shown, such as those under gone parents, are skipped.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			found.add((TextView) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text, found);
			}
		}
	}

	/** Stores a status of the account, published the given minutes ago. */
	private static Store.Feed publish(Store store, int author, String text, int minutesAgo) {
		Store.Feed feed = new Store.Feed();
		feed.seq = store.nextSeq();
		feed.author = store.accounts.get(author);
		feed.category = "status:publish";
		feed.text = text;
		// The long factor keeps the product from overflowing an int, which would happen past 35791
		// minutes.
		feed.time = System.currentTimeMillis() - minutesAgo * 60000L;
		store.feeds.add(feed);
		return feed;
	}

	private static void comment(Store store, Store.Feed feed, int author, String text) {
		Store.Comment comment = new Store.Comment();
		comment.seq = store.nextSeq();
		comment.feed = feed;
		comment.author = store.accounts.get(author);
		comment.text = text;
		comment.time = System.currentTimeMillis();
		store.comments.add(comment);
	}
}
