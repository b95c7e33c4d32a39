package cn.com.prinofen.win.models;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import cn.com.prinofen.win.database.FriendColumns;
import cn.com.prinofen.win.utils.PinyinHelper;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.exception.ApiException2;
import com.renrelor.model.ModelItem;
import com.renrelor.model.PreferenceModel;
import com.renrelor.model.Resource;
import com.renrelor.util.ByteEncoder;
import com.renrelor.util.ParcelUtils;

import java.util.List;

/**
 * 好友/用户信息: a user as the current user sees them, with the friendship state, favours, album,
 * and the pinyin and search key the friend lists index by. Read by FriendStreamParser, by fastjson
 * (the JSON names below are those FriendStreamParser reads) and from the Friend table; the current
 * user's own record is kept in the preferences as a marshalled Parcel.
 */
public class Friend extends PreferenceModel implements Parcelable, ModelItem, IFilterModel {

	public static final Parcelable.Creator<Friend> CREATOR = new Parcelable.Creator<Friend>() {
		public Friend createFromParcel(Parcel in) {
			return new Friend(in);
		}

		public Friend[] newArray(int size) {
			return new Friend[size];
		}
	};

	/**
	 * Key of the stored record in the preferences.
	 */
	private static final String TAG = "Friend";

	private int userIdInt;
	private String nickname;
	private String pinyin;
	/**
	 * Stays '#' until setNicknameWithPinyin finds a letter; '#' gathers the names that do not
	 * start with A–Z.
	 */
	private char searchKey = '#';
	private Resource portraitResource;
	private String portrait;
	private String message;
	private String mfuserId;
	private int sex;
	private boolean favour;
	private String favourCount;
	private Photo userAlbum;
	private String backGround;
	private Resource friendBackGround;
	private int serviceId;
	/** 0 不是好友, 1 好友, 2 已发送请求, 3 添加中 */
	private int friend;
	private String city;
	private String area;
	private String country;
	private String requestTime;
	private String birthday;
	/** -1 means the user keeps the profile private */
	private int code;
	private Statuts statuts;

	public Friend() {

	}

