/*
 * Reads one JSON object into a PageInfo: id, decoded name and description, a nested photo parsed
 * by PhotoParser, and the "isbind" integer stored as the status. Keys are matched
 * case-sensitively, null values and unknown keys are consumed, and reader state errors become
 * ParseException2. parseInfo is public and static so PageElementParser can call it directly for a
 * nested "page" object.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.PageInfo;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.parser.ReaderEntityParser;
import com.renrelor.util.StringUtils;

import java.io.IOException;

import org.json.JSONException;

public final class PageInfoParser extends ReaderEntityParser {

    @Override
    public final Object parseReader(JsonReader in) throws MalformedJsonException,
            JSONException, IOException, ParseException2, ApiException2 {
        return parseInfo(in);
    }

    public static PageInfo parseInfo(JsonReader in)
            throws MalformedJsonException, JSONException, IOException,
            ParseException2, ApiException2 {
        PageInfo info = new PageInfo();
        String tagName;
        try {
            in.beginObject();
            while (in.hasNext()) {
                tagName = in.nextName();
                // Consuming nulls first keeps each field at its default and keeps a null "photo"
                // away from PhotoParser.
                if (JsonToken.NULL == in.peek()) {
                    in.skipValue();
                    continue;
                }
                if (tagName.equals("id")) {
                    info.setId(in.nextInt());
                }
                else if (tagName.equals("name")) {
                    // The name and the description are each passed through StringUtils.decode once
                    // before being stored.
                    info.setName(StringUtils.decode(in.nextString()));
                }
                else if (tagName.equals("sortname")) {
                    // sortname is not used
                    in.skipValue();
                }
                else if (tagName.equals("desc")) {
                    info.setDesc(StringUtils.decode(in.nextString()));
                }
                else if (tagName.equals("photo")) {
                    // PhotoParser consumes the whole nested object, so the loop resumes on the
                    // next key of this one.
                    info.setPhoto(new PhotoParser().parsePhoto(in));
                }
                else if (tagName.equals("isbind")) {
                    // The "isbind" integer is stored as the status without any mapping, so the
                    // caller sees the raw number.
                    info.setStatus(in.nextInt());
                }
                else {
                    // Unknown keys are skipped whole so the final endObject lines up with this
                    // object's end.
                    in.skipValue();
                }
            }
            in.endObject();
        }
        catch (IllegalStateException e) {
            throw new ParseException2(e);
        }
        return info;
    }
}
