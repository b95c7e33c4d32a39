package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.PageData.Element;
import stubserver.PageData.PageComment;
import stubserver.PageData.SquareEntry;
import stubserver.Store.Account;
import stubserver.Store.Page;
import stubserver.Store.PageCategory;
import stubserver.Store.School;

/**
 * Part of the stand-in of the app's server (see StubServer): the square and the public pages. The
 * square's channels list page elements and school group posts (SquareParser's shape); pages come by
 * category, can be followed and unfollowed; an element's detail counts a view, a like raises its
 * like count once per account, a comment is stored (gaps/network.md 4.1: R-SQUARE, R-PAGEINFO,
 * R-PAGECATE, R-PAGEELEM, R-PAGEATT, R-RESULTSLOT, R-POSTRESULT). Data: Store.pageData.
 */
final class PageApi {
	/** Pages a getpagelistmobile answer holds (PageSelectorFragment takes fewer as the last). */
	static final int PAGES_PER_INDEX = 10;

	private final Store store;
	private final Shapes shapes;
	private final PageData data;

	private PageApi(Store store, Shapes shapes) {
		this.store = store;
		this.shapes = shapes;
		this.data = store.pageData;
	}

	static void register(Api api, Store store, Shapes shapes) {
		new PageApi(store, shapes).register(api);
	}

	private void register(Api api) {
		// One channel's entries (tab; all channels without it), 1-based page of count; its banner
		// entries are the pictures on top of the first page.
		api.open("squarelist", c -> {
			String tab = c.param("tab");
			int count = Math.max(1, Math.min(c.intParam("count", 20), 100));
			int pageNo = Math.max(1, c.intParam("page", 1));
			List<Object> pictures = new ArrayList<Object>();
			List<Object> items = new ArrayList<Object>();
			int index = 0;
			for (SquareEntry s : data.square) {
				if (tab != null && !tab.equals(s.channel)) {
					continue;
				}
				if (s.banner) {
					if (pageNo == 1) {
						pictures.add(picture(s));
					}
					continue;
				}
				if (index >= (pageNo - 1) * count && index < pageNo * count) {
					items.add(squareItem(s));
				}
				index++;
			}
			return Json.o("shufflingPictureList", pictures, "squareList", items,
					"Statuts", Json.o("Code", "200", "Desc", "ok"));
		});

		// An element's detail (elementid); asking for it counts a view. isfavour is for the caller
		// or the userid given.
		api.open("getpagedetail", c -> {
			Element e = data.element(c.param("elementid"));
			if (e == null) {
				return Shapes.error(2001, "no such element");
			}
			e.views++;
			return element(e, viewer(c));
		});

		// A like, once per account: a second one answers code 2 (already liked).
		api.user("pagefavour", c -> {
			Element e = data.element(c.param("elementid"));
			if (e == null) {
				return Shapes.refused(-2, 0, "no such element");
			}
			if (!e.likes.add(c.user.id)) {
				return Shapes.refused(2, 0, "already liked");
			}
			return Shapes.created(null, null);
		});

		// A comment on an element. Refused: empty (1), a blocked word (-4), no such element (-2).
		api.user("addpagecommentsmobile", c -> {
			Element e = data.element(c.param("elementid"));
			String text = c.params.getOrDefault("content", "");
			if (e == null) {
				return Shapes.refused(-2, 0, "no such element");
			}
			if (text.trim().isEmpty()) {
				return Shapes.refused(1, 0, "nothing to publish");
			}
			if (store.isBlocked(text)) {
				return Shapes.refused(-4, 0, "blocked word");
			}
			PageComment k = new PageComment();
			k.seq = store.nextSeq();
			k.author = c.user;
			k.text = text;
			k.time = System.currentTimeMillis();
			e.comments.add(k);
			return Shapes.created(null, null);
		});

		// The elements with a tag (tagName), newest first; offset = id of the last one held.
		api.open("gettagfeed", c -> {
			String tag = c.param("tagName");
			return elements(data.elementsWhere(e -> tag != null && tag.equals(e.tag)), c.param("offset"),
					c.intParam("count", 20), viewer(c));
		});

		// The caller's page feed: the elements of the pages the caller follows, newest first.
		api.user("getpagefeed", c -> {
			Account me = c.user;
			return elements(data.elementsWhere(e -> data.follows(me, e.page)), c.param("offset"),
					c.intParam("count", 20), me);
		});

		api.open("getpagecate", c -> {
			List<Object> out = new ArrayList<Object>();
			for (PageCategory k : store.pageCategories) {
				out.add(Json.o("id", k.id, "name", k.name));
			}
			return out;
		});

		// The pages of a category (cateid), PAGES_PER_INDEX at a time (index from 1); isbind tells
		// whether the caller follows each.
		api.open("getpagelistmobile", c -> {
			int cate = c.intParam("cateid", 0);
			int index = Math.max(1, c.intParam("index", 1));
			List<Object> out = new ArrayList<Object>();
			int n = 0;
			for (Page p : store.pages) {
				if (p.category == cate) {
					if (n >= (index - 1) * PAGES_PER_INDEX && n < index * PAGES_PER_INDEX) {
						out.add(pageInfo(p, c.user));
					}
					n++;
				}
			}
			return out;
		});

		api.user("getattentionpages", c -> {
			List<Object> out = new ArrayList<Object>();
			for (int id : data.followsOf(c.user.id)) {
				Page p = PageData.page(store, id);
				if (p != null) {
					out.add(pageInfo(p, c.user));
				}
			}
			return out;
		});

		api.user("addpage", c -> changeFollows(c, true));
		api.user("cancelpages", c -> changeFollows(c, false));

		api.user("ifattentionpages", c -> {
			Page p = PageData.page(store, c.intParam("id", 0));
			return Json.o("Created", "true", "code", p != null && data.follows(c.user, p.id) ? 1 : 0);
		});

		// A page's elements (pageid), count at a time: upfeed 1 gives those newer than offset (a
		// pull), otherwise those older than offset; offset 0 or none starts from the newest.
		api.open("getpageinfo", c -> {
			int page = c.intParam("pageid", 0);
			List<Element> list = data.elementsWhere(e -> e.page == page);
			String offset = "0".equals(c.param("offset")) ? null : c.param("offset");
			int count = c.intParam("count", 10);
			if (c.intParam("upfeed", 0) == 1 && offset != null) {
				int above = c.intParam("offset", Integer.MAX_VALUE);
				List<Element> newer = new ArrayList<Element>();
				for (Element e : list) {
					if (e.id > above) {
						newer.add(e);
					}
				}
				list = newer.subList(Math.max(0, newer.size() - count), newer.size());
				offset = null;
			}
			return elements(list, offset, count, viewer(c));
		});
	}

