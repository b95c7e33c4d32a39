/*
 * Builds a Friend from a JSON object read token by token, mapping each known key to a setter and
 * skipping null values and unknown keys. The "photos" array is parsed with PhotoParser, and its
 * photos are chained through setNextModel into a linked list whose head becomes the friend's user
 * album once the object is closed. An "Error" key throws whatever ErrorParser builds from the
 * reader, and an IllegalStateException from a token of the wrong type is rethrown as
 * ParseException2.
 */
package cn.com.prinofen.win.parsers;

import android.text.TextUtils;

import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.models.Photo;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.model.Resource;
import com.renrelor.parser.ModelListParser;
import com.renrelor.parser.ReaderEntityParser;
import com.renrelor.util.StringUtils;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;

public final class FriendStreamParser extends ReaderEntityParser {

	@Override
	public final Object parseReader(JsonReader reader) throws MalformedJsonException, JSONException, IOException,
	    ParseException2, ApiException2 {
		// Hands off to the static reader method, so the parser keeps no state of its own between
		// calls.
		return readFriend(reader);
	}

	private static Friend readFriend(JsonReader reader) throws JSONException, IOException, ParseException2,
	    ApiException2 {
		Photo topPhoto = null;
		Friend friend = new Friend();
		Photo userAlbum = null;
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (reader.peek() == JsonToken.NULL) {
					reader.skipValue();
					continue;
				}
				// User ids arrive as strings. An empty string leaves the id unset, while
				// non-numeric text makes Integer.parseInt throw NumberFormatException, which the
				// catch below does not convert.
				if (name.equals("userId")) {
					String userId = reader.nextString();
					if (!TextUtils.isEmpty(userId)) {
						friend.setUserIdInt(Integer.parseInt(userId));
					}
				} else if (name.equals("id")) {
					String userId = reader.nextString();
					if (!TextUtils.isEmpty(userId)) {
						friend.setUserIdInt(Integer.parseInt(userId));
					}
				} else if (name.equals("nickname")) {
					// Both "nickname" and "name" are passed through StringUtils.decode first, but
					// they go to different setters.
					friend.setNicknameWithPinyin(StringUtils.decode(reader.nextString()));
				} else if (name.equals("name")) {
					friend.setNickname(StringUtils.decode(reader.nextString()));
				} else if (name.equals("portraitTiny")) {
					// "portraitTiny" and "portrait" both set the portrait resource, so the later
					// key in the stream wins. Only "portrait" also stores the plain string.
					friend.setPortraitResource(new Resource(reader.nextString(), (byte) 0));
				} else if (name.equals("portrait")) {
					String temp = reader.nextString();
					friend.setPortrait(temp);
					friend.setPortraitResource(new Resource(temp, (byte) 0));
				} else if (name.equals("message")) {
					friend.setMessage(reader.nextString());
				} else if (name.equals("mfuserid")) {
					friend.setMfuserId(reader.nextString());
				} else if (name.equals("gender")) {
					friend.setSex(reader.nextInt());
				} else if (name.equals("isfavour")) {
					// Only the value 1 counts as favoured, and 0, 2 or any other number gives
					// false.
					friend.setFavour(reader.nextInt() == 1 ? true : false);
				} else if (name.equals("photos")) {

					PhotoParser photoParser = new PhotoParser();
					Iterator<Photo> resources = new ModelListParser<Photo>(photoParser).parseList(reader).iterator();
					// photo holds the tail of the chain, so photos A, B and C become A→B→C with A
					// as the head.
					Photo photo = null;
					while (resources.hasNext()) {
						Photo nextPhoto = resources.next();
						if (topPhoto == null) {
							topPhoto = photo = nextPhoto;
							userAlbum = photo;
						} else {
							photo.setNextModel(nextPhoto);
							photo = nextPhoto;
						}

					}

				} else if (name.equals("favourcount")) {
					// The count is read as a number and stored as its decimal string, so 12
					// becomes "12".
					friend.setFavourCount(String.valueOf(reader.nextInt()));
				} else if (name.equals("userbackgroundurl")) {
					String url = reader.nextString();
					friend.setBackGround(url);
					friend.setFriendBackGround(new Resource(url, (byte) 0));
				} else if (name.equals("serviceid")) {
					friend.setServiceId(reader.nextInt());
				} else if (name.equals("isfriend")) {
					friend.setFriend(reader.nextInt());
				} else if (name.equals("gender")) {
					friend.setSex(reader.nextInt());
				} else if (name.equals("nowcity")) {
					friend.setCity(reader.nextString());
				} else if (name.equals("nowpro")) {
					friend.setArea(reader.nextString());
				} else if (name.equals("nownation")) {
					friend.setCountry(reader.nextString());
				} else if (name.equals("Error")) {
					// Throwing here abandons the rest of the object.
					throw new ErrorParser().parseError(reader);
				} else if (name.equals("createdatetime")) {
					friend.setRequestTime(reader.nextString());
				} else if (name.equals("birthday")) {
					friend.setBirthday(reader.nextString());
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();
		} catch (IllegalStateException e) {
			throw new ParseException2(e);
		}
		// This runs after the loop, so the album is the head of the chain that was built, or null
		// when no photos were sent.
		friend.setUserAlbum(userAlbum);
		return friend;
	}
}
