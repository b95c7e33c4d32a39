package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Chats.Message;
import stubserver.MakeFriends.Profile;
import stubserver.Store.Account;

/**
 * Part of the stand-in of the app's server (see StubServer): the chat of make friends. Sending a
 * message (mfsendmsg), a conversation's messages (mfgetmsg: a page of history, or with status=1
 * the new ones from the other side) and the people the caller talks with (mfgetfriendlist). A
 * message counts as read once its recipient was given it. Data in Store.chats.
 */
final class ChatApi {
	private ChatApi() {
	}

	static void register(Api api, Store store, Shapes shapes) {
		Chats chats = store.chats;

		// A message from the caller to acceptuid: code 200 with the client's msgid and the time
		// the message was stored; 404 for an unknown recipient, 400 for an empty message.
		api.user("mfsendmsg", c -> {
			Account to = store.account(c.param("acceptuid"));
			if (to == null || to == c.user) {
				return Json.o("code", 404, "msgid", c.param("msgid"));
			}
			if (c.param("content") == null || c.param("content").trim().isEmpty()) {
				return Json.o("code", 400, "msgid", c.param("msgid"));
			}
			Message m = chats.add(store, c.user.id, to.id, c.param("content"));
			return Json.o("code", 200, "msgid", c.param("msgid"), "time", Store.date(m.time));
		});

		// The messages between the caller and acceptuid, oldest first. status=1: those acceptuid
		// sent that the caller was not given yet. Else a page of history: the newest count
		// messages before offset (the time of the oldest one the client holds; none: the latest).
		api.user("mfgetmsg", c -> {
			Account friend = store.account(c.param("acceptuid"));
			List<Message> out = new ArrayList<Message>();
			List<Message> all = friend == null ? out : chats.between(c.user.id, friend.id);
			if (c.intParam("status", 0) == 1) {
				for (Message m : all) {
					if (m.to == c.user.id && !m.read) {
						out.add(m);
					}
				}
			} else {
				long before = Chats.parse(c.param("offset"), Long.MAX_VALUE) / 1000;
				for (Message m : all) {
					if (m.time / 1000 < before) {
						out.add(m);
					}
				}
				out = out.subList(Math.max(0, out.size() - Math.max(1, Math.min(c.intParam("count", 20), 100))), out.size());
			}
			List<Object> list = new ArrayList<Object>();
			for (Message m : out) {
				if (m.to == c.user.id) {
					m.read = true;
				}
				list.add(Json.o("msgid", m.seq, "time", Store.date(m.time), "content", m.content, "senduid", m.from,
						"recvuid", m.to));
			}
			return list;
		});

		// The people the caller has messages with, the latest conversation first: the other's
		// make-friends name and portrait, the messages not yet given to the caller, the last message.
		api.user("mfgetfriendlist", c -> {
			Map<Integer, Message> last = new LinkedHashMap<Integer, Message>();
			for (Message m : chats.messages) {
				if (m.from == c.user.id || m.to == c.user.id) {
					int other = m.from == c.user.id ? m.to : m.from;
					Message known = last.get(other);
					if (known == null || m.time >= known.time) {
						last.put(other, m);
					}
				}
			}
			List<Message> latest = new ArrayList<Message>(last.values());
			latest.sort(Comparator.comparingLong((Message m) -> m.time).thenComparingLong(m -> m.seq).reversed());
			List<Object> list = new ArrayList<Object>();
			for (Message m : latest) {
				Account other = store.accounts.get(m.from == c.user.id ? m.to : m.from);
				Profile p = store.makeFriends.profiles.get(other.id);
				String name = p != null && p.info.get("nickname") != null ? p.info.get("nickname") : other.nickname;
				String portrait = shapes.url(p != null ? p.portrait : other.portrait);
				int unread = 0;
				for (Message n : chats.between(c.user.id, other.id)) {
					if (n.to == c.user.id && !n.read) {
						unread++;
					}
				}
				list.add(Json.o("userId", other.id, "nickname", name, "smallPortrait", portrait, "middlePortrait", portrait,
						"bigPortrait", portrait, "unReadCount", unread, "lastMsg", m.content, "time", Store.date(m.time)));
			}
			return list;
		});
	}
}
