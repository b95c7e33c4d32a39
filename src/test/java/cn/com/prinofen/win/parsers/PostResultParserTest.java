package cn.com.prinofen.win.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.JsonReader;

import cn.com.prinofen.win.models.Photo;
import cn.com.prinofen.win.models.PostResult;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PostResultParserTest {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static PostResult<Photo> parse(String json) throws Exception {
		PostResultParser<Photo> parser = new PostResultParser<Photo>(new PhotoParser(), "photo");
		return (PostResult<Photo>) parser.parseReader(new JsonReader(new StringReader(json)));
	}

	@Test
	public void successCarriesThePayload() throws Exception {
		PostResult<Photo> result = parse("{\"created\":\"true\",\"code\":\"0\",\"servercode\":\"0\","
				+ "\"Error\":{\"ErrorCode\":1},\"photo\":{\"id\":\"p1\",\"thumbnail\":\"http://h/1.png\"}}");

		assertTrue(result.isSuccess());
		assertEquals(0, result.getServerCode());
		assertEquals("p1", result.getResult().getId());
	}

	@Test
	public void failureKeepsTheCodes() throws Exception {
		PostResult<Photo> result = parse("{\"created\":\"false\",\"code\":\"-4\",\"message\":\"sensitive\","
				+ "\"servercode\":\"x\"}");

		assertFalse(result.isSuccess());
		assertEquals(-4, result.getCode());
		assertEquals(-1, result.getServerCode());
		assertNull(result.getResult());
	}

	@Test
	public void statesTwoHundredAlsoMeansSuccess() throws Exception {
		assertTrue(parse("{\"states\":\"200\",\"code\":\"abc\"}").isSuccess());
		assertFalse(parse("{\"states\":\"500\"}").isSuccess());
		assertEquals(0, parse("{\"states\":\"200\",\"code\":\"abc\"}").getCode());
	}
}
