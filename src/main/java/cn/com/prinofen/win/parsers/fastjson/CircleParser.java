/*
 * Turns a JSON object into a Circle. Empty input, or text whose first character is not {, returns
 * null instead of throwing, which covers an array or text with leading spaces.
 */
package cn.com.prinofen.win.parsers.fastjson;

import android.text.TextUtils;

import cn.com.prinofen.win.models.Circle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.model.ModelItem;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;

public class CircleParser extends JsonEntityParser<ModelItem> {

	@Override
	public ModelItem jsonParse(String json) throws JSONException, IOException, ParseException2, ApiException2 {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		if (json.indexOf("{") == 0) {
			return JSON.parseObject(json, Circle.class);
		}
		return null;
	}
}
