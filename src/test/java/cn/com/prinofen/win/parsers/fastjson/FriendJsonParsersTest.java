package cn.com.prinofen.win.parsers.fastjson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.models.Statuts;

import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The fastjson friend parsers read the same keys as FriendStreamParser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendJsonParsersTest {

	@Test
	@SuppressWarnings("unchecked")
	public void mayKnowUsersAreAListOrAStatus() throws Exception {
		ModelItem list = new MayKnowUserParser().jsonParse("[{\"userId\":\"7\",\"nickname\":\"李四\",\"portrait\":\"http://h/a.png\","
				+ "\"isfriend\":0,\"gender\":1},{\"userId\":8,\"nickname\":\"Bob\"}]");

		ResourceList<Friend> friends = (ResourceList<Friend>) list;
		assertEquals(2, friends.size());
		Friend first = friends.get(0);
		assertEquals(7, first.getUserIdInt());
		assertEquals('L', first.getSearchKey());
		assertEquals("http://h/a.png", first.portraitResource().getUrl());
		assertEquals("男", first.getSexStr());
		assertEquals(8, friends.get(1).getUserIdInt());

		Statuts status = (Statuts) new MayKnowUserParser().jsonParse("{\"Code\":500,\"Desc\":\"busy\"}");
		assertEquals(500, status.getCode());
		assertEquals("busy", status.getDesc());

		assertNull(new MayKnowUserParser().jsonParse(" []"));
	}

	@Test
	public void userInfoCarriesTheRefusalStatusAndTheAlbum() throws Exception {
		Friend refused = new FriendParser().jsonParse("{\"userId\":\"9\",\"code\":-1,\"Statuts\":{\"Code\":40061,\"Desc\":\"\"}}");
		assertEquals(-1, refused.getCode());
		assertEquals(40061, refused.getStatuts().getCode());

		Friend friend = new FriendParser().jsonParse("{\"userId\":\"9\",\"isfriend\":1,\"isfavour\":1,\"favourcount\":\"99+\","
				+ "\"userbackgroundurl\":\"http://h/bg.png\",\"photos\":[{\"id\":\"p1\",\"thumbnail\":\"http://h/1.png\"},"
				+ "{\"id\":\"p2\",\"large_image\":\"http://h/2.png\"}]}");
		assertEquals(1, friend.isFriend());
		assertTrue(friend.isFavour());
		assertEquals("99+", friend.getFavourCount());
		assertEquals("http://h/bg.png", friend.getFriendBackGround().getUrl());
		assertEquals("http://h/1.png", friend.getUserAlbum().getThumnail().getUrl());
		assertEquals("http://h/2.png", friend.getUserAlbum().getNextPhoto().getOriginal().getUrl());
	}
}
