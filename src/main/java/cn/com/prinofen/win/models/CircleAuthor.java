/*
 * Holds a circle author's user id, nickname, gender and portrait URLs in three sizes, filled from
 * JSON through the @JSONField setters. The nickname is decoded when it is set. The large portrait
 * URL is turned into a cached Resource on the first call to getResource. Parceling writes the six
 * strings, then a 1/0 flag and the optional Resource, and the Parcel constructor reads them back
 * in the same order.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.model.Resource;
import com.renrelor.util.ParcelUtils;
import com.renrelor.util.StringUtils;

/**
 * Circle作者模型
 */
public class CircleAuthor implements Parcelable {
    private String userId;
    private String nickname;
    private String gender;
    private String portraitMiddle;
    private String portraitTiny;
    private String portraitLarge;
    /**
     * Cached image resource, either set directly or built from portraitLarge by getResource.
     */
    private Resource resource;

    @Override
    public String toString() {
        // Joins id, nickname and gender with " : ", for example "7 : Li : 1"; any null part
        // appears as "null".
        return new StringBuilder().append(userId).append(" : ").append(nickname).append(" : ").append(gender)
                .toString();
    }

    public CircleAuthor() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeString(dest, userId);
        ParcelUtils.writeString(dest, nickname);
        ParcelUtils.writeString(dest, gender);
        ParcelUtils.writeString(dest, portraitMiddle);
        ParcelUtils.writeString(dest, portraitTiny);
        ParcelUtils.writeString(dest, portraitLarge);
        // 1 marks that a Resource follows; 0 means none was held.
        if (resource != null) {
            dest.writeInt(1);
            dest.writeParcelable(resource, flags);
        } else {
            dest.writeInt(0);
        }
    }

    public static final Parcelable.Creator<CircleAuthor> CREATOR = new Parcelable.Creator<CircleAuthor>() {

        @Override
        public CircleAuthor createFromParcel(Parcel source) {
            return new CircleAuthor(source);
        }

        @Override
        public CircleAuthor[] newArray(int size) {
            return new CircleAuthor[size];
        }

    };

    public CircleAuthor(Parcel src) {
        userId = ParcelUtils.readString(src);
        nickname = ParcelUtils.readString(src);
        gender = ParcelUtils.readString(src);
        portraitMiddle = ParcelUtils.readString(src);
        portraitTiny = ParcelUtils.readString(src);
        portraitLarge = ParcelUtils.readString(src);
        // Reads the flag written by writeToParcel; only 1 means a Resource follows.
        if (src.readInt() == 1) {
            resource = src.readParcelable(Resource.class.getClassLoader());
        }
    }

    /**
     * 获取 id
     */
    public String getUserId() {
        return this.userId;
    }

    /**
     * 设置 id
     */
    @JSONField(name = "userId")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 获取 昵称
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * 设置nickname
     */
    @JSONField(name = "nickname")
    public void setNickname(String nickname) {
        // The nickname is passed through StringUtils.decode before it is stored, so getNickname
        // may not return the raw JSON value.
        this.nickname = StringUtils.decode(nickname);
    }

    /**
     * 获取 性别
     */
    public String getGender() {
        return gender;
    }

    /**
     * 设置 性别
     */
    @JSONField(name = "gender")
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPortraitMiddle() {
        return portraitMiddle;
    }

    @JSONField(name = "portraitMiddle")
    public void setPortraitMiddle(String portraitMiddle) {
        this.portraitMiddle = portraitMiddle;
    }

    public String getPortraitTiny() {
        return portraitTiny;
    }

    @JSONField(name = "portraitTiny")
    public void setPortraitTiny(String portraitTiny) {
        this.portraitTiny = portraitTiny;
    }

    public String getPortraitLarge() {
        return portraitLarge;
    }

    @JSONField(name = "portraitLarge")
    public void setPortraitLarge(String portraitLarge) {
        this.portraitLarge = portraitLarge;
    }

    public Resource getResource() {
        // Uses only the large portrait URL; the middle and tiny URLs are not consulted. The
        // Resource is built once and cached, so later setPortraitLarge calls do not refresh it.
        // Returns null when there is no large URL.
        if (resource == null && !TextUtils.isEmpty(portraitLarge)) {
            resource = new Resource(portraitLarge);
        }
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

}
