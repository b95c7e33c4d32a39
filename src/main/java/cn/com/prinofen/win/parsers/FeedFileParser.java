/*
 * Reads one file item of a feed into a FeedFile: title, decoded and highlighted summary, thumbnail
 * URL wrapped as a Resource inside a new Photo, and permalink. FeedParser calls the static
 * parseFeedFile for the "object" value of category 7, and parseReader delegates to it for generic
 * use.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.FeedFile;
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

public final class FeedFileParser extends ReaderEntityParser {

    @Override
    public final Object parseReader(JsonReader aReader) throws MalformedJsonException, JSONException, IOException,
            ParseException2, ApiException2 {
        FeedFile model = parseFeedFile(aReader);
        return model;
    }

    public static FeedFile parseFeedFile(JsonReader aReader) throws JSONException, IOException, ParseException2,
            ApiException2 {
        JsonReader reader = aReader;
        FeedFile model = new FeedFile();

        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();

                // Any key whose value is JSON null is consumed and skipped before the key is
                // checked. Nulls therefore leave the model's field as it was and never reach
                // nextString or ErrorParser.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    continue;
                }

                if (name.equals("title")) {
                    model.setTitle(reader.nextString());
                } else if (name.equals("summary")) {
                    model.setSummary(HighlightSpans.parseHighlight(StringUtils.decode(reader.nextString())));
                } else if (name.equals("thumbnail")) {
                    // A repeated "thumbnail" key builds a new Photo and replaces the previous one.
                    Photo photo = new Photo();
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
            // Wrong token types raise IllegalStateException from JsonReader; it is wrapped into
            // ParseException2 so it surfaces as a parse failure.
            throw new ParseException2(e);
        }
        return model;
    }
}
