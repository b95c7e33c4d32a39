/*
 * Consumes one JSON object and discards all of its members, returning null, for responses whose
 * body must be read but whose content is not kept.
 */
package cn.com.prinofen.win.parsers;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;

import org.json.JSONException;

public final class SkipParser extends ReaderEntityParser {

	@Override
	public final Object parseReader(JsonReader reader) throws MalformedJsonException, JSONException, IOException,
			ParseException2, ApiException2 {
		return skip(reader);
	}

	/**
	 * Requires the reader to be at an object start. skipValue drops nested arrays and objects
	 * whole, so the reader ends just past the matching closing brace.
	 */
	public static Void skip(JsonReader reader) throws JSONException, IOException, ParseException2, ApiException2 {
		reader.beginObject();
		while (reader.hasNext()) {
			reader.nextName();
			reader.skipValue();
		}
		reader.endObject();
		return null;
	}

}
