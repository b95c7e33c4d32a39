/*
 * Holds a user profile as strings and moves it in two formats. A Parcel carries all 26 string
 * fields in fixed order, then the big-portrait resource and the tendto object, each behind a 1/0
 * presence int. The preference store keeps only eight fields joined into one string under the key
 * TAG, and load reads them back by position. Portrait resources are built from their URL strings
 * on first request.
 */
package cn.com.prinofen.win.models;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.prinofen.win.models.fastJson.MFTendto;

import com.renrelor.exception.ApiException2;
import com.renrelor.model.ModelItem;
import com.renrelor.model.PreferenceModel;
import com.renrelor.model.Resource;
import com.renrelor.util.ParcelUtils;
import com.renrelor.util.StringUtils;

/**
 * Description:用户信息item .
 */
public class MFUserInfo extends PreferenceModel implements Parcelable, ModelItem {

    private static final String TAG = "MFUserInfo";
    private String userId;
    private String nickname;
    private String sex;
    private String age;
    private String province; // 省份
    private String city; // 城市
    private String loveStatus; // 感情状态
    private String height; // 身高
    private String bloodType; // 血型
    private String constellation; // 星座
    private String education; // 教育
    private String nation; // 民族
    private String religious; // 宗教
    private String trade; // 行业
    private String position; // 职位
    private String income; // 收入
    private String interest; // 爱好
    private String introduction; // 自我介绍
    private String smallPortrait; // 小头像
    private String middlePortrait; // 中头像
    private String bigPortrait; // 大头像
    private String tendto; // 祈福
    private String birthday;// 生日
    private String beautifulCount;// 被赞术
    private String likeCount;// 赞术
    private String likedCount;// 被爱术
    /**
     * Built lazily from bigPortrait and carried in the parcel when present.
     */
    private Resource resource;
    /**
     * Not parcelled or saved; after unparcelling it is rebuilt from middlePortrait on the first
     * getPortraitResource call.
     */
    private Resource portraitRes;
    private MFTendto mfTendto;    //祈福信息
    /**
     * Neither parcelled nor saved to preferences, so it is lost on both round trips.
     */
    private String fuserId;//祈福用户的userId
    

    public MFUserInfo(){
    }
    
    /**
     * Reads in exactly the order writeToParcel writes; a field added to one must be added at the
     * same position in the other.
     */
    public MFUserInfo(Parcel in) {
        userId = ParcelUtils.readString(in);
        nickname = ParcelUtils.readString(in);
        sex = ParcelUtils.readString(in);
        age = ParcelUtils.readString(in);
        province = ParcelUtils.readString(in);
        city = ParcelUtils.readString(in);
        loveStatus = ParcelUtils.readString(in);
        height = ParcelUtils.readString(in);
        bloodType = ParcelUtils.readString(in);
        constellation = ParcelUtils.readString(in);
        education = ParcelUtils.readString(in);
        nation = ParcelUtils.readString(in);
        religious = ParcelUtils.readString(in);
        trade = ParcelUtils.readString(in);
        position = ParcelUtils.readString(in);
        income = ParcelUtils.readString(in);
        interest = ParcelUtils.readString(in);
        introduction = ParcelUtils.readString(in);
        smallPortrait = ParcelUtils.readString(in);
        middlePortrait = ParcelUtils.readString(in);
        bigPortrait = ParcelUtils.readString(in);
        tendto = ParcelUtils.readString(in);
        birthday = ParcelUtils.readString(in);
        beautifulCount = ParcelUtils.readString(in);
        likeCount = ParcelUtils.readString(in);
        likedCount = ParcelUtils.readString(in);

        // Each optional object is preceded by the marker written by writeToParcel; with 0 the
        // field stays null.
        if (in.readInt() == 1) {
            resource = in.readParcelable(Resource.class.getClassLoader());
        }

        if (in.readInt() == 1) {
            mfTendto = in.readParcelable(MFTendto.class.getClassLoader());

        }
    }

    @Override
    public String toString() {
        return userId + " : " + nickname + " : " + sex;
    }

