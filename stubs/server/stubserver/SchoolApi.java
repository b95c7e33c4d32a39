package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Call.Reply;
import stubserver.Store.Account;
import stubserver.Store.School;

/**
 * Part of the stand-in of the app's server (see StubServer): the schools. A school's home
 * (getschoolintroduction: the school, its recent visitors, album pictures and latest topics; a
 * logged-in caller's fetch counts as a visit), its album (getschooladminpictures, the pictures of the
 * data file), its visitors (getschoolvisitor), its group's topics (gettopiclistbygroupid, by last
 * reply) and a user's own topics (getusertopics); publishing a topic (publishtopic), a comment on a
 * topic (addtopiccomment) and a reply to a comment (publishreplycomment). The topic pages that
 * SchoolGroupPostActivity shows in its WebView are served under group/{groupid}/m/{topicid} (the
 * topic and its comments, one floor each) and group/{topicid}/r/{commentid} (one floor and its
 * replies); their links use the app's "fs:" bridge (a URL-encoded JSON element).
 */
public final class SchoolApi {
	/** A topic of a school's group. */
	public static final class Topic {
		public long seq;
		public String school;
		public Account author;
		public String title, content;
		public long time, lastReply;
	}

	/** A comment on a topic (parent null) or a reply to a comment (parent = that comment). */
	public static final class TopicReply {
		public long seq;
		public Topic topic;
		public TopicReply parent;
		public Account author;
		/** Whom a reply answers (the comment's author unless the app named another user). */
		public Account target;
		public String content;
		public long time;
	}

	/** A logged-in user's fetch of a school's home. */
	public static final class Visit {
		public long seq;
		public String school;
		public Account visitor;
		public long time;
	}

	/** The image tag that PublishManager appends to a topic or comment with a photo. */
	private static final Pattern IMG = Pattern.compile("<img src='([^']*)'>");

	private final Store store;
	private final Shapes shapes;

	private SchoolApi(Store store, Shapes shapes) {
		this.store = store;
		this.shapes = shapes;
	}

