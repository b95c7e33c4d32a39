/*
 * Maps the whole response onto MFUserInfoList with one fastjson call. There is no empty-input or
 * status-object check before parsing.
 */
package cn.com.prinofen.win.parsers.fastjson;

import cn.com.prinofen.win.models.MFUserInfoList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.model.ModelItem;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;

public class MFRecommendListParser extends JsonEntityParser<ModelItem> {

	@Override
	public ModelItem jsonParse(String json) throws JSONException, IOException, ParseException2, ApiException2 {
		return JSON.parseObject(json, MFUserInfoList.class);
	}

}
