package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;

/**
 * Part of the stand-in of the app's server (see StubServer): its data. Accounts, friendships, friend
 * requests, schools, page categories and pages are read at start from the data file
 * (stubs/server/data.json); feeds, comments, uploads, tokens and the received tracking and stats
 * posts live in memory and come only from what the app sent. Fields are public so that a test can
 * look at what arrived. All access happens under the store's lock (StubServer takes it for each
 * request; a test reading the store should synchronize on it too).
 */
public final class Store {
	/** An account of the data file. Image paths are relative to the server's base URL. */
	public static final class Account {
		public int id;
		public String username, password, nickname;
		public int gender;
		public String birthday, nation, province, city, introduction;
		/** School code, or null. */
		public String school;
		/** 0 = normal, 4 = banned (login answers status=4 without a token). */
		public int status;
		/** When true, only friends and the user see the user's feeds. */
		public boolean privateFeeds;
		public String portrait, background;
		/**
		 * The highest sequence number the user has seen of friends' feeds, comments on own feeds,
		 * mentions, and comments and replies in the school groups (NoticeApi).
		 */
		public long seenFeed, seenComment, seenAt, seenGroup;
	}

	public static final class School {
		public String code, name, introduction, location, province;
		/** The titles of the pictures its admin put in its album (served at img/school/{code}/{n}.png). */
		public List<String> pictures = new ArrayList<String>();
	}

	public static final class PageCategory {
		public int id;
		public String name;
	}

	public static final class Page {
		public int id, category;
		public String name, desc;
	}

	public static final class FriendRequest {
		public int from, to;
		public String message;
		public long time;
	}

	/** An image the app uploaded; it is served back under upload/{id}.{ext}. */
	public static final class Upload {
		public long seq;
		public String id, contentType, ext;
		public int owner;
		public byte[] bytes;
		public long time;
	}

	/** A published feed. Image fields hold the URLs the app sent (image_url, image_thumbnail, ...). */
	public static final class Feed {
		public long seq;
		public Account author;
		public String category;
		public String text;
		public Map<String, String> image = new LinkedHashMap<String, String>();
		/** "lat,lng" as the app sent it, and the place's description; or null. */
		public String location, notes;
		public String school, source;
		/** The feed this one forwards, or null. */
		public Feed origin;
		public Set<Integer> likes = new LinkedHashSet<Integer>();
		public long time;
		public boolean deleted;
		/** True for the feed behind a circle post (CircleApi): it stays out of the timelines. */
		public boolean inCircle;
	}

	public static final class Comment {
		public long seq;
		public Feed feed;
		public Account author;
		public String text;
		public long time;
	}

	public final Map<Integer, Account> accounts = new LinkedHashMap<Integer, Account>();
	/** Friendships as "smallerId:largerId". */
	public final Set<String> friendships = new HashSet<String>();
	public final List<FriendRequest> friendRequests = new ArrayList<FriendRequest>();
	public final Map<String, School> schools = new LinkedHashMap<String, School>();
	public final List<PageCategory> pageCategories = new ArrayList<PageCategory>();
	public final List<Page> pages = new ArrayList<Page>();
	/** versionCode, versionUrl (relative to the base URL), versionLog: the answer of getmobileconfig. */
	public final Map<String, String> mobileConfig = new LinkedHashMap<String, String>();
	/** Words that make a post or comment fail with code -4. */
	public final List<String> blockedWords = new ArrayList<String>();

	public final Map<String, Integer> tokens = new HashMap<String, Integer>();
	/** Oldest first. */
	public final List<Feed> feeds = new ArrayList<Feed>();
	public final List<Comment> comments = new ArrayList<Comment>();
	public final Map<String, Upload> uploads = new LinkedHashMap<String, Upload>();
	/** Each received tracking action: its attributes plus those of the enclosing actions element. */
	public final List<Map<String, String>> tracks = new ArrayList<Map<String, String>>();
	/** Each received stats post: its form fields. */
	public final List<Map<String, String>> stats = new ArrayList<Map<String, String>>();
	/** Each feedback received (createfeedback): its form fields, and "user", the sender's id or "". */
	public final List<Map<String, String>> feedbacks = new ArrayList<Map<String, String>>();
	/** The square and the public pages: elements, square entries, likes, comments, follows (PageApi). */
	public final PageData pageData = new PageData();
	/** Circles, their members, invitations and posts (CircleApi). */
	public final Circles circles = new Circles();
	/** Who likes whom (ProfileApi: addfavour), oldest first. */
	public final List<ProfileApi.Favour> favours = new ArrayList<ProfileApi.Favour>();
	/** Make-friends profiles and their albums (MfApi). */
	public final MakeFriends makeFriends = new MakeFriends();
	/** Chat messages between make-friends users (ChatApi). */
	public final Chats chats = new Chats();

