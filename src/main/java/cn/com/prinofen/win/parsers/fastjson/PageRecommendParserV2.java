/*
 * Reads the page-recommendation JSON object straight into a PageRecommend.
 */
package cn.com.prinofen.win.parsers.fastjson;

import cn.com.prinofen.win.models.fastJson.PageRecommend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;

/**
 * 解析页面推荐信息
 * 
 */
public class PageRecommendParserV2 extends JsonEntityParser<PageRecommend> {

	@Override
	public PageRecommend jsonParse(String jsonString) throws JSONException, IOException, ParseException2, ApiException2 {
		// Malformed text makes fastjson throw its JSONException, which reaches the caller
		// unchanged.
		return JSON.parseObject(jsonString, PageRecommend.class);
	}

}
