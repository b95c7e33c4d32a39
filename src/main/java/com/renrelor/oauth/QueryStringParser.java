package com.renrelor.oauth;

import com.renrelor.exception.ParseException2;
import com.renrelor.form.FormTokenReader;
import com.renrelor.parser.StreamEntityParser;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Splits a query string ("a=1&b=2") into a name/value map. Values are kept as they stand in the
 * string: nothing is URL-decoded.
 */
public final class QueryStringParser extends StreamEntityParser<Map<String, String>> {

	@Override
	public final Map<String, String> parseTokens(FormTokenReader reader) throws IOException, ParseException2 {
		// An empty input gives an empty map.
		Map<String, String> map = new HashMap<String, String>();
		while (reader.advance()) {
			// The name is taken first and its value is read right after, in the order the reader
			// yields them.
			String name = reader.takeValue();
			// A repeated name keeps its last value.
			map.put(name, reader.readValue());
		}
		return map;
	}

	public final Map<String, String> parse(Reader r) throws IOException, ParseException2 {
		return parseStream(r);
	}
}
