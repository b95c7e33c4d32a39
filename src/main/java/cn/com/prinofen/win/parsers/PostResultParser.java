/*
 * Parses a response envelope into a PostResult: status keys set success, server code, code and
 * message, and the value under a configurable key is handed to a nested ReaderEntityParser and
 * stored as the result. The two-argument constructor supplies that parser and key; the no-argument
 * form leaves both null, so no result is ever parsed. Unlike the item parsers, an "Error" key is
 * skipped rather than thrown, and IllegalStateException from the reader is not wrapped.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.PostResult;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.model.ModelItem;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;

import org.json.JSONException;

public final class PostResultParser<T extends ModelItem>
        extends
        ReaderEntityParser {

    /**
     * Parser used for the value under resultKey; set only by the two-argument constructor.
     */
    private ReaderEntityParser<T> resultParser;
    /**
     * Key whose value is passed to resultParser; when null, the result branch never matches.
     */
    private String                resultKey;

    @Override
    public final Object parseReader(JsonReader in) throws MalformedJsonException,
            JSONException, IOException, ParseException2, ApiException2 {
        return parseResult(in);
    }

    private PostResult<T> parseResult(JsonReader in)
            throws JSONException, IOException, ParseException2, ApiException2 {
        PostResult<T> postResult = new PostResult<T>();
        in.beginObject();
        while (in.hasNext()) {
            String key = in.nextName();
            // A null value is consumed and the key ignored, so a null under resultKey leaves the
            // result unset.
            if (JsonToken.NULL == in.peek()) {
                in.skipValue();
                continue;
            }
            // Matched case-insensitively, so "Created" and "created" both count; only the exact
            // string "true" gives success.
            if (key.equalsIgnoreCase("created")) {
                postResult.setSuccess(in.nextString().equals("true"));
            }
            else if ("servercode".equals(key)) {
                // A servercode that is not an integer, such as "ok", is stored as -1 rather than
                // failing the parse.
                try {
                    postResult
                            .setServerCode(Integer.parseInt(in.nextString()));
                }
                catch (NumberFormatException e) {
                    postResult.setServerCode(-1);
                }
            }
            else if ("states".equals(key)) {
                // "states" also sets success, true only for "200"; if both "created" and "states"
                // occur, the later key decides.
                postResult.setSuccess(in.nextString().equals("200"));
            }
            else if (resultKey != null && key.equals(resultKey)) {
                try {
                    // ApiException2 from the nested parser propagates; only ParseException2 is
                    // caught here.
                    postResult.setResult(resultParser.parseReader(in));
                }
                catch (ParseException2 e) {
                    // On a parse failure the trace is printed and the result stays unset while the
                    // loop moves on.
                    e.printStackTrace();
                    in.skipValue();
                }
            }
            else if (key.equals("Error")) {
                // The error body is skipped, unlike the item parsers, so an error response still
                // returns a PostResult to the caller.
                in.skipValue();
            }
            else if (key.equals("code")) {
                try {
                    // A non-numeric code falls back to 0, unlike servercode, which falls back to
                    // -1.
                    postResult.setCode(Integer.parseInt(in.nextString()));
                }
                catch (NumberFormatException e) {
                    postResult.setCode(0);
                }
            }
            else if (key.equals("message")) {
                postResult.setMessage(in.nextString());
            }
            else {
                in.skipValue();
            }
        }
        in.endObject();
        return postResult;
    }
    
    public PostResultParser(
            ReaderEntityParser<T> resultParser,
            String resultKey) {
        super();
        this.resultParser = resultParser;
        this.resultKey = resultKey;
    }
    
    /**
     * With no result parser or key, only the status fields and message are filled.
     */
    public PostResultParser() {
        super();
    }
}
