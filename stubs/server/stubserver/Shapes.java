package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store.Account;
import stubserver.Store.Comment;
import stubserver.Store.Feed;
import stubserver.Store.School;
import stubserver.Store.Upload;

/**
 * Part of the stand-in of the app's server (see StubServer): the JSON shapes of the stored things,
 * as the client's parsers read them (gaps/network.md 4.1: R-AUTHOR, R-PHOTO, R-FEED, R-COMMENT,
 * R-FRIEND, R-USERSCHOOL, R-POSTRESULT). Key order and strings versus numbers follow those parsers.
 */
final class Shapes {
	private final String base;
	private final Store store;

	Shapes(String base, Store store) {
		this.base = base;
		this.store = store;
	}

	/** An absolute URL for a path relative to the server; absolute URLs pass unchanged. */
	String url(String path) {
		return path == null || path.startsWith("http://") || path.startsWith("https://") ? path : base + path;
	}

	Map<String, Object> author(Account a) {
		return Json.o("id", a.id, "name", a.nickname, "offset", String.valueOf(a.id), "portrait", url(a.portrait),
				"nownation", a.nation, "nowpro", a.province, "nowcity", a.city, "introduction", a.introduction,
				"gender", a.gender);
	}

	/** An uploaded image as a photo; all sizes are served from the one upload. */
	Map<String, Object> photo(Upload u) {
		String url = url("upload/" + u.id + "." + u.ext);
		return Json.o("id", u.id, "offset", u.id, "title", "", "summary", "", "thumbnail", url + "?size=thumbnail",
				"permalink", url, "large_image", url, "image_flow", url + "?size=flow", "image_wap", url + "?size=wap",
				"author", author(store.accounts.get(u.owner)));
	}

	/** The photo of a feed, from the image URLs the app sent with it. */
	private Map<String, Object> feedPhoto(Feed f) {
		String large = f.image.get("image_url");
		return Json.o("id", uploadIdOf(large), "title", "", "summary", "", "thumbnail", f.image.get("image_thumbnail"),
				"permalink", f.image.get("image_permalink"), "large_image", large, "image_flow", f.image.get("image_flow"),
				"image_wap", f.image.get("image_wap"), "author", author(f.author));
	}

	private String uploadIdOf(String url) {
		if (url != null && url.startsWith(base + "upload/")) {
			String name = url.substring((base + "upload/").length());
			return name.replaceAll("[.?].*", "");
		}
		return null;
	}

	/** R-FEED; "category" comes before "object". A deleted feed keeps its place with status 2 and no object. */
	Map<String, Object> feed(Feed f) {
		List<Comment> comments = store.commentsOf(f);
		long lastAt = comments.isEmpty() ? f.time : comments.get(comments.size() - 1).time;
		int forwards = store.feedsWhere(other -> other.origin == f).size();
		Object object = null;
		if (!f.deleted) {
			if ("status:publish".equals(f.category)) {
				object = Json.o("summary", f.text, "photo", f.image.isEmpty() ? null : feedPhoto(f));
			} else if (f.origin != null) {
				object = feed(f.origin);
			}
		}
		String[] point = f.location == null ? null : f.location.split(",");
		return Json.o("feedId", String.valueOf(f.seq), "author", author(f.author), "verb", "post",
				"category", f.category, "published", Store.date(f.time), "lastAtTime", Store.date(lastAt),
				"object", object, "summary", f.deleted ? null : f.text,
				"source", f.source == null ? null : Json.o("title", f.source, "permalink", "", "icon", "", "sourceId", 1),
				"commentCount", comments.size(), "forwardCount", forwards, "favourCount", f.likes.size(),
				"status", f.deleted ? 2 : 1, "offset", String.valueOf(f.seq),
				"xpoint", point != null && point.length == 2 ? point[1].trim() : null,
				"ypoint", point != null && point.length == 2 ? point[0].trim() : null, "notes", f.notes);
	}

	List<Object> feeds(List<Feed> list) {
		List<Object> out = new ArrayList<Object>();
		for (Feed f : list) {
			out.add(feed(f));
		}
		return out;
	}

	Map<String, Object> comment(Comment c) {
		return Json.o("commentId", c.seq, "feedId", String.valueOf(c.feed.seq), "userId", String.valueOf(c.author.id),
				"userName", c.author.nickname, "userPortrait", url(c.author.portrait), "publishTime", Store.date(c.time),
				"offset", String.valueOf(c.seq), "content", c.text);
	}

	/** R-FRIEND of an account as the viewer sees it (isfriend, isfavour relative to the viewer). */
	Map<String, Object> friend(Account a, Account viewer) {
		List<Object> photos = new ArrayList<Object>();
		for (Upload u : store.uploadsOf(a.id)) {
			if (photos.size() < 10) {
				photos.add(photo(u));
			}
		}
		boolean isFriend = viewer != null && viewer.id != a.id && store.areFriends(viewer.id, a.id);
		return Json.o("userId", String.valueOf(a.id), "nickname", a.nickname, "name", a.nickname,
				"portrait", url(a.portrait), "portraitTiny", url(a.portrait), "message", a.introduction,
				"mfuserid", store.makeFriends.profiles.containsKey(a.id) ? String.valueOf(a.id) : "", "gender", a.gender,
				"isfavour", viewer != null && ProfileApi.likes(store, viewer.id, a.id) ? 1 : 0,
				"favourcount", ProfileApi.favourCount(store, a.id), "userbackgroundurl", background(a),
				"isfriend", isFriend ? 1 : 0, "nowcity", a.city, "nowpro", a.province, "nownation", a.nation,
				"birthday", a.birthday, "photos", photos);
	}

	/** The background's URL, or the number of one of the app's built-in backgrounds (uploadbackgroundurl). */
	String background(Account a) {
		return a.background != null && a.background.matches("\\d+") ? a.background : url(a.background);
	}

	/** R-USERSCHOOL; a user without a school gets an empty schoolCode. */
	Map<String, Object> userSchool(Account a) {
		School s = a.school == null ? null : store.schools.get(a.school);
		Map<String, Object> out = Json.o("userId", String.valueOf(a.id), "username", a.nickname,
				"profileUrl", url(a.portrait), "userBackgroundUrl", background(a), "portrait", url(a.portrait),
				"schoolCode", s == null ? "" : s.code);
		if (s != null) {
			out.put("schoolName", s.name);
			out.put("schoolflagurl", url("img/school/" + s.code + ".png"));
			out.put("location", s.location);
			out.put("schoolBackgroundUrl", url("img/schoolbg/" + s.code + ".png"));
		}
		return out;
	}

	/** R-POSTRESULT of a success, with the payload under its key (or none). */
	static Map<String, Object> created(String payloadKey, Object payload) {
		Map<String, Object> out = Json.o("created", "true", "code", "0", "message", "ok", "servercode", "0");
		if (payloadKey != null && payload != null) {
			out.put(payloadKey, payload);
		}
		return out;
	}

	/** R-POSTRESULT of a refusal: code -2 = already deleted, -4 = blocked word; servercode 503 = repeated text. */
	static Map<String, Object> refused(int code, int serverCode, String message) {
		return Json.o("created", "false", "code", String.valueOf(code), "message", message,
				"servercode", String.valueOf(serverCode));
	}

	/** E2: an error object that the JsonReader parsers turn into ApiException2(code, desc). */
	static Map<String, Object> error(int code, String desc) {
		return Json.o("Error", Json.o("ErrorCode", code, "ErrorDesc", desc));
	}
}
