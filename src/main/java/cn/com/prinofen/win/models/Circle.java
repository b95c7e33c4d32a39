/*
 * Models a chat circle read from JSON, with fastjson's @JSONField annotations binding JSON keys to
 * the setters. Besides the server fields, it carries local state: kind (recommended or mine), a
 * section title resource chosen by setKind, member data, and a lazily built logo Resource. kind
 * selects the ordering rule in compareTo and prefixes the key returned by getFilterKey. Instances
 * pass through Parcels in a fixed field order and can be shallow-copied with clone.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.prinofen.win.R;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;
import com.renrelor.util.ParcelUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 飞聊数据模型
 */
public class Circle implements Parcelable, IFilterModel, ModelItem, Cloneable, Comparable<Circle> {
    /**
     * Values of TeamStatusType.
     */
    public static final int CIRCLE_STATUS_TYPE_OPEN = 0;
    public static final int CIRCLE_STATUS_TYPE_SECRET = 1;
    public static final int CIRCLE_MEMBER_DEFAULT = 1;
    /**
     * Values of kind; setKind maps each one to a section title string.
     */
    public static final int KIND_CIRCLE_RECOMMEND = 1;
    public static final int KIND_CIRCLE_MINE = 2;

    /**
     * Local category that is not bound to any JSON key. It chooses the rule compareTo uses and is
     * part of the filter key.
     */
    private int kind;

    /********** 数据模型字段 **********/
    // 飞聊ID
    private String TeamId;

    // 是否是管理员,1为是
    private int IsAdmin;

    // 飞聊名称
    private String TeamName;

    // 大头像
    private String TeamBigImageUrl;

    // logo中图片URL
    private String TeamMiddleImageUrl;

    // 飞聊小logo图片URL
    private String TeamSmallImageUrl;

    // 飞聊创建者
    private String TeamCreateUserId;

    // 飞聊分类
    private int TeamTypeId;

    // 飞聊状态,0,为公开，1,为私密
    private int TeamStatusType;

    private int TeamMemberCount;

    private int TeamPublishCount;

    private String TeamDescription;

    /**
     * Cached logo, built from TeamBigImageUrl by getLogoResource when absent.
     */
    private Resource logoResource;

    /**
     * memberList, memberIds, mDateTime and selectionResId are not written to the Parcel, so after
     * parceling they come back as null or 0.
     */
    private ArrayList<CircleMember> memberList;

    private String memberIds;

    private CircleAuthor author;

    /**
     * compareTo compares this value as a plain string, so the ordering follows its text.
     */
    private String LaterDateTime;

    private Date mDateTime;

    private String Address;

    private String Longitude;
    private String Latitude;

    /**
     * A value of 1 means member. isMember() tests for exactly 1, while compareTo compares the raw
     * values.
     */
    private int isMember;

    public Circle() {

    }

    @Override
    public int compareTo(Circle another) {
        // Recommended circles put members after non-members; equal membership values compare as
        // equal.
        if (kind == KIND_CIRCLE_RECOMMEND) {
            return another.getIsMember() > getIsMember() ? -1 : (another.getIsMember() < getIsMember() ? 1 : 0);
        } else {
            // Circles of any other kind sort by LaterDateTime in descending order, because the
            // operands are swapped; both values must be non-null. The rule is chosen by this
            // object's kind alone.
            return another.getLaterDateTime().compareTo(getLaterDateTime());
        }
    }

    @Override
    public String getFilterKey() {
        // Puts the kind in front of the name; for example, kind 2 and name "abc" give "2abc". A
        // null name appends "null".
        return new StringBuilder().append(kind).append(TeamName).toString();
    }

