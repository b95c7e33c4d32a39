/*
 * Parses a JSON array into HotTopic objects and wraps them in a ResourceList. There is no
 * emptiness or first-character check, so an object or malformed text goes straight to fastjson and
 * its exception propagates.
 */
package cn.com.prinofen.win.parsers.fastjson;

import cn.com.prinofen.win.models.fastJson.HotTopic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.model.ResourceList;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;
import java.util.ArrayList;

public class HotTopicParser extends JsonEntityParser<ResourceList<HotTopic>> {

	@Override
	public ResourceList<HotTopic> jsonParse(String json) throws JSONException, IOException, ParseException2,
			ApiException2 {
		ArrayList<HotTopic> temp = (ArrayList<HotTopic>) JSON.parseArray(json, HotTopic.class);
		return   new ResourceList<HotTopic>(temp);
	}
}
