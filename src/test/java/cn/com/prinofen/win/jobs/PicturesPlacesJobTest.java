/*
 * Tests the photo viewer, the GIF player and the circle location picker, with native graphics so
 * that views really draw into bitmaps the pixel helpers can sample. tapFeedPhoto seeds a feed
 * carrying an original and a thumbnail URL, logs in from the GROUP tab and taps the photo. The
 * image checks then render the view with draw and compare colours through near, which allows a
 * small difference per channel. firstPixel and frameColours fetch the images themselves from the
 * host's server to learn what colours to expect. top, clickRow, row and shows find fragments and
 * list rows by what they show, so the tests never depend on list positions.
 */
package cn.com.prinofen.win.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinofen.win.AppHost;
import cn.com.prinofen.win.DownloadImageActivity;
import cn.com.prinofen.win.GifActivity;
import cn.com.prinofen.win.MainActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.fragment.CircleDetailFragment;
import cn.com.prinofen.win.fragment.CircleFragment;
import cn.com.prinofen.win.fragment.CircleInfoFragment;
import cn.com.prinofen.win.fragment.FriendsFeedFragment;
import cn.com.prinofen.win.fragment.LocationFragment;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.Circles;
import stubserver.Store;

/**
 * Pictures and places from the launcher: a feed's photo, tapped, opens full screen with its
 * original, zooms in (the zoom-out button comes on) and is saved to the gallery; a feed's GIF
 * photo opens in the GIF player and plays; a circle's owner
 * moves the circle to a place near the device, which the server stores.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesPlacesJobTest {

	/**
	 * A new host per test, stopped afterwards, so seeded feeds and saved pictures never carry from
	 * one test to the next.
	 */
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		host = AppHost.start();
		// External storage is reported as mounted before any test runs, which the gallery save in
		// the first test relies on.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		host.stop();
	}

	@Test
	public void aFeedPhotoOpensWithItsOriginalZoomsInOnceAndIsSaved() throws Exception {
		String original = host.server.baseUrl() + "img/feed/lake.png";
		// a thumbnail of its own colour, so that the original shows apart from it
		tapFeedPhoto(original, host.server.baseUrl() + "img/feed/lake-small.png");

		DownloadImageActivity viewer = host.current(DownloadImageActivity.class);
		View image = viewer.findViewById(R.id.downloadact_image);
		View zoomIn = viewer.findViewById(android.R.id.button3);
		View zoomOut = viewer.findViewById(android.R.id.button2);
		// The original is one solid colour that differs from the thumbnail's, so a matching centre
		// pixel means the original has replaced the thumbnail.
		int colour = firstPixel(original);
		host.waitUntil("the original shows", () -> near(centre(image), colour));
		// Fitted, the photo fills the view's shorter side: in a view 480 wide and 700 high, about
		// 480 rows of the middle column show its colour.
		int fitted = rowsOf(image, colour);
		assertEquals(Math.min(image.getWidth(), image.getHeight()), fitted, 2);
		assertTrue(zoomIn.isEnabled());
		// At the fitted size there is nothing to zoom out to, so only zoom-in is enabled.
		assertFalse(zoomOut.isEnabled());

		host.click(zoomIn);
		// One zoom-in step grows the photo by half, up to the view's height: fitted at 480 in a
		// 700-high view gives min(700, 720) = 700 rows.
		assertEquals(Math.min(image.getHeight(), fitted * 3 / 2), rowsOf(image, colour), 2);
		assertTrue(zoomIn.isEnabled());
		assertTrue(zoomOut.isEnabled());

		host.click(android.R.id.button1);
		String saved = viewer.getString(R.string.downloadImagAct_save_sucess);
		host.waitUntil("the photo is saved", () -> saved.equals(host.toast()));
		// with no MEDIA_MOUNTED, a broadcast only the system may send (a device refuses it)
		for (Intent sent : shadowOf(viewer.getApplication()).getBroadcastIntents()) {
			assertNotEquals(Intent.ACTION_MEDIA_MOUNTED, sent.getAction());
		}
		// the gallery's first picture is a copy of the photo
		Uri copy = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
		try (InputStream in = viewer.getContentResolver().openInputStream(copy)) {
			assertTrue(near(BitmapFactory.decodeStream(in).getPixel(0, 0), colour));
		}
		// Once the photo is saved, the save button is disabled.
		assertFalse(host.find(android.R.id.button1).isEnabled());

		host.back();
		host.current(MainActivity.class);
	}

	@Test
	public void aFeedGifOpensInThePlayerAndPlays() throws Exception {
		String original = host.server.baseUrl() + "img/feed/dance.gif";
		tapFeedPhoto(original, host.server.baseUrl() + "img/feed/dance-small.gif");

		// the GIF player (prinofen://.../gifimage) plays the original: its frames in turn, in a loop
		// (the frames change with the host's own clock, not the looper's: the waits let real time pass)
		View gif = host.current(GifActivity.class).findViewById(R.id.downloadact_image);
		int[] frames = frameColours(original);
		// The three waits in this order prove that the frames change and then loop back, not just
		// that one frame appears.
		host.waitUntil("the first frame shows", () -> near(centre(gif), frames[0]));
		host.waitUntil("the second frame shows", () -> near(centre(gif), frames[1]));
		host.waitUntil("the first frame shows again", () -> near(centre(gif), frames[0]));
		// A screenshot can be taken during either frame, so its centre only has to match one of
		// the two colours.
		Bitmap screen = BitmapFactory.decodeFile(host.screen("gif").getPath());
		int shown = screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2);
		assertTrue(near(shown, frames[0]) || near(shown, frames[1]));

		host.back();
		host.current(MainActivity.class);
	}

	@Test
	public void aCircleOwnerMovesTheCircleToAPlaceNearTheDevice() {
		host.launch(false);
		host.idleFor(2000);
		host.tab("CIRCLE");
		host.login("bob", "secret");
		// Only the circle's owner reaches the info page through the detail's right title button;
		// the test logs in as that owner from the CIRCLE tab.
		clickRow((ListView) top(CircleFragment.class).getView().findViewById(android.R.id.list), "Hiking Club");
		host.click(top(CircleDetailFragment.class).getView().findViewById(R.id.public_page_title_right_imgbtn));
		View info = top(CircleInfoFragment.class).getView();
		assertEquals("Fragrant Hills", text(info, R.id.circle_info_location_name));

		host.click(info.findViewById(R.id.layout_location));
		ListView places = (ListView) top(LocationFragment.class).getView().findViewById(R.id.location_list);
		// Four rows: the device's own point, then three nearby places.
		host.waitUntil("the places show", () -> places.getChildCount() == 4);
		// the device's point first, then the places around it, nearest first
		assertEquals("上海市黄浦区人民大道1号", text(places.getChildAt(0), R.id.text1));
		assertEquals("我的位置", text(places.getChildAt(0), R.id.text2));
		assertEquals("第一中学", text(places.getChildAt(3), R.id.text2));
		clickRow(places, "第一中学");
		// The right title button confirms the chosen place; the info page then shows the new
		// address and a success toast.
		host.click(top(LocationFragment.class).getView().findViewById(R.id.public_page_title_right_btn));

		assertEquals("修改成功！", host.toast());
		assertEquals("上海市黄浦区西藏中路100号", text(top(CircleInfoFragment.class).getView(), R.id.circle_info_location_name));
		Store store = host.server.store();
		synchronized (store) {
			// The circle is expected to be the store's first; address and coordinates are joined
			// into one string so a failure shows all three.
			Circles.Circle hiking = store.circles.circles.get(0);
			assertEquals("上海市黄浦区西藏中路100号 31.2345,121.479", hiking.address + " " + hiking.latitude + "," + hiking.longitude);
		}
	}

	/** Alice, from the launcher, logs in and taps the photo of a feed of Bob's with these images. */
	private void tapFeedPhoto(String original, String thumbnail) {
		// Adds the feed under the store's monitor with the next sequence number, a publish
		// category and the current time, so the feed lists it as new.
		Store store = host.server.store();
		synchronized (store) {
			Store.Feed feed = new Store.Feed();
			feed.seq = store.nextSeq();
			feed.author = store.accounts.get(1002);
			feed.category = "status:publish";
			feed.text = "Out and about";
			feed.image.put("image_url", original);
			feed.image.put("image_thumbnail", thumbnail);
			feed.time = System.currentTimeMillis();
			store.feeds.add(feed);
		}

		host.launch(false);
		host.idleFor(2000);
		// Alarms that came due during the idle period fire before the tab is chosen.
		host.fireDueAlarms();
		host.tab("GROUP");
		host.login("alice", "secret");
		MainActivity main = host.current(MainActivity.class);
		FriendsFeedFragment feeds = (FriendsFeedFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
		ListView list = (ListView) feeds.getView().findViewById(R.id.pull_listview);
		host.waitUntil("the feed's photo shows", () -> photoIn(list) != null);
		host.click(photoIn(list));
	}

	/** The latest fragment of the class on the top activity. */
	private Fragment top(Class<? extends Fragment> type) {
		// Keeps the last match while scanning, so when several fragments share the class, the
		// latest one added wins; the top activity must be a FragmentActivity.
		Fragment found = null;
		for (Fragment fragment : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				found = fragment;
			}
		}
		if (found == null) {
			// Failing with the screen's texts shows what was on screen instead of a bare null.
			throw new AssertionError("no " + type.getSimpleName() + " on the screen: " + host.texts());
		}
		return found;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps the row of the list that shows the text, once it shows. */
	private void clickRow(ListView list, String text) {
		host.waitUntil("a row shows " + text, () -> row(list, text) != null);
		// getPositionForView turns the laid-out child into its adapter position, which is
		// different from the child index once the list has scrolled.
		host.clickItem(list, list.getPositionForView(row(list, text)));
	}

	/**
	 * Only laid-out children are searched, so a row that has scrolled off screen returns null.
	 */
	private static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (shows(list.getChildAt(i), text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Searches the view's whole subtree depth first for a TextView whose text matches exactly.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The shown photo of the feed rows, or null. */
	private static View photoIn(ListView list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View photo = list.getChildAt(i).findViewById(R.id.feed_item_publish_content_image);
			// isShown also needs every ancestor to be visible, so rows whose image view is hidden
			// are skipped.
			if (photo != null && photo.isShown()) {
				return photo;
			}
		}
		return null;
	}

	/** The colour of the image at the URL, a solid one. */
	private static int firstPixel(String url) throws Exception {
		// The server is read directly over HTTP, outside the app, to learn the colour it serves.
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in).getPixel(0, 0);
		}
	}

	/**
	 * The colours of the stand-in's GIF at the URL, which its frames show in turn: the global colour
	 * table's two entries, after the signature and the screen descriptor.
	 */
	private static int[] frameColours(String url) throws Exception {
		byte[] gif;
		try (InputStream in = new URL(url).openStream()) {
			gif = in.readAllBytes();
		}
		// Java bytes are signed, so each one is masked with 0xff to give 0 to 255: the byte -1
		// becomes 255.
		return new int[] { Color.rgb(gif[13] & 0xff, gif[14] & 0xff, gif[15] & 0xff),
				Color.rgb(gif[16] & 0xff, gif[17] & 0xff, gif[18] & 0xff) };
	}

	/**
	 * The view must already be laid out, since createBitmap rejects a zero width or height.
	 */
	private static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static int centre(View view) {
		return draw(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}

	/** Whether the colours are alike (the viewer shows the photo through a JPEG copy). */
	private static boolean near(int a, int b) {
		// Shifts 0, 8 and 16 compare blue, green and red and skip alpha; each may differ by at
		// most 12, so 0xFF3366CC and 0xFF3A60D0 (differences 7, 6 and 4) count as near.
		for (int shift = 0; shift < 24; shift += 8) {
			if (Math.abs(((a >> shift) & 0xff) - ((b >> shift) & 0xff)) > 12) {
				return false;
			}
		}
		return true;
	}

	/** How many rows of the view's middle column show the colour: the photo's height on the screen. */
	private static int rowsOf(View view, int colour) {
		Bitmap bitmap = draw(view);
		int rows = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			// The matching pixels are counted, not required to be contiguous, so that colour
			// anywhere else in the middle column also counts.
			if (near(bitmap.getPixel(bitmap.getWidth() / 2, y), colour)) {
				rows++;
			}
		}
		return rows;
	}
}