	static void register(Api api, Store store, Shapes shapes) {
		SchoolApi s = new SchoolApi(store, shapes);

		api.open("getschoolintroduction", c -> {
			School school = c.param("code") == null ? null : store.schools.get(c.param("code"));
			if (school == null) {
				return Shapes.error(2001, "no such school");
			}
			if (c.user != null) {
				s.visit(school, c.user);
			}
			List<Object> callers = new ArrayList<Object>();
			for (Visit v : Store.page(s.visitsOf(school.code), v -> v.seq, null, 8)) {
				callers.add(shapes.author(v.visitor));
			}
			return Json.o("school", Json.o("code", school.code, "name", school.name,
					"introduction", school.introduction, "schoolflagurl", shapes.url("img/school/" + school.code + ".png"),
					"schoolbgurl", shapes.url("img/schoolbg/" + school.code + ".png"), "location", school.location),
					"caller", callers, "photos", s.pictures(school, null, 8),
					"topic", s.posts(Store.page(s.topicsOf(school.code), t -> t.seq, null, 3)));
		});

		api.open("getschooladminpictures", c -> {
			School school = c.param("code") == null ? null : store.schools.get(c.param("code"));
			List<Object> photos = school == null ? new ArrayList<Object>()
					: s.pictures(school, c.param("offset"), c.intParam("count", 25));
			return Json.o("totalcount", school == null ? 0 : school.pictures.size(), "photos", photos);
		});

		// Newest visit first; offset is the visit number (the author's offset) of the last one held.
		api.open("getschoolvisitor", c -> {
			List<Object> out = new ArrayList<Object>();
			String code = c.param("code");
			for (Visit v : Store.page(s.visitsOf(code), v -> v.seq, c.param("offset"), c.intParam("count", 20))) {
				Map<String, Object> author = shapes.author(v.visitor);
				author.put("offset", String.valueOf(v.seq));
				out.add(author);
			}
			return out;
		});

		// The group's topics, the one last replied to first; offset is the last reply time of the
		// last topic held (SchoolGroupFragment pages by it), so the page holds the ones before it.
		api.open("gettopiclistbygroupid", c -> {
			School school = c.param("code") == null ? null : store.schools.get(c.param("code"));
			if (school == null) {
				return Shapes.error(2001, "no such school");
			}
			String before = c.param("offset");
			List<Topic> page = new ArrayList<Topic>();
			for (Topic t : s.topicsOf(school.code)) {
				if ((before == null || Store.date(t.lastReply).compareTo(before) < 0)
						&& page.size() < Math.max(1, Math.min(c.intParam("count", 20), 100))) {
					page.add(t);
				}
			}
			return Json.o("list", s.posts(page));
		});

		// One user's topics (userId, the caller by default), newest first; offset is the id of the
		// last one held ("0", which the pull to refresh sends, reads as none).
		api.user("getusertopics", c -> {
			Account who = c.param("userId") == null ? c.user : store.account(c.param("userId"));
			if (who == null) {
				return Shapes.error(2001, "no such user");
			}
			List<Topic> mine = new ArrayList<Topic>();
			for (Topic t : store.topics) {
				if (t.author == who) {
					mine.add(0, t);
				}
			}
			String offset = "0".equals(c.param("offset")) ? null : c.param("offset");
			return Json.o("list", s.posts(Store.page(mine, t -> t.seq, offset, c.intParam("count", 20))));
		});

		// Refused: an unknown school or an empty title (code 1), a blocked word (-4), the same title
		// and text as the author's last topic (servercode 503).
		api.user("publishtopic", c -> {
			School school = c.param("code") == null ? null : store.schools.get(c.param("code"));
			String title = c.params.getOrDefault("title", "").trim();
			String content = c.params.getOrDefault("content", "");
			if (school == null) {
				return Shapes.refused(1, 0, "no such school");
			}
			if (title.isEmpty()) {
				return Shapes.refused(1, 0, "a topic needs a title");
			}
			if (store.isBlocked(title) || store.isBlocked(content)) {
				return Shapes.refused(-4, 0, "blocked word");
			}
			for (int i = store.topics.size() - 1; i >= 0; i--) {
				Topic last = store.topics.get(i);
				if (last.author == c.user) {
					if (last.title.equals(title) && last.content.equals(content)) {
						return Shapes.refused(0, 503, "repeated content");
					}
					break;
				}
			}
			Topic t = new Topic();
			t.seq = store.nextSeq();
			t.school = school.code;
			t.author = c.user;
			t.title = title;
			t.content = content;
			t.time = t.lastReply = System.currentTimeMillis();
			store.topics.add(t);
			return Shapes.created(null, null);
		});

		api.user("addtopiccomment", c -> {
			Topic topic = s.topic(c.param("topicid"));
			if (topic == null) {
				return Shapes.refused(-2, 0, "the topic was deleted");
			}
			return s.reply(c, topic, null, topic.author);
		});

		// A reply to a comment (replyid); a reply to a reply joins the same comment's floor.
		api.user("publishreplycomment", c -> {
			TopicReply comment = s.reply(c.param("replyid"));
			if (comment == null || (c.param("topicid") != null && s.topic(c.param("topicid")) != comment.topic)) {
				return Shapes.refused(-2, 0, "the comment was deleted");
			}
			Account target = store.account(c.param("targetuserid"));
			return s.reply(c, comment.topic, comment.parent != null ? comment.parent : comment,
					target != null ? target : comment.author);
		});
	}

	// ---------------------------------------------------------------- the store's school data

	/** A school's topics, the one last replied to first. */
	private List<Topic> topicsOf(String school) {
		List<Topic> out = new ArrayList<Topic>();
		for (Topic t : store.topics) {
			if (t.school.equals(school)) {
				out.add(t);
			}
		}
		out.sort(Comparator.comparingLong((Topic t) -> t.lastReply).thenComparingLong(t -> t.seq).reversed());
		return out;
	}