	/** School groups (SchoolApi): topics, and comments on them and replies to those; oldest first. */
	public final List<SchoolApi.Topic> topics = new ArrayList<SchoolApi.Topic>();
	public final List<SchoolApi.TopicReply> topicReplies = new ArrayList<SchoolApi.TopicReply>();
	/** Visits to the schools' home pages, oldest first; a user's new visit replaces the old one. */
	public final List<SchoolApi.Visit> schoolVisits = new ArrayList<SchoolApi.Visit>();

	private long seq;
	private final SecureRandom random = new SecureRandom();

	/** Reads the data file (JSON; its format is described in stubs/server/README.md). */
	static Store load(Path dataFile) throws IOException {
		JSONObject root = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
		Store store = new Store();
		for (JSONObject o : list(root, "accounts")) {
			Account a = new Account();
			a.id = o.getIntValue("id");
			a.username = o.getString("username");
			a.password = o.getString("password");
			a.nickname = o.getString("nickname");
			a.gender = o.getIntValue("gender");
			a.birthday = o.getString("birthday");
			a.nation = o.getString("nation");
			a.province = o.getString("province");
			a.city = o.getString("city");
			a.introduction = o.getString("introduction");
			a.school = o.getString("school");
			a.status = o.getIntValue("status");
			a.privateFeeds = o.getBooleanValue("privateFeeds");
			a.portrait = "img/portrait/" + a.id + ".png";
			a.background = "img/background/" + a.id + ".png";
			store.accounts.put(a.id, a);
		}
		JSONArray friendships = root.getJSONArray("friendships");
		for (int i = 0; friendships != null && i < friendships.size(); i++) {
			JSONArray pair = friendships.getJSONArray(i);
			store.befriend(pair.getIntValue(0), pair.getIntValue(1));
		}
		for (JSONObject o : list(root, "friendRequests")) {
			FriendRequest r = new FriendRequest();
			r.from = o.getIntValue("from");
			r.to = o.getIntValue("to");
			r.message = o.getString("message");
			r.time = System.currentTimeMillis();
			store.friendRequests.add(r);
		}
		for (JSONObject o : list(root, "schools")) {
			School s = new School();
			s.code = o.getString("code");
			s.name = o.getString("name");
			s.introduction = o.getString("introduction");
			s.location = o.getString("location");
			s.province = o.getString("province");
			JSONArray pictures = o.getJSONArray("pictures");
			for (int i = 0; pictures != null && i < pictures.size(); i++) {
				s.pictures.add(pictures.getString(i));
			}
			store.schools.put(s.code, s);
		}
		for (JSONObject o : list(root, "pageCategories")) {
			PageCategory c = new PageCategory();
			c.id = o.getIntValue("id");
			c.name = o.getString("name");
			store.pageCategories.add(c);
		}
		for (JSONObject o : list(root, "pages")) {
			Page p = new Page();
			p.id = o.getIntValue("id");
			p.category = o.getIntValue("category");
			p.name = o.getString("name");
			p.desc = o.getString("desc");
			store.pages.add(p);
		}
		JSONObject config = root.getJSONObject("mobileConfig");
		if (config != null) {
			for (String k : config.keySet()) {
				store.mobileConfig.put(k, config.getString(k));
			}
		}
		store.pageData.load(root);
		JSONArray words = root.getJSONArray("blockedWords");
		for (int i = 0; words != null && i < words.size(); i++) {
			store.blockedWords.add(words.getString(i));
		}
		store.circles.load(root, store);
		store.makeFriends.load(root, store);
		store.chats.load(root, store);
		return store;
	}

