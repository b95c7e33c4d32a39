package cn.com.prinofen.win.models.fastJson;

import cn.com.prinofen.win.models.StatusMessage;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.model.ModelItem;

/**
 * 系统通知: the unread counters, the server address to use from now on (empty to keep the current
 * one) and the version of the API address list on the server.
 */
public class SystemNotify implements ModelItem {
	private StatusMessage statusMessage;
	private String domain;
	private String version;

	/**
	 * The unread counters.
	 */
	@JSONField(name = "statusMessage")
	public StatusMessage getStatusMessage() {
		return statusMessage;
	}

	@JSONField(name = "statusMessage")
	public void setStatusMessage(StatusMessage statusMessage) {
		this.statusMessage = statusMessage;
	}

	/**
	 * Empty keeps the current server address; only a non-empty domain replaces it.
	 */
	@JSONField(name = "domain")
	public String getDomain() {
		return domain;
	}

	@JSONField(name = "domain")
	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * Kept as a string, as the server sends it.
	 */
	@JSONField(name = "version")
	public String getVersion() {
		return version;
	}

	@JSONField(name = "version")
	public void setVersion(String version) {
		this.version = version;
	}
}
