package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import stubserver.SchoolApi.Topic;
import stubserver.SchoolApi.TopicReply;
import stubserver.Store.Account;
import stubserver.Store.FriendRequest;

/**
 * Part of the stand-in of the app's server (see StubServer): the cards of the friends feed and the
 * friend request they send. gethottopic gives the school topics with the most comments and replies
 * (SchoolApi's topics; a card opens one in the topic page under group/{groupid}/m/{topicid});
 * mayknowuser gives the accounts that are not yet the caller's friends, those with the most friends
 * in common first, then those of the caller's school, then of the caller's city; addbuddymobile
 * stores a friend request from the caller (Store.friendRequests).
 */
final class FeedApi {
	/** At most this many hot topics and suggested people in one answer. */
	static final int MAX = 10;
	/** The image tag that PublishManager appends to a topic with a photo. */
	private static final Pattern IMG = Pattern.compile("<img src='[^']*'>");

	private FeedApi() {
	}

	static void register(Api api, Store store, Shapes shapes) {
		// F-HOTTOPIC: FeedCount is the number of comments and replies on the topic.
		api.user("gethottopic", c -> {
			List<Topic> topics = new ArrayList<Topic>(store.topics);
			topics.sort(Comparator.comparingInt((Topic t) -> replies(store, t)).thenComparingLong(t -> t.lastReply)
					.thenComparingLong(t -> t.seq).reversed());
			List<Object> out = new ArrayList<Object>();
			for (Topic t : topics.subList(0, Math.min(MAX, topics.size()))) {
				String summary = IMG.matcher(t.content == null ? "" : t.content).replaceAll("").trim();
				Store.School school = store.schools.get(t.school);
				out.add(Json.o("FeedCount", replies(store, t), "Topic", t.title, "Title", t.title,
						"url", "group/" + t.school + "/m/" + t.seq,
						"Summary", summary.length() > 100 ? summary.substring(0, 100) : summary,
						"urlTitle", school == null ? "" : school.name, "groupId", t.school, "postsId", String.valueOf(t.seq)));
			}
			return out;
		});

		// F-FRIEND list; isfriend is 2 for those the caller already asked.
		api.user("mayknowuser", c -> {
			Account me = c.user;
			List<Account> people = new ArrayList<Account>();
			for (Account a : store.accounts.values()) {
				if (a.id != me.id && a.status != 4 && !store.areFriends(me.id, a.id)) {
					people.add(a);
				}
			}
			people.sort(Comparator.comparingInt((Account a) -> -common(store, me, a))
					.thenComparing(a -> !same(me.school, a.school)).thenComparing(a -> !same(me.city, a.city))
					.thenComparingInt(a -> a.id));
			List<Object> out = new ArrayList<Object>();
			for (Account a : people.subList(0, Math.min(MAX, people.size()))) {
				Map<String, Object> friend = shapes.friend(a, me);
				if (requested(store, me.id, a.id)) {
					friend.put("isfriend", 2);
				}
				out.add(friend);
			}
			return out;
		});

		// A friend request to buddyid (the path argument is the caller's token). Refused: no such
		// user (code 2001), oneself (1), already friends (2). Asking again keeps the one request.
		api.user("addbuddymobile", c -> {
			Account buddy = store.account(c.param("buddyid"));
			if (buddy == null || buddy.status == 4) {
				return Shapes.refused(2001, 0, "no such user");
			}
			if (buddy.id == c.user.id) {
				return Shapes.refused(1, 0, "that is you");
			}
			if (store.areFriends(c.user.id, buddy.id)) {
				return Shapes.refused(2, 0, "already friends");
			}
			if (!requested(store, c.user.id, buddy.id)) {
				FriendRequest r = new FriendRequest();
				r.from = c.user.id;
				r.to = buddy.id;
				r.message = c.params.getOrDefault("message", "");
				r.time = System.currentTimeMillis();
				store.friendRequests.add(r);
			}
			return Shapes.created(null, null);
		});
	}

	private static int replies(Store store, Topic topic) {
		int n = 0;
		for (TopicReply r : store.topicReplies) {
			if (r.topic == topic) {
				n++;
			}
		}
		return n;
	}

	/** The number of friends the two have in common. */
	private static int common(Store store, Account a, Account b) {
		int n = 0;
		for (Account f : store.friendsOf(a.id)) {
			if (f.id != b.id && store.areFriends(f.id, b.id)) {
				n++;
			}
		}
		return n;
	}

	private static boolean same(String mine, String theirs) {
		return mine != null && mine.equals(theirs);
	}

	private static boolean requested(Store store, int from, int to) {
		for (FriendRequest r : store.friendRequests) {
			if (r.from == from && r.to == to) {
				return true;
			}
		}
		return false;
	}
}
