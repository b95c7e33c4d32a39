/*
 * Parses the "source" object of a feed into a FeedSource holding title, permalink, icon URL and
 * integer source id. FeedParser calls the static parseFeedSource directly, and parseReader
 * delegates to it.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.FeedSource;

import com.renrelor.parser.ReaderEntityParser;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.util.StringUtils;

import java.io.IOException;

import org.json.JSONException;

public final class FeedSourceParser extends ReaderEntityParser {

    @Override
    public final Object parseReader(JsonReader aReader) throws MalformedJsonException, JSONException, IOException,
            ParseException2, ApiException2 {
        FeedSource model = parseFeedSource(aReader);
        return model;
    }

    public static FeedSource parseFeedSource(JsonReader aReader) throws JSONException, IOException, ParseException2,
            ApiException2 {
        JsonReader reader = aReader;
        FeedSource model = new FeedSource();

        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // A null value for any key is consumed and leaves that field unset.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    continue;
                }

                if (name.equals("title")) {
                    // The title passes through StringUtils.decode twice with no highlight parsing,
                    // so it stays a plain string.
                    model.setTitle(StringUtils.decode(StringUtils.decode(reader.nextString())));
                } else if (name.equals("permalink")) {
                    model.setPermalink(reader.nextString());
                } else if (name.equals("icon")) {
                    model.setIcon(reader.nextString());
                } else if (name.equals("sourceId")) {
                    // A source id that is a fraction or non-numeric text makes nextInt throw
                    // NumberFormatException, which escapes the IllegalStateException handler
                    // unchanged.
                    model.setSourceId(reader.nextInt());
                } else if (name.equals("Error")) {
                    throw new ErrorParser().parseError(reader);
                } else {
                    // Unlisted keys, including nested objects, are skipped whole.
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (IllegalStateException e) {
            throw new ParseException2(e);
        }
        return model;
    }
}
