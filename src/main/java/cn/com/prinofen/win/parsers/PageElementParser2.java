/*
 * Reads one page element JSON object into a PageElement. Scalar fields are read directly, mostly
 * with nextInt or nextString. Title and summary are decoded. Three nested values are handed to
 * other parsers: "author" to AuthorParser, "photo" to PhotoParser2 and "page" to PageInfoParser.
 * Nulls are skipped. There is no error-key branch, so an "error" or "Error" key is skipped like
 * any unknown key. JsonReader type mismatches are rethrown as ParseException2.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.PageElement;

import com.renrelor.parser.ReaderEntityParser;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.MalformedJsonException;
import com.renrelor.exception.ParseException2;
import com.renrelor.exception.ApiException2;
import com.renrelor.util.StringUtils;

import java.io.IOException;

import org.json.JSONException;

public final class PageElementParser2 extends ReaderEntityParser {

	@Override
	public final Object parseReader(JsonReader jsonreader)
			throws MalformedJsonException, JSONException, IOException,
			ParseException2, ApiException2 {
		return parsePageElement(jsonreader);
	}
	
	/**
	 * Expects the reader at the start of the element object and leaves it just past the matching
	 * closing brace.
	 */
	private static PageElement parsePageElement(JsonReader jsonreader)
			throws MalformedJsonException, JSONException, IOException,
			ParseException2, ApiException2 {
		PageElement pageElement = new PageElement();
		try{
			jsonreader.beginObject();
			while (jsonreader.hasNext()) {
				String s = jsonreader.nextName();
				// A null value is consumed so that nextInt is never called on a null token, and
				// the field keeps its constructor default.
				if (jsonreader.peek() == JsonToken.NULL) {
					jsonreader.skipValue();
					continue;
				}
				
				if (s.equals("id")) {
					// id, type and the three count fields are read with nextInt. A fractional or
					// non-numeric value makes nextInt throw instead of being truncated.
					pageElement.setId(jsonreader.nextInt());
				} else if (s.equals("offset")) {
					pageElement.setOffset(jsonreader.nextString());
				} else if ("author".equals(s)) {
					AuthorParser authorparser = new AuthorParser();
					pageElement.setAuthor(AuthorParser.parseAuthor(jsonreader));
				} else if (s.equals("type")) {
					pageElement.setType(jsonreader.nextInt());
				} else if (s.equals("isfavor")) {
					// "isfavor" and "isfavour" are both accepted and set the same flag. Only 1
					// gives true; 0, 2 or -1 all give false. If both keys are present, the later
					// one wins.
					pageElement.setFavour(jsonreader.nextInt() == 1);
				} else if (s.equals("isfavour")) {
					pageElement.setFavour(jsonreader.nextInt() == 1);
				} else if (s.equals("title")) {
					String title = jsonreader.nextString();
					title = StringUtils.decode(title);
					// Title and summary are decoded with StringUtils.decode, while content is
					// stored raw.
					pageElement.setTitle(title);
				} else if (s.equals("feedid")) {
					pageElement.setFeedId(jsonreader.nextString());
				} else if (s.equals("favorcount")) {
					pageElement.setFavorcount(jsonreader.nextInt());
				} else if (s.equals("commentcount")) {
					pageElement.setCommentcount(jsonreader.nextInt());
				}else if (s.equals("forwardcount")) {
					pageElement.setForwardcount(jsonreader.nextInt());
				}else if (s.equals("content")) {
					pageElement.setContent(jsonreader.nextString());
				} else if (s.equals("summary")) {
					pageElement.setSummary(StringUtils.decode(jsonreader.nextString()));
				} else if (s.equals("createdatetime")) {
					// The creation time is kept as the raw string, with no date parsing.
					pageElement.setCreatedatetime(jsonreader.nextString());
				}else if (s.equals("photo")) {
					PhotoParser2 photoparser = new PhotoParser2();
					// PhotoParser2.parsePhoto consumes the nested photo object, so the loop
					// resumes at the next element key.
					pageElement.setPhoto(PhotoParser2.parsePhoto(jsonreader));
				} else if (s.equals("page")) {
					PageInfoParser pageparser = new PageInfoParser();
					// PageInfoParser.parseInfo consumes the "page" value and returns the object
					// stored as page info.
					pageElement.setPageInfo(PageInfoParser.parseInfo(jsonreader));
				} else {
					jsonreader.skipValue();
				}
			}
			jsonreader.endObject();
		}catch (IllegalStateException illegalstateexception) {
			throw new ParseException2(illegalstateexception);
		}
		return pageElement;
	}

}
