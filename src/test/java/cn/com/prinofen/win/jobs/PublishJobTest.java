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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinofen.win.AppHost;
import cn.com.prinofen.win.MainActivity;
import cn.com.prinofen.win.PublishActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.ShowImageActivity;
import cn.com.prinofen.win.app.AppConstants.UrlTemplates;
import cn.com.prinofen.win.fragment.FriendsFeedFragment;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Store;

/**
 * Publishing from the launcher: a status with an @ mention, a GIF from the gallery and the
 * place goes to the server and shows at the top of the feed, its detail with the map and the
 * place; an empty status can't be sent; a photo from the camera is uploaded first; from a feed, a
 * comment, a reply to a comment and a forward; and settings' feedback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishJobTest {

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
	public void aStatusWithAMentionAPictureAndThePlaceShowsAtTheTopOfTheFeed() throws IOException {
		MainActivity main = logIn();
		host.click(R.id.public_page_title_right_imgbtn);
		PublishActivity publish = host.current(PublishActivity.class);
		typeAtEnd("Off to the lake with ");
		host.click(R.id.at_layout);
		ListView friends = (ListView) host.find(android.R.id.list);
		host.waitUntil("the friends are listed", () -> position(friends, R.id.text1, "Bob") >= 0);
		host.clickItem(friends, position(friends, R.id.text1, "Bob"));
		assertEquals("Off to the lake with @Bob ", text(android.R.id.edit));
		pickFromGallery();
		// Asked to change the picture, the camera left without a photo keeps the picture.
		host.click(R.id.icon1_layout);
		host.click(R.id.show_image_change);
		host.click(R.id.diaog_carmer_layout);
		host.answer(host.outside().get(host.outside().size() - 1), Activity.RESULT_CANCELED, null);
		host.click(R.id.public_page_title_right_btn);
		assertEquals(publish.getString(R.string.publish_sucess), host.toast());
		host.current(MainActivity.class);

		Store store = host.server.store();
		synchronized (store) {
			Store.Feed feed = store.feeds.get(store.feeds.size() - 1);
			assertEquals("Alice", feed.author.nickname);
			assertEquals("31.2304,121.4737", feed.location);
			assertEquals("上海市黄浦区人民大道1号", feed.notes);
			Store.Upload upload = store.uploads.values().iterator().next();
			assertEquals(host.server.baseUrl() + "upload/" + upload.id + ".gif", feed.image.get("image_url"));
		}
		// Tapping the tab again refreshes the feed.
		host.tab("GROUP");
		ListView list = feedList(main);
		host.waitUntil("the status shows", () -> !rows(list, R.id.feed_item_content_text).isEmpty());
		assertEquals("Off to the lake with @Bob", rows(list, R.id.feed_item_content_text).get(0));
		assertEquals("上海市黄浦区人民大道1号", rows(list, R.id.feed_item_location).get(0));
		// Its detail shows the map and, below it, the place.
		host.clickItem(list, list.getHeaderViewsCount());
		ImageView map = (ImageView) host.find(R.id.feed_detail_location_image);
		host.waitUntil("the map shows", () -> map.getScaleType() == ImageView.ScaleType.FIT_XY);
		assertEquals("在上海市黄浦区人民大道1号", text(R.id.feed_detail_location_address));
		assertTrue(host.find(R.id.feed_detail_location_address).getWidth() > 0);
	}

	@Test
	public void anEmptyStatusCannotBeSentAndAPhotoTakenAwayEmptiesItAgain() throws IOException {
		logIn();
		host.click(R.id.public_page_title_right_imgbtn);
		View send = host.find(R.id.public_page_title_right_btn);
		assertFalse(send.isEnabled());
		typeAtEnd("   ");
		assertFalse(send.isEnabled());

		// A photo alone may be sent; taken away again, the status is empty.
		pickFromGallery();
		host.waitUntil("the photo is taken", send::isEnabled);
		host.click(R.id.icon1_layout);
		host.current(ShowImageActivity.class);
		host.click(R.id.show_image_delete);
		host.idleFor(600);
		assertFalse(send.isEnabled());
		host.current(PublishActivity.class);
		Store store = host.server.store();
		synchronized (store) {
			assertTrue(store.feeds.isEmpty());
			assertTrue(store.uploads.isEmpty());
		}
	}

	@Test
	public void aPhotoFromTheCameraIsUploadedFirstAndTheFeedShowsIt() throws IOException {
		MainActivity main = logIn();
		host.click(R.id.public_page_title_right_imgbtn);
		typeAtEnd("Sunset");
		host.click(R.id.icon1_layout);
		host.click(R.id.diaog_carmer_layout);
		AppHost.Request camera = host.outside().get(host.outside().size() - 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera writes its picture through the uri it was handed, into the file the app named:
		// the app's own provider hands it on, so the file needn't be open to every app.
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(UrlTemplates.cameraFileAuthority, output.getAuthority());
		Bitmap taken = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		taken.eraseColor(0xFF33CC66);
		try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
			taken.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		host.answer(camera, Activity.RESULT_OK, null);
		host.idleFor(100);
		host.click(R.id.show_image_use);
		host.click(R.id.public_page_title_right_btn);
		host.current(MainActivity.class);

		Store store = host.server.store();
		synchronized (store) {
			Store.Upload upload = store.uploads.values().iterator().next();
			Store.Feed feed = store.feeds.get(0);
			assertEquals("Sunset", feed.text);
			assertEquals(host.server.baseUrl() + "upload/" + upload.id + ".jpg", feed.image.get("image_url"));
		}
		host.tab("GROUP");
		ListView list = feedList(main);
		host.waitUntil("the status shows", () -> !rows(list, R.id.feed_item_content_text).isEmpty());
		assertEquals("Sunset", rows(list, R.id.feed_item_content_text).get(0));
		assertTrue(list.getChildAt(0).findViewById(R.id.feed_item_publish_content_image).isShown());
	}

	@Test
	public void fromAFeedACommentAReplyToACommentAndAForward() {
		Store store = host.server.store();
		Store.Feed bobs = new Store.Feed();
		synchronized (store) {
			bobs.seq = store.nextSeq();
			bobs.author = store.accounts.get(1002);
			bobs.category = "status:publish";
			bobs.text = "Lunch by the lake";
			bobs.time = System.currentTimeMillis() - 60000;
			store.feeds.add(bobs);
			Store.Comment carols = new Store.Comment();
			carols.seq = store.nextSeq();
			carols.feed = bobs;
			carols.author = store.accounts.get(1003);
			carols.text = "Count me in";
			carols.time = System.currentTimeMillis() - 30000;
			store.comments.add(carols);
		}
		MainActivity main = logIn();
		ListView list = feedList(main);
		host.waitUntil("Bob's status shows", () -> rows(list, R.id.feed_item_content_text).contains("Lunch by the lake"));

		// The comment counter opens the comment screen.
		host.click(list.getChildAt(0).findViewById(R.id.feed_item_comment_num));
		host.type(R.id.publish_edit, "Save me a seat");
		host.click(R.id.publish_btn_commit);
		assertEquals(main.getString(R.string.publish_comment_sucess), host.toast());
		assertEquals("2", rows(list, R.id.feed_item_comment_num).get(0));

		// In the detail, tapping Carol's comment answers her.
		host.clickItem(list, list.getHeaderViewsCount());
		host.waitUntil("the comments show", () -> host.texts().contains("Count me in"));
		ListView comments = (ListView) host.find(R.id.feed_detail_list);
		assertEquals("2", text(R.id.feed_detail_comment_counts));
		int carols = position(comments, R.id.feed_detail_comments_context, "Count me in");
		host.clickItem(comments, carols);
		assertEquals("回复@Carol：", ((EditText) host.find(android.R.id.edit)).getHint().toString());
		typeAtEnd("see you there");
		host.click(R.id.public_page_title_right_btn);
		host.waitUntil("the reply shows", () -> host.texts().contains("回复@Carol：see you there"));
		assertEquals("3", text(R.id.feed_detail_comment_counts));

		// Back in the feed, the forward counter forwards it with a word.
		host.back();
		host.click(list.getChildAt(0).findViewById(R.id.feed_item_forward_num));
		host.type(R.id.publish_edit, "Join us");
		host.click(R.id.publish_btn_commit);
		assertEquals(main.getString(R.string.publish_forward_feed_success), host.toast());
		host.tab("GROUP");
		host.waitUntil("the forward shows", () -> rows(list, R.id.feed_item_content_text).contains("Join us"));
		assertEquals("Join us", rows(list, R.id.feed_item_content_text).get(0));
		assertEquals("Bob:Lunch by the lake", rows(list, R.id.feed_item_forward_content_text).get(0));
		synchronized (store) {
			Store.Feed forward = store.feeds.get(store.feeds.size() - 1);
			assertEquals("Alice", forward.author.nickname);
			assertTrue(forward.origin == bobs);
			assertEquals(3, store.commentsOf(bobs).size());
		}
	}

	@Test
	public void settingsFeedbackSendsItsTextWithoutALogin() {
		host.launch(false);
		host.idleFor(2000);
		host.tab("SETTING");
		host.click(R.id.setting_feedback);
		PublishActivity feedback = host.current(PublishActivity.class);
		assertEquals(feedback.getString(R.string.setting_feedback), text(R.id.public_page_title_title));
		typeAtEnd("Please add a dark theme");
		host.click(R.id.public_page_title_right_btn);
		assertEquals(feedback.getString(R.string.publish_feed_success_message), host.toast());
		host.current(MainActivity.class);
		Store store = host.server.store();
		synchronized (store) {
			assertEquals(1, store.feedbacks.size());
			Map<String, String> sent = store.feedbacks.get(0);
			assertEquals("Please add a dark theme", sent.get("description"));
			assertEquals(feedback.getString(R.string.sys_platform), sent.get("platform"));
			assertEquals("", sent.get("user"));
		}
	}

	/** Launches the app, logs Alice in through the feed tab, and returns the main screen. */
	private MainActivity logIn() {
		host.launch(false);
		host.idleFor(2000);
		// The status poll two seconds after the start fetches the paths that carry a feed's id.
		host.fireDueAlarms();
		host.tab("GROUP");
		host.login("alice", "secret");
		return host.current(MainActivity.class);
	}

	private static ListView feedList(MainActivity main) {
		FriendsFeedFragment feeds = (FriendsFeedFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
		return (ListView) feeds.getView().findViewById(R.id.pull_listview);
	}

	/** Types the text into the publish box, the cursor left at its end as after typing. */
	private void typeAtEnd(String text) {
		host.type(android.R.id.edit, text);
		EditText edit = (EditText) host.find(android.R.id.edit);
		edit.setSelection(edit.length());
	}

	private String text(int id) {
		return ((TextView) host.find(id)).getText().toString();
	}

	/** A GIF of one red pixel. */
	private static final byte[] GIF = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xff, 0, 0, 0, 0,
			0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';' };

	/**
	 * Opens the gallery from the publish box, which answers with a small GIF of the device's media
	 * store (a content uri), and uses it in the preview.
	 */
	private void pickFromGallery() throws IOException {
		host.click(R.id.icon1_layout);
		host.click(R.id.diaog_pic_layout);
		AppHost.Request gallery = host.outside().get(host.outside().size() - 1);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		try (OutputStream out = resolver.openOutputStream(picked)) {
			out.write(GIF);
		}
		host.answer(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		host.idleFor(100);
		host.click(R.id.show_image_use);
	}

	/** The list position of the row whose view of the id shows the text, or -1. */
	private static int position(ListView list, int id, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View view = list.getChildAt(i).findViewById(id);
			if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
				return list.getFirstVisiblePosition() + i;
			}
		}
		return -1;
	}

	/** The shown texts of the view of the id in the list's rows, top first. */
	private static List<String> rows(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View view = list.getChildAt(i).findViewById(id);
			if (view != null && view.isShown()) {
				texts.add(((TextView) view).getText().toString());
			}
		}
		return texts;
	}
}
