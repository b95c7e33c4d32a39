package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Call.Reply;
import stubserver.Store.Account;
import stubserver.Store.Comment;
import stubserver.Store.Feed;
import stubserver.Store.School;
import stubserver.Store.Upload;

/**
 * Part of the stand-in of the app's server (see StubServer): the API under api/user/{key}.json, one
 * handler per key. A key registered with {@link #user} needs a valid oauth_token (401 otherwise);
 * one registered with {@link #open} answers with or without one (c.user is then null). Unknown keys
 * answer 404. GET and POST are accepted for every key. Each job adds its endpoints here, in a
 * register method of its own called from the constructor.
 */
final class Api {
	/** A handler: returns a JSON value (Map, List, ...) or a Reply. */
	interface Endpoint {
		Object handle(Call c) throws Exception;
	}

	/**
	 * The navigation version that notification announces; a client whose stored version is lower
	 * fetches clientnavigation and from then on sends the path argument of these keys.
	 */
	static final String NAVIGATION_VERSION = "2099010100";
	/** The keys whose PrinofenApi method formats an argument into the path ({userid} template). */
	static final String[] PATH_ARG_KEYS = { "addbuddymobile", "buddy", "buddyinvitemobile", "buddyrequestmobile",
			"ckey", "circlemylist", "circlerecommendlist", "feedcomment", "feedforward", "feedone", "feedstatusclient",
			"getuserinfo", "getuserinfov2", "mfgetuserinfo", "pagefavour", "updatecomment", "updateportraitclient",
			"updateprofile", "userfeedmobile", "userfeedmobilev2" };

	private final Store store;
	private final Shapes shapes;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final Map<String, Boolean> needsUser = new HashMap<String, Boolean>();

	Api(Store store, Shapes shapes) {
		this.store = store;
		this.shapes = shapes;
		registerAccount();
		registerFeeds();
		SchoolApi.register(this, store, shapes);
		PageApi.register(this, store, shapes);
		MfApi.register(this, store, shapes);
		ChatApi.register(this, store, shapes);
		CircleApi.register(this, store, shapes);
		NoticeApi.register(this, store, shapes);
		FeedApi.register(this, store, shapes);
		PublishApi.register(this, store, shapes);
		ProfileApi.register(this, store, shapes);
		FriendApi.register(this, store, shapes);
	}

	void user(String key, Endpoint endpoint) {
		endpoints.put(key, endpoint);
		needsUser.put(key, true);
	}

	void open(String key, Endpoint endpoint) {
		endpoints.put(key, endpoint);
		needsUser.put(key, false);
	}

	Reply dispatch(Call c) throws Exception {
		Endpoint endpoint = c.key == null ? null : endpoints.get(c.key);
		if (endpoint == null) {
			return Reply.text(404, "unknown key");
		}
		c.user = store.accountByToken(c.auth.get("oauth_token"));
		if (needsUser.get(c.key) && c.user == null) {
			return Reply.text(401, "a valid oauth_token is needed");
		}
		Object result = endpoint.handle(c);
		return result instanceof Reply ? (Reply) result : Reply.json(result);
	}

	// ---------------------------------------------------------------- login, account, config

