package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in of the app's server (see StubServer): the chat messages between
 * make-friends users, kept in Store.chats. Seeded messages come from the data file's
 * "chatMessages" key; the others come from what the app sends (ChatApi).
 */
public final class Chats {
	/** One message from one account to another. */
	public static final class Message {
		public long seq;
		public int from, to;
		public String content;
		public long time;
		/** True once the recipient was given it (a history page or a poll). */
		public boolean read;
	}

	/** Oldest first. */
	public final List<Message> messages = new ArrayList<Message>();

	/** Reads the data file's "chatMessages": [{from, to, content, time ("yyyy-MM-dd HH:mm:ss"), read}]. */
	void load(JSONObject root, Store store) {
		JSONArray array = root.getJSONArray("chatMessages");
		for (int i = 0; array != null && i < array.size(); i++) {
			JSONObject o = array.getJSONObject(i);
			Message m = add(store, o.getIntValue("from"), o.getIntValue("to"), o.getString("content"));
			m.time = parse(o.getString("time"), m.time);
			m.read = o.getBooleanValue("read");
		}
	}

	/** Stores a new message, unread, at the present time. */
	Message add(Store store, int from, int to, String content) {
		Message m = new Message();
		m.seq = store.nextSeq();
		m.from = from;
		m.to = to;
		m.content = content;
		m.time = System.currentTimeMillis();
		messages.add(m);
		return m;
	}

	/** The messages between the two accounts, oldest first. */
	public List<Message> between(int a, int b) {
		List<Message> out = new ArrayList<Message>();
		for (Message m : messages) {
			if ((m.from == a && m.to == b) || (m.from == b && m.to == a)) {
				out.add(m);
			}
		}
		return out;
	}

	/** The number of messages to the account it was not given yet. */
	public int unread(int to) {
		int n = 0;
		for (Message m : messages) {
			if (m.to == to && !m.read) {
				n++;
			}
		}
		return n;
	}

	/** A time in the server's format ("yyyy-MM-dd HH:mm:ss") in milliseconds, or the fallback. */
	static long parse(String time, long fallback) {
		try {
			return time == null ? fallback : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (ParseException e) {
			return fallback;
		}
	}
}
