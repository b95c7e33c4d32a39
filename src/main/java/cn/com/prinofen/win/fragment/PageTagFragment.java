/*
 * Shows a pull-to-refresh list of page feeds: the user's own pages when the tag argument is
 * "page_my", otherwise the feeds for that tag. Requests go through the notification manager with
 * this fragment as the callback. Three request ids separate the first load, a pull refresh and
 * bottom-of-list paging, and onDataLoaded and onLoadError route each reply by comparing its id.
 * First-load and refresh replies replace the list, while paging replies append to it. The
 * refreshing, loadingMore and hasMore flags gate new requests, and the last refresh time is stored
 * under lastUpdateKey and shown in the pull header.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.PageListAdapter;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.PageElement;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.ResourceList;
import com.renrelor.util.MiscUtils;
import com.renrelor.widget.BaseListView;
import com.renrelor.widget.PullLayout;

public class PageTagFragment extends PopupFragment2 implements AdapterView.OnItemClickListener, BaseListView.OnListScrollListener, PullLayout.OnPullListener {
	/**
	 * Bitmap cache sized in onCreate and handed to the adapter, so the adapter reads its images
	 * from this one cache.
	 */
	private ResourceBitmapCache2 dataModel;
	private PageListAdapter adapter;

	private LoadDataView loadingView;
	private PullLayout pullLayout;
	private BaseListView listView;
	private ProgressBar progressBar;
	private TextView pullHintView;
	private TextView titleView;
	private AnimationDrawable pullAnimation;
	private View emptyView;
	private TextView errorPromptView;
	private TextView lastUpdateView;
	private View footerView;

	/**
	 * Ids returned by the notification manager for the latest request of each kind. A reply whose
	 * id matches none of them changes only the empty-hint text and the toast.
	 */
	private int pageRequestId;
	private int refreshRequestId;
	private int loadMoreRequestId;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	private boolean hasMore = true;
	/**
	 * Stays true until the first feed request is sent, so a recreated view reuses the adapter's
	 * items instead of reloading. onLoadError sets it back so a later view retries.
	 */
	private boolean firstLoad = true;
	String pageTag;
	private String lastUpdateKey = "sp_page_tag";
	int selectedIndex = -1;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Both the arguments bundle and a "page_tag" entry must be present, or the fragment fails
		// at creation.
		if (!getArguments().containsKey("page_tag")) {
			throw new RuntimeException("Error Arguments");
		} else {
			pageTag = getArguments().getString("page_tag");
		}

		// The cache gets a tenth of the allocated native heap, capped at bufferSize. With
		// 40,000,000 bytes allocated, 4,000,000 is used unless bufferSize is smaller.
		int half_cache_size;
		long allocatedHeap = Debug.getNativeHeapAllocatedSize();
		if ((int) (allocatedHeap / 10) > AppConstants.UrlTemplates.bufferSize) {
			half_cache_size = AppConstants.UrlTemplates.bufferSize;
		} else {
			half_cache_size = (int) (allocatedHeap / 10);
		}
		// Decoded bitmaps are bounded by half the screen height and 1.2 times its width; a
		// 1080x1920 screen gives maxWidth 1296 and maxHeight 960.
		int maxHeight = getActivity().getResources().getDisplayMetrics().heightPixels / 2;
		int maxWidth = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 1.2);
		dataModel = new ResourceBitmapCache2(half_cache_size, maxWidth,
				maxHeight, WinContext.getInstance().getImageLoader());
		// Overriding getCount keeps the empty layout in step with the data: every time the list
		// asks for the count, the empty view is shown for zero items and hidden otherwise.
		adapter = new PageListAdapter(getActivity(), dataModel) {
			@Override
			public final int getCount() {
				int count = super.getCount();
				if (emptyView != null) {
					if (0 < count) {
						emptyView.setVisibility(View.GONE);
					} else {
						emptyView.setVisibility(View.VISIBLE);
					}
				}
				return count;
			}
		};

		// The parent's onCreate runs only after the model and adapter exist.
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View createContent(LayoutInflater inflater, ViewGroup container) {
		View layout = inflater.inflate(R.layout.fragment_page_tag, container,
				false);

		// 获取上一次刷新的时间
		lastUpdateView = (TextView) layout.findViewById(R.id.last_update_time);
		String lastUpdateTime = ImageUtils.getLastUpdateTime(getActivity(), lastUpdateKey);
		if (lastUpdateView != null) {
			lastUpdateView.setText(lastUpdateTime);
		}
		// The cast needs the ImageView's background to be an AnimationDrawable;
		// setRefreshAnimating starts and stops it.
		pullAnimation = (AnimationDrawable) ((ImageView) layout
				.findViewById(R.id.pull_to_refresh_cat)).getBackground();
		loadingView = (LoadDataView) layout.findViewById(R.id.loading_view);
		pullLayout = (PullLayout) layout.findViewById(R.id.listview_pulllayout);
		listView = (BaseListView) layout.findViewById(android.R.id.list);
		progressBar = (ProgressBar) layout.findViewById(android.R.id.progress);
		pullHintView = (TextView) layout.findViewById(android.R.id.text1);
		titleView = (TextView) layout
				.findViewById(R.id.public_page_title_title);
		emptyView = layout.findViewById(R.id.no_data_layout);
		errorPromptView = (TextView) layout
				.findViewById(R.id.profile_error_prompt);
		// The footer is added here, before setAdapter in onViewCreated, and stays hidden until a
		// page load starts.
		footerView = inflater.inflate(R.layout.listview_pull_footer, null);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		return layout;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// Ordinary tags show their text with a 23dp icon on the left; "page_my" shows a fixed
		// string instead.
		if (!TextUtils.isEmpty(pageTag) && !"page_my".equals(pageTag)) {
			titleView.setText(pageTag);
			Drawable drawable = new BitmapDrawable(BitmapFactory
					.decodeResource(getResources(), R.drawable.page_title_icon));
			drawable.setBounds(0, 0, MiscUtils.dpToPx(getActivity(), 23F),
					MiscUtils.dpToPx(getActivity(), 23F));
			titleView.setCompoundDrawablePadding(6);
			titleView.setCompoundDrawables(drawable, null, null, null);

		} else if ("page_my".equals(pageTag)) {
			titleView.setText(R.string.myself_page_context);
		}
		pullLayout.addPullListener(this);
		listView.setAdapter(adapter);
		listView.addScrollListener(adapter);
		listView.addScrollListener(this);
		listView.setOnItemClickListener(this);
		// On the first view the loading view covers the list while the initial request runs. A
		// later view keeps the adapter's existing items and only hides it.
		if (firstLoad) {
			firstLoad = false;
			loadingView.showLoading();
			if (pageTag.equals("page_my")) {
				pageRequestId = WinContext.getInstance().getNotificationManager()
						.getPageFeeds(null, this);
			} else {
				pageRequestId = WinContext.getInstance().getNotificationManager()
						.getTagFeeds(pageTag, null, this);
			}
		} else {
			loadingView.hide();
		}
		// Paired with unregisterObserver in onDestroyView.
		adapter.registerObserver();

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public final void onScrollStateChanged(int scrollState, AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount,
			boolean isMovingDown) {
		// A page load needs all of these: the list is idle, no page load is running, more data is
		// expected, the rows reach past position 5, the last visible row reaches the end, and the
		// gesture moved down. For example, first=10, visible=8 and total=18 gives 18>5 and 18>=18,
		// so a request is sent; totalItemCount includes the footer row.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 判断是否滚到最后一行
			if (!loadingMore && hasMore) {
				if (firstVisibleItem + visibleItemCount > 5) {
					if (firstVisibleItem + visibleItemCount >= totalItemCount) {
						if (isMovingDown) {
							int count = adapter.getCount();
							footerView.setVisibility(View.VISIBLE);
							// With items present, the last element's offset is the cursor for the
							// next page. With none, there is no offset, so a full reload is sent
							// with a null offset as a refresh, and its reply replaces the list.
							if (adapter.getCount() > 0) {
								PageElement page = adapter.getElement(count - 1);
								loadingMore = true;
								if (pageTag.equals("page_my")) {
									loadMoreRequestId = WinContext.getInstance()
											.getNotificationManager()
											.getPageFeeds(page.getOffset(), this);
								} else {
									loadMoreRequestId = WinContext
											.getInstance()
											.getNotificationManager()
											.getTagFeeds(pageTag, page.getOffset(), this);
								}
							} else {
								if (pageTag.equals("page_my")) {
									refreshRequestId = WinContext.getInstance()
											.getNotificationManager()
											.getPageFeeds(null, this);
								} else {
									refreshRequestId = WinContext
											.getInstance()
											.getNotificationManager()
											.getTagFeeds(pageTag, null, this);
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final void onPullStateChanged(int state) {
		Log.d(getTag(), String.valueOf(state));
		// While a refresh is in flight, pull states are ignored, so the hint text stays on loading
		// and no second refresh request is sent.
		if(refreshing) {
			return ;
		}
		if (state == PullLayout.STATE_ABOVE_LIMIT) {
			progressBar.setVisibility(View.GONE);
			pullHintView.setText(R.string.list_hold_pull_text);
		} else if (state == PullLayout.STATE_OVER_LIMIT) {
			progressBar.setVisibility(View.GONE);
			pullHintView.setText(R.string.list_hold_end_text);
		} else if (state == PullLayout.STATE_REFRESHING) {
			if (pageTag.equals("page_my")) {
				refreshRequestId = WinContext.getInstance().getNotificationManager()
						.getPageFeeds(null, this);
			} else {
				refreshRequestId = WinContext.getInstance().getNotificationManager()
						.getTagFeeds(pageTag, null, this);
			}
			progressBar.setVisibility(View.VISIBLE);
			pullHintView.setText(R.string.list_loading_text);
			refreshing = true;
		}
	}

	@Override
	public final void onScrolled() {
	}

	@Override
	public final void onGestureEnd() {
	}

	@Override
	public final void onDestroyView() {
		// Undoes the registrations made in onViewCreated.
		pullLayout.removePullListener(this);
		adapter.unregisterObserver();
		super.onDestroyView();
	}

	@Override
	protected final void onDataLoaded(int requestId, ModelItem result) {
		// Success switches the error prompt to the no-data text, so an empty list no longer shows
		// the error message.
		updateEmptyHint(true);
		if (requestId == pageRequestId) {
			String lastUpdateTime = ImageUtils.refreshLastUpdateTime(getActivity(), lastUpdateKey);
			if (lastUpdateView != null) {
				lastUpdateView.setText(lastUpdateTime);
			}
			// An empty or non-list result leaves any existing items in place; only a non-empty
			// list replaces them.
			if (result != null && result instanceof ResourceList) {
				ResourceList list = (ResourceList) result;
				if (list.size() > 0) {
					if (adapter.getCount() > 0) {
						adapter.clearItems();
					}
					adapter.addItems(list);
					adapter.notifyDataSetChanged();
					adapter.onDataChanged();
				}
			}
			loadingView.hide();
		} else if (requestId == refreshRequestId) {
			String lastUpdateTime = ImageUtils.refreshLastUpdateTime(getActivity(), lastUpdateKey);
			if (lastUpdateView != null) {
				lastUpdateView.setText(lastUpdateTime);
			}
			pullLayout.finishRefresh();
			progressBar.setVisibility(View.GONE);
			pullHintView.setText(R.string.list_hold_pull_text);
			refreshing = false;
			// A refresh starts paging over, so hasMore is reset even before the result is checked.
			hasMore = true;
			if (result != null && result instanceof ResourceList) {
				ResourceList list = (ResourceList) result;
				if (list.size() > 0) {
					if (adapter.getCount() > 0) {
						adapter.clearItems();
					}
					// Inserts at the front after clearing, so the refreshed first page becomes the
					// whole list.
					adapter.addItems(0, list);
					adapter.notifyDataSetChanged();
					adapter.onDataChanged();
				}
			}
			loadingView.hide();
		} else if (requestId == loadMoreRequestId) {
			loadingMore = false;
			footerView.setVisibility(View.GONE);
			if (result != null && result instanceof ResourceList) {
				ResourceList list = (ResourceList) result;
				if (list.size() > 0) {
					adapter.addItems(list);
					adapter.notifyDataSetChanged();
				}
				// An empty page stops automatic paging until the next refresh sets hasMore again.
				if (list.size() <= 0) {
					this.hasMore = false;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected final void onLoadError(Context ctx, int requestId, ApiException error) {
		updateEmptyHint(false);
		if (requestId == pageRequestId) {
			String lastUpdateTime = ImageUtils.getLastUpdateTime(ctx, lastUpdateKey);
			if (lastUpdateView != null) {
				lastUpdateView.setText(lastUpdateTime);
			}
			loadingView.hide();
			// Lets the next onViewCreated send the first request again.
			firstLoad = true;
		} else if (requestId == loadMoreRequestId) {
			loadingMore = false;
			footerView.setVisibility(View.GONE);
		} else if(requestId== refreshRequestId){
			String lastUpdateTime = ImageUtils.getLastUpdateTime(ctx, lastUpdateKey);
			if (lastUpdateView != null) {
				lastUpdateView.setText(lastUpdateTime);
			}
			refreshing = false;
			pullLayout.finishRefresh();
		}
		// The toast is shown for every failure, including replies whose id matches no current
		// request.
		ToastUtil.showToast(getActivity(), error.toString());
	}

	/**
	 * Starts or stops the pull-header animation loaded in createContent; this does nothing before
	 * the view exists.
	 */
	@Override
	public final void setRefreshAnimating(boolean isDisplay) {
		if (pullAnimation != null) {
			if (isDisplay) {
				pullAnimation.start();
			} else {
				pullAnimation.stop();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The bound check drops clicks on the footer row, whose position equals the item count. A
		// click is also skipped when WinContext reports it as a repeat.
		if (adapter.getCount() > position
				&& !WinContext.getInstance().isClickRepeat()) {
			Bundle bundle = new Bundle();
			bundle.putParcelable("pagelist", adapter.getElement(position));
			startFragment(PageDetailFragment.class, bundle, R.anim.push_right_in,R.anim.push_right_out);
		}
	}

	/**
	 * Chooses the message for the empty layout: no-data text after a successful load, error text
	 * after a failed one.
	 */
	private void updateEmptyHint(boolean dataLoaded) {
		if (errorPromptView != null) {
			errorPromptView
					.setText(dataLoaded ? R.string.list_empty_no_data
							: R.string.menu_message_error);
		}
	}

}