	private void registerAccount() {
		// xAuth: the credentials come in the OAuth header; the answer is a form body without a
		// trailing newline, with exactly these keys in this order.
		open("access_token", c -> {
			Account a = store.accountByName(c.auth.get("x_auth_username"));
			if (a == null || !a.password.equals(c.auth.get("x_auth_password"))) {
				return Reply.text(401, "wrong user name or password");
			}
			if (a.status == 4) {
				return Reply.text(200, "userid=&oauth_token=&oauth_token_secret=&displayname=&status=4");
			}
			String token = store.newToken();
			store.tokens.put(token, a.id);
			return Reply.text(200, "userid=" + a.id + "&oauth_token=" + token + "&oauth_token_secret="
					+ store.newToken() + "&displayname=" + URLEncoder.encode(a.nickname, StandardCharsets.UTF_8)
					+ "&status=" + a.status);
		});

		// The unread counts of the caller, counted from what is stored; anonymous callers get zeros.
		open("notification", c -> {
			int feeds = 0, comments = 0, mentions = 0, invites = 0, replies = 0;
			if (c.user != null) {
				Account me = c.user;
				for (Feed f : store.feedsWhere(other -> other.author != me)) {
					if (f.seq > me.seenFeed && store.areFriends(me.id, f.author.id)) {
						feeds++;
					}
				}
				// What the lists of the "about me" screen hold that came since they were last read.
				comments = NoticeApi.unreadComments(store, me);
				mentions = NoticeApi.unreadMentions(store, me);
				replies = NoticeApi.unreadReplies(store, me);
				for (Store.FriendRequest r : store.friendRequests) {
					if (r.to == me.id) {
						invites++;
					}
				}
			}
			// The chat count: ChatApi's messages not yet given to the caller; circle invitations: CircleApi.
			return Json.o("statusMessage", Json.o("new_at_count", mentions, "new_friend_invite_count", invites,
					"new_comment_count", comments, "new_feed_count", feeds, "mf_unreadmsg_count", c.user == null ? 0 : store.chats.unread(c.user.id),
					"groupNotifyCount", replies, "new_circle_invite_notify_count", store.circles.pendingCount(c.user)),
					"domain", "", "version", NAVIGATION_VERSION);
		});

		// Path templates for the keys that carry an argument, for clients older than NAVIGATION_VERSION.
		open("clientnavigation", c -> {
			List<Object> apis = new ArrayList<Object>();
			if (c.intParam("version", 0) < Integer.parseInt(NAVIGATION_VERSION)) {
				for (String key : PATH_ARG_KEYS) {
					apis.add(Json.o("ApiName", key, "ApiUri", "api/user/" + key + "/{userid}.json"));
				}
			}
			return Json.o("ApiData", apis);
		});

		open("getmobileconfig", c -> Json.o("versionCode", store.mobileConfig.get("versionCode"),
				"versionUrl", shapes.url(store.mobileConfig.get("versionUrl")),
				"versionLog", store.mobileConfig.get("versionLog")));

		// The caller's own profile (the path argument is the caller's id).
		user("getuserinfo", c -> shapes.friend(c.user, c.user));

		open("getuserschoolinfomobile", c -> {
			Account a = c.param("userId") != null ? store.account(c.param("userId")) : c.user;
			if (a == null) {
				return c.user == null ? Reply.text(401, "a valid oauth_token is needed")
						: Shapes.error(2001, "no such user");
			}
			return shapes.userSchool(a);
		});

		user("addschoolinfo", c -> {
			School s = c.param("code") == null ? null : store.schools.get(c.param("code"));
			if (s == null) {
				return Shapes.refused(1, 0, "no such school");
			}
			c.user.school = s.code;
			return Shapes.created(null, null);
		});
	}

	// ---------------------------------------------------------------- feeds, photos, comments

