/*
 * Chooses the parse by the first character of the reply: a JSON array becomes a ResourceList of
 * Friend, and a JSON object is read as a Statuts.
 */
package cn.com.prinofen.win.parsers.fastjson;

import android.text.TextUtils;

import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.models.Statuts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceList;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 结果可能是用户列表或者状态
 * 
 */
public class MayKnowUserParser extends JsonEntityParser {

	@Override
	public ModelItem jsonParse(String jsonString) throws JSONException, IOException, ParseException2, ApiException2 {
		if (!TextUtils.isEmpty(jsonString)) {
			// indexOf == 0 means the text starts exactly with the bracket, so leading whitespace
			// or any other first character falls through to the null return.
			if (jsonString.indexOf("[") == 0) {
				List<Friend> list = JSON.parseArray(jsonString, Friend.class);
				// The cast assumes the List returned by parseArray is an ArrayList.
				return new ResourceList<Friend>((ArrayList<Friend>) list);
			} else if (jsonString.indexOf("{") == 0) {
				return JSON.parseObject(jsonString, Statuts.class);
			}
		}
		return null;
	}
}
