/*
 * Builds feed JSON with small string helpers and parses it either with FeedParser on one object or
 * with ModelListParser over an array, under the framework's plain Application. The tests check
 * which content type each category maps to and that unknown categories, or a forward with no
 * object, are dropped. They also check the placeholder content of a feed marked deleted, and that
 * a forwarded feed keeps its nesting through a Parcel round trip.
 */
package cn.com.prinofen.win.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.JsonReader;

import cn.com.prinofen.win.models.Author;
import cn.com.prinofen.win.models.Feed;
import cn.com.prinofen.win.models.FeedAlbum;
import cn.com.prinofen.win.models.FeedStatus;
import cn.com.prinofen.win.models.FeedVideo;

import com.renrelor.model.ResourceList;
import com.renrelor.parser.ModelListParser;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedParserTest {

	/**
	 * Shared author object; the friend:make feed reuses it as its object, which is why that feed's
	 * content reads as Alice.
	 */
	private static final String AUTHOR = "{\"id\":7,\"name\":\"Alice\",\"portrait\":\"http://h/a.png\"}";

	/**
	 * A photo whose thumbnail is name.png and whose large image is name_l.png.
	 */
	private static String photo(String name) {
		return "{\"id\":\"" + name + "\",\"thumbnail\":\"http://h/" + name + ".png\",\"large_image\":\"http://h/" + name + "_l.png\"}";
	}

	/**
	 * A null object leaves the "object" key out entirely, as the empty forward needs; every feed
	 * carries 3 comments, xpoint 116.39 and ypoint 39.91.
	 */
	private static String feed(String id, String category, String object) {
		return "{\"feedId\":\"" + id + "\",\"author\":" + AUTHOR + ",\"category\":\"" + category + "\""
				+ (object != null ? ",\"object\":" + object : "")
				+ ",\"summary\":\"hi\",\"commentCount\":3,\"xpoint\":\"116.39\",\"ypoint\":\"39.91\"}";
	}

	/**
	 * ModelListParser applies FeedParser to each array element and collects the results.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static ResourceList<Feed> parseList(String json) throws Exception {
		return new ModelListParser<Feed>(new FeedParser()).parseList(new JsonReader(new StringReader(json)));
	}

	@Test
	public void eachCategoryGetsItsContentTypeAndUnknownOnesAreDropped() throws Exception {
		String status = feed("1", "status:publish", "{\"summary\":\"hello\",\"photo\":" + photo("p1") + "}");
		String album = feed("2", "photo:publish",
				"{\"title\":\"trip\",\"photos\":[" + photo("a1") + "," + photo("a2") + "]}");
		String forward = feed("3", "status:republish", status);
		String video = feed("4", "video:share", "{\"url\":\"http://h/v.mp4\",\"title\":\"v\",\"thumbnail\":\"http://h/v.png\"}");
		String friend = feed("5", "friend:make", AUTHOR);
		String unknown = feed("6", "poll:vote", "{\"a\":1}");
		String emptyForward = feed("7", "status:republish", null);

		ResourceList<Feed> feeds = parseList("[" + status + "," + album + "," + forward + "," + video + ","
				+ friend + "," + unknown + "," + emptyForward + "]");

		// Seven feeds in, five out: the poll:vote feed and the republish without an object are
		// dropped.
		assertEquals(5, feeds.size());

		Feed s = feeds.get(0);
		assertTrue(s.getContent() instanceof FeedStatus);
		assertEquals("status:publish", s.getCatetoryString());
		assertFalse(s.isForward());
		assertEquals("http://h/p1.png", s.getPhoto().getThumnail().getUrl());
		assertEquals(3, s.getCommentCount());
		// The location puts ypoint before xpoint, giving "39.91,116.39".
		assertEquals("39.91,116.39", s.getLocation());

		FeedAlbum a = (FeedAlbum) feeds.get(1).getContent();
		assertEquals("trip", a.getTitle());
		assertEquals("a1", a.getPhoto().getId());
		// The album's photos are chained through getNextPhoto rather than held in a list.
		assertEquals("a2", a.getPhoto().getNextPhoto().getId());

		Feed f = feeds.get(2);
		assertEquals("status:republish", f.getCatetoryString());
		assertTrue(f.isForward());
		// A forward's content is the inner Feed (id "1"), and its photo p1 comes from that inner
		// status.
		assertEquals("1", ((Feed) f.getContent()).getId());
		assertEquals("p1", f.getPhoto().getId());

		assertEquals("http://h/v.mp4", ((FeedVideo) feeds.get(3).getContent()).getUrl());
		assertEquals("Alice", ((Author) feeds.get(4).getContent()).getName());
		// getId gives the outer feedId "5", not the author's id 7.
		assertEquals("5", feeds.get(4).getId());
	}

	@Test
	public void feedDeletedByItsAuthorShowsAPlaceholderStatus() throws Exception {
		// A status of 2 with no object at all.
		String json = "{\"feedId\":\"9\",\"author\":" + AUTHOR + ",\"category\":\"status:publish\",\"status\":2}";

		Feed feed = (Feed) new FeedParser().parseReader(new JsonReader(new StringReader(json)));

		assertEquals(2, feed.getFeedStatus());
		FeedStatus content = (FeedStatus) feed.getContent();
		// Even without an object, the content is a FeedStatus with fixed text, no photo, and a
		// non-null location resource.
		assertEquals("此新鲜事已被原作者删除。", content.getSummary().getTitle());
		assertNull(content.getPhoto());
		assertNotNull(feed.getLocationResource());
	}

	@Test
	public void feedSurvivesAParcel() throws Exception {
		String json = feed("3", "status:republish", feed("1", "status:publish",
				"{\"summary\":\"hello\",\"photo\":" + photo("p1") + "}"));
		Feed feed = (Feed) new FeedParser().parseReader(new JsonReader(new StringReader(json)));

		// The same parcel is written, rewound to position 0 and read back.
		android.os.Parcel p = android.os.Parcel.obtain();
		p.writeParcelable(feed, 0);
		p.setDataPosition(0);
		Feed copy = p.readParcelable(Feed.class.getClassLoader());
		p.recycle();

		assertEquals("3", copy.getId());
		// assertSame on the class requires the content to be exactly Feed, so the inner forward
		// survives as itself.
		assertSame(Feed.class, copy.getContent().getClass());
		assertTrue(copy.isForward());
		assertEquals("p1", copy.getPhoto().getId());
		assertEquals("Alice", copy.getAuthor().getName());
		assertEquals(-1, copy.getType());
	}
}
