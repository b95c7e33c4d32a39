/*
 * Reads one photo JSON object into a Photo, matching keys without regard to case, so "Title" and
 * "TITLE" both set the title. The summary is decoded and highlight-parsed, the thumbnail and large
 * image are wrapped in Resource, and "author" is delegated to AuthorParser. parsePhoto is public
 * and static, and PageElementParser2 calls it for nested "photo" values. Nulls and unrecognised
 * keys are skipped, an "error" key in any case throws the ErrorParser result, and type mismatches
 * become ParseException2.
 */
package cn.com.prinofen.win.parsers;

import android.text.TextUtils;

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

public final class PhotoParser2 extends ReaderEntityParser {

	@Override
	public final Object parseReader(JsonReader jsonreader)
			throws MalformedJsonException, JSONException, IOException,
			ParseException2, ApiException2 {
		return parsePhoto(jsonreader);
	}
	public static Photo parsePhoto(JsonReader jsonreader)
			throws JSONException, IOException, ParseException2, ApiException2 {
		Photo photo = new Photo();
		try {

			jsonreader.beginObject();
			while (jsonreader.hasNext()) {
				String s = jsonreader.nextName();
				// Null values are consumed here, so each branch below sees only a non-null token.
				if (jsonreader.peek() == JsonToken.NULL) {
					jsonreader.skipValue();
					continue;
				}
				
				if (s.equalsIgnoreCase("title")
						&& jsonreader.peek() != JsonToken.NULL) {
					photo.setTitle(jsonreader.nextString());
				} else if (s.equalsIgnoreCase("summary")
						&& jsonreader.peek() != JsonToken.NULL) {
					// The summary is decoded before highlight parsing, and the Photo stores the
					// highlight result.
					String summary = jsonreader.nextString();
					summary = StringUtils.decode(summary);
					photo.setSummary(HighlightSpans.parseHighlight(summary));
				} else if (s.equalsIgnoreCase("thumbnail")
						&& jsonreader.peek() != JsonToken.NULL) {
					// The thumbnail has no empty check, so an empty string still yields a
					// Resource.
					photo.setThumnail(new Resource(jsonreader.nextString()));
				} else if (s.equalsIgnoreCase("permalink")
						&& jsonreader.peek() != JsonToken.NULL) {
					photo.setPermalink(jsonreader.nextString());
				} else if (s.equalsIgnoreCase("large_image")
						&& jsonreader.peek() != JsonToken.NULL) {
					// An empty large_image is ignored. Otherwise the literal "?size=530x200" is
					// appended before wrapping, so "a.jpg" becomes "a.jpg?size=530x200".
					String imgUrl = jsonreader.nextString();
					if (!TextUtils.isEmpty(imgUrl)) {
						photo.setOriginal(new Resource(imgUrl+"?size=530x200"));
					}
				} else if (s.equalsIgnoreCase("author")
						&& jsonreader.peek() != JsonToken.NULL) {
					AuthorParser authorparser = new AuthorParser();
					photo.setAuthor(AuthorParser.parseAuthor(jsonreader));
				} else if (s.equalsIgnoreCase("Error")
						&& jsonreader.peek() != JsonToken.NULL) {
					ErrorParser errorparser = new ErrorParser();
					// The value under the error key goes to ErrorParser.parseError and the result
					// is thrown, abandoning the partly filled Photo.
					throw ErrorParser.parseError(jsonreader);
				} else {
					// Unrecognised keys are skipped whole, nested values included.
					jsonreader.skipValue();
				}
			}

			jsonreader.endObject();
		} catch (IllegalStateException illegalstateexception) {
			// A token of an unexpected type inside the photo object surfaces as ParseException2.
			throw new ParseException2(illegalstateexception);
		}
		return photo;
	}

}
