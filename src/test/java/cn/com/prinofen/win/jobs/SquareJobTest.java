/*
 * Drives the app's square and public-page screens under Robolectric through an AppHost, which
 * starts before each test and stops after it. The tests wait for loaded content, act through the
 * host's clicks, taps and logins, and compare what the screens show with the host server's Store,
 * read while holding the store's monitor. The first test lists the first channel's items, then
 * likes one item from its detail page while logged out and checks that the count rises once. The
 * second test follows and unfollows a page from settings' page selector and checks the attention
 * list, the reading list and the store's follows.
 */
package cn.com.prinofen.win.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinofen.win.AppHost;
import cn.com.prinofen.win.MainActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.fragment.PageDetailFragment;
import cn.com.prinofen.win.fragment.PageSelectorFragment;
import cn.com.prinofen.win.fragment.ReadingListFragment;
import cn.com.prinofen.win.fragment.SquareFragment;
import cn.com.prinofen.win.models.SquareListModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.PageData;
import stubserver.Store;

/**
 * The square and the public pages from the launcher: the first channel of the page tab lists its
 * items under the banner, and a like on an item's page, once logged in from there, raises its count
 * once; in settings' pages, following a page puts it in the attention list, whose page opens on its
 * reading list, and unfollowing it there takes it out again.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareJobTest {

	/**
	 * Each test gets a fresh host from setUp, so no login or follow carries over between tests.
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
	public void theFirstChannelListsItsItemsAndALikeRaisesTheCountOnce() {
		host.launch(false);
		host.idleFor(2000);
		MainActivity main = host.current(MainActivity.class);
		SquareFragment square = (SquareFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
		ListView channel = (ListView) square.getView().findViewById(android.R.id.list);
		// The channel loads after launch, so reads start only once titled rows are on screen.
		host.waitUntil("the first channel lists its items", () -> !texts(channel, R.id.item_square_title).isEmpty());
		List<String> items = new ArrayList<String>();
		// The adapter also holds rows that are not SquareListModel, such as banner and headline
		// rows, so only model items are collected. That gives four titles here, while the
		// on-screen check below finds two titled rows.
		for (int i = 0; i < channel.getAdapter().getCount(); i++) {
			if (channel.getAdapter().getItem(i) instanceof SquareListModel) {
				items.add(((SquareListModel) channel.getAdapter().getItem(i)).getTitle());
			}
		}
		assertEquals(Arrays.asList("Exam timetable out", "Study rooms", "First frost", "New books"), items);
		assertEquals(Arrays.asList("Exam timetable out", "Study rooms"), texts(channel, R.id.item_square_title));
		assertTrue(texts(channel, R.id.square_hardlines_item_textview).contains("Rain all week"));

		host.clickItem(channel, 1);
		PageDetailFragment detail = fragment(main, PageDetailFragment.class);
		View like = detail.getView().findViewById(R.id.public_page_title_right_imgbtn);
		// The like button only becomes enabled once the detail has loaded, so that is what the
		// wait checks.
		host.waitUntil("the page's detail has loaded", like::isEnabled);
		assertEquals("Morning News", ((TextView) detail.getView().findViewById(R.id.public_page_title_title)).getText().toString());

		// Logged out, the like asks for the login and is sent after it.
		host.click(like);
		// Dismissing the prompt with button2 leads to the login screen; the pending like is sent
		// after the login.
		host.click(android.R.id.button2);
		host.login("alice", "secret");
		host.waitUntil("the like is answered", () -> main.getString(R.string.favour_success).equals(host.toast()));
		// likes(12) counts the entries in the store element's likes list, so a repeated like would
		// show as 2.
		assertEquals(1, likes(12));

		// A second like is refused on the client with the already-liked toast, and the store's
		// count stays at 1.
		host.click(like);
		assertEquals(main.getString(R.string.page_detail_favo_already), host.toast());
		assertEquals(1, likes(12));
	}

	@Test
	public void aFollowedPageShowsInTheAttentionListAndLeavesItWhenUnfollowed() {
		host.launch(false);
		host.idleFor(2000);
		host.tab("GROUP");
		host.login("alice", "secret");
		MainActivity main = host.current(MainActivity.class);
		host.tab("SETTING");
		host.click(R.id.setting_page);
		PageSelectorFragment selector = fragment(main, PageSelectorFragment.class);
		ListView categories = (ListView) selector.getView().findViewById(R.id.read_cateage_list);
		ListView pages = (ListView) selector.getView().findViewById(R.id.read_list);
		// With id -1, texts collects every visible TextView in each row. The wait expects four
		// categories, and the first three are checked in order, with the attention entry first.
		host.waitUntil("the categories are listed", () -> texts(categories, -1).size() == 4);
		assertEquals(Arrays.asList(main.getString(R.string.page_cateage_attention), "News", "Campus"),
				texts(categories, -1).subList(0, 3));

		host.clickItem(categories, 2);
		host.waitUntil("the category's pages are listed", () -> texts(pages, android.R.id.text1).size() == 2);
		assertEquals(Arrays.asList("Campus Life", "Library"), texts(pages, android.R.id.text1));
		// Ticking the checkbox on the first row follows "Campus Life". Once the success toast
		// appears, no dialog should remain open.
		host.click(pages.getChildAt(0).findViewById(android.R.id.checkbox));
		host.waitUntil("the follow is answered", () -> main.getString(R.string.page_attention_success).equals(host.toast()));
		assertNull(host.dialog());

		host.clickItem(categories, 0);
		host.waitUntil("the attention list shows the page", () -> texts(pages, android.R.id.text1).equals(Arrays.asList("Campus Life")));
		host.clickItem(pages, 0);
		ReadingListFragment reading = fragment(main, ReadingListFragment.class);
		ListView elements = (ListView) reading.getView().findViewById(android.R.id.list);
		host.waitUntil("the page's reading list is listed", () -> texts(elements, android.R.id.title).size() == 3);
		assertEquals(Arrays.asList("Volunteers wanted", "Study rooms", "Club fair"), texts(elements, android.R.id.title));

		// After going back, the attention category is still selected, so unticking the row removes
		// the page and empties the list.
		host.back();
		host.click(pages.getChildAt(0).findViewById(android.R.id.checkbox));
		host.waitUntil("the attention list is empty", () -> texts(pages, android.R.id.text1).isEmpty());
		assertEquals(main.getString(R.string.page_remove_attention_success), host.toast());
		Store store = host.server.store();
		synchronized (store) {
			assertEquals(0, store.pageData.followsOf(1001).size());
		}

		// Followed on its reading list, the page shows followed in its category.
		host.clickItem(categories, 2);
		host.waitUntil("the category's pages are listed", () -> texts(pages, android.R.id.text1).size() == 2);
		host.clickItem(pages, 0);
		// The title-bar button on the reading list follows the page from there, and the category's
		// checkbox must then reflect that follow.
		host.click(fragment(main, ReadingListFragment.class).getView().findViewById(R.id.public_page_title_right_imgbtn));
		host.waitUntil("the follow is answered", () -> main.getString(R.string.page_attention_success).equals(host.toast()));
		host.back();
		// A frame is drawn so the rebuilt rows are laid out before the checkbox state is read.
		host.drawFrame();
		assertTrue(((CheckBox) pages.getChildAt(0).findViewById(android.R.id.checkbox)).isChecked());
	}

	private int likes(int element) {
		Store store = host.server.store();
		synchronized (store) {
			PageData.Element e = store.pageData.elements.get(element);
			return e.likes.size();
		}
	}

	/**
	 * Scans every fragment the manager holds and keeps the last match in its list. If nothing
	 * matches, it fails the test with an AssertionError instead of returning null.
	 */
	private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
		T found = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				found = type.cast(f);
			}
		}
		if (found == null) {
			throw new AssertionError("no " + type.getSimpleName() + " is shown");
		}
		return found;
	}

	/** The texts of the list's rows, read from the view of the id in each (the row itself for -1). */
	private static List<String> texts(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		collect(list, id, texts);
		return texts;
	}

	/**
	 * Walks the tree depth first and returns at any view that is not VISIBLE, so its whole subtree
	 * is skipped. For example, a GONE header row adds no text even if its TextView has the
	 * matching id.
	 */
	private static void collect(View view, int id, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && (id == -1 || view.getId() == id)) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				collect(((android.view.ViewGroup) view).getChildAt(i), id, texts);
			}
		}
	}
}
