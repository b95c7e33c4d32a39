/*
 * Reads one article feed JSON object into a FeedArticle, using the same key handling as the app
 * parser with one difference: the title is stored raw, while only the summary is decoded and
 * highlight-parsed. "large_image" and "thumbnail" fill a single lazily created Photo, which is
 * attached once the object ends. The author goes through AuthorParser. Nulls and unknown keys are
 * skipped, "Error" throws the ErrorParser result, and JsonReader type mismatches are rethrown as
 * ParseException2.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.FeedArticle;
import cn.com.prinofen.win.models.Photo;

import com.renrelor.model.Resource;
import com.renrelor.parser.ReaderEntityParser;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.MalformedJsonException;
import com.renrelor.exception.ParseException2;
import com.renrelor.exception.ApiException2;
import com.renrelor.util.HighlightSpans;
import com.renrelor.util.StringUtils;

import java.io.IOException;

import org.json.JSONException;

public final class FeedArticleParser extends ReaderEntityParser {

	@Override
	public final Object parseReader(JsonReader jsonreader)
			throws MalformedJsonException, JSONException, IOException,
			ParseException2, ApiException2 {
		return parseFeedArticle(jsonreader);
	}
	public static FeedArticle parseFeedArticle(JsonReader jsonreader)
			throws JSONException, IOException, ParseException2, ApiException2 {
		FeedArticle feedArticle = new FeedArticle();
		// Stays null unless an image key appears. The first image key creates it, and later image
		// keys add to the same instance.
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
						// The article's large image becomes the Photo's original through a
						// Resource built with a byte argument of 2.
						photo.setOriginal(new Resource(imgurl, (byte) 2));
					}
				} else if (s.equals("title")) {
					// The title is stored exactly as sent, with no decoding or highlight parsing.
					feedArticle.setTitle(jsonreader.nextString());
				} else if (s.equals("summary")) {
					String summary = jsonreader.nextString();
					// Decoding runs before highlight parsing, so the highlights are found in the
					// decoded text.
					summary = StringUtils.decode(summary);
					feedArticle.setSummary(HighlightSpans.parseHighlight(summary));
				}  else if (s.equals("thumbnail")) {
					String thumbnail = jsonreader.nextString();
					if(photo == null) {
						photo = new Photo();
					}
					// Unlike large_image, an empty thumbnail string is not filtered out.
					photo.setThumnail(new Resource(thumbnail));
				} else if (s.equals("permalink")) {
					feedArticle.setPermalink(jsonreader.nextString());
				}else if (s.equals("author")) {
					AuthorParser authorparser = new AuthorParser();
					feedArticle.setAuthor(AuthorParser.parseAuthor(jsonreader));
				} else if (s.equals("Error")) {
					ErrorParser errorparser = new ErrorParser();
					throw ErrorParser.parseError(jsonreader);
				} else {
					// Unknown keys are skipped whole, so nested values do not misalign the reader.
					jsonreader.skipValue();
				}
			}
			jsonreader.endObject();
		}catch (IllegalStateException illegalstateexception) {
			throw new ParseException2(illegalstateexception);
		}
		// The Photo is attached only when at least one image key was present.
		if(photo != null) {
			feedArticle.setPhoto(photo);
		}
		return feedArticle;
	}

}
