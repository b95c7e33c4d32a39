/*
 * Holds one chat contact's summary: user id, nickname, three portrait URIs, unread count, last
 * message and its time. When a portrait URI is set, as fastjson does for "smallPortrait",
 * "middlePortrait" or "bigPortrait", the setter also builds the matching Resource. Setting lastMsg
 * builds a display-ready spannable copy. In the parcel the strings and count come first, then a
 * flagged time and three flagged Resources. The spannable message is not parcelled, so it is null
 * after unparcelling.
 */
package cn.com.prinofen.win.models.fastJson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import cn.com.prinofen.win.utils.ImageUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;
import com.renrelor.util.ParcelUtils;
import com.renrelor.util.StringUtils;
import com.renrelor.util.HighlightSpans;

import java.util.Date;

public class ChatFriendModel implements Parcelable, ModelItem {

	public static final Parcelable.Creator<ChatFriendModel> CREATOR = new Parcelable.Creator<ChatFriendModel>() {
		@Override
		public ChatFriendModel createFromParcel(Parcel source) {
			return new ChatFriendModel(source);
		}

		@Override
		public ChatFriendModel[] newArray(int size) {
			return new ChatFriendModel[size];
		}
	};

	private int userId;
	private String nickname;
	private String smallPortraitUri;
	private String middlePortraitUri;
	private String bigPortraitUri;
	private Resource smallPortraitResource;
	private Resource middlePortraitResource;
	private Resource bigPortraitResource;
	private int unReadCount;
	private String lastMsg;
	/**
	 * Only setLastMsg builds this value. If lastMsg is assigned any other way, as the parcel
	 * constructor does, this value stays null or out of date.
	 */
	private SpannableStringBuilder spannableLastMsg;
	private Date time;

	public ChatFriendModel() {

	}

	/**
	 * Reads in the exact order that writeToParcel writes. Each of the last four values comes after
	 * an int flag and is read only when that flag is 1. With a 0 flag the field stays null. Fields
	 * are assigned directly, so the portrait Resources come from the parcel and are not rebuilt
	 * from the URIs.
	 */
	public ChatFriendModel(Parcel in) {
		this.userId = in.readInt();
		this.nickname = ParcelUtils.readString(in);
		this.smallPortraitUri = ParcelUtils.readString(in);
		this.middlePortraitUri = ParcelUtils.readString(in);
		this.bigPortraitUri = ParcelUtils.readString(in);
		this.unReadCount = in.readInt();
		this.lastMsg = ParcelUtils.readString(in);
		int flage = in.readInt();
		if (flage == 1) {
			this.time = new Date(in.readLong());
		}
		flage = in.readInt();
		if (flage == 1) {
			this.smallPortraitResource = in
					.readParcelable(Resource.class.getClassLoader());
		}
		flage = in.readInt();
		if (flage == 1) {
			this.middlePortraitResource = in
					.readParcelable(Resource.class.getClassLoader());
		}
		flage = in.readInt();
		if (flage == 1) {
			this.bigPortraitResource = in
					.readParcelable(Resource.class.getClassLoader());
		}
	}

	@JSONField(name = "userId")
	public int getUserId() {
		return userId;
	}

	@JSONField(name = "userId")
	public void setUserId(int userId) {
		this.userId = userId;
	}

	@JSONField(name = "nickname")
	public String getNickname() {
		return nickname;
	}

	@JSONField(name = "nickname")
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	@JSONField(name = "smallPortrait")
	public String getSmallPortraitUri() {
		return smallPortraitUri;
	}

	@JSONField(name = "smallPortrait")
	public void setSmallPortraitUri(String smallPortraitUri) {
		this.smallPortraitUri = smallPortraitUri;
		// Each call builds a new Resource from the URI, which keeps the two paired. Calling
		// setSmallPortraitResource alone can make them differ. The middle and big setters below
		// work the same way.
		setSmallPortraitResource(new Resource(smallPortraitUri));
	}

	@JSONField(name = "middlePortrait")
	public String getMiddlePortraitUri() {
		return middlePortraitUri;
	}

	@JSONField(name = "middlePortrait")
	public void setMiddlePortraitUri(String middlePortraitUri) {
		this.middlePortraitUri = middlePortraitUri;
		setMiddlePortraitResource(new Resource(middlePortraitUri));
	}

	@JSONField(name = "bigPortrait")
	public String getBigPortraitUri() {
		return bigPortraitUri;
	}

	@JSONField(name = "bigPortrait")
	public void setBigPortraitUri(String bigPortraitUri) {
		this.bigPortraitUri = bigPortraitUri;
		setBigPortraitResource(new Resource(bigPortraitUri));
	}

	@JSONField(name = "unReadCount")
	public int getUnReadCount() {
		return unReadCount;
	}

	@JSONField(name = "unReadCount")
	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	@JSONField(name = "lastMsg")
	public String getLastMsg() {
		return lastMsg;
	}

	@JSONField(name = "lastMsg")
	public void setLastMsg(String lastMsg) {
		this.lastMsg = lastMsg;
		// The raw text goes through StringUtils.decode twice, then HighlightSpans.parseHighlight,
		// then ImageUtils.toSpannable. The result is stored for display, so it can differ from the
		// lastMsg string it came from.
		setSpannableLastMsg(ImageUtils.toSpannable(HighlightSpans
				.parseHighlight(StringUtils.decode(StringUtils
						.decode(lastMsg)))));
	}

	@JSONField(name = "time")
	public Date getTime() {
		return time;
	}

	@JSONField(name = "time")
	public void setTime(Date time) {
		this.time = time;
	}

	public Resource getSmallPortraitResource() {
		return smallPortraitResource;
	}

	public void setSmallPortraitResource(Resource smallPortraitResource) {
		this.smallPortraitResource = smallPortraitResource;
	}

	public Resource getMiddlePortraitResource() {
		return middlePortraitResource;
	}

	public void setMiddlePortraitResource(Resource middlePortraitResource) {
		this.middlePortraitResource = middlePortraitResource;
	}

	public Resource getBigPortraitResource() {
		return bigPortraitResource;
	}

	public void setBigPortraitResource(Resource bigPortraitResource) {
		this.bigPortraitResource = bigPortraitResource;
	}

	public SpannableStringBuilder getSpannableLastMsg() {
		return spannableLastMsg;
	}

	public void setSpannableLastMsg(SpannableStringBuilder spannableLastMsg) {
		this.spannableLastMsg = spannableLastMsg;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.userId);
		ParcelUtils.writeString(dest, this.nickname);
		ParcelUtils.writeString(dest, this.smallPortraitUri);
		ParcelUtils.writeString(dest, this.middlePortraitUri);
		ParcelUtils.writeString(dest, this.bigPortraitUri);
		dest.writeInt(this.unReadCount);
		ParcelUtils.writeString(dest, this.lastMsg);
		// The time slot is always flagged 1. A null time is written as the current clock value, so
		// an object with no time comes back from the parcel carrying the time it was parcelled,
		// not null.
		dest.writeInt(1);
		if (time == null) {
			dest.writeLong(new Date().getTime());
		} else {
			dest.writeLong(time.getTime());
		}
		// Each Resource is written as a 0 flag when null, or as a 1 flag followed by the
		// parcelable, matching the flag checks in the parcel constructor.
		if (smallPortraitResource == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeParcelable(smallPortraitResource, flags);
		}
		if (middlePortraitResource == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeParcelable(middlePortraitResource, flags);
		}
		if (bigPortraitResource == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeParcelable(bigPortraitResource, flags);
		}
	}

}
