/*
 * Represents an address-book contact that can be filtered by name and grouped under a single
 * capital letter. setName derives the pinyin and the search key together, so both follow the name
 * only when it is set through setName. Only name, phone, pinyin, thumbnail url and the invited
 * flag cross a Parcel; sqlId, addr and the search key do not.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.prinofen.win.utils.PinyinHelper;

import com.renrelor.model.Resource;
import com.renrelor.util.ParcelUtils;

public class Contacter implements Parcelable, IFilterModel {

	public static final Parcelable.Creator<Contacter> CREATOR = new Parcelable.Creator<Contacter>() {
		public Contacter createFromParcel(Parcel in) {
			return new Contacter(in);
		}

		public Contacter[] newArray(int size) {
			return new Contacter[size];
		}
	};

	private String name;
	private String phoneNumber;
	private String namePinyin;
	private String addr;
	private Resource thumnail;
	private String sqlId;
	private char searchKey;
	private boolean isInvited;

	public Contacter() {

	}

	public Contacter(Parcel in) {
		this.name = in.readString();
		this.phoneNumber = ParcelUtils.readString(in);
		this.namePinyin = ParcelUtils.readString(in);
		// Both strings are read before the thumbnail is built. The invited flag arrives as the
		// text 1 or 0 and is parsed as an int.
		String string = ParcelUtils.readString(in);
		int parseInt = Integer.parseInt(ParcelUtils.readString(in));
		if (string != null) {
			this.thumnail = new Resource(string);
		}
		isInvited = parseInt == 1;
	}

	/**
	 * 在数据库中对应联系人的id
	 */
	public String getSqlId() {
		return sqlId;
	}

	public void setSqlId(String sqlId) {
		this.sqlId = sqlId;
	}

	/**
	 * 是否已经邀请过了
	 * 
	 * @return true代表已经被邀请过了
	 */
	public boolean isInvited() {
		return isInvited;
	}

	public void setInvited(boolean isInvited) {
		this.isInvited = isInvited;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		this.namePinyin = PinyinHelper.getPinyin(name);
		// The key is the first pinyin letter in upper case, or '#' when the pinyin is null, empty
		// or starts with anything but an ASCII letter. A pinyin starting with 'w' gives 'W'; one
		// starting with a digit gives '#'.
		char key = '#';
		if (namePinyin != null && namePinyin.length() > 0) {
			key = namePinyin.charAt(0);
			if (key >= 'A' && key <= 'Z') {
			} else if (key >= 'a' && key <= 'z') {
				// Subtracting 32 turns an ASCII lowercase letter into its uppercase form, e.g. 'w'
				// (119) to 'W' (87).
				key = (char) (key - 32);
			} else {
				key = '#';
			}
		}
		this.searchKey = key;
	}

	public char getSearchKey() {
		return searchKey;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	@Override
	public String getFilterKey() {
		return name + namePinyin;
	}

	public Resource getThumnail() {
		return thumnail;
	}

	public void setThumnail(Resource thumnail) {
		this.thumnail = thumnail;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeString(dest, name);
		ParcelUtils.writeString(dest, phoneNumber);
		ParcelUtils.writeString(dest, namePinyin);
		// The thumbnail crosses the Parcel only as its url and is rebuilt as a new Resource on the
		// reading side.
		ParcelUtils.writeString(dest, thumnail == null ? null : thumnail.getUrl());
		ParcelUtils.writeString(dest, String.valueOf(isInvited ? 1 : 0));
	}
}
