/*
 * Shows the signed-in user's list of mention feeds with pull-to-refresh, load-more on
 * scroll-to-end, and taps that open a photo viewer, an author page or a feed detail. Each load
 * goes through getAtMeList, and the returned id is stored in initRequestId, refreshRequestId or
 * loadMoreRequestId. onDataLoaded and onLoadError compare the callback's id with these fields to
 * decide whether to replace or append items. isListEmpty is recomputed after every result and read
 * by refresh(), which reloads only when the list is empty. An account event can clear the list so
 * the next refresh reloads it.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prinofen.win.DownloadImageActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.FeedListAdapter;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.logic.AccountManager;
import cn.com.prinofen.win.models.Feed;
import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.models.Photo;
import cn.com.prinofen.win.models.StatusMessage;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.event.EventSource;
import com.renrelor.event.EventListener;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.ResourceList;
import com.renrelor.util.TimeUtils;
import com.renrelor.widget.BaseListView;
import com.renrelor.widget.PullLayout;

import java.util.Collection;

public class CommentFragment extends UnclosableFragment implements AdapterView.OnItemClickListener,
		EventListener, BaseListView.OnListScrollListener, FeedListAdapter.OnFeedActionListener,
		PullLayout.OnPullListener {

	private static int REQUEST_CODE_FEED = 9992;

	private LoadDataView loadingView;
	private ResourceBitmapCache2 feedList;
	private PullLayout pullLayout;
	private FeedListAdapter feedAdapter;
	private BaseListView listView;
	private TextView lastUpdateText;
	private TextView errorPromptText;
	private TextView footerText;
	private View footerView;
	private ProgressBar progressBar;
	private View noDataLayout;
	private AnimationDrawable loadingAnimation;

	private boolean isRefreshing = false;
	private boolean isLoadingMore = false;
	private boolean hasMoreData = true;
	private boolean isListEmpty = true;
	private int initRequestId;
	private int refreshRequestId;
	private int loadMoreRequestId;

	private String refreshTimeKey = "sp_comment_notice";

	int selectedPosition = -1;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// 获取内存
		Context context = getActivity();
		// Sizes the bitmap cache at one tenth of the allocated native heap, capped at bufferSize;
		// for example 50,000,000 allocated bytes gives 5,000,000, kept unless bufferSize is lower.
		long allocatedHeap = Debug.getNativeHeapAllocatedSize();
		long uncappedSize = allocatedHeap / 10;
		// The cast happens after the division, so only a very large heap could overflow int here.
		int cacheSize = (int) uncappedSize;
		if (cacheSize > AppConstants.UrlTemplates.bufferSize) {
			cacheSize = AppConstants.UrlTemplates.bufferSize;
		}
		feedList = new ResourceBitmapCache2(cacheSize, WinContext.getInstance().getImageLoader());
		// getCount is overridden so the empty-state layout follows the item count whenever the
		// list asks for it; noDataLayout is null until onCreateView, so early calls just return
		// the count.
		feedAdapter = new FeedListAdapter(context, feedList) {
			@Override
			public int getCount() {
				int count = super.getCount();
				if (noDataLayout != null) {
					if (count > 0) {
						noDataLayout.setVisibility(View.GONE);
					} else {
						noDataLayout.setVisibility(View.VISIBLE);
					}
				}
				return count;
			}
		};
		// The adapter reports portrait, feed and name taps back through the OnFeedActionListener
		// methods below.
		feedAdapter.setListener(this);
		// Subscribes to type-6 events from AccountManager; onEvent clears the list when such an
		// event reports result 2.
		WinContext.getInstance().getLogicRegistry().getAccountManager().addListener((byte) 6, this);
		
		// Adapter, cache and account listener are set up before the base class runs, and onDestroy
		// removes the listener again.
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup group) {
		View rootView = inflater.inflate(R.layout.fragment_comment, group, false);
		lastUpdateText = (TextView) rootView.findViewById(R.id.last_update_time);
		// Shows the stored time of the last successful load, read under refreshTimeKey.
		String refreshTime = ImageUtils.getLastUpdateTime(getActivity(), refreshTimeKey);
		if (lastUpdateText != null) {
			lastUpdateText.setText(refreshTime);
		}

		// The pull header image's background must be an AnimationDrawable, or this cast fails;
		// setRefreshAnimating starts and stops it.
		loadingAnimation = (AnimationDrawable) ((ImageView) rootView.findViewById(R.id.pull_to_refresh_cat))
				.getBackground();

		loadingView = (LoadDataView) rootView.findViewById(R.id.loading_view);
		pullLayout = (PullLayout) rootView.findViewById(R.id.listview_pulllayout);
		listView = (BaseListView) rootView.findViewById(android.R.id.list);
		progressBar = (ProgressBar) rootView.findViewById(android.R.id.progress);
		footerText = (TextView) rootView.findViewById(android.R.id.text1);
		noDataLayout = rootView.findViewById(R.id.no_data_layout);
		errorPromptText = (TextView) rootView.findViewById(R.id.profile_error_prompt);
		// The mention-specific empty text is set here and again before each result, because
		// onLoadError replaces it with the error text.
		errorPromptText.setText(R.string.list_empty_no_metion);

		// The footer is added before setAdapter in onViewCreated and stays hidden until a
		// load-more starts.
		footerView = inflater.inflate(R.layout.listview_pull_footer, null);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		return rootView;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		/* 设置PullLayout监听器 */
		pullLayout.addPullListener(this);
		/* 设置mListView的Adapter */
		listView.setAdapter(feedAdapter);
		// The adapter is added as a scroll listener before this fragment, so it sees scroll
		// changes first.
		listView.addScrollListener(feedAdapter);
		/* 添加滚动监听器 */
		listView.addScrollListener(this);
		listView.setOnItemClickListener(this);
		StatusMessage statusMessage = WinContext.getInstance().getLogicRegistry().getStatusNotifier().getStatusMessage();
		// If mentions are pending while items are already shown, the list is emptied and
		// isListEmpty set, so the next refresh() makes a fresh initial request.
		if (!isListEmpty && statusMessage != null && statusMessage.getMentionsCount() > 0) {
			feedAdapter.clearItems();
			feedAdapter.notifyDataSetChanged();
			isListEmpty = true;
		}
		// Paired with unregisterObserver in onDestroyView, so the adapter observes only while the
		// view exists.
		feedAdapter.registerObserver();
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public final void onDestroyView() {
		pullLayout.removePullListener(this);
		feedAdapter.unregisterObserver();
		super.onDestroyView();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 28 and 80 are the request codes onFeedClicked uses for the GIF viewer and
		// DownloadImageActivity; each may return a process id in its extra, and a nonzero one is
		// killed.
		switch (requestCode) {
		case 28:
			if (data != null && resultCode == Activity.RESULT_OK) {
				int pid = data.getIntExtra("gifProcessId", 0);
				if (pid != 0) {
					android.os.Process.killProcess(pid);
				}
			}
			break;
		case 80:
			if (data != null && resultCode == Activity.RESULT_OK) {
				int pid = data.getIntExtra("downimageact", 0);
				if (pid != 0) {
					android.os.Process.killProcess(pid);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void onDataLoaded(int requestId, ModelItem result) {
		// The empty prompt goes back to its normal text, because an earlier error may have left
		// exception text in it.
		if (errorPromptText != null) {
			errorPromptText.setText(R.string.list_empty_no_metion);
		}
		// Initial load: stamps a new update time and replaces any items with the result. An empty
		// or non-list result leaves the current items as they are.
		if (requestId == initRequestId) {
			String refreshTime = ImageUtils.refreshLastUpdateTime(getActivity(), refreshTimeKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(refreshTime);
			}
			if (result != null && result instanceof ResourceList) {
				ResourceList feeds = (ResourceList) result;
				if (feeds.size() > 0) {
					if (feedAdapter.getCount() > 0) {
						feedAdapter.clearItems();
					}
					feedAdapter.addItems((Collection) feeds);
					feedAdapter.notifyDataSetChanged();
					feedAdapter.onDataChanged();
				}
			}
			// Mentions count as seen after a successful initial or refresh load.
			WinContext.getInstance().getLogicRegistry().getStatusNotifier().clearMentionsCount();
			loadingView.hide();
		} else if (requestId == refreshRequestId) {
			String refreshTime = ImageUtils.refreshLastUpdateTime(getActivity(), refreshTimeKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(refreshTime);
			}
			// Refresh: ends the pull animation and resets the header text before looking at the
			// result.
			pullLayout.finishRefresh();
			progressBar.setVisibility(View.GONE);
			footerText.setText(R.string.list_hold_pull_text);
			isRefreshing = false;
			if (result != null && result instanceof ResourceList) {
				ResourceList feeds = (ResourceList) result;
				if (feeds.size() > 0) {
					if (feedAdapter.getCount() > 0) {
						feedAdapter.clearItems();
					}
					// Items are cleared first, so inserting at index 0 replaces the list rather
					// than prepending to it.
					feedAdapter.addItems(0, feeds);
					feedAdapter.notifyDataSetChanged();
					feedAdapter.onDataChanged();
				}
			}
			WinContext.getInstance().getLogicRegistry().getStatusNotifier().clearMentionsCount();
			loadingView.hide();
		} else if (requestId == loadMoreRequestId) {
			// Load-more: non-empty pages are appended after existing items; an empty page sets
			// hasMoreData to false.
			isLoadingMore = false;
			footerView.setVisibility(View.GONE);
			if (result != null && result instanceof ResourceList) {
				ResourceList feeds = (ResourceList) result;
				if (feeds.size() > 0) {
					feedAdapter.addItems((Collection) feeds);
					feedAdapter.notifyDataSetChanged();

				}
				if (feeds.size() <= 0) {
					hasMoreData = false;
				}
			}
			feedAdapter.notifyDataSetChanged();
		}
		// Every result, even an ignored id, recomputes isListEmpty from the adapter, and refresh()
		// reads it.
		if (feedAdapter.getCount() > 0) {
			isListEmpty = false;
		} else {
			isListEmpty = true;
		}
	}

	@Override
	protected final void onLoadError(Context context, int requestId, ApiException exception) {
		// The exception text replaces the empty-state prompt and is also shown as a toast below.
		if (!TextUtils.isEmpty(exception.toString()) && errorPromptText != null) {
			errorPromptText.setText(exception.toString());
		}
		if (requestId == initRequestId) {
			// On error the stored last-update time is shown again, so a failed load never looks
			// like a fresh one.
			String refreshTime = ImageUtils.getLastUpdateTime(context, refreshTimeKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(refreshTime);
			}
			loadingView.hide();
		} else if (requestId == loadMoreRequestId) {
			isLoadingMore = false;
			footerView.setVisibility(View.GONE);
		} else if (requestId == refreshRequestId) {
			// A failed refresh clears isRefreshing so the next pull can request again.
			String refreshTime = ImageUtils.getLastUpdateTime(context, refreshTimeKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(refreshTime);
			}
			isRefreshing = false;
			pullLayout.finishRefresh();
			loadingView.hide();
		}
		ToastUtil.showToast(getActivity(), exception.toString());
		if (feedAdapter.getCount() > 0) {
			isListEmpty = false;
		} else {
			isListEmpty = true;
		}
	}

	/*
	 * ********************** OnPullListener ************************
	 */
	// 更新
	@Override
	public final void onPullStateChanged(int state) {
		// Pull states are ignored during a refresh, so a second pull cannot issue a second
		// request.
		if (!isRefreshing) {
			if (state == PullLayout.STATE_ABOVE_LIMIT) {
				progressBar.setVisibility(View.GONE);
				footerText.setText(R.string.list_hold_pull_text);
			} else if (state == PullLayout.STATE_OVER_LIMIT) {
				progressBar.setVisibility(View.GONE);
				footerText.setText(R.string.list_hold_end_text);
			} else if (state == PullLayout.STATE_REFRESHING) {
				WinContext winContext = WinContext.getInstance();
				// A refresh requests with no time argument, the same call the initial load uses;
				// the id is kept so onDataLoaded can tell this result apart.
				refreshRequestId = winContext.getNotificationManager().getAtMeList(null, this);
				progressBar.setVisibility(View.VISIBLE);
				footerText.setText(R.string.list_loading_text);
				isRefreshing = true;
				// The full loading view is shown only when there is nothing listed yet; otherwise
				// the pull header alone shows progress.
				if (feedAdapter.getCount() == 0) {
					loadingView.showLoading();
				}
			}
		}
	}

	/*
	 * ********************** OnListScrollListener ************************
	 */
	// 加载更多
	@Override
	public final void onScrollStateChanged(int scrollState, AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount, boolean scrollEnd) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Loads more only when the list is idle, no load-more is pending, the last row is
			// visible and the list reports scrollEnd; for example rows 15 to 19 visible of 20
			// gives 15 + 5 >= 20.
			boolean loadMore = !isLoadingMore && (firstVisibleItem + visibleItemCount >= totalItemCount) && scrollEnd;
			if (loadMore) {
				// Adapter positions are offset by the header count; with 20 feeds and no headers
				// the cursor feed is index 19.
				int newCount = feedAdapter.getCount() - listView.getHeaderViewsCount();
				footerView.setVisibility(View.VISIBLE);
				if (feedAdapter.getCount() > 0) {
					// The last feed's last-at time, formatted as a string, is the cursor for the
					// next page.
					Feed lastFeed = feedAdapter.getFeed(newCount - 1);
					isLoadingMore = true;
					loadMoreRequestId = WinContext.getInstance().getNotificationManager()
							.getAtMeList(TimeUtils.toTimeString(lastFeed.getLastAtTime()), this);
				} else {
					// With no items there is no cursor, so an initial request is sent instead.
					initRequestId = WinContext.getInstance().getNotificationManager().getAtMeList(null, this);
				}
			}
		}
	}

	@Override
	public final void onGestureEnd() {
	}

	@Override
	public final void onScrolled() {

	}

	// 刷新回调
	@Override
	public final void onEvent(EventSource source, byte group, byte state, Object data) {
		// Only type-6 events from AccountManager with state 2 clear the list; setting isListEmpty
		// makes the next refresh() reload.
		if (source instanceof AccountManager) {
			if (group == 6 && state == 2) {
				if (feedAdapter != null) {
					feedAdapter.clearItems();
					feedAdapter.notifyDataSetChanged();
				}
				isListEmpty = true;
			}
		}
	}

	@Override
	public final void onDestroy() {
		// Sends 33 back to the parent fragment, then detaches from the account logic.
		sendResultToParent(Integer.valueOf(33));
		WinContext.getInstance().getLogicRegistry().getAccountManager().removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onPortraitClicked(int position) {
		// isClickRepeat drops taps that come too soon after another, here and in the other tap
		// handlers.
		if (WinContext.getInstance().isClickRepeat()) {
			return;
		}
		// Checks that the position is within the adapter count before reading the feed's author.
		if (position < feedAdapter.getCount()) {
			// Builds an in-app view URI from the author's id and opens whatever activity handles
			// it.
			String uri = String.format("prinofen://cn.com.prinofen.win/userfeed/%1$s",
					String.valueOf(feedAdapter.getFeed(position).getAuthor().getId()));
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			startActivity(intent);
		}
	}

	@Override
	public void onFeedClicked(int position) {
		if (WinContext.getInstance().isClickRepeat()) {
			return;
		}
		// GIF thumbnails open the GIF viewer with code 28; other images open DownloadImageActivity
		// with code 80. onActivityResult handles both codes.
		Feed feed = feedAdapter.getFeed(position);
		Photo photo = feed.getPhoto();
		com.renrelor.model.Resource gifUrl = photo.getThumnail();
		boolean isGifImage = ImageUtils.isGif(gifUrl);
		if (isGifImage) {
			Uri uri = Uri.parse(AppConstants.UrlTemplates.gifImageUri);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setData(uri);
			Bundle extras = new Bundle();
			// The "page" flag and the photo go to the GIF viewer as extras.
			extras.putBoolean("page", true);
			intent.putExtras(extras);
			intent.putExtra("photo", photo);
			startActivityForResult(intent, 28);
		} else {
			Bundle bundle = new Bundle();
			bundle.putParcelable("photo", feed.getPhoto());
			Intent intent = new Intent(getActivity(), DownloadImageActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 80);
		}
	}

	@Override
	public void onFriendAddClicked(Friend friend) {

	}

	@Override
	public void onFriendClicked(Friend friend) {

	}

	@Override
	public void onCommentClicked(int position) {

	}

	@Override
	public void onForwardClicked(int position) {

	}

	@Override
	public void onUsernameClicked(int position) {
		// Tapping a username acts the same as tapping the portrait.
		onPortraitClicked(position);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (WinContext.getInstance().isClickRepeat()) {
			return;
		}
		// The list position includes header rows, so they are subtracted; positions outside 0 to
		// count-1, such as a header or the footer, are ignored.
		int newPosition = position - listView.getHeaderViewsCount();
		if (newPosition < 0 || newPosition >= feedAdapter.getCount()) {
			return;
		}
		// The index is kept so onResult can find the same feed when the detail screen returns.
		selectedPosition = newPosition;
		Feed feed = feedAdapter.getFeed(newPosition);
		Bundle bundle = new Bundle();
		bundle.putInt("feed_position", newPosition);
		bundle.putParcelable("feedfromlist", feed);
		// The detail fragment gets the index and the feed, and its result comes back to onResult
		// under REQUEST_CODE_FEED.
		startFragmentForResult(FeedDetailFragment.class, bundle, REQUEST_CODE_FEED,
				R.anim.push_right_in, R.anim.push_right_out);
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1207, 120700010, 1);
	}

	@Override
	public final void onResult(Object parameter, int requestCode) {
		// An Integer result redraws the row at selectedPosition; a String result is read as an
		// index to remove.
		if (requestCode == REQUEST_CODE_FEED) {
			if (parameter instanceof Integer) {
				Feed feed = feedAdapter.getFeed(selectedPosition);
				int commentCount = feed.getCommentCount();
				feed.setCommentCount(commentCount);
				feedAdapter.notifyDataSetChanged();
			} else if (parameter instanceof String) {
				String delType = (String) parameter;
				int type = -1;
				try {
					type = Integer.parseInt(delType);
				} catch (NumberFormatException e) {
					// not a position; nothing is removed
				}
				// For example "3" removes the feed at index 3, while a non-number leaves type at
				// -1 and removes nothing.
				if (type >= 0) {
					feedAdapter.removeFeed(type);
					feedAdapter.notifyDataSetChanged();
				}
			}
		}
		super.onResult(parameter, requestCode);
	}

	@Override
	public final void setRefreshAnimating(boolean start) {
		// The animation is null until onCreateView has run, so early calls do nothing.
		if (loadingAnimation != null) {
			if (start) {
				loadingAnimation.start();
			} else {
				loadingAnimation.stop();
			}
		}
	}

	@Override
	public final void refresh() {
		// Requests data only when nothing is listed; otherwise it just hides the loading view and
		// keeps the current items.
		if (isListEmpty) {
			if (loadingView != null) {
				loadingView.showLoading();
			}
			initRequestId = WinContext.getInstance().getNotificationManager().getAtMeList(null, this);
		} else {
			if (loadingView != null) {
				loadingView.hide();
			}
		}
	}

	@Override
	public final void load() {

	}

	@Override
	public final void reset() {

	}

}
