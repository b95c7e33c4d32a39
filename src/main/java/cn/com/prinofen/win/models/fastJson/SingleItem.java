package cn.com.prinofen.win.models.fastJson;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.model.ModelItem;

/**
 * Reply holding a single user id, as returned when the make-friends profile is saved.
 */
public class SingleItem implements ModelItem {
	private String userId;

	/**
	 * Kept as the string the server sends; parse it where a number is needed.
	 */
	@JSONField(name = "userId")
	public String getUserId() {
		return userId;
	}

	@JSONField(name = "userId")
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
