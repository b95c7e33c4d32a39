/*
 * Reads one album feed JSON object into a FeedAlbum. The "photos" array is parsed element by
 * element with PhotoParser, and the photos are linked into a chain whose head becomes the album's
 * photo. Title and permalink are copied as raw strings, "author" is delegated to AuthorParser, and
 * an "Error" key throws the ErrorParser result. parseFeedAlbum is public and static, so it can
 * also be called directly on a reader positioned at an album object.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.FeedAlbum;
import cn.com.prinofen.win.models.Photo;

import com.renrelor.model.ResourceList;
import com.renrelor.parser.ModelListParser;
import com.renrelor.parser.ReaderEntityParser;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.MalformedJsonException;
import com.renrelor.exception.ParseException2;
import com.renrelor.exception.ApiException2;

import java.io.IOException;

import org.json.JSONException;

public final class FeedAlbumParser extends ReaderEntityParser {

	@Override
	public final Object parseReader(JsonReader jsonreader)
			throws MalformedJsonException, JSONException, IOException,
			ParseException2, ApiException2 {
		return parseFeedAlbum(jsonreader);
	}
	public static FeedAlbum parseFeedAlbum(JsonReader jsonreader)
			throws JSONException, IOException, ParseException2, ApiException2 {
		FeedAlbum feedAlbum = new FeedAlbum();
		// Holds the head of the photo chain until the object has been fully read. It stays null if
		// "photos" is missing, null or empty.
		Photo photo = null;
		try{
			jsonreader.beginObject();
			while (jsonreader.hasNext()) {
				String s = jsonreader.nextName();
				if (jsonreader.peek() == JsonToken.NULL) {
					jsonreader.skipValue();
					continue;
				}
				if (s.equals("title")) {
					feedAlbum.setTitle(jsonreader.nextString());
				} else if (s.equals("permalink")) {
					feedAlbum.setPermalink(jsonreader.nextString());
				}else if (s.equals("photos")) {
					// ModelListParser applies PhotoParser to each array element and consumes the
					// whole array, leaving the reader on the next album key.
					ModelListParser<Photo> photoListPaser = new ModelListParser<Photo>(new PhotoParser());
					ResourceList photoList = photoListPaser.parseList(jsonreader);
					// Each photo is linked to the next through setNextModel. For photos A, B, C
					// the result is A→B→C with A as the head; a single photo has no next link.
					if(photoList.size() > 0) {
						// chain the photos; the first one becomes the album's photo
						boolean first = true;
						Photo current = null;
						for(Object o : photoList) {
							Photo p = (Photo)o;
							if (first) {
								photo = p;
								current = p;
								first = false;
							}else {
								current.setNextModel(p);
								current = p;
							}
						}
					}
				}else if (s.equals("author")) {
					AuthorParser authorparser = new AuthorParser();
					feedAlbum.setAuthor(AuthorParser.parseAuthor(jsonreader));
				} else if (s.equals("Error")) {
					ErrorParser errorparser = new ErrorParser();
					throw ErrorParser.parseError(jsonreader);
				} else {
					jsonreader.skipValue();
				}
			}
			jsonreader.endObject();
		}catch (IllegalStateException illegalstateexception) {
			throw new ParseException2(illegalstateexception);
		}
		// The album's photo is set only when at least one photo was parsed. Otherwise setPhoto is
		// never called.
		if(photo != null)
		feedAlbum.setPhoto(photo);
		return feedAlbum;
	}

}
