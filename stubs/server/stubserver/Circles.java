package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store.Account;
import stubserver.Store.Feed;

/**
 * Part of the stand-in of the app's server (see StubServer): the circles (groups), their members,
 * the invitations to them and their posts, kept in Store.circles. Seeded circles come from the
 * data file's "circles" key; everything else comes from what the app sends (CircleApi).
 */
public final class Circles {
	/** The most members a circle holds (the app lets an owner invite at most 199 friends at once). */
	static final int MAX_MEMBERS = 200;

	public static final class Circle {
		public int id;
		public String name, description = "";
		public Account owner;
		/** Member id -> time of joining, in the order they joined; the owner first. */
		public final Map<Integer, Long> members = new LinkedHashMap<Integer, Long>();
		/** As the app sent them; empty when no place was chosen. */
		public String address = "", longitude = "", latitude = "";
		/** The logo's URL relative to the server (a placeholder until one is uploaded). */
		public String logo;
		public long created, lastActive;
		public boolean dissolved;
	}

	/** An invitation of one account to one circle; friends who invite again are added to inviters. */
	public static final class Invitation {
		public Circle circle;
		public int invitee;
		public final List<Integer> inviters = new ArrayList<Integer>();
		public String code;
		/** 0 = pending, 1 = accepted, 2 = ignored. */
		public int status;
		public long time;
	}

	/** A post in a circle; its comments live on the backing feed (Store.comments), as the app reads them. */
	public static final class Post {
		public long id;
		public Circle circle;
		public Account author;
		public String text;
		/** imageUrl, imageThumbnail, imagePermalink, imageBig, imageWap as the app sent them. */
		public String image, thumbnail;
		public int publishType;
		/** The feed whose id the app uses for comments (InternalFeedId). */
		public Feed feed;
		public long time;
		public boolean deleted;
	}

	public final List<Circle> circles = new ArrayList<Circle>();
	public final List<Invitation> invitations = new ArrayList<Invitation>();
	/** Oldest first. */
	public final List<Post> posts = new ArrayList<Post>();
	private int nextId = 1;

	/** Reads the data file's "circles": [{id, name, owner, members, description, address, latitude, longitude}]. */
	void load(JSONObject root, Store store) {
		JSONArray array = root.getJSONArray("circles");
		for (int i = 0; array != null && i < array.size(); i++) {
			JSONObject o = array.getJSONObject(i);
			Circle c = new Circle();
			c.id = o.getIntValue("id");
			c.name = o.getString("name");
			c.description = o.containsKey("description") ? o.getString("description") : "";
			c.owner = store.accounts.get(o.getIntValue("owner"));
			c.address = o.containsKey("address") ? o.getString("address") : "";
			c.latitude = o.containsKey("latitude") ? o.getString("latitude") : "";
			c.longitude = o.containsKey("longitude") ? o.getString("longitude") : "";
			c.created = c.lastActive = System.currentTimeMillis();
			c.logo = "img/circle/" + c.id + ".png";
			addMember(c, c.owner.id);
			JSONArray members = o.getJSONArray("members");
			for (int k = 0; members != null && k < members.size(); k++) {
				addMember(c, members.getIntValue(k));
			}
			circles.add(c);
			nextId = Math.max(nextId, c.id + 1);
		}
	}

	Circle create(Account owner, String name) {
		Circle c = new Circle();
		c.id = nextId++;
		c.name = name;
		c.owner = owner;
		c.created = c.lastActive = System.currentTimeMillis();
		c.logo = "img/circle/" + c.id + ".png";
		addMember(c, owner.id);
		circles.add(c);
		return c;
	}

	/** A live circle by its id, or null. */
	public Circle circle(String id) {
		for (Circle c : circles) {
			if (!c.dissolved && id != null && id.trim().equals(String.valueOf(c.id))) {
				return c;
			}
		}
		return null;
	}

	void addMember(Circle c, int id) {
		c.members.putIfAbsent(id, System.currentTimeMillis());
	}

	/** The live posts of a circle, newest first. */
	public List<Post> postsOf(Circle c) {
		List<Post> out = new ArrayList<Post>();
		for (Post p : posts) {
			if (p.circle == c && !p.deleted) {
				out.add(0, p);
			}
		}
		return out;
	}

	public Post post(String id) {
		for (Post p : posts) {
			if (id != null && id.trim().equals(String.valueOf(p.id))) {
				return p;
			}
		}
		return null;
	}

	/** The invitations to an account, newest first. */
	public List<Invitation> invitationsTo(int invitee) {
		List<Invitation> out = new ArrayList<Invitation>();
		for (Invitation v : invitations) {
			if (v.invitee == invitee && !v.circle.dissolved) {
				out.add(0, v);
			}
		}
		return out;
	}

	/** The pending invitation of an account to a circle, or null. */
	public Invitation pending(Circle c, int invitee) {
		for (Invitation v : invitations) {
			if (v.circle == c && v.invitee == invitee && v.status == 0) {
				return v;
			}
		}
		return null;
	}

	/** How many invitations wait for the account's answer (the notice count). */
	public int pendingCount(Account a) {
		int n = 0;
		for (Invitation v : a == null ? new ArrayList<Invitation>() : invitationsTo(a.id)) {
			if (v.status == 0) {
				n++;
			}
		}
		return n;
	}
}
