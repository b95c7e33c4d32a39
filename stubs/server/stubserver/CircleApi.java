package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Call.Reply;
import stubserver.Circles.Circle;
import stubserver.Circles.Invitation;
import stubserver.Circles.Post;
import stubserver.Store.Account;
import stubserver.Store.Comment;
import stubserver.Store.Feed;
import stubserver.Store.Upload;

/**
 * Part of the stand-in of the app's server (see StubServer): the circle endpoints (circle*), on the
 * data of Store.circles. Shapes as the client's parsers read them (gaps/network.md 4.1: F-CIRCLE,
 * F-MEMBERLIST, F-CIRCLEPHOTO, F-INVITES, R-CIRCLE, R-CIRCLEFEED, R-STATUS); the answer codes are
 * those the client's screens tell apart.
 */
final class CircleApi {
	private final Store store;
	private final Shapes shapes;
	private final Circles data;

	private CircleApi(Store store, Shapes shapes) {
		this.store = store;
		this.shapes = shapes;
		this.data = store.circles;
	}

	static void register(Api api, Store store, Shapes shapes) {
		new CircleApi(store, shapes).register(api);
	}

	private void register(Api api) {
		// The caller's friends, R-FRIEND (the friend picker of the circle invitation reads them).
		api.user("buddy", c -> {
			List<Object> out = new ArrayList<Object>();
			for (Account a : store.friendsOf(c.user.id)) {
				out.add(shapes.friend(a, c.user));
			}
			return out;
		});

		// The caller's circles (member or owner), the most recently active first.
		api.user("circlemylist", c -> {
			List<Object> out = new ArrayList<Object>();
			for (Circle k : byActivity()) {
				if (k.members.containsKey(c.user.id)) {
					out.add(circle(k, c.user, false));
				}
			}
			return out;
		});

		// The circles the caller is not in, the largest first.
		api.user("circlerecommendlist", c -> {
			List<Circle> list = new ArrayList<Circle>();
			for (Circle k : byActivity()) {
				if (!k.members.containsKey(c.user.id)) {
					list.add(k);
				}
			}
			list.sort((a, b) -> b.members.size() - a.members.size());
			List<Object> out = new ArrayList<Object>();
			for (Circle k : list) {
				out.add(circle(k, c.user, false));
			}
			return out;
		});

		// Refused: an empty name (code 0), a blocked word (-4).
		api.user("circlecreate", c -> {
			String title = c.param("title") == null ? "" : c.param("title").trim();
			if (title.isEmpty()) {
				return status(0, "a name is needed");
			}
			if (store.isBlocked(title)) {
				return status(-4, "blocked word");
			}
			Circle k = data.create(c.user, title);
			k.address = c.params.getOrDefault("address", "");
			k.longitude = c.params.getOrDefault("longitude", "");
			k.latitude = c.params.getOrDefault("latitude", "");
			return circle(k, c.user, false);
		});

		api.user("circledetail", c -> {
			Circle k = data.circle(c.param("circleId"));
			return k == null ? Reply.text(404, "no such circle") : circle(k, c.user, true);
		});

		// -1 no such circle, -2 already a member, -3 full.
		api.user("circlejoin", c -> {
			Circle k = data.circle(c.param("circleId"));
			if (k == null) {
				return status(-1, "no such circle");
			}
			if (k.members.containsKey(c.user.id)) {
				return status(-2, "already a member");
			}
			if (k.members.size() >= Circles.MAX_MEMBERS) {
				return status(-3, "the circle is full");
			}
			data.addMember(k, c.user.id);
			return status(200, "ok");
		});

		// A member leaves; the owner can only dissolve.
		api.user("circleexit", c -> {
			Circle k = data.circle(c.param("circleId"));
			if (k == null || !k.members.containsKey(c.user.id) || k.owner == c.user) {
				return status(0, "not a member, or the owner");
			}
			k.members.remove(c.user.id);
			return status(200, "ok");
		});

		api.user("circledissolve", c -> {
			Circle k = data.circle(c.param("circleId"));
			if (k == null || k.owner != c.user) {
				return status(0, "only the owner dissolves a circle");
			}
			k.dissolved = true;
			return status(200, "ok");
		});

		// Pages of 20 members (page 1 first); memberIds names them all, and is empty for a circle
		// that no longer exists.
		api.user("circlememberlist", c -> {
			Circle k = data.circle(c.param("circleId"));
			if (k == null) {
				return Json.o("memberIds", "", "memberList", new ArrayList<Object>());
			}
			List<Object> page = new ArrayList<Object>();
			int from = (Math.max(1, c.intParam("page", 1)) - 1) * 20;
			List<Integer> ids = new ArrayList<Integer>(k.members.keySet());
			for (int i = from; i < ids.size() && i < from + 20; i++) {
				page.add(member(k, ids.get(i)));
			}
			return Json.o("memberIds", joinIds(k), "memberList", page);
		});

		// Only the owner removes members, and not himself.
		api.user("circleremovemember", c -> {
			Circle k = data.circle(c.param("circleId"));
			Account target = store.account(c.param("removeUserId"));
			if (k == null || k.owner != c.user || target == null || target == c.user
					|| !k.members.containsKey(target.id)) {
				return status(0, "not removed");
			}
			k.members.remove(target.id);
			return status(200, "ok");
		});

		// A member invites accounts that are not members yet. 1 no such circle, 2 more than 199 at once.
		api.user("circleinvitefriends", c -> {
			Circle k = data.circle(c.param("circleId"));
			if (k == null) {
				return status(1, "no such circle");
			}
			if (!k.members.containsKey(c.user.id)) {
				return status(0, "not a member");
			}
			String[] ids = c.param("friendIds") == null ? new String[0] : c.param("friendIds").split(",");
			if (ids.length > Circles.MAX_MEMBERS - 1) {
				return status(2, "too many at once");
			}
			for (String id : ids) {
				Account a = store.account(id);
				if (a == null || k.members.containsKey(a.id)) {
					continue;
				}
				Invitation v = data.pending(k, a.id);
				if (v == null) {
					v = new Invitation();
					v.circle = k;
					v.invitee = a.id;
					v.code = store.newToken();
					v.time = System.currentTimeMillis();
					data.invitations.add(v);
				}
				if (!v.inviters.contains(c.user.id)) {
					v.inviters.add(c.user.id);
				}
			}
			return status(200, "ok");
		});

		// The owner changes the name, the description or the place (keyValueJson).
		api.user("circleupdate", c -> {
			Circle k = data.circle(c.param("circleId"));
			JSONObject values = c.param("keyValueJson") == null ? null : JSON.parseObject(c.param("keyValueJson"));
			if (k == null || k.owner != c.user || values == null) {
				return status(0, "not changed");
			}
			for (String key : values.keySet()) {
				String value = values.getString(key) == null ? "" : values.getString(key);
				if (key.equalsIgnoreCase("TeamName")) {
					if (value.trim().isEmpty() || store.isBlocked(value)) {
						return status(0, "not a name");
					}
					k.name = value.trim();
				} else if (key.equalsIgnoreCase("TeamDescription")) {
					k.description = value;
				} else if (key.equalsIgnoreCase("Address")) {
					k.address = value;
				} else if (key.equalsIgnoreCase("Latitude")) {
					k.latitude = value;
				} else if (key.equalsIgnoreCase("Longitude")) {
					k.longitude = value;
				}
			}
			return status(200, "ok");
		});

		// The owner uploads a logo; a refusal carries "statuts", a success does not.
		api.user("circleupdateportrait", c -> {
			Circle k = data.circle(c.param("circleId"));
			byte[] bytes = c.upload();
			if (k == null || k.owner != c.user || bytes == null) {
				return Json.o("statuts", Json.o("Code", 0, "Desc", "not changed"));
			}
			Upload u = store.addUpload(c.user.id, bytes);
			k.logo = "upload/" + u.id + "." + u.ext;
			return Json.o("teamBigImageUrl", shapes.url(k.logo), "teamMiddleImageUrl", shapes.url(k.logo) + "?size=middle",
					"teamSmallImageUrl", shapes.url(k.logo) + "?size=small");
		});

		// The caller's invitations, newest first, in pages (page 1 first).
		api.user("circleinvitationlist", c -> {
			List<Invitation> list = data.invitationsTo(c.user.id);
			int count = Math.max(1, c.intParam("count", 20));
			int from = (Math.max(1, c.intParam("page", 1)) - 1) * count;
			List<Object> out = new ArrayList<Object>();
			for (int i = from; i < list.size() && i < from + count; i++) {
				out.add(invitation(list.get(i), c.user));
			}
			return out;
		});

		// 2 already a member, 3 the circle is full, 4 no such invitation, 5 no such circle.
		api.user("circleacceptinvitation", c -> {
			Circle k = data.circle(c.param("circleId"));
			if (k == null) {
				return status(5, "no such circle");
			}
			Invitation v = data.pending(k, c.user.id);
			if (v == null || c.param("inviteCode") == null || !c.param("inviteCode").equals(v.code)
					|| !v.inviters.contains(c.intParam("inviterId", 0))) {
				return status(4, "no such invitation");
			}
			if (k.members.containsKey(c.user.id)) {
				v.status = 1;
				return status(2, "already a member");
			}
			if (k.members.size() >= Circles.MAX_MEMBERS) {
				return status(3, "the circle is full");
			}
			v.status = 1;
			data.addMember(k, c.user.id);
			return status(200, "ok");
		});

		// circleIds: "12, 34"; 4 when none of them has a pending invitation.
		api.user("circleignoreinvitation", c -> {
			int ignored = 0;
			for (String id : c.param("circleIds") == null ? new String[0] : c.param("circleIds").split(",")) {
				Circle k = data.circle(id);
				Invitation v = k == null ? null : data.pending(k, c.user.id);
				if (v != null) {
					v.status = 2;
					ignored++;
				}
			}
			return ignored == 0 ? status(4, "no such invitation") : status(200, "ok");
		});

		// A member posts text and/or a photo. The post is backed by a feed (kept out of the
		// timelines) whose id the app uses for the comments. The payload is the circle (R-CIRCLE).
		api.user("circlepublishfeed", c -> {
			Circle k = data.circle(c.param("circleId"));
			String text = c.params.getOrDefault("content", "");
			if (k == null || !k.members.containsKey(c.user.id)) {
				return Shapes.refused(1, 0, "not a member");
			}
			if (text.trim().isEmpty() && c.param("imageUrl") == null) {
				return Shapes.refused(1, 0, "nothing to publish");
			}
			if (store.isBlocked(text)) {
				return Shapes.refused(-4, 0, "blocked word");
			}
			Feed f = new Feed();
			f.seq = store.nextSeq();
			f.author = c.user;
			f.category = "status:publish";
			f.text = text;
			f.inCircle = true;
			f.time = System.currentTimeMillis();
			String[][] keys = { { "imageUrl", "image_url" }, { "imageThumbnail", "image_thumbnail" },
					{ "imagePermalink", "image_permalink" }, { "imageBig", "image_flow" }, { "imageWap", "image_wap" } };
			for (String[] key : keys) {
				if (c.param(key[0]) != null) {
					f.image.put(key[1], c.param(key[0]));
				}
			}
			store.feeds.add(f);
			Post p = new Post();
			p.id = store.nextSeq();
			p.circle = k;
			p.author = c.user;
			p.text = text;
			p.image = c.param("imageUrl");
			p.thumbnail = c.param("imageThumbnail");
			p.publishType = c.intParam("publishType", 0);
			p.feed = f;
			p.time = f.time;
			data.posts.add(p);
			k.lastActive = p.time;
			return Shapes.created("feed", circleOfPost(k, c.user));
		});

		// The posts of a circle, newest first, in pages (page 1 first).
		api.user("circlefeedlist", c -> {
			Circle k = data.circle(c.param("circleId"));
			if (k == null) {
				return Reply.text(404, "no such circle");
			}
			List<Post> list = data.postsOf(k);
			int count = Math.max(1, c.intParam("count", 20));
			int from = (Math.max(1, c.intParam("page", 1)) - 1) * count;
			List<Object> out = new ArrayList<Object>();
			for (int i = from; i < list.size() && i < from + count; i++) {
				out.add(post(list.get(i)));
			}
			return out;
		});

		// The author or the circle's owner deletes a post (publishId), and the feed behind it.
		api.user("circledeletefeed", c -> {
			Post p = data.post(c.param("publishId"));
			if (p == null || p.deleted || !String.valueOf(p.circle.id).equals(c.param("circleId"))
					|| (p.author != c.user && p.circle.owner != c.user)) {
				return status(0, "not deleted");
			}
			p.deleted = true;
			p.feed.deleted = true;
			return status(200, "ok");
		});

		// A member comments on a post; the comment is stored on the post's feed (feedId).
		api.user("circlepublishcomment4feed", c -> {
			Post p = data.post(c.param("publishId"));
			String text = c.params.getOrDefault("content", "");
			if (p == null || p.deleted || !String.valueOf(p.feed.seq).equals(c.param("feedId"))
					|| !p.circle.members.containsKey(c.user.id) || text.trim().isEmpty()) {
				return status(0, "not published");
			}
			if (store.isBlocked(text)) {
				return status(-4, "blocked word");
			}
			Comment k = new Comment();
			k.seq = store.nextSeq();
			k.feed = p.feed;
			k.author = c.user;
			k.text = text;
			k.time = System.currentTimeMillis();
			store.comments.add(k);
			p.circle.lastActive = k.time;
			return status(200, "ok");
		});
	}

