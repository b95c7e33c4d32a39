/*
 * Parses a chat message response. An array becomes a ResourceList of ChatMessageModel, an object
 * with a "Statuts" key yields only that member mapped to Statuts, and any other object is mapped
 * to ChatMessageResultModel. Empty input, or text starting with neither [ nor {, gives null.
 */
package cn.com.prinofen.win.parsers.fastjson;

import android.text.TextUtils;

import cn.com.prinofen.win.models.Statuts;
import cn.com.prinofen.win.models.fastJson.ChatMessageModel;
import cn.com.prinofen.win.models.fastJson.ChatMessageResultModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceList;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;
import java.util.ArrayList;

public class ChatMessageListParser extends JsonEntityParser<ModelItem> {

	@Override
	public ModelItem jsonParse(String json) throws JSONException, IOException, ParseException2, ApiException2 {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		if (json.indexOf("[") == 0) {
			ArrayList<ChatMessageModel> list = (ArrayList<ChatMessageModel>) JSON.parseArray(json,
					ChatMessageModel.class);
			return new ResourceList<ChatMessageModel>(list);
		} else if (json.indexOf("{") == 0) {
			JSONObject JsonObj = JSON.parseObject(json);
			if (null != JsonObj) {
				// The presence of the key alone decides the branch, so an object holding "Statuts"
				// alongside other members still returns only the status.
				boolean isError = JsonObj.containsKey("Statuts");
				if (isError) {
					// getString turns the nested member back into text, which parseObject then
					// maps onto Statuts.
					return JSON.parseObject(JsonObj.getString("Statuts"), Statuts.class);
				} else {
					return JSON.toJavaObject(JsonObj, ChatMessageResultModel.class);
				}
			} else {
				return null;
			}
		}
		return null;

	}

}