    public static final Creator<MFUserInfo> CREATOR = new Creator<MFUserInfo>() {
        @Override
        public MFUserInfo createFromParcel(Parcel in) {
            return new MFUserInfo(in);
        }

        @Override
        public MFUserInfo[] newArray(int size) {
            return new MFUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The 26 string writes fix the positions the Parcel constructor reads, and the two optional
     * objects follow them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeString(dest, userId);
        ParcelUtils.writeString(dest, nickname);
        ParcelUtils.writeString(dest, sex);
        ParcelUtils.writeString(dest, age);
        ParcelUtils.writeString(dest, province);
        ParcelUtils.writeString(dest, city);
        ParcelUtils.writeString(dest, loveStatus);
        ParcelUtils.writeString(dest, height);
        ParcelUtils.writeString(dest, bloodType);
        ParcelUtils.writeString(dest, constellation);
        ParcelUtils.writeString(dest, education);
        ParcelUtils.writeString(dest, nation);
        ParcelUtils.writeString(dest, religious);
        ParcelUtils.writeString(dest, trade);
        ParcelUtils.writeString(dest, position);
        ParcelUtils.writeString(dest, income);
        ParcelUtils.writeString(dest, interest);
        ParcelUtils.writeString(dest, introduction);
        ParcelUtils.writeString(dest, smallPortrait);
        ParcelUtils.writeString(dest, middlePortrait);
        ParcelUtils.writeString(dest, bigPortrait);
        ParcelUtils.writeString(dest, tendto);
        ParcelUtils.writeString(dest, birthday);
        ParcelUtils.writeString(dest, beautifulCount);
        ParcelUtils.writeString(dest, likeCount);
        ParcelUtils.writeString(dest, likedCount);

        // Writing the marker first lets the reader skip readParcelable when nothing was written.
        if (resource != null) {
            dest.writeInt(1);
            dest.writeParcelable(resource, flags);
        } else {
            dest.writeInt(0);
        }

        if (mfTendto != null) {
            dest.writeInt(1);
            dest.writeParcelable(mfTendto, flags);
        } else {
            dest.writeInt(0);
        }

    }

    /**
     * When bigPortrait is empty this returns null and tries again on the next call. Once built,
     * the resource is kept, so a later setBigPortrait does not change it unless setResource is
     * also called.
     */
    public Resource getResource() {
        if (resource == null) {
            if (!TextUtils.isEmpty(bigPortrait)) {
                resource = new Resource(bigPortrait);
            }
        }
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    /**
     * Same lazy rule as getResource, but from middlePortrait and into the separate portraitRes
     * field.
     */
    public Resource getPortraitResource() {
        if (portraitRes == null) {
            if (!TextUtils.isEmpty(middlePortrait)) {
                portraitRes = new Resource(middlePortrait);
            }
        }
        return portraitRes;
    }

    public void setPortraitResource(Resource resource) {
        portraitRes = resource;
    }

    /**
     * Falls back to 0 for any parse failure: "42" gives 42, while null, "abc" or "3000000000"
     * (beyond int range) give 0.
     */
    public int getIntUserId() {
        int userId = 0;
        try {
            userId = Integer.parseInt(this.userId);
        } catch (Exception e) {
        }
        return userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * The nickname passes through StringUtils.decode, so the stored value may differ from the
     * argument.
     */
    public void setNickname(String nickname) {
        this.nickname = StringUtils.decode(nickname);
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLoveStatus() {
        return loveStatus;
    }

    public void setLoveStatus(String loveStatus) {
        this.loveStatus = loveStatus;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getReligious() {
        return religious;
    }

    public void setReligious(String religious) {
        this.religious = religious;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getStringerest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public String getMiddlePortrait() {
        return middlePortrait;
    }

    public void setMiddlePortrait(String middlePortrait) {
        this.middlePortrait = middlePortrait;
    }

    public String getBigPortrait() {
        return bigPortrait;
    }

    public void setBigPortrait(String bigPortrait) {
        this.bigPortrait = bigPortrait;
    }

    public String getTendto() {
        return tendto;
    }

    public void setTendto(String tendto) {
        this.tendto = tendto;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBeautifulCount() {
        return beautifulCount;
    }

    public void setBeautifulCount(String beautifulCount) {
        this.beautifulCount = beautifulCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(String likedCount) {
        this.likedCount = likedCount;
    }

    @Override
    public String getIRIdentity() {
        return TAG;
    }

    /**
     * The eight values go to getSerialData in this order, and load reads slot 0 as user id through
     * slot 7 as small portrait, so both must change together. sex + "" turns a null sex into the
     * text "null", which load then stores as the sex.
     */
    @Override
    public void save(SharedPreferences preferences) throws ApiException2 {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(getIRIdentity(), getSerialData(getUserId(),
                nickname, sex + "", birthday, age, province, city,
                smallPortrait));
        editor.commit();
    }

    @Override
    public void load(SharedPreferences preferences) {
        // A missing key leaves every field unchanged. String.split drops trailing empty strings,
        // so empty trailing fields shorten the array; with empty city and small portrait it has 6
        // entries, which is why each slot is guarded by a length check.
        String json = preferences.getString(getIRIdentity(), null);
        if (null != json) {
            String[] loginInfo = json.split("@xDragonJx@");
            if (loginInfo.length > 0) {
                // An empty user id becomes null, while an empty nickname becomes "" and still
                // passes through setNickname's decoding.
                if(loginInfo[0] != null)
                    setUserId(loginInfo[0].length() == 0 ? null : loginInfo[0]);
            }
            if (loginInfo.length >= 2) {
                if(loginInfo[1] != null)
                    setNickname(loginInfo[1].length() == 0 ? "" : loginInfo[1]);
            }
            if (loginInfo.length >= 3) {
                // For sex through small portrait, an empty slot leaves the current value in place
                // rather than clearing it.
                if(loginInfo[2] != null && loginInfo[2].length() > 0)
                    setSex(loginInfo[2]);
            }
            if (loginInfo.length >= 4) {
                if(loginInfo[3] != null && loginInfo[3].length() > 0)
                    setBirthday(loginInfo[3]);
            }
            if (loginInfo.length >= 5) {
                if(loginInfo[4] != null && loginInfo[4].length() > 0)
                    setAge(loginInfo[4]);
            }
            if (loginInfo.length >= 6) {
                if(loginInfo[5] != null && loginInfo[5].length() > 0)
                    setProvince(loginInfo[5]);
            }
            if (loginInfo.length >= 7) {
                if(loginInfo[6] != null && loginInfo[6].length() > 0)
                    setCity(loginInfo[6]);
            }
            if (loginInfo.length >= 8) {
                if(loginInfo[7] != null && loginInfo[7].length() > 0)
                    setSmallPortrait(loginInfo[7]);
            }
                
        }
    }

	public MFTendto getMfTendto() {
		return mfTendto;
	}

	public void setMfTendto(MFTendto mfTendto) {
		this.mfTendto = mfTendto;
	}

	public String getFuserId() {
		return fuserId;
	}

	public void setFuserId(String fuserId) {
		this.fuserId = fuserId;
	}
}
