/*
 * Builds a CKey from a JSON object, using only the members of a nested "ckey" object: its "c" and
 * "userId" strings. Other top-level and nested members are skipped, as are members whose value is
 * null. A wrong token type makes the reader throw IllegalStateException, which is rethrown as
 * ParseException2.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.CKey;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;

import org.json.JSONException;

public final class CKeyParser extends ReaderEntityParser {

	@Override
	public final Object parseReader(JsonReader reader) throws MalformedJsonException,
			JSONException, IOException, ParseException2, ApiException2 {
		// The result is always a CKey, even one with no fields set when "ckey" is missing or null.
		return parseCKey(reader);
	}

	private static CKey parseCKey(JsonReader reader) throws JSONException,
			IOException, ParseException2, ApiException2 {
		CKey data = new CKey();
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (reader.peek() != JsonToken.NULL) {
					if (name.equals("ckey")) {
						reader.beginObject();
						while (reader.hasNext()) {
							name = reader.nextName();
							if (reader.peek() != JsonToken.NULL) {
								if ("c".equals(name)) {
									data.setC(reader.nextString());
									continue;
								}
								if ("userId".equals(name)) {
									data.setUserId(reader.nextString());
									continue;
								}
							}
							// Runs for null values and for unknown names, so the value is consumed
							// and the next nextName call lands on a name.
							reader.skipValue();
						}
						reader.endObject();
						continue;
					}
				}
				reader.skipValue();
			}
			reader.endObject();
		} catch (IllegalStateException e) {
			throw new ParseException2(e);
		}
		return data;
	}
}
