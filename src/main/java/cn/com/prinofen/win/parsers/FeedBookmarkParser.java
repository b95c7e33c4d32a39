/*
 * Reads one bookmark feed JSON object into a FeedBookmark: title, decoded and highlight-parsed
 * summary, thumbnail and permalink. Unlike the article and app parsers, there is no large image
 * and no author. The thumbnail alone builds a new Photo, which is attached to the bookmark at
 * once. Nulls and unknown keys are skipped, "Error" throws the ErrorParser result, and token-type
 * mismatches are rethrown as ParseException2.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.FeedBookmark;
import cn.com.prinofen.win.models.Photo;

import com.renrelor.model.Resource;
import com.renrelor.parser.ReaderEntityParser;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.MalformedJsonException;
import com.renrelor.exception.ParseException2;
import com.renrelor.exception.ApiException2;
import com.renrelor.util.StringUtils;
import com.renrelor.util.HighlightSpans;

import java.io.IOException;

import org.json.JSONException;

public final class FeedBookmarkParser extends ReaderEntityParser {

	@Override
	public final Object parseReader(JsonReader jsonreader)
			throws MalformedJsonException, JSONException, IOException,
			ParseException2, ApiException2 {
		return parseFeedBookmark(jsonreader);
	}
	public static FeedBookmark parseFeedBookmark(JsonReader jsonreader)
			throws JSONException, IOException, ParseException2, ApiException2 {
		FeedBookmark feedBookmark = new FeedBookmark();
		try {
			jsonreader.beginObject();
			while (jsonreader.hasNext()) {
				String s = jsonreader.nextName();
				if (jsonreader.peek() == JsonToken.NULL) {
					jsonreader.skipValue();
					continue;
				}
				// The title is stored as sent; only the summary below is decoded.
				if (s.equals("title")) {
					feedBookmark.setTitle(jsonreader.nextString());
				} else if (s.equals("summary")) {
					String summary = jsonreader.nextString();
					summary = StringUtils.decode(summary);
					// The decoded summary is stored as the result of
					// HighlightSpans.parseHighlight.
					feedBookmark.setSummary(HighlightSpans.parseHighlight(summary));
				} else if (s.equals("thumbnail")) {
					String thumbnail = jsonreader.nextString();
					// Each "thumbnail" key creates a fresh Photo holding only a thumbnail and
					// replaces any Photo set earlier. An empty string still becomes a Resource.
					Photo photo = new Photo();
					photo.setThumnail(new Resource(thumbnail));
					feedBookmark.setPhoto(photo);
				} else if (s.equals("permalink")) {
					feedBookmark.setPermalink(jsonreader.nextString());
				}else if (s.equals("Error")) {
					ErrorParser errorparser = new ErrorParser();
					throw ErrorParser.parseError(jsonreader);
				} else {
					// Every other key has its value skipped whole.
					jsonreader.skipValue();
				}
			}
			jsonreader.endObject();
		} catch (IllegalStateException illegalstateexception) {
			throw new ParseException2(illegalstateexception);
		}
		return feedBookmark;
	}

}
