/*
 * Checks how FeedSourceParser reports failures while parsing a JSON HTTP entity. An Error object
 * in the body raises ApiException2, which carries the server's ErrorCode and ErrorDesc. A syntax
 * error in the JSON comes out as ParseException2 rather than as a bare IOException.
 */
package com.renrelor.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import cn.com.prinofen.win.parsers.FeedSourceParser;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;

import java.io.IOException;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaderEntityParserTest {

	private static Object parse(String body) throws Exception {
		return new FeedSourceParser().parse(new StringEntity(body, ContentType.APPLICATION_JSON), null);
	}

	@Test
	public void aServerErrorReachesTheCallerWithItsCode() throws Exception {
		try {
			// The body also has a title, so the Error object fails the parse even when other
			// fields are present.
			parse("{\"title\":\"t\",\"Error\":{\"ErrorCode\":2048,\"ErrorDesc\":\"已删除\"}}");
			fail("an Error object must fail the parse");
		} catch (ApiException2 e) {
			assertEquals(2048, e.getCode());
			// the text shown to the user
			assertEquals("已删除", e.toString());
		}
	}

	@Test
	public void malformedJsonBecomesAParseError() throws Exception {
		try {
			// The colon between the key and its value is missing.
			parse("{\"title\" \"t\"}");
			fail("a malformed body must fail the parse");
		} catch (ParseException2 e) {
			// expected
		} catch (IOException e) {
			// Caught after ParseException2, so only a failure of some other IOException type
			// reaches this message.
			fail("a reader error must come out as ParseException2, got " + e);
		}
	}
}
