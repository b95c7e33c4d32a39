/*
 * Builds an UpdateInfo from an update check response, keeping the "versionCode", "versionUrl" and
 * "versionLog" members as strings. Other members and null values are skipped, and a wrong token
 * type is rethrown as ParseException2.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.UpdateInfo;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;

import org.json.JSONException;

public final class UpdateInfoParser extends ReaderEntityParser {
	
	@Override
	public final Object parseReader(JsonReader reader) throws MalformedJsonException,
			JSONException, IOException, ParseException2, ApiException2 {
		return parseUpdateInfo(reader);
	}

	private static UpdateInfo parseUpdateInfo(JsonReader reader)
			throws JSONException, IOException, ParseException2, ApiException2 {
		UpdateInfo data = new UpdateInfo();
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (reader.peek() != JsonToken.NULL) {
					if (name.equals("versionCode")) {
						// The version code stays text. nextString also accepts a JSON number, so
						// 12 is stored as "12".
						data.setVersionCode(reader.nextString());
						continue;
					}
					if (name.equals("versionUrl")) {
						data.setVersionUrl(reader.nextString());
						continue;
					}
					if (name.equals("versionLog")) {
						data.setVersionLog(reader.nextString());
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
