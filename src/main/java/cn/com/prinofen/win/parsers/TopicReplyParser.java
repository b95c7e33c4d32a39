/*
 * Builds a TopicReply from a reply object. Ids are read with nextInt, the text fields are decoded,
 * the publish time goes through DateUtil.parseDate, and the "user" object is read by AuthorParser.
 * An "Error" member stops parsing by throwing the ApiException2 from ErrorParser. Unknown members
 * and null values are skipped, and IllegalStateException becomes ParseException2.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.TopicReply;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import cn.com.prinofen.win.utils.DateUtil;
import com.renrelor.util.StringUtils;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;

import org.json.JSONException;

public final class TopicReplyParser extends ReaderEntityParser {

	@Override
	public final Object parseReader(JsonReader reader) throws MalformedJsonException,
			JSONException, IOException, ParseException2, ApiException2 {
		return parseTopicReply(reader);
	}

	private static TopicReply parseTopicReply(JsonReader reader)
			throws MalformedJsonException, JSONException, IOException,
			ParseException2, ApiException2 {
		TopicReply data = new TopicReply();
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (reader.peek() != JsonToken.NULL) {
					if (name.equals("id")) {
						// nextInt accepts a number or a numeric string. A value such as "12a", or
						// one outside the int range, throws NumberFormatException.
						data.setId(reader.nextInt());
						continue;
					}
					if (name.equals("title")) {
						// Title, content and offset are unescaped twice, which undoes double
						// encoding, e.g. "&amp;lt;" becomes "<".
						data.setTitle(StringUtils.decode(StringUtils
								.decode(reader.nextString())));
						continue;
					}
					if (name.equals("content")) {
						data.setContent(StringUtils.decode(StringUtils
								.decode(reader.nextString())));
						continue;
					}
					if (name.equals("groupid")) {
						data.setGroupId(reader.nextInt());
						continue;
					}
					if (name.equals("topictitle")) {
						// Unlike title, content and offset, the topic title is stored as received,
						// without any decoding.
						data.setTopicTitle(reader.nextString());
						continue;
					}
					if (name.equals("topicid")) {
						data.setTopicId(reader.nextInt());
						continue;
					}
					if (name.equals("publishtime")) {
						data.setPublishDate(DateUtil.parseDate(reader
								.nextString()));
						continue;
					}
					if (name.equals("user")) {
						// The reader is at the "user" object, and AuthorParser must consume it
						// entirely before the loop reads the next name.
						data.setAuthor(new AuthorParser().parseAuthor(reader));
						continue;
					}
					if (name.equals("offset")) {
						data.setOffset(StringUtils.decode(StringUtils
								.decode(reader.nextString())));
						continue;
					}
					if (name.equals("Error")) {
						// Any fields already read are dropped along with data, and the thrown
						// exception is not caught by the handler below.
						throw new ErrorParser().parseError(reader);
					}

				}
				reader.skipValue();
			}
			reader.endObject();
		} catch (IllegalStateException e) {
			throw new ParseException2(e);
		}
		return data;
	}
}
