/*
 * Builds a Statuts from a status object, with "Code" as an int and "Desc" as a string.
 * parseStatuts is public and static, so SquareParser and SquareStatusParser call it with the
 * reader positioned at the "Statuts" value. Unknown members and null values are skipped.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.Statuts;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;

import org.json.JSONException;

public final class StatutsParser2 extends ReaderEntityParser {

	@Override
	public final Object parseReader(JsonReader reader) throws MalformedJsonException,
			JSONException, IOException, ParseException2, ApiException2 {
		return  parseStatuts(reader);
	}

	public  static Statuts parseStatuts(JsonReader reader)
			throws MalformedJsonException, JSONException, IOException,
			ParseException2, ApiException2 {
		Statuts data = new Statuts();
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (reader.peek() != JsonToken.NULL) {
					if (name.equals("Code")) {
						// Reading the code as text and then parsing it accepts both 200 and "200".
						// A value such as "abc" or "" throws NumberFormatException, which the
						// catch below does not handle.
						data.setCode(Integer.parseInt(reader.nextString()));
						continue;
					}
					if (name.equals("Desc")) {
						data.setDesc(reader.nextString());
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
