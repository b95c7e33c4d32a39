package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Call.Reply;
import stubserver.Store.Account;
import stubserver.Store.Upload;

/**
 * Part of the stand-in of the app's server (see StubServer): the users' profiles. updateprofile
 * renames the caller; updateportraitclient (the image as the body) and uploadbackgroundurl (the
 * multipart file "PicData" with source 0, or source N for the app's N-th built-in background and no
 * file) change the caller's portrait and background; getuserinfov2 gives one user (the path
 * argument) as the caller sees them: a private user's profile answers code -1 to strangers, a
 * banned one Statuts 40061, an unknown one 40062; addfavour records that the caller likes a user
 * (once; Store.favours), getfavourperson lists those who like the caller, newest first;
 * getuserpicturesmobile gives a user's uploaded pictures, newest first.
 */
public final class ProfileApi {
	/** One user liking another. */
	public static final class Favour {
		public long seq;
		public int from, to;
		public long time;
	}

	private ProfileApi() {
	}

	static void register(Api api, Store store, Shapes shapes) {
		// Refused: an empty name (code 1), a blocked word (-4).
		api.user("updateprofile", c -> {
			String nickname = c.param("nickname") == null ? "" : c.param("nickname").trim();
			if (nickname.isEmpty()) {
				return Shapes.refused(1, 0, "an empty nickname");
			}
			if (store.isBlocked(nickname)) {
				return Shapes.refused(-4, 0, "blocked word");
			}
			c.user.nickname = nickname;
			return Shapes.created(null, null);
		});

		api.user("updateportraitclient", c -> {
			byte[] bytes = c.upload();
			if (bytes == null) {
				return Shapes.refused(1, 0, "no image");
			}
			Upload u = store.addUpload(c.user.id, bytes);
			c.user.portrait = "upload/" + u.id + "." + u.ext;
			return Shapes.created("photo", shapes.photo(u));
		});

		api.user("uploadbackgroundurl", c -> {
			byte[] bytes = c.upload();
			int source = c.intParam("source", -1);
			if (source == 0 && bytes != null) {
				Upload u = store.addUpload(c.user.id, bytes);
				c.user.background = "upload/" + u.id + "." + u.ext;
			} else if (source > 0) {
				c.user.background = String.valueOf(source);
			} else {
				return Shapes.refused(1, 0, "no image");
			}
			return Shapes.created(null, null);
		});

		// F-FRIEND (FriendParser, fastjson): isfriend 2 when the caller has asked already.
		api.user("getuserinfov2", c -> {
			String id = c.paramOrArg("userid", "userId");
			if (id == null) {
				return Reply.text(400, "no user named");
			}
			Account a = store.account(id);
			if (a == null) {
				return Json.o("userId", id, "Statuts", Json.o("Code", 40062, "Desc", "no such user"));
			}
			Map<String, Object> friend = shapes.friend(a, c.user);
			if (a.status == 4) {
				friend.put("Statuts", Json.o("Code", 40061, "Desc", "banned"));
			} else if (!store.canSeeFeedsOf(c.user, a)) {
				friend.put("photos", new ArrayList<Object>());
				friend.put("code", -1);
			}
			if (Integer.valueOf(0).equals(friend.get("isfriend")) && requested(store, c.user.id, a.id)) {
				friend.put("isfriend", 2);
			}
			return friend;
		});

		// Refused: no such user (2001), oneself (1), liked already (2).
		api.user("addfavour", c -> {
			Account a = store.account(c.param("userid"));
			if (a == null || a.status == 4) {
				return Shapes.refused(2001, 0, "no such user");
			}
			if (a.id == c.user.id) {
				return Shapes.refused(1, 0, "that is you");
			}
			if (likes(store, c.user.id, a.id)) {
				return Shapes.refused(2, 0, "liked already");
			}
			Favour f = new Favour();
			f.seq = store.nextSeq();
			f.from = c.user.id;
			f.to = a.id;
			f.time = System.currentTimeMillis();
			store.favours.add(f);
			return Shapes.created(null, null);
		});

		// R-USERCOLL; an author's offset is the number of the like, the paging cursor.
		api.user("getfavourperson", c -> {
			List<Favour> mine = new ArrayList<Favour>();
			for (Favour f : store.favours) {
				if (f.to == c.user.id) {
					mine.add(0, f);
				}
			}
			List<Object> users = new ArrayList<Object>();
			for (Favour f : Store.page(mine, f -> f.seq, c.param("offset"), c.intParam("count", 28))) {
				Map<String, Object> author = shapes.author(store.accounts.get(f.from));
				author.put("offset", String.valueOf(f.seq));
				users.add(author);
			}
			return Json.o("totalcount", mine.size(), "users", users);
		});

		// R-PHOTOLIST of userid (the caller when none is named).
		api.user("getuserpicturesmobile", c -> {
			Account a = c.param("userid") == null ? c.user : store.account(c.param("userid"));
			List<Upload> uploads = a == null || !store.canSeeFeedsOf(c.user, a) ? new ArrayList<Upload>() : store.uploadsOf(a.id);
			List<Object> photos = new ArrayList<Object>();
			for (Upload u : Store.page(uploads, u -> u.seq, c.param("offset"), c.intParam("count", 25))) {
				photos.add(shapes.photo(u));
			}
			return Json.o("totalcount", uploads.size(), "photos", photos);
		});
	}

	/** The number of users who like the account. */
	static int favourCount(Store store, int id) {
		int n = 0;
		for (Favour f : store.favours) {
			if (f.to == id) {
				n++;
			}
		}
		return n;
	}

	static boolean likes(Store store, int from, int to) {
		for (Favour f : store.favours) {
			if (f.from == from && f.to == to) {
				return true;
			}
		}
		return false;
	}

	private static boolean requested(Store store, int from, int to) {
		for (Store.FriendRequest r : store.friendRequests) {
			if (r.from == from && r.to == to) {
				return true;
			}
		}
		return false;
	}
}
