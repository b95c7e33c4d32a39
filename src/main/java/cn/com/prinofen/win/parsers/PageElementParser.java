/*
 * Reads one JSON object into a PageElement, the richest item in this group: scalar fields are set
 * directly, and nested "author", "photo" and "page" objects are handed to AuthorParser,
 * PhotoParser and PageInfoParser on the same reader. Each nested parser consumes its whole object,
 * so control returns here on the next key. Null values and unknown keys are skipped, an "Error"
 * key throws the parsed API error, and reader state errors are logged and rethrown as
 * ParseException2.
 */
package cn.com.prinofen.win.parsers;

import android.text.TextUtils;

import cn.com.prinofen.win.models.PageElement;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.parser.ReaderEntityParser;
import com.renrelor.util.StringUtils;

import java.io.IOException;

import org.json.JSONException;

public final class PageElementParser extends ReaderEntityParser {

    @Override
    public final Object parseReader(JsonReader in) throws MalformedJsonException,
            JSONException, IOException, ParseException2, ApiException2 {
        return parseElement(in);
    }

    private static PageElement parseElement(JsonReader in)
            throws MalformedJsonException, JSONException, IOException,
            ParseException2, ApiException2 {
        PageElement element = new PageElement();
        String tagName;
        try {
            in.beginObject();
            while (in.hasNext()) {
                tagName = in.nextName();
                // Null is checked before any key, so a null "author" or "photo" never reaches a
                // nested parser, which would call beginObject on a null token.
                if (JsonToken.NULL == in.peek()) {
                    in.skipValue();
                    continue;
                }
                if (tagName.equals("id")) {
                    element.setId(in.nextInt());
                }
                else if ("author".equals(tagName)) {
                    // The nested parser reads from the same reader up to the author object's
                    // closing brace, leaving this loop on the next key.
                    element.setAuthor(new AuthorParser().parseAuthor(in));
                }
                else if (tagName.equals("type")) {
                    element.setType(in.nextInt());
                }
                else if (tagName.equals("isfavor")) {
                    // Both spellings set the same flag; only the value 1 counts as true, and when
                    // both keys occur the later one wins.
                    element.setFavour(in.nextInt() == 1);
                }
                else if (tagName.equals("isfavour")) {
                    element.setFavour(in.nextInt() == 1);
                }
                else if (tagName.equals("title")) {
                    // The title, like the content below, passes through StringUtils.decode twice,
                    // while the summary gets one pass; changing the count changes the stored text.
                    element.setTitle(StringUtils.decode(StringUtils.decode(in.nextString())));
                }
                else if (tagName.equals("feedid")) {
                    element.setFeedId(in.nextString());
                }
                else if (tagName.equals("favorcount")) {
                    element.setFavorcount(in.nextInt());
                }
                else if (tagName.equals("commentcount")) {
                    element.setCommentcount(in.nextInt());
                }
                else if (tagName.equals("offset")) {
                    element.setOffset(in.nextString());
                }
                else if (tagName.equals("forwardcount")) {
                    element.setForwardcount(in.nextInt());
                }
                else if (tagName.equals("content")) {
                    element.setContent(StringUtils.decode(StringUtils.decode(in.nextString())));
                }
                else if (tagName.equals("summary")) {
                    String summary = in.nextString();
                    // An empty summary is not stored, so the PageElement keeps its default instead
                    // of a decoded empty string.
                    if (! TextUtils.isEmpty(summary)) {
                        element.setSummary(StringUtils.decode(summary));
                    }
                }
                else if (tagName.equals("createdatetime")) {
                    element.setCreatedatetime(in.nextString());
                }
                else if (tagName.equals("photo")) {
                    element.setPhoto(new PhotoParser().parsePhoto(in));
                }
                else if (tagName.equals("page")) {
                    // The "page" object becomes the element's PageInfo through PageInfoParser,
                    // which skips its own null and unknown keys.
                    element.setPageInfo(new PageInfoParser().parseInfo(in));
                }
                else if (tagName.equals("pageid")) {
                    element.setPageId(in.nextInt());
                }
                else if (tagName.equals("pagename")) {
                    element.setPageName(in.nextString());
                }
                else if (tagName.equals("Error")) {
                    // Throwing here abandons the element, so the caller gets the API error and no
                    // partial PageElement.
                    throw new ErrorParser().parseError(in);
                }
                else {
                    in.skipValue();
                }
            }
            in.endObject();
        }
        catch (IllegalStateException e) {
            // The stack trace is printed before wrapping, which no other item parser in this group
            // does.
            e.printStackTrace();
            throw new ParseException2(e);
        }
        return element;
    }
}
