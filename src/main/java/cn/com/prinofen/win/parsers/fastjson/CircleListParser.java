/*
 * Parses circle data. An array becomes a CircleList of Circle, an object with a "Statuts" key
 * yields only that member mapped to Statuts, and any other object is mapped to a single Circle.
 * Empty input, or text starting with neither bracket, gives null, so callers must check the
 * concrete type of the returned ModelItem.
 */
package cn.com.prinofen.win.parsers.fastjson;

import android.text.TextUtils;

import cn.com.prinofen.win.models.Circle;
import cn.com.prinofen.win.models.CircleList;
import cn.com.prinofen.win.models.Statuts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.model.ModelItem;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;
import java.util.ArrayList;

public class CircleListParser extends JsonEntityParser<ModelItem> {

	@Override
	public ModelItem jsonParse(String json) throws JSONException, IOException, ParseException2, ApiException2 {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		if (json.indexOf("[") == 0) {
			ArrayList<Circle> list = (ArrayList<Circle>) JSON.parseArray(json, Circle.class);
			// The array is wrapped in a CircleList rather than a ResourceList.
			return new CircleList<Circle>(list);
		} else if (json.indexOf("{") == 0) {
			JSONObject JsonObj = JSON.parseObject(json);
			if (null != JsonObj) {
				boolean isError = JsonObj.containsKey("Statuts");
				if (isError) {
					// Only the "Statuts" member is re-serialised with getString and mapped, so the
					// object's other members are ignored.
					return JSON.parseObject(JsonObj.getString("Statuts"), Statuts.class);
				} else {
					return JSON.toJavaObject(JsonObj, Circle.class);
				}
			} else {
				return null;
			}
		}
		return null;

	}

}
