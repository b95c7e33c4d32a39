/*
 * Turns user-detail JSON text into a model item. A top-level "Statuts" object is returned at once
 * as a Statuts. Otherwise an MFUserInfo is built from the "info" object, and the "find" object is
 * attached to it as its MFTendto when both are present. Null or empty input yields null.
 */
package cn.com.prinofen.win.parsers.fastjson;

import android.text.TextUtils;

import cn.com.prinofen.win.models.MFUserInfo;
import cn.com.prinofen.win.models.Statuts;
import cn.com.prinofen.win.models.fastJson.MFTendto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.model.ModelItem;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;

/**
 * 解析用户详情信息
 * 
 */
public class MFUserInfoParser extends JsonEntityParser<ModelItem> {

	@Override
	public ModelItem jsonParse(String jsonString) throws JSONException, IOException, ParseException2, ApiException2 {
		ModelItem result = null;
		MFUserInfo mfUserInfo = null;
		MFTendto mfTendto = null;
		if (!TextUtils.isEmpty(jsonString)) {

			JSONObject jo = JSON.parseObject(jsonString);
			if (jo != null) {
				// The "Statuts" check comes first, so its presence wins over any "info" or "find"
				// in the same object.
				if (jo.containsKey("Statuts")) {
					return JSON.parseObject(jo.getString("Statuts"), Statuts.class);
				}

				if (jo.containsKey("info")) {
					// Each nested value is read back as text and parsed a second time before being
					// converted to its model class.
					JSONObject info = JSON.parseObject(jo.getString("info"));
					mfUserInfo = JSON.toJavaObject(info, MFUserInfo.class);
				}

				if (jo.containsKey("find")) {
					JSONObject find = JSON.parseObject(jo.getString("find"));
					mfTendto = JSON.toJavaObject(find, MFTendto.class);
				}
			}

			// The "find" data is kept only when "info" was present too; "find" on its own still
			// gives a null result.
			if (mfUserInfo != null && mfTendto != null) {
				mfUserInfo.setMfTendto(mfTendto);
			}
			result = mfUserInfo;
		}
		return result;
	}

}
