/*
 * Holds a user's identity together with school data, and moves it across Android Parcels. It can
 * be built empty, from a School whose name, code, background and logo are copied, or from a
 * Parcel. Each of the five Resource fields is written as an int presence flag, followed by the
 * Resource when present. writeToParcel and the Parcel constructor must therefore keep the same
 * field order and flag pattern.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;
import com.renrelor.util.ParcelUtils;

public class UserSchool implements Parcelable, ModelItem {

    private String userId; // 用户ID
    private String userName; // 用户名(手机号码)
    private Resource profileUrl; // 用户头像
    private Resource backgroudUrl; // 用户个人背景
    private String schoolCode; // 学校代码
    private String schoolName; // 学校名称
    private Resource schoolLogoResource; // 学校LOGO
    private String location; // 学校地区
    private Resource schoolBackgroudUrl; // 学校背景图片
    private Resource portrait; // 给信模板资料中的头像图片

    public UserSchool() {

    }

    /**
     * A null School leaves every field null; otherwise only the four school fields are set, and
     * the user fields and location stay null.
     */
    public UserSchool(School parcelBean) {
        if (parcelBean != null) {
            this.setSchoolName(parcelBean.getName());
            this.setSchoolCode(parcelBean.getCode());
            this.setSchoolBackgroudUrl(parcelBean.getBackground());
            this.setSchoolLogoResource(parcelBean.getLogoResource());
        }
    }

    /**
     * Android uses this creator to rebuild instances and arrays when unparceling; it delegates to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<UserSchool> CREATOR = new Parcelable.Creator<UserSchool>() {
        public UserSchool createFromParcel(Parcel source) {
            return new UserSchool(source);
        }

        public UserSchool[] newArray(int size) {
            return new UserSchool[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes: user id, user name, profile flag and Resource,
     * background flag and Resource, school code, school name, logo flag and Resource, location,
     * school background flag and Resource, then portrait flag and Resource. Shifting any step
     * misaligns every later read.
     */
    public UserSchool(Parcel source) {
        this.userId = ParcelUtils.readString(source);
        this.userName = ParcelUtils.readString(source);
        // Only a flag of 1 is followed by data; otherwise the field stays null and nothing more is
        // read for it.
        if (source.readInt() == 1) {
            // The Resource class loader lets the platform find the concrete Parcelable class while
            // unpacking.
            this.profileUrl = (Resource) source.readParcelable(Resource.class.getClassLoader());
        }
        if (source.readInt() == 1) {
            this.backgroudUrl = (Resource) source.readParcelable(Resource.class.getClassLoader());
        }
        this.schoolCode = ParcelUtils.readString(source);
        this.schoolName = ParcelUtils.readString(source);
        if (source.readInt() == 1) {
            this.schoolLogoResource = (Resource) source.readParcelable(Resource.class.getClassLoader());
        }
        this.location = ParcelUtils.readString(source);
        if (source.readInt() == 1) {
            this.schoolBackgroudUrl = (Resource) source.readParcelable(Resource.class.getClassLoader());
        }
        if (source.readInt() == 1) {
            this.portrait = (Resource) source.readParcelable(Resource.class.getClassLoader());
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeString(dest, userId);
        ParcelUtils.writeString(dest, userName);
        // A null Resource is written as a lone 0 so the reader can skip it; a present one is
        // written as 1 followed by the Resource.
        if (this.profileUrl != null) {
            dest.writeInt(1);
            dest.writeParcelable(this.profileUrl, flags);
        } else {
            dest.writeInt(0);
        }
        if (this.backgroudUrl != null) {
            dest.writeInt(1);
            dest.writeParcelable(this.backgroudUrl, flags);
        } else {
            dest.writeInt(0);
        }
        ParcelUtils.writeString(dest, schoolCode);
        ParcelUtils.writeString(dest, schoolName);
        if (this.schoolLogoResource != null) {
            dest.writeInt(1);
            dest.writeParcelable(this.schoolLogoResource, flags);
        } else {
            dest.writeInt(0);
        }
        ParcelUtils.writeString(dest, location);
        if (this.schoolBackgroudUrl != null) {
            dest.writeInt(1);
            dest.writeParcelable(this.schoolBackgroudUrl, flags);
        } else {
            dest.writeInt(0);
        }
        // The portrait is the last item in the parcel; anything added after it must also be read
        // after it in the Parcel constructor.
        if (this.portrait  != null) {
            dest.writeInt(1);
            dest.writeParcelable(this.portrait, flags);
        } else {
            dest.writeInt(0);
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Resource getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(Resource profileUrl) {
        this.profileUrl = profileUrl;
    }

    public Resource getBackgroudUrl() {
        return backgroudUrl;
    }

    public void setBackgroudUrl(Resource backgroudUrl) {
        this.backgroudUrl = backgroudUrl;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public Resource getSchoolLogoResource() {
        return schoolLogoResource;
    }

    public void setSchoolLogoResource(Resource schoolLogoResource) {
        this.schoolLogoResource = schoolLogoResource;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Resource getSchoolBackgroudUrl() {
        return schoolBackgroudUrl;
    }

    public void setSchoolBackgroudUrl(Resource schoolBackgroudUrl) {
        this.schoolBackgroudUrl = schoolBackgroudUrl;
    }

    public Resource getPortrait() {
        return portrait;
    }

    public void setPortrait(Resource portrait) {
        this.portrait = portrait;
    }
}
