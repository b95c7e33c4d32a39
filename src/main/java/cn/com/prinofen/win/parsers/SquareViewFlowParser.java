/*
 * Builds one SquareViewFlowModel from one element of the "shufflingPictureList" array. Ids, title,
 * link and page type are stored as strings. The thumbnail and big picture URLs are wrapped in
 * Resource objects, and "isGroup" is read as a boolean. Unknown members and null values are
 * skipped, and a wrong token type is printed and then rethrown as ParseException2.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.SquareViewFlowModel;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.model.Resource;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;

import org.json.JSONException;

public final class SquareViewFlowParser extends ReaderEntityParser {

	@Override
	public final Object parseReader(JsonReader reader) throws MalformedJsonException,
			JSONException, IOException, ParseException2, ApiException2 {
		return parseSquareViewFlow(reader);
	}

	/**
	 * Key case differs between members, such as "id" and "squareId" in lower camel case but
	 * "Title" and "LinkUrl" capitalised, and each must match exactly.
	 */
	private static SquareViewFlowModel parseSquareViewFlow(JsonReader reader)
			throws MalformedJsonException, JSONException, IOException,
			ParseException2, ApiException2 {
		SquareViewFlowModel data = new SquareViewFlowModel();
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (reader.peek() != JsonToken.NULL) {
					if (name.equals("id")) {
						data.setId(reader.nextString());
						continue;
					}
					if (name.equals("Title")) {
						data.setTitle(reader.nextString());
						continue;
					}
					if (name.equals("LinkUrl")) {
						data.setLinkUrl(reader.nextString());
						continue;
					}
					if (name.equals("Thumbnail")) {
						// The URL is wrapped as it arrives, even when empty and with no suffix,
						// unlike the image URL in SquareListParser.
						data.setThumbnail(new Resource(reader.nextString()));
						continue;
					}
					if (name.equals("BigPicture")) {
						data.setBigPicture(new Resource(reader.nextString()));
						continue;
					}
					if (name.equals("squareId")) {
						data.setSquareId(reader.nextString());
						continue;
					}
					if (name.equals("squareParentId")) {
						data.setSquareParentId(reader.nextString());
						continue;
					}
					if (name.equals("isGroup")) {
						// nextBoolean needs a JSON true or false. A quoted "true" makes the reader
						// throw IllegalStateException, which becomes ParseException2.
						data.setIsGroup(reader.nextBoolean());
						continue;
					}
					if (name.equals("PageType")) {
						data.setPageType(reader.nextString());
						continue;
					}
				}
				reader.skipValue();
			}
			reader.endObject();
		} catch (IllegalStateException e) {
		    e.printStackTrace();
			throw new ParseException2(e);
		}
		return data;
	}
}
