/*
 * Reads one circle feed JSON object from a streaming JsonReader into a CircleFeedModel by matching
 * each field name against a fixed set of keys. parseReader is the ReaderEntityParser entry point
 * and hands the reader to the static parseCircleFeed, which consumes exactly one object from its
 * opening to its closing brace. JSON nulls and unknown keys are skipped. An "error" key turns the
 * response into a thrown exception, and token-type mismatches surface as ParseException2.
 */
package cn.com.prinofen.win.parsers;

import android.text.TextUtils;

import cn.com.prinofen.win.models.CircleFeedModel;

import com.renrelor.model.Resource;
import com.renrelor.parser.ReaderEntityParser;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.MalformedJsonException;
import com.renrelor.exception.ParseException2;
import com.renrelor.exception.ApiException2;
import com.renrelor.util.HighlightSpans;
import com.renrelor.util.StringUtils;
import cn.com.prinofen.win.utils.DateUtil;

import java.io.IOException;

import org.json.JSONException;

/**
 * Feed数据解析类
 * 
 */
public final class CircleFeedParser extends ReaderEntityParser {

	@Override
	public final Object parseReader(JsonReader jsonreader) throws MalformedJsonException,
			JSONException, IOException, ParseException2, ApiException2 {
		
		return parseCircleFeed(jsonreader);
	}
	
	/**
	 * The reader must be positioned at the start of an object. On a normal return it sits just
	 * past that object's closing brace, so a caller walking a list can go straight on to the next
	 * element.
	 */
	private static CircleFeedModel parseCircleFeed(JsonReader jsonreader)throws MalformedJsonException,
	JSONException, IOException, ParseException2, ApiException2{
		CircleFeedModel circleFeedModel = new CircleFeedModel();
		try{
			jsonreader.beginObject();
			while (jsonreader.hasNext()) {
				String s = jsonreader.nextName();
				// A JSON null is consumed and ignored, so the model field keeps whatever value the
				// CircleFeedModel constructor gave it instead of being set to null.
				if (jsonreader.peek() == JsonToken.NULL) {
					jsonreader.skipValue();
					continue;
				}
				
				if (s.equals("Id")) {
					circleFeedModel.setId(jsonreader.nextString());
				} else if (s.equals("TeamId")) {
					circleFeedModel.setTeamId(jsonreader.nextString());
				} else if (s.equals("PublishContent")) {
					// The raw text goes through HighlightSpans.parseHighlight, and the model
					// stores that result rather than the plain string.
					String content = jsonreader.nextString();
					circleFeedModel.setPublishContent(HighlightSpans.parseHighlight(content));
				} else if (s.equals("PublishImageUrl")) {
					String content = jsonreader.nextString();
					// An empty string is stored as null instead of as a Resource built from "", so
					// callers can test the image field for null.
					if (TextUtils.isEmpty(content)) {
						circleFeedModel.setPublishImageUrl(null);
					} else {
						circleFeedModel.setPublishImageUrl(new Resource(content));
					}
				} else if (s.equals("PublishThumbnailUrl")) {
					String content = jsonreader.nextString();
					if (TextUtils.isEmpty(content)) {
						circleFeedModel.setPublishThumbnailUrl(null);
					} else {
						circleFeedModel.setPublishThumbnailUrl(new Resource(content));
					}
				} else if (s.equals("PublishType")) {
					circleFeedModel.setPublishType(jsonreader.nextString());
				} else if (s.equals("PublishUserId")) {
					circleFeedModel.setPublishUserId(jsonreader.nextString());
				} else if (s.equals("HasSensitive")) {
					circleFeedModel.setHasSensitive(jsonreader.nextString());
				} else if (s.equals("Status")) {
					circleFeedModel.setStatus(jsonreader.nextString());
				} else if (s.equals("IsThdApproved")) {
					circleFeedModel.setIsTheApproved(jsonreader.nextString());
				}else if (s.equals("InternalFeedId")) {
					circleFeedModel.setInTernalFeedId(jsonreader.nextString());
				}else if (s.equals("CommentCount")) {
					circleFeedModel.setCommentCount(jsonreader.nextString());
				}else if (s.equals("DeclareCount")) {
					circleFeedModel.setDeclareCount(jsonreader.nextString());
				}else if (s.equals("create_datetime")) {
					// The date text is converted by DateUtil.parseDate before it is stored.
					circleFeedModel.setCreateDataTime(DateUtil.parseDate(jsonreader.nextString()));
				}else if (s.equals("ClassCode")) {
					circleFeedModel.setClassCode(jsonreader.nextString());
				}else if (s.equals("IsUploadPic")) {
					circleFeedModel.setIsUploadPic(jsonreader.nextString());
				}else if (s.equals("nickname")) {
					String content = jsonreader.nextString();
					// Unlike PublishContent, the nickname is run through StringUtils.decode and
					// stored as a plain string, with no highlight parsing.
					String nickName = StringUtils.decode(content);
					circleFeedModel.setNickName(nickName);
				}else if (s.equals("portrait")) {
					String portrait = jsonreader.nextString();
					// Unlike the two image URLs above, portrait has no empty check, so an empty
					// string still produces a Resource.
					circleFeedModel.setPortrait(new Resource(portrait));
				}else if (s.equals("otherAttitudeNum")) {
					circleFeedModel.setOtherAttitudeNum(jsonreader.nextString());
				}else if (s.equals("currentAttitude")) {
					// Read as a JSON boolean. A quoted value such as "true" makes nextBoolean
					// throw IllegalStateException, which the catch below converts into
					// ParseException2.
					circleFeedModel.setCurrentAttitude(jsonreader.nextBoolean());
				}else {
					// Any key other than "error" has its whole value skipped, nested objects and
					// arrays included, so the reader stays aligned on the next name.
					if (!s.equals("error")) {
						jsonreader.skipValue();
						continue;
					}
					ErrorParser errorparser = new ErrorParser();
					// The value under "error" is handed to ErrorParser.parseError and the result
					// is thrown, so no partly filled model is returned.
					throw ErrorParser.parseError(jsonreader);
				}
			}
			jsonreader.endObject();
		}catch (IllegalStateException illegalstateexception) {
			illegalstateexception.printStackTrace();
			throw new ParseException2(illegalstateexception);
		}
		return circleFeedModel;
	}

}
