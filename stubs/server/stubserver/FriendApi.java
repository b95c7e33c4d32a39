package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store.Account;
import stubserver.Store.FriendRequest;

/**
 * Part of the stand-in of the app's server (see StubServer): the friend requests sent to the caller
 * (Store.friendRequests, which addbuddymobile fills) and answering them. buddyrequestmobile lists
 * them, newest first, a page (1-based) of pagesize at a time, each as the sender's R-FRIEND with
 * the request's time in createdatetime and its message in message. buddyinvitemobile answers the
 * request of buddyid: status 2 accepts it (the two become friends), any other status rejects it;
 * either way the request is gone, and so is any the caller had sent the other way.
 */
final class FriendApi {
	/** The status of buddyinvitemobile that accepts a request. */
	static final int ACCEPT = 2;

	private FriendApi() {
	}

	static void register(Api api, Store store, Shapes shapes) {
		api.user("buddyrequestmobile", c -> {
			List<FriendRequest> mine = new ArrayList<FriendRequest>();
			for (FriendRequest r : store.friendRequests) {
				if (r.to == c.user.id && store.accounts.containsKey(r.from)) {
					mine.add(0, r);
				}
			}
			int size = Math.max(1, c.intParam("pagesize", 20));
			int from = (Math.max(1, c.intParam("page", 1)) - 1) * size;
			List<Object> out = new ArrayList<Object>();
			for (FriendRequest r : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
				Map<String, Object> friend = shapes.friend(store.accounts.get(r.from), c.user);
				friend.put("message", r.message == null ? "" : r.message);
				friend.put("serviceid", 0);
				friend.put("createdatetime", Store.date(r.time));
				out.add(friend);
			}
			return out;
		});

		// Refused: no request from buddyid (code 2001).
		api.user("buddyinvitemobile", c -> {
			Account buddy = store.account(c.param("buddyid"));
			FriendRequest request = null;
			for (FriendRequest r : store.friendRequests) {
				if (buddy != null && r.from == buddy.id && r.to == c.user.id) {
					request = r;
				}
			}
			if (request == null) {
				return Shapes.refused(2001, 0, "no such request");
			}
			store.friendRequests.removeIf(r -> r.from == buddy.id && r.to == c.user.id
					|| r.from == c.user.id && r.to == buddy.id);
			if (c.intParam("status", 0) == ACCEPT) {
				store.befriend(c.user.id, buddy.id);
			}
			return Shapes.created(null, null);
		});
	}
}
