/*
 * Reads one JSON object from an android JsonReader into an Author, matching keys exactly and
 * skipping null values and unknown keys. The static parseAuthor does the work and is reused for
 * nested author objects by the post, photo and page element parsers, while parseReader just
 * forwards to it. A reader in an unexpected state becomes ParseException2, and an "Error" key
 * turns into a thrown API error instead of a result.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.Author;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.model.Resource;
import com.renrelor.parser.ReaderEntityParser;
import com.renrelor.util.StringUtils;

import java.io.IOException;

import org.json.JSONException;

public final class AuthorParser extends ReaderEntityParser {

    /**
     * 解析{@code Author}
     */
    public static Author parseAuthor(JsonReader in) throws JSONException,
            IOException, ParseException2, ApiException2 {
        Author author = new Author();
        String tagName;
        try {
            in.beginObject();
            while (in.hasNext()) {
                tagName = in.nextName();
                // A null value is consumed here before dispatch, so the matching field keeps its
                // Author default instead of reaching nextInt or nextString, which throw on a null
                // token.
                if (JsonToken.NULL == in.peek()) {
                    in.skipValue();
                    continue;
                }

                // Keys are compared case-sensitively, so "ID" or "Name" fall through to the skip
                // branch.
                if (tagName.equals("id")) {
                    author.setId(in.nextInt());
                }
                else if (tagName.equals("name")) {
                    // Only the name is passed through StringUtils.decode; the other string fields are
                    // stored as received.
                    author.setName(StringUtils.decode(in.nextString()));
                }
                else if (tagName.equals("offset")) {
                    author.setOffset(in.nextString());
                }
                else if (tagName.equals("portrait")) {
                    String portraitUrl = in.nextString();
                    if (portraitUrl != null) {
                        author.setPortraitResource(new Resource(portraitUrl, (byte) 0));
                    }
                }
                else if (tagName.equals("nownation")) {
                    author.setNowNation(in.nextString());
                }
                else if (tagName.equals("nowpro")) {
                    author.setNowPro(in.nextString());
                }
                else if (tagName.equals("nowcity")) {
                    author.setNowCity(in.nextString());
                }
                else if (tagName.equals("introduction")) {
                    author.setIntroduction(in.nextString());
                }
                else if (tagName.equals("gender")) {
                    author.setGender(in.nextInt());
                }
                else if (tagName.equals("Error")) {
                    // The error object is read by ErrorParser and thrown at once, so no Author is
                    // returned and any keys after it stay unread.
                    throw new ErrorParser().parseError(in);
                }
                else {
                    // Unknown keys are consumed whole, nested objects and arrays included, which
                    // keeps the reader positioned on the next name.
                    in.skipValue();
                }
            }
            in.endObject();
        }
        catch (IllegalStateException e) {
            // JsonReader signals a token of the wrong kind, such as an object where a number is
            // expected, with IllegalStateException; it is rethrown as the checked ParseException2.
            throw new ParseException2(e);
        }
        return author;
    }



    /**
     * Returns Object, so callers going through the base type must cast the result to Author.
     */
    @Override
    public final Object parseReader(JsonReader in) throws MalformedJsonException,
            JSONException, IOException, ParseException2, ApiException2 {
        return parseAuthor(in);
    }

}
