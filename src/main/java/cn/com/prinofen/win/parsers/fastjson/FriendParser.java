/*
 * Maps a JSON string onto a Friend with one fastjson call, so Friend's own properties decide which
 * keys get filled. There is no empty-input check.
 */
package cn.com.prinofen.win.parsers.fastjson;

import cn.com.prinofen.win.models.Friend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;

public class FriendParser extends JsonEntityParser<Friend> {

	@Override
	public Friend jsonParse(String json) throws JSONException, IOException, ParseException2, ApiException2 {
		Friend friend = JSON.parseObject(json, Friend.class);
		return friend;
	}
}
