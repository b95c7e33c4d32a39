/*
 * Represents one member of a team, filled from JSON through fastjson setters and passed between
 * components as a Parcelable. The JSONField names on the setters map the JSON keys, most of them
 * capitalised, onto the fields. The portrait is held twice: as the url string and as a Resource
 * built from it by setPortrait. The Resource is the one that goes into parcels and into getPhoto.
 * The Parcel constructor and writeToParcel share one fixed field order.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;
import com.renrelor.util.ParcelUtils;
import com.renrelor.util.StringUtils;

public class CircleMember implements Parcelable, ModelItem {

	private int Id;
	private String UserId;
	private String TeamId;
	private int IsAdmin;
	private String CreateDateTime;
	private int ClassCode;
	private int IsQuit;

	private int gender;
	private String nickname;
	private String portrait;// 头像
	private String province;
	private Resource portraitResource;//头像资源

	public CircleMember() {

	}

	/**
	 * Must mirror writeToParcel field for field. Ints are read directly, strings through
	 * ParcelUtils, and the Resource only when its marker int is 1.
	 */
	public CircleMember(Parcel in) {
		this.Id = in.readInt();
		this.UserId = ParcelUtils.readString(in);
		this.TeamId = ParcelUtils.readString(in);
		this.IsAdmin = in.readInt();
		this.CreateDateTime = ParcelUtils.readString(in);
		this.ClassCode = in.readInt();
		this.IsQuit = in.readInt();
		this.gender = in.readInt();
		this.nickname = ParcelUtils.readString(in);
		this.portrait = ParcelUtils.readString(in);
		this.province = ParcelUtils.readString(in);
		if(in.readInt()==1){
			this.portraitResource=in.readParcelable(Resource.class.getClassLoader());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.Id);
		ParcelUtils.writeString(dest, UserId);
		ParcelUtils.writeString(dest, TeamId);
		dest.writeInt(this.IsAdmin);
		ParcelUtils.writeString(dest, CreateDateTime);
		dest.writeInt(this.ClassCode);
		dest.writeInt(this.IsQuit);
		dest.writeInt(this.gender);
		ParcelUtils.writeString(dest, nickname);
		ParcelUtils.writeString(dest, portrait);
		ParcelUtils.writeString(dest, province);
		// A null portraitResource is written as a lone 0, so after a round trip it stays null.
		if(portraitResource!=null){
			dest.writeInt(1);
			dest.writeParcelable(portraitResource, flags);
		}else{
			dest.writeInt(0);
		}
	}

	public static final Parcelable.Creator<CircleMember> CREATOR = new Parcelable.Creator<CircleMember>() {
		public CircleMember createFromParcel(Parcel in) {
			return new CircleMember(in);
		}

		public CircleMember[] newArray(int size) {
			return new CircleMember[size];
		}
	};
	
	public Resource getResource() {
		return portraitResource;
	}

	/**
	 * Replaces only the Resource; the portrait string keeps its old value, so the two can differ
	 * after this call.
	 */
	public void setResource(Resource resource) {
		this.portraitResource = resource;
	}

	/**
	 * Builds a new Photo on each call, wrapping the current portrait Resource, which may be null.
	 */
	public Photo getPhoto() {
		Photo photo = new Photo();
		photo.setResource(portraitResource);
		return photo;
	}

	public int getId() {
		return Id;
	}
	
	@JSONField(name = "Id")
	public void setId(int id) {
		this.Id = id;
	}

	public String getUserId() {
		return UserId;
	}

	@JSONField(name = "UserId")
	public void setUserId(String userId) {
		this.UserId = userId;
	}

	public String getTeamId() {
		return TeamId;
	}

	@JSONField(name = "TeamId")
	public void setTeamId(String teamId) {
		this.TeamId = teamId;
	}

	public int getIsAdmin() {
		return IsAdmin;
	}

	/**
	 * Only the value 1 counts as admin; 0, 2 or any other number gives false.
	 */
	public boolean isAdmin() {
		return IsAdmin == 1;
	}

	@JSONField(name = "IsAdmin")
	public void setIsAdmin(int IsAdmin) {
		this.IsAdmin = IsAdmin;
	}

	public String getCreateDateTime() {
		return CreateDateTime;
	}

	@JSONField(name = "CreateDateTime")
	public void setCreateDateTime(String createDateTime) {
		this.CreateDateTime = createDateTime;
	}

	public int getClassCode() {
		return ClassCode;
	}

	@JSONField(name = "ClassCode")
	public void setClassCode(int classCode) {
		this.ClassCode = classCode;
	}

	public int getIsQuit() {
		return IsQuit;
	}

	@JSONField(name = "IsQuit")
	public void setIsQuit(int isQuit) {
		this.IsQuit = isQuit;
	}

	public int getGender() {
		return gender;
	}

	@JSONField(name = "gender")
	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getNickname() {
		return nickname;
	}

	@JSONField(name = "nickname")
	public void setNickname(String nickname) {
		// The nickname is stored after passing through StringUtils.decode, not exactly as given.
		this.nickname = StringUtils.decode(nickname);
	}

	public String getProvince() {
		return province;
	}

	@JSONField(name = "province")
	public void setProvince(String province) {
		this.province = province;
	}

	public String getPortrait() {
		return portrait;
	}

	@JSONField(name = "portrait")
	public void setPortrait(String portrait) {
		this.portrait = portrait;
		// Setting the url also rebuilds portraitResource from it with byte flag 0, replacing any
		// Resource set earlier through setResource.
		this.portraitResource=new Resource(portrait, (byte) 0);
	}
}
