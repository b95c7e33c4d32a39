/*
 * Builds a FeedVideo from a video object: url, title, decoded and highlighted summary, thumbnail
 * photo, permalink and a nested author read by AuthorParser. FeedParser calls it for category 6
 * objects, and FeedStatusParser calls it for a status's "video" key. Each key is handled per
 * occurrence, so a repeated key overwrites the earlier value.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.FeedVideo;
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

public final class FeedVideoParser extends ReaderEntityParser {

    @Override
    public final Object parseReader(JsonReader aReader) throws MalformedJsonException, JSONException, IOException,
            ParseException2, ApiException2 {
        FeedVideo model = parseFeedVideo(aReader);
        return model;
    }

    public static FeedVideo parseFeedVideo(JsonReader aReader) throws JSONException, IOException, ParseException2,
            ApiException2 {
        JsonReader reader = aReader;
        FeedVideo model = new FeedVideo();

        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // This runs before the key dispatch, so a null "author" never reaches AuthorParser
                // and a null "Error" throws nothing.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    continue;
                }

                if ("url".equals(name)) {
                    model.setUrl(reader.nextString());
                } else if (name.equals("title")) {
                    model.setTitle(reader.nextString());
                } else if (name.equals("summary")) {
                    model.setSummary(HighlightSpans.parseHighlight(StringUtils.decode(reader.nextString())));
                } else if (name.equals("thumbnail")) {
                    Photo photo = new Photo();
                    // A fresh Photo per thumbnail means a later "thumbnail" key replaces the
                    // earlier photo rather than updating it.
                    photo.setThumnail(new Resource(reader.nextString()));
                    model.setPhoto(photo);
                } else if (name.equals("permalink")) {
                    model.setPermalink(reader.nextString());
                } else if (name.equals("author")) {
                    model.setAuthor(new AuthorParser().parseAuthor(reader));
                } else if (name.equals("Error")) {
                    throw new ErrorParser().parseError(reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (IllegalStateException e) {
            // Wraps the IllegalStateException that JsonReader raises on a wrong token type, such
            // as an array under "url".
            throw new ParseException2(e);
        }
        return model;
    }
}
