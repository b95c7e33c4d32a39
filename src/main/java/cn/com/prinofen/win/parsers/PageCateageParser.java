/*
 * Reads one JSON object into a PageCateage holding an integer id and a name passed through
 * StringUtils.decode. Null values and other keys are consumed without effect, and
 * IllegalStateException from the reader is turned into ParseException2. parseReader forwards to
 * the private parseCateage, so instances can be handed to code that works with ReaderEntityParser.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.PageCateage;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.parser.ReaderEntityParser;
import com.renrelor.util.StringUtils;

import java.io.IOException;

import org.json.JSONException;

public final class PageCateageParser extends ReaderEntityParser {

    private static PageCateage parseCateage(JsonReader in)
            throws MalformedJsonException, JSONException, IOException,
            ParseException2, ApiException2 {
        PageCateage cateage = new PageCateage();

        String tagName;
        try {
            in.beginObject();
            while (in.hasNext()) {
                tagName = in.nextName();
                // Skipping nulls first means a missing id or name leaves the PageCateage default
                // rather than failing the whole parse.
                if (JsonToken.NULL == in.peek()) {
                    in.skipValue();
                    continue;
                }

                if (tagName.equals("id")) {
                    cateage.setId(in.nextInt());
                }
                else if (tagName.equals("name")) {
                    cateage.setName(StringUtils.decode(in.nextString()));
                }
                else {
                    // Unrecognised keys are skipped in full so endObject finds the object's end.
                    in.skipValue();
                }
            }
            in.endObject();
        }
        catch (IllegalStateException e) {
            throw new ParseException2(e);
        }
        return cateage;
    }

    @Override
    public final Object parseReader(JsonReader in) throws MalformedJsonException,
            JSONException, IOException, ParseException2, ApiException2 {
        return parseCateage(in);
    }
}
