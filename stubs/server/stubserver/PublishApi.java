package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Store.Account;
import stubserver.Store.Feed;

/**
 * Part of the stand-in of the app's server (see StubServer): forwarding a feed, the users'
 * feedback, and the mentions in what they publish. feedforward (the path argument is the feed
 * forwarded) stores a new feed of the caller whose text is the caller's words and which holds the
 * forwarded feed, or the first feed of a chain of forwards. createfeedback keeps the text with the
 * platform and version it came with (Store.feedbacks), from a user or anonymously. The app writes a
 * mention as "@" and the user's id (MentionsEditText); linkMentions renders it as the link that the
 * feed and comment parsers read, "@nickname" pointing at the user's page.
 */
final class PublishApi {
	private static final Pattern MENTION = Pattern.compile("@(\\d+)");

	private PublishApi() {
	}

	static void register(Api api, Store store, Shapes shapes) {
		// Refused: no such feed, or one the caller may not see (code -2), a blocked word (-4).
		api.user("feedforward", c -> {
			Feed forwarded = c.arg == null ? null : store.feed(c.arg);
			if (forwarded == null || forwarded.deleted || forwarded.inCircle || !store.canSeeFeedsOf(c.user, forwarded.author)) {
				return Shapes.refused(-2, 0, "the feed was deleted");
			}
			String text = linkMentions(store, c.params.getOrDefault("content", ""));
			if (store.isBlocked(text)) {
				return Shapes.refused(-4, 0, "blocked word");
			}
			Feed f = new Feed();
			f.seq = store.nextSeq();
			f.author = c.user;
			f.category = "status:republish";
			f.text = text;
			f.origin = forwarded.origin != null ? forwarded.origin : forwarded;
			f.school = c.user.school;
			f.source = c.header("Operating-System");
			f.time = System.currentTimeMillis();
			store.feeds.add(f);
			return Shapes.created("feed", shapes.feed(f));
		});

		api.open("createfeedback", c -> {
			String text = c.params.getOrDefault("description", "");
			if (text.trim().isEmpty()) {
				return Shapes.refused(1, 0, "nothing to send");
			}
			Map<String, String> feedback = new LinkedHashMap<String, String>(c.params);
			feedback.put("user", c.user == null ? "" : String.valueOf(c.user.id));
			store.feedbacks.add(feedback);
			return Shapes.created(null, null);
		});
	}

	/** The text with each "@id" of an account written as a link "@nickname" to that user's page. */
	static String linkMentions(Store store, String text) {
		Matcher m = MENTION.matcher(text);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			Account a = store.account(m.group(1));
			String replacement = a == null ? m.group() : "<a href='prinofen://cn.com.prinofen.win/userfeed/" + a.id + "'>@" + a.nickname + "</a>";
			m.appendReplacement(out, Matcher.quoteReplacement(replacement));
		}
		m.appendTail(out);
		return out.toString();
	}
}