	/** The caller, or the account named by userid. */
	private Account viewer(Call c) {
		return c.user != null ? c.user : store.account(c.param("userid"));
	}

	/** addpage / cancelpages: serviceid = comma-joined page ids; the pages changed come back. */
	private Map<String, Object> changeFollows(Call c, boolean follow) {
		List<Object> changed = new ArrayList<Object>();
		String ids = c.params.getOrDefault("serviceid", "");
		for (String id : ids.split(",")) {
			Page p = PageData.page(store, parseInt(id));
			if (p == null) {
				continue;
			}
			if (follow) {
				data.follow(c.user.id, p.id);
			} else {
				data.unfollow(c.user.id, p.id);
			}
			changed.add(pageInfo(p, c.user));
		}
		if (changed.isEmpty()) {
			return Shapes.refused(1, 0, "no such page");
		}
		Map<String, Object> out = Shapes.created(null, null);
		out.remove("message");
		out.put("pages", changed);
		return out;
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private List<Object> elements(List<Element> newestFirst, String offset, int count, Account viewer) {
		List<Object> out = new ArrayList<Object>();
		for (Element e : Store.page(newestFirst, e -> e.id, offset, count)) {
			out.add(element(e, viewer));
		}
		return out;
	}

	/** A picture served by the stand-in, as R-PHOTO (all sizes the one image). */
	private Map<String, Object> photo(String path, String id, String title) {
		String url = shapes.url(path);
		return Json.o("id", id, "offset", id, "title", title, "summary", "", "thumbnail", url, "permalink", url,
				"large_image", url, "image_flow", url, "image_wap", url);
	}

	/** R-PAGEINFO; isbind 1 when the viewer follows the page. */
	private Map<String, Object> pageInfo(Page p, Account viewer) {
		return Json.o("id", p.id, "name", p.name, "desc", p.desc,
				"photo", photo("img/page/" + p.id + ".png", "page" + p.id, p.name),
				"isbind", data.follows(viewer, p.id) ? 1 : 0);
	}

	/** R-PAGEELEM as the viewer sees it (isfavour). */
	private Map<String, Object> element(Element e, Account viewer) {
		Page p = PageData.page(store, e.page);
		Account author = e.author == 0 ? null : store.accounts.get(e.author);
		String id = String.valueOf(e.id);
		return Json.o("id", e.id, "offset", id, "type", e.type, "title", e.title, "feedid", id,
				"favorcount", e.likes.size(), "commentcount", e.comments.size(), "forwardcount", 0,
				"content", e.content, "summary", e.summary, "createdatetime", time(e),
				"isfavour", viewer != null && e.likes.contains(viewer.id) ? 1 : 0,
				"photo", e.picture ? photo("img/element/" + e.id + ".png", "element" + e.id, e.title) : null,
				"page", p == null ? null : pageInfo(p, viewer), "pageid", e.page,
				"pagename", p == null ? null : p.name,
				"author", author == null ? null : shapes.author(author));
	}

	private static String time(Element e) {
		return e.time != null ? e.time : Store.date(System.currentTimeMillis());
	}

	/** One SquareListParser item: a page element (Type 1) or a group post (Type 2). */
	private Map<String, Object> squareItem(SquareEntry s) {
		if (s.group != null) {
			School school = store.schools.get(s.group);
			return Json.o("Id", String.valueOf(s.id), "SquId", String.valueOf(s.post), "SquParentId", s.group,
					"Title", s.title, "Summary", "", "ImageUrl", "", "VideoUrl", "", "PageType", "0",
					"FeedId", "", "ComCount", "0", "ViewCount", "0", "FavCount", "0", "ReprintCount", "0",
					"UserId", "0", "Type", "2", "TagSort", "0", "Weight", "0", "IsTop", "0",
					"CreateTime", Store.date(System.currentTimeMillis()),
					"SquSort", school == null ? "" : school.name);
		}
		Element e = data.elements.get(s.element);
		Page p = PageData.page(store, e.page);
		return Json.o("Id", String.valueOf(s.id), "SquId", String.valueOf(e.id), "SquParentId", String.valueOf(e.page),
				"Title", s.title != null ? s.title : e.title, "Summary", e.summary,
				"ImageUrl", e.picture ? shapes.url("img/element/" + e.id + ".png") : "", "VideoUrl", "",
				"PageType", String.valueOf(e.type), "FeedId", String.valueOf(e.id),
				"ComCount", String.valueOf(e.comments.size()), "ViewCount", String.valueOf(e.views),
				"FavCount", String.valueOf(e.likes.size()), "ReprintCount", "0",
				"UserId", String.valueOf(e.author), "Type", "1", "TagSort", "0", "Weight", "0", "IsTop", "0",
				"CreateTime", time(e), "SquSort", p == null ? "" : p.name);
	}

	/** One SquareViewFlowParser picture: isGroup is a real boolean. */
	private Map<String, Object> picture(SquareEntry s) {
		boolean group = s.group != null;
		Element e = group ? null : data.elements.get(s.element);
		String title = s.title != null ? s.title : e.title;
		String image = shapes.url("img/banner/" + s.id + ".png");
		return Json.o("id", String.valueOf(s.id), "Title", title,
				"LinkUrl", shapes.url(group ? "group/" + s.group + "/m/" + s.post : "pages/detailmobile/" + e.id),
				"Thumbnail", image, "BigPicture", image,
				"squareId", String.valueOf(group ? s.post : e.id), "squareParentId", group ? s.group : String.valueOf(e.page),
				"isGroup", group, "PageType", group ? "0" : String.valueOf(e.type));
	}
}
