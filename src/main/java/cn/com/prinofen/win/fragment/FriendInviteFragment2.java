/*
 * Shows incoming friend requests in a pull-to-refresh list with a fixed header row and a loading
 * footer, fetching pages of Friend records from the notification manager and wrapping each in a
 * FriendInvite. Four request ids (first page or refresh, next page, accept, reject) are kept in
 * fields, and onDataLoaded and onLoadError branch on which one answered. mIsLoading and
 * mIsLoadingMore keep refresh and load-more apart: starting either cancels the other's pending
 * request. An account event clears the list so the next onViewCreated reloads it, and status
 * events are posted to the handler to update the header flag.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Debug;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.EmptyTipAdapter;
import cn.com.prinofen.win.adapter.FriendInviteAdapter;
import cn.com.prinofen.win.adapter.FriendInviteAdapter.InviteActionListener;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.logic.AccountManager;
import cn.com.prinofen.win.logic.StatusNotifier;
import cn.com.prinofen.win.models.Author;
import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.models.FriendInvite;
import cn.com.prinofen.win.models.StatusMessage;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.event.EventListener;
import com.renrelor.event.EventSource;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.ResourceList;
import com.renrelor.widget.BaseListView;
import com.renrelor.widget.BaseListView.OnListScrollListener;
import com.renrelor.widget.PullLayout;
import com.renrelor.widget.PullLayout.OnPullListener;

/**
 * 
 * @ClassName: FriendInviteFragment2
 * @Description: 朋友请求 —— 网络页面
 */
