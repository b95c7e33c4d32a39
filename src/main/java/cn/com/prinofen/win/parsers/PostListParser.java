/*
 * Reads a wrapper object and returns the ResourceList of Post items found under its "list" key,
 * each element parsed by PostParser through ModelListParser. An "Error" key throws the parsed API
 * error, and other keys are skipped. The result is null, not an empty list, when the object has no
 * "list" key.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.Post;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import com.renrelor.model.ResourceList;
import com.renrelor.parser.ModelListParser;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;

import org.json.JSONException;

public final class PostListParser extends ReaderEntityParser {

    public PostListParser() {
        super();
    }

    @Override
    public final Object parseReader(JsonReader in) throws MalformedJsonException,
            JSONException, IOException, ParseException2, ApiException2 {
        // Stays null unless a "list" key is read, so callers must handle a null result.
        ResourceList<Post> posts = null;
        String tagName = null;
        // Unlike the item parsers, this one does not convert IllegalStateException into
        // ParseException2.
        in.beginObject();
        while (in.hasNext()) {
            tagName = in.nextName();
            // No null check comes first, so a null "list" value is passed to ModelListParser as
            // is; if "list" appears twice, the later list wins.
            if (tagName.equals("list")) {
                posts = new ModelListParser<Post>(new PostParser())
                        .parseList(in);
            }
            else if (tagName.equals("Error")) {
                // Throws as soon as the key is seen, so a "list" read earlier in the object is
                // discarded.
                throw new ErrorParser().parseError(in);
            }
            else {
                in.skipValue();
            }
        }
        in.endObject();
        return posts;
    }
}
