/*
 * Reads one app feed JSON object into a FeedApp. Image keys ("large_image" and "thumbnail") fill a
 * single Photo that is created on first need. Title and summary are decoded and highlight-parsed,
 * the permalink is copied, and "author" is delegated to AuthorParser. The collected Photo is
 * attached after the object closes. Nulls and unknown keys are skipped, "Error" throws the
 * ErrorParser result, and type mismatches become ParseException2.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.FeedApp;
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

public final class FeedAppParser extends ReaderEntityParser{

	@Override
	public final Object parseReader(JsonReader jsonreader)
			throws MalformedJsonException, JSONException, IOException,
			ParseException2, ApiException2 {
		return parseFeedApp(jsonreader);
	}
	public static FeedApp parseFeedApp(JsonReader jsonreader)
			throws JSONException, IOException, ParseException2, ApiException2 {
		FeedApp feedApp = new FeedApp();
		// Shared between the two image keys: whichever of "large_image" or "thumbnail" comes first
		// creates it, so both fill the same Photo in either order.
		Photo photo = null;
		try{
			jsonreader.beginObject();
			while (jsonreader.hasNext()) {
				String s = jsonreader.nextName();
				if (jsonreader.peek() == JsonToken.NULL) {
					jsonreader.skipValue();
					continue;
				}
				if (s.equals("large_image")) {
					String imgurl = jsonreader.nextString();
					if(imgurl != null) {
						if(photo == null) {
							photo = new Photo();
						}
						// The large image becomes the Photo's original, wrapped in a Resource
						// built with a byte argument of 2.
						photo.setOriginal(new Resource(imgurl, (byte) 2));
					}
				} else if(s.equals("title")) {
					String title = jsonreader.nextString();
					// Title and summary are both decoded first and then passed through
					// HighlightSpans.parseHighlight, so the stored values are the highlight
					// results.
					title = StringUtils.decode(title);
					feedApp.setTitle(HighlightSpans.parseHighlight(title));
				}else if (s.equals("summary")) {
					String summrary = jsonreader.nextString();
					summrary = StringUtils.decode(summrary);
					feedApp.setSummary(HighlightSpans.parseHighlight(summrary));
				} else if (s.equals("thumbnail")) {
					String thumbnail = jsonreader.nextString();
					if(photo == null) {
						photo = new Photo();
					}
					// The thumbnail has no empty check; an empty string still becomes a Resource.
					photo.setThumnail(new Resource(thumbnail));
				} else if (s.equals("permalink")) {
					feedApp.setPermalink(jsonreader.nextString());
				}else if (s.equals("author")) {
					AuthorParser authorparser = new AuthorParser();
					// AuthorParser.parseAuthor consumes the whole nested author value.
					feedApp.setAuthor(AuthorParser.parseAuthor(jsonreader));
				} else if (s.equals("Error")) {
					ErrorParser errorparser = new ErrorParser();
					throw ErrorParser.parseError(jsonreader);
				} else {
					// Unknown keys, including a lowercase "error", are skipped whole.
					jsonreader.skipValue();
				}
			}
			jsonreader.endObject();
		}catch (IllegalStateException illegalstateexception) {
			throw new ParseException2(illegalstateexception);
		}
		// A Photo exists only if one of the image keys appeared. Otherwise setPhoto is never
		// called.
		if(photo != null)
		feedApp.setPhoto(photo);
		return feedApp;
	}

}
