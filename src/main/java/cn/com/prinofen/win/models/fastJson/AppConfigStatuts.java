/*
 * Wraps the list of API entries that fastjson reads from the "ApiData" key; the setter stores the
 * list it is given.
 */
package cn.com.prinofen.win.models.fastJson;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.model.ModelItem;

import java.util.ArrayList;

public class AppConfigStatuts implements ModelItem{
	private ArrayList<ApiUri> apiUris;

	@JSONField(name = "ApiData")
	public ArrayList<ApiUri> getApiUris() {
		return apiUris;
	}

	@JSONField(name = "ApiData")
	public void setApiUri(ArrayList<ApiUri> apiUris) {
		this.apiUris = apiUris;
	}
	
}
