/*
 * Pulls only the "Statuts" member out of a response object and returns the Statuts that
 * StatutsParser2 builds from it. Every other member is skipped, and a wrong token type is printed
 * and then rethrown as ParseException2.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.Statuts;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.model.ModelItem;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;

import org.json.JSONException;

public final class SquareStatusParser extends ReaderEntityParser {
	
	@Override
	public final Object parseReader(JsonReader reader) throws MalformedJsonException, JSONException, IOException, ParseException2,
	        ApiException2 {
		return parseSquareStatus(reader);
	}
	
	private static ModelItem parseSquareStatus(JsonReader reader) throws MalformedJsonException, JSONException,
	IOException, ParseException2, ApiException2 {
	    // Stays null unless "Statuts" is present with a non-null value, so callers may get null.
	    // If the key appears twice, the later value wins.
	    Statuts data = null;
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (reader.peek() != JsonToken.NULL) {
					if (name.equals("Statuts")) {
						data = new StatutsParser2().parseStatuts(reader);
						continue;
					}
				}
				reader.skipValue();
			}
			reader.endObject();
		}  catch(IllegalStateException e) {
		    e.printStackTrace();
			throw new ParseException2(e);
		}
		return data;
	}
}
