/*
 * Pairs a member id string with a list of CircleMember objects, fills both from the JSON keys
 * memberIds and memberList, and parcels them in that order. The code keeps no link between the
 * two, so the id string and the list may disagree.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.model.ModelItem;
import com.renrelor.util.ParcelUtils;

import java.util.ArrayList;

public class CircleMemberList implements Parcelable, ModelItem {

	private String memberIds;
	private ArrayList<CircleMember> memberList;

	public CircleMemberList() {

	}

	public CircleMemberList(Parcel in) {
		this.memberIds = ParcelUtils.readString(in);
		if (in.readInt() == 1) {
			// the list is written with writeList, so it is read back the same way
			this.memberList = new ArrayList<CircleMember>();
			in.readList(this.memberList, CircleMember.class.getClassLoader());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeString(dest, memberIds);
		// A null list is written as a single 0 and read back as null. An empty list writes 1 and
		// comes back as an empty list.
		if (memberList != null) {
			dest.writeInt(1);
			dest.writeList(memberList);
		} else {
			dest.writeInt(0);
		}
	}

	public static final Creator<CircleMemberList> CREATOR = new Creator<CircleMemberList>() {
		@Override
		public CircleMemberList createFromParcel(Parcel source) {
			return new CircleMemberList(source);
		}

		@Override
		public CircleMemberList[] newArray(int size) {
			return new CircleMemberList[size];
		}
	};

	public String getMemberIds() {
		return memberIds;
	}

	@JSONField(name = "memberIds")
	public void setMemberIds(String memberIds) {
		this.memberIds = memberIds;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object and in
	 * what it later parcels.
	 */
	public ArrayList<CircleMember> getMemberList() {
		return memberList;
	}

	@JSONField(name = "memberList")
	public void setMemberList(ArrayList<CircleMember> memberList) {
		this.memberList = memberList;
	}

}
