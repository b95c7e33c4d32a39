/*
 * Shows the elements of one page, named by the "pageinfo" argument, in a list with a description
 * header, pull-to-refresh and a footer shown while more items load. Each call to the notification
 * manager returns a request id stored in a field, and onDataLoaded and onLoadError match the
 * callback's id against those fields to choose a branch. The first page loads once, pulling
 * inserts fetched elements at the top, and scrolling to the end appends further ones. A title
 * button follows or unfollows the page, prompting signed-out users to log in, and the change waits
 * in pendingAction until onResume or onDestroy passes it to sendResultToParent.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.PageElementAdapter;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.BaseDialog;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.PageAttention;
import cn.com.prinofen.win.models.PageElement;
import cn.com.prinofen.win.models.PageInfo;
import cn.com.prinofen.win.utils.ImageObserver;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.ResourceList;
import com.renrelor.oauth.ModelCallback2;
import com.renrelor.widget.BaseListView;
import com.renrelor.widget.PullLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * @Description: 阅读表
 * 
 */
@SuppressWarnings({ "unused", "deprecation" })
public class ReadingListFragment extends PopupFragment2 implements Handler.Callback,
		View.OnClickListener, AdapterView.OnItemClickListener, ModelCallback2,
		BaseListView.OnListScrollListener, PullLayout.OnPullListener, Observer {

	// Inflated in createContent and attached in onViewCreated; it is visible only while a
	// load-more request runs, and is hidden again when that request succeeds or fails.
	private View footerView;
	private PageElementAdapter adapter;
	private BaseListView listView;
	// Bitmap cache sized in onCreate from the heap and screen, then handed to the adapter.
	private ResourceBitmapCache2 dataSource;
	private RelativeLayout emptyView;
	/** 下拉刷新layout */
	private PullLayout pullLayout;
	/** 更新时间的key **/
	private String updateTimeKey = "sp_page_reading_list";
	/** 最新更新时间 */
	private TextView lastUpdateText;
	/** 下拉刷新,更多,初始化 request id */
	private int refreshRequestId, initLoadRequestId, moreRequestId,
			pullRequestId;
	// Value of pendingAction after a successful follow; a successful unfollow stores 0, and -1
	// means there is nothing to report.
	private final static byte SUBMIT_ATE = 0x01;
	private ProgressBar loadingProgress;
	private TextView loadingText;
	private LoadingDialog loadingDialog;
	private Handler handler;
	/** title icon */
	private ImageView titleIcon;
	private TextView titleText;
	private PageInfo pageInfo;
	private FrameLayout loadDataFrame;
	private LoadDataView loadingView;
	private AnimationDrawable refreshAnimation;

	/** 关注 */
	private int attendRequestId;
	/** 取消关注 */
	private int cancelRequestId;
	/** 关注查询 */
	private int attentionQueryRequestId;

	private ImageButton attentionButton;
	/** 待通知的关注状态变化，如关注，取消关注，默认-1，无 */
	private byte pendingAction = -1;

	// Set while a pull request is in flight; onPullStateChanged ignores every state until the
	// pull's result or error clears it.
	private boolean isPulling = false;
	private boolean isLoadingMore = false;
	// True from loadFirstPage until the first result or error; onViewCreated keeps the loading
	// frame visible only while it is set.
	private boolean isInitialLoading = false;

	/** 点击的item位置 */
	private int selectedIndex = -1;

	private TextView errorPrompt;

	// Kept across view recreation, so loadFirstPage runs only for the first view this fragment
	// creates.
	private boolean firstLoad = true;

	// Cleared when a load-more result has no elements, after which reaching the end of the list
	// requests nothing more.
	private boolean hasMore = true;

	/** 页面信息 */
	private TextView pageInfoText;

	@Override
	public final void onProgress(Object payload) {
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cache budget is a tenth of the native heap currently allocated, capped at
		// AppConstants.UrlTemplates.bufferSize; for example, 40,000,000 bytes allocated gives
		// 4,000,000 unless the cap is smaller.
		long allocatedHeap = Debug.getNativeHeapAllocatedSize();
		int bufferSize = (int) (allocatedHeap / 10L) > AppConstants.UrlTemplates.bufferSize ? AppConstants.UrlTemplates.bufferSize
				: (int) (allocatedHeap / 10L);

		// Page images are sized to half the screen height and 1.2 times its width, so 1080x1920
		// pixels gives 1296 wide by 960 high; both must be set before the cache below is built.
		pageHeight = getActivity().getResources().getDisplayMetrics().heightPixels / 2;
		pageWidth =(int)( getActivity().getResources().getDisplayMetrics().widthPixels*1.2);
		dataSource = new ResourceBitmapCache2(bufferSize, pageWidth, pageHeight,
				WinContext.getInstance().getImageLoader());
		adapter = new PageElementAdapter(getActivity(), dataSource);
	}

	@Override
	public final View createContent(LayoutInflater inflater,
			ViewGroup container) {
		footerView = inflater.inflate(
				R.layout.listview_pull_footer, null);
		return inflater.inflate(R.layout.fragment_readinglist, null);
	}

	
	private int pageHeight;
	private int pageWidth;
	
	@Override
	public final void onViewCreated(View view,
			Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		pageInfo = (PageInfo) getArguments().getParcelable("pageinfo");

		refreshAnimation = (AnimationDrawable) ((ImageView) view
				.findViewById(R.id.pull_to_refresh_cat)).getBackground();
		lastUpdateText = (TextView) view
				.findViewById(R.id.last_update_time);
		// Shows the stored last-update time for updateTimeKey until a load refreshes it.
		String updateTime = ImageUtils.getLastUpdateTime(getActivity(),
				updateTimeKey);
		if (lastUpdateText != null) {
			lastUpdateText.setText(updateTime);
		}

		loadingDialog = new LoadingDialog(getActivity());
		// Messages sent to this handler arrive in handleMessage, where 1 shows and 2 dismisses the
		// loading dialog.
		handler = new Handler(this);
		titleIcon = (ImageView) view.findViewById(R.id.public_page_title_icon);
		titleIcon.setVisibility(View.VISIBLE);
		titleText = (TextView) view.findViewById(R.id.public_page_title_title);
		View pageHead=LayoutInflater.from(getActivity()).inflate(R.layout.page_head_info, null);
		pageInfoText = (TextView) pageHead.findViewById(R.id.page_info);
		attentionButton = (ImageButton) view
				.findViewById(R.id.public_page_title_right_imgbtn);
		attentionButton.setOnClickListener(this);
		// 查询是否已关注
		if (WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
			String uid = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
			// The answer reaches the attentionQueryRequestId branch of onDataLoaded, which shows
			// the button with the icon that matches the follow state.
			attentionQueryRequestId = WinContext.getInstance().getNotificationManager()
					.isAttentionPage(uid, pageInfo.getId(), this);
		} else {
			attentionButton.setVisibility(View.GONE);
			attentionButton.setClickable(true);
			attentionButton.setImageResource(R.drawable.page_btn_add);
		}

		listView = ((BaseListView) view.findViewById(android.R.id.list));
		// Adding one header shifts list positions by one relative to the adapter, and onItemClick
		// subtracts it again.
		listView.addFooterView(footerView);
		listView.addHeaderView(pageHead);
		listView.setAdapter(adapter);
		listView.addScrollListener(adapter);
		adapter.onDataChanged();
		footerView.setVisibility(View.GONE);
		listView.addScrollListener(this);
		listView.setOnItemClickListener(this);

		pullLayout = (PullLayout) view
				.findViewById(R.id.reading_feed_listview_pulllayout);
		pullLayout.addPullListener(this);

		loadDataFrame = (FrameLayout) view.findViewById(R.id.load_data_framelayout);
		loadingProgress = (ProgressBar) view.findViewById(android.R.id.progress);
		loadingText = (TextView) view.findViewById(android.R.id.text1);
		loadingView = (LoadDataView) view.findViewById(R.id.loading_view);
		emptyView = (RelativeLayout) view.findViewById(R.id.firend_no_data_layout);
		errorPrompt = (TextView) view.findViewById(R.id.profile_error_prompt);
		errorPrompt.setText(R.string.list_empty_no_data);
		// The list shows emptyView whenever its adapter is empty.
		listView.setEmptyView(emptyView);

		if (pageInfo != null) {
			if (pageInfo.getName() != null) {
				titleText.setText(pageInfo.getName());
			}
			if (pageInfo.getDesc()!=null) {
				String pageInfoStr=getActivity().getResources().getString(R.string.page_info, pageInfo.getDesc());
				pageInfoText.setText(pageInfoStr);
			}
			
			
			if (pageInfo.getResource()!=null) {
				new ImageObserver(getActivity()).loadImage(titleIcon, pageInfo.getResource());
			}
		}
		// Runs once per fragment instance; a recreated view keeps the items already in the adapter
		// instead of reloading them.
		if (firstLoad) {
			loadFirstPage();
			firstLoad = false;
			if (loadingView != null) {
				loadingView.showLoading();
			}
		}
		// If no first load is in flight, for example because it finished before the view was
		// recreated, the loading frame is hidden straight away.
		if (!isInitialLoading) {
			loadDataFrame.setVisibility(View.GONE);
		}
		
		// Paired with unregisterObserver in onPause and registered again in onResume.
		adapter.registerObserver();
	}

	@Override
	protected final void onDataLoaded(int requestId, ModelItem data) {
		// The stored update time is refreshed as soon as the first load answers, before the data
		// is checked.
		if (requestId == initLoadRequestId) {
			String updateTime = ImageUtils.refreshLastUpdateTime(getActivity(),
					updateTimeKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(updateTime);
			}
			if (data != null && data instanceof ResourceList) {
				ResourceList rlist = (ResourceList) data;
				isInitialLoading = false;
				if (rlist.size() > 0) {
					adapter.addItems(rlist);
					adapter.notifyDataSetChanged();
					adapter.onDataChanged();
				}
				loadDataFrame.setVisibility(View.GONE);
				if (loadingView != null) {
					loadingView.hide();
				}
			}
		} else if (requestId == refreshRequestId) {
			ResourceList rlist = (ResourceList) data;
			pullLayout.finishRefresh();
			isPulling = false;
			adapter.addItems(rlist);
			adapter.notifyDataSetChanged();
			adapter.onDataChanged();
		} else if (requestId == moreRequestId) {
			isLoadingMore = false;
			if (data != null && data instanceof ResourceList) {
				ResourceList rlist = (ResourceList) data;
				if (rlist.size() > 0) {
					adapter.addItems(rlist);
					adapter.notifyDataSetChanged();
				}
				// An empty page ends load-more: with hasMore false, onScrollStateChanged sends no
				// further requests.
				if (rlist.size() <= 0) {
					hasMore = false;
				}
			}
			footerView.setVisibility(View.GONE);
		} else if (requestId == pullRequestId) {
			String updateTime = ImageUtils.refreshLastUpdateTime(getActivity(),
					updateTimeKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(updateTime);
			}
			pullLayout.finishRefresh();
			isPulling = false;
			loadingProgress.setVisibility(View.GONE);
			loadingText.setText(R.string.list_hold_pull_text);

			if (data != null && data instanceof ResourceList) {
				ResourceList rlist = (ResourceList) data;
				if (rlist.size() > 0) {
					// Pulled elements go in at index 0, ahead of the existing ones, because the
					// request was made from the first element's offset.
					adapter.addItems(0, rlist);
					adapter.notifyDataSetChanged();
					adapter.onDataChanged();
				}
			}
			loadDataFrame.setVisibility(View.GONE);
			if (loadingView != null) {
				loadingView.hide();
			}
		} else if (requestId == attendRequestId) {
			if (pageInfo != null) {
				// Status 1 marks the page as followed, so the next button click unfollows it.
				pageInfo.setStatus(1);
				if (attentionButton != null) {
					attentionButton.setImageResource(R.drawable.page_btn_add_hover);
				}
				// Message 2 dismisses the loading dialog that attendPage showed.
				handler.sendEmptyMessage(2);
				// 发消息告知列表中的页面状态变化
				getHandler()
						.obtainMessage(
								1001,
								getActivity().getResources().getString(
										R.string.page_attention_success))
						.sendToTarget();
				// The state change is delivered to the caller in onResume or onDestroy, not here, so
				// it reaches it once the caller or this fragment is visible again.
				pendingAction = SUBMIT_ATE;
				// Returning skips the frame hiding and adapter notification at the end, since the
				// list did not change.
				return;
			}
		} else if (requestId == attentionQueryRequestId) {
			if (data != null) {
				PageAttention attention = (PageAttention) data;
				if (attention != null && attentionButton != null) {
					if (pageInfo != null) {
						// The query's code becomes the page status, which onClick reads to choose
						// between follow and unfollow.
						pageInfo.setStatus(attention.getCode());
					}

					// Any code other than 1 is shown as not followed with the add icon; code 1
					// gets the hover icon.
					if (attention.getCode() != 1) {
						attentionButton.setVisibility(View.VISIBLE);
						attentionButton
								.setImageResource(R.drawable.page_btn_add);
					} else {
						attentionButton.setVisibility(View.VISIBLE);
						attentionButton
								.setImageResource(R.drawable.page_btn_add_hover);
					}
				}
			}
			// A query result never falls through to the list updates below.
			return;
		} else if (requestId == cancelRequestId) {
			if (pageInfo != null) {
				// Status 0 lets the next click follow the page again.
				pageInfo.setStatus(0);
				if (attentionButton != null) {
					attentionButton.setImageResource(R.drawable.page_btn_add);
				}
				handler.sendEmptyMessage(2);
				getHandler()
						.obtainMessage(
								1001,
								getActivity()
										.getResources()
										.getString(
												R.string.page_remove_attention_success))
						.sendToTarget();
				// 0 records a successful unfollow for onResume or onDestroy to report.
				pendingAction = 0;
				return;
			}

		}
		// Reached by every list branch, and by follow or unfollow results when pageInfo is null.
		loadDataFrame.setVisibility(View.GONE);
		adapter.onDataChanged();
	}

	@Override
	protected final void onLoadError(Context context,
			int requestId, ApiException error) {
		// Failed first loads and pulls show the stored update time again instead of refreshing it.
		if (requestId == initLoadRequestId) {
			String updateTime = ImageUtils.getLastUpdateTime(context,
					updateTimeKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(updateTime);
			}
			isInitialLoading = false;
			loadDataFrame.setVisibility(View.GONE);
			if (loadingView != null) {
				loadingView.hide();
			}
		} else if (requestId == moreRequestId) {
			isLoadingMore = false;
			footerView.setVisibility(View.GONE);
			loadDataFrame.setVisibility(View.GONE);

		} else if (requestId == pullRequestId) {
			String updateTime = ImageUtils.getLastUpdateTime(context,
					updateTimeKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(updateTime);
			}
			isPulling = false;
			pullLayout.finishRefresh();
		} else if (requestId == attendRequestId) {
			// The dialog shown for a follow or unfollow is dismissed through message 2, and the
			// page status is left as it was.
			handler.sendEmptyMessage(2);
		} else if (requestId == attentionQueryRequestId) {

		} else if (requestId == cancelRequestId) {
			handler.sendEmptyMessage(2);
		}
		// Every failure, whatever its request, is reported with a toast of the exception text.
		ToastUtil.showToast(getActivity(), error.toString());
	}

	@Override
	public final void onPullStateChanged(int state) {
		// While a pull request is running, state changes are ignored, so one pull sends one
		// request.
		if (!isPulling) {
			switch (state) {
				case PullLayout.STATE_ABOVE_LIMIT:
					loadingProgress.setVisibility(View.GONE);
					loadingText.setText(R.string.list_hold_pull_text);
					break;
	
				case PullLayout.STATE_OVER_LIMIT:
					loadingProgress.setVisibility(View.GONE);
					loadingText.setText(R.string.list_hold_end_text);
					break;
	
				case PullLayout.STATE_REFRESHING: {
					String uid = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
					// With items present, the request starts from the first element's offset with
					// 1 as the third argument; an empty list falls back to the same simple request
					// as the first load.
					if (adapter.getCount() > 0) {
	
						PageElement p = adapter.getElement(0);
						pullRequestId = WinContext
								.getInstance()
								.getNotificationManager()
								.getPageInfo(pageInfo.getId(), p.getOffset(), 1, uid,
										this);
					} else {
						pullRequestId = WinContext.getInstance().getNotificationManager()
								.getPageInfoSimple(pageInfo.getId(), uid, this);
					}
					loadingProgress.setVisibility(View.VISIBLE);
					loadingText.setText(R.string.list_loading_text);
					isPulling = true;
					break;
				}
			}
		}
		
	}

	// Stores the id so onDataLoaded can recognise the answer, and sets isInitialLoading until a
	// result or error clears it.
	private void loadFirstPage() {
		String uid = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
		initLoadRequestId = WinContext.getInstance().getNotificationManager().getPageInfoSimple(pageInfo.getId(), uid, this);
		isInitialLoading = true;
	}

	@Override
	public final void onScrollStateChanged(int scrollState,
			AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, boolean isRest) {
		// Load-more fires only when scrolling stops, no load-more is running, and the last page
		// was not empty.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (!isLoadingMore&&hasMore) {
				// 最后一个可见的item位置
				final int lastVisibleItemPosition = firstVisibleItem
						+ visibleItemCount;
				// lastVisibleItemPosition counts rows down to the bottom of the screen, so first
				// visible 12 plus 6 visible gives 18; the end counts as reached when that is at
				// least 5 and at least totalItemCount, with isRest set.
				int lastPosition = adapter.getCount() - 1;
				// 达到最后
				if (lastVisibleItemPosition >= 5
						&& lastVisibleItemPosition >= totalItemCount && isRest) {
					footerView.setVisibility(View.VISIBLE);
					if (adapter.getCount() > 0) {
						// Further elements are requested from the last element's offset with 0 as
						// the third argument, and onDataLoaded appends them.
						PageElement p = adapter.getElement(lastPosition);
						String uid = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
						moreRequestId = WinContext
								.getInstance()
								.getNotificationManager()
								.getPageInfo(pageInfo.getId(), p.getOffset(), 0,
										uid, this);
						isLoadingMore = true;
					} else {
						// With an empty adapter, the first page is requested again instead.
						loadFirstPage();
					}

				}
			}

		}
	}

	@Override
	public final void onGestureEnd() {
	}

	@Override
	public final void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 3 is the request LoginClickListener starts; if the user is now logged in, the page
		// is followed straight away.
		if (requestCode == 3 && WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
			// Status is forced to 0 because attendPage sends nothing for status 1.
			pageInfo.setStatus(0);
			attendPage(pageInfo);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// Clicks that WinContext judges to be repeats are dropped.
		if (WinContext.getInstance().isClickRepeat()) {
			return;
		}
		// Subtracting the header makes positions match adapter indices, so with one header list
		// position 3 is element 2; the header and footer fall outside 0 to count-1 and are
		// ignored.
		int itemPosition = position - listView.getHeaderViewsCount();
		if (itemPosition >= adapter.getCount() || itemPosition < 0) {
			return;
		}
		selectedIndex = itemPosition;
		Bundle bundle = new Bundle();
		PageElement e = adapter.getElement(itemPosition);
		if (e != null) {
			if (pageInfo != null) {
				// The element carries the page info into PageDetailFragment through the "pagelist"
				// argument.
				e.setPageInfo(pageInfo);
			}
			bundle.putParcelable("pagelist", e);
			startFragment(PageDetailFragment.class, bundle,R.anim.push_right_in, R.anim.push_right_out);
		}

	}

	@Override
	public final void onComplete(int requestId, File file) {
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
			
			case 1: {
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				break;
			}
			case 2:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				break;
		}
		// Returns true for every message, including ones that neither case handles.
		return true;
	}

	@Override
	public void onClick(View view) {
		if (view.equals(attentionButton)) {
			if (pageInfo == null) {
				return;
			}
			// Signed-out users get a prompt whose login button opens LoginActivity and whose other
			// button only closes it.
			if (!WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
				BaseDialog dialog=new BaseDialog(getActivity());
				dialog.setCanceledOnTouchOutside(true);
				dialog.setTitle(R.string.dialog_login_prompt_title);
				dialog.setContentResource(R.string.dialog_login_prompt_info);
				dialog.setNegativeButton(R.string.login_login_str,new LoginClickListener(this, dialog));
				dialog.setPositiveButton(R.string.setting_changeuser_dialog_button1,new CancelClickListener(this,dialog));
				dialog.show();
			} else {
				// Status 0 follows and status 1 unfollows; any other status does nothing.
				if (pageInfo.getStatus() == 0) {
					attendPage(pageInfo);
				} else if (pageInfo.getStatus() == 1) {
					// 取消关注
					List<PageInfo> infoList = new ArrayList<PageInfo>();
					infoList.add(pageInfo);
					cancelRequestId = WinContext.getInstance().getNotificationManager()
							.cancelPages(infoList, this);
					// The unfollow result or error sends message 2, which dismisses this dialog.
					if (loadingDialog != null) {
						loadingDialog.show();
					}
				}
			}
		}
	}

	private final void attendPage(PageInfo pageInfo2) {
		// Already-followed pages send nothing; otherwise the follow request id is stored so
		// onDataLoaded can recognise it.
		if (pageInfo2.getStatus() == 1) {
			// 已关注
		} else {
			// 关注
			List<PageInfo> infoList = new ArrayList<PageInfo>();
			infoList.add(pageInfo2);
			attendRequestId = WinContext.getInstance().getNotificationManager().addPages(infoList, this);
			if (loadingDialog != null) {
				loadingDialog.show();
			}
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		
	}

	@Override
	public final void onResume() {
		super.onResume();
		adapter.registerObserver();
		// Delivers a follow (SUBMIT_ATE) or unfollow (0) result once, then resets to -1 so
		// onDestroy does not send it again.
		if (pendingAction == SUBMIT_ATE || pendingAction == 0) {
			sendResultToParent(pendingAction);
			pendingAction = -1;
		}
		
	}

	@Override
	public final void onDestroy() {
		// A result still pending when the page closes, its caller showing again, is delivered now.
		if (pendingAction == SUBMIT_ATE || pendingAction == 0) {
			sendResultToParent(pendingAction);
			pendingAction = -1;
		}
		super.onDestroy();
	}

	 @Override
	public final void onPause() {
		// Image loading is paused before the superclass call and resumed in onResume.
		adapter.unregisterObserver();
		super.onPause();
	
	}



	@Override
	public final void onScrolled() {

	}

	@Override
	public final void setRefreshAnimating(boolean isOnTop) {
		// Starts the pull header's animation when isOnTop is true and stops it otherwise; nothing
		// happens before onViewCreated sets it.
		if (refreshAnimation != null) {
			if (isOnTop) {
				refreshAnimation.start();
			} else {
				refreshAnimation.stop();
			}
		}
	}


	@Override
	public void update(Observable observable, final Object data) {
		// Only notifications whose data has the same hash as the page's title resource are
		// handled.
		if (data.hashCode() == pageInfo.getResource().hashCode()) {
			// The icon update is posted to titleIcon so it runs on the UI thread, where the bitmap
			// is read from the image loader.
			titleIcon.post(new Runnable() {

				@Override
				public void run() {
					pageInfo.getResource().setFlagBits((byte) 2, (byte) 2);

					Bitmap bitmap = null;
					try {
						bitmap = WinContext.getInstance().getImageLoader()
								.getBitmap(pageInfo.getResource());
					} catch (ApiException e) {
						// A failed load leaves the current icon in place.
						e.printStackTrace();
					}
					if (bitmap != null) {
						titleIcon.setImageBitmap(bitmap);
					}
				}
			});
		}
	}
}
