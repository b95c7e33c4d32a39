/*
 * Builds one FeedComment from a JSON object. "title", "content" and "feedId" are read as strings,
 * and "content" goes through StringUtils.decode and HighlightSpans.parseHighlight before being
 * stored as the summary. The static helper does the work and parseReader only delegates to it, so
 * the class can serve as the item parser that CommentListParser hands to ModelListParser.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.FeedComment;

import com.renrelor.parser.ReaderEntityParser;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.MalformedJsonException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.util.HighlightSpans;
import com.renrelor.util.StringUtils;

import java.io.IOException;

import org.json.JSONException;

public final class FeedCommentParser extends ReaderEntityParser {

    @Override
    public final Object parseReader(JsonReader aReader) throws MalformedJsonException, JSONException, IOException,
            ParseException2, ApiException2 {
        FeedComment model = parseFeedComment(aReader);
        return model;
    }

    private static FeedComment parseFeedComment(JsonReader aReader) throws MalformedJsonException, JSONException,
            IOException, ParseException2, ApiException2 {
        JsonReader reader = aReader;
        FeedComment model = new FeedComment();

        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();

                // Only these three keys are checked for null here. A null under any other key
                // falls through to the later branches, and unknown keys are skipped.
                if ((name.equals("title") || name.equals("content") || name.equals("feedId"))
                        && reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                } else if (name.equals("title")) {
                    model.setTitle(reader.nextString());
                } else if (name.equals("content")) {
                    model.setSummary(HighlightSpans.parseHighlight(StringUtils.decode(reader.nextString())));
                } else if (name.equals("feedId")) {
                    model.setFeedId(reader.nextString());
                } else if (name.equals("Error")) {
                    throw new ErrorParser().parseError(reader);
                } else {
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