    @Override
    public String toString() {
        return new StringBuilder().append(kind).append(" : ").append(TeamId).append(" : ").append(TeamName).toString();
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(IsAdmin);
        ParcelUtils.writeString(dest, TeamId);
        ParcelUtils.writeString(dest, TeamName);
        ParcelUtils.writeString(dest, TeamBigImageUrl);
        ParcelUtils.writeString(dest, TeamMiddleImageUrl);
        ParcelUtils.writeString(dest, TeamSmallImageUrl);
        ParcelUtils.writeString(dest, TeamCreateUserId);
        dest.writeInt(TeamTypeId);
        dest.writeInt(TeamStatusType);
        dest.writeInt(TeamMemberCount);
        dest.writeInt(TeamPublishCount);
        ParcelUtils.writeString(dest, TeamDescription);
        if (logoResource != null) {
            dest.writeInt(1);
            dest.writeParcelable(logoResource, flags);
        } else {
            dest.writeInt(0);
        }
        if (author != null) {
            dest.writeInt(1);
            dest.writeParcelable(author, flags);
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(kind);
        dest.writeInt(isMember);
        ParcelUtils.writeString(dest, LaterDateTime);
        ParcelUtils.writeString(dest, Address);
        ParcelUtils.writeString(dest, Longitude);
        ParcelUtils.writeString(dest, Latitude);
    }

    /**
     * Assigns kind directly instead of calling setKind, so selectionResId is not recomputed here.
     */
    public Circle(Parcel src) {
        IsAdmin = src.readInt();
        TeamId = ParcelUtils.readString(src);
        TeamName = ParcelUtils.readString(src);
        TeamBigImageUrl = ParcelUtils.readString(src);
        TeamMiddleImageUrl = ParcelUtils.readString(src);
        TeamSmallImageUrl = ParcelUtils.readString(src);
        TeamCreateUserId = ParcelUtils.readString(src);
        TeamTypeId = src.readInt();
        TeamStatusType = src.readInt();
        TeamMemberCount = src.readInt();
        TeamPublishCount = src.readInt();
        TeamDescription = ParcelUtils.readString(src);
        int hasLogo = src.readInt();
        if (hasLogo == 1) {
            logoResource = src.readParcelable(Resource.class.getClassLoader());
        }
        int hasAuthor = src.readInt();
        if (hasAuthor == 1) {
            author = src.readParcelable(Author.class.getClassLoader());
        }
        kind = src.readInt();
        isMember = src.readInt();
        LaterDateTime = ParcelUtils.readString(src);
        Address = ParcelUtils.readString(src);
        Longitude = ParcelUtils.readString(src);
        Latitude = ParcelUtils.readString(src);
    }

    public static final Parcelable.Creator<Circle> CREATOR = new Parcelable.Creator<Circle>() {

        @Override
        public Circle createFromParcel(Parcel source) {
            return new Circle(source);
        }

        @Override
        public Circle[] newArray(int size) {
            return new Circle[size];
        }

    };

    private int selectionResId;

    public void setSelectionResId(int selectionResId) {
        this.selectionResId = selectionResId;
    }

    public int getSelectionResId() {
        return selectionResId;
    }

    /**
     * Keeps selectionResId in step with kind. Any kind other than the two constants leaves the
     * previous title id unchanged.
     */
    public void setKind(int kind) {
        this.kind = kind;
        switch (kind) {
        case KIND_CIRCLE_RECOMMEND:
            this.selectionResId = R.string.circle_recommend_title;
            break;
        case KIND_CIRCLE_MINE:
            this.selectionResId = R.string.circle_myself_title;
            break;
        }
    }

    public int getKind() {
        return kind;
    }

    public String getTeamId() {
        return TeamId;
    }

    @JSONField(name = "TeamId")
    public void setTeamId(String teamId) {
        TeamId = teamId;
    }

    public int getIsAdmin() {
        return IsAdmin;
    }

    /**
     * True only when IsAdmin is 1; any other value is false.
     */
    public boolean isAdmin() {
        return this.IsAdmin == 1;
    }

    @JSONField(name = "IsAdmin")
    public void setIsAdmin(int isAdmin) {
        IsAdmin = isAdmin;
    }

    public String getTeamName() {
        return TeamName;
    }

    @JSONField(name = "TeamName")
    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    public String getTeamBigImageUrl() {
        return TeamBigImageUrl;
    }

    @JSONField(name = "TeamBigImageUrl")
    public void setTeamBigImageUrl(String teamBigImageUrl) {
        TeamBigImageUrl = teamBigImageUrl;
    }

    public String getTeamMiddleImageUrl() {
        return TeamMiddleImageUrl;
    }

    @JSONField(name = "TeamMiddleImageUrl")
    public void setTeamMiddleImageUrl(String teamMiddleImageUrl) {
        TeamMiddleImageUrl = teamMiddleImageUrl;
    }

    public String getTeamSmallImageUrl() {
        return TeamSmallImageUrl;
    }

    @JSONField(name = "TeamSmallImageUrl")
    public void setTeamSmallImageUrl(String teamSmallImageUrl) {
        TeamSmallImageUrl = teamSmallImageUrl;
    }

    public String getTeamCreateUserId() {
        return TeamCreateUserId;
    }

    @JSONField(name = "TeamCreateUserId")
    public void setTeamCreateUserId(String teamCreateUserId) {
        TeamCreateUserId = teamCreateUserId;
    }

    public int getTeamTypeId() {
        return TeamTypeId;
    }

    @JSONField(name = "TeamTypeId")
    public void setTeamTypeId(int teamTypeId) {
        TeamTypeId = teamTypeId;
    }

    public int getTeamStatusType() {
        return TeamStatusType;
    }

    @JSONField(name = "TeamStatusType")
    public void setTeamStatusType(int teamStatusType) {
        TeamStatusType = teamStatusType;
    }

    public int getTeamMemberCount() {
        return TeamMemberCount;
    }

    @JSONField(name = "TeamMemberCount")
    public void setTeamMemberCount(int teamMemberCount) {
        TeamMemberCount = teamMemberCount;
    }

    public int getTeamPublishCount() {
        return TeamPublishCount;
    }

    @JSONField(name = "TeamPublishCount")
    public void setTeamPublishCount(int teamPublishCount) {
        TeamPublishCount = teamPublishCount;
    }

    public String getTeamDescription() {
        return TeamDescription;
    }

    @JSONField(name = "TeamDescription")
    public void setTeamDescription(String teamDescription) {
        TeamDescription = teamDescription;
    }

    public CircleAuthor getAuthor() {
        return author;
    }

    public void setAuthor(CircleAuthor author) {
        this.author = author;
    }

    /**
     * Built once from the big image URL when no logo is held and the URL is non-empty, then
     * cached; later URL changes do not affect it. Returns null if there is no URL.
     */
    public Resource getLogoResource() {
        if (logoResource == null && !TextUtils.isEmpty(TeamBigImageUrl)) {
            this.logoResource = new Resource(TeamBigImageUrl);
        }
        return logoResource;
    }

    public void setLogoResource(Resource logoResource) {
        this.logoResource = logoResource;
    }

    public String getLaterDateTime() {
        return LaterDateTime;
    }

    @JSONField(name = "LaterDateTime")
    public void setLaterDateTime(String later) {
        this.LaterDateTime = later;
    }

    @Override
    public Circle clone() {
        Circle circle = null;
        try {
            circle = (Circle) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return circle;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public ArrayList<CircleMember> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<CircleMember> memberList) {
        this.memberList = memberList;
    }

    public String getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(String memberIds) {
        this.memberIds = memberIds;
    }

    public Date getDateTime() {
        return mDateTime;
    }

    public void setDateTime(Date dateTime) {
        this.mDateTime = dateTime;
    }

    /**
     * Both this getter and setIsMember map to the JSON key "IsMember", even though the field name
     * starts lower-case.
     */
    @JSONField(name = "IsMember")
    public int getIsMember() {
        return isMember;
    }

    @JSONField(name = "IsMember")
    public void setIsMember(int member) {
        this.isMember = member;
    }

    /**
     * Same test for exactly 1 as isAdmin.
     */
    public boolean isMember() {
        return this.isMember == 1;
    }
}
