/*
 * Shows a school's recent visitors in a list that supports pull-to-refresh and scroll paging.
 * Three kinds of request run through getSchoolVisitors, and each stores its id: the initial load,
 * a pull refresh and a next page. onDataLoaded and onLoadError route each answer by comparing its
 * request id with those fields. The initial load appends, a pull clears and refills the list and
 * re-enables paging, and paging appends from the last author's offset until an empty page arrives.
 * Tapping a visitor needs a login. When the user is not logged in, LoginActivity gets the
 * position, and a result code of 1 reopens that author.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Debug;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinofen.win.LoginActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.AuthorAdapter;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.Author;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.ResourceList;
import com.renrelor.widget.BaseListView;
import com.renrelor.widget.PullLayout;

import java.util.ArrayList;

/**
 * 学校最新访客
 * 
 */
public class SchoolRecentVisitorFragment extends PopupFragment2 implements
		AdapterView.OnItemClickListener, BaseListView.OnListScrollListener,
		PullLayout.OnPullListener {

	/** 状态显示 **/
	private TextView statusText;
	/** 下拉刷新进度 **/
	private ProgressBar progressBar;
	/** 上啦加载 **/
	private View footerView;
	/** 图片缓存 **/
	private ResourceBitmapCache2 model;
	/** 列表 **/
	private BaseListView listView;
	/** 加载中视图 **/
	private LoadDataView loadingView;
	/** 显示上次的时间key **/
	private String lastUpdateKey = "sp_school_recent_vistor";
	/** 显示上次的时间 **/
	private TextView lastUpdateText;
	/** 没数据的时候显示图片 **/
	private RelativeLayout noDataLayout;
	/** 显示没数据时的文字 **/
	private TextView errorPrompt;
	/** 显示标题 **/
	private TextView titleText;
	/** 是否还有更多数据,上啦加载返回空列表时set为FALSE **/
	private boolean hasMore;
	/** 上啦加载的请求id **/
	private int loadMoreRequestId;
	/** 下拉刷新的请求id **/
	private int pullRequestId;
	/** 初始加载列表时的请求id **/
	private int refreshRequestId;
	/** 下拉刷新 **/
	private PullLayout pullLayout;
	/** 适配器 **/
	private AuthorAdapter adapter;
	/** 下拉刷新时猫的动画 **/
	private AnimationDrawable pullAnimation;
	/** 是否正在刷新列表 **/
	private boolean refreshing;
	/** 是否正在上啦加载 **/
	private boolean loadingMore;
	/** 标识是否正在初始化 **/
	private boolean initialLoading;
	/** 学校代码 **/
	private String schoolCode;

	/**
	 * hasMore starts true so the first scroll to the bottom may request a second page.
	 */
	public SchoolRecentVisitorFragment() {
		hasMore = true;
		refreshing = false;
		loadingMore = false;
		initialLoading = false;
	}

	/***
	 * 
	 * 读取传入的学校代码
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// getArguments() must not be null, or this line throws NullPointerException.
		schoolCode = bundle.getString("school_code");
	}

	/***
	 * 
	 * 初始化fragment对应的布局文件
	 */
	@Override
	public final View createContent(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.fragment_recent_vistor_school, container,
				false);
		ImageView imageView = (ImageView) rootView
				.findViewById(R.id.pull_to_refresh_cat);
		// The cat image's background must be an AnimationDrawable, or this cast throws
		// ClassCastException; setRefreshAnimating drives it.
		pullAnimation = (AnimationDrawable) imageView.getBackground();
		lastUpdateText = (TextView) rootView.findViewById(R.id.last_update_time);
		// 获取下拉刷新的列表中上一次更新的日期
		String last_update_time = ImageUtils.getLastUpdateTime(getActivity(), lastUpdateKey);
		if (lastUpdateText != null) {
			lastUpdateText.setText(last_update_time);
		}
		// PTR控件初始化
		listView = (BaseListView) rootView.findViewById(android.R.id.list);
		// 列表滚动事件监听
		listView.addScrollListener(this);
		listView.setOnItemClickListener(this);
		// 上啦加载
		footerView = inflater.inflate(R.layout.listview_pull_footer, null);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		// 下拉刷新控件
		pullLayout = (PullLayout) rootView
				.findViewById(R.id.school_group_listview_pulllayout);
		pullLayout.addPullListener(this);
		progressBar = (ProgressBar) rootView.findViewById(android.R.id.progress);
		statusText = (TextView) rootView.findViewById(android.R.id.text1);
		// 获取数据的页面初始化
		loadingView = (LoadDataView) rootView.findViewById(R.id.loading_view);
		// 数据为空时的布局
		noDataLayout = (RelativeLayout) rootView
				.findViewById(R.id.no_data_layout);
		// 此id下无数据显示的文字
		errorPrompt = (TextView) rootView.findViewById(R.id.profile_error_prompt);
		errorPrompt.setText(R.string.list_empty_no_data);
		// 标题
		titleText = (TextView) rootView.findViewById(R.id.public_page_title_title);
		titleText.setText(getActivity().getResources().getString(R.string.recent_visitor_school_title));
		listView.setEmptyView(noDataLayout);
		return rootView;
	}

	/***
	 * 创建图片缓存并开始获取数据
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Example: 40,000,000 bytes of native heap gives 4,000,000. If bufferSize is smaller,
		// bufferSize is used instead.
		long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
		// 缓存大小取已分配本地堆的十分之一,但不超过默认大小
		int maxSize = ((int) (nativeHeapAllocatedSize / 10L)) > AppConstants.UrlTemplates.bufferSize
				? AppConstants.UrlTemplates.bufferSize
				: (int) (nativeHeapAllocatedSize / 10L);
		model = new ResourceBitmapCache2(maxSize, WinContext
				.getInstance().getImageLoader());
		loadRecentVisitors();
		adapter = new AuthorAdapter(getActivity(),model);
		listView.setAdapter(adapter);
		// Registered here and unregistered in onDestroyView.
		adapter.registerResourceObserver();
	}

	@Override
	public final void onDestroyView() {
		// Listeners are removed before super.onDestroyView() so that no pull or data callback reaches views
		// that are being torn down.
		pullLayout.removePullListener(this);
		adapter.unregisterResourceObserver();
		super.onDestroyView();
	}
	  /***
	  * 
	  * 加载访问者数据
	  */
	private void loadRecentVisitors() {
		if (loadingView != null)
			loadingView.showLoading();
		// The returned id is kept so onDataLoaded and onLoadError can tell this first-page answer
		// from pull and paging answers.
		refreshRequestId = WinContext.getInstance().getNotificationManager()
        		.getSchoolVisitors(schoolCode, null, this);
		initialLoading = true;
	}

	/***
	 * 
	 * 加载数据成功后调用该方法
	 * 
	 * @param requestId 网络请求id
	 * @param response  返回的数据
	 */
	@Override
	protected final void onDataLoaded(int requestId, ModelItem response) {
		// An id that matches none of the three stored ids is ignored.
		if (refreshRequestId == requestId) {
			initialLoading = false;
			String last_update_time = ImageUtils.refreshLastUpdateTime(getActivity(), lastUpdateKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(last_update_time);
			}
			// loadingView is hidden only for a ResourceList response, so any other response leaves
			// the loading view showing.
			if (response != null && response instanceof ResourceList) {
				adapter.addItems((ArrayList) response);
				adapter.notifyDataSetChanged();
				if (loadingView != null) {
					loadingView.hide();
				}
			}
		}else {
			if (pullRequestId == requestId) {
				String last_update_time = ImageUtils.refreshLastUpdateTime(getActivity(), lastUpdateKey);
				if (lastUpdateText != null) {
					lastUpdateText.setText(last_update_time);
				}
				pullLayout.finishRefresh();
				refreshing = false;
				progressBar.setVisibility(View.GONE);
				statusText.setText(R.string.list_hold_pull_text);
				if (response != null
						&& (response instanceof ResourceList)) {
					// A pull refresh replaces the whole list with a fresh first page, so paging is
					// re-enabled even if an earlier empty page had ended it.
					adapter.clearItems();
					hasMore = true;
					adapter.addItems((ArrayList) response);
					adapter.notifyDataSetChanged();
				}
				// 隐藏加载视图
				if (loadingView != null) {
					loadingView.hide();
				}
				
			}else {
				// The footer is hidden and loadingMore cleared before the type check, so a
				// non-list response still lets the next scroll try again.
				if (loadMoreRequestId == requestId) {
					loadingMore = false;
					footerView.setVisibility(View.GONE);
					if (response == null
							|| !(response instanceof ResourceList))
						return;
					ArrayList localArrayList = (ArrayList) response;
					adapter.addItems(localArrayList);
					adapter.notifyDataSetChanged();
					// An empty page is the only signal that paging is over; after hasMore becomes
					// false, scrolling never requests more until a pull refresh reloads the list.
					if (localArrayList.size() > 0)
						return;
					hasMore = false;
					return;
				}
			}
			
		}

	}
	/***
	 * 
	 * 数据加载失败会调用该方法
	 * 
	 * @param context 上下文环境
	 * @param requestId 网络请求id
	 * @param error  错误提示
	 */
	@Override
	protected final void onLoadError(Context context, int requestId, ApiException error) {
		String last_update_time;
		// On a failed initial load the stored time is shown again. A failed page clears
		// loadingMore so the next scroll retries, and a failed pull ends the refresh so new pulls
		// are handled.
		if (requestId == refreshRequestId) {
			initialLoading = false;
			last_update_time = ImageUtils.getLastUpdateTime(context, lastUpdateKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(last_update_time);
			}
			if(loadingView !=null){
				loadingView.hide();
			}
		} else if (requestId == loadMoreRequestId) {
			loadingMore = false;
			footerView.setVisibility(View.GONE);
		} else if (requestId == pullRequestId) {
			last_update_time = ImageUtils.getLastUpdateTime(context, lastUpdateKey);
			if (lastUpdateText != null) {
				lastUpdateText.setText(last_update_time);
			}
			refreshing = false;
			pullLayout.finishRefresh();
		}
		// The toast is shown for every error, including ids that match no branch.
		ToastUtil.showToast(getActivity(), error.toString());
	}

	/***
	 * 
	 * 点击某一个item时调用该方法
	 * 
	 * @param arg0 适配器
	 * @param view 对应的view
	 * @param position 点击的位置
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		if (WinContext.getInstance().isClickRepeat())
			return;
		else {
			// 用户未登陆状态下返回登录页面
			if (!WinContext.getInstance()
					.getLogicRegistry().getAccountManager().isLoggedIn()) {
				Intent intent = new Intent(getActivity(),
						LoginActivity.class);
				// The position goes to LoginActivity, and onActivityResult expects it back under
				// the same "POSITION" key.
				intent.putExtra("TAB_TAG", "SCHOOL");
				intent.putExtra("POSITION", position);
				startActivityForResult(intent,
						1);
			} else {
				// 用户已经登录
				openAuthor(position);
			}
		}

	}

	@Override
	public final void onScrollStateChanged(int scrollState, AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount,
			boolean bAdjustedScroller) {
		int totalVisitems = firstVisibleItem + visibleItemCount;
		// The state must be idle (0 is AbsListView.SCROLL_STATE_IDLE), at least 5 positions must
		// be reached, the bottom must be reached and bAdjustedScroller must be true. Example:
		// firstVisibleItem 15 with 5 visible and 20 in total gives 20, which passes both checks.
		if ((scrollState == 0) && (!loadingMore) && (hasMore)
				&& (totalVisitems >= 5) && (totalVisitems >= totalItemCount)
				&& (bAdjustedScroller)) {
			int totalCount = adapter.getCount();
			footerView.setVisibility(View.VISIBLE);
			// With no items there is no offset to continue from, so the initial load is restarted
			// instead.
			if (adapter.getCount() > 0) {
				Author localAuthor = (Author) adapter.getItem(totalCount - 1);
				loadMoreRequestId = WinContext.getInstance()
						.getNotificationManager()
						.getSchoolVisitors(schoolCode, localAuthor.getOffset(), this);
				loadingMore = true;
			} else {
				loadRecentVisitors();
			}
		}
	}

	@Override
	public final void onScrolled() {
	}

	@Override
	public final void onGestureEnd() {
	}

	@Override
	public final void onPullStateChanged(int state) {
		// While a refresh runs, other pull states are ignored so the loading text stays until the
		// answer arrives.
		if (refreshing)
			return;
		if (state == PullLayout.STATE_ABOVE_LIMIT) {
			progressBar.setVisibility(View.GONE);
			statusText.setText(R.string.list_hold_pull_text);
		} else if (state == PullLayout.STATE_OVER_LIMIT) {
			progressBar.setVisibility(View.GONE);
			statusText.setText(R.string.list_hold_end_text);
		} else if (state == PullLayout.STATE_REFRESHING) {
			adapter.getCount();
			// A pull always reloads from the first page with a null offset.
			pullRequestId = WinContext.getInstance()
					.getNotificationManager().getSchoolVisitors(schoolCode, null,
							this);
			progressBar.setVisibility(View.VISIBLE);
			statusText.setText(R.string.list_loading_text);
			refreshing = true;
		}
	}

	/***
	 * 
	 * 打开作者feed页面
	 * 
	 * @param position 点击的item位置
	 */
	private void openAuthor(int position) {
		// 重复点击直接返回
		if(WinContext.getInstance().isClickRepeat()|| position == -1 || position >= adapter.getCount()){
			return;
		}
		// 初始化打开作者feed页面所传递的参数bundle
		Bundle bundle = new Bundle();
		Author author = (Author) adapter
				.getItem(position);
		bundle.putParcelable("author_object_arg", author);
		// 如果是自己直接跳转到个人feed页面
		if (author.getId() == WinContext.getInstance()
				.getLogicRegistry().getAccountManager().getUserIdAsInt()) {
			startFragment(PersonalFeedsFragment.class,
					bundle, R.anim.push_right_in,
					R.anim.push_right_out);
		} else {
			// 如果是别人跳转到用户feed页面
			startFragment(UserFeedFragment.class,
					bundle, R.anim.push_right_in,
					R.anim.push_right_out);
		}
	}

	/***
	 * 
	 * 从其他界面返回本界面调用的方法
	 * 
	 * @param requestCode 请求code
	 * @param resultCode 返回结果code
	 * @param data 得到的intent数据
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode must be exactly 1, which is not Activity.RESULT_OK (-1). openAuthor then
		// checks the returned position again.
		if ((requestCode == 1) && (resultCode == 1) && (data != null)) {
			int position = data.getIntExtra(
					"POSITION", -1);
			openAuthor(position);
		}
	}

	@Override
	public final void setRefreshAnimating(boolean run) {
		// pullAnimation is null until createContent runs, so calls made before that do nothing.
		if (pullAnimation != null) {
			if (run)
				this.pullAnimation.start();
			else
			this.pullAnimation.stop();
		}
	}

}
