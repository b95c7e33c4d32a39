/*
 * Assembles the square page response into one SquareModel. The "shufflingPictureList" array
 * becomes SquareViewFlowModel items through SquareViewFlowParser, and the "squareList" array
 * becomes SquareListModel items through SquareListParser. The "Statuts" object is read by
 * StatutsParser2. Each sub-parser has to consume exactly its own value, so the loop resumes at the
 * next member name. Unknown members and null values are skipped.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.SquareListModel;
import cn.com.prinofen.win.models.SquareViewFlowModel;
import cn.com.prinofen.win.models.fastJson.SquareModel;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.parser.ModelListParser;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;

import org.json.JSONException;

public final class SquareParser extends ReaderEntityParser {

	@Override
	public final Object parseReader(JsonReader reader) throws MalformedJsonException,
			JSONException, IOException, ParseException2, ApiException2 {
		return parseSquare(reader);
	}

	private static SquareModel parseSquare(JsonReader reader)
			throws MalformedJsonException, JSONException, IOException,
			ParseException2, ApiException2 {
		SquareModel data = new SquareModel();
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (reader.peek() != JsonToken.NULL) {
					if (name.equals("shufflingPictureList")) {
						// The reader sits at the array value here, and the list parser applies
						// SquareViewFlowParser to each element.
						data.setSquareViewFlowList(new ModelListParser<SquareViewFlowModel>(
								new SquareViewFlowParser()).parseList(reader));
						continue;
					}
					if (name.equals("squareList")) {
						data.setSquareModelList(new ModelListParser<SquareListModel>(
								new SquareListParser()).parseList(reader));
						continue;
					}
					// "Statuts" is the key exactly as matched, so "Status" would be skipped.
					if (name.equals("Statuts")) {
						data.setStatus(new StatutsParser2().parseStatuts(reader));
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
