/*
 * Builds one SquareListModel from one element of the "squareList" array that SquareParser reads
 * through ModelListParser. Every field is stored as a string, including counts, weight and flags.
 * The image URL gets a fixed query suffix before it is wrapped in a Resource. Unknown members and
 * null values are skipped. A wrong token type is printed and then rethrown as ParseException2.
 */
package cn.com.prinofen.win.parsers;

import android.text.TextUtils;

import cn.com.prinofen.win.models.SquareListModel;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.model.Resource;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;

import org.json.JSONException;

public final class SquareListParser extends ReaderEntityParser {

	@Override
	public final Object parseReader(JsonReader reader) throws MalformedJsonException, JSONException, IOException,
	ParseException2, ApiException2 {
		return parseSquareList(reader);
	}

	/**
	 * Keys must match exactly, including case, so "id" does not match "Id" and is skipped.
	 */
	private static SquareListModel parseSquareList(JsonReader reader) 
	throws MalformedJsonException, JSONException, IOException,ParseException2, ApiException2 {
		SquareListModel data = new SquareListModel();
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (reader.peek() != JsonToken.NULL) {
					if(name.equals("Id")) {
						data.setId(reader.nextString());
						continue;
					}
					if(name.equals("SquId")) {
						data.setSquId(reader.nextString());
						continue;
					}
					if(name.equals("SquParentId")) {
						data.setSquParentId(reader.nextString());
						continue;
					}
					if(name.equals("Title")) {
						data.setTitle(reader.nextString());
						continue;
					}
					if(name.equals("Summary")) {
						data.setSummary(reader.nextString());
						continue;
					}
					if(name.equals("ImageUrl")) {
						String url = reader.nextString();
						if (!TextUtils.isEmpty(url)) {
							// Example: "a.jpg" becomes "a.jpg?size=200x200&issq=m". The suffix is
							// added only to non-empty URLs.
							url = url + "?size=200x200&issq=m";
							data.setImageUrl(new Resource(url));
						}else {
						    // An empty URL still gives a Resource with an empty URL, so imageUrl
						    // is set whenever the key has a non-null value. A null value or a
						    // missing key leaves it unset.
						    data.setImageUrl(new Resource(""));
						}
						continue;
					}
					if(name.equals("VideoUrl")) {
						data.setVideoUrl(reader.nextString());
						continue;
					}
					if(name.equals("PageType")) {
						data.setPageType(reader.nextString());
						continue;
					}
					if(name.equals("FeedId")) {
						data.setFeedId(reader.nextString());
						continue;
					}
					if(name.equals("ComCount")) {
						// Android's nextString returns a JSON number as text, so a count sent as
						// 12 is stored as "12" and does not throw.
						data.setComCount(reader.nextString());
						continue;
					}
					if(name.equals("ViewCount")) {
						data.setViewCount(reader.nextString());
						continue;
					}
					if(name.equals("FavCount")) {
						data.setFavCount(reader.nextString());
						continue;
					}
					if(name.equals("ReprintCount")) {
						data.setReprintCount(reader.nextString());
						continue;
					}
					if(name.equals("UserId")) {
						data.setUserId(reader.nextString());
						continue;
					}
					if(name.equals("Type")) {
						data.setType(reader.nextString());
						continue;
					}
					if(name.equals("TagSort")) {
						data.setTagSort(reader.nextString());
						continue;
					}
					if(name.equals("Weight")) {
						data.setWeight(reader.nextString());
						continue;
					}
					if(name.equals("IsTop")) {
						data.setIsTop(reader.nextString());
						continue;
					}
					if(name.equals("CreateTime")) {
						data.setCreateTime(reader.nextString());
						continue;
					}
					if(name.equals("SquSort")) {
						data.setSquSort((reader.nextString()));
						continue;
					}
				}
				// Consumes null values and unknown members so the loop stays aligned on member
				// names.
				reader.skipValue();
			}
			reader.endObject();
		}catch (IllegalStateException e) {
		    e.printStackTrace();
			throw new ParseException2(e);
		}
		return data;
	}
}
