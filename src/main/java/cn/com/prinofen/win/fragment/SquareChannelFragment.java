/*
 * Shows one square channel as a list fed by paged requests to the notification manager, with
 * pull-to-refresh at the top and load-more at the bottom. Three request ids tell the replies
 * apart, and onDataLoaded and onLoadError branch on them: firstRequestId for the first page,
 * refreshRequestId for a pull, and loadMoreRequestId for the next page. Channel 0 loads as soon as
 * its view exists and carries a header showing the model's flow list. Other channels load only
 * when refreshIfVisible is called. The flags initialLoad, pullRefreshing, loadingMore and
 * hasMoreData, together with pageIndex, form the state these callbacks share.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.SchoolGroupPostActivity;
import cn.com.prinofen.win.adapter.SquareListAdapter;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.SquareHardlinesHeaderView;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.SquareListModel;
import cn.com.prinofen.win.models.fastJson.SquareModel;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.ModelItem;
import com.renrelor.widget.BaseListView;
import com.renrelor.widget.PullLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public final class SquareChannelFragment extends BaseFragment implements AdapterView.OnItemClickListener, BaseListView.OnListScrollListener, PullLayout.OnPullListener, Observer {
	private int position;
	private int firstRequestId, refreshRequestId, loadMoreRequestId;
	private SquareListAdapter adapter;
	/**
	 * Static, so it holds the cache passed to the latest newInstance call and is shared by every
	 * channel fragment; onCreate hands it to the adapter.
	 */
	private static ResourceBitmapCache2 sharedImageCache;
	private AnimationDrawable refreshAnimation;
	private RelativeLayout noDataLayout;
	private TextView errorPromptText;
	private BaseListView listView;
	private PullLayout pullLayout;
	private View footerView;
	private TextView lastUpdateText;
	private LoadDataView loadDataView;
	private ProgressBar progressBar;
	private TextView pullText;
	private SquareHardlinesHeaderView headerView;
	private SquareModel squareModel;
	/**
	 * Reassigned in onCreate with the position appended, so each channel keeps its own last-update
	 * time under a separate key.
	 */
	private String updateTimeKey = "sp_square_cancel_";
	private boolean pullRefreshing = false;
	private boolean initialLoad = true;
	/**
	 * Fallback only; channel 0 replaces it with the square_header_height dimension before sizing
	 * its header.
	 */
	private int headerHeight = 200;
	//load more
	private int pageIndex = 1;
	private boolean loadingMore = false;
	/**
	 * Cleared when a page returns fewer than 20 items, which stops onScrollStateChanged from
	 * requesting more.
	 */
	private boolean hasMoreData = true;

	public static SquareChannelFragment newInstance(int position, ResourceBitmapCache2 sharedImageCache) {
		// The cache goes into a static field rather than the arguments, so a fragment the system
		// recreates from its arguments uses whichever cache was set here last.
		SquareChannelFragment.sharedImageCache = sharedImageCache;
		SquareChannelFragment fragment = new SquareChannelFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 when there are no arguments; the value indexes SquareFragment.channelSpellings
		// whenever a request is made.
		position = getArguments() != null ? getArguments().getInt("position", -1) : -1;
		// For example, position 2 gives the key sp_square_cancel_2.
		updateTimeKey = "sp_square_cancel_" + position;
		adapter = new SquareListAdapter(getActivity(), sharedImageCache);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(R.layout.square_channel_layout, null);
		lastUpdateText = (TextView) v.findViewById(R.id.last_update_time);
		String lastUpdate = ImageUtils.getLastUpdateTime(getActivity(), updateTimeKey);
		ImageUtils.showLastUpdateTime(lastUpdate, lastUpdateText);
		ImageView catAnim = (ImageView) v.findViewById(R.id.pull_to_refresh_cat);
		// The cat image's background is cast to AnimationDrawable; setRefreshAnimating starts and
		// stops it whenever PullLayout asks.
		refreshAnimation = (AnimationDrawable) catAnim.getBackground();
		progressBar = (ProgressBar) v.findViewById(android.R.id.progress);
		pullText = (TextView) v.findViewById(android.R.id.text1);
		pullLayout = (PullLayout) v.findViewById(R.id.listview_pulllayout);
		listView = (BaseListView) v.findViewById(android.R.id.list);
		// Footer row shown only while a load-more request is pending; it starts hidden.
		footerView = inflater.inflate(R.layout.listview_pull_footer, null);
		loadDataView = (LoadDataView) v.findViewById(R.id.loading_view);
		noDataLayout = (RelativeLayout) v.findViewById(R.id.no_data_layout);
		errorPromptText = (TextView) v.findViewById(R.id.profile_error_prompt);
		//默认不显示
		noDataLayout.setVisibility(View.GONE);

		// Only the first channel gets the header, sized to square_header_height and added before
		// setAdapter runs in onViewCreated.
		if (position == 0) {
			headerView = new SquareHardlinesHeaderView(getActivity(), listView, this);
			headerHeight = getResources().getDimensionPixelSize(R.dimen.square_header_height);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight);
			headerView.setLayoutParams(lp);
			listView.addHeaderView(headerView);
		}
		// Paired with unregisterResourceObserver in onDestroyView.
		adapter.registerResourceObserver();

		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		pullLayout.addPullListener(this);

		listView.setAdapter(adapter);
		// The adapter and this fragment both receive scroll events; this fragment starts load-more
		// from onScrollStateChanged.
		listView.addScrollListener(adapter);
		listView.addScrollListener(this);
		listView.setOnItemClickListener(this);
		// initialLoad stays true until a first-page reply arrives, so a view rebuilt after that
		// skips the request and restores the header from the kept squareModel.
		if (initialLoad) {
			// load if not load yet.
			if (position == 0) {
				firstRequestId = WinContext.getInstance().getNotificationManager().getSquareList(SquareFragment.channelSpellings[position], 1, this);
				loadDataView.showLoading();
			}
		} else {
			loadDataView.hide();
			if (position == 0 && squareModel != null && squareModel.getSquareViewFlowList() != null) {
				headerView.setFlowList((ArrayList) squareModel.getSquareViewFlowList(), sharedImageCache);
			}
		}
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void onDataLoaded(int requestId, ModelItem data) {
		// A reply whose id matches none of the three requests is ignored.
		if (requestId == firstRequestId) {
			String lastUpdate = ImageUtils.refreshLastUpdateTime(getActivity(), updateTimeKey);
			ImageUtils.showLastUpdateTime(lastUpdate, lastUpdateText);
			// A null or non-SquareModel reply leaves the list as it was but still ends the first
			// load below.
			if (data != null && data instanceof SquareModel) {
				squareModel = (SquareModel) data;
				List<SquareListModel> squareModelList = squareModel.getSquareModelList();
				if (squareModelList != null) {
					// A full page holds 20 items: 20 keeps hasMoreData true, while 13 turns it
					// false.
					hasMoreData = squareModelList.size() >= 20;
					if (squareModelList.size() > 0) {
						if (position == 0 && squareModel.getSquareViewFlowList() != null) {
							headerView.setFlowList((ArrayList) squareModel.getSquareViewFlowList(), sharedImageCache);
						}
						// Hiding the empty state also adds the channel-0 header back if
						// showEmptyState removed it earlier.
						showEmptyState(View.GONE, 0);
						// Page 1 replaces the list instead of being appended to it.
						adapter.clearItems();
						adapter.addItems(squareModelList);
						adapter.notifyDataSetChanged();
						adapter.onDataChanged();
					} else {
						showEmptyState(View.VISIBLE, R.string.list_empty_no_data);
					}
				} else {
					showEmptyState(View.VISIBLE, R.string.list_empty_no_data);
				}
			}
			// Set even for an empty or unusable reply, so neither refreshIfVisible nor a rebuilt
			// view requests the first page again.
			initialLoad = false;
			loadDataView.hide();

		} else if (requestId == refreshRequestId) {
			String lastUpdate = ImageUtils.refreshLastUpdateTime(getActivity(), updateTimeKey);
			ImageUtils.showLastUpdateTime(lastUpdate, lastUpdateText);
			if (data != null && data instanceof SquareModel) {
				squareModel = (SquareModel) data;
				List<SquareListModel> squareModelList = squareModel.getSquareModelList();
				if (squareModelList != null) {
					hasMoreData = squareModelList.size() >= 20;
					if (squareModelList.size() > 0) {
						showEmptyState(View.GONE, 0);
						if (position == 0 && squareModel.getSquareViewFlowList() != null) {
							headerView.setFlowList((ArrayList) squareModel.getSquareViewFlowList(), sharedImageCache);
						}
						adapter.clearItems();
						adapter.addItems(squareModelList);
						adapter.notifyDataSetChanged();
						adapter.onDataChanged();
					} else {
						showEmptyState(View.VISIBLE, R.string.list_empty_no_data);
					}

				} else {
					showEmptyState(View.VISIBLE, R.string.list_empty_no_data);
				}
			}
			// A refresh restarts paging, so the next load-more asks for page 2.
			pageIndex = 1;
			resetPullState();
			loadDataView.hide();

		} else if (requestId == loadMoreRequestId) {
			if (data != null && data instanceof SquareModel) {
				List<SquareListModel> squareModelList = ((SquareModel) data).getSquareModelList();
				// A null list leaves hasMoreData unchanged; fewer than 20 items marks the last
				// page.
				if(squareModelList!=null&& squareModelList.size()<20){
					hasMoreData = false;
				}
				adapter.addItems(squareModelList);
				adapter.notifyDataSetChanged();
				adapter.onDataChanged();
			}

			// Cleared on both success and error so that the next scroll to the end can request
			// again.
			loadingMore = false;
			footerView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onLoadError(Context ctx, int requestId, ApiException error) {
		if (requestId == firstRequestId) {
			// Only successful replies refresh the stored time, so the old one is shown again.
			String lastUpdate = ImageUtils.getLastUpdateTime(ctx, updateTimeKey);
			ImageUtils.showLastUpdateTime(lastUpdate, lastUpdateText);
			// A failed first load shows the error prompt in the empty layout, which for channel 0
			// also removes the header.
			showEmptyState(View.VISIBLE, R.string.menu_message_error);
			loadDataView.hide();

		} else if (requestId == refreshRequestId) {
			String lastUpdate = ImageUtils.getLastUpdateTime(ctx, updateTimeKey);
			ImageUtils.showLastUpdateTime(lastUpdate, lastUpdateText);
			resetPullState();
			loadDataView.hide();

		} else if (requestId == loadMoreRequestId) {
			// Undoes the increment made in onScrollStateChanged so the same page is requested again on the
			// next scroll to the end.
			pageIndex = pageIndex - 1;
			loadingMore = false;
			footerView.setVisibility(View.GONE);
		}
		// Runs for every failed request, matched id or not, and shows the error text as a toast.
		ToastUtil.showToast(getActivity(), error.toString());
	}

	@Override
	public void onDestroyView() {
		// Undoes the listener and observer registrations made when the view was built; only the
		// first-page request is cancelled below.
		pullLayout.removePullListener(this);
		adapter.unregisterResourceObserver();
		// Null the reference.
		listView = null;
		WinContext.getInstance().getNotificationManager().cancelRequest(firstRequestId);
		super.onDestroyView();
	}

	/**
	 * Ends a pull refresh. It closes the pull layout, hides the progress bar, restores the pull
	 * hint and clears pullRefreshing so the next pull can start a request.
	 */
	private void resetPullState() {
		if (pullLayout != null) {
			pullLayout.finishRefresh();
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (pullText != null) {
			pullText.setText(R.string.list_hold_pull_text);
		}
		pullRefreshing = false;
	}

	private void setProgressState(int visibility, int textId) {
		if (progressBar != null) {
			progressBar.setVisibility(visibility);
		}
		if (pullText != null) {
			pullText.setText(textId);
		}
	}

	// 显示无数据状态的ui
	private void showEmptyState(int visibility, int strId) {

		// The header is removed while the empty layout shows. It is added back only when the list
		// holds no header, so channel 0 never gets two copies.
		if (noDataLayout != null) {
			noDataLayout.setVisibility(visibility);

			if (headerView != null && listView != null && position == 0) {
				if (visibility == View.VISIBLE) {
					listView.removeHeaderView(headerView);
				} else if (visibility == View.GONE) {
					if (listView.getHeaderViewsCount() <= 0) {
						listView.addHeaderView(headerView);
					}
				}
			}
		}

		// A strId of 0 leaves the prompt text as it was.
		if (errorPromptText != null && strId > 0) {
			errorPromptText.setText(strId);
		}
	}

	/**
	 * Observer callback that redraws the channel-0 header; on other channels headerView is null
	 * and nothing happens.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (headerView != null) {
			headerView.refresh();
		}
	}

	@Override
	public void onScrollStateChanged(int scrollState, AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, boolean isMovable) {
		// Load-more starts only once scrolling stops, no load-more is pending and the last page
		// has not yet been seen.
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (!this.loadingMore) && hasMoreData) {
			// For example, first visible 15 plus 6 visible reaches a total of 21, so the end is in
			// view; isMovable must also be true.
			if (((firstVisibleItem + visibleItemCount) >= totalItemCount) && isMovable) {
				if (adapter != null && adapter.getCount() > 0) {
					loadingMore = true;
					footerView.setVisibility(View.VISIBLE);
					// Raised before the request is sent; onLoadError lowers it again if the
					// request fails.
					pageIndex = pageIndex + 1;
					loadMoreRequestId = WinContext.getInstance().getNotificationManager().getSquareList(SquareFragment.channelSpellings[position], pageIndex, this);
					listView.setSelection(adapter.getCount() - 1);
				}
			}
		}
	}

	/**
	 * #######################################下拉刷新回調#######################################
	 */

	// 下拉刷新回调
	@Override
	public void onPullStateChanged(int state) {
		// While a refresh is in flight, further state changes are ignored, so only one refresh
		// request runs at a time; resetPullState clears the flag.
		if (!pullRefreshing) {
			if (state == PullLayout.STATE_ABOVE_LIMIT) {
				setProgressState(View.GONE, R.string.list_hold_pull_text);
			} else if (state == PullLayout.STATE_OVER_LIMIT) {
				setProgressState(View.GONE, R.string.list_hold_end_text);
			} else if (state == PullLayout.STATE_REFRESHING) {
				pullRefreshing = true;
				setProgressState(View.VISIBLE, R.string.list_loading_text);
				// A pull always fetches page 1, and onDataLoaded then resets pageIndex.
				refreshRequestId = WinContext.getInstance().getNotificationManager().getSquareList(SquareFragment.channelSpellings[position], 1, this);
			}
		}
	}

	@Override
	public void onPullStart() {
	}

	@Override
	public void onPullEnd() {
	}

	// 设置小猫是否动画
	@Override
	public void setRefreshAnimating(boolean animating) {
		if (refreshAnimation != null) {
			if (animating) {
				refreshAnimation.start();
			} else {
				refreshAnimation.stop();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(!WinContext.getInstance().isClickRepeat()){
			// List positions include header views, so these are subtracted to get the adapter
			// index; a click on the footer gives an index past the adapter and returns early.
			int index = position - listView.getHeaderViewsCount();
			if (index >= adapter.getCount()) {
				return;
			}
			SquareListModel squareModel = (SquareListModel) adapter.getItem(index);
			// Type "2" opens the group post in its own activity; any other type opens page details
			// through the parent SquareFragment.
			if ("2".equals(squareModel.getType())) {
				//跳转到群内留言
				Intent intent = new Intent(getActivity(), SchoolGroupPostActivity.class);
				intent.putExtra("post_obj", squareModel.getPost());
				startActivity(intent);
			} else {
				Bundle bundle = new Bundle();
				bundle.putParcelable("pagelist", squareModel.getPageElement());
				((SquareFragment) getParentFragment()).startFragment(PageDetailFragment.class, bundle,
						R.anim.push_right_in, R.anim.push_right_out);
			}
		}
	}

	/**
	 * Called by SquareFragment when a page is selected; it loads the first page once for channels
	 * past 0, whose views send no request of their own. pos only gates the call, while the request
	 * uses this fragment's own position.
	 */
	public void refreshIfVisible(int pos) {
		if (initialLoad && pos > 0) {
			loadDataView.showLoading();
			firstRequestId = WinContext.getInstance().getNotificationManager().getSquareList(SquareFragment.channelSpellings[position], 1, this);
		}
	}
}
