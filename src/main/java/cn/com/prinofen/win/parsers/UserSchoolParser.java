/*
 * Builds a UserSchool from an object holding a user's profile together with their school. Ids and
 * names are stored as strings, and only the username is decoded. Five image URLs are wrapped in
 * Resource objects with byte 0. An "Error" member stops parsing by throwing the ApiException2 from
 * ErrorParser. Unknown members and null values are skipped.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.UserSchool;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.util.StringUtils;
import com.renrelor.model.Resource;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;

import org.json.JSONException;

public final class UserSchoolParser extends ReaderEntityParser {

	@Override
	public final Object parseReader(JsonReader reader) throws MalformedJsonException, JSONException, IOException,
			ParseException2, ApiException2 {
		return parseUserSchool(reader);
	}

	/**
	 * Returns from inside the try. On IllegalStateException the exception is printed to standard
	 * error and then rethrown as ParseException2.
	 */
	private static UserSchool parseUserSchool(JsonReader reader) throws JSONException, IOException, ParseException2,
			ApiException2 {
		UserSchool data = new UserSchool();
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (reader.peek() != JsonToken.NULL) {

					if (name.equals("userId")) {
						data.setUserId(reader.nextString());
						continue;
					}

					if (name.equals("username") && (reader.peek() != JsonToken.NULL)) {
						// Only the username is decoded here. The school name below is stored raw,
						// while SchoolParser2 decodes its school name.
						data.setUserName(StringUtils.decode(reader.nextString()));
						continue;
					}

					if (name.equals("profileUrl") && (reader.peek() != JsonToken.NULL)) {
						// Every URL here is wrapped even when empty, whereas SchoolParser2 skips
						// empty logo and background URLs.
						data.setProfileUrl(new Resource(reader.nextString(), (byte) 0));
						continue;
					}

					if (name.equals("userBackgroundUrl") && (reader.peek() != JsonToken.NULL)) {
						data.setBackgroudUrl(new Resource(reader.nextString(), (byte) 0));
						continue;
					}

					if (name.equals("schoolCode") && (reader.peek() != JsonToken.NULL)) {
						data.setSchoolCode((reader.nextString()));
						continue;
					}

					if (name.equals("schoolName") && (reader.peek() != JsonToken.NULL)) {
						data.setSchoolName(reader.nextString());
						continue;
					}

					// "schoolflagurl" and "location" match in any case. Other keys must match
					// exactly, so "SchoolCode" is skipped.
					if (name.equalsIgnoreCase("schoolflagurl") && (reader.peek() != JsonToken.NULL)) {
						data.setSchoolLogoResource(new Resource(reader.nextString(), (byte) 0));
						continue;
					}

					if (name.equalsIgnoreCase("location") && (reader.peek() != JsonToken.NULL)) {
						data.setLocation(reader.nextString());
						continue;
					}

					if (name.equals("schoolBackgroundUrl") && (reader.peek() != JsonToken.NULL)) {
						data.setSchoolBackgroudUrl(new Resource(reader.nextString(), (byte) 0));
						continue;
					}
					if (name.equals("portrait") && (reader.peek() != JsonToken.NULL)) {
						data.setPortrait(new Resource(reader.nextString(), (byte) 0));
						continue;
					}
					if (name.equals("Error")) {
						// The thrown ApiException2 is not caught by the IllegalStateException
						// handler, and the partly filled data is dropped.
						throw new ErrorParser().parseError(reader);
					}
				}
				reader.skipValue();
			}
			reader.endObject();
			return data;
		} catch (IllegalStateException e) {
			System.err.print(e);
			throw new ParseException2(e);
		}
	}

}