	public Friend(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Shared by the constructor and load. statuts is not read, so load keeps whatever statuts the
	 * object already had.
	 */
	private void readFromParcel(Parcel in) {
		userIdInt = in.readInt();
		nickname = ParcelUtils.readString(in);
		pinyin = ParcelUtils.readString(in);
		// The char travels as its code, e.g. 'Z' as 90.
		searchKey = (char) in.readInt();
		if (in.readInt() == 1) {
			portraitResource = in.readParcelable(Resource.class.getClassLoader());
		}
		portrait = ParcelUtils.readString(in);
		message = ParcelUtils.readString(in);
		mfuserId = ParcelUtils.readString(in);
		sex = in.readInt();
		favour = in.readInt() == 1;
		favourCount = ParcelUtils.readString(in);
		if (in.readInt() == 1) {
			userAlbum = in.readParcelable(Photo.class.getClassLoader());
		}
		backGround = ParcelUtils.readString(in);
		if (in.readInt() == 1) {
			friendBackGround = in.readParcelable(Resource.class.getClassLoader());
		}
		serviceId = in.readInt();
		friend = in.readInt();
		city = ParcelUtils.readString(in);
		area = ParcelUtils.readString(in);
		country = ParcelUtils.readString(in);
		requestTime = ParcelUtils.readString(in);
		birthday = ParcelUtils.readString(in);
		code = in.readInt();
	}

	/**
	 * The server status (statuts) is not written: it only belongs to the reply the friend came in.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(userIdInt);
		ParcelUtils.writeString(dest, nickname);
		ParcelUtils.writeString(dest, pinyin);
		// writeInt of a char writes its code, e.g. '#' as 35.
		dest.writeInt(searchKey);
		writeOptional(dest, portraitResource, flags);
		ParcelUtils.writeString(dest, portrait);
		ParcelUtils.writeString(dest, message);
		ParcelUtils.writeString(dest, mfuserId);
		dest.writeInt(sex);
		dest.writeInt(favour ? 1 : 0);
		ParcelUtils.writeString(dest, favourCount);
		writeOptional(dest, userAlbum, flags);
		ParcelUtils.writeString(dest, backGround);
		writeOptional(dest, friendBackGround, flags);
		dest.writeInt(serviceId);
		dest.writeInt(friend);
		ParcelUtils.writeString(dest, city);
		ParcelUtils.writeString(dest, area);
		ParcelUtils.writeString(dest, country);
		ParcelUtils.writeString(dest, requestTime);
		ParcelUtils.writeString(dest, birthday);
		dest.writeInt(code);
	}

	private static void writeOptional(Parcel dest, Parcelable value, int flags) {
		if (value != null) {
			dest.writeInt(1);
			dest.writeParcelable(value, flags);
		} else {
			dest.writeInt(0);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String getIRIdentity() {
		return TAG;
	}

	/**
	 * The whole record is written as one string: the marshalled Parcel, encoded by ByteEncoder.
	 */
	@Override
	public void save(SharedPreferences preferences) throws ApiException2 {
		Parcel p = Parcel.obtain();
		// The stored string is this Parcel layout. If the field order of writeToParcel changes,
		// load can no longer read records saved with the old order.
		writeToParcel(p, 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(getIRIdentity(), ByteEncoder.encode(p.marshall()));
		// commit writes before it returns, unlike apply.
		editor.commit();
		p.recycle();
	}

	/**
	 * Leaves the fields as they are when nothing is stored.
	 */
	@Override
	public void load(SharedPreferences preferences) {
		String value = preferences.getString(getIRIdentity(), null);
		if (value != null) {
			byte[] bytes = ByteEncoder.decode(value);
			Parcel p = Parcel.obtain();
			p.unmarshall(bytes, 0, bytes.length);
			// unmarshall leaves the read position at the end of the data, so reading has to start
			// over from 0.
			p.setDataPosition(0);
			readFromParcel(p);
			p.recycle();
		}
	}

	/**
	 * The row of the Friend table: the portrait is stored as the marshalled Parcel of its Resource
	 * (FriendDao rebuilds it with new Resource(Parcel)), and the search key as its char code.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("Id", userIdInt);
		values.put("Name", nickname);
		Parcel p = Parcel.obtain();
		// When only the URL is known, a Resource is made from it, so the column always holds a
		// marshalled Resource.
		Resource resource = portraitResource != null ? portraitResource : new Resource(portrait);
		resource.writeToParcel(p, 0);
		values.put(FriendColumns.PORTRAIT, p.marshall());
		p.recycle();
		values.put(FriendColumns.PINYIN, pinyin);
		// The char code, e.g. 'Z' as 90; setSearchKey(int) takes it back.
		values.put(FriendColumns.SEARCH_KEY, (int) searchKey);
		return values;
	}

	/**
	 * Matching runs against the nickname and its pinyin together.
	 */
	@Override
	public String getFilterKey() {
		return nickname + pinyin;
	}

	public int getUserIdInt() {
		return userIdInt;
	}

	/**
	 * The JSON id is a number; getUserId hands it out as text.
	 */
	@JSONField(name = "userId")
	public void setUserIdInt(int userIdInt) {
		this.userIdInt = userIdInt;
	}

	public String getUserId() {
		return String.valueOf(userIdInt);
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * The JSON field "name" sets only the nickname and leaves pinyin and searchKey as they were.
	 * "nickname" goes through setNicknameWithPinyin.
	 */
	@JSONField(name = "name")
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Sets the nickname together with its pinyin and search key: the first pinyin letter in upper
	 * case, or '#' when it is not a letter ("张三" gives "zhangsan" and 'Z').
	 */
	@JSONField(name = "nickname")
	public void setNicknameWithPinyin(String nickname) {
		this.nickname = nickname;
		this.pinyin = PinyinHelper.getPinyin(nickname);
		char key = '#';
		// A null or empty pinyin keeps '#'.
		if (pinyin != null && pinyin.length() > 0) {
			char first = Character.toUpperCase(pinyin.charAt(0));
			if (first >= 'A' && first <= 'Z') {
				key = first;
			}
		}
		this.searchKey = key;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public char getSearchKey() {
		return searchKey;
	}

	/**
	 * Takes the int as toContentValues stores it; the cast keeps the low 16 bits.
	 */
	public void setSearchKey(int searchKey) {
		this.searchKey = (char) searchKey;
	}

	public Resource portraitResource() {
		return portraitResource;
	}

	public void setPortraitResource(Resource portraitResource) {
		this.portraitResource = portraitResource;
	}

	public String getPortrait() {
		return portrait;
	}

	/**
	 * Also makes the portrait image resource of the URL.
	 */
	@JSONField(name = "portrait")
	public void setPortrait(String portrait) {
		this.portrait = portrait;
		// Replaces any resource set earlier through setPortraitResource, so the order of the two
		// setters decides which one stays.
		this.portraitResource = new Resource(portrait, (byte) 0);
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMfuserId() {
		return mfuserId;
	}

	@JSONField(name = "mfuserid")
	public void setMfuserId(String mfuserId) {
		this.mfuserId = mfuserId;
	}

	/**
	 * 1 男, 2 女.
	 */
	public int getSex() {
		return sex;
	}

	@JSONField(name = "gender")
	public void setSex(int sex) {
		this.sex = sex;
	}

	/**
	 * The sex as shown on a profile: "男", "女", or "" when unknown.
	 */
	public String getSexStr() {
		if (sex == 1) {
			return "男";
		} else if (sex == 2) {
			return "女";
		}
		return "";
	}

	public boolean isFavour() {
		return favour;
	}

	@JSONField(name = "isfavour")
	public void setFavour(boolean favour) {
		this.favour = favour;
	}

	/**
	 * The number of favours as text; it may be "99+".
	 */
	public String getFavourCount() {
		return favourCount;
	}

	@JSONField(name = "favourcount")
	public void setFavourCount(String favourCount) {
		this.favourCount = favourCount;
	}

	/**
	 * The first photo of the user's album; the others follow through Photo.getNextPhoto.
	 */
	public Photo getUserAlbum() {
		return userAlbum;
	}

	public void setUserAlbum(Photo userAlbum) {
		this.userAlbum = userAlbum;
	}

	/**
	 * Chains the photos of the reply into the album, as FriendStreamParser does.
	 */
	@JSONField(name = "photos")
	public void setPhotos(List<Photo> photos) {
		// An empty list leaves the album null; photos itself must not be null.
		Photo first = null;
		Photo last = null;
		for (Photo photo : photos) {
			if (first == null) {
				first = photo;
			} else {
				// last is the photo from the previous pass, so it is set whenever first is.
				last.setNextModel(photo);
			}
			last = photo;
		}
		this.userAlbum = first;
	}

	/**
	 * The background of the profile: a URL, or the number of one of the built-in backgrounds. Also
	 * makes its resource.
	 */
	@JSONField(name = "userbackgroundurl")
	public void setBackGround(String backGround) {
		this.backGround = backGround;
		// Like setPortrait, this replaces any resource set earlier through setFriendBackGround.
		this.friendBackGround = new Resource(backGround, (byte) 0);
	}

	public Resource getFriendBackGround() {
		return friendBackGround;
	}

	public void setFriendBackGround(Resource friendBackGround) {
		this.friendBackGround = friendBackGround;
	}

	public int getServiceId() {
		return serviceId;
	}

	@JSONField(name = "serviceid")
	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * 0 not a friend, 1 a friend, 2 a request was sent, 3 being added.
	 */
	public int isFriend() {
		return friend;
	}

	@JSONField(name = "isfriend")
	public void setFriend(int friend) {
		this.friend = friend;
	}

	public String getCity() {
		return city;
	}

	@JSONField(name = "nowcity")
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * The province.
	 */
	public String getArea() {
		return area;
	}

	@JSONField(name = "nowpro")
	public void setArea(String area) {
		this.area = area;
	}

	public String getCountry() {
		return country;
	}

	@JSONField(name = "nownation")
	public void setCountry(String country) {
		this.country = country;
	}

	public String getRequestTime() {
		return requestTime;
	}

	@JSONField(name = "createdatetime")
	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Set when the server refused the request, e.g. code 40061 or 40062.
	 */
	public Statuts getStatuts() {
		return statuts;
	}

	/**
	 * The JSON name starts with a capital S, unlike the other fields.
	 */
	@JSONField(name = "Statuts")
	public void setStatuts(Statuts statuts) {
		this.statuts = statuts;
	}
}
