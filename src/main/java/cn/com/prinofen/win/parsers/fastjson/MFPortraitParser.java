/*
 * Parses a portrait reply. An object with a "Status" key yields that member mapped to Statuts, and
 * any other object is mapped to MFPortrait. Null or empty input returns null.
 */
package cn.com.prinofen.win.parsers.fastjson;

import android.text.TextUtils;

import cn.com.prinofen.win.models.Statuts;
import cn.com.prinofen.win.models.fastJson.MFPortrait;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.model.ModelItem;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;

public class MFPortraitParser extends JsonEntityParser<ModelItem> {

	@Override
	public ModelItem jsonParse(String json) throws JSONException, IOException, ParseException2, ApiException2 {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		JSONObject JsonObj = JSON.parseObject(json);
		// When parseObject gives back null, the method returns null instead of trying to map
		// anything.
		if (null != JsonObj) {
			boolean isError = JsonObj.containsKey("Status");
			if (isError) {
				return JSON.parseObject(JsonObj.getString("Status"), Statuts.class);
			} else {
				return JSON.toJavaObject(JsonObj, MFPortrait.class);
			}
		} else {
			return null;
		}
	}

}
