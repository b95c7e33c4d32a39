/*
 * Parses a status reply into a Statuts, and returns null for null or empty text without calling
 * fastjson.
 */
package cn.com.prinofen.win.parsers.fastjson;

import android.text.TextUtils;

import cn.com.prinofen.win.models.Statuts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.model.ModelItem;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;

public class StatutsParser extends JsonEntityParser<ModelItem> {

	@Override
	public ModelItem jsonParse(String jsonString) throws JSONException, IOException, ParseException2, ApiException2 {
		ModelItem mStatuts = null;
		// TextUtils.isEmpty covers both null and ""; whitespace-only text still goes to fastjson.
		if (!TextUtils.isEmpty(jsonString)) {
			mStatuts = JSON.parseObject(jsonString, Statuts.class);
		}
		return mStatuts;
	}
}
