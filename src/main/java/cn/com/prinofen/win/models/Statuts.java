package cn.com.prinofen.win.models;

import com.renrelor.model.ModelItem;

/**
 * 接口返回的状态: Code 与 Desc. Code 200 means success; the JSON keys "Code" and "Desc" map onto
 * the setters below.
 */
public class Statuts implements ModelItem {
	private int code;
	private String desc;

	/**
	 * 200 means success; any other code is a failure, described by getDesc.
	 */
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
