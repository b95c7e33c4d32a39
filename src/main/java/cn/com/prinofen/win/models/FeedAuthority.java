/*
 * Extends Feed with three authority values: a status string, a description string and an integer
 * code. The members are plain getters and setters, and nothing here parcels or renders them.
 */
package cn.com.prinofen.win.models;

public class FeedAuthority extends Feed {
	private String authorityStatus;
	private String authorityStatesDesc;
	private int authorityCode;
	public String getAuthorityStatus() {
		return authorityStatus;
	}
	public void setAuthorityStatus(String authorityStatus) {
		this.authorityStatus = authorityStatus;
	}
	public int getAuthorityCode() {
		return authorityCode;
	}
	public void setAuthorityCode(int authorityCode) {
		this.authorityCode = authorityCode;
	}
	public String getAuthorityStatesDesc() {
		return authorityStatesDesc;
	}
	public void setAuthorityStatesDesc(String authorityStatesDesc) {
		this.authorityStatesDesc = authorityStatesDesc;
	}

}
