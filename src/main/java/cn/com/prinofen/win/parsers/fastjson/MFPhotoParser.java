/*
 * Parses a single photo reply. The raw text is logged at debug level, then an object with a
 * "Status" key yields that member mapped to Statuts, and any other object is mapped to MFPhoto.
 * Empty input returns null.
 */
package cn.com.prinofen.win.parsers.fastjson;

import android.text.TextUtils;
import android.util.Log;

import cn.com.prinofen.win.models.Statuts;
import cn.com.prinofen.win.models.fastJson.MFPhoto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.model.ModelItem;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;

public class MFPhotoParser extends JsonEntityParser<ModelItem> {

	@Override
	public ModelItem jsonParse(String json) throws JSONException, IOException, ParseException2, ApiException2 {
		 // The log call comes before the empty check, so null and empty bodies also appear in the
		 // debug log.
		 Log.d("MFPhotoParser", "---->MFPhotoParser:"+json);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		JSONObject JsonObj = JSON.parseObject(json);
		if (null != JsonObj) {
			// The key looked up is "Status", and an object without it, whatever else it holds, is
			// mapped as MFPhoto.
			boolean isError = JsonObj.containsKey("Status");
			if (isError) {
				return JSON.parseObject(JsonObj.getString("Status"), Statuts.class);
			} else {
				return JSON.toJavaObject(JsonObj, MFPhoto.class);
			}
		} else {
			return null;
		}
	}

}
