package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Store.Account;
import stubserver.Store.Page;

/**
 * Part of the stand-in of the app's server (see StubServer): the data of the square and the public
 * pages. The page elements (a page's articles), the square's entries by channel and the follows
 * given at start come from the data file (keys pageElements, square, pageFollows; see
 * stubs/server/README.md); likes, comments, views and follows change with what the app sends.
 * Held by Store (Store.pageData) and read under the store's lock like the rest.
 */
public final class PageData {
	/** An element of a page: an article with its counts. Ids are those of the data file. */
	public static final class Element {
		public int id, page, type;
		public String title, summary, content, tag, time;
		/** Has a picture (served at img/element/{id}.png). */
		public boolean picture;
		/** The author's account id, or 0. */
		public int author;
		/** Ids of the accounts that liked it. */
		public Set<Integer> likes = new LinkedHashSet<Integer>();
		public List<PageComment> comments = new ArrayList<PageComment>();
		/** Times its detail was asked for. */
		public int views;
	}

	public static final class PageComment {
		public long seq;
		public Account author;
		public String text;
		public long time;
	}

	/**
	 * One entry of the square: a page element, or a school group's post (group and post set), in one
	 * channel (tuijian, xiaoyuan, yule, shenghuo); a banner entry is one of the channel's pictures
	 * on top instead of a row.
	 */
	public static final class SquareEntry {
		public int id;
		public String channel;
		public int element;
		public String group;
		public int post;
		public String title;
		public boolean banner;
	}

	/** By id, in the order of the data file. */
	public final Map<Integer, Element> elements = new LinkedHashMap<Integer, Element>();
	public final List<SquareEntry> square = new ArrayList<SquareEntry>();
	/** The pages each account follows: account id -> page ids. */
	public final Map<Integer, Set<Integer>> follows = new LinkedHashMap<Integer, Set<Integer>>();

	void load(JSONObject root) {
		JSONArray list = root.getJSONArray("pageElements");
		for (int i = 0; list != null && i < list.size(); i++) {
			JSONObject o = list.getJSONObject(i);
			Element e = new Element();
			e.id = o.getIntValue("id");
			e.page = o.getIntValue("page");
			e.type = o.containsKey("type") ? o.getIntValue("type") : 1;
			e.title = o.getString("title");
			e.summary = o.getString("summary");
			e.content = o.getString("content");
			e.tag = o.getString("tag");
			e.time = o.getString("time");
			e.picture = o.getBooleanValue("picture");
			e.author = o.getIntValue("author");
			elements.put(e.id, e);
		}
		list = root.getJSONArray("square");
		for (int i = 0; list != null && i < list.size(); i++) {
			JSONObject o = list.getJSONObject(i);
			SquareEntry s = new SquareEntry();
			s.id = i + 1;
			s.channel = o.getString("channel");
			s.element = o.getIntValue("element");
			s.group = o.getString("group");
			s.post = o.getIntValue("post");
			s.title = o.getString("title");
			s.banner = o.getBooleanValue("banner");
			square.add(s);
		}
		list = root.getJSONArray("pageFollows");
		for (int i = 0; list != null && i < list.size(); i++) {
			JSONObject o = list.getJSONObject(i);
			follow(o.getIntValue("user"), o.getIntValue("page"));
		}
	}

	public Set<Integer> followsOf(int user) {
		Set<Integer> pages = follows.get(user);
		if (pages == null) {
			pages = new LinkedHashSet<Integer>();
			follows.put(user, pages);
		}
		return pages;
	}

	public boolean follow(int user, int page) {
		return followsOf(user).add(page);
	}

	public boolean unfollow(int user, int page) {
		return followsOf(user).remove(page);
	}

	public boolean follows(Account user, int page) {
		return user != null && followsOf(user.id).contains(page);
	}

	public Element element(String id) {
		try {
			return id == null ? null : elements.get(Integer.parseInt(id.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The elements that pass the filter, newest (highest id) first. */
	public List<Element> elementsWhere(java.util.function.Predicate<Element> filter) {
		List<Element> out = new ArrayList<Element>();
		for (Element e : elements.values()) {
			if (filter.test(e)) {
				out.add(e);
			}
		}
		out.sort((a, b) -> Integer.compare(b.id, a.id));
		return out;
	}

	public static Page page(Store store, int id) {
		for (Page p : store.pages) {
			if (p.id == id) {
				return p;
			}
		}
		return null;
	}
}
