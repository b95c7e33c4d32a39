/*
 * Holds an app update's version code, version log and version URL, as given to its setters.
 */
package cn.com.prinofen.win.models;

import com.renrelor.model.ModelItem;

public class UpdateInfo implements ModelItem {
	private String mVersionUrl;
	private int mVersionCode;
	private String mVersionLog;
	
	
	
	/**
	 * Parses the string as a decimal int and throws NumberFormatException on null or non-numeric
	 * text; for example, "12" stores 12.
	 */
	public void setVersionCode(String mVersionCode) {
		this.mVersionCode = Integer.parseInt(mVersionCode);
	}
	public int getVersionCode() {
		return mVersionCode;
	}
	
	public void setVersionLog(String mVersionLog) {
		this.mVersionLog = mVersionLog;
	}
	public String getVersionLog() {
		return mVersionLog;
	}
	
	public void setVersionUrl(String mVersionUrl) {
		this.mVersionUrl = mVersionUrl;
	}
	public String getErsionUrl() {
		return mVersionUrl;
	}
	
}
