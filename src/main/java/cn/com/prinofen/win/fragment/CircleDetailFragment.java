/*
 * Shows one circle's feed list: a header for the circle, pull-to-refresh, paging at the bottom of
 * the list, and a join button that switches to a publish button once the user is a member. Each
 * feed request records its returned task id in one of three fields: the initial load, a pull
 * refresh or the next page. onDataLoaded and onLoadError pick a branch by matching the id against
 * those fields. CircleLogic events reach onEvent and are posted through the handler as codes 1 to
 * 3, which handleUiMessage applies to the header and buttons. The refreshing, loadingMore, hasMore
 * and pageIndex fields gate requests so that only one refresh and one page load run at a time.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prinofen.win.DownloadImageActivity;
import cn.com.prinofen.win.PublishActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.CircleFeedAdapter;
import cn.com.prinofen.win.adapter.EmptyTipAdapter;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.app.AppConstants.UrlTemplates;
import cn.com.prinofen.win.control.CircleDetailHeaderView;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.logic.CircleLogic;
import cn.com.prinofen.win.models.Circle;
import cn.com.prinofen.win.models.CircleAuthor;
import cn.com.prinofen.win.models.CircleFeed;
import cn.com.prinofen.win.models.CircleFeedModel;
import cn.com.prinofen.win.models.Photo;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.event.EventListener;
import com.renrelor.event.EventSource;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.ResourceList;
import com.renrelor.widget.BaseListView;
import com.renrelor.widget.PullLayout;

public class CircleDetailFragment extends PopupCircleFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		CircleFeedAdapter.OnFeedActionListener,
		CircleDetailHeaderView.OnHeaderClickListener, EventListener,
		BaseListView.OnListScrollListener, PullLayout.OnPullListener {

	private static int feedDetailRequestCode = 9990; // 详情界面
	private LoadDataView loadingView;
	private EmptyTipAdapter placeholderAdapter;
	private PullLayout pullLayout;
	private BaseListView listView;
	private CircleFeedAdapter feedAdapter;
	private CircleDetailHeaderView headerView;
	private View footerView;
	private ProgressBar progressBar;
	private TextView loadingText;
	private AnimationDrawable refreshAnimation;
	private String prefsKey = "sp_circle_detail_main"; // 刷新时间的键
	/**
	 * Set when a pull reaches the refreshing state; while true, further pull state changes are
	 * ignored until resetPullState clears it.
	 */
	private boolean refreshing = false;
	/**
	 * False once a load returns fewer than 20 feeds, which stops further page requests from the
	 * scroll listener.
	 */
	private boolean hasMore = true;
	/**
	 * True from the moment a next-page request is sent until its result or error arrives, so
	 * scrolling cannot queue a second page request.
	 */
	private boolean loadingMore = false;
	/**
	 * Page of the last requested load; refresh resets it to 1, so the next page asked for is 2.
	 */
	private int pageIndex = 1;
	private int circleLoadTaskId;
	private int refreshTaskId;
	private int moreTaskId;
	private Circle circle;
	private CircleLogic circleLogic;
	private LoadingDialog loadingDialog;
	private TextView titleView;
	private ImageButton rightButton;
	private TextView lastUpdateTimeView;
	/**
	 * One cache shared by the header view and the feed adapter.
	 */
	private ResourceBitmapCache2 dataCache;
	private CircleFeedModel selectedFeed;// 当前选择的朋友圈item

	@Override
	public void onCreate(Bundle savedInstanceState) {

		Bundle bundle = getArguments();
		if (bundle != null) {
			this.circle = (Circle) bundle
					.getParcelable("circledetailfragment_circle");
		}

		// The budget is a tenth of the native heap allocated now, capped at
		// UrlTemplates.bufferSize; for example, 40,000,000 bytes gives 4,000,000, unless
		// bufferSize is smaller.
		long maxMemory = Debug.getNativeHeapAllocatedSize();
		maxMemory = (int) (maxMemory / 10);
		maxMemory = maxMemory > UrlTemplates.bufferSize ? UrlTemplates.bufferSize
				: (int) maxMemory;
		this.dataCache = new ResourceBitmapCache2((int) maxMemory, WinContext
				.getInstance().getImageLoader());

		// Registers for CircleLogic events such as join results, which arrive in onEvent;
		// onDestroyView removes the registration.
		circleLogic = WinContext.getInstance().getLogicRegistry().getCircleLogic();
		circleLogic.addListener(this);

		super.onCreate(savedInstanceState);
	}

	@Override
	public View createContent(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_circle_detail, null);

		lastUpdateTimeView = (TextView) view
				.findViewById(R.id.last_update_time);
		ImageUtils.showLastUpdateTime(ImageUtils.getLastUpdateTime(getActivity(), prefsKey),
				lastUpdateTimeView);
		rightButton = (ImageButton) view
				.findViewById(R.id.public_page_title_right_imgbtn);
		titleView = (TextView) view.findViewById(R.id.public_page_title_title);
		refreshAnimation = (AnimationDrawable) ((ImageView) view
				.findViewById(R.id.pull_to_refresh_cat)).getBackground();
		progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
		loadingText = (TextView) view.findViewById(android.R.id.text1);
		pullLayout = (PullLayout) view.findViewById(R.id.listview_pulllayout);
		listView = (BaseListView) view.findViewById(android.R.id.list);
		footerView = inflater.inflate(R.layout.listview_pull_footer, null);
		loadingView = (LoadDataView) view.findViewById(R.id.loading_view);
		headerView = new CircleDetailHeaderView(getActivity(), dataCache);
		placeholderAdapter = new EmptyTipAdapter(getActivity());
		feedAdapter = new CircleFeedAdapter(getActivity(), dataCache);
		// Paired with unregisterObserver in onDestroyView.
		feedAdapter.registerObserver();
		// The footer stays hidden except while a next-page request is running.
		footerView.setVisibility(View.GONE);
		// Header and footer are added here, before onViewCreated sets the adapter, which older
		// ListView versions require.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(R.drawable.btn_circle_detail_right);

		setPrimaryText(getString(R.string.title_bar_feed_publish));

		// Each dismiss re-attaches this fragment as the secondary button listener, undoing the
		// null listener set when a join starts in onClick.
		loadingDialog = new LoadingDialog(getActivity()) {
			@Override
			public void dismiss() {
				super.dismiss();
				Log.v("CircleDetailFragment",
						"CircleDetailFragment -- mLoadingDialog = dismiss --------- ");
				setSecondaryListener(CircleDetailFragment.this);
			}
		};

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		pullLayout.addPullListener(this);
		listView.setAdapter(feedAdapter);
		listView.addScrollListener(feedAdapter);
		listView.addScrollListener(this);
		listView.setOnItemClickListener(this);
		rightButton.setOnClickListener(this);
		headerView.setOnHeaderClickListener(this);
		feedAdapter.setFeedActionListener(this);
		setButtonListener(this);
		// 8 is View.GONE, so both popup buttons stay hidden until the first load result or error
		// lets updateMemberView choose one.
		setButtonsVisibility(8, 8);

		// With no circle argument, nothing is requested and the loading view is never shown.
		if (circle != null) {
			titleView.setText(circle.getTeamName());
			headerView.setCircle(circle);
			circleLoadTaskId = WinContext
					.getInstance()
					.getNotificationManager()
					.getCircleFeedList(Integer.parseInt(circle.getTeamId()),
							1, this);

			loadingView.showLoading();
		}

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void onDataLoaded(int taskId, ModelItem data) {
		// listView is nulled in onDestroyView, so results arriving after the view is gone are
		// dropped.
		if (listView != null) {
			if (taskId == circleLoadTaskId) { // 获取朋友圈列表
				ImageUtils.showLastUpdateTime(
						ImageUtils.refreshLastUpdateTime(getActivity(), prefsKey),
						lastUpdateTimeView);
				updateMemberView();

				if (data != null && data instanceof ResourceList) {
					ResourceList feeds = (ResourceList) data;
					// Pages hold 20 feeds, so a short page means no more pages: 20 feeds keeps
					// hasMore true, 13 sets it false.
					hasMore = feeds.size() < 20 ? false
							: true;
					if (feeds.size() > 0) {
						// The adapter is set again because showPlaceholder may have swapped in the
						// placeholder adapter earlier.
						listView.setAdapter(feedAdapter);
						feedAdapter.clearItems();
						feedAdapter.addItems(feeds);
						feedAdapter.notifyDataSetChanged();
						feedAdapter.onDataChanged(); // 设置图片加载标记
					} else {
						showPlaceholder(headerView.getHeaderHeight(),
								0);
					}
				} else {
					showPlaceholder(headerView.getHeaderHeight(),
							0);
				}
				loadingView.hide();
			} else if (taskId == refreshTaskId) {
				ImageUtils.showLastUpdateTime(
						ImageUtils.refreshLastUpdateTime(getActivity(), prefsKey),
						lastUpdateTimeView);
				if (data != null && data instanceof ResourceList) {
					ResourceList feeds = (ResourceList) data;
					hasMore = feeds.size() < 20 ? false
							: true;
					if (feeds.size() > 0) {
						listView.setAdapter(feedAdapter);
						feedAdapter.clearItems();
						feedAdapter.addItems(feeds);
						feedAdapter.notifyDataSetChanged();
						feedAdapter.onDataChanged(); // 设置图片加载标记
					} else {
						showPlaceholder(headerView.getHeaderHeight(),
								0);
					}
				} else {
					showPlaceholder(headerView.getHeaderHeight(),
							0);
				}
				// After a refresh, the list holds page 1 again, so paging restarts from there.
				pageIndex = 1;
				resetPullState();
				loadingView.hide();
			} else if (taskId == moreTaskId) {
				// A next-page result is appended to the current items rather than replacing them.
				if (data != null && data instanceof ResourceList) {
					ResourceList feeds = (ResourceList) data;
					// Unlike the other branches, this one only clears hasMore and never sets it
					// back to true.
					if (feeds.size() < 20) {
						hasMore = false;
					}
					feedAdapter.addItems(feeds);
					feedAdapter.notifyDataSetChanged();
					feedAdapter.onDataChanged();
				}
				loadingMore = false;
				footerView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onLoadError(Context context, int taskId, ApiException error) {
		if (taskId == circleLoadTaskId) {
			ImageUtils.showLastUpdateTime(
					ImageUtils.getLastUpdateTime(context, prefsKey),
					lastUpdateTimeView);

			updateMemberView();
			showPlaceholder(headerView.getHeight(),
					R.string.menu_message_error);

			loadingView.hide();
		} else if (taskId == refreshTaskId) {
			ImageUtils.showLastUpdateTime(
					ImageUtils.getLastUpdateTime(context, prefsKey),
					lastUpdateTimeView);
			resetPullState();
			loadingView.hide();
		} else if (taskId == moreTaskId) {
			// The page number was raised before the request, so it is lowered on failure and the
			// next scroll asks for the same page again.
			pageIndex--;
			loadingMore = false;
			footerView.setVisibility(View.GONE);
		}
		// Every error is also shown as a toast, whichever request it belongs to.
		ToastUtil.showToast(getActivity(), error.toString());
	}

	/**
	 * Swaps the list's adapter to the placeholder. The top margin is set only while it is still 0,
	 * so the first height passed stays in effect. A text id of 0 is passed when the load succeeded
	 * but returned nothing.
	 */
	private void showPlaceholder(int top, int textResId) {
		if (placeholderAdapter != null && placeholderAdapter.getTopMargin() == 0) {
			placeholderAdapter.setTopMargin(top);
		}
		placeholderAdapter.setTextRes(textResId);
		if (listView != null) {
			listView.setAdapter(placeholderAdapter);
		}
	}

	private void updateMemberView() {
		// Does nothing while both popup buttons are shown.
		if (circle != null && bothButtonsVisible() == false) {
			// Members see the first popup button and non-members the second; onClick handles them
			// as publish (popup_btn) and join (popup_layout2).
			if (circle.isMember()) {
				setButtonsVisibility(View.VISIBLE, View.GONE);
			} else {
				setButtonsVisibility(View.GONE, View.VISIBLE);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (circleLogic != null) {
			circleLogic.removeListener(this);
		}

		pullLayout.removePullListener(this);
		feedAdapter.unregisterObserver(); // 取消等待加载信息

		listView = null;
	}

	@Override
	public void onScrollStateChanged(int scrollState, AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount,
			boolean canLoadMore) {

		// A page is requested only when the list stops scrolling with its last row visible, no
		// page load is running, more pages exist and the list allows loading more.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !loadingMore
				&& hasMore
				&& (firstVisibleItem + visibleItemCount) >= totalItemCount
				&& canLoadMore) {
			// An empty adapter means the list shows the placeholder or nothing, so there is no
			// page to continue from.
			if (feedAdapter == null || feedAdapter.getCount() <= 0) {
				return;
			}
			loadingMore = true;
			footerView.setVisibility(View.VISIBLE);
			pageIndex++;
			moreTaskId = WinContext.getInstance().getNotificationManager()
					.getCircleFeedList(Integer.parseInt(circle.getTeamId()), pageIndex, this);

			// Selects the last feed row, so the list stays at its end while the newly shown footer
			// appears below it.
			listView.setSelection(feedAdapter.getCount() - 1);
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
		// Only the refreshing state sends a request; the other two states just change the hint
		// text under the pulled list.
		if (!refreshing) {
			if (state == PullLayout.STATE_ABOVE_LIMIT) {
				setLoadingState(View.GONE, R.string.list_hold_pull_text);
			} else if (state == PullLayout.STATE_OVER_LIMIT) {
				setLoadingState(View.GONE, R.string.list_hold_end_text);
			} else if (state == PullLayout.STATE_REFRESHING) {
				refreshing = true;
				setLoadingState(View.VISIBLE, R.string.list_loading_text);
				refreshTaskId = WinContext
						.getInstance()
						.getNotificationManager()
						.getCircleFeedList(Integer.parseInt(
								circle.getTeamId()), 1, this);

			}
		}
	}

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
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		// A null circle also lets the click through, so feed details open for non-circle lists and
		// for members only.
		if (circle == null || circle.isMember()) {
			if (listView == null) {
				return;
			}
			if (WinContext.getInstance().isClickRepeat()) {
				return;
			}
			// The header occupies position 0, so position 1 is feed 0; a tap on the footer gives
			// an index equal to the count and is ignored.
			int index = position - listView.getHeaderViewsCount();
			if (index < 0 || index >= feedAdapter.getCount()) {
				return;
			} else if (feedAdapter.getFeed(index) instanceof CircleFeedModel) {
				// Kept so that a result from the detail screen can update this same feed's comment
				// count in onResult.
				selectedFeed = feedAdapter.getFeed(index);
				CircleFeed circleFeed = new CircleFeed();
				circleFeed
						.setCircleFeedModel(feedAdapter.getFeed(index));
				Bundle bundle = new Bundle();
				bundle.putInt("feed_position", index);
				bundle.putByte("type", (byte) 1);
				bundle.putParcelable("is_admin", circle);
				bundle.putParcelable("feedfromlist", circleFeed);

				startFragmentForResult(FeedDetailFragment.class, bundle,
						feedDetailRequestCode, R.anim.push_right_in,
						R.anim.push_right_out);
			}
		}
	}

	/**
	 * Ends a pull refresh after either a result or an error, hides the spinner, restores the pull
	 * hint and lets new pulls start a refresh again.
	 */
	private void resetPullState() {
		if (pullLayout != null) {
			pullLayout.finishRefresh();
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (loadingText != null) {
			loadingText.setText(R.string.list_hold_pull_text);
		}
		refreshing = false;
	}

	private void setLoadingState(int progressState, int textRid) {
		if (progressBar != null) {
			progressBar.setVisibility(progressState);
		}
		if (loadingText != null) {
			loadingText.setText(textRid);
		}
	}

	@Override
	public void onMemberCountsClick() {
		if (!WinContext.getInstance().isClickRepeat() && circle != null) {
			Bundle bundle = new Bundle();
			bundle.putString("circle_id", circle.getTeamId());
			// getIsAdmin returns an int; only 1 counts as admin.
			bundle.putBoolean("circle_isadmin", (circle
					.getIsAdmin() == 1 ? true : false));
			startFragment(CircleMemberListFragment.class, bundle,
					R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	@Override
	public void onMasterClick() {
		if (!WinContext.getInstance().isClickRepeat() && circle != null) {
			CircleAuthor author = circle.getAuthor();
			if (author != null && !TextUtils.isEmpty(author.getUserId())) {
				Bundle bundle = new Bundle();
				// Both ids must be numeric, as Integer.parseInt throws NumberFormatException
				// otherwise. The user's own id opens their personal feeds with an empty bundle,
				// any other id opens that user's feeds.
				if (Integer.parseInt(author.getUserId()) == WinContext
						.getInstance().getLogicRegistry().getAccountManager().getUserIdAsInt()) {
					startFragment(PersonalFeedsFragment.class, bundle,
							R.anim.push_right_in, R.anim.push_right_out);
				} else {
					bundle.putString("userid",
							String.valueOf(author.getUserId()));
					startFragment(UserFeedFragment.class, bundle,
							R.anim.push_right_in, R.anim.push_right_out);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popup_btn:
			// Opens the publish screen with type 5 for this circle under request code 22.
			Intent intent = new Intent(getActivity(), PublishActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("PublishType", 5);
			bundle.putInt("circle_id", Integer.parseInt(circle.getTeamId()));
			intent.putExtras(bundle);
			startActivityForResult(intent, 22);
			break;
		case R.id.public_page_title_right_imgbtn:
			Bundle bundle2 = new Bundle();
			bundle2.putParcelable("argument_obj", circle);
			startFragmentForResult(CircleInfoFragment.class, bundle2,
					3221, R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.popup_layout2:
			// Clearing the listener makes taps on the join button do nothing until the loading
			// dialog's dismiss restores it.
			this.setSecondaryListener((View.OnClickListener) null);
			circleLogic.joinCircle(circle);
			loadingDialog.show();
			break;
		}
	}

	@Override
	public void onEvent(EventSource source, byte group, byte state, Object data) {
		// Group 4 carries join results, group 10 a state 2 that marks the user as no longer a
		// member, and group 6 a Boolean telling whether images should be redrawn.
		if (group == 4) {
			if (source instanceof CircleLogic) {
				switch (state) {
				case 2:
					if (data != null && data instanceof ModelItem) {
						// The data is checked only as a ModelItem but is cast to Circle, so the
						// join result must carry a Circle.
						Circle circle = (Circle) data;
						if (circle.isMember()) {
							// Code 1 is handled on the UI thread by handleUiMessage, which marks
							// membership and refreshes the list.
							getHandler().obtainMessage(1).sendToTarget();
						}
					}
					if (loadingDialog != null) {
						// The dialog is dismissed whether or not the returned circle shows
						// membership.
						loadingDialog.dismiss();
					}

					break;
				case 3:
					if (data != null && data instanceof ApiException) {
						ApiException apiException = (ApiException) data;
						getHandler().obtainMessage(2, apiException)
								.sendToTarget();
					}
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					break;
				}
			}
		} else if (group == 10) {
			if (source instanceof CircleLogic) {
				switch (state) {
				case 2:
					getHandler().obtainMessage(3).sendToTarget();
					break;
				}
			}
		} else if (group == 6) {
			switch (state) {
			case 2:
				// Any payload other than Boolean.TRUE, null included, is ignored.
				if (!(data instanceof Boolean) || !(Boolean) data) {
					return;
				}
				// Events may arrive off the UI thread, so view updates are posted to it.
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						headerView.refreshLogo();
						feedAdapter.notifyDataSetChanged();
					}
				});

				break;
			}
		}
	}

	@Override
	protected void handleUiMessage(Message msg) {
		super.handleUiMessage(msg);
		if (msg.what == 1) {
			// Sets the flag on the fragment's circle object, which the header and onItemClick
			// read, then reloads the feeds because members may now see items.
			circle.setIsMember(1);
			headerView.refreshMemberCount();
			setButtonsVisibility(View.VISIBLE, View.GONE);

			if (pullLayout != null) {
				pullLayout.startRefresh();
			}
		} else if (msg.what == 2) {

			ApiException apiException = (ApiException) msg.obj;
			ToastUtil.showToast(getActivity(), apiException.toString());
		} else if (msg.what == 3) {
			// The member flag is cleared and the buttons go back to showing the join button.
			circle.setIsMember(0);
			headerView.refreshMemberCount();
			setButtonsVisibility(View.GONE, View.VISIBLE);
		}
	}

	@Override
	public void onAuthorClick(CircleFeedModel feed) {
		if (!WinContext.getInstance().isClickRepeat() && feed != null
				&& !TextUtils.isEmpty(feed.getPublishUserId())) {
			Bundle bundle = new Bundle();
			// Same own-user check as onMasterClick, applied to the feed's publisher id.
			if (Integer.parseInt(feed.getPublishUserId()) == WinContext
					.getInstance().getLogicRegistry().getAccountManager().getUserIdAsInt()) {
				startFragment(PersonalFeedsFragment.class, bundle,
						R.anim.push_right_in, R.anim.push_right_out);
			} else {
				bundle.putString("userid",
						String.valueOf(feed.getPublishUserId()));
				startFragment(UserFeedFragment.class, bundle,
						R.anim.push_right_in, R.anim.push_right_out);
			}
		}
	}

	@Override
	public void onCommentClick(CircleFeedModel model) {

		// Only members can comment; the publish screen opens with type 11 and request code 23, and
		// onActivityResult counts the new comment.
		if ((circle != null && circle.isMember())) {
			if (!WinContext.getInstance().isClickRepeat()) {
				selectedFeed = model;
				Intent intent = new Intent(getActivity(),
						PublishActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("PublishType", 11);
				CircleFeed circleFeed = new CircleFeed();
				circleFeed.setCircleFeedModel(model);
				bundle.putParcelable("feed", circleFeed);
				intent.putExtras(bundle);
				startActivityForResult(intent, 23);

			}
		}
	}

	@Override
	public void onPictureClick(CircleFeedModel feed) {
		// Opens a picture only when its thumbnail is already in the image loader cache.
		if (feed != null && !WinContext.getInstance().isClickRepeat()
				&& WinContext.getInstance().getImageLoader()
						.isCached(feed.getPublishThumbnailUrl())) {
			// GIFs open through a VIEW intent on UrlTemplates.gifImageUri; other images open
			// DownloadImageActivity with request code 0x0050 (80).
			if (ImageUtils.isGif(feed.getPublishThumbnailUrl())) {
				Uri uri = Uri.parse(UrlTemplates.gifImageUri);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);

				intent.setData(uri);
				Bundle bundle = new Bundle();
				bundle.putBoolean("page", true);
				intent.putExtras(bundle);

				Photo photo = new Photo();
				photo.setLargeImage(feed.getPublishImageUrl().getUrl());
				photo.setThumnail(feed.getPublishThumbnailUrl());
				intent.putExtra("photo", photo);
				startActivityForResult(intent, 28);

			} else {

				Bundle bundle = new Bundle();
				Photo photo = new Photo();
				photo.setLargeImage(feed.getPublishImageUrl().getUrl());
				photo.setThumnail(feed.getPublishThumbnailUrl());
				bundle.putParcelable("photo", photo);
				Intent intent = new Intent(getActivity(),
						DownloadImageActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0x0050);

			}
		}
	}

	@Override
	public void onResult(Object data, int requestCode) {
		super.onResult(data, requestCode);
		// From the circle info screen, a null result closes this fragment; any other result
		// re-reads the title and header texts and passes the data on to the parent.
		if (requestCode == 3221) {
			if (data == null) {
				popBack();
			} else {
				titleView.setText(circle.getTeamName());
				headerView.refreshTexts();
				sendResultToParent(data);
			}
		} else if (requestCode == feedDetailRequestCode) {
			// An Integer means a comment was added, so the stored feed's count goes up by one, for
			// example "4" to "5". A String holds the index of a removed feed, so "3" removes the
			// fourth item.
			if (data instanceof Integer) {
				if (selectedFeed != null && feedAdapter != null) {
					selectedFeed.setCommentCount(""
							+ (Integer.parseInt(selectedFeed.getCommentCount()) + 1));
					feedAdapter.notifyDataSetChanged();
				}
			} else if (data instanceof String) {
				String json = (String) data;
				int feedPosition = Integer.parseInt(json);
				if (feedPosition >= 0 && feedAdapter != null) {
					feedAdapter.removeItem(feedPosition);
					feedAdapter.notifyDataSetChanged();
					// Deleting the last feed switches the list to the placeholder.
					if (feedAdapter.getCount() == 0) {
						showPlaceholder(headerView.getHeaderHeight(),
								0);
					}
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 23 is the comment screen opened by onCommentClick; a RESULT_OK raises the
		// selected feed's comment count by one.
		case 23:
			if (resultCode == Activity.RESULT_OK && selectedFeed != null
					&& feedAdapter != null) {
				selectedFeed.setCommentCount(""
						+ (Integer.parseInt(selectedFeed.getCommentCount()) + 1));
				feedAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
