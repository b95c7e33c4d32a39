/*
 * Maps any non-empty JSON text onto CircleMemberList with fastjson, and returns null for null or
 * empty input. No status or error object is detected before mapping.
 */
package cn.com.prinofen.win.parsers.fastjson;

import android.text.TextUtils;

import cn.com.prinofen.win.models.CircleMemberList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.model.ModelItem;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;

public class CircleMemberListParser extends JsonEntityParser<ModelItem> {

	@Override
	public ModelItem jsonParse(String json) throws JSONException, IOException, ParseException2, ApiException2 {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		return JSON.parseObject(json, CircleMemberList.class);
	}
}
