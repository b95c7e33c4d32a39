/*
 * Turns a feed list response into one untyped ResourceList that can hold both Feed items and
 * FeedAuthority entries. Items under "feeds" are parsed by FeedParser through ModelListParser and
 * kept only when their category is not -1. A "Code" integer inside the "Statuts" object becomes a
 * FeedAuthority appended to the same list.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.Feed;
import cn.com.prinofen.win.models.FeedAuthority;

import com.renrelor.model.ResourceList;
import com.renrelor.parser.ModelListParser;
import com.renrelor.parser.ReaderEntityParser;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;

import java.io.IOException;

import org.json.JSONException;

public final class FeedListParser extends ReaderEntityParser {

    @Override
    public final Object parseReader(final JsonReader reader) throws MalformedJsonException, JSONException, IOException,
            ParseException2, ApiException2 {
        ResourceList result = new ResourceList();

        reader.beginObject();

        while (reader.hasNext()) {
            String name = reader.nextName();

            // Null values under any top-level key are skipped, so a null "feeds" yields no items
            // rather than a failure.
            if (reader.peek() != JsonToken.NULL) {
                if (name.equals("feeds")) {
                    ResourceList<Feed> feeds = new ModelListParser<Feed>(new FeedParser()).parseList(reader);
                    for (Feed feed : feeds) {
                        // -1 is the code FeedParser assigns to unrecognized category strings.
                        if (feed.getCategory() != -1) {
                            result.add(feed);
                        }
                    }
                } else if (name.equals("Statuts")) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        if (reader.peek() != JsonToken.NULL) {
                            if ("Code".equals(key)) {
                                FeedAuthority authority = new FeedAuthority();
                                authority.setAuthorityCode(reader.nextInt());
                                // The authority entry is added in stream order, so it lands before
                                // or after the feeds depending on which key the response sends
                                // first.
                                result.add(authority);
                            } else {
                                reader.skipValue();
                            }
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                } else if (name.equals("Error")) {
                    throw new ErrorParser().parseError(reader);
                } else {
                    reader.skipValue();
                }
            } else {
                reader.skipValue();
            }
        }

        reader.endObject();

        // Empty when the object has none of the known keys.
        return result;
    }
}
