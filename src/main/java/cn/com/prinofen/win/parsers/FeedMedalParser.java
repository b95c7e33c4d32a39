/*
 * Parses the medal item that FeedParser reads from "object" for category 12 into a FeedMedal with
 * title, summary, thumbnail photo and permalink. The static parseFeedMedal does the reading, and
 * parseReader wraps it so the class also fits the ReaderEntityParser contract. The reader must be
 * positioned at the start of an object and is left just past that object's end.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.FeedMedal;
import cn.com.prinofen.win.models.Photo;

import com.renrelor.model.Resource;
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

public final class FeedMedalParser extends ReaderEntityParser {

    @Override
    public final Object parseReader(JsonReader aReader) throws MalformedJsonException, JSONException, IOException,
            ParseException2, ApiException2 {
        FeedMedal model = parseFeedMedal(aReader);
        return model;
    }

    public static FeedMedal parseFeedMedal(JsonReader aReader) throws JSONException, IOException, ParseException2,
            ApiException2 {
        JsonReader reader = aReader;
        FeedMedal model = new FeedMedal();

        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // Null values are consumed here, so for example "summary": null leaves the summary
                // unset instead of failing in nextString.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    continue;
                }

                if (name.equals("title")) {
                    model.setTitle(reader.nextString());
                } else if (name.equals("summary")) {
                    // The text is decoded once before highlight parsing.
                    model.setSummary(HighlightSpans.parseHighlight(StringUtils.decode(reader.nextString())));
                } else if (name.equals("thumbnail")) {
                    Photo photo = new Photo();
                    photo.setThumnail(new Resource(reader.nextString()));
                    model.setPhoto(photo);
                } else if (name.equals("permalink")) {
                    model.setPermalink(reader.nextString());
                } else if (name.equals("Error")) {
                    throw new ErrorParser().parseError(reader);
                } else {
                    // skipValue consumes whole nested objects or arrays, keeping the reader
                    // aligned for the next key.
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
