package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Call.Reply;
import stubserver.MakeFriends.Photo;
import stubserver.MakeFriends.Profile;
import stubserver.Store.Account;
import stubserver.Store.Upload;

/**
 * Part of the stand-in of the app's server (see StubServer): make friends. A user's profile
 * (mfgetuserinfo: info and find, or a Statuts when the user has none; mfsetuserinfo saves the
 * fields sent and makes the profile on the first save), its portrait (mfuploadportrait), its album
 * (mfgetalbum, mfuploadimage, mfremoveimage) and the people recommended to a user
 * (mfgetrecommendlist: the other users' profiles). Data in Store.makeFriends.
 */
final class MfApi {
	private final Store store;
	private final Shapes shapes;
	private final MakeFriends mf;

	private MfApi(Store store, Shapes shapes) {
		this.store = store;
		this.shapes = shapes;
		this.mf = store.makeFriends;
	}

	static void register(Api api, Store store, Shapes shapes) {
		MfApi m = new MfApi(store, shapes);

		// The profile of uid, or of the caller (whose id is the path argument) when none is named.
		api.user("mfgetuserinfo", c -> {
			Account target = c.param("uid") == null ? c.user : store.account(c.param("uid"));
			Profile p = target == null ? null : m.mf.profiles.get(target.id);
			if (p == null) {
				return Json.o("Statuts", Json.o("Code", 1, "Desc", "no make-friends profile"));
			}
			return Json.o("info", m.info(p), "find", m.find(p));
		});

		// data = {"info": {...}, "find": {...}} of MFUserInfo and MFTendto fields; the fields sent
		// replace the stored ones, the others stay. The answer names the profile's user id.
		api.user("mfsetuserinfo", c -> {
			JSONObject data;
			try {
				data = c.param("data") == null ? null : JSON.parseObject(c.param("data"));
			} catch (RuntimeException e) {
				data = null;
			}
			if (data == null || data.getJSONObject("info") == null) {
				return Reply.text(400, "data must hold an info object");
			}
			Profile p = m.mf.profiles.get(c.user.id);
			if (p == null) {
				p = m.mf.create(c.user);
			}
			copy(data.getJSONObject("info"), MakeFriends.INFO_KEYS, p.info);
			copy(data.getJSONObject("find"), MakeFriends.FIND_KEYS, p.find);
			return Json.o("userId", String.valueOf(c.user.id));
		});

		// The portrait of the caller's profile, sent as the multipart file "fdata".
		api.user("mfuploadportrait", c -> {
			Profile p = m.mf.profiles.get(c.user.id);
			byte[] bytes = c.upload();
			if (bytes == null || p == null) {
				return Json.o("Status", Json.o("Code", 1, "Desc", p == null ? "no make-friends profile" : "no image"));
			}
			Upload u = store.addUpload(c.user.id, bytes);
			p.portrait = "upload/" + u.id + "." + u.ext;
			String url = shapes.url(p.portrait);
			return Json.o("smallPortrait", url, "middlePortrait", url, "bigPortrait", url);
		});

		// The album of uid (the caller when none is named), newest first.
		api.user("mfgetalbum", c -> {
			Account target = c.param("uid") == null ? c.user : store.account(c.param("uid"));
			List<Object> out = new ArrayList<Object>();
			for (Photo photo : target == null ? new ArrayList<Photo>() : m.mf.albumOf(target.id)) {
				out.add(m.photo(photo));
			}
			return out;
		});

		// A photo for the caller's album, sent as the multipart file "fdata".
		api.user("mfuploadimage", c -> {
			byte[] bytes = c.upload();
			if (bytes == null) {
				return Json.o("Status", Json.o("Code", 1, "Desc", "no image"));
			}
			Photo photo = new Photo();
			photo.upload = store.addUpload(c.user.id, bytes);
			photo.owner = c.user.id;
			photo.time = photo.upload.time;
			m.mf.photos.add(photo);
			return m.photo(photo);
		});

		// Removes a photo (dataid) of the caller's album.
		api.user("mfremoveimage", c -> {
			for (Photo photo : m.mf.albumOf(c.user.id)) {
				if (photo.upload.id.equals(c.param("dataid"))) {
					m.mf.photos.remove(photo);
					return Json.o("Code", 200, "Desc", "ok");
				}
			}
			return Json.o("Code", -1, "Desc", "no such photo");
		});

		// The profiles of the other users (banned ones left out), at most count of them; svtime is
		// the server's time in seconds.
		api.user("mfgetrecommendlist", c -> {
			List<Object> users = new ArrayList<Object>();
			for (Profile p : m.mf.profiles.values()) {
				if (p.account != c.user && p.account.status != 4 && users.size() < c.intParam("count", 25)) {
					users.add(m.info(p));
				}
			}
			return Json.o("svtime", String.valueOf(System.currentTimeMillis() / 1000), "userlist", users,
					"Statuts", Json.o("Code", 200, "Desc", ""));
		});
	}

	private static void copy(JSONObject from, String[] keys, Map<String, String> to) {
		for (String key : keys) {
			if (from != null && from.get(key) != null) {
				to.put(key, from.getString(key));
			}
		}
	}

	/** F-MFUSER's info: the stored fields ("0" for a code never set), the portraits and the ids. */
	private Map<String, Object> info(Profile p) {
		Map<String, Object> out = Json.o("userId", String.valueOf(p.account.id));
		for (String key : MakeFriends.CODE_KEYS) {
			out.put(key, "0");
		}
		out.putAll(p.info);
		String portrait = shapes.url(p.portrait);
		out.put("smallPortrait", portrait);
		out.put("middlePortrait", portrait);
		out.put("bigPortrait", portrait);
		out.put("fuserId", String.valueOf(p.account.id));
		return out;
	}

	/** F-MFUSER's find: the stored fields; an age range never set is the app's unlimited one, 0 to 100. */
	private Map<String, Object> find(Profile p) {
		Map<String, Object> out = Json.o("flowage", "0", "fhighage", "100");
		out.putAll(p.find);
		return out;
	}

	/** F-MFPHOTO; every size is the one upload. */
	private Map<String, Object> photo(Photo photo) {
		String url = shapes.url("upload/" + photo.upload.id + "." + photo.upload.ext);
		return Json.o("id", photo.upload.id, "smallpic", url, "middlepic", url, "bigpic", url, "largepic", url,
				"time", Store.date(photo.time), "pic", url);
	}
}