	private static List<JSONObject> list(JSONObject root, String key) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray array = root.getJSONArray(key);
		for (int i = 0; array != null && i < array.size(); i++) {
			out.add(array.getJSONObject(i));
		}
		return out;
	}

	/** The next number of the one sequence that orders feeds, comments and uploads. */
	public long nextSeq() {
		return ++seq;
	}

	public Account account(String id) {
		try {
			return id == null ? null : accounts.get(Integer.parseInt(id.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public Account accountByName(String username) {
		for (Account a : accounts.values()) {
			if (a.username.equals(username)) {
				return a;
			}
		}
		return null;
	}

	public Account accountByToken(String token) {
		Integer id = token == null ? null : tokens.get(token);
		return id == null ? null : accounts.get(id);
	}

	/** A fresh random token (or secret). */
	public String newToken() {
		return String.format("%016x%016x", random.nextLong(), random.nextLong());
	}

	public boolean areFriends(int a, int b) {
		return friendships.contains(Math.min(a, b) + ":" + Math.max(a, b));
	}

	public void befriend(int a, int b) {
		friendships.add(Math.min(a, b) + ":" + Math.max(a, b));
	}

	public List<Account> friendsOf(int id) {
		List<Account> out = new ArrayList<Account>();
		for (Account a : accounts.values()) {
			if (a.id != id && areFriends(id, a.id)) {
				out.add(a);
			}
		}
		return out;
	}

	/** May the viewer (null = anonymous) see the feeds of this author? */
	public boolean canSeeFeedsOf(Account viewer, Account author) {
		return !author.privateFeeds || (viewer != null && (viewer.id == author.id || areFriends(viewer.id, author.id)));
	}

	public Feed feed(String id) {
		try {
			long n = Long.parseLong(id.trim());
			for (Feed f : feeds) {
				if (f.seq == n) {
					return f;
				}
			}
		} catch (RuntimeException e) {
			// not a feed id
		}
		return null;
	}

	public List<Comment> commentsOf(Feed feed) {
		List<Comment> out = new ArrayList<Comment>();
		for (Comment c : comments) {
			if (c.feed == feed) {
				out.add(c);
			}
		}
		return out;
	}

	/** The live feeds that pass the filter, newest first. */
	public List<Feed> feedsWhere(Predicate<Feed> filter) {
		List<Feed> out = new ArrayList<Feed>();
		for (Feed f : feeds) {
			if (!f.deleted && !f.inCircle && filter.test(f)) {
				out.add(f);
			}
		}
		Collections.reverse(out);
		return out;
	}

	/** Does the text contain a word of blockedWords? */
	public boolean isBlocked(String text) {
		for (String word : blockedWords) {
			if (text != null && text.contains(word)) {
				return true;
			}
		}
		return false;
	}

	/** Does the text mention the account as "@nickname"? */
	public static boolean mentions(String text, Account a) {
		return text != null && a.nickname != null && text.contains("@" + a.nickname);
	}

	public Upload addUpload(int owner, byte[] bytes) {
		Upload u = new Upload();
		u.seq = nextSeq();
		u.id = String.valueOf(u.seq);
		u.owner = owner;
		u.bytes = bytes;
		u.time = System.currentTimeMillis();
		if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P') {
			u.contentType = "image/png";
			u.ext = "png";
		} else if (bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
			u.contentType = "image/gif";
			u.ext = "gif";
		} else {
			u.contentType = "image/jpeg";
			u.ext = "jpg";
		}
		uploads.put(u.id, u);
		return u;
	}

	/** The uploads of one account, newest first. */
	public List<Upload> uploadsOf(int owner) {
		List<Upload> out = new ArrayList<Upload>();
		for (Upload u : uploads.values()) {
			if (u.owner == owner) {
				out.add(0, u);
			}
		}
		return out;
	}

	/**
	 * One page of a newest-first list: the items whose id is below the offset (the id of the last
	 * item the client holds), at most count of them. Ids come from the shared sequence.
	 */
	public static <T> List<T> page(List<T> newestFirst, ToLongFunction<T> id, String offset, int count) {
		long below = Long.MAX_VALUE;
		if (offset != null) {
			try {
				below = Long.parseLong(offset.trim());
			} catch (NumberFormatException e) {
				// an unreadable offset reads as the first page
			}
		}
		List<T> out = new ArrayList<T>();
		for (T item : newestFirst) {
			if (id.applyAsLong(item) < below && out.size() < Math.max(1, Math.min(count, 100))) {
				out.add(item);
			}
		}
		return out;
	}

	/** The server's date format, "yyyy-MM-dd HH:mm:ss". */
	public static String date(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}
}
