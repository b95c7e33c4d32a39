/*
 * Reads one JSON object into a Post. The "user" object becomes the author through AuthorParser,
 * "summary" is decoded into the post content, "picurl" becomes a Resource, and the 0 or 1 integers
 * under "isessence" and "istop" become booleans. Null values and unknown keys are skipped, an
 * "Error" key throws the API error, and reader state errors become ParseException2. The private
 * parsePost is reached through parseReader, which is how PostListParser and SchoolParser use it
 * via ModelListParser.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.Post;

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

public final class PostParser extends ReaderEntityParser {

    @Override
    public final Object parseReader(JsonReader in) throws MalformedJsonException,
            JSONException, IOException, ParseException2, ApiException2 {
        return parsePost(in);
    }

    private static Post parsePost(JsonReader in) throws MalformedJsonException,
            JSONException, IOException, ParseException2, ApiException2 {
        Post post = new Post();
        String tagName;
        try {
            in.beginObject();
            while (in.hasNext()) {
                tagName = in.nextName();
                // Consuming nulls before the key checks keeps a null "user" from reaching
                // AuthorParser and leaves each field at its Post default.
                if (JsonToken.NULL == in.peek()) {
                    in.skipValue();
                    continue;
                }
                if (tagName.equals("id")) {
                    post.setId(in.nextInt());
                }
                else if (tagName.equals("groupid")) {
                    post.setGroupId(in.nextInt());
                }
                else if (tagName.equals("title")) {
                    post.setTitle(in.nextString());
                }
                else if (tagName.equals("user")) {
                    // The author comes from the "user" key, not "author" as in the page element
                    // and photo parsers.
                    post.setAuthor(new AuthorParser().parseAuthor(in));
                }
                else if (tagName.equals("picurl")) {
                    // The picture URL is wrapped as read, without an empty-string check.
                    post.setPicUrl(new Resource(in.nextString(), (byte) 0));
                }
                else if (tagName.equals("summary")) {
                    // The summary text is decoded once and stored as the post content.
                    post.setContent(StringUtils.decode(in.nextString()));
                }
                else if (tagName.equals("isessence")) {
                    // Only the value 1 marks the post as essence; 0 or any other integer gives
                    // false, and "istop" below follows the same rule.
                    post.setEssence(in.nextInt() == 1);
                }
                else if (tagName.equals("istop")) {
                    post.setTop(in.nextInt() == 1);
                }
                else if (tagName.equals("replycount")) {
                    post.setReplayCount(in.nextInt());
                }
                else if (tagName.equals("createddatetime")) {
                    post.setCreateDatetime(in.nextString());
                }
                else if (tagName.equals("lastreplydatetime")) {
                    post.setLastReplayDate(in.nextString());
                }
                else if (tagName.equals("offset")) {
                    post.setOffset(in.nextString());
                }
                else if (tagName.equals("Error")) {
                    // The API error is thrown at once, abandoning this post and any list being
                    // built from it.
                    throw new ErrorParser().parseError(in);
                }
                else {
                    in.skipValue();
                }
            }
            in.endObject();
        }
        catch (IllegalStateException e) {
            throw new ParseException2(e);
        }
        return post;
    }
}
