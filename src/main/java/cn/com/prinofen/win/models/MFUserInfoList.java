/*
 * Target for fastjson when reading a user-list reply. The "userlist" value is handed to its setter
 * as a JSON array string and parsed into MFUserInfo items, which are appended to the linked list
 * returned to callers. "Statuts" is parsed the same way into a Statuts object, and getCode reads
 * its code.
 */
package cn.com.prinofen.win.models;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.model.ModelItem;

import java.util.LinkedList;
import java.util.List;

public class MFUserInfoList implements ModelItem{


	private String svtime;
	private List<MFUserInfo> mMFUserInfoList;
	private LinkedList<MFUserInfo> userInfoLinkedList = new LinkedList<MFUserInfo>();
	private Statuts statuts = new Statuts();
	
	@JSONField(name = "svtime")
	public void setSvtime(String svtime) {
		this.svtime = svtime;
	}
	public String getSvtime() {
		return svtime;
	}
	
	/**
	 * Each call appends to the existing linked list, so calling it twice on one instance holds
	 * both lists' users.
	 */
	@JSONField(name = "userlist")
	public void setmMFUserInfoList(String userList) {
		mMFUserInfoList = JSON.parseArray(userList,MFUserInfo.class);
		userInfoLinkedList.addAll(mMFUserInfoList);
	}
	
	@JSONField(name = "Statuts")
	public void setStatus(String state){
		// Replaces the default Statuts created at construction, so getCode works before and after
		// parsing.
		statuts = JSON.parseObject(state,Statuts.class);
	}

	public int getCode(){
		return statuts.getCode();
	}

	public LinkedList<MFUserInfo> getUserInfoLinkedList() {
		return userInfoLinkedList;
	}

	public void setUserInfoLinkedList(LinkedList<MFUserInfo> userInfoLinkedList) {
		this.userInfoLinkedList = userInfoLinkedList;
	}
	
}