	/** The live circles, the most recently active first. */
	private List<Circle> byActivity() {
		List<Circle> list = new ArrayList<Circle>();
		for (Circle k : data.circles) {
			if (!k.dissolved) {
				list.add(k);
			}
		}
		list.sort((a, b) -> Long.compare(b.lastActive, a.lastActive));
		return list;
	}

	private static String joinIds(Circle k) {
		StringBuilder sb = new StringBuilder();
		for (Integer id : k.members.keySet()) {
			sb.append(sb.length() == 0 ? "" : ",").append(id);
		}
		return sb.toString();
	}

	/** R-STATUS. */
	private static Map<String, Object> status(int code, String desc) {
		return Json.o("Statuts", Json.o("Code", String.valueOf(code), "Desc", desc));
	}

	private Map<String, Object> author(Account a) {
		String portrait = shapes.url(a.portrait);
		return Json.o("userId", String.valueOf(a.id), "nickname", a.nickname, "gender", String.valueOf(a.gender),
				"portraitMiddle", portrait, "portraitTiny", portrait, "portraitLarge", portrait);
	}

	/** F-CIRCLE as the viewer sees it; with the members for the detail. */
	private Map<String, Object> circle(Circle k, Account viewer, boolean withMembers) {
		String logo = shapes.url(k.logo);
		Map<String, Object> out = Json.o("TeamId", String.valueOf(k.id), "IsAdmin", k.owner == viewer ? 1 : 0,
				"TeamName", k.name, "TeamBigImageUrl", logo, "TeamMiddleImageUrl", logo + "?size=middle",
				"TeamSmallImageUrl", logo + "?size=small", "TeamCreateUserId", String.valueOf(k.owner.id),
				"TeamTypeId", 1, "TeamStatusType", 0, "TeamMemberCount", k.members.size(),
				"TeamPublishCount", data.postsOf(k).size(), "TeamDescription", k.description,
				"LaterDateTime", Store.date(k.lastActive), "IsMember", k.members.containsKey(viewer.id) ? 1 : 0,
				"author", author(k.owner), "address", k.address, "longitude", k.longitude, "latitude", k.latitude,
				"memberIds", joinIds(k));
		if (withMembers) {
			List<Object> members = new ArrayList<Object>();
			for (Integer id : k.members.keySet()) {
				members.add(member(k, id));
			}
			out.put("memberList", members);
		}
		return out;
	}

