/*
 * Shows a pull-to-refresh, paged list of topic replies and routes every request through the
 * notification manager. refresh() issues the first load when needLoad is set, pulling past the
 * limit issues a refresh, and scrolling to the bottom issues a load-more keyed on the last reply's
 * offset. onDataLoaded and onLoadError match the returned id against loadRequestId,
 * refreshRequestId and moreRequestId to reset the matching flags and views, then recompute
 * needLoad from the adapter count. Account events of group 6 with state 2 empty the list so the
 * next refresh() fetches again.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.SchoolGroupPostActivity;
import cn.com.prinofen.win.adapter.TopicReplyAdapter;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.logic.AccountManager;
import cn.com.prinofen.win.models.StatusMessage;
import cn.com.prinofen.win.models.TopicReply;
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
 * 话题回复列表
 */
public class TopicReplyFragment extends UnclosableFragment implements
		android.widget.AdapterView.OnItemClickListener, EventListener,
		BaseListView.OnListScrollListener, PullLayout.OnPullListener {

	/**
	 * Created in onCreate, before any view exists, so its getCount override must tolerate a null
	 * noDataLayout.
	 */
	private TopicReplyAdapter adapter;

	// 请求id
	private int loadRequestId;
	/**
	 * Only the latest id of each kind is kept; a response is handled only if its id equals one of
	 * the three stored ids.
	 */
	private int refreshRequestId;
	private int moreRequestId;
	/**
	 * Set when a pull refresh is issued and cleared on success or error; while true,
	 * onPullStateChanged ignores every state so no second refresh starts.
	 */
	private boolean refreshing = false;
	/**
	 * Set when a load-more is issued and cleared when it answers; together with hasMore it gates
	 * onScrollStateChanged.
	 */
	private boolean loadingMore = false;
	// 是否有加载更多
	private boolean hasMore = true;
	/**
	 * Sized in onCreate from the native heap and shared with the adapter for reply images.
	 */
	private ResourceBitmapCache2 bitmapCache;
	private LoadDataView loadDataView;
	private PullLayout pullLayout;
	private BaseListView listView;
	private ProgressBar pullProgress;
	private TextView pullText;
	private View footerView;
	// 是否需要重新加载数据
	private boolean needLoad = true;
	private View noDataLayout;
	// 没有数据提示
	private TextView errorPrompt;
	private TextView lastUpdateText;
	// get the loading animation from the imageview's background, which is set
	// in the layout xml.
	private AnimationDrawable refreshAnimation;

	// 保存上次刷新时间的key
	private String lastUpdateKey = "sp_topic_reply";

	/**
	 * The adapter is expected to tag each author view with its Integer position; positions at or
	 * past getCount, such as after the list was cleared, are ignored.
	 */
	private View.OnClickListener authorClickListener = new View.OnClickListener() {

		@Override
		public final void onClick(View view) {
			int position = (Integer) view.getTag();
			if (position < adapter.getCount()) {
				TopicReply reply = adapter.getReply(position);
				Bundle args = new Bundle();
				args.putParcelable("author_object_arg",
						reply.getAuthor());
				startFragment(UserFeedFragment.class, args,
						R.anim.fragment_slide_bottom_enter,
						R.anim.fragment_slide_bottom_exit);
			}
		}

	};

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// One tenth of the allocated native heap bytes, capped at bufferSize; for example
		// 40,000,000 bytes gives 4,000,000 unless bufferSize is smaller.
		int vmSize = (int) (Debug.getNativeHeapAllocatedSize() / 10);
		if (vmSize > AppConstants.UrlTemplates.bufferSize) {
			vmSize = AppConstants.UrlTemplates.bufferSize;
		}

		bitmapCache = new ResourceBitmapCache2(vmSize, WinContext.getInstance()
				.getImageLoader());
		// getCount is overridden so every count query also toggles the empty-state layout; the
		// guard covers calls made before onCreateView has found noDataLayout.
		adapter = new TopicReplyAdapter(getActivity(), bitmapCache) {
			@Override
			public final int getCount() {
				int count = super.getCount();
				if (noDataLayout != null) {
					noDataLayout.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
				}
				return count;
			}
		};
		
		adapter.setOnAuthorClickListener(authorClickListener);
		// Subscribes to group 6 account events, handled in onEvent and removed in onDestroy.
		WinContext.getInstance().getLogicRegistry().getAccountManager()
				.addListener((byte) 6, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_comment, container,
				false);
		// 设置加载进度的刷新时间
		lastUpdateText = (TextView) view.findViewById(R.id.last_update_time);
		// 显示上次刷新时间
		String lastUpdate = ImageUtils.getLastUpdateTime(getActivity(), lastUpdateKey);
		if (lastUpdateText != null) {
			lastUpdateText.setText(lastUpdate);
		}

		// setting up the progress image view to use the dismissable anim list
		refreshAnimation = (AnimationDrawable) ((ImageView) view
				.findViewById(R.id.pull_to_refresh_cat)).getBackground();

		loadDataView = (LoadDataView) view.findViewById(R.id.loading_view);
		pullLayout = (PullLayout) view.findViewById(R.id.listview_pulllayout);
		listView = (BaseListView) view.findViewById(android.R.id.list);
		pullProgress = (ProgressBar) view.findViewById(android.R.id.progress);
		pullText = (TextView) view.findViewById(android.R.id.text1);
		noDataLayout = view.findViewById(R.id.no_data_layout);
		errorPrompt = (TextView) view.findViewById(R.id.profile_error_prompt);
		// onLoadError may replace this text with the error message; onDataLoaded puts it back.
		errorPrompt.setText(R.string.message_topic_reply_empty);
		footerView = inflater.inflate(R.layout.listview_pull_footer, null);

		// The footer is added before setAdapter in onViewCreated and starts hidden; it is shown
		// only while a load-more request is pending.
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		return view;
	}

	@Override
	public final void onViewCreated(View rootView, Bundle savedInstanceState) {
		pullLayout.addPullListener(this);
		listView.setAdapter(adapter);
		// The adapter receives scroll callbacks as well as this fragment.
		listView.addScrollListener(adapter);
		listView.addScrollListener(this);
		listView.setOnItemClickListener(this);

		StatusMessage group = WinContext.getInstance().getLogicRegistry()
				.getStatusNotifier().getStatusMessage();
		// Data kept from an earlier visit is dropped when group notifications are pending, so the
		// next refresh reloads instead of showing stale replies.
		if (!needLoad && group != null && group.getGroupNotifyCount() > 0) {
			adapter.clearItems();
			adapter.notifyDataSetChanged();
			needLoad = true;
		}
		// Paired with unregisterObserver in onDestroyView.
		adapter.registerObserver();
		super.onViewCreated(rootView, savedInstanceState);
	}

	@Override
	protected final void onDataLoaded(int requestId, ModelItem item) {
		// Restores the empty-list text that an earlier error may have overwritten.
		if (errorPrompt != null) {
			errorPrompt.setText(R.string.message_topic_reply_empty);
		}
		if (requestId == loadRequestId) {// 如果是首次加载数据
			// 设置加载进度的刷新时间
			String lastUpdate = ImageUtils.refreshLastUpdateTime(getActivity(), lastUpdateKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(lastUpdate);
			}
			// An empty or non-list result leaves the current items untouched; a non-empty one
			// replaces them.
			if (item != null && item instanceof ResourceList) {
				ResourceList list = (ResourceList) item;
				if (list.size() > 0) {
					if (adapter.getCount() > 0) {
						adapter.clearItems();
					}
					adapter.addItems(list);
					adapter.notifyDataSetChanged();
					adapter.onDataChanged();
				}
			}

			if (loadDataView != null) {
				loadDataView.hide();
			}
			// Clearing the count means onViewCreated will not discard this data on the next visit.
			WinContext.getInstance().getLogicRegistry().getStatusNotifier()
					.clearGroupNotifyCount();
		} else if (requestId == refreshRequestId) {// 如果是下拉刷新
			// A refresh restarts paging, undoing an earlier empty load-more page.
			hasMore = true;
			// 设置加载进度的刷新时间
			String lastUpdate = ImageUtils.refreshLastUpdateTime(getActivity(), lastUpdateKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(lastUpdate);
			}
			pullLayout.finishRefresh();
			pullProgress.setVisibility(View.GONE);
			pullText.setText(R.string.list_hold_pull_text);
			refreshing = false;
			if (item != null && item instanceof ResourceList) {
				ResourceList list = (ResourceList) item;
				if (list.size() > 0) {
					if (adapter.getCount() > 0) {
						adapter.clearItems();
					}
					// The list was just cleared, so inserting at 0 replaces the contents.
					adapter.addItems(0, list);
					adapter.notifyDataSetChanged();
					adapter.onDataChanged();
				}
			}
			WinContext.getInstance().getLogicRegistry().getStatusNotifier()
					.clearGroupNotifyCount();

			if (loadDataView != null) {
				loadDataView.hide();
			}
		} else if (requestId == moreRequestId) {// 加载更多时
			loadingMore = false;
			footerView.setVisibility(View.GONE);
			if (item != null && item instanceof ResourceList) {
				ResourceList list = (ResourceList) item;
				if (list.size() > 0) {
					adapter.addItems(list);
					adapter.notifyDataSetChanged();
				}

				// An empty page sets hasMore false, which stops further scroll-triggered loads
				// until the next pull refresh; a non-list result leaves hasMore as it was.
				if (list.size() <= 0) {
					// 表示没有更多数据
					hasMore = false;
				}
			}
			adapter.notifyDataSetChanged();
		}

		// needLoad tracks whether the list is empty after every response, so refresh fetches
		// again only when nothing is shown.
		if (adapter.getCount() > 0) {
			needLoad = false;
		} else {
			needLoad = true;
		}
	}

	@Override
	protected final void onLoadError(Context context, int requestId, ApiException err) {
		// The error text also becomes the empty-list prompt.
		if (errorPrompt != null && !TextUtils.isEmpty(err.toString())) {
			errorPrompt.setText(err.toString());
		}
		if (requestId == loadRequestId) {
			// A failed load shows the stored time instead of writing a new one.
			String lastUpdate = ImageUtils.getLastUpdateTime(context, lastUpdateKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(lastUpdate);
			}
			if (loadDataView != null) {
				loadDataView.hide();
			}
		} else if (requestId == moreRequestId) {
			// Clearing loadingMore lets the next scroll to the bottom retry; hasMore is not
			// changed.
			loadingMore = false;
			footerView.setVisibility(View.GONE);
		} else if (requestId == refreshRequestId) {
			// 设置加载进度的刷新时间 发生异常时不刷新时间
			String lastUpdate = ImageUtils.getLastUpdateTime(context, lastUpdateKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(lastUpdate);
			}
			// Clearing refreshing lets the next pull start a new refresh.
			refreshing = false;
			pullLayout.finishRefresh();
			if (loadDataView != null) {
				loadDataView.hide();
			}
		}
		// Every error is toasted, whichever request failed.
		ToastUtil.showToast(getActivity(), err.toString());
		if (adapter.getCount() > 0) {
			needLoad = false;
		} else {
			needLoad = true;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long id) {
		// Position equal to getCount is the footer row, so a footer tap opens nothing; the track
		// below is still recorded.
		if (adapter.getCount() > position) {
			TopicReply reply = adapter.getReply(position);
			Intent intent = new Intent(getActivity(),
					SchoolGroupPostActivity.class);
			intent.putExtra("post_obj", reply.toPost());
			startActivity(intent);
		}

		WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
				.addTrack(1207, 120700012, 1);
	}

	@Override
	public final void onDestroyView() {
		// Detaching the pull listener and stopping the adapter here pairs with the setup in
		// onViewCreated.
		pullLayout.removePullListener(this);
		adapter.unregisterObserver();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Pairs with the listener registered in onCreate.
		WinContext.getInstance().getLogicRegistry().getAccountManager()
				.removeListener((byte) 6, this);
		super.onDestroy();
	}

	@Override
	public final void onPullStart() {
		// no op
	}

	@Override
	public final void onPullEnd() {
		// no op
	}

	@Override
	public final void onPullStateChanged(int state) {
		if (!refreshing) {
			if (state == PullLayout.STATE_ABOVE_LIMIT) {
				pullProgress.setVisibility(View.GONE);
				pullText
						.setText(R.string.list_hold_pull_text);
			} else if (state == PullLayout.STATE_OVER_LIMIT) {
				pullProgress.setVisibility(View.GONE);
				pullText.setText(R.string.list_hold_end_text);
			} else if (state == PullLayout.STATE_REFRESHING) {
				// A null offset requests the first page, the same call refresh() makes.
				refreshRequestId = WinContext.getInstance().getNotificationManager()
						.getNotifications(null, this);
				pullProgress.setVisibility(View.VISIBLE);
				pullText.setText(R.string.list_loading_text);
				refreshing = true;
				// The full loading view appears only when there is nothing to show.
				if (adapter.getCount() == 0 && loadDataView != null) {
					loadDataView.showLoading();
				}
			}
		}
	}

	@Override
	public final void onScrollStateChanged(int scrollState, AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount,
			boolean scrolledToBottom) {
		// Scroll state 0 is idle; a load-more fires when none is pending, more pages may exist,
		// more than five rows are reached, the last row is visible and the list reports the
		// bottom. For example first 10, visible 6, total 16 gives 16 > 5 and 16 >= 16.
		if (scrollState == 0) {
			if (!loadingMore && hasMore) {
				if (firstVisibleItem + visibleItemCount > 5) {
					if (firstVisibleItem + visibleItemCount >= totalItemCount) {
						if (scrolledToBottom) {
							int itemCount = adapter.getCount();
							footerView.setVisibility(View.VISIBLE);
							if (adapter.getCount() > 0) {
								// The last reply's offset is the cursor for the next page.
								TopicReply reply = adapter.getReply(itemCount - 1);
								loadingMore = true;
								moreRequestId = WinContext.getInstance()
										.getNotificationManager().getNotifications(
												reply.getOffset(), this);
							} else {
								// With no replies there is no offset, so it falls back to a
								// first-page load through loadRequestId.
								loadRequestId = WinContext.getInstance()
										.getNotificationManager().getNotifications(null,
												this);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final void onEvent(EventSource source, byte group, byte state, Object data) {
		if (source instanceof AccountManager
				&& group == 6) {
			// Clears the list and marks it for reload so the next refresh() fetches from the
			// start.
			if (state == 2) {
				if (adapter != null) {
					adapter.clearItems();
					adapter.notifyDataSetChanged();
				}
				needLoad = true;
			}
		}
	}

	@Override
	public final void setRefreshAnimating(boolean refresh) {
		// handle the animation depending on whether we're refreshing or not
		if (refreshAnimation != null) {
			if (refresh) {
				refreshAnimation.start();
			} else {
				refreshAnimation.stop();
			}
		}
	}

	/**
	 * Fetches only when needLoad is set; otherwise keeps the shown replies and just hides the
	 * loading view.
	 */
	@Override
	public final void refresh() {
		// 没有数据时
		if (needLoad) {
			if (loadDataView != null) {
				loadDataView.showLoading();
			}
			loadRequestId = WinContext.getInstance().getNotificationManager().getNotifications(
					null, this);
		} else {
			if (loadDataView != null) {
				loadDataView.hide();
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
