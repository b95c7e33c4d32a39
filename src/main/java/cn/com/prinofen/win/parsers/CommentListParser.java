/*
 * Reads a response object holding a "comments" list and a "feeds" list, each parsed by
 * ModelListParser with its own item parser. It then attaches to each comment the feed entry that
 * shares its feed id. An "Error" key is turned into an exception by ErrorParser and thrown, and
 * unknown keys are skipped.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.Comment;
import cn.com.prinofen.win.models.FeedComment;

import com.renrelor.model.ResourceList;
import com.renrelor.parser.ModelListParser;
import com.renrelor.parser.ReaderEntityParser;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;

import java.io.IOException;

import org.json.JSONException;

public final class CommentListParser extends ReaderEntityParser {

    @Override
    public final Object parseReader(JsonReader aReader) throws MalformedJsonException, JSONException, IOException,
            ParseException2, ApiException2 {
        JsonReader reader = aReader;
        ResourceList<Comment> comments = null;
        ResourceList<FeedComment> commentFeeds = null;
        reader.beginObject();

        while (reader.hasNext()) {
            String name = reader.nextName();

            if (name.equals("feeds")) {
                // Keys may arrive in either order; both lists are kept and joined only after the
                // whole object is read.
                commentFeeds = new ModelListParser<FeedComment>(new FeedCommentParser()).parseList(reader);
            } else if (name.equals("comments")) {
                comments = new ModelListParser<Comment>(new CommentParser()).parseList(reader);
            } else if (name.equals("Error")) {
                throw new ErrorParser().parseError(reader);
            } else {
                reader.skipValue();
            }
        }

        reader.endObject();
        // The join only runs when both "comments" and "feeds" were present; otherwise comments are
        // returned without feeds attached.
        if (comments != null && commentFeeds != null) {
            for (Comment comment : comments) {
                for (FeedComment feedComment : commentFeeds) {
                    // Each comment does a linear search, and the break keeps the first feed with a
                    // matching id. Later feeds with the same id are never attached.
                    if (comment.getFeedId().equals(feedComment.getFeedId())) {
                        // 获取评论说说的内容
                        comment.setFeedComment(feedComment);
                        break;
                    }
                }
            }
        }
        // Null when the response had no "comments" key.
        return comments;
    }

}
