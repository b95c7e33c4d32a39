/*
 * Parses the JSON text straight into a SingleItem and returns it as a ModelItem.
 */
package cn.com.prinofen.win.parsers.fastjson;

import cn.com.prinofen.win.models.fastJson.SingleItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.model.ModelItem;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;

public class SingleItemParser extends JsonEntityParser<ModelItem> {

	@Override
	public ModelItem jsonParse(String jsonString) throws JSONException, IOException, ParseException2, ApiException2 {
		// Whatever fastjson returns, including null, is passed on unchanged; this method adds no
		// input check.
		SingleItem model = JSON.parseObject(jsonString, SingleItem.class);
		return model;
	}

}
