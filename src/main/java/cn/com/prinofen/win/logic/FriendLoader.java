/*
 * Serves the friend list from the session's friend store and falls back to the network when the
 * store is empty. refreshFriends runs on the shared task executor, marks BUDDY_LIST as started,
 * and either publishes the stored list at once or calls requestFriends. onSuccess then replaces
 * the stored friends with the server's list and publishes it, while onError reports the failure.
 */
package cn.com.prinofen.win.logic;

import cn.com.prinofen.win.app.PrinofenApi;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.database.DaoFactory;
import cn.com.prinofen.win.models.Friend;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.oauth.ModelCallback;
import com.renrelor.event.EventSource;
import com.renrelor.event.EventListener;
import com.renrelor.resource.PriorityRunnable;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public final class FriendLoader extends ServiceLogic implements
		EventListener, ModelCallback {

	private static final byte BUDDY_LIST = 2;

	/**
	 * Id of the latest buddy-list request; callbacks carrying any other id are ignored.
	 */
	private int requestId = 0;
	ThreadPoolExecutor executor;
	DaoFactory friendStore;
	PrinofenApi manager;

	public static List<Friend> getCachedFriends() {
		return WinContext.getInstance().getSessionInfo().getFriendDao()
				.getAllFriends();
	}

	public final void refreshFriends() {
		executor.execute(new PriorityRunnable(-1) {

			@Override
			public final void run() {
				setState(BUDDY_LIST, (byte) 1, null);
				List<Friend> list = getCachedFriends();
				// An empty store counts as not yet loaded, so it triggers a network request.
				if (list.size() == 0) {
					requestFriends();
				} else {
					setState(BUDDY_LIST, (byte) 2, list);
				}
			}
		});
	}

	public final void requestFriends() {
		requestId = manager.getBuddyList(this);
		setState((byte) 0, (byte) 1, null);
	}

	@Override
	public final void onEvent(EventSource source, byte group, byte state, Object data) {
	}

	@Override
	protected final void onAttach(WinContext cx) {
		friendStore = cx.getSessionInfo();
		manager = cx.getNotificationManager();
		executor = cx.getTaskExecutor();
	}

	@Override
	protected final void onDetach() {
		friendStore = null;
	}

	@Override
	public final void onSuccess(int callbackId, Object result) {
		ModelItem data = (ModelItem) result;
		if (requestId == callbackId && data instanceof List) {
			// Clearing before saving makes the store hold exactly the server's list, with no
			// entries left from an earlier load.
			WinContext.getInstance().getSessionInfo().getFriendDao().clearFriends();
			WinContext.getInstance().getSessionInfo().getFriendDao()
					.saveFriends((List<Friend>) data);
			setState((byte) 0, (byte) 2, (List<Friend>) data);
		}

	}

	@Override
	public final void onError(int callbackId, ApiException exp) {
		if (requestId == callbackId) {
			setState((byte) 0, (byte) 3, exp);
		}
	}
}
