package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.SchoolApi.TopicReply;
import stubserver.Store.Account;
import stubserver.Store.Comment;
import stubserver.Store.Feed;

/**
 * Part of the stand-in of the app's server (see StubServer): the notices of the "about me" screen
 * and their unread counts. fetchfeedcomment lists the comments others made on the caller's feeds,
 * atmeclient the feeds that mention the caller ("@nickname"), getnotify the comments on the
 * caller's school topics and the replies to the caller's comments there; each newest first. Reading
 * the first page of a list marks all of it as read (Account.seenComment, seenAt, seenGroup), and
 * notification counts what came after that (the unread* methods).
 */
final class NoticeApi {
	private NoticeApi() {
	}

	static void register(Api api, Store store, Shapes shapes) {
		// offset = id of the last comment held.
		api.user("fetchfeedcomment", c -> {
			List<Comment> all = commentsFor(store, c.user);
			if (c.param("offset") == null && !all.isEmpty()) {
				c.user.seenComment = Math.max(c.user.seenComment, all.get(0).seq);
			}
			List<Object> comments = new ArrayList<Object>();
			Map<Feed, Object> feeds = new LinkedHashMap<Feed, Object>();
			for (Comment k : Store.page(all, k -> k.seq, c.param("offset"), c.intParam("count", 20))) {
				comments.add(shapes.comment(k));
				feeds.put(k.feed, Json.o("feedId", String.valueOf(k.feed.seq), "title", k.feed.author.nickname,
						"content", k.feed.text == null ? "" : k.feed.text));
			}
			return Json.o("comments", comments, "feeds", new ArrayList<Object>(feeds.values()));
		});

		// offset = the mention time ("lastAtTime") of the last feed held: the page holds earlier ones.
		api.user("atmeclient", c -> {
			List<Feed> all = mentionsOf(store, c.user);
			String offset = c.param("offset");
			if (offset == null && !all.isEmpty()) {
				c.user.seenAt = Math.max(c.user.seenAt, all.get(0).seq);
			}
			List<Object> out = new ArrayList<Object>();
			for (Feed f : all) {
				String at = Store.date(f.time);
				if (out.size() < 20 && (offset == null || at.compareTo(offset) < 0)) {
					Map<String, Object> feed = shapes.feed(f);
					feed.put("lastAtTime", at);
					out.add(feed);
				}
			}
			return Json.o("feeds", out);
		});

		// offset = id of the last reply held.
		api.user("getnotify", c -> {
			List<TopicReply> all = repliesTo(store, c.user);
			if (c.param("offset") == null && !all.isEmpty()) {
				c.user.seenGroup = Math.max(c.user.seenGroup, all.get(0).seq);
			}
			List<Object> out = new ArrayList<Object>();
			for (TopicReply r : Store.page(all, r -> r.seq, c.param("offset"), c.intParam("count", 20))) {
				out.add(Json.o("id", r.seq, "title", r.topic.title, "content", r.content,
						"groupid", r.topic.school.matches("\\d+") ? Integer.valueOf(r.topic.school) : null,
						"topictitle", r.topic.title, "topicid", r.topic.seq, "publishtime", Store.date(r.time),
						"user", shapes.author(r.author), "offset", String.valueOf(r.seq)));
			}
			return out;
		});
	}

	/** Comments of others on the live feeds of the user, newest first. */
	static List<Comment> commentsFor(Store store, Account me) {
		List<Comment> out = new ArrayList<Comment>();
		for (Comment k : store.comments) {
			if (k.feed.author == me && k.author != me && !k.feed.deleted) {
				out.add(0, k);
			}
		}
		return out;
	}

	/** The live feeds of others that mention the user and that the user may see, newest first. */
	static List<Feed> mentionsOf(Store store, Account me) {
		return store.feedsWhere(f -> f.author != me && Store.mentions(f.text, me) && store.canSeeFeedsOf(me, f.author));
	}

	/** Comments on the user's school topics and replies to the user's comments, by others, newest first. */
	static List<TopicReply> repliesTo(Store store, Account me) {
		List<TopicReply> out = new ArrayList<TopicReply>();
		for (TopicReply r : store.topicReplies) {
			if (r.target == me && r.author != me) {
				out.add(0, r);
			}
		}
		return out;
	}

	static int unreadComments(Store store, Account me) {
		return (int) commentsFor(store, me).stream().filter(k -> k.seq > me.seenComment).count();
	}

	static int unreadMentions(Store store, Account me) {
		return (int) mentionsOf(store, me).stream().filter(f -> f.seq > me.seenAt).count();
	}

	static int unreadReplies(Store store, Account me) {
		return (int) repliesTo(store, me).stream().filter(r -> r.seq > me.seenGroup).count();
	}
}