	private Topic topic(String id) {
		for (Topic t : store.topics) {
			if (String.valueOf(t.seq).equals(id)) {
				return t;
			}
		}
		return null;
	}

	private TopicReply reply(String id) {
		for (TopicReply r : store.topicReplies) {
			if (String.valueOf(r.seq).equals(id)) {
				return r;
			}
		}
		return null;
	}

	/** The comments of a topic (parent null) or the replies of a comment, oldest first. */
	private List<TopicReply> repliesTo(Topic topic, TopicReply parent) {
		List<TopicReply> out = new ArrayList<TopicReply>();
		for (TopicReply r : store.topicReplies) {
			if (r.topic == topic && r.parent == parent) {
				out.add(r);
			}
		}
		return out;
	}

	private int replyCount(Topic topic) {
		int n = 0;
		for (TopicReply r : store.topicReplies) {
			if (r.topic == topic) {
				n++;
			}
		}
		return n;
	}

	/** Stores a comment or reply from the call's content. Refused: empty (code 1), a blocked word (-4). */
	private Object reply(Call c, Topic topic, TopicReply parent, Account target) {
		String content = c.params.getOrDefault("content", "");
		if (content.trim().isEmpty()) {
			return Shapes.refused(1, 0, "nothing to publish");
		}
		if (store.isBlocked(content)) {
			return Shapes.refused(-4, 0, "blocked word");
		}
		TopicReply r = new TopicReply();
		r.seq = store.nextSeq();
		r.topic = topic;
		r.parent = parent;
		r.author = c.user;
		r.target = target;
		r.content = content;
		r.time = topic.lastReply = System.currentTimeMillis();
		store.topicReplies.add(r);
		return Shapes.created(null, null);
	}

	/** Records a visit; the visitor's earlier visit to the same school is dropped. */
	private void visit(School school, Account who) {
		store.schoolVisits.removeIf(v -> v.school.equals(school.code) && v.visitor == who);
		Visit v = new Visit();
		v.seq = store.nextSeq();
		v.school = school.code;
		v.visitor = who;
		v.time = System.currentTimeMillis();
		store.schoolVisits.add(v);
	}

	/** A school's visits, newest first. */
	private List<Visit> visitsOf(String school) {
		List<Visit> out = new ArrayList<Visit>();
		for (Visit v : store.schoolVisits) {
			if (v.school.equals(school)) {
				out.add(0, v);
			}
		}
		return out;
	}

	// ---------------------------------------------------------------- shapes

