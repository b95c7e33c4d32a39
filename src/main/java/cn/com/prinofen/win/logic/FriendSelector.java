/*
 * Fetches a list of suggested users once, caches it, and hands out a rotating window of it under
 * MAY_KNOW_FRIENDS, while add-friend requests run under ADD_FRIEND. startWithLimit reuses the
 * cached list or asks the network; refreshVisibleFriends then fills visibleFriends, and the
 * one-shot listener is detached. Each add request is kept in pendingFriends by request id. The
 * friend's status is 3 while the request is open, then 2 on success or 0 on error.
 */
package cn.com.prinofen.win.logic;

import android.content.Context;
import android.os.Handler;

import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.Friend;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.oauth.ModelCallback;
import com.renrelor.event.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class FriendSelector extends ServiceLogic implements
		ModelCallback {

	private static final byte MAY_KNOW_FRIENDS = 0;
	private static final byte ADD_FRIEND = 2;

	public final class FriendList extends ArrayList<Friend> {
		public final boolean containsFriend(Friend friend) {
			for (Friend item : this) {
				if (item.getUserIdInt() == friend.getUserIdInt()) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Copies only the status onto the first entry with the same user id, and returns false
		 * when none matches.
		 */
		public final boolean updateFriend(Friend friend) {
			for (Friend item : this) {
				if (item.getUserIdInt() == friend.getUserIdInt()) {
					item.setFriend(friend.isFriend());
					return true;
				}
			}
			return false;
		}
	}

	int limit = 0;
	Context context;
	FriendList friends;
	Handler handler;
	int listRequestId;
	EventListener listener;
	/**
	 * Open add requests keyed by request id, so several can run at once and each callback finds
	 * its friend.
	 */
	Map<Integer, Friend> pendingFriends;
	int rotateIndex;

	FriendList visibleFriends;
	int addRequestId;

	@Override
	public final void onSuccess(int callbackId, Object result) {
		ModelItem data = (ModelItem) result;
		if (callbackId == listRequestId) {
			if (data instanceof List) {
				friends = new FriendList();
				friends.addAll((List<Friend>) data);
				int count = friends.size();
				if (count > 0) {
					rotateIndex = new Random().nextInt(count);
				} else {
					rotateIndex = 0;
				}
			}
			refreshVisibleFriends();
			setState(MAY_KNOW_FRIENDS, (byte) 2, visibleFriends);
			detachListener();
		} else if (pendingFriends.containsKey(callbackId)) {
			Friend friend = pendingFriends.get(callbackId);
			pendingFriends.remove(callbackId);
			friend.setFriend(2);
			if (friends != null) {
				friends.updateFriend(friend);
			}
			setState(ADD_FRIEND, (byte) 2, friend);
		}
	}

	public final void attach(EventListener callback) {
		startWithLimit(callback, 3);
	}

	public final void startWithLimit(EventListener callback, int n) {
		listener = callback;
		addListener(MAY_KNOW_FRIENDS, callback);
		setState(MAY_KNOW_FRIENDS, (byte) 1, null);
		limit = n;
		// Only the first call hits the network; later ones rotate through the cached list.
		if (friends == null) {
			listRequestId = WinContext.getInstance().getNotificationManager()
					.getMayKnowUsers(this);
		} else {
			refreshVisibleFriends();
			setState(MAY_KNOW_FRIENDS, (byte) 2, visibleFriends);
			detachListener();
		}
	}

	public final void addFriend(Friend friend, EventListener callback) {
		super.addListener(ADD_FRIEND, callback);
		addRequestId = WinContext.getInstance().getNotificationManager()
				.addBuddy(friend.getUserIdInt(), this);
		pendingFriends.put(addRequestId, friend);
		friend.setFriend(3);
		setState(ADD_FRIEND, (byte) 1, friend);
	}

	private void detachListener() {
		if (listener != null) {
			removeListener(MAY_KNOW_FRIENDS, listener);
			listener = null;
		}
	}

	/**
	 * Keeps one listener at a time: any earlier one is removed from MAY_KNOW_FRIENDS first.
	 */
	@Override
	public final void addListener(byte task, EventListener listener) {
		detachListener();
		this.listener = listener;
		super.addListener(task, listener);
	}

	@Override
	public final void addListener(EventListener listener) {
		detachListener();
		this.listener = listener;
		super.addListener(listener);
	}

	@Override
	public final byte getState(int task) {
		// ADD_FRIEND always reports -1 instead of a stored state.
		return task == ADD_FRIEND ? (byte) -1 : super.getState(task);
	}

	@Override
	public final void onError(int callbackId, final ApiException exp) {
		if (callbackId == listRequestId) {
			setState(MAY_KNOW_FRIENDS, (byte) 3, exp);
			detachListener();
		} else if (pendingFriends.containsKey(callbackId)) {
			Friend friend = pendingFriends.get(callbackId);
			pendingFriends.remove(callbackId);
			friend.setFriend(0);
			setState(ADD_FRIEND, (byte) 3, friend);
		}

		// Posted to the main looper so the toast appears on the UI thread; it runs for every error
		// callback, matched or not.
		handler.post(new Runnable() {
			public final void run() {
				ToastUtil.showToast(context, exp.toString());
			}
		});

	}

	@Override
	protected final void onAttach(WinContext cx) {
		pendingFriends = new HashMap<Integer, Friend>();
		visibleFriends = new FriendList();
		context = cx;
		handler = new Handler(cx.getMainLooper());
	}

	@Override
	protected final void onDetach() {
		pendingFriends = null;
		friends = null;
		visibleFriends = null;
	}

	private void refreshVisibleFriends() {
		boolean friendStart = false;
		visibleFriends.clear();
		if (friends != null) {
			int maxCount = friends.size();
			// Zero, a negative limit, or one above the list size is clamped to the size, and the
			// clamped value persists for later calls.
			if (limit <= 0 || limit > maxCount) {
				limit = maxCount;
			}
			int i;
			// Example: five users all at status 0, rotateIndex 1, limit 3. i starts at 2 and takes
			// users 2, 3 and 4, leaving rotateIndex at 4, and the next call wraps to 0 and takes
			// 0, 1 and 2. An empty list sets rotateIndex to -1 and shows nothing.
			if (rotateIndex < maxCount - 1) {
				i = rotateIndex + 1;
			} else {
				rotateIndex = maxCount - 1;
				i = 0;
			}
			// walk the list as a ring, starting after the last shown friend
			for (; i < maxCount; i = (i == maxCount - 1 ? -1 : i) + 1) {
				Friend friend = friends.get(i);
				// Users with another status are taken only after i reaches rotateIndex, once a
				// full lap has left the window short. containsFriend keeps that second lap from
				// adding anyone twice.
				if (friend.isFriend() == 0 || friendStart) {
					if (!visibleFriends.containsFriend(friend)) {
						visibleFriends.add(friend);
					}
					if (visibleFriends.size() == limit) {
						rotateIndex = i;
						return;
					}
				}
				if (i == rotateIndex) {
					friendStart = true;
				}
			}
		}
	}
}
