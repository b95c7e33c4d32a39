/*
 * Parses single friend objects with FriendStreamParser under a plain Application, checking the
 * mapped fields, the pinyin search and filter keys derived from the nickname, and the album built
 * from the photos array. It also checks that an Error object in the JSON raises ApiException2
 * carrying its ErrorCode.
 */
package cn.com.prinofen.win.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.util.JsonReader;

import cn.com.prinofen.win.models.Friend;

import com.renrelor.exception.ApiException2;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendStreamParserTest {

	/**
	 * Parses one object with FriendStreamParser.
	 */
	private static Friend parse(String json) throws Exception {
		return (Friend) new FriendStreamParser().parseReader(new JsonReader(new StringReader(json)));
	}

	@Test
	public void readsAFriendWithPinyinAndAlbum() throws Exception {
		Friend friend = parse("{\"userId\":\"7\",\"nickname\":\"张三\",\"portrait\":\"http://h/a.png\","
				+ "\"mfuserid\":\"70\",\"gender\":2,\"isfavour\":1,\"favourcount\":120,\"isfriend\":2,"
				+ "\"userbackgroundurl\":\"3\",\"nowpro\":\"浙江\",\"nowcity\":\"杭州\",\"unknown\":{\"x\":[1]},"
				+ "\"createdatetime\":\"2013-08-15 10:00:00\",\"photos\":[{\"id\":\"p1\",\"thumbnail\":\"http://h/1.png\"},"
				+ "{\"id\":\"p2\",\"thumbnail\":\"http://h/2.png\"}]}");

		// The string "7" of userId comes back as the int 7.
		assertEquals(7, friend.getUserIdInt());
		assertEquals("张三", friend.getNickname());
		// The search key is the upper-case first pinyin letter of 张, and the filter key is the
		// nickname followed by its full pinyin, "zhangsan".
		assertEquals('Z', friend.getSearchKey());
		assertEquals("张三zhangsan", friend.getFilterKey());
		assertEquals("http://h/a.png", friend.portraitResource().getUrl());
		assertEquals("70", friend.getMfuserId());
		// A gender of 2 reads as 女.
		assertEquals("女", friend.getSexStr());
		assertTrue(friend.isFavour());
		assertEquals("120", friend.getFavourCount());
		assertEquals(2, friend.isFriend());
		// userbackgroundurl is used as-is as the resource URL, even a bare "3".
		assertEquals("3", friend.getFriendBackGround().getUrl());
		assertEquals("浙江", friend.getArea());
		assertEquals("杭州", friend.getCity());
		assertEquals("p1", friend.getUserAlbum().getId());
		assertEquals("p2", friend.getUserAlbum().getNextPhoto().getId());
	}

	@Test
	public void aFriendWithoutPhotosHasNoAlbumAndANameOutsideTheAlphabetIndexesUnderHash() throws Exception {
		// With no userId the id key gives the user id, and a nickname starting with a digit has no
		// pinyin letter, so it files under '#'.
		Friend friend = parse("{\"id\":\"8\",\"nickname\":\"1号\",\"isfavour\":0}");

		assertEquals(8, friend.getUserIdInt());
		assertEquals('#', friend.getSearchKey());
		assertFalse(friend.isFavour());
		// With no photos array there is no album at all, so the getter returns null rather than an
		// empty one.
		assertNull(friend.getUserAlbum());
	}

	@Test
	public void anErrorObjectIsThrown() throws Exception {
		try {
			// The Error object throws even alongside a valid userId, with ErrorCode 2001 becoming
			// the exception's code.
			parse("{\"userId\":\"7\",\"Error\":{\"ErrorCode\":2001,\"ErrorDesc\":\"no such user\"}}");
			fail();
		} catch (ApiException2 e) {
			assertEquals(2001, e.getCode());
		}
	}
}
