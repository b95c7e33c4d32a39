/*
 * Reads one circle JSON object into a Circle, including a nested "Author" object that is parsed
 * inline into a CircleAuthor. parseReader delegates to the static parseCircle, which walks the
 * outer object's names and opens a second loop of the same shape for the author. Both levels skip
 * nulls and unknown keys, throw the ErrorParser result on an "error" key, and wrap JsonReader type
 * mismatches in ParseException2. Several numeric fields arrive as text and are converted with
 * Integer.parseInt.
 */
package cn.com.prinofen.win.parsers;

import cn.com.prinofen.win.models.Circle;
import cn.com.prinofen.win.models.CircleAuthor;

import com.renrelor.parser.ReaderEntityParser;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.MalformedJsonException;
import com.renrelor.exception.ParseException2;
import com.renrelor.exception.ApiException2;
import com.renrelor.util.StringUtils;

import java.io.IOException;

import org.json.JSONException;

public final class CircleParser2 extends ReaderEntityParser {

	@Override
	public final Object parseReader(JsonReader jsonreader)
			throws MalformedJsonException, JSONException, IOException,
			ParseException2, ApiException2 {
		return parseCircle(jsonreader);
	}	
	/**
	 * Expects the reader at the start of the circle object and leaves it just past the matching
	 * closing brace, nested author included.
	 */
	private static Circle parseCircle(JsonReader jsonreader)
			throws MalformedJsonException, JSONException, IOException,
			ParseException2, ApiException2 {
		Circle circle = new Circle();
		try {
			jsonreader.beginObject();
			while (jsonreader.hasNext()) {
				String s = jsonreader.nextName();
				// Null values are consumed and skipped, so the matching Circle setter is never
				// called and the field keeps its constructor default.
				if (jsonreader.peek() == JsonToken.NULL) {
					jsonreader.skipValue();
					continue;
				}

				if (s.equals("IsAdmin")) {

					// Here, and for TeamTypeId, TeamStatusType, TeamMemberCount and IsMember
					// below, nextString returns a JSON number as text, so both 1 and "1" give 1. A
					// non-numeric value such as "yes" makes Integer.parseInt throw
					// NumberFormatException, which is not an IllegalStateException and so passes
					// the catch blocks unwrapped.
					circle.setIsAdmin(Integer.parseInt(jsonreader.nextString()));
				} else if (s.equals("TeamId")) {

					circle.setTeamId(jsonreader.nextString());
				} else if (s.equals("LaterDateTime")) {
					// LaterDateTime is kept as the raw string; no date parsing is done here.
					circle.setLaterDateTime(jsonreader.nextString());
				} else if (s.equals("TeamName")) {

					circle.setTeamName(jsonreader.nextString());

				} else if (s.equals("TeamName")) {

					circle.setTeamName(jsonreader.nextString());

				} else if (s.equals("TeamBigImageUrl")) {

					circle.setTeamBigImageUrl(jsonreader.nextString());
				} else if (s.equals("TeamBigImageUrl")) {

					circle.setTeamBigImageUrl(jsonreader.nextString());
				} else if (s.equals("TeamMiddleImageUrl")) {
					circle.setTeamMiddleImageUrl(jsonreader.nextString());
				} else if (s.equals("TeamSmallImageUrl")) {

					circle.setTeamSmallImageUrl(jsonreader.nextString());
				} else if (s.equals("TeamCreateUserId")) {

					circle.setTeamCreateUserId(jsonreader.nextString());
				} else if (s.equals("TeamTypeId")) {

					circle.setTeamTypeId(Integer.parseInt(jsonreader
							.nextString()));
				} else if (s.equals("TeamStatusType")) {

					circle.setTeamStatusType(Integer.parseInt(jsonreader
							.nextString()));
				} else if (s.equals("TeamMemberCount")) {
					circle.setTeamMemberCount(Integer.parseInt(jsonreader
							.nextString()));
				} else if (s.equals("TeamDescription")) {

					circle.setTeamDescription(jsonreader.nextString());
				} else if (s.equals("IsMember")) {

					circle.setIsMember(Integer.parseInt(jsonreader.nextString()));
				} else if (s.equals("Author")) {

					// The nested author object is consumed with its own beginObject and endObject
					// pair, so the outer loop resumes at the next circle key.
					CircleAuthor circleAuthor = new CircleAuthor();

					try {
						jsonreader.beginObject();
						while (jsonreader.hasNext()) {
							String s1 = jsonreader.nextName();
							// Null author fields are skipped and keep their CircleAuthor defaults.
							if (jsonreader.peek() == JsonToken.NULL) {
								jsonreader.skipValue();
							} else {
								if (s1.equals("userId")) {

									circleAuthor.setUserId(jsonreader
											.nextString());
								} else if (s1.equals("gender")) {

									circleAuthor.setGender(jsonreader
											.nextString());
								} else if (s1.equals("gender")) {

									circleAuthor.setGender(jsonreader
											.nextString());
								} else if (s1.equals("nickname")) {

									// Only the nickname is decoded through StringUtils.decode. The
									// portrait URLs below are stored as plain strings, not wrapped
									// in Resource.
									circleAuthor.setNickname(StringUtils.decode(jsonreader
											.nextString()));
								} else if (s1.equals("portraitLarge")) {

									circleAuthor.setPortraitLarge(jsonreader
											.nextString());
								} else if (s1.equals("portraitMiddle")) {
									circleAuthor.setPortraitMiddle(jsonreader
											.nextString());
								} else if (s1.equals("portraitTiny")) {

									circleAuthor.setPortraitTiny(jsonreader
											.nextString());
								} else {
									// Unknown author keys are skipped. An "error" key inside the
									// author also aborts the whole circle parse.
									if (!s1.equals("error")) {
										jsonreader.skipValue();
										continue;
									}
									ErrorParser errorparser = new ErrorParser();
									throw ErrorParser.parseError(jsonreader);
								}
							}
						}
						jsonreader.endObject();
					} catch (IllegalStateException illegalstateexception) {
						illegalstateexception.printStackTrace();
						throw new ParseException2(illegalstateexception);
					}

					// The author is attached only after its object has closed without error. If
					// "Author" is null it was skipped above, and setAuthor is never called.
					circle.setAuthor(circleAuthor);

				} else {
					// Top-level keys are handled the same way as author keys: unknown keys are
					// skipped, and "error" aborts the parse.
					if (!s.equals("error")) {
						jsonreader.skipValue();
						continue;
					}
					ErrorParser errorparser = new ErrorParser();
					throw ErrorParser.parseError(jsonreader);
				}
			}
			jsonreader.endObject();
		}catch (IllegalStateException illegalstateexception) {
			illegalstateexception.printStackTrace();
			throw new ParseException2(illegalstateexception);
		}
		return circle;

	}
}
