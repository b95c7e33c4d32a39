/*
 * Maps a JSON string straight onto AppConfigStatuts with fastjson's parseObject. There is no
 * empty-input or status-key check, so any JSONException from fastjson propagates to the caller.
 */
package cn.com.prinofen.win.parsers.fastjson;

import cn.com.prinofen.win.models.fastJson.AppConfigStatuts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;

public class AppConfigParser extends JsonEntityParser<AppConfigStatuts> {

	@Override
	public AppConfigStatuts jsonParse(String json) throws JSONException, IOException, ParseException2, ApiException2 {
		AppConfigStatuts statuts = JSON.parseObject(json, AppConfigStatuts.class);
		return statuts;
	}
}
