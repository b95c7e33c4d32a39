/*
 * Shows the signed-in user's friend feed in a pull-to-refresh list, with paging at the bottom and
 * tap handlers that open details, profiles, images and the publish screen. A full load or a pull
 * refresh stores the returned feeds in pendingFeeds. Each such load then alternates between
 * requesting hot topics and attaching to the friend selector. When either answer arrives, through
 * onDataLoaded or through onEvent and the handler, a card built from it may be spliced into
 * pendingFeeds, the list is replaced, and the refresh indicators are reset. Responses are matched
 * to requests by the task ids that the notification manager returns.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prinofen.win.DownloadImageActivity;
import cn.com.prinofen.win.PublishActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.WinTabActivity;
import cn.com.prinofen.win.adapter.FeedListAdapter;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.app.AppConstants.UrlTemplates;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.logic.AccountManager;
import cn.com.prinofen.win.logic.FriendSelector;
import cn.com.prinofen.win.logic.StatusNotifier;
import cn.com.prinofen.win.models.Author;
import cn.com.prinofen.win.models.Feed;
import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.models.Photo;
import cn.com.prinofen.win.models.StatusMessage;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.event.EventListener;
import com.renrelor.event.EventSource;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.ResourceList;
import com.renrelor.widget.BaseListView;
import com.renrelor.widget.PullLayout;

/**
 * Implements Runnable only so that refresh() can post this object to the handler; run() then
 * starts the pull layout's refresh.
 */
