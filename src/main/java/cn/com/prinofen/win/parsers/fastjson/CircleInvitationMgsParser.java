/*
 * Reads circle invitation messages. An array becomes a ResourceList of CircleInvitationMgs, and an
 * object is returned as Statuts only when it opens with the quoted key "Statuts". Every other
 * object and any other input gives null.
 */
package cn.com.prinofen.win.parsers.fastjson;

import android.text.TextUtils;

import cn.com.prinofen.win.models.Statuts;
import cn.com.prinofen.win.models.fastJson.CircleInvitationMgs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceList;
import com.renrelor.parser.JsonEntityParser;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Extends the raw JsonEntityParser type, so the return type is not tied to a type argument.
 */
public class CircleInvitationMgsParser extends JsonEntityParser{

	@Override
	public ModelItem jsonParse(String json) throws JSONException, IOException, ParseException2, ApiException2 {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
	   if(json.indexOf("[") == 0){
		   ArrayList<CircleInvitationMgs> list =(ArrayList<CircleInvitationMgs>)JSON.parseArray(json, CircleInvitationMgs.class);
		   return new ResourceList<CircleInvitationMgs>(list);
	 }else if(json.indexOf("{") == 0 ){
		 // The check is on the text itself. {"Statuts":...} matches, but { "Statuts":...} with a
		 // space does not, because the quote then sits at index 2 instead of 1.
		 if(json.indexOf("\"Statuts\"")==1){
			  return JSON.parseObject(json,	Statuts.class);
		  }
	 } 
	 return null;
	}

}
