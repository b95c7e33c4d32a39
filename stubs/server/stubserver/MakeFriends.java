package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store.Account;
import stubserver.Store.Upload;

/**
 * Part of the stand-in of the app's server (see StubServer): the make-friends profiles and their
 * albums, kept in Store.makeFriends. Seeded profiles come from the data file's "mfProfiles" key;
 * profiles the app saves, portraits and album photos come from what the app sends (MfApi).
 */
public final class MakeFriends {
	/** The string fields of a profile's "info" that its owner sets (MFUserInfo's names). */
	static final String[] INFO_KEYS = { "nickname", "sex", "age", "birthday", "province", "city", "loveStatus",
			"height", "bloodType", "constellation", "education", "nation", "religious", "trade", "position", "income",
			"interest", "introduction", "tendto" };
	/** The INFO_KEYS that hold a code: one never set is answered "0", which the app shows as not filled in. */
	static final String[] CODE_KEYS = { "loveStatus", "height", "bloodType", "constellation", "education", "nation",
			"religious", "trade", "position", "income" };
	/** The fields of a profile's "find" (what the owner looks for: MFTendto's names). */
	static final String[] FIND_KEYS = { "fsex", "flowage", "fhighage", "fprovince", "fcity", "ftendto" };

	/** The make-friends profile of one account. */
	public static final class Profile {
		public Account account;
		/** INFO_KEYS -> value, as last saved; keys never saved are missing. */
		public final Map<String, String> info = new LinkedHashMap<String, String>();
		public final Map<String, String> find = new LinkedHashMap<String, String>();
		/** The portrait's URL relative to the server: the account's portrait until one is uploaded. */
		public String portrait;
	}

	/** A photo of a profile's album; its image is an upload. */
	public static final class Photo {
		public Upload upload;
		public int owner;
		public long time;
	}

	/** By account id, in the order they were made. */
	public final Map<Integer, Profile> profiles = new LinkedHashMap<Integer, Profile>();
	/** Oldest first. */
	public final List<Photo> photos = new ArrayList<Photo>();

	/**
	 * Reads the data file's "mfProfiles": [{id, find: {...}, and any of INFO_KEYS}]. Nickname, sex
	 * and birthday default to the account's; age is counted from the birthday's year when not given.
	 */
	void load(JSONObject root, Store store) {
		JSONArray array = root.getJSONArray("mfProfiles");
		for (int i = 0; array != null && i < array.size(); i++) {
			JSONObject o = array.getJSONObject(i);
			Account a = store.accounts.get(o.getIntValue("id"));
			Profile p = create(a);
			p.info.put("nickname", a.nickname);
			p.info.put("sex", String.valueOf(a.gender));
			if (a.birthday != null) {
				p.info.put("birthday", a.birthday);
			}
			for (String key : INFO_KEYS) {
				if (o.containsKey(key)) {
					p.info.put(key, o.getString(key));
				}
			}
			String birthday = p.info.get("birthday");
			if (!p.info.containsKey("age") && birthday != null && birthday.length() >= 4) {
				int year = Integer.parseInt(birthday.substring(0, 4));
				p.info.put("age", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - year));
			}
			JSONObject find = o.getJSONObject("find");
			for (String key : FIND_KEYS) {
				if (find != null && find.containsKey(key)) {
					p.find.put(key, find.getString(key));
				}
			}
		}
	}

	Profile create(Account a) {
		Profile p = new Profile();
		p.account = a;
		p.portrait = a.portrait;
		profiles.put(a.id, p);
		return p;
	}

	/** The album of an account, newest first. */
	public List<Photo> albumOf(int owner) {
		List<Photo> out = new ArrayList<Photo>();
		for (Photo p : photos) {
			if (p.owner == owner) {
				out.add(0, p);
			}
		}
		return out;
	}
}