	private void registerFeeds() {
		// The feeds of one user (the path argument or userId; the caller by default). A private
		// user's feeds answer Statuts -1 to strangers. offset is the id of the last feed held:
		// the page holds older ones (predicate is not needed for that and is not read).
		user("userfeedmobile", c -> {
			Account target = c.paramOrArg("userId") == null ? c.user : store.account(c.paramOrArg("userId"));
			if (target == null) {
				return Shapes.error(2001, "no such user");
			}
			if (!store.canSeeFeedsOf(c.user, target)) {
				return Json.o("Statuts", Json.o("Code", -1, "Desc", "permission denied"));
			}
			List<Feed> list = store.feedsWhere(f -> f.author == target);
			return Json.o("feeds", shapes.feeds(Store.page(list, f -> f.seq, c.param("offset"), c.intParam("count", 20))));
		});

		// The caller's timeline: own feeds and friends' feeds. Reading its first page marks
		// friends' feeds as seen (new_feed_count).
		user("userfeedmobilev2", c -> {
			Account me = c.user;
			List<Feed> list = store.feedsWhere(f -> f.author == me || store.areFriends(me.id, f.author.id));
			if (c.param("offset") == null && !list.isEmpty()) {
				me.seenFeed = Math.max(me.seenFeed, list.get(0).seq);
			}
			return Json.o("feeds", shapes.feeds(Store.page(list, f -> f.seq, c.param("offset"), c.intParam("count", 20))));
		});

		user("feedone", c -> {
			Feed f = c.arg == null ? null : store.feed(c.arg);
			if (f == null || !store.canSeeFeedsOf(c.user, f.author)) {
				return Shapes.error(2001, "no such feed");
			}
			return shapes.feed(f);
		});

		// Publishes a status. Refused: empty (code 1), a blocked word (-4), the same text as the
		// author's last feed (servercode 503).
		user("feedstatusclient", c -> {
			String text = PublishApi.linkMentions(store, c.params.getOrDefault("feedcontent", ""));
			if (text.trim().isEmpty() && c.param("image_url") == null) {
				return Shapes.refused(1, 0, "nothing to publish");
			}
			if (store.isBlocked(text)) {
				return Shapes.refused(-4, 0, "blocked word");
			}
			List<Feed> mine = store.feedsWhere(f -> f.author == c.user);
			if (!mine.isEmpty() && text.equals(mine.get(0).text) && c.param("image_url") == null) {
				return Shapes.refused(0, 503, "repeated content");
			}
			Feed f = new Feed();
			f.seq = store.nextSeq();
			f.author = c.user;
			f.category = "status:publish";
			f.text = text;
			for (String k : new String[] { "image_url", "image_thumbnail", "image_permalink", "image_flow", "image_wap" }) {
				if (c.param(k) != null) {
					f.image.put(k, c.param(k));
				}
			}
			f.location = c.param("location");
			f.notes = c.param("description");
			f.school = c.param("code");
			f.source = c.header("Operating-System");
			f.time = System.currentTimeMillis();
			store.feeds.add(f);
			return Shapes.created("feed", shapes.feed(f));
		});

		// An image sent as the body (raw or multipart): stored and served back under its URL.
		user("photo", c -> {
			byte[] bytes = c.upload();
			if (bytes == null) {
				return Shapes.refused(1, 0, "no image");
			}
			Upload u = store.addUpload(c.user.id, bytes);
			return Shapes.created("photo", shapes.photo(u));
		});

		// The comments of a feed (path argument), newest first; offset = id of the last one held.
		user("feedcomment", c -> {
			Feed f = c.arg == null ? null : store.feed(c.arg);
			if (f == null) {
				return Reply.text(400, "no such feed");
			}
			List<Comment> list = store.commentsOf(f);
			Collections.reverse(list);
			List<Object> out = new ArrayList<Object>();
			for (Comment k : Store.page(list, k -> k.seq, c.param("offset"), c.intParam("count", 20))) {
				out.add(shapes.comment(k));
			}
			return out;
		});

		user("updatecomment", c -> {
			Feed f = store.feed(String.valueOf(c.paramOrArg("feedid")));
			String text = PublishApi.linkMentions(store, c.params.getOrDefault("content", ""));
			if (f == null || f.deleted) {
				return Shapes.refused(-2, 0, "the feed was deleted");
			}
			if (text.trim().isEmpty()) {
				return Shapes.refused(1, 0, "nothing to publish");
			}
			if (store.isBlocked(text)) {
				return Shapes.refused(-4, 0, "blocked word");
			}
			Comment k = new Comment();
			k.seq = store.nextSeq();
			k.feed = f;
			k.author = c.user;
			k.text = text;
			k.time = System.currentTimeMillis();
			store.comments.add(k);
			return Shapes.created("comment", shapes.comment(k));
		});

		// Only the author may delete a feed; a deleted feed answers feedone with status 2.
		user("feeddelete", c -> {
			Feed f = store.feed(String.valueOf(c.param("feedid")));
			if (f == null || f.deleted) {
				return Shapes.refused(-2, 0, "the feed was deleted");
			}
			if (f.author != c.user) {
				return Shapes.refused(1, 0, "not the author");
			}
			f.deleted = true;
			return Shapes.created(null, null);
		});
	}
}