	/** R-PHOTO of the album's pictures, the last listed first; ids count down from the number of pictures. */
	private List<Object> pictures(School school, String offset, int count) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = school.pictures.size(); i >= 1; i--) {
			ids.add(i);
		}
		List<Object> out = new ArrayList<Object>();
		for (int id : Store.page(ids, i -> i, offset, count)) {
			String url = shapes.url("img/school/" + school.code + "/" + id + ".png");
			out.add(Json.o("id", String.valueOf(id), "offset", String.valueOf(id), "title", school.pictures.get(id - 1),
					"summary", "", "thumbnail", url, "permalink", url, "large_image", url, "image_flow", url,
					"image_wap", url));
		}
		return out;
	}

	/** R-POST of each topic; the summary is its text without the image tags. */
	private List<Object> posts(List<Topic> topics) {
		List<Object> out = new ArrayList<Object>();
		for (Topic t : topics) {
			Matcher m = IMG.matcher(t.content);
			String picture = m.find() ? m.group(1) : null;
			String summary = IMG.matcher(t.content).replaceAll("").trim();
			out.add(Json.o("id", t.seq, "groupid", Integer.parseInt(t.school), "title", t.title,
					"user", shapes.author(t.author), "picurl", picture,
					"summary", summary.length() > 100 ? summary.substring(0, 100) : summary, "isessence", 0, "istop", 0,
					"replycount", replyCount(t), "createddatetime", Store.date(t.time),
					"lastreplydatetime", Store.date(t.lastReply), "offset", String.valueOf(t.seq)));
		}
		return out;
	}

	// ---------------------------------------------------------------- the topic pages (WebView)

	/** group/{groupid}/m/{topicid}: a topic and its comments; group/{topicid}/r/{commentid}: one comment and its replies. */
	static Reply topicPage(Store store, Call c) {
		SchoolApi s = new SchoolApi(store, null);
		String[] part = c.path.split("/");
		if (part.length != 5 || !(part[3].equals("m") || part[3].equals("r"))) {
			return Reply.text(404, "not found");
		}
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\">");
		if (part[3].equals("m")) {
			Topic t = s.topic(part[4]);
			if (t == null || !part[2].equals(t.school)) {
				return Reply.text(404, "no such topic");
			}
			html.append("<title>").append(escape(t.title)).append("</title></head><body><h2>").append(escape(t.title))
					.append("</h2><p>").append(userLink(t.author)).append(" ").append(Store.date(t.time)).append("</p><div>")
					.append(content(t.content)).append("</div><hr>");
			int floor = 0;
			for (TopicReply r : s.repliesTo(t, null)) {
				floor++;
				String element = "{\"elementType\":\"groupcomment\",\"tid\":" + r.seq + ",\"layerid\":" + floor
						+ ",\"targetuserid\":" + r.author.id + "}";
				html.append("<div class=\"floor\"><p>").append(floor).append("楼 ").append(userLink(r.author)).append(" ")
						.append(Store.date(r.time)).append("</p><div>").append(content(r.content)).append("</div><a href=\"")
						.append(bridge(element)).append("\">回复 (").append(s.repliesTo(t, r).size()).append(")</a></div>");
			}
		} else {
			TopicReply comment = s.reply(part[4]);
			if (comment == null || comment.parent != null || !part[2].equals(String.valueOf(comment.topic.seq))) {
				return Reply.text(404, "no such comment");
			}
			html.append("<title>").append(escape(comment.topic.title)).append("</title></head><body><p>")
					.append(userLink(comment.author)).append(" ").append(Store.date(comment.time)).append("</p><div>")
					.append(content(comment.content)).append("</div><hr>");
			for (TopicReply r : s.repliesTo(comment.topic, comment)) {
				html.append("<div class=\"reply\"><p>").append(userLink(r.author)).append(" 回复 ").append(userLink(r.target))
						.append(" ").append(Store.date(r.time)).append("</p><div>").append(content(r.content))
						.append("</div></div>");
			}
		}
		html.append("</body></html>");
		return new Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static String userLink(Account a) {
		return "<a href=\"" + bridge("{\"elementType\":\"userhome\",\"userid\":" + a.id + "}") + "\">" + escape(a.nickname)
				+ "</a>";
	}

	/** The text escaped; the app's image tags become pictures that open the app's image viewer. */
	private static String content(String text) {
		StringBuilder out = new StringBuilder();
		Matcher m = IMG.matcher(text);
		int at = 0;
		while (m.find()) {
			out.append(escape(text.substring(at, m.start())));
			String src = m.group(1);
			out.append("<a href=\"").append(bridge("{\"elementType\":\"img\",\"src\":\"" + src.replace("\"", "\\\"") + "\"}"))
					.append("\"><img src=\"").append(escape(src)).append("\" style=\"max-width:100%\"></a>");
			at = m.end();
		}
		return out.append(escape(text.substring(at))).toString().replace("\n", "<br>");
	}

	/** A link the app's WebView hands to ElementParser: "fs:" and the URL-encoded element. */
	private static String bridge(String json) {
		return "fs:" + URLEncoder.encode(json, StandardCharsets.UTF_8);
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
