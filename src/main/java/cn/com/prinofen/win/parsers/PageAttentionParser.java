/*
 * Reads one JSON object into a PageAttention, keeping only the "Created" string and the integer
 * "code". Keys are matched case-sensitively, null values and any other keys are consumed and
 * dropped, and a reader in the wrong state is reported as ParseException2. parseReader is the only
 * entry point and forwards to the private parseAttention.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.PageAttention;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;

import org.json.JSONException;

public final class PageAttentionParser extends ReaderEntityParser {

    private static PageAttention parseAttention(JsonReader in)
            throws MalformedJsonException, JSONException, IOException,
            ParseException2, ApiException2 {
        PageAttention attention = new PageAttention();
        String tagName;
        try {
            in.beginObject();
            while (in.hasNext()) {
                tagName = in.nextName();
                // Consuming the null keeps the field at its PageAttention default and stops
                // nextString or nextInt from throwing on it.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                if (tagName.equals("Created")) {
                    attention.setCreated(in.nextString());
                }
                else if (tagName.equals("code")) {
                    attention.setCode(in.nextInt());
                }
                else {
                    // Every other value is skipped whole, so the reader ends on the closing brace
                    // that endObject expects.
                    in.skipValue();
                }
            }
            in.endObject();
        }
        catch (IllegalStateException e) {
            throw new ParseException2(e);
        }
        return attention;
    }

    @Override
    public final Object parseReader(JsonReader in) throws MalformedJsonException,
            JSONException, IOException, ParseException2, ApiException2 {
        return parseAttention(in);
    }

}
