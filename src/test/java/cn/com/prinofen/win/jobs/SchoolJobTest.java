package cn.com.prinofen.win.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinofen.win.AppHost;
import cn.com.prinofen.win.MainActivity;
import cn.com.prinofen.win.PublishPostActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.SchoolGroupPostActivity;
import cn.com.prinofen.win.SelectProvinceForChangeSchoolActivity;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.PublishBoxView;
import cn.com.prinofen.win.fragment.SchoolAlbumFragment;
import cn.com.prinofen.win.fragment.SchoolFragment;
import cn.com.prinofen.win.fragment.SchoolGroupFragment;
import cn.com.prinofen.win.fragment.SchoolRecentVisitorFragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.SchoolApi;
import stubserver.Store;

/**
 * The schools from the launcher: choosing one's school from the shipped database's list (a province,
 * then its schools, searchable) sends it to the server, and a topic posted in the school's group
 * then shows among its topics; a topic takes a comment and a comment a reply (within the code's
 * length limit), which the topic pages show back; the school's home leads to its visitors and album.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolJobTest {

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
	public void aSchoolChosenFromTheListTakesATopicThatShowsAmongItsTopics() throws IOException {
		loginAsAlice();
		host.tab("SETTING");
		host.click(R.id.setting_change_school);

		// The provinces of the arrays, then the schools of Shanghai from the shipped database.
		host.current(SelectProvinceForChangeSchoolActivity.class);
		ListView provinces = (ListView) host.find(R.id.selectprovince_listview);
		assertEquals(34, provinces.getCount());
		assertEquals("上海", rowText(provinces, 8, android.R.id.text1));
		host.clickItem(provinces, 8);
		ListView schools = (ListView) host.find(android.R.id.list);
		showsRows(schools, android.R.id.text1, "[复旦大学, 同济大学, 上海交通大学]");
		host.type(android.R.id.text2, "fd");
		showsRows(schools, android.R.id.text1, "[复旦大学]");
		host.clickItem(schools, 0);

		// The choice goes to the server; settings then opens the school's home.
		host.waitUntil("the school's home has loaded", () -> popup() instanceof SchoolFragment
				&& !popup().getView().findViewById(R.id.loading_view).isShown());
		synchronized (host.server.store()) {
			assertEquals("10246", host.server.store().accounts.get(1001).school);
		}
		assertEquals("10246", WinContext.getInstance().getLogicRegistry().getAccountManager().getSchool().getCode());
		View home = popup().getView();
		assertEquals("复旦大学", text(home.findViewById(R.id.header_view), android.R.id.title));

		host.click(home.findViewById(R.id.layout1));
		host.waitUntil("the group has loaded", () -> popup() instanceof SchoolGroupFragment
				&& !popup().getView().findViewById(R.id.loading_view).isShown());
		assertEquals("复旦大学", text(popup().getView(), R.id.public_page_title_title));
		assertEquals(0, topics().size());
		host.click(popup().getView().findViewById(R.id.public_page_title_right_imgbtn));

		PublishPostActivity publish = host.current(PublishPostActivity.class);
		assertEquals(publish.getString(R.string.publish_title_topic), text(publish.getWindow().getDecorView(), R.id.title1));
		host.type(android.R.id.text1, "Who is in the library tonight?");
		typeText("Third floor, by the windows.");
		// A photo taken and then deleted in its preview isn't sent.
		host.click(android.R.id.icon1);
		host.click(R.id.diaog_carmer_layout);
		AppHost.Request camera = host.outside().get(host.outside().size() - 1);
		try (OutputStream out = publish.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		host.answer(camera, Activity.RESULT_OK, null);
		host.idleFor(100);
		host.click(R.id.show_image_delete);
		host.click(android.R.id.button1);
		host.waitUntil("the publish screen closes", () -> host.current() instanceof MainActivity);
		assertEquals(publish.getString(R.string.publish_sucess), host.toast());
		synchronized (host.server.store()) {
			SchoolApi.Topic topic = host.server.store().topics.get(0);
			assertEquals("10246", topic.school);
			assertEquals(1001, topic.author.id);
			assertEquals("Third floor, by the windows.", topic.content);
		}

		// Back on the school's home, the group shows the new topic.
		host.back();
		host.click(home.findViewById(R.id.layout1));
		host.waitUntil("the group shows a topic", () -> popup() instanceof SchoolGroupFragment && topics().size() > 0);
		showsRows((ListView) popup().getView().findViewById(android.R.id.list), R.id.school_group_content,
				"[Who is in the library tonight?]");
		assertTrue(rowText((ListView) popup().getView().findViewById(android.R.id.list), 0, R.id.school_group_time_source)
				.startsWith("Alice"));
	}

	@Test
	public void aFirstSchoolChosenFromTheFeedReachesTheServer() {
		host.launch(false);
		host.idleFor(2000);
		host.tab("GROUP");
		host.login("dave", "secret");
		Fragment feed = host.current(MainActivity.class).getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
		host.click(feed.getView().findViewById(R.id.text2));
		host.click(popup().getView().findViewById(android.R.id.button1));
		host.clickItem((ListView) host.find(R.id.selectprovince_listview), 8);
		ListView schools = (ListView) host.find(android.R.id.list);
		showsRows(schools, android.R.id.text1, "[复旦大学, 同济大学, 上海交通大学]");
		host.clickItem(schools, 1);
		host.waitUntil("the school's home has loaded", () -> popup() instanceof SchoolFragment
				&& !popup().getView().findViewById(R.id.loading_view).isShown());
		assertEquals("同济大学", text(popup().getView().findViewById(R.id.header_view), android.R.id.title));
		synchronized (host.server.store()) {
			assertEquals("10247", host.server.store().accounts.get(1004).school);
		}
	}

	@Test
	public void aTopicTakesACommentAndACommentAReplyThatItsPagesShowBack() throws Exception {
		SchoolApi.Topic topic;
		synchronized (host.server.store()) {
			Store store = host.server.store();
			topic = new SchoolApi.Topic();
			topic.seq = store.nextSeq();
			topic.school = "10001";
			topic.author = store.accounts.get(1002);
			topic.title = "Rowing on the lake";
			topic.content = "Saturday morning?";
			topic.time = topic.lastReply = System.currentTimeMillis();
			store.topics.add(topic);
			SchoolApi.Visit visit = new SchoolApi.Visit();
			visit.seq = store.nextSeq();
			visit.school = "10001";
			visit.visitor = topic.author;
			store.schoolVisits.add(visit);
			for (int i = 4; i <= 30; i++) {
				store.schools.get("10001").pictures.add("Photo " + i);
			}
		}
		loginAsAlice();

		// The feed's school entry opens the home of the account's school (from the server at login).
		Fragment feed = host.current(MainActivity.class).getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
		host.click(feed.getView().findViewById(R.id.text2));
		host.waitUntil("the school's home has loaded", () -> popup() instanceof SchoolFragment
				&& !popup().getView().findViewById(R.id.loading_view).isShown());
		View home = popup().getView();
		assertEquals("北京大学", text(home.findViewById(R.id.header_view), android.R.id.title));
		assertEquals(home.getResources().getString(R.string.school_latest_topic) + "Rowing on the lake",
				text(home, android.R.id.text2));
		assertEquals("A university in the north of the city.", text(home, R.id.content4));

		// Alice's visit comes first among the visitors; the album holds the school's pictures, 25 a
		// page; she drags it to its end, which asks for the next page a second later, and leaves at
		// once: the closed album drops the page (the next tap comes after that second).
		host.click(home.findViewById(R.id.layout2));
		host.waitUntil("the visitors have loaded", () -> popup() instanceof SchoolRecentVisitorFragment
				&& !popup().getView().findViewById(R.id.loading_view).isShown());
		showsRows((ListView) popup().getView().findViewById(android.R.id.list), android.R.id.text1, "[Alice, Bob]");
		host.back();
		host.click(home.findViewById(R.id.layout3));
		host.waitUntil("the album has loaded", () -> popup() instanceof SchoolAlbumFragment
				&& !popup().getView().findViewById(R.id.loading_view).isShown());
		AdapterView<?> grid = (AdapterView<?>) popup().getView().findViewById(android.R.id.list);
		assertEquals(25, grid.getCount());
		host.idleFor(AppHost.USER_PAUSE_MS);
		synchronized (host.server.store()) {
			long now = SystemClock.uptimeMillis();
			grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, grid.getHeight() - 1, 0));
			grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, 100, 1, 0));
			grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 100, 1, 0));
		}
		assertEquals(home.getResources().getString(R.string.more), text(popup().getView(), R.id.pull_footer_txt));
		host.back();

		host.click(home.findViewById(R.id.layout1));
		host.waitUntil("the group shows a topic", () -> popup() instanceof SchoolGroupFragment && topics().size() > 0);
		host.clickItem((ListView) popup().getView().findViewById(android.R.id.list), 0);
		SchoolGroupPostActivity post = host.current(SchoolGroupPostActivity.class);
		WebView web = (WebView) post.findViewById(R.id.webview);
		String topicPath = "group/10001/m/" + topic.seq;
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(topicPath));

		host.click(R.id.public_page_title_right_imgbtn);
		assertEquals(post.getString(R.string.publish_title_comment), text(host.current(PublishPostActivity.class)
				.getWindow().getDecorView(), R.id.title1));
		typeText("Count me in");
		host.click(android.R.id.button1);
		host.waitUntil("back on the topic", () -> host.current() == post);
		String page = get(topicPath);
		assertTrue(page, page.contains("Count me in"));

		// The floor's reply link, as the WebView hands it to the activity, opens the floor's page.
		Matcher link = Pattern.compile("href=\"(fs:[^\"]*groupcomment[^\"]*)\"").matcher(page);
		assertTrue(page, link.find());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
		host.idle();
		SchoolApi.TopicReply comment;
		synchronized (host.server.store()) {
			comment = host.server.store().topicReplies.get(0);
		}
		String floorPath = "group/" + topic.seq + "/r/" + comment.seq;
		assertEquals(host.server.baseUrl() + floorPath, shadowOf(web).getLastLoadedUrl());

		host.click(R.id.public_page_title_right_imgbtn);
		PublishPostActivity reply = host.current(PublishPostActivity.class);
		assertEquals(post.getString(R.string.publish_title_reply_comment), text(reply.getWindow().getDecorView(), R.id.title1));
		typeText(new String(new char[141]).replace('\0', 'x'));
		host.click(android.R.id.button1);
		assertEquals(post.getString(R.string.pubish_input_out), host.toast());
		assertEquals(reply, host.current());
		typeText("See you at the boathouse");
		host.click(android.R.id.button1);
		host.waitUntil("back on the topic", () -> host.current() == post);
		synchronized (host.server.store()) {
			SchoolApi.TopicReply answer = host.server.store().topicReplies.get(1);
			assertEquals(comment, answer.parent);
			assertEquals(topic, answer.topic);
			assertEquals(1001, answer.target.id);
			assertNull(comment.parent);
		}
		assertTrue(get(floorPath).contains("See you at the boathouse"));
	}

	private void loginAsAlice() {
		host.launch(false);
		host.idleFor(2000);
		host.tab("GROUP");
		host.login("alice", "secret");
	}

	/** The page over the tabs (startFragment adds it to the content). */
	private Fragment popup() {
		return host.current(MainActivity.class).getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/** The titles of the topics the group shows. */
	private List<String> topics() {
		return rows((ListView) popup().getView().findViewById(android.R.id.list), R.id.school_group_content);
	}

	/** Types into the text box of the publish screen on top. */
	private void typeText(String text) {
		host.idleFor(AppHost.USER_PAUSE_MS);
		((PublishBoxView) host.find(android.R.id.edit)).getEditor().setText(text);
		host.idle();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String rowText(ListView list, int position, int id) {
		return text(list.getChildAt(position - list.getFirstVisiblePosition()), id);
	}

	/** Waits until the rows of the list show these texts of the id (the list lays out after it changed). */
	private void showsRows(ListView list, int id, String texts) {
		host.waitUntil("the list shows " + texts, () -> rows(list, id).toString().equals(texts));
	}

	/** The texts of the id in the rows on the screen, skipping header and footer rows. */
	private static List<String> rows(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.findViewById(id) instanceof TextView && row.isShown()) {
				texts.add(text(row, id));
			}
		}
		return texts;
	}

	/** A page of the stand-in, as the topic screen's WebView would load it. */
	private String get(String path) throws Exception {
		try (InputStream in = new URL(host.server.baseUrl() + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
