/*
 * Reads one JSON object into a Photo, matching keys without regard to case, so "ID" and "id" set
 * the same field. String fields are stored as received, the summary is decoded and then run
 * through HighlightSpans.parseHighlight, image URLs are wrapped in Resource objects, and a nested
 * "author" goes to AuthorParser. Null values and unknown keys are skipped, an "Error" key throws
 * the API error, and reader state errors become ParseException2. The static parsePhoto is called
 * directly by PageElementParser and PageInfoParser and through parseReader by the list parsers.
 */
package cn.com.prinofen.win.parsers;

import android.text.TextUtils;

import cn.com.prinofen.win.models.Photo;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.model.Resource;
import com.renrelor.parser.ReaderEntityParser;
import com.renrelor.util.StringUtils;
import com.renrelor.util.HighlightSpans;

import java.io.IOException;

import org.json.JSONException;

public final class PhotoParser extends ReaderEntityParser {

    /**
     * 解析一个JSON对象为Photo
     */
    public static Photo parsePhoto(JsonReader in) throws JSONException,
            IOException, ParseException2, ApiException2 {
        Photo photo = new Photo();
        String tagName;
        try {
            in.beginObject();
            while (in.hasNext()) {
                tagName = in.nextName();
                // Null values are consumed here before any branch, so each field keeps its Photo
                // default.
                if (JsonToken.NULL == in.peek()) {
                    in.skipValue();
                    continue;
                }

                // The id is read with nextString and stored as a string, unlike the integer ids in
                // the author and post parsers.
                if (tagName.equalsIgnoreCase("id")) {
                    if (JsonToken.NULL != in.peek()) {
                        photo.setId(in.nextString());
                    }
                }
                else if (tagName.equalsIgnoreCase("offset")) {
                    if (JsonToken.NULL != in.peek()) {
                        photo.setOffset(in.nextString());
                    }
                }
                else if (tagName.equalsIgnoreCase("title")) {
                    if (JsonToken.NULL != in.peek()) {
                        photo.setTitle(in.nextString());
                    }
                }
                else if (tagName.equalsIgnoreCase("summary")) {
                    if (JsonToken.NULL != in.peek()) {
                        // The summary is decoded first and the decoded text is then parsed for
                        // highlight spans, so the stored summary is the span result and not the
                        // raw string.
                        photo.setSummary(HighlightSpans.parseHighlight(StringUtils.decode(in
                                .nextString())));
                    }
                }
                else if (tagName.equalsIgnoreCase("thumbnail")) {
                    if (JsonToken.NULL != in.peek()) {
                        // The thumbnail is wrapped in a Resource without an empty-string check,
                        // unlike large_image below.
                        photo.setThumnail(new Resource(in.nextString()));
                    }
                }
                else if (tagName.equalsIgnoreCase("permalink")) {
                    if (JsonToken.NULL != in.peek()) {
                        photo.setPermalink(in.nextString());
                    }
                }
                else if (tagName.equalsIgnoreCase("large_image")) {
                    if (JsonToken.NULL != in.peek()) {
                        String url = in.nextString();
                        // An empty large_image URL is ignored, leaving the original image unset
                        // instead of a Resource with no address.
                        if (! TextUtils.isEmpty(url)) {
                            photo.setOriginal(new Resource(url));
                        }
                    }
                }
                else if (tagName.equalsIgnoreCase("image_flow")) {
                    if (JsonToken.NULL != in.peek()) {
                        photo.setImageFlow(in.nextString());
                    }
                }
                else if (tagName.equalsIgnoreCase("image_wap")) {
                    if (JsonToken.NULL != in.peek()) {
                        photo.setImageWap(in.nextString());
                    }
                }
                else if (tagName.equalsIgnoreCase("author")) {
                    if (JsonToken.NULL != in.peek()) {
                        // AuthorParser reads the nested object to its closing brace on the same
                        // reader, so this loop continues with the next key.
                        photo.setAuthor(new AuthorParser().parseAuthor(in));
                    }
                }
                else if (tagName.equalsIgnoreCase("Error")) {
                    if (JsonToken.NULL != in.peek()) {
                        // The API error ends the parse by exception, so callers never receive a
                        // partially filled Photo.
                        throw new ErrorParser().parseError(in);
                    }
                }
                else {
                    // Every other key is skipped whole, keeping the reader aligned for endObject.
                    in.skipValue();
                }
            }
            in.endObject();
        }
        catch (IllegalStateException e) {
            throw new ParseException2(e);
        }
        return photo;
    }

    @Override
    public final Object parseReader(JsonReader in) throws MalformedJsonException,
            JSONException, IOException, ParseException2, ApiException2 {
        return parsePhoto(in);
    }
}
