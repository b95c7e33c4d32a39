/*
 * Reads a JSON object whose "feeds" array holds feed entries, handing each entry to FeedParser
 * through ModelListParser. Only feeds whose category is not -1 are kept in the returned
 * ResourceList, and other keys and null values are skipped.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.Feed;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.model.ResourceList;
import com.renrelor.parser.ModelListParser;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;

public final class FeedListParser2 extends ReaderEntityParser {

	@Override
	public final Object parseReader(JsonReader reader) throws MalformedJsonException, JSONException, IOException,
			ParseException2, ApiException2 {
		ResourceList<Feed> resources = new ResourceList<Feed>();
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (reader.peek() == JsonToken.NULL) {
				reader.skipValue();
				continue;
			}
			if ("feeds".equals(name)) {
				Iterator<Feed> iterator = new ModelListParser<Feed>(new FeedParser()).parseList(reader).iterator();
				while (iterator.hasNext()) {
					Feed feed = iterator.next();
					// Feeds with category -1 are dropped, so categories 2, -1 and 5 yield a list
					// of two.
					if (feed.getCategory() != -1) {
						resources.add(feed);
					}
				}
				// When filtering leaves nothing, the reader is closed and the empty list is
				// returned at once, without reading the rest of the object or its closing brace.
				if (resources.size() == 0) {
					reader.close();
					return resources;
				}
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return resources;
	}
}