public final class FriendInviteFragment2 extends BaseFragment implements OnCancelListener,
	OnItemClickListener, InviteActionListener, EventListener, OnListScrollListener, OnPullListener {

	/**
	 * model  
	 */
	private ResourceBitmapCache2 mModel;
	/**
	 * Last page merged into the adapter: a refresh resets it to 1 and each non-empty load-more
	 * adds one, so the next load-more asks for mPage + 1.
	 */
	private int mPage = 1;
	
	/** 用来判断是否正在加载 */
	private boolean mIsLoading = false;
	/**
	 * True when the adapter holds no items; onViewCreated requests page 1 only when it is true, so
	 * rows already loaded survive a rebuilt view.
	 */
	private boolean mIsEmpty = true;
	/** 服务器是否有更多数据 */
	private boolean mHasMoreData = true;
	/**
	 * True while a next-page request is out; it blocks further scroll-triggered requests and is
	 * cleared by that request's answer or when a pull-to-refresh cancels it.
	 */
	private boolean mIsLoadingMore = false;
	
	private AnimationDrawable mRefreshAnimation;
	
	/** adapter  */
	private FriendInviteAdapter mAdapter;
	/**
	 * Swapped in as the list's adapter to show an empty or error tip; a refresh that brings items
	 * puts mAdapter back.
	 */
	private EmptyTipAdapter mEmptyAdapter;
	/** views */
	private LoadingDialog mProgressDialog;
	private PullLayout mPullLayout;
	private BaseListView mListView;
	private View mFooterView;
	private TextView mFooterText;
	private LoadDataView mLoadView;
	private View mEmptyView;
	private TextView mEmptyMessageText;
	private TextView lastUpdateTimeTextView;  // 刷新列表时间
	private ProgressBar mProgressBar; // 下拉刷新用的progressbar
	private TextView mTitleText;
	private ImageView mNewInviteFlagImg;// 有新的圈子请求 
	private View mHeaderView;
	
	/**
	 * Key under which ImageUtils stores the last refresh time shown above the list.
	 */
	private String mCacheKey = "sp_friend_invite";
	
	/** 点击的position， 为接受/忽略动作使用*/
	private int selectedPosition = -1;


	/**接受 -网络请求ID*/
	private int mAcceptRequestId = 0;
	/**忽略 -网络请求ID*/
	private int mRejectRequestId = 0;
	
	/**加载 - 网络请求ID*/
	private int mLoadRequestId;
	/**加载更多  - 网络请求ID*/
	private int mRefreshRequestId;

	/**
	 * Links onEvent to handleUiMessage; it has to be a compile-time constant to serve as a case
	 * label.
	 */
	private final int statusMessageWhat = 11101;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// memory cache size fix
		long nativecurHeapsize = Debug.getNativeHeapAllocatedSize();
		// The cache gets a tenth of the native heap allocated so far, capped at bufferSize: with
		// 40,000,000 bytes allocated the limit is 4,000,000 unless bufferSize is smaller.
		int cacheSizeLimit = (int) (nativecurHeapsize / 10);

		if (cacheSizeLimit > AppConstants.UrlTemplates.bufferSize) {
			cacheSizeLimit = AppConstants.UrlTemplates.bufferSize;
		}
		
		mModel = new ResourceBitmapCache2(cacheSizeLimit, WinContext.getInstance().getImageLoader());
		
		// The adapter is built here, not with the views, so loaded invites outlive view
		// recreation.
		mAdapter = new FriendInviteAdapter(getActivity(), mModel, true);
		mEmptyAdapter = new EmptyTipAdapter(getActivity());
		
		// Removed in onDestroy, so the account listener spans the fragment's whole life, not just
		// its views.
		WinContext.getInstance().getLogicRegistry().getAccountManager().addListener((byte) 6, this);
		
		super.onCreate(savedInstanceState);
	}
	
	public static FriendInviteFragment2 newInstance(){
		return new FriendInviteFragment2();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_friend_invite, null);
		
		lastUpdateTimeTextView = (TextView) view.findViewById(R.id.last_update_time);
		// The saved time is shown before any load; onDataLoaded refreshes it after a successful
		// page 1.
		String timeStamp = ImageUtils.getLastUpdateTime(getActivity(), mCacheKey);
		if (lastUpdateTimeTextView != null) {
			lastUpdateTimeTextView.setText(timeStamp);
		}
		
		ImageView refreshCat = (ImageView) view.findViewById(R.id.pull_to_refresh_cat);
		// The refresh image's background has to be an AnimationDrawable; setRefreshAnimating
		// starts and stops it.
		mRefreshAnimation = (AnimationDrawable) refreshCat.getBackground();
		mPullLayout = (PullLayout) view.findViewById(android.R.id.content);
		mListView = (BaseListView) view.findViewById(android.R.id.list);
		mLoadView = (LoadDataView) view.findViewById(R.id.loading_view);
		mEmptyView = view.findViewById(android.R.id.empty);
		mProgressBar = (ProgressBar) view.findViewById(android.R.id.progress);
		mFooterText = (TextView) view.findViewById(android.R.id.text1);
		mTitleText = (TextView) view.findViewById(R.id.public_page_title_title);
		mTitleText.setText(R.string.personal_mesage_system);

		mHeaderView = inflater.inflate(R.layout.view_list_header_verification_message, null);
		mNewInviteFlagImg = (ImageView) mHeaderView.findViewById(R.id.circle_invite_prompt_flag_view);
		// The header takes list position 0, which onItemClick treats as the header tap.
		mListView.addHeaderView(mHeaderView);
		mFooterView = inflater.inflate(R.layout.listview_pull_footer, null);
		mListView.addFooterView(mFooterView);
		mListView.setFooterDividersEnabled(false);
		// The footer starts hidden; setFooterVisible applies the change after a delay.
		setFooterVisible(false);
		mEmptyMessageText = (TextView) view.findViewById(R.id.empty_message);

		StatusNotifier statusNotifier=WinContext.getInstance().getLogicRegistry().getStatusNotifier();
		// Registered with the views and removed in onDestroyView, so status events arrive only
		// while views exist.
		statusNotifier.addListener((byte) 0, this);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mPullLayout.addPullListener(this);
		mListView.setAdapter(mAdapter);
		mListView.addScrollListener(this);
		mListView.addScrollListener(mAdapter);
		mListView.setOnItemClickListener(this);

		StatusMessage statusMessage = WinContext.getInstance().getLogicRegistry().getStatusNotifier()
				.getStatusMessage();
		if (statusMessage != null && statusMessage.getCircleInviteCount() > 0) {
			mNewInviteFlagImg.setVisibility(View.VISIBLE);
		} else {
			mNewInviteFlagImg.setVisibility(View.GONE);
		}

		// clear adapter data when there are new friend invites
		if (!mIsEmpty && statusMessage != null && statusMessage.getFriendInviteCount() > 0) {
			mAdapter.clearItems();
			mAdapter.notifyDataSetChanged();
			mIsEmpty = true;
		}

		// load list data if needed
		if (mIsEmpty) {
			// Cleared before the request so a second onViewCreated before the answer does not send
			// page 1 again; both result handlers recompute it from the adapter count.
			mIsEmpty = false;

			mLoadView.showLoading();
			mLoadRequestId = WinContext.getInstance().getNotificationManager()
					.getBuddyRequests(1, this);
		} else {
			mLoadView.hide();
		}
		
		// Paired with unregisterObserver in onDestroyView.
		mAdapter.registerObserver();
		mAdapter.setListener(this);
		
		// A new dialog per view; cancelling it cancels the accept and reject requests through
		// onCancel.
		mProgressDialog = new LoadingDialog(getActivity());
		mProgressDialog.setOnCancelListener(this);

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		WinContext.getInstance().getLogicRegistry().getAccountManager().removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		mPullLayout.removePullListener(this);
		mAdapter.unregisterObserver();
		WinContext.getInstance().getLogicRegistry().getStatusNotifier().removeListener(this);
		super.onDestroyView();
	}
	
	@Override
	protected void onDataLoaded(int requestId, ModelItem result) {
		if (mEmptyMessageText!=null) {
			mEmptyMessageText.setText(R.string.list_empty_no_data_friend_invite);
		}

		// Page 1 answers come from onViewCreated or a pull-to-refresh; both store their id in
		// mLoadRequestId.
		if (requestId == mLoadRequestId) {
			// handle load 
			String timeStamp = ImageUtils.refreshLastUpdateTime(getActivity(), mCacheKey);
			if (lastUpdateTimeTextView != null) {
				lastUpdateTimeTextView.setText(timeStamp);
			}
			// result为空或者不是列表时, 若列表无数据则显示空提示
			if (result == null || !(result instanceof ResourceList<?>)) {
				if (mAdapter.getCount() == 0 && mListView != null) {
					mListView.setDivider(null);
					mListView.setAdapter(mEmptyAdapter);
				}
			} else {
				// Each Friend is wrapped in a FriendInvite before it reaches the adapter.
				ResourceList<Friend> friendList = (ResourceList<Friend>) result;
				ResourceList<FriendInvite> list = new ResourceList<FriendInvite>();
				for (Friend friend : friendList) {
					FriendInvite invite = new FriendInvite(friend);
					list.add(invite);
				}
				if (friendList.size() > 0) {
					mListView.setDivider(getResources().getDrawable(R.drawable.bitmap_double_division_line));
					// 如果数据有更新，则清理所有的数据
					if (mAdapter.getCount() > 0) {
						// Existing rows are replaced, not merged, and the pull text is reset to
						// its hold-to-pull prompt.
						mProgressBar.setVisibility(View.GONE);
						mFooterText.setText(R.string.list_hold_pull_text);
						mAdapter.clearItems();
						mAdapter.addItems(0, list);
					} else {
						// An empty adapter means the list may still show mEmptyAdapter, so the
						// real adapter is restored before items are added.
						mListView.setAdapter(mAdapter);
						mAdapter.addItems(list);
					}
					mAdapter.notifyDataSetChanged();
					mAdapter.onDataChanged();
				} else {
					mAdapter.clearItems();
					mAdapter.notifyDataSetChanged();
					mAdapter.onDataChanged();
					mEmptyAdapter.setTextRes(R.string.list_empty_no_data);
					if (mListView != null) {
						mListView.setDivider(null);
						mEmptyAdapter.setTopMargin(100);
						mListView.setAdapter(mEmptyAdapter);
					}
				}

				mPage = 1;
				// A page with fewer than 20 entries, e.g. 13, stops scroll loading; 20 or more
				// turns it back on.
				if (friendList.size() < 20) {
					mHasMoreData =false;
				} else {
					mHasMoreData =true;
				}
			}
			
			mPullLayout.finishRefresh();

			mIsLoading = false;

			mLoadView.hide();

			// 清空缓存的数目
			WinContext.getInstance().getLogicRegistry().getStatusNotifier().clearFriendInviteCount();
			
		} else if (requestId == mAcceptRequestId) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			// 标记为已接受的朋友请求
			FriendInvite invite = (FriendInvite) mAdapter.getItem(selectedPosition);
			invite.setStatus((byte) 1);
			mAdapter.notifyDataSetChanged();
		} else if (requestId == mRejectRequestId) {

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			FriendInvite invite = (FriendInvite) mAdapter.getItem(selectedPosition);
			invite.setStatus((byte) 2);
			mAdapter.notifyDataSetChanged();
		} else if (requestId == mRefreshRequestId) {
			// handle load more
			mIsLoadingMore = false;
			setFooterVisible(false);
			if (result != null && result instanceof ResourceList<?>) {
				ResourceList<Friend> friendList = (ResourceList<Friend>) result;
				
				if (friendList.size() > 0) {
					ResourceList<FriendInvite> list = new ResourceList<FriendInvite>();
					for (Friend friend : friendList) {
						FriendInvite invite = new FriendInvite(friend);
						list.add(invite);
					}
					// New rows are appended after the current ones; mPage moves on only for a
					// non-empty page.
					mAdapter.addItems(mAdapter.getCount(), list);
					mAdapter.notifyDataSetChanged();					
					mAdapter.onDataChanged();
					mPage++;
				}
				
				// Unlike a refresh, a load-more never sets mHasMoreData back to true.
				if (friendList.size() < 20) {
					mHasMoreData =false;
				}

			}
			
		}
		// Recomputed after every answer so the next onViewCreated reloads only when nothing is
		// shown.
		if (mAdapter.getCount() > 0) {
			mIsEmpty = false;
		} else {
			mIsEmpty = true;
		}
	}
	/**
	 * The change runs 200 ms later on the footer's queue, so calls take effect in the order they
	 * were made; the footer root and its inner layout are toggled together.
	 */
	private void setFooterVisible(final boolean visible) {
		 mFooterView.postDelayed(new Runnable() {
			   @Override
			   public void run() {
					if (visible) {
						mFooterView.setVisibility(View.VISIBLE);
						mFooterView.findViewById(R.id.pull_footer_layout).setVisibility(View.VISIBLE);
					} else {
						mFooterView.setVisibility(View.GONE);
						mFooterView.findViewById(R.id.pull_footer_layout).setVisibility(View.GONE);
					}
			   }
			  }, 200);
	}

	@Override
	protected void onLoadError(Context context, int requestId, ApiException ex) {
		if (mEmptyMessageText!=null) {
			mEmptyMessageText.setText(R.string.menu_message_error);
		}
		if (requestId == mLoadRequestId) {
			// On a failed refresh the stored time is shown again, unchanged.
			String timeStamp = ImageUtils.getLastUpdateTime(context, mCacheKey);
			if (lastUpdateTimeTextView != null) {
				lastUpdateTimeTextView.setText(timeStamp);
			}
			mLoadView.hide();

			mIsLoading = false;

			mPullLayout.finishRefresh();

			// update list
			mAdapter.notifyDataSetChanged();
			mAdapter.onDataChanged();

			// The error replaces the list only when there is nothing to show; rows already loaded
			// stay visible.
			if (mAdapter.getCount() == 0) {
				if (ex != null && ex instanceof ApiException) {
					mEmptyAdapter.setText(ex.toString());
				}
				if (mListView != null) {
					mListView.setDivider(null);
					mEmptyAdapter.setTopMargin(100);
					mListView.setAdapter(mEmptyAdapter);
				}
			}
		} else if (requestId == mAcceptRequestId) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			FriendInvite invite = (FriendInvite) mAdapter.getItem(selectedPosition);
			invite.setStatus((byte) 0);
			mAdapter.notifyDataSetChanged();

		} else if (requestId == mRejectRequestId) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			FriendInvite invite = (FriendInvite) mAdapter.getItem(selectedPosition);
			invite.setStatus((byte) 0);
			mAdapter.notifyDataSetChanged();
		} else if (requestId == mRefreshRequestId) {
			// handle load more
			mIsLoadingMore = false;
			setFooterVisible(false);
			
		}
		if (mAdapter.getCount() > 0) {
			mIsEmpty = false;
		} else {
			mIsEmpty = true;
		}
		// The toast appears for every failed request, including load-more and accept or reject.
		ToastUtil.showToast(getActivity(), ex.toString());
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Position 0 is the header added in onCreateView; taps on invite rows do nothing here.
		if (position == 0) {
			startFragment(FriendInviteFragment.class, null, R.anim.push_right_in, R.anim.push_right_out);
		}
	}
	
	@Override
	public void onScrollStateChanged(int scrollState, AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount, boolean onBottomListener) {
		// Load-more runs only when scrolling has stopped (state 0, SCROLL_STATE_IDLE), more data
		// is expected, none is pending, and the list has reached its end: first 15, 8 visible,
		// total 23 gives 23 >= 23.
		if (scrollState == 0 && mHasMoreData && !mIsLoadingMore) {
			if ((firstVisibleItem + visibleItemCount >= totalItemCount) && onBottomListener) {
				// A pending refresh is cancelled first so its page-1 answer cannot replace rows
				// while the next page loads.
				if (mIsLoading) {
					WinContext.getInstance().getNotificationManager().cancelRequest(mLoadRequestId);
					mIsLoading = false;
					mPullLayout.finishRefresh();
				}
				setFooterVisible(true);

				mRefreshRequestId = WinContext.getInstance().getNotificationManager()
						.getBuddyRequests(mPage + 1, this);
				mIsLoadingMore = true;
			}
		}
	}

	@Override
	public void onGestureEnd() {
	}

	@Override
	public void onScrolled() {

	}

	@Override
	public void onPullStateChanged(int state) {
		// While a refresh is pending, pulling back above the limit just finishes the pull; no
		// second request is sent.
		if (mIsLoading) {
			if (state == PullLayout.STATE_ABOVE_LIMIT) {
				mPullLayout.finishRefresh();
			}
		} else {
			// 正在加载更多时取消上次请求
			if (mIsLoadingMore && state == PullLayout.STATE_REFRESHING) {
				WinContext.getInstance().getNotificationManager().cancelRequest(mRefreshRequestId);
				mIsLoadingMore = false;
				setFooterVisible(false);
			}
			
			if (state == PullLayout.STATE_ABOVE_LIMIT) {
				mProgressBar.setVisibility(View.GONE);
				mFooterText.setText(R.string.list_hold_pull_text);
			} else if (state == PullLayout.STATE_OVER_LIMIT) {
				mProgressBar.setVisibility(View.GONE);
				mFooterText.setText(R.string.list_hold_end_text);
			}
			// 加载数据
			else if (state == PullLayout.STATE_REFRESHING) {
				// A refresh always asks for page 1; onDataLoaded then resets mPage and the
				// more-data flag.
				mLoadRequestId=WinContext.getInstance().getNotificationManager().getBuddyRequests(1, this);
				mProgressBar.setVisibility(View.VISIBLE);
				mFooterText.setText(R.string.list_loading_text);
				mIsLoading = true;
			}
		
		}

	}


	/**
	 * 接受好友邀请
	 * @param position
	 * @param userId
	 */
	@Override
	public void onInviteAccept(int position, int userId) {
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
		// 接受朋友请求时,将第二个参数设置为2
		mAcceptRequestId = WinContext.getInstance().getNotificationManager().inviteBuddy(userId,
				2, this);
		selectedPosition = position;
	}


	/**
	 * 忽略好友邀请
	 * @param position
	 * @param serviceId
	 * @param userId
	 */
	@Override
	public void onInviteReject(int position, int serviceId, int userId) {
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
		// Reject goes through the same call as accept, passing the item's serviceId where accept
		// passes a fixed 2.
		mRejectRequestId = WinContext.getInstance().getNotificationManager().inviteBuddy(userId, serviceId,
				this);
		selectedPosition = position;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Both stored ids are cancelled since the dialog does not record which action opened it.
		WinContext.getInstance().getNotificationManager().cancelRequest(mAcceptRequestId);
		WinContext.getInstance().getNotificationManager().cancelRequest(mRejectRequestId);
	}
	
	/**
	 * 点击好友头像,打开该用户的主页
	 * @param position
	 */
	@Override
	public void onProfileClick(int position) {
		if (!WinContext.getInstance().isClickRepeat()) {
			FriendInvite friendInvite = (FriendInvite) mAdapter.getItem(position);
			
			// Only the id and nickname are copied into the Author passed to the feed screen.
			Author author = new Author();
			author.setId(friendInvite.getUserIdInt());
			author.setName(friendInvite.getNickname());
			
			Bundle bundle = new Bundle();
			bundle.putParcelable("author_object_arg", author);
			
			startFragment(UserFeedFragment.class, bundle,
					R.anim.push_right_in, R.anim.push_right_out);
			WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
					.addTrack(1207, 120700014, 1);
			
		}
	}
	
	@Override
	public void onEvent(EventSource source, byte group, byte state, Object data) {
		// Group 6 with state 2 from the account manager clears the list and sets mIsEmpty, so the
		// next onViewCreated loads page 1.
		if (source instanceof AccountManager && group == 6) {
			if (state == 2) {
				if (mAdapter != null) {
					mAdapter.clearItems();
					mAdapter.notifyDataSetChanged();
				}

				mIsEmpty = true;
			}
		} else if (source instanceof StatusNotifier && group == 0) {
			switch (state) {
			case 2:
				if (data != null && data instanceof StatusMessage) {
					StatusMessage message = (StatusMessage) data;
					// Posted to the handler so the flag view is only touched from handleUiMessage.
					getHandler().obtainMessage(statusMessageWhat, message).sendToTarget();
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onPause() {
		
		// The parent gets result 33 on every pause, not only when leaving.
		sendResultToParent(33);
		super.onPause();
	}

	@Override
	public void setRefreshAnimating(boolean isRefreshing) {
		if (mRefreshAnimation != null) {
			if (isRefreshing) {
				mRefreshAnimation.start();
			} else {
				mRefreshAnimation.stop();
			}
		}
	}
	
	@Override
	protected void handleUiMessage(Message msg) {
		// The base handler runs first; this fragment then handles only its own message code.
		super.handleUiMessage(msg);

		switch (msg.what) {
		case statusMessageWhat:
			if (msg.obj != null) {
				StatusMessage statusMessage = (StatusMessage) msg.obj;
				if (statusMessage != null && statusMessage.getCircleInviteCount() > 0) {
					mNewInviteFlagImg.setVisibility(View.VISIBLE);
				} else {
					mNewInviteFlagImg.setVisibility(View.GONE);
				}
			}
			break;
			
		default:
			break;
		}
	}
}
