/*
 * Drives the app as a user through AppHost: each test gets a fresh host and server, opens the app
 * as a later open, logs in on the circle tab, then taps, types and waits on list rows, checking
 * both the screen and the server's store. The helpers find the latest fragment of a class on the
 * top activity, look up views inside it, and search list rows by their visible texts, scrolling
 * when the row is off screen. Reads and writes of the store hold its lock, as the host does for
 * main-thread work, so the server's answers never interleave with them.
 */
package cn.com.prinofen.win.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinofen.win.AppHost;
import cn.com.prinofen.win.PersnalMessageActivity;
import cn.com.prinofen.win.PublishActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.ShowImageActivity;
import cn.com.prinofen.win.UserFeedActivity;
import cn.com.prinofen.win.fragment.ApplyFriendsFragment;
import cn.com.prinofen.win.fragment.CircleCreateFragment;
import cn.com.prinofen.win.fragment.CircleDetailFragment;
import cn.com.prinofen.win.fragment.CircleFragment;
import cn.com.prinofen.win.fragment.FeedDetailFragment;
import cn.com.prinofen.win.fragment.FriendInviteFragment;
import cn.com.prinofen.win.fragment.LocationFragment;

import com.renrelor.widget.PullLayout;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Circles;
import stubserver.Store;

