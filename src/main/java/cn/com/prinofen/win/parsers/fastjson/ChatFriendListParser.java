/*
 * Decides the shape of the response from its first character. An array becomes a ResourceList of
 * ChatFriendModel, an object is read as a Statuts status reply, and anything else, including empty
 * input, yields null.
 */
package cn.com.prinofen.win.parsers.fastjson;

import android.text.TextUtils;

import cn.com.prinofen.win.models.Statuts;
import cn.com.prinofen.win.models.fastJson.ChatFriendModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceList;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;
import java.util.ArrayList;

public class ChatFriendListParser extends JsonEntityParser<ModelItem> {

	@Override
	public ModelItem jsonParse(String json) throws JSONException, IOException, ParseException2, ApiException2 {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		// indexOf(...) == 0 tests only the very first character, so text with leading whitespace
		// falls through to null.
		if (json.indexOf("[") == 0) {
			ArrayList<ChatFriendModel> list = (ArrayList<ChatFriendModel>) JSON.parseArray(json, ChatFriendModel.class);
			return new ResourceList<ChatFriendModel>(list);
		} else if (json.indexOf("{") == 0) {
			return JSON.parseObject(json, Statuts.class);//error
		}
		return null;

	}

}
