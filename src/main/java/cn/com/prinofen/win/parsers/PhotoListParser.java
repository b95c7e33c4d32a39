/*
 * Reads a wrapper object whose "photos" array is turned into a ResourceList of Photo items by
 * ModelListParser, with PhotoParser handling each element. Other keys, "totalcount" included, are
 * skipped. A null reader or a missing "photos" key yields the empty list created up front, and
 * reader state errors become ParseException2.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.Photo;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import com.renrelor.model.ResourceList;
import com.renrelor.parser.ModelListParser;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;

import org.json.JSONException;

public final class PhotoListParser extends ReaderEntityParser {

    @Override
    public final Object parseReader(JsonReader in) throws MalformedJsonException,
            JSONException, IOException, ParseException2, ApiException2 {
        return parsePhotos(in);
    }

    private static ResourceList<Photo> parsePhotos(JsonReader in)
            throws MalformedJsonException, JSONException, IOException,
            ParseException2, ApiException2 {
        // Starting with an empty list means callers get a non-null result even when the input has
        // no "photos" key.
        ResourceList<Photo> photos = new ResourceList<Photo>();
        try {
            // A null reader skips parsing entirely and the empty list is returned.
            if (in != null) {
                in.beginObject();
                
                while (in.hasNext()) {
                    String tagName = in.nextName();
                    if ("totalcount".equals(tagName)) {
                        //NOT SUPPORT
                        in.skipValue();
                    }
                    else if ("photos".equals(tagName)) {
                        // The parsed list replaces the placeholder; if "photos" appears twice,
                        // only the last array is kept.
                        photos = new ModelListParser<Photo>(new PhotoParser())
                                .parseList(in);
                    }
                    else {
                        in.skipValue();
                    }
                }
                in.endObject();
            }
        }
        catch (IllegalStateException e) {
            throw new ParseException2(e);
        }
        return photos;
    }
}
