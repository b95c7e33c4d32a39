/*
 * Reads a service item, used by FeedParser for category 11, into a FeedService. It takes the
 * integer "user_count", title, decoded and highlighted summary, thumbnail photo and permalink.
 * Values that are JSON null are skipped so fields stay unset, and an "Error" key is thrown as the
 * exception ErrorParser builds.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.FeedService;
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

public final class FeedServiceParser extends ReaderEntityParser {

    @Override
    public final Object parseReader(JsonReader aReader) throws MalformedJsonException, JSONException, IOException,
            ParseException2, ApiException2 {
        FeedService model = parseFeedService(aReader);
        return model;
    }

    public static FeedService parseFeedService(JsonReader aReader) throws JSONException, IOException, ParseException2,
            ApiException2 {
        JsonReader reader = aReader;
        FeedService model = new FeedService();

        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    continue;
                }

                if (name.equals("user_count")) {
                    // nextInt also accepts a numeric string such as "12". A non-integer like "1.5"
                    // or "many" throws NumberFormatException, which the IllegalStateException
                    // handler below does not catch.
                    model.setUserCount(reader.nextInt());
                } else if (name.equals("title")) {
                    model.setTitle(reader.nextString());
                } else if (name.equals("summary")) {
                    model.setSummary(HighlightSpans.parseHighlight(StringUtils.decode(reader.nextString())));
                } else if (name.equals("thumbnail")) {
                    Photo photo = new Photo();
                    // The thumbnail URL becomes the Photo's thumbnail Resource; no other Photo
                    // fields are set here.
                    photo.setThumnail(new Resource(reader.nextString()));
                    model.setPhoto(photo);
                } else if (name.equals("permalink")) {
                    model.setPermalink(reader.nextString());
                } else if (name.equals("Error")) {
                    throw new ErrorParser().parseError(reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (IllegalStateException e) {
            // Wrapping keeps type mismatches, such as an object where a string is expected,
            // reported as ParseException2 like every other parse failure in these parsers.
            throw new ParseException2(e);
        }
        return model;
    }
}