	/** R-CIRCLE (CircleParser2): numbers as strings, the owner under "Author". */
	private Map<String, Object> circleOfPost(Circle k, Account viewer) {
		String logo = shapes.url(k.logo);
		return Json.o("TeamId", String.valueOf(k.id), "IsAdmin", k.owner == viewer ? "1" : "0", "TeamName", k.name,
				"TeamBigImageUrl", logo, "TeamMiddleImageUrl", logo + "?size=middle", "TeamSmallImageUrl",
				logo + "?size=small", "TeamCreateUserId", String.valueOf(k.owner.id), "TeamTypeId", "1",
				"TeamStatusType", "0", "TeamMemberCount", String.valueOf(k.members.size()), "TeamDescription",
				k.description, "IsMember", k.members.containsKey(viewer.id) ? "1" : "0", "LaterDateTime",
				Store.date(k.lastActive), "Author", author(k.owner));
	}

	/** F-MEMBER. */
	private Map<String, Object> member(Circle k, int id) {
		Account a = store.accounts.get(id);
		return Json.o("Id", id, "UserId", String.valueOf(id), "TeamId", String.valueOf(k.id), "IsAdmin",
				k.owner.id == id ? 1 : 0, "CreateDateTime", Store.date(k.members.get(id)), "ClassCode", 0, "IsQuit", 0,
				"gender", a.gender, "nickname", a.nickname, "province", a.province, "portrait", shapes.url(a.portrait));
	}

