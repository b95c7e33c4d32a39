package cn.com.prinofen.win.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinofen.win.AppHost;
import cn.com.prinofen.win.DownloadImageActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.SelectProvinceForChangeSchoolActivity;
import cn.com.prinofen.win.fragment.MakeFriendsFragment;
import cn.com.prinofen.win.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.MakeFriends;

/**
 * Make friends, from the launcher (the MAKE_FRIENDS tab), on AppStart's screen of 360 x 640 dp: a
 * user without a profile completes it with a portrait from the gallery, wipes the cards of the
 * others, views one's profile and album, and opens the age range of her own; a user edits the
 * monologue of the profile. The cards screen (ShowingView) draws its buttons itself and takes their
 * taps at the places it keeps, so this test sits in ShowingView's package to find those places,
 * and taps them through the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MakeFriendsJobTest {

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
	public void completingTheProfileLeadsToTheCardsOfTheOthers() {
		// The store is shared with the server's thread. Every read and write here holds its lock.
		synchronized (host.server.store()) {
			Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
			// Five photos owned by 1002, the number the album grid is expected to show later.
			for (int i = 0; i < 5; i++) {
				MakeFriends.Photo photo = new MakeFriends.Photo();
				photo.upload = host.server.store().addUpload(1002, png.toByteArray());
				photo.owner = 1002;
				host.server.store().makeFriends.photos.add(photo);
			}
		}
		openMakeFriendsAs("erin");
		ShowingView cards = (ShowingView) host.find(R.id.wipe_friends_showing_view);
		host.waitUntil("the lead asks to wipe", () -> cards.tryButton.getVisibility() == View.VISIBLE);

		host.idleFor(AppHost.USER_PAUSE_MS);
		tap(cards, cards.tryButton);
		host.idle();
		assertTrue(host.texts().contains(host.current().getString(R.string.mask_title)));
		assertTrue(host.texts().contains("Erin"));
		// Her portrait, from the gallery (which crops it): the portrait box shows it.
		host.click(R.id.mask_portrait_iv);
		host.click(R.id.diaog_pic_layout);
		Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xFF33CC66);
		// The last intent sent outside is the gallery pick. It is answered with the cropped bitmap
		// under "data".
		host.answer(host.outside().get(host.outside().size() - 1), Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		host.idleFor(100);
		host.click(R.id.show_image_use);
		Bitmap portrait = ((BitmapDrawable) ((ImageView) host.find(R.id.mask_portrait_iv)).getDrawable()).getBitmap();
		assertEquals(200, portrait.getWidth());
		// The fill's green is 0xCC. Above 0xB0 leaves room for processing of the picture, and the
		// hex pixel is the message shown on failure.
		assertTrue(Integer.toHexString(portrait.getPixel(100, 100)), Color.green(portrait.getPixel(100, 100)) > 0xB0);
		host.click(R.id.mask_address_tv);
		host.current(SelectProvinceForChangeSchoolActivity.class);
		tapRow(R.id.selectprovince_listview, "北京");
		tapRow(android.R.id.list, "海淀区");
		// The province and the district picked, joined by a space.
		assertEquals("北京 海淀区", ((TextView) host.find(R.id.mask_address_tv)).getText().toString());
		overTheNetwork(() -> host.find(R.id.public_page_title_right_btn).performClick());

		host.waitUntil("the cards are dealt", () -> cards.candidates != null && cards.state == 1);
		assertFalse(host.texts().contains(host.current().getString(R.string.mask_title)));
		synchronized (host.server.store()) {
			MakeFriends.Profile mine = host.server.store().makeFriends.profiles.get(1005);
			assertEquals("Erin", mine.info.get("nickname"));
			assertEquals("2", mine.info.get("sex"));
			assertEquals("1994-05-30", mine.info.get("birthday"));
			assertEquals("1", mine.info.get("province"));
			assertEquals("104", mine.info.get("city"));
			assertTrue(mine.portrait, mine.portrait.startsWith("upload/"));
		}
		TreeSet<String> shown = new TreeSet<String>();
		int bob = -1;
		// Only the first four cards are read. The TreeSet sorts the names, so the order they were
		// dealt in does not matter.
		for (int i = 0; i < 4; i++) {
			shown.add(cards.candidates.get(i).user.getNickname());
			if ("Bob".equals(cards.candidates.get(i).user.getNickname())) {
				bob = i;
			}
		}
		assertEquals("[Alice, Bob, Carol, Dave]", shown.toString());

		// Bob's card: picked, wiped clean (one of the five chances), then his profile.
		host.click(cards.getChildAt(bob));
		host.waitUntil("the card is picked", () -> cards.state == 2);
		wipe((VaporView) cards.getChildAt(bob));
		host.waitUntil("the card is wiped", () -> cards.state == 3);
		// The used chance is counted both on the view and in what ImageUtils keeps for the user.
		assertEquals(1, cards.chances);
		assertEquals(1, ImageUtils.loadChances(host.current(), 0, "1005", false));
		overTheNetwork(() -> tap(cards, cards.leftButton));
		assertTrue(host.texts().toString(), host.texts().contains("Bob"));
		assertTrue(host.texts().contains("I cook."));
		assertTrue(host.texts().contains("北京.东城区"));

		// His album of five photos: all show, and one opens; his fields never set show as not filled in.
		GridView album = (GridView) host.find(R.id.gridview);
		assertEquals(5, album.getChildCount());
		host.clickItem(album, 0);
		host.current(DownloadImageActivity.class);
		host.back();
		host.click(R.id.mf_tab_label2);
		assertEquals(host.current().getString(R.string.mf_info_base_not_complete),
				((TextView) host.find(R.id.mf_info_blood_value)).getText().toString());
		// A field that was never set must not show the text "null".
		assertFalse(host.texts().toString(), host.texts().toString().contains("null"));

		// Her own profile, made by the completion screen, has no age range: its range dialog opens.
		host.back();
		MakeFriendsFragment makeFriends = (MakeFriendsFragment) ((FragmentActivity) host.current())
				.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
		overTheNetwork(() -> makeFriends.getTabHost().getTabWidget().getTabView("info_tab").performClick());
		overTheNetwork(() -> host.find(R.id.make_friends_title_left_btn).performClick());
		String unlimited = host.current().getString(R.string.mf_info_base_unlimited);
		// With no age range stored, both ends show as unlimited.
		assertEquals(unlimited + "-" + unlimited, ((TextView) host.find(R.id.mf_info_finding_age_value)).getText().toString());
		host.click(R.id.mf_info_finding_age_layout);
		assertTrue(host.dialog() instanceof RangeSelectDialog);
	}

	@Test
	public void theMonologueEditedIsSavedAndReadBack() {
		openMakeFriendsAs("alice");
		MakeFriendsFragment makeFriends = (MakeFriendsFragment) ((FragmentActivity) host.current())
				.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
		overTheNetwork(() -> makeFriends.getTabHost().getTabWidget().getTabView("info_tab").performClick());
		assertTrue(host.texts().contains("Looking for someone to walk by the lake with."));

		overTheNetwork(() -> host.find(R.id.make_friends_title_left_btn).performClick());
		host.click(R.id.mf_info_edit_soliloquy);
		host.type(R.id.soliloquy_info_edit, "Tea by the lake on Sundays.");
		overTheNetwork(() -> host.find(R.id.public_page_title_right_btn).performClick());

		assertEquals(host.current().getString(R.string.mf_info_base_upload_info_success), host.toast());
		assertTrue(host.texts().contains("Tea by the lake on Sundays."));
		assertFalse(host.texts().contains("Looking for someone to walk by the lake with."));
		synchronized (host.server.store()) {
			MakeFriends.Profile mine = host.server.store().makeFriends.profiles.get(1001);
			assertEquals("Tea by the lake on Sundays.", mine.info.get("introduction"));
			assertEquals("165", mine.info.get("height"));
			assertEquals("1", mine.find.get("fsex"));
		}

		overTheNetwork(() -> host.find(R.id.make_friends_title_left_btn).performClick());
		host.click(R.id.mf_info_edit_soliloquy);
		assertEquals("Tea by the lake on Sundays.",
				((TextView) host.find(R.id.soliloquy_info_edit)).getText().toString());
	}

	/** From the launcher (a later open), the MAKE_FRIENDS tab and the login it asks for. */
	private void openMakeFriendsAs(String user) {
		host.launch(false);
		host.idleFor(2000);
		host.tab("MAKE_FRIENDS");
		host.login(user, "secret");
		host.idleFor(1000);
	}

	/**
	 * The user's tap (after the user's pause), with the server's answers held back until the tap
	 * is handled and the screen laid out, as over a phone's network: the stand-in on the loopback
	 * may answer at once, before ProfileManager has kept the id of the request it sent (it gets the
	 * id back after queueing the request) or the edit screen has built the pages that show the
	 * answer.
	 */
	private void overTheNetwork(Runnable tap) {
		host.idleFor(AppHost.USER_PAUSE_MS);
		// While this lock is held the server cannot answer. The tap and ten 20 ms looper steps
		// (200 ms) run first, then the answer is let through.
		synchronized (host.server.store()) {
			tap.run();
			for (int i = 0; i < 10; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			}
		}
		host.idle();
	}

	/**
	 * Taps the middle of one of the buttons the cards screen draws, as a finger does: through the
	 * window, so that the views over the place get their chance to take it.
	 */
	private static void tap(ShowingView cards, View button) {
		int[] at = new int[2];
		cards.getLocationInWindow(at);
		// The window offset of the cards screen plus the button's centre inside it. Cards at (0,
		// 80) with a button from 20 to 120 across give x = 70.
		float x = at[0] + (button.getLeft() + button.getRight()) / 2f;
		float y = at[1] + (button.getTop() + button.getBottom()) / 2f;
		long now = SystemClock.uptimeMillis();
		cards.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up comes 80 ms after the down, well short of a long press, so it counts as a tap.
		cards.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Rubs the card from its top to its bottom, to and fro. */
	private void wipe(VaporView card) {
		int w = card.getWidth();
		int h = card.getHeight();
		long now = SystemClock.uptimeMillis();
		card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// A zigzag down the card, one move every 10 px, alternating between the right and left
		// edges. A card 300 px high gets 31 moves.
		for (int y = 0; y <= h; y += 10) {
			card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, (y / 10) % 2 == 0 ? w : 0, y, 0));
		}
		card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, w, h, 0));
		host.idle();
	}

	/** Taps the row of the list that shows the text. */
	private void tapRow(int listId, String text) {
		host.idleFor(AppHost.USER_PAUSE_MS);
		ListView list = (ListView) host.find(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (shows(list.getChildAt(i), text)) {
				// Only the visible rows are child views, so child i sits at adapter position
				// firstVisible + i.
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
				host.idle();
				return;
			}
		}
		// The texts on screen go into the failure message, to show which row was missing.
		throw new AssertionError("no row " + text + " in " + host.texts());
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		// Depth first through the view tree; the first match ends the search.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}
