/*
 * Maps a system-notification JSON object straight onto SystemNotify with fastjson and adds no
 * checks of its own.
 */
package cn.com.prinofen.win.parsers.fastjson;

import cn.com.prinofen.win.models.fastJson.SystemNotify;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;

public class MessageNotifyParser extends JsonEntityParser<SystemNotify> {

	@Override
	public SystemNotify jsonParse(String jsonString) throws JSONException, IOException, ParseException2, ApiException2 {
		// fastjson fills SystemNotify's properties by key name and skips keys that have no
		// matching property.
		SystemNotify mSystemNotify = JSON.parseObject(jsonString, SystemNotify.class);
		return mSystemNotify;
	}

}
