/*
 * Holds one feed post of a team as plain fields with getters and setters, and moves it across
 * Android Parcels through CREATOR and writeToParcel. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order. Strings go through ParcelUtils. Each nested
 * Parcelable, the date and the like flag are preceded by an int marker that is 1 when a value
 * follows. Counts and flags such as commentCount and isTheApproved are kept as strings, not
 * numbers.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrelor.model.HightLightContent;
import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;
import com.renrelor.util.ParcelUtils;

import java.util.Date;

public class CircleFeedModel implements Parcelable, ModelItem {

	private String id;// 群动态信息ID
	private String teamId;
	private HightLightContent publishContent;
	private Resource publishImageUrl;
	private Resource publishThumbnailUrl;
	private String publishType;
	private String publishUserId;
	private String hasSensitive;
	
	private String status;
	private String isTheApproved;// 是否通过
	private String inTernalFeedId;
	private String commentCount;
	private String declareCount;
	private Date createDataTime;
	private String classCode;
	private String isUploadPic;
	private String nickName;// 发表人的昵称
	private Resource portrait;// 头像
	private String otherAttitudeNum;// 点赞的总人数
	private boolean currentAttitude;// 当前用户是否已经点赞

	public CircleFeedModel() {

	}

	/**
	 * Used by Parcel to rebuild instances; createFromParcel hands the whole Parcel to the
	 * constructor below, so the layout rules live there and in writeToParcel.
	 */
	public static final Parcelable.Creator<CircleFeedModel> CREATOR = new Parcelable.Creator<CircleFeedModel>() {
		@Override
		public CircleFeedModel createFromParcel(Parcel source) {
			return new CircleFeedModel(source);
		}

		@Override
		public CircleFeedModel[] newArray(int size) {
			return new CircleFeedModel[size];
		}
	};

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field on one
	 * side without the other shifts every later read onto the wrong value.
	 */
	public CircleFeedModel(Parcel in) {
		this.id = ParcelUtils.readString(in);
		this.teamId = ParcelUtils.readString(in);
		// A marker of 1 means a HightLightContent follows; 0 leaves publishContent null and
		// nothing else is read for it.
		if (in.readInt() == 1) {
			this.publishContent = in.readParcelable(HightLightContent.class
					.getClassLoader());
		}
		if (in.readInt() == 1) {
			this.publishImageUrl = in.readParcelable(Resource.class
					.getClassLoader());
		}
		if (in.readInt() == 1) {
			this.publishThumbnailUrl = in.readParcelable(Resource.class
					.getClassLoader());
		}
		this.publishType = ParcelUtils.readString(in);
		this.publishUserId = ParcelUtils.readString(in);
		this.hasSensitive = ParcelUtils.readString(in);

		this.status = ParcelUtils.readString(in);
		this.isTheApproved = ParcelUtils.readString(in);
		this.inTernalFeedId = ParcelUtils.readString(in);
		this.commentCount = ParcelUtils.readString(in);
		this.declareCount = ParcelUtils.readString(in);

		// writeToParcel always writes 1 here, so this date is always rebuilt from the long that
		// follows. A post with no date comes back dated at the moment it was written.
		if (in.readInt() == 1) {
			this.createDataTime = new Date(in.readLong());
		}
		this.classCode = ParcelUtils.readString(in);
		this.isUploadPic = ParcelUtils.readString(in);
		this.nickName = ParcelUtils.readString(in);
		if (in.readInt() == 1) {
			this.portrait = in.readParcelable(Resource.class.getClassLoader());
		}
		this.otherAttitudeNum = ParcelUtils.readString(in);
		// Two ints: a presence marker, always 1 from writeToParcel, then 1 for true or 0 for
		// false. If the marker were 0, currentAttitude would keep its default false and the second
		// int would not be read.
		if (in.readInt() == 1) {
			if (in.readInt() == 1) {
				this.currentAttitude = true;
			} else {
				this.currentAttitude = false;
			}
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public HightLightContent getPublishContent() {
		return publishContent;
	}

	public void setPublishContent(HightLightContent publishContent) {
		this.publishContent = publishContent;
	}

	public Resource getPublishImageUrl() {
		return publishImageUrl;
	}

	public void setPublishImageUrl(Resource publishImageUrl) {
		this.publishImageUrl = publishImageUrl;
	}

	public Resource getPublishThumbnailUrl() {
		return publishThumbnailUrl;
	}

	public void setPublishThumbnailUrl(Resource publishThumbnailUrl) {
		this.publishThumbnailUrl = publishThumbnailUrl;
	}

	public String getPublishType() {
		return publishType;
	}

	public void setPublishType(String publishType) {
		this.publishType = publishType;
	}

	public String getPublishUserId() {
		return publishUserId;
	}

	public void setPublishUserId(String publishUserId) {
		this.publishUserId = publishUserId;
	}

	public String getHasSensitive() {
		return hasSensitive;
	}

	public void setHasSensitive(String hasSensitive) {
		this.hasSensitive = hasSensitive;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsTheApproved() {
		return isTheApproved;
	}

	public void setIsTheApproved(String isTheApproved) {
		this.isTheApproved = isTheApproved;
	}

	public String getInTernalFeedId() {
		return inTernalFeedId;
	}

	public void setInTernalFeedId(String inTernalFeedId) {
		this.inTernalFeedId = inTernalFeedId;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getDeclareCount() {
		return declareCount;
	}

	public void setDeclareCount(String declareCount) {
		this.declareCount = declareCount;
	}

	public Date getCreateDataTime() {
		return createDataTime;
	}

	public void setCreateDataTime(Date createDataTime) {
		this.createDataTime = createDataTime;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getIsUploadPic() {
		return isUploadPic;
	}

	public void setIsUploadPic(String isUploadPic) {
		this.isUploadPic = isUploadPic;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public Resource getPortrait() {
		return portrait;
	}

	public void setPortrait(Resource portrait) {
		this.portrait = portrait;
	}

	public String getOtherAttitudeNum() {
		return otherAttitudeNum;
	}

	public void setOtherAttitudeNum(String otherAttitudeNum) {
		this.otherAttitudeNum = otherAttitudeNum;
	}

	public boolean isCurrentAttitude() {
		return currentAttitude;
	}

	public void setCurrentAttitude(boolean currentAttitude) {
		this.currentAttitude = currentAttitude;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the layout the Parcel constructor reads back. Each null Parcelable becomes a single
	 * 0, and each present one becomes a 1 followed by its own data.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeString(dest, id);
		ParcelUtils.writeString(dest, teamId);
		if (publishContent == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeParcelable(publishContent, flags);
		}
		if (publishImageUrl == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeParcelable(publishImageUrl, flags);
		}
		if (publishThumbnailUrl == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeParcelable(publishThumbnailUrl, flags);
		}
		ParcelUtils.writeString(dest, publishType);
		ParcelUtils.writeString(dest, publishUserId);
		ParcelUtils.writeString(dest, hasSensitive);

		ParcelUtils.writeString(dest, status);
		ParcelUtils.writeString(dest, isTheApproved);
		ParcelUtils.writeString(dest, inTernalFeedId);
		ParcelUtils.writeString(dest, commentCount);
		ParcelUtils.writeString(dest, declareCount);

		// The marker is written as 1 even when the date is null. In that case the current time
		// from new Date() is written instead, so the copy gets a timestamp the original never had.
		dest.writeInt(1);
		if (createDataTime == null) {
			dest.writeLong(new Date().getTime());
		} else {
			dest.writeLong(createDataTime.getTime());
		}

		ParcelUtils.writeString(dest, classCode);
		ParcelUtils.writeString(dest, isUploadPic);
		ParcelUtils.writeString(dest, nickName);

		if (portrait == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeParcelable(portrait, flags);
		}
		ParcelUtils.writeString(dest, otherAttitudeNum);

		// The boolean is written as marker 1 plus 1 or 0, matching the nested check in the
		// constructor.
		dest.writeInt(1);
		dest.writeInt(currentAttitude ? 1 : 0);
	}

}
