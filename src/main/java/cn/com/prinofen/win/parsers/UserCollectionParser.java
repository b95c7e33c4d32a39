/*
 * Builds a UserCollection from a user list response. The "users" array becomes Author objects
 * through AuthorParser, and "totalcount" becomes the total. An "Error" member throws the
 * ApiException2 from ErrorParser. This parser has no IllegalStateException handler, so a wrong
 * token type reaches the caller unwrapped rather than as ParseException2.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.Author;
import cn.com.prinofen.win.models.UserCollection;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import com.renrelor.parser.ModelListParser;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;

import org.json.JSONException;

public final class UserCollectionParser extends ReaderEntityParser {

	/**
	 * There is no null check, so a null "users" or "totalcount" goes to the sub-parser or nextInt
	 * as is.
	 */
	@Override
	public final Object parseReader(JsonReader reader) throws MalformedJsonException,
			JSONException, IOException, ParseException2, ApiException2 {
		UserCollection data = new UserCollection();
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equals("users")) {
				data.setAuthors(new ModelListParser<Author>(new AuthorParser())
						.parseList(reader));
				continue;
			}
			if (name.equals("totalcount")) {
				// The total comes from its own member, not from the size of the parsed author
				// list, so the two can differ.
				data.setTotal(reader.nextInt());
				continue;
			}
			if (name.equals("Error")) {
				throw new ErrorParser().parseError(reader);
			}
			// Unknown members are consumed so the next nextName call lands on a name.
			reader.skipValue();
		}
		reader.endObject();
		return data;
	}

}