public final class FriendsFeedFragment extends UnclosableFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, FeedListAdapter.OnFeedActionListener, EventListener,
		BaseListView.OnListScrollListener, PullLayout.OnPullListener, Runnable {

	/**
	 * Request codes for PublishActivity; openPublish passes them to startActivityForResult, and
	 * onActivityResult matches them to update the tapped feed's counters.
	 */
	private final int requestComment = 1101;
	private final int requestForward = 1102;
	/**
	 * Passed to startFragmentForResult when a feed detail is opened and checked again in onResult.
	 */
	private static int requestFeedDetail = 9992;
	/** 状态消息提醒 */
	private final int msgStatusMessage = 100;
	/** 更新推荐用户和热门话题到feed流 */
	private final int msgFriendsUpdated = 200;
	/**
	 * Posted when the friend selector reports state 3; it shows the pending feeds without a friend
	 * card.
	 */
	private final int msgFriendsUpdatedQuickly = 500;
	/**
	 * Posted for friend-selector group 2 events; both this code and msgFriendAdded only redraw the
	 * list.
	 */
	private final int msgFriendUpdated = 300;
	private final int msgFriendAdded = 400;
	private FeedListAdapter feedAdapter;
	/** @ignore 图片缓存器对象. */
	private ResourceBitmapCache2 bitmapCache;
	private PullLayout pullLayout;
	private BaseListView listView;
	/** 正在加载更多view */
	private View footerView;
	/** 下拉刷新进度条 */
	private ProgressBar pullProgress;
	/** 下拉刷新文字 */
	private TextView pullText;
	/**
	 * True until a full load succeeds; onViewCreated loads only while it is set, and a failed load
	 * or an account event sets it again.
	 */
	private boolean needRefresh = true;
	private LoadDataView loadDataView;
	private TextView pageTabText;
	private TextView schoolTabText;
	private TextView lastUpdateText;
	/**
	 * Key under which ImageUtils stores and reads the last refresh time shown in lastUpdateText.
	 */
	private String updateTimeKey = "sp_feed";
	/**
	 * Feeds from the latest full or pull load, held until the hot-topic or friend answer arrives;
	 * set back to null once handed to the adapter or discarded.
	 */
	private ResourceList<Feed> pendingFeeds;
	private AnimationDrawable refreshAnimation;
	private ImageView messageNotice;
	private ImageButton leftButton, rightButton;
	private TextView titleView;
	/**
	 * Set while a pull refresh is in flight; onPullStateChanged ignores new pulls while it is
	 * true.
	 */
	private boolean pullRefreshing = false;
	private boolean loadingMore = false;
	private boolean initialLoading = false;
	/**
	 * Ids returned by the notification manager for each request kind; onDataLoaded and onLoadError
	 * compare requestCode against them to pick a branch.
	 */
	private int refreshTaskId, pullRefreshTaskId, loadMoreTaskId, hotTopicsTaskId;
	/**
	 * Adapter position of the last feed acted on; onActivityResult and onResult use it to find the
	 * feed to update.
	 */
	int clickedPosition = -1;
	private LinearLayout emptyLayout;
	private TextView publishHint;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1201, 120100001, 1);
		
		View layout = inflater.inflate(R.layout.fragment_friends_feed, container, false);
		// The footer is inflated without a parent, added hidden below the list, and shown only
		// while a next page is being fetched.
		footerView = inflater.inflate(R.layout.listview_pull_footer, null);
		emptyLayout=(LinearLayout) layout.findViewById(R.id.layout);
		pageTabText=(TextView) layout.findViewById(R.id.text1);
		schoolTabText=(TextView) layout.findViewById(R.id.text2);
		publishHint=(TextView) layout.findViewById(R.id.title);
		listView = (BaseListView) layout.findViewById(R.id.pull_listview);
		pullLayout = (PullLayout) layout.findViewById(R.id.friend_feed_listview_pulllayout);
		pullProgress = (ProgressBar) layout.findViewById(android.R.id.progress);
		pullText = (TextView) layout.findViewById(android.R.id.text1);
		leftButton = (ImageButton) layout.findViewById(R.id.public_page_title_left_imgbtn);
		rightButton = (ImageButton) layout.findViewById(R.id.public_page_title_right_imgbtn);
		titleView = (TextView) layout.findViewById(R.id.public_page_title_title);
		ImageView refreshCat = (ImageView) layout.findViewById(R.id.pull_to_refresh_cat);
		// The cat image's background must be an AnimationDrawable; setRefreshAnimating starts and
		// stops it.
		refreshAnimation = (AnimationDrawable) refreshCat.getBackground();
		
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		leftButton.setImageResource(R.drawable.btn_feed_personal_selector);
		rightButton.setImageResource(R.drawable.btn_feed_publish_selector);
		titleView.setText(R.string.firend_tab_title);
		messageNotice = (ImageView) layout.findViewById(R.id.public_page_title_message_notice);
		/** 显示列表的最后刷新时间 */
		lastUpdateText = (TextView) layout.findViewById(R.id.last_update_time);
		// Shows the stored time right away; onDataLoaded replaces it after a successful load.
		final String time = ImageUtils.getLastUpdateTime(getActivity(), updateTimeKey);
		if (lastUpdateText != null) {
			lastUpdateText.setText(time);
		}

		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
		loadDataView = (LoadDataView) layout.findViewById(R.id.loading_view);

		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		pageTabText.setOnClickListener(this);
		schoolTabText.setOnClickListener(this);
		publishHint.setOnClickListener(this);
		
		pullLayout.addPullListener(this);
		// The adapter is built in onCreate, which runs before this, and it also listens to list
		// scrolling.
		listView.setAdapter(feedAdapter);
		listView.addScrollListener(this);
		listView.addScrollListener(feedAdapter);
		listView.setOnItemClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		titleView.setOnClickListener(this);

		// Only the first view or a view after a failure or account reset fetches data; otherwise
		// the adapter's existing items are shown and the loading view is hidden.
		if (needRefresh) {
			loadFeeds();
			if (loadDataView != null) {
				loadDataView.showLoading();
			}
		} else {
			if (loadDataView != null) {
				loadDataView.hide();
			}
		}
		// Paired with unregisterObserver in onDestroyView so the adapter observes only while the
		// view exists.
		feedAdapter.registerObserver();
		super.onViewCreated(view, savedInstanceState);

		// Restores the message dot from the notifier's current state, since updates that came
		// while the view was gone were not applied.
		StatusMessage sm = WinContext.getInstance().getLogicRegistry().getStatusNotifier().getStatusMessage();
		if (sm != null && sm.isHaveMsg()) {
			messageNotice.setVisibility(View.VISIBLE);
		} else {
			messageNotice.setVisibility(View.GONE);
		}
	}

	public static FriendsFeedFragment newInstance() {
		return new FriendsFeedFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		long allocatedHeap = Debug.getNativeHeapAllocatedSize();
		// Caps the bitmap cache at a tenth of the native heap in use, or at
		// UrlTemplates.bufferSize if that is smaller; for example, 20,000,000 allocated bytes
		// gives 2,000,000 unless the buffer size is lower.
		int cacheSize = (int) (allocatedHeap / 10) > UrlTemplates.bufferSize ? UrlTemplates.bufferSize : (int) (allocatedHeap / 10);
		bitmapCache = new ResourceBitmapCache2(cacheSize, WinContext.getInstance().getImageLoader());
		// getCount is overridden so that every count query also shows the empty layout when there
		// are no items and hides it otherwise.
		feedAdapter = new FeedListAdapter(getActivity(), bitmapCache) {
			@Override
			public int getCount() {
				int c = super.getCount();
				if (emptyLayout != null) {
					emptyLayout.setVisibility(c > 0 ? View.GONE : View.VISIBLE);
				}
				return c;
			}
		};
		feedAdapter.setListener(this);
		// Group 6 events from the account manager reach onEvent; the listener is removed in
		// onDestroy.
		WinContext.getInstance().getLogicRegistry().getAccountManager().addListener((byte) 6, this);
	}

	/** @ignore 网络请求用户的Feed列表. */
	private void loadFeeds() {
		// The current user id serves as the cache key; a null cursor asks for the first page.
		final String cachekey = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
		refreshTaskId = WinContext.getInstance().getNotificationManager().getUserFeedsV2(cachekey, null, false, this);

		initialLoading = true;
	}

	/**
	 * @ignore 请求到响应事件. *
	 */
	@Override
	protected void onDataLoaded(int requestCode, ModelItem item) {
		// A full load records the refresh time, clears needRefresh and moves the card cycle on;
		// the card request is then sent, and the list changes only when its answer arrives.
		if (requestCode == refreshTaskId) {
			final String time = ImageUtils.refreshLastUpdateTime(getActivity(), updateTimeKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(time);
			}

			needRefresh = false;
			initialLoading = false;

			// Any result that is not a list leaves pendingFeeds null, so the later card step has
			// nothing to show.
			if (item != null && item instanceof ResourceList) {
				pendingFeeds = (ResourceList<Feed>) item;
			} else {
				pendingFeeds = null;
			}
			// The first load goes to STATE_HOTTOPICS; later loads alternate, so the second load
			// attaches to the friend selector.
			advanceLoadState();
			if (loadState == STATE_HOTTOPICS) {
				hotTopicsTaskId = WinContext.getInstance().getNotificationManager().getHotTopics(FriendsFeedFragment.this);
				feedAdapter.requestRefresh();

			} else if (loadState == STATE_FRIENDS) {
				FriendSelector friendSelector = WinContext.getInstance().getLogicRegistry().getFriendSelector();
				// The friend selector answers through onEvent with source FriendSelector and group
				// 0.
				friendSelector.attach(FriendsFeedFragment.this);

			}
		} else if (requestCode == pullRefreshTaskId) {
			// A pull refresh follows the same path as a full load but leaves needRefresh and
			// initialLoading untouched.
			final String time = ImageUtils.refreshLastUpdateTime(getActivity(), updateTimeKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(time);
			}

			if (item != null && item instanceof ResourceList) {
				pendingFeeds = (ResourceList<Feed>) item;
			} else {
				pendingFeeds = null;
			}
			advanceLoadState();
			if (loadState == STATE_HOTTOPICS) {
				hotTopicsTaskId = WinContext.getInstance().getNotificationManager().getHotTopics(FriendsFeedFragment.this);
				feedAdapter.requestRefresh();
			} else if (loadState == STATE_FRIENDS) {
				FriendSelector friendSelector = WinContext.getInstance().getLogicRegistry().getFriendSelector();
				friendSelector.attach(FriendsFeedFragment.this);
			}

			 } else if (requestCode == loadMoreTaskId) {
				 // A page of older feeds is appended to the adapter when non-empty; an empty or
				 // non-list result only hides the footer.
				 loadingMore = false;
				 footerView.setVisibility(View.GONE);
				 if (item != null && item instanceof ResourceList) {
					 ResourceList<Feed> temp = (ResourceList<Feed>) item;
					 if (temp.size() > 0) {
						 feedAdapter.addItems(temp);
						 feedAdapter.notifyDataSetChanged();
						 feedAdapter.onDataChanged();
					 }
				 }
				 feedAdapter.notifyDataSetChanged();

			} else if (requestCode == hotTopicsTaskId) {
				if (item != null && item instanceof ResourceList) {
					ResourceList<Feed> temp = (ResourceList<Feed>) item;
					// A hot-topics card is built only from 3 or more topics. With fewer, the feeds
					// are shown without it.
						Feed feed = new Feed();
						// Type 2 with id 1 marks the hot-topics card; onItemClick and
						// onPortraitClicked act only on type -1, so the card is skipped there.
						feed.setType(2);
						feed.setmHotTopicList(temp);
						feed.setId((long) 1);
						if (pendingFeeds != null) {
							synchronized (pendingFeeds) {
								// The card goes at index 2, the third row, or at the end of a
								// shorter list; with 5 feeds it becomes row 3, with 2 feeds it is
								// appended as row 3, and with 1 feed as row 2.
								if (pendingFeeds.size() > 0 && temp.size() >= 3) {
									if (pendingFeeds.size() < 3) {
										pendingFeeds.add(pendingFeeds.size(), feed);
									} else {
										pendingFeeds.add(2, feed);
									}
								}

								// The adapter's items are replaced, not merged, by the pending
								// page.
								feedAdapter.clearItems();
								feedAdapter.setFeeds(pendingFeeds);
								feedAdapter.notifyDataSetChanged();
								feedAdapter.onDataChanged();
								pendingFeeds = null;
							}
						}
				}
				// Whether or not a card was added, this answer ends the refresh chain, so the pull
				// header, progress text and loading view are reset here.
				pullLayout.finishRefresh();
				pullRefreshing = false;
				pullProgress.setVisibility(View.GONE);
				pullText.setText(R.string.list_hold_pull_text);
				if (loadDataView != null) {
					loadDataView.hide();
				}
			}
	}

	@Override
	protected void onLoadError(Context context, int requestCode, ApiException exception) {
		// A failed full load keeps the stored time, hides the loading view and sets needRefresh so
		// that the next view creation tries again.
		if (requestCode == refreshTaskId) {
			final String time = ImageUtils.getLastUpdateTime(context, updateTimeKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(time);
			}
			initialLoading = false;
			if (loadDataView != null) {
				loadDataView.hide();
			}
			needRefresh = true;
		} else if (requestCode == loadMoreTaskId) {
			loadingMore = false;
			if (loadDataView != null) {
				loadDataView.hide();
			}
			footerView.setVisibility(View.GONE);
		} else if (requestCode == pullRefreshTaskId) {
			final String time = ImageUtils.getLastUpdateTime(context, updateTimeKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(time);
			}
			// A failed pull refresh drops the pending feeds, so the card step shows nothing new.
			if (pendingFeeds != null) {
				synchronized (pendingFeeds) {
					pendingFeeds = null;
				}
			}
			// The id is 0 until hot topics have been requested once, so cancelRequest is called
			// only after one was issued.
			if (hotTopicsTaskId > 0) {
				WinContext.getInstance().getNotificationManager().cancelRequest(hotTopicsTaskId);
			}
			
			pullRefreshing = false;
			pullLayout.finishRefresh();
			if (loadDataView != null) {
				loadDataView.hide();
			}
		} else if (requestCode == hotTopicsTaskId) {
			// If hot topics fail, the pending feeds are still shown, only without the card.
			if (pendingFeeds != null && pendingFeeds.size() > 0) {
				synchronized (pendingFeeds) {
					feedAdapter.clearItems();
					feedAdapter.setFeeds(pendingFeeds);
					feedAdapter.notifyDataSetChanged();
					feedAdapter.onDataChanged();
					pendingFeeds = null;
				}
			} 
			pullLayout.finishRefresh();
			pullRefreshing = false;
			pullProgress.setVisibility(View.GONE);
			pullText.setText(R.string.list_hold_pull_text);
			if (loadDataView != null) {
				loadDataView.hide();
			}
			
		}
		// Every failure, matched or not, shows the exception text.
		ToastUtil.showToast(getActivity(), exception.toString());
	}

	@Override
	public void onDestroyView() {
		// Undoes the observer registration and pull listener from onViewCreated before the view
		// goes away.
		feedAdapter.unregisterObserver();
		pullLayout.removePullListener(this);
		super.onDestroyView();
		listView = null;
	}

	@Override
	public void onResume() {
		// Touch mode 1 is set on the sliding menu while this fragment is resumed, and onPause sets
		// 2.
		feedAdapter.onDataChanged();
		((WinTabActivity) getActivity()).getSlidingMenu().setTouchModeAbove(1);
		super.onResume();

		StatusNotifier sn = WinContext.getInstance().getLogicRegistry().getStatusNotifier();
		// Status notifier group 0 events reach onEvent from here on; onDestroy removes this
		// listener.
		sn.addListener((byte) 0, this);
		Log.d("FriendsFeedFragment", "onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPullStateChanged(int newstate) {
		// While a refresh is running, a new pull is not started; a header that reaches the
		// above-limit state is collapsed at once.
		if (pullRefreshing) {
			if (newstate == PullLayout.STATE_ABOVE_LIMIT) {
				pullLayout.finishRefresh();
			}
			return;
		}
		if (newstate == PullLayout.STATE_ABOVE_LIMIT) {
			pullProgress.setVisibility(View.GONE);
			pullText.setText(R.string.list_hold_pull_text);
		} else if (newstate == PullLayout.STATE_OVER_LIMIT) {
			pullProgress.setVisibility(View.GONE);
			pullText.setText(R.string.list_hold_end_text);
		} else if (newstate == PullLayout.STATE_REFRESHING) {
			// The refreshing state sends the same first-page request as loadFeeds but under
			// pullRefreshTaskId.
			final String cachekey = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
			pullRefreshTaskId = WinContext.getInstance().getNotificationManager().getUserFeedsV2(cachekey, null, false, this);
			pullRefreshing = true;

			// With an empty list the pull header is collapsed and the full-screen loading view is
			// shown instead.
			if (feedAdapter.getCount() == 0) {
				pullLayout.finishRefresh();
				if (loadDataView != null) {
					loadDataView.showLoading();
				}
			} else {
				pullProgress.setVisibility(View.VISIBLE);
				pullText.setText(R.string.list_loading_text);
			}
		}
	}

	private static final int STATE_FRIENDS = 1;
	private static final int STATE_HOTTOPICS = 2;

	// 每次加载完feed后交替请求热门话题和推荐好友
	private void advanceLoadState() {
		// Trace: the first call turns -1 into STATE_HOTTOPICS, and each later call swaps between
		// STATE_FRIENDS and STATE_HOTTOPICS.
		if (loadState == -1) {
			loadState = STATE_HOTTOPICS;
		} else if (loadState == STATE_HOTTOPICS) {
			loadState = STATE_FRIENDS;
		} else if (loadState == STATE_FRIENDS) {
			loadState = STATE_HOTTOPICS;
		}
	}

	/**
	 * -1 means no feed load has finished yet.
	 */
	private int loadState = -1;

	/**
	 * @ignore 单击事件(进入单条详情).
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(WinContext.getInstance().isClickRepeat()){
			return;
		}
		// Header rows come first in the list, so they are subtracted; taps on headers or the
		// footer fall outside the adapter range and are ignored.
		clickedPosition = position - listView.getHeaderViewsCount();
		if (clickedPosition < 0 || clickedPosition >= feedAdapter.getCount()) {
			return;
		}
		Feed feed = feedAdapter.getFeed(clickedPosition);
		// Only type -1 feeds open the detail page; the friend card (type 1) and hot-topics card
		// (type 2) built here do nothing when tapped.
		if (feed.getType() == -1) {
			WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1201, 120100003, 1);
			Bundle args = new Bundle();
			args.putInt("feed_position", clickedPosition);
			args.putParcelable("feedfromlist", feed);
			args.putString("from_page", "FriendsFeedFragment");
			startFragmentForResult(FeedDetailFragment.class, args, requestFeedDetail, R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	@Override
	public void onScrollStateChanged(int scrollState, AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount, boolean scrolledToEnd) {
		// The next page is requested only when scrolling has stopped at the very end, no other
		// page request is running, and the adapter reports the end was reached.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (!loadingMore) {
				if (firstVisibleItem + visibleItemCount >= totalItemCount) {
					if (scrolledToEnd) {
						int count = feedAdapter.getCount();
						footerView.setVisibility(View.VISIBLE);
						if (feedAdapter.getCount() > 0) {
							FeedListAdapter adapter = this.feedAdapter;
							// The last feed's id is sent as the cursor for the next page; with no
							// feeds a full load is done instead.
							Feed feed = adapter.getFeed(count - 1);
							String cachekey = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
							loadingMore = true;
							loadMoreTaskId = WinContext.getInstance().getNotificationManager().getUserFeedsV2(cachekey, feed.getId(), false, this);
						} else {
							loadFeeds();
						}
						// Selecting the last row keeps the newly shown footer in view.
						listView.setSelection(feedAdapter.getCount() - 1);
					}

				}
			}
		}
	}

	@Override
	public void onGestureEnd() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 28:
			// 结束图片查看页面返回的进程
			if (data != null && resultCode == Activity.RESULT_OK) {
				// The image viewer's result carries a process id; 0 means none was returned, so
				// nothing is ended.
				int pid = data.getIntExtra("gifProcessId", 0);
				if (pid != 0) {
					Process.killProcess(pid);
				}
			}
			break;
		case 80:
			if (data != null && resultCode == Activity.RESULT_OK) {
				// Same handling as request 28, but the id comes from the download viewer under
				// another extra key.
				int pid = data.getIntExtra("downimageact", 0);
				if (pid != 0) {
					Process.killProcess(pid);
				}
			}
			break;
		case requestComment:
			if (resultCode == Activity.RESULT_OK) {
				byte type = data.getByteExtra("PublishType", (byte) 0);
				// clickedPosition was set by onCommentClicked or onForwardClicked before the
				// publish screen was opened.
				Feed feed = feedAdapter.getFeed(clickedPosition);
				// 11 is the comment type and 44 the forward type that openPublish sends; the
				// matching counter goes up by one.
				if (type == 11) {
					feed.setCommentCount(feed.getCommentCount() + 1);
				} else if (type == 44) {
					feed.setForwardCount(feed.getForwardCount() + 1);
				}
				feedAdapter.notifyDataSetChanged();
			}
			break;
		case requestForward:
			if (resultCode == Activity.RESULT_OK) {
				byte type = data.getByteExtra("PublishType", (byte) 0);
				Feed feed = feedAdapter.getFeed(clickedPosition);
				if (type == 11) {
					feed.setCommentCount(feed.getCommentCount() + 1);
				} else if (type == 44) {
					feed.setForwardCount(feed.getForwardCount() + 1);
				}
				feedAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPortraitClicked(int position) {
		if(WinContext.getInstance().isClickRepeat()){
			return;
		}
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1201, 120100007, 2);
		final Feed feed = feedAdapter.getFeed(position);
		// A missing feed, a feed with an empty id, or a card type is ignored.
		if (feed == null || TextUtils.isEmpty(feed.getId()) || feed.getType() != -1) {
			return;
		}
		final Bundle args = new Bundle();
		args.putParcelable("author_object_arg", feed.getAuthor());
		// Tapping one's own portrait opens the personal feed page; any other author opens their
		// user feed.
		if (feed.getAuthor().getId() == WinContext.getInstance().getLogicRegistry().getAccountManager().getUserIdAsInt()) {
			startFragment(PersonalFeedsFragment.class, args, R.anim.push_right_in,
					R.anim.push_right_out);
		} else {
			startFragment(UserFeedFragment.class, args, R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	@Override
	public void onFeedClicked(int position) {
		if(WinContext.getInstance().isClickRepeat()){
			return;
		}
		Feed feed = feedAdapter.getFeed(position);
		Photo photo = feed.getPhoto();
		// Nothing happens until the thumbnail is in the image loader's cache.
		if (WinContext.getInstance().getImageLoader().isCached(photo.getThumnail())) {
			if (ImageUtils.isGif(photo.getThumnail())) {
				// GIF thumbnails go to the viewer named by UrlTemplates.gifImageUri with request
				// 28; others go to DownloadImageActivity with request 80, and both results are
				// handled in onActivityResult.
				Uri u = Uri.parse(UrlTemplates.gifImageUri);
				Intent intent = new Intent(Intent.ACTION_VIEW, u);
				intent.setData(u);
				Bundle pager = new Bundle();
				pager.putBoolean("page", true);
				intent.putExtras(pager);
				intent.putExtra("photo", photo);
				this.startActivityForResult(intent, 28);
			} else {
				Bundle args = new Bundle();
				args.putParcelable("photo", feed.getPhoto());
				Intent intent = new Intent(getActivity(), DownloadImageActivity.class);
				intent.putExtras(args);
				this.startActivityForResult(intent, 80);
			}
		}
	}

	@Override
	public void onCommentClicked(int position) {
		if(WinContext.getInstance().isClickRepeat()){
			return;
		}
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1201, 120100004, 1);
		// Remembered so that onActivityResult can bump the comment or forward count of this feed.
		clickedPosition = position;
		openPublish(feedAdapter.getFeed(position), requestComment);
	}

	@Override
	public void onForwardClicked(int position) {
		if(WinContext.getInstance().isClickRepeat()){
			return;
		}
		clickedPosition = position;
		openPublish(feedAdapter.getFeed(position), requestForward);
	}

	@Override
	public void onClick(View v) {
		if(WinContext.getInstance().isClickRepeat()){
			return;
		}
		// The left button toggles the sliding menu, the right button and publishHint open a new
		// post, and the title scrolls to the top of a non-empty list.
		if (v.equals(leftButton)) {
			WinTabActivity activity = (WinTabActivity) getActivity();
			activity.getSlidingMenu().toggle();
		} else if (v.equals(rightButton)) {
			WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1201, 120100005, 1);
			startPublish();
		} else if (v.equals(titleView)) {
			if (listView != null && feedAdapter != null && feedAdapter.getCount() > 0) {
			   listView.setSelection(0);
			}
		}else if(v==pageTabText){
			if(getActivity() instanceof WinTabActivity){
				((WinTabActivity)getActivity()).selectTab("PAGE");
			}
		}else if(v==publishHint){
			startPublish();
		}else if(v==schoolTabText){
			startFragment(SchoolFragment.class,null,R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	private void startPublish() {
		Intent intent = new Intent(getActivity(), PublishActivity.class);
		Bundle extras = new Bundle();
		// PublishType 0 opens a new post, as opposed to 11 for a comment and 44 for a forward in
		// openPublish.
		extras.putInt("PublishType", 0);
		intent.putExtras(extras);
		startActivity(intent);
	}

	@Override
	public void onUsernameClicked(int position) {
		onPortraitClicked(position);
	}

	@Override
	public void refresh() {

		if (listView != null && listView.getAdapter() != null && listView.getAdapter().getCount() > 0) {
			// The list is scrolled to the top before the refresh is posted.
			listView.scrollTo(0, 0);
			listView.setSelection(0);
			int crtIndex = listView.getFirstVisiblePosition();
		     // Any earlier posted refresh is removed so that repeated calls start only one.
		     getHandler().removeCallbacks(this);
		     // 离顶部越远，等待越久再触发下拉刷新
		     if (crtIndex == 0) {
			       // For example, a first visible position of 4 waits 300 ms and one of 30 waits
			       // 1000 ms.
			       getHandler().postDelayed(this, 100);
		     } else if (crtIndex <= 2) {
		    	 getHandler().postDelayed(this, 200);
		     } else if (crtIndex <= 5) {
		    	 getHandler().postDelayed(this, 300);
		     } else if (crtIndex <= 8) {
		    	 getHandler().postDelayed(this, 400);
		     } else if (crtIndex <= 15) {
		    	 getHandler().postDelayed(this, 500);
		     } else if (crtIndex <= 20) {
		    	 getHandler().postDelayed(this, 700);
		    } else {
		    	 getHandler().postDelayed(this, 1000);
		    }
		} else {
			// An empty or missing list waits the longest delay, 1000 ms.
			getHandler().postDelayed(this, 1000);
		}

	}

	@Override
	public void load() {
		// Uses the same touch mode as onResume when this tab comes forward.
		Log.d("FriendsFeedFragment", "onFragmentResume");
        ((WinTabActivity) getActivity()).getSlidingMenu().setTouchModeAbove(1);
	}

	@Override
	public void reset() {
		// Uses the same touch mode as onPause when this tab goes to the background.
		Log.d("FriendsFeedFragment", "onFragmentPause");
        ((WinTabActivity) getActivity()).getSlidingMenu().setTouchModeAbove(2);
	}

	/**
	 * 处理返回的结果数据。
	 */
	@Override
	public void onResult(Object data, int code) {
		if (code == requestFeedDetail) {
			if (data instanceof Integer) {
				Feed feed = feedAdapter.getFeed(clickedPosition);
				int commentCount = feed.getCommentCount();
				feed.setCommentCount(commentCount);
				feedAdapter.notifyDataSetChanged();
			}
			// 从FeedListAdapter中删除指定位置的feed
			if (data instanceof String) {
				String deletedFeedPos = (String) data;
				// A string that is not a number leaves pos at -1, so nothing is removed.
				int pos = -1;
				try {
					pos = Integer.parseInt(deletedFeedPos);
				} catch (NumberFormatException e) {
				}
				if (pos >= 0) {
					feedAdapter.removeFeed(pos);
					feedAdapter.notifyDataSetChanged();
				}
			}
		}
		// The superclass still receives every result, including those handled here.
		super.onResult(data, code);
	}

	private void openPublish(Feed feed, int code) {
		Intent intent = new Intent(getActivity(), PublishActivity.class);
		Bundle extras = new Bundle();
		// The request code decides both the PublishType sent and the code under which the result
		// comes back.
		if (code == requestComment) {
			extras.putInt("PublishType", 11);
		} else if (code == requestForward) {
			extras.putInt("PublishType", 44);
		}
		extras.putParcelable("feed", feed);
		intent.putExtras(extras);
		if (code == requestComment) {
			this.startActivityForResult(intent, requestComment);
		} else if (code == requestForward) {
			this.startActivityForResult(intent, requestForward);
		}
	}

	@Override
	public void onEvent(EventSource source, byte group, byte state, Object data) {
		// Group 6, state 2 from the account manager empties the list and forces a reload the next
		// time the view is created.
		if (source instanceof AccountManager) {
			if (group == 6 && state == 2) {
				if (feedAdapter != null) {
					feedAdapter.clearItems();
					feedAdapter.notifyDataSetChanged();
				}
				needRefresh = true;

				return;
			}
		} else if (source instanceof StatusNotifier) {
			// Status events are passed to the handler so the message dot is changed in
			// handleUiMessage.
			if (group == 0) {
				switch (state) {
				case 2:
					if (data instanceof StatusMessage) {
						StatusMessage sm = (StatusMessage) data;
						Message m = getHandler().obtainMessage(msgStatusMessage, sm);
						m.sendToTarget();
					}

					break;
				}
			}
		} else if (source instanceof FriendSelector) {
			if (group == 0) {
				switch (state) {
				case 2:
					if (data != null && data instanceof FriendSelector.FriendList) {
						FriendSelector.FriendList temp = (FriendSelector.FriendList) data;
						if (pendingFeeds != null) {
							synchronized (pendingFeeds) {
								// A friend card is built only from 3 or more friends and is
								// inserted at index 2, or at the end of a shorter list, just like
								// the hot-topics card.
								if (temp.size() >= 3) {
									Feed feed = new Feed();
									feed.setType(1);
									feed.setmFriendList(temp);
									feed.setId((long) 1);
									if (pendingFeeds.size() > 0) {
										if (pendingFeeds.size() < 3) {
											pendingFeeds.add(pendingFeeds.size(), feed);
										} else {
											pendingFeeds.add(2, feed);
										}
									}
								}
							}
						}
					}
					// Sent whether or not a card was added, so the pending feeds are shown and the
					// refresh ends either way.
					getHandler().obtainMessage(msgFriendsUpdated).sendToTarget();
					break;
				// State 3 shows the pending feeds without a friend card.
				case 3:
					getHandler().obtainMessage(msgFriendsUpdatedQuickly).sendToTarget();
					break;
				}
			}
			// Updates to single friends only redraw the list so the cards show their new state.
			if (group == 2) {
				Message m;
				switch (state) {
				case 2:
					if (data != null && data instanceof Friend) {
						m = getHandler().obtainMessage(msgFriendUpdated, (Friend) data);
						m.sendToTarget();
					}
					break;
				case 3:
					m = getHandler().obtainMessage(msgFriendAdded, (Friend) data);
					m.sendToTarget();
					break;
				}
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("FriendsFeedFragment", "onPause");
        ((WinTabActivity) getActivity()).getSlidingMenu().setTouchModeAbove(2);
	}

	@Override
	protected void handleUiMessage(Message message) {
		super.handleUiMessage(message);
		if (message.what == msgStatusMessage) {
			// A message without a status object leaves the dot as it is.
			if (message.obj != null) {
				StatusMessage sm = (StatusMessage) message.obj;
				if (sm != null && sm.isHaveMsg()) {
					messageNotice.setVisibility(View.VISIBLE);
				} else {
					messageNotice.setVisibility(View.GONE);
				}
			}

		} else if (message.what == msgFriendsUpdated) {
			// Shows pending feeds, if any, then resets all refresh indicators, the same as the end
			// of the hot-topics branch in onDataLoaded.
			if (pendingFeeds != null && pendingFeeds.size() > 0) {
				feedAdapter.clearItems();
				feedAdapter.setFeeds(pendingFeeds);
				feedAdapter.notifyDataSetChanged();
				feedAdapter.onDataChanged();
				pendingFeeds = null;
			}
			pullLayout.finishRefresh();
			pullRefreshing = false;
			pullProgress.setVisibility(View.GONE);
			pullText.setText(R.string.list_hold_pull_text);
			if (loadDataView != null) {
				loadDataView.hide();
			}
		} else if (message.what == msgFriendsUpdatedQuickly) {
			// The same as msgFriendsUpdated; nothing was added to pendingFeeds before this message
			// was sent.
			if (pendingFeeds != null && pendingFeeds.size() > 0) {
				synchronized (pendingFeeds) {
					feedAdapter.clearItems();
					feedAdapter.setFeeds(pendingFeeds);
					feedAdapter.notifyDataSetChanged();
					feedAdapter.onDataChanged();
					pendingFeeds = null;
				}
			}
			pullLayout.finishRefresh();
			pullRefreshing = false;
			pullProgress.setVisibility(View.GONE);
			pullText.setText(R.string.list_hold_pull_text);
			if (loadDataView != null) {
				loadDataView.hide();
			}
		} else if (message.what == msgFriendUpdated) {
			feedAdapter.notifyDataSetChanged();
		} else if (message.what == msgFriendAdded) {
			feedAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		// Removes the listeners added in onCreate and onResume.
		WinContext.getInstance().getLogicRegistry().getStatusNotifier().removeListener(this);
		WinContext.getInstance().getLogicRegistry().getAccountManager().removeListener((byte) 6, this);
		super.onDestroy();
	}

	@Override
	public void onFriendAddClicked(Friend friend) {
		// This fragment is passed to the friend selector as the listener for the add.
		WinContext.getInstance().getLogicRegistry().getFriendSelector().addFriend(friend, this);
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1201, 120100008, 2);
	}

	@Override
	public void onFriendClicked(Friend friend) {
		if(WinContext.getInstance().isClickRepeat()){
			return;
		}
		// A user id of 0 opens nothing, but the tap is still tracked.
		if (friend.getUserIdInt() != 0) {
			final Bundle args = new Bundle();
			Author author = new Author();
			author.setId(friend.getUserIdInt());
			author.setPortraitResource(friend.portraitResource());
			author.setName(friend.getNickname());
			args.putParcelable("author_object_arg", author);
			startFragment(UserFeedFragment.class, args, R.anim.push_right_in,
					R.anim.push_right_out);
		}
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1201, 120100009, 2);
	}

	@Override
	public void onScrolled() {
	}

	@Override
	public void setRefreshAnimating(boolean animating) {
		// The animation exists only after onCreateView has found the cat image.
		if (refreshAnimation != null) {
			if (animating) {
				refreshAnimation.start();
			} else {
				refreshAnimation.stop();
			}
		}

	}

	  public void run()
	  {
	    // Runs on the handler after refresh() posts it; it does nothing if the pull layout was
	    // never created.
	    if (pullLayout != null)
	      pullLayout.startRefresh();
	  }

}
