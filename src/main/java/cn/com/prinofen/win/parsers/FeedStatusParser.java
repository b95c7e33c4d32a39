/*
 * Reads a status item into a FeedStatus: a decoded, highlighted summary plus an optional nested
 * photo and video, parsed by PhotoParser and FeedVideoParser. FeedParser uses it for category 9
 * objects. Null values are skipped and unknown keys ignored.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.FeedStatus;

import com.renrelor.parser.ReaderEntityParser;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.util.HighlightSpans;
import com.renrelor.util.StringUtils;

import java.io.IOException;

import org.json.JSONException;

public final class FeedStatusParser extends ReaderEntityParser {

    @Override
    public final Object parseReader(JsonReader aReader) throws MalformedJsonException, JSONException, IOException,
            ParseException2, ApiException2 {
        FeedStatus model = parseFeedStatus(aReader);
        return model;
    }

    public static FeedStatus parseFeedStatus(JsonReader aReader) throws JSONException, IOException, ParseException2,
            ApiException2 {
        JsonReader reader = aReader;
        FeedStatus model = new FeedStatus();

        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    continue;
                }

                if (name.equals("summary")) {
                    String summary = StringUtils.decode(reader.nextString());
                    // One leading space is removed only when the decoded text is longer than one
                    // character. " hello" becomes "hello", "  hello" keeps one space, and a lone "
                    // " stays as is.
                    if (summary != null && summary.length() > 1) {
                        if (" ".equals(summary.substring(0, 1))) {
                            summary = summary.substring(1);
                        }
                    }
                    model.setSummary(HighlightSpans.parseHighlight(summary));
                } else if (name.equals("photo")) {
                    // The nested parsers consume their whole object, leaving the reader at the
                    // next key of this one.
                    model.setPhoto(new PhotoParser().parsePhoto(reader));
                } else if (name.equals("video")) {
                    model.setVideo(new FeedVideoParser().parseFeedVideo(reader));
                } else if (name.equals("Error")) {
                    throw new ErrorParser().parseError(reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (IllegalStateException e) {
            // Type mismatches from JsonReader become ParseException2.
            throw new ParseException2(e);
        }
        return model;
    }
}
