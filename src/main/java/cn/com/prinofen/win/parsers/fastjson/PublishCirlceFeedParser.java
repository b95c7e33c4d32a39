/*
 * Reads the reply to publishing a circle feed. A JSON object whose first key is "Statuts" becomes
 * a Statuts, any other object becomes a Circle, and text that does not start with "{" gives null.
 */
package cn.com.prinofen.win.parsers.fastjson;

import cn.com.prinofen.win.models.Circle;
import cn.com.prinofen.win.models.Statuts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.model.ModelItem;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;

/**
 * 解析发布好友圈状态信息
 * 
 */
public class PublishCirlceFeedParser extends JsonEntityParser<ModelItem> {

	@Override
	public ModelItem jsonParse(String jsonString) throws JSONException, IOException, ParseException2, ApiException2 {
		// The string must not be null; "" fails the first test and returns null.
		ModelItem result = null;
		if (jsonString.indexOf("{") == 0) {
			// Index 1 means the quoted key sits right after the brace. {"Statuts":...} matches,
			// while { "Statuts":...} with a space puts the key at index 2, so that text is parsed
			// as a Circle.
			if (jsonString.indexOf("\"Statuts\"") == 1) {
				result = JSON.parseObject(jsonString, Statuts.class);
			} else {
				result = JSON.parseObject(jsonString, Circle.class);
			}
		}
		return result;
	}

}