/**
 * Circles from the launcher: the circle tab lists the user's and the recommended circles; a circle
 * created there (with a place, announced in a feed) takes a post that its detail reads back; an
 * invitation to it that another account accepts makes that account a member.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleJobTest {

	private AppHost host;

	@Before
	public void setUp() throws Exception {
		// A new host per test starts its own server and clears FileProvider's folder cache, so no
		// test sees another's circles, feeds or files.
		host = AppHost.start();
	}

	@After
	public void tearDown() {
		// JUnit runs this after a failing test too; stop() closes the open activities and then
		// stops the server in a finally.
		host.stop();
	}

	@Test
	public void aCircleCreatedWithAPlaceTakesAPostThatItsDetailReadsBack() throws IOException {
		openCircles("alice");
		Fragment circles = top(CircleFragment.class);
		// The list fills only once the server answers, so the wait comes before any reading of the
		// screen's texts.
		waitForRow(list(circles), "Book Club");
		List<String> screen = host.texts();
		// texts() lists bottom window first and each view before its children, so a larger index
		// means lower on the screen: Hiking Club sits under the recommended heading and Book Club
		// under the user's own heading.
		assertTrue(screen.toString(), screen.indexOf("Hiking Club") > screen.indexOf(string(R.string.circle_recommend_title)));
		assertTrue(screen.toString(), screen.indexOf("Book Club") > screen.indexOf(string(R.string.circle_myself_title)));

		host.click(in(circles, R.id.public_page_title_right_imgbtn));
		Fragment create = top(CircleCreateFragment.class);
		// Saving with no name shows the empty-name toast and stays on the create page.
		host.click(in(create, R.id.public_page_title_right_btn));
		assertEquals(string(R.string.circle_create_toast_empty), host.toast());
		host.type(R.id.circle_name, "Chess Club");
		host.click(in(create, R.id.circle_create_address_layout));
		Fragment place = top(LocationFragment.class);
		clickRow((ListView) in(place, R.id.location_list), "市图书馆");
		host.click(in(place, R.id.public_page_title_right_btn));
		assertEquals("上海市黄浦区人民大道20号", ((TextView) in(create, R.id.circle_address)).getText().toString());
		// Ticking is_publish makes the creation announce itself in a feed, which is checked below
		// as the store's last feed.
		host.click(in(create, R.id.is_publish));
		host.click(in(create, R.id.public_page_title_right_btn));

		assertEquals(string(R.string.circle_create_success), host.toast());
		// A successful create opens the invite page; Back returns to the circle list, which must
		// then show the new circle.
		top(ApplyFriendsFragment.class);
		host.back();
		waitForRow(list(circles), "Chess Club");
		Store store = host.server.store();
		synchronized (store) {
			// The circle just made is the last in the store's list; the lock keeps the server from
			// changing it during the reads.
			Circles.Circle chess = store.circles.circles.get(store.circles.circles.size() - 1);
			assertEquals("Chess Club", chess.name);
			assertEquals(1001, chess.owner.id);
			// Several fields are joined into one string so that a single failure shows all of
			// them.
			assertEquals("上海市黄浦区人民大道20号 31.2318,121.4752", chess.address + " " + chess.latitude + "," + chess.longitude);
			Store.Feed announcement = store.feeds.get(store.feeds.size() - 1);
			assertEquals(String.format(string(R.string.circle_create_publish), "Chess Club"), announcement.text);
		}

		clickRow(list(circles), "Chess Club");
		Fragment detail = top(CircleDetailFragment.class);
		host.click(in(detail, R.id.popup_btn));
		host.current(PublishActivity.class);
		host.type(android.R.id.edit, "First move: e4");
		host.click(R.id.public_page_title_right_btn);
		assertEquals(string(R.string.publish_sucess), host.toast());
		((PullLayout) in(detail, R.id.listview_pulllayout)).startRefresh();
		// The refresh just started reloads the detail list, and the new post shows only once that
		// reload answers.
		waitForRow(list(detail), "First move: e4");
		synchronized (store) {
			Circles.Post post = store.circles.posts.get(0);
			assertEquals("Chess Club First move: e4 Alice", post.circle.name + " " + post.text + " " + post.author.nickname);
		}

		clickRow(list(detail), "First move: e4");
		Fragment feed = top(FeedDetailFragment.class);
		assertEquals("First move: e4", ((TextView) in(feed, R.id.feed_detail_forward_content)).getText().toString());

		// A new logo from a gallery that hands back the picture alone, uncropped, shows for a look.
		host.back();
		host.click(in(detail, R.id.public_page_title_right_imgbtn));
		host.click(R.id.circle_info_portrait);
		host.click(R.id.diaog_pic_layout);
		// The insert goes to the host's MediaProvider, which gives the row a file of its own; the
		// 40x30 JPEG is written into it through openFile.
		ContentResolver resolver = host.current().getContentResolver();
		Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		try (OutputStream out = resolver.openOutputStream(picked)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The gallery pick is the latest start outside the app; answering it with the picture's
		// uri as data acts as the gallery finishing, and the app then shows the picture in
		// ShowImageActivity.
		host.answer(host.outside().get(host.outside().size() - 1), Activity.RESULT_OK, new Intent().setData(picked));
		host.current(ShowImageActivity.class);
	}

	@Test
	public void anInvitationAcceptedByAnotherAccountMakesItAMember() {
		openCircles("alice");
		host.click(in(top(CircleFragment.class), R.id.public_page_title_right_imgbtn));
		host.type(R.id.circle_name, "Chess Club");
		host.click(in(top(CircleCreateFragment.class), R.id.public_page_title_right_btn));
		Fragment invite = top(ApplyFriendsFragment.class);
		clickRow(list(invite), "Bob");
		host.click(in(invite, R.id.public_page_title_right_btn));
		assertEquals(string(R.string.apply_friends_end_send),
				((TextView) host.dialog().findViewById(android.R.id.message)).getText().toString());
		// Carol, a member too, invites Bob as well: the one invitation names both.
		Store store = host.server.store();
		synchronized (store) {
			// Member 1003 is the id that Carol's user page is later expected to carry in its uri.
			store.circles.circles.get(store.circles.circles.size() - 1).members.put(1003, System.currentTimeMillis());
			store.circles.invitations.get(store.circles.invitations.size() - 1).inviters.add(1003);
		}

		// Bob finds the invitation among his messages and accepts it.
		logOutAndIn("bob");
		Fragment feeds = ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
		host.click(in(feeds, R.id.public_page_title_left_imgbtn));
		host.screen("circle-menu"); // the menu slides open as it is drawn
		host.click(R.id.tv_mesage);
		host.clickItem((ListView) host.current(PersnalMessageActivity.class).findViewById(android.R.id.list), 0);
		Fragment invitations = top(FriendInviteFragment.class);
		View row = waitForRow(list(invitations), "Chess Club");
		assertTrue(texts(row).toString(), texts(row).toString().contains(string(R.string.circle_invite_from_friends) + "Alice Carol"));
		// A tap on Carol's name (the link there, as LinkMovementMethod takes it) opens her page.
		TextView inviters = (TextView) row.findViewById(R.id.inviters_text_view);
		// Adding 2 moves the offset inside the name, so getSpans returns the span covering Carol
		// rather than one that ends where her name starts; with Carol at 20, the offset is 22.
		int carol = inviters.getText().toString().indexOf("Carol") + 2;
		// onClick is called directly rather than through host.click, so the user's pause (clicks
		// are ignored for 500 ms after a resume), the store lock and the idle afterwards are done
		// here by hand.
		host.idleFor(AppHost.USER_PAUSE_MS);
		synchronized (store) {
			((Spanned) inviters.getText()).getSpans(carol, carol, ClickableSpan.class)[0].onClick(inviters);
		}
		host.idle();
		// The user page's intent uri ends with the user's id.
		assertEquals("1003", host.current(UserFeedActivity.class).getIntent().getData().getLastPathSegment());
		host.back();
		host.click(row.findViewById(android.R.id.button1));
		String accepted = string(R.string.friend_invite_apply_message);
		// The row is looked up afresh on each check because the list may bind a different view to
		// it after the answer.
		host.waitUntil("the invitation shows as accepted", () -> texts(row(list(invitations), "Chess Club")).contains(accepted));
		assertFalse(row(list(invitations), "Chess Club").findViewById(android.R.id.button1).isShown());
		synchronized (store) {
			Circles.Circle chess = store.circles.circles.get(store.circles.circles.size() - 1);
			// Membership is checked in the store as well, not only on the screen.
			assertTrue(chess.members.containsKey(1002));
		}

		// Two Backs leave the invitations and messages screens; the circle tab must then list the
		// circle Bob joined.
		host.back();
		host.back();
		host.tab("CIRCLE");
		waitForRow(list(top(CircleFragment.class)), "Chess Club");
	}

	/** Opens the circle tab from the launcher, logging in as the user on the way. */
	private void openCircles(String user) {
		host.launch(false);
		// Two seconds of looper time pass before the first tap, so messages the launch posted with
		// a delay run first.
		host.idleFor(2000);
		host.tab("CIRCLE");
		// login() requires LoginActivity on top, so the tab tap must have opened the login screen.
		host.login(user, "secret");
	}

	/** Logs out through the settings and logs in again as the user. */
	private void logOutAndIn(String user) {
		host.tab("SETTING");
		host.click(R.id.setting_change_user);
		host.click(android.R.id.button2);
		host.click(R.id.setting_change_user);
		// login() fails unless the taps before it left the login screen on top.
		host.login(user, "secret");
	}

	/** The latest fragment of the class on the top activity. */
	private Fragment top(Class<? extends Fragment> type) {
		Fragment found = null;
		// Keeping the last match makes a fragment added later, the one shown on top, win over an
		// earlier one of the same class.
		for (Fragment fragment : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				found = fragment;
			}
		}
		if (found == null) {
			throw new AssertionError("no " + type.getSimpleName() + " on the screen: " + host.texts());
		}
		return found;
	}

	private static View in(Fragment fragment, int id) {
		return fragment.getView().findViewById(id);
	}

	private static ListView list(Fragment fragment) {
		return (ListView) in(fragment, android.R.id.list);
	}

	/**
	 * Waits until a row shows the text, scrolling the list down a screen at a time (and back to its
	 * top from its end) while it holds rows below the screen, as a user looks for a row: a new
	 * circle made in the same second as the ones before it is listed after them.
	 */
	private View waitForRow(ListView list, String text) {
		host.waitUntil("a row shows " + text, () -> {
			// It scrolls only while the row is missing and the adapter holds more rows than the
			// list has views on screen.
			if (row(list, text) == null && list.getChildCount() < list.getCount()) {
				int last = list.getLastVisiblePosition();
				synchronized (host.server.store()) {
					// With 10 rows, first 0 and last 4, the selection becomes 4; when the last
					// visible row is already 9 it wraps to 0; first+1 keeps it moving when one row
					// fills the screen. It runs under the store lock as main-thread work.
					list.setSelection(last < list.getCount() - 1 ? Math.max(last, list.getFirstVisiblePosition() + 1) : 0);
				}
			}
			return row(list, text) != null;
		});
		return row(list, text);
	}

	private void clickRow(ListView list, String text) {
		View row = waitForRow(list, text);
		// getPositionForView turns the found row back into its adapter position, which clickItem
		// maps to a child again.
		host.clickItem(list, list.getPositionForView(row));
	}

	private static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// contains needs one text view whose whole text equals the given text; a longer text
			// that holds it does not match.
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Unlike host.texts(), this takes views off screen and ignores hints.
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				texts.add(((TextView) view).getText().toString());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return texts;
	}

	private String string(int id) {
		// Strings come from the top activity's resources, so an activity must be open.
		return host.current().getString(id);
	}
}
