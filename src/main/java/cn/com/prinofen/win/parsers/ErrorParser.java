/*
 * Turns a server error object with "ErrorCode" and "ErrorDesc" members into an ApiException2 that
 * the caller can throw. Other parsers call parseError when they meet an "Error" member, with the
 * reader positioned at that member's value. Unknown members and null values are skipped, and a
 * wrong token type is rethrown as ParseException2.
 */
package cn.com.prinofen.win.parsers;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;

import org.json.JSONException;

public final class ErrorParser extends ReaderEntityParser {
    @Override
    public final Object parseReader(JsonReader reader) throws MalformedJsonException, JSONException, IOException,
            ParseException2, ApiException2 {
        return parseError(reader);
    }

    /**
     * Public and static so that other parsers can call it on a reader they are already walking. It
     * may return null, so callers get no exception object for an empty error.
     */
    public static ApiException2 parseError(JsonReader reader) throws JSONException, IOException, ParseException2 {
        ApiException2 data = null;
        try {
            // 定义服务器错误交互码
            int ErrorCode = 0;
            // 定义服务器错误交互码描述
            String ErrorDesc = null;

            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (reader.peek() != JsonToken.NULL) {

                    if (name.equals("ErrorCode")) {
                        // Android's nextInt also accepts a numeric string such as "5". A value
                        // outside the int range makes it throw NumberFormatException, which this
                        // catch does not handle.
                        ErrorCode = reader.nextInt();
                        continue;
                    }

                    if (name.equals("ErrorDesc")) {
                        ErrorDesc = reader.nextString();
                        continue;
                    }
                }
                reader.skipValue();
            }
            reader.endObject();

            // Example: {"ErrorDesc":"x"} gives code 0 with description "x", while {"ErrorCode":-1}
            // and {} both leave data null.
            if(ErrorCode > 0 || ErrorDesc != null) {
                data = new ApiException2(ErrorCode, ErrorDesc);
                data.setCode(ErrorCode);
            }
            
        } catch (IllegalStateException e) {
            throw new ParseException2(e);
        }
        return data;
    }

}