	/** R-CIRCLEFEED. */
	private Map<String, Object> post(Post p) {
		return Json.o("Id", String.valueOf(p.id), "TeamId", String.valueOf(p.circle.id), "PublishContent", p.text,
				"PublishImageUrl", p.image == null ? "" : p.image, "PublishThumbnailUrl",
				p.thumbnail == null ? "" : p.thumbnail, "PublishType", String.valueOf(p.publishType), "PublishUserId",
				String.valueOf(p.author.id), "HasSensitive", "0", "Status", "1", "IsThdApproved", "1", "InternalFeedId",
				String.valueOf(p.feed.seq), "CommentCount", String.valueOf(store.commentsOf(p.feed).size()),
				"DeclareCount", "0", "create_datetime", Store.date(p.time), "ClassCode", "0", "IsUploadPic",
				p.image == null ? "0" : "1", "nickname", p.author.nickname, "portrait", shapes.url(p.author.portrait),
				"otherAttitudeNum", "0", "currentAttitude", false);
	}

	/** F-INVITES entry. */
	private Map<String, Object> invitation(Invitation v, Account viewer) {
		List<Object> buddys = new ArrayList<Object>();
		for (Integer id : v.inviters) {
			buddys.add(author(store.accounts.get(id)));
		}
		return Json.o("inviterId", v.inviters.get(0), "inviteCode", v.code, "circleInfo", circle(v.circle, viewer, false),
				"buddys", buddys, "status", v.status, "inviteTime", Store.date(v.time).substring(0, 16));
	}
}
