/*
 * Reads one comment JSON object into a Comment. parseReader delegates to the static parseComment,
 * which walks the object's names, skips nulls and unknown keys, and throws the ErrorParser result
 * when a capitalized "Error" key appears. User name and content are decoded with
 * StringUtils.decode, and the summary is derived from the decoded content. Type mismatches from
 * JsonReader are rethrown as ParseException2.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.Comment;

import com.renrelor.model.Resource;
import com.renrelor.parser.ReaderEntityParser;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.MalformedJsonException;
import com.renrelor.exception.ParseException2;
import com.renrelor.exception.ApiException2;
import cn.com.prinofen.win.utils.DateUtil;
import com.renrelor.util.StringUtils;
import com.renrelor.util.HighlightSpans;

import java.io.IOException;

import org.json.JSONException;

public final class CommentParser extends ReaderEntityParser {

	@Override
	public final Object parseReader(JsonReader jsonreader) throws MalformedJsonException,
			JSONException, IOException, ParseException2, ApiException2 {
		return parseComment(jsonreader);

	}

	private static Comment parseComment(JsonReader jsonreader)
			throws JSONException, IOException, ParseException2, ApiException2 {
		Comment comment = new Comment();
		try {

			jsonreader.beginObject();
			while (jsonreader.hasNext()) {
				String s = jsonreader.nextName();
				if (jsonreader.peek() == JsonToken.NULL) {
					jsonreader.skipValue();
					continue;
				}

				if (s.equals("commentId")) {
					// The comment id is read with nextLong and stored as a long, while feedId and
					// userId stay strings. A value that is not a whole number makes nextLong
					// throw.
					comment.setId(jsonreader.nextLong());
				} else if (s.equals("feedId")) {
					comment.setFeedId(jsonreader.nextString());
				} else if (s.equals("userId")) {

					comment.setUserId(jsonreader.nextString());
				}else if (s.equals("userName")) {

					comment.setUserName(StringUtils.decode(jsonreader.nextString()));
				}else if (s.equals("userPortrait")) {

					String imgUrl = jsonreader.nextString();
					if (imgUrl != null) {
						// The portrait URL is wrapped in a Resource built with a byte argument of
						// 0.
						comment.setUserPortrait(new Resource(imgUrl, (byte) 0));
					}
				} else if (s.equals("publishTime")) {

					// The publish time text is converted by DateUtil.parseDate.
					comment.setPublished(DateUtil.parseDate(jsonreader.nextString()));
				} else if (s.equals("offset")) {

					comment.setOffset(jsonreader.nextString());
				} else if (s.equals("content")) {

					// The content is decoded and stored first, and the next line reads it back
					// through getContent. The summary is therefore highlight-parsed from the
					// decoded text, and these two lines must stay in this order.
					comment.setContent(StringUtils.decode(jsonreader.nextString()));;
					comment.setSummary(HighlightSpans.parseHighlight(comment.getContent()));
				} else {
					// Only the exact key "Error" takes the error path. A lowercase "error" is
					// skipped like any other unknown key.
					if (!s.equals("Error")) {
						jsonreader.skipValue();
						continue;
					}
					ErrorParser errorparser = new ErrorParser();
					throw ErrorParser.parseError(jsonreader);
				}
			}
			jsonreader.endObject();
		} catch (IllegalStateException illegalstateexception) {
			throw new ParseException2(illegalstateexception);
		}
		return comment;
	}

}
