/*
 * Shows recommended users four at a time in a swipeable view. It requests batches of user info and
 * prepares round avatars before display. A reply arrives in onDataLoaded, which merges the users
 * into userInfoList and fills the items on the thread that delivered it; fillList does the same
 * fill on loadThread. Avatars that are not cached are counted in loadingCount and settled through
 * onComplete or onError. The last of these calls finishLoading, which posts msgLoaded or msgError
 * to the handler. An account switch event clears the cached view and data, so the next
 * onViewCreated starts a fresh request.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Debug;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.com.prinofen.win.ChatActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.app.AppConstants.UrlTemplates;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.ShowingView;
import cn.com.prinofen.win.logic.AccountManager;
import cn.com.prinofen.win.logic.ProfileManager;
import cn.com.prinofen.win.models.MFResourceCache;
import cn.com.prinofen.win.models.MFUserInfo;
import cn.com.prinofen.win.models.MFUserInfoList;
import cn.com.prinofen.win.models.fastJson.ChatFriendModel;
import cn.com.prinofen.win.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

public final class WipeFriendsFragment extends BaseFragment implements DialogInterface.OnCancelListener, ShowingView.WipeListener,
		com.renrelor.event.EventListener, com.renrelor.oauth.ModelCallback2, Runnable, Observer {
	/**
	 * Static, and overwritten with the current user id in onCreateView and on account group 0,
	 * state 2, so every instance sees the latest value.
	 */
	public static String spName = "sp_mf_times";
	private ShowingView showingView;
	private ArrayList<FriendItem> items;
	private Thread loadThread;
	private MFUserInfoList userInfoList;
	private com.renrelor.resource.ResourceManager imageLoader;
	private MFResourceCache resourceCache;
	private ViewGroup container;
	private Bitmap femaleAvatar, maleAvatar;
	private int requestId;
	private String noFriendText;
	private final int msgLoaded = 1101, msgError = 1102, msgRefresh = 1103;
	/**
	 * Counts the avatars of the current batch still waiting on a download callback. fillItems
	 * increments it; onComplete and onError decrement it.
	 */
	private int loadingCount = 0;
	private boolean requesting = false;
	/**
	 * While false, the download callbacks return at once.
	 */
	private boolean pendingImages = false;
	private boolean firstLoad = true;
	/**
	 * True while fillItems is still adding items. A callback that drops loadingCount to zero
	 * during that time leaves finishLoading to the end of fillItems.
	 */
	private boolean filling = false;
	LoadDataView loadDataView;
	private View rootView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The cache size is a tenth of the allocated native heap, capped at
		// UrlTemplates.bufferSize. For example, 50,000,000 bytes gives 5,000,000 unless the cap is
		// smaller.
		long allocatedHeap = Debug.getNativeHeapAllocatedSize();
		int bufferSize = (int)(allocatedHeap / 10) > UrlTemplates.bufferSize ? 
				UrlTemplates.bufferSize : (int)(allocatedHeap / 10);
		imageLoader = WinContext.getInstance().getImageLoader();
		resourceCache = new MFResourceCache(bufferSize, imageLoader, this);
		items = new ArrayList<FriendItem>();

		noFriendText = getResources().getString(R.string.wipe_no_friend);
		//注册账号信息的观察者
		WinContext.getInstance().getLogicRegistry().getAccountManager().addListener((byte) 6, this);
		WinContext.getInstance().getLogicRegistry().getProfileManager().addListener((byte) 4, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Pairs with the listeners registered in onCreate and onViewCreated.
		WinContext.getInstance().getLogicRegistry().getAccountManager().removeListener((byte) 6, this);
		WinContext.getInstance().getLogicRegistry().getProfileManager().removeListener(this);
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		spName = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
		this.container = container;
		// The inflated view is kept across view recreations. A reused view is first removed from
		// its old parent, because an Android view cannot be added to a second parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_wipe_friends, null);
			loadDataView = (LoadDataView) rootView.findViewById(R.id.loading_view);
			if (1 == loadDataView.getState()) {
				loadDataView.showLoading();
			}
		} else {
			ViewParent parent = rootView.getParent();		
			if (parent != null && parent instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup)parent;
				viewGroup.removeView(rootView);
			}
		}
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		showingView = (ShowingView) view.findViewById(R.id.wipe_friends_showing_view);
		showingView.setWipeListener(this);
		loadDataView = (LoadDataView) view.findViewById(R.id.loading_view);
		showingView.attachToGroup(container);
		// Without a user id, the view shows its lead-in and waits for ProfileManager group 8,
		// state 2, which schedules msgRefresh.
		if (WinContext.getInstance().getLogicRegistry().getProfileManager().hasUserId()) {		
			if (firstLoad || userInfoList == null) {
				// 第一次加载或userInfoList被置为null（切换账号）的情况
				startRequest();
				loadDataView.showLoading();
			} else {
				// When data is kept from before and the loader is in state 2, the next four items
				// come from the remaining queue instead of a new request.
				if (userInfoList != null && 
						2 == loadDataView.getState()) {
					fillList();
				} else if (1 == loadDataView.getState()) {
					// 如果已经登陆且正在显示loading,显示当前显示的是可以登录的状态
					loadDataView.showLoading();
				}
			}
		} else {
			showingView.beginLead();
			WinContext.getInstance().getLogicRegistry().getProfileManager().addListener((byte) 8, this);
		}
	}
	
	/**
	 * Only the latest requestId is honored by onDataLoaded and onLoadError, so starting a request
	 * makes replies to earlier ones ignored.
	 */
	private void startRequest() {
		requesting = true;
		requestId = WinContext.getInstance().getNotificationManager().getMfRecommendList(this);
		firstLoad = false;
	}
	
	/**
	 * Acts only in loader state 2. It requests when no data is held; otherwise it draws the next
	 * four users from the queue.
	 */
	public void reload() {
		if (2 == loadDataView.getState()) {
			if (userInfoList == null) {
				startRequest();
				loadDataView.showLoading();
			} else {
				fillList();
			}
		}
	}
	
	/**
	 * Holds one card's user and avatars. callId ties the item to the cache download whose callback
	 * should complete it, and 0 means none.
	 */
	public final class FriendItem {
    	public MFUserInfo user;
    	public boolean avatarReady = false;
    	public Bitmap avatar;
    	public Bitmap roundAvatar;
    	private int callId;
    	
    	public FriendItem(MFUserInfo user) {
    		this.user = user;
    	}
    	
    	final void reset() {
    		this.user = null;
    		this.avatar = null;
    		this.roundAvatar = null;
    		callId = 0;
    		avatarReady = false;
    	}
	}
	
	private static Bitmap roundBitmap(Bitmap avatar) {
		return avatar == null ? null : com.renrelor.util.BitmapUtils.toRoundBitmap(avatar);
	}
	
	private boolean hasFullBatch() {
		return userInfoList == null ? false : userInfoList.getUserInfoLinkedList().size() >= 4;
	}
	
	/**
	 * Takes the same lock on items that the download callbacks hold while scanning.
	 */
	private void recycleItems() {
		synchronized(items) {
			if (items != null) {
				for (FriendItem item : items) {
					item.reset();
				}
				
				items.clear();
			}
		}
	}

	private void fillList() {
			// Does nothing while an earlier fill is still running on loadThread.
			if (loadThread == null || !loadThread.isAlive()) {
				loadDataView.showLoading();
				
				// With fewer than four queued users, a request starts unless one is already
				// outstanding. onDataLoaded then does the fill.
				if (!hasFullBatch()) {
					if (!requesting) {
						startRequest();
					}
				} else {
					loadThread = new Thread(this);
					loadThread.start();
				}
			}
	}

	@Override
	public void run() {
		fillItems(items);
	}
	
	/**
	 * Takes users from the front of userInfoList until four items exist, so each call moves the
	 * queue forward and removed users are not shown again.
	 */
	private void fillItems(ArrayList<FriendItem> items) {
		recycleItems();
		loadingCount = 0;
		filling = false;
		if (!hasFullBatch()) {
			startRequest();
			return;
		}
		
		filling = true;
		// For example, with six queued users this loop takes the first four and leaves two. The
		// next fillList then sees fewer than four and requests more.
		while (true) {
			if (items.size() == 4) {
				break;
			}
			MFUserInfo userInfo = null;
			if (userInfoList != null) {
				LinkedList<MFUserInfo> userInfoLinkedList = userInfoList.getUserInfoLinkedList(); 
				if (userInfoLinkedList.size() > 0) {
					userInfo = userInfoLinkedList.remove(0);
				}
			}
			
			// Reached only if the queue empties mid-batch. The partial items are dropped and a new
			// request starts.
			if (userInfo == null) {
				pendingImages = false;
				recycleItems();
				startRequest();
				return; //跳出循环。没有更多的原始数据了，当我们的数据用完了
			}
			
			FriendItem item = new FriendItem(userInfo);
			synchronized (items) {
				items.add(item);
			}
			Bitmap bitmap = null;
			if (userInfo.getResource() != null) {
				bitmap = resourceCache.getBitmapFromResource(userInfo.getResource());
				bitmap = com.renrelor.util.BitmapUtils.toRoundBitmap(bitmap);
				// The callId is read right after the lookup so that a later download callback can
				// be matched to this item.
				item.callId = resourceCache.getCallId();
				
				// filling turns false as soon as the fourth item exists. Callbacks that arrive
				// after that may call finishLoading themselves.
				if (items.size() == 4) {
					filling = false;
				}
				
				if (bitmap == null) {
					// If the resource's flag bits for 2 differ from 2, the item is counted as
					// waiting for a download; otherwise it gets the default avatar now.
					if (2 != userInfo.getResource().getFlagBits((byte) 2)) {
						synchronized (items) {
							loadingCount++;
							pendingImages = true;
						}
					} else {
						item.avatar = defaultAvatar(item.user.getSex());
						item.roundAvatar = roundBitmap(item.avatar);
						if (item.roundAvatar != null) {
							item.avatarReady = true;
						}
					}
					Log.d("zy", "Resource.STATUS_FS=" + (int) userInfo.getResource().getFlagBits((byte) 2));
					
				} else {
					item.avatar = bitmap;
					item.roundAvatar = roundBitmap(item.avatar);
					if (item.roundAvatar != null) {
						item.avatarReady = true;
					}
				}
			} else {
				// Users without a resource get the default avatar for their sex.
				item.avatar = defaultAvatar(item.user.getSex());
				item.roundAvatar = roundBitmap(item.avatar);
				if (item.roundAvatar != null) {
					item.avatarReady = true;
				}
			}
			
			Log.d("zy", "callId = " + item.callId + " mCurrectLoadFlag=" + loadingCount);
		}
		
		synchronized (items) {
			filling = false;
			// msgLoaded is sent here only if every avatar was ready without waiting. If all
			// downloads already finished while filling, finishLoading runs here; otherwise the
			// last download callback calls it.
			if (allLoaded()) {
				pendingImages = false;
				getHandler().sendEmptyMessage(msgLoaded);
			} else if (pendingImages && loadingCount <= 0) {
				pendingImages = false;
				finishLoading();
			}
		}
	}

	@Override
	protected void handleUiMessage(Message msg) {
		// msgError carries its display text in msg.obj. msgRefresh acts only while the showing
		// view exists.
		switch (msg.what) {
		case msgLoaded: 
			if (loadDataView != null) {
				loadDataView.hide();
			}
			if (showingView != null) {
				showingView.bindItems(items);
			}
			break;
			
		case msgError: 
			if (loadDataView != null) {
				loadDataView.showEmpty(msg.obj.toString());
			}
			break;
		case msgRefresh:
			if (showingView != null) {
				showingView.resetWipe();
				startRequest();
				if (loadDataView != null) {
					loadDataView.showLoading();
				}
			}
			break;
		}
	}
	
	/**
	 * Decodes each default portrait once and then reuses it. Sex "2" selects the female image and
	 * any other value selects the male one; sex must be non-null.
	 */
	private Bitmap defaultAvatar(String sex) {
    	Bitmap bitmap = null;
    	if (sex.equals("2")) {
    		if (femaleAvatar == null) {
    			femaleAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.mf_portrait_female);
    		}
    		bitmap = femaleAvatar;
    	} else {
    		if (maleAvatar == null) {
    			maleAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.mf_portrait_male);
    		}
    		bitmap = maleAvatar;
    	}
    	
    	return bitmap;
    }
	
	/**
	 * Returns true for an empty list, so a batch with no items counts as loaded.
	 */
	private boolean allLoaded() {
		boolean result = true;
		for (FriendItem item : items) {
			result &= item.avatarReady;
		}
		
		return result;
	}

	/**
	 * Fetches any avatar still missing directly from the image loader and falls back to the
	 * default portrait. It then posts msgLoaded only if every item ended up ready, and msgError
	 * with the no-friend text otherwise.
	 */
	private void finishLoading() {
		for (FriendItem item : items) {
			if (item.avatar == null) {
				try {
					item.avatar = com.renrelor.util.BitmapUtils.toRoundBitmap(
							WinContext.getInstance().getImageLoader().getBitmap(item.user
									.getResource()));
				} catch (com.renrelor.exception.ApiException e) {
					e.printStackTrace();
				}
			}

			if (item.avatar != null) {
				if (item.roundAvatar == null) {
					item.roundAvatar = roundBitmap(item.avatar);
				}
			} else {
				item.avatar = defaultAvatar(item.user.getSex()); //再次设置为默认头像
				item.roundAvatar = roundBitmap(item.avatar);
			}

			if (item.avatar != null && item.roundAvatar != null) {
				item.avatarReady = true;
			}
			// Zeroed so that a late callback with this id no longer matches the item.
			item.callId = 0; // 回收
		}

		if (allLoaded()) {
			getHandler().sendEmptyMessage(msgLoaded);
		} else {
			getHandler().obtainMessage(msgError, noFriendText).sendToTarget();
		}
	}
	
	@Override
	public void onProgress(Object data) {
	}
	
	@Override
	protected void onDataLoaded(final int requestId, final com.renrelor.model.ModelItem data) {
		// Accepts only replies to the current request that have code 0 or 200 and at least four
		// users. Any other reply posts msgError with the no-friend text.
		if (requestId == this.requestId) {
			requesting = false;
			if (data instanceof MFUserInfoList) {
				MFUserInfoList dataList = (MFUserInfoList) data;
				if (dataList.getCode() == 0 || dataList.getCode() == 200) {
					if (dataList.getUserInfoLinkedList() != null && dataList.getUserInfoLinkedList().size() >= 4) {
						if (userInfoList == null) {
							userInfoList = dataList; //第一次
						} else {
							// Later batches are appended to the existing queue, and the server
							// time is taken from the newest reply.
							userInfoList.getUserInfoLinkedList().addAll(
									dataList.getUserInfoLinkedList());
							userInfoList.setSvtime(dataList.getSvtime());
						}
						if (showingView != null) {
							// The server time is multiplied by 1000 before it is used as the base
							// time; for example, 5 becomes 5000.
							showingView.setBaseTime(Long.valueOf(userInfoList.getSvtime()) * 1000);
						}
						if (userInfoList.getUserInfoLinkedList().size() < 4) {
							startRequest();
							if (loadDataView != null) {
								if (1 != loadDataView.getState()) {
									loadDataView.post(new Runnable() {
										
										@Override
										public void run() {
											loadDataView.showLoading();
										}
									});
								}
							}
						} else {
							// Fills on the thread that delivered the reply, not on loadThread.
							fillItems(items);
						}
					} else {
						getHandler().obtainMessage(msgError, noFriendText).sendToTarget();
					}
				} else {
					getHandler().obtainMessage(msgError, noFriendText).sendToTarget();
				}
			}
		}
	}

	@Override
	protected void onLoadError(Context context, final int requestId, final com.renrelor.exception.ApiException e) {
		// Stale replies are dropped as in onDataLoaded, and the exception text becomes the
		// loader's empty message.
		if (requestId == this.requestId) {
			requesting = false;
			getHandler().obtainMessage(msgError, e.toString()).sendToTarget();
		}
	}

	@Override
	public void onLeft(FriendItem item) {
		// 查看朋友信息
		Bundle args = new Bundle();
		// Opens the user's profile, passing the user id under the key mfuserinfoarg.
		args.putString("mfuserinfoarg", item.user.getUserId());
		startFragment(MFInfoFragment.class, args, R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onRight(FriendItem item) {    //弹出聊天Activity
		MFUserInfo userInfo = item.user;
		// Copies id, small portrait and nickname into a chat model and starts the chat activity
		// with chat_first set.
		ChatFriendModel friend = new ChatFriendModel();
		friend.setUserId(userInfo.getIntUserId());
		friend.setSmallPortraitUri(userInfo.getSmallPortrait());
		friend.setNickname(userInfo.getNickname());
		Bundle args = new Bundle(); 
		args.putParcelable(
				"chat_model", friend);
		args.putBoolean("chat_first", true);
		Intent intent = new Intent(getActivity(), ChatActivity.class);
		intent.putExtras(args);
		startActivity(intent);
	}

	@Override
	public void onNext() {
		// Each swipe past the current cards draws the next four users.
		fillList();
	}

	@Override
	public void onTry() {
		// With a user id, the swipe state is reset and a new request starts; without one, the user
		// is first sent to complete their personal info.
		if (WinContext.getInstance().getLogicRegistry().getProfileManager().hasUserId()) {
			showingView.resetWipe();
			startRequest();
			if (loadDataView != null) {
				loadDataView.showLoading();
			}
		} else {
			if (showingView != null) {
				startFragment(CompletePersonalInfoFragment.class, null, R.anim.push_right_in, 
						R.anim.push_right_out);
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void update(Observable observable, Object data) {
	}

	@Override
	public void onError(int requestId, com.renrelor.exception.ApiException e) {
		super.onError(requestId, e);
		// A failed download of a pending avatar gives that item the default portrait and counts it
		// as done. Failures are ignored when no avatar is pending.
		if (!pendingImages) {
			return;
		}

		synchronized (items) {
			for (FriendItem item : items) {
				if (item.callId == requestId) {
					item.avatar = defaultAvatar(item.user.getSex());
					item.roundAvatar = roundBitmap(item.avatar);
					if (item.roundAvatar != null) {
						item.avatarReady = true;
					}
					loadingCount--;
					if (loadingCount <= 0 && !filling) {
						pendingImages = false;
						finishLoading();
					}
				}
			}
		}
	}
	
	@Override
	public void onComplete(int requestId, File result) {
		// A finished download only lowers the count. finishLoading reads the bitmap again from the
		// image loader.
		if (!pendingImages) {
			return;
		}
		
		synchronized (items) {
			for (FriendItem item : items) {
				if (item.callId == requestId) {
					loadingCount--;
					if (loadingCount <= 0 && !filling) {
						pendingImages = false;
						finishLoading();
					}
				}
			}
		}
	}
	
	@Override
	public void onEvent(com.renrelor.event.EventSource source, byte group, byte state, Object data) {
		if (source instanceof AccountManager) {
			// Account group 6, state 2 drops the cached views, the queued users and any running
			// fill thread, and sets firstLoad. The next onCreateView then inflates anew, and
			// onViewCreated requests again.
			if (6 == group) {
				if (2 == state) {
					if (rootView != null) {
						rootView = null;
					}
					if (showingView != null) {
						showingView.release();
						showingView = null;
					}

					if (userInfoList != null
							&& userInfoList.getUserInfoLinkedList() != null) {
						userInfoList.getUserInfoLinkedList().clear();
						userInfoList = null;
					}
					if (loadThread != null && loadThread.isAlive()) {
						loadThread.interrupt();
						loadThread = null;
					}
					requestId = 0;
					firstLoad = true; // 切换用户需要第一次加载
					pendingImages = false;
				}
			} else if (0 == group) {
				if (2 == state) {
					spName = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
				}
			}
		} else if (source instanceof ProfileManager) {
			// Profile group 8, state 2 triggers a refresh after a 200 ms delay and then
			// unregisters, so it fires once for each registration made in onViewCreated.
			if (8 == group) {
				if (2 == state) {
				// 个人信息返回成功之后刷新
					getHandler().sendMessageDelayed(getHandler().obtainMessage(msgRefresh), 200);
					WinContext.getInstance().getLogicRegistry(
							).getProfileManager().removeListener((byte) 8, this);
				}
			}
		}
	}
}
