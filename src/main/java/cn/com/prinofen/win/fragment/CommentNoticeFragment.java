/*
 * Shows comment notifications in a list with pull-to-refresh and scroll paging, and opens either a
 * commenter's user feed or the commented feed's detail page. Each fetch through the notification
 * manager returns an id that is stored in one of four fields; onDataLoaded and onLoadError branch
 * on which id matches (refresh, pull, more or feed). The isListEmpty flag is recomputed after most
 * responses and reset by an account event, and onViewCreated reads it to decide whether to reload.
 * The hasMore, isScrollLoading and isPullLoading flags keep duplicate paging and pull requests
 * from being sent.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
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
import cn.com.prinofen.win.adapter.CommentAdapter;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.logic.AccountManager;
import cn.com.prinofen.win.models.Comment;
import cn.com.prinofen.win.models.Feed;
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

import java.util.ArrayList;

/**
 * 评论通知
 */
public class CommentNoticeFragment extends UnclosableFragment implements AdapterView.OnItemClickListener, EventListener, BaseListView.OnListScrollListener, PullLayout.OnPullListener {

	/**
	 * Bitmap cache handed to the adapter and sized in onCreate.
	 */
	private ResourceBitmapCache2 dataModel;
    private CommentAdapter adapter;
	private BaseListView listView;
	private PullLayout pullLayout;
	private ProgressBar progressBar;
	private TextView pullText;
	private View footerView;
	private LoadDataView loadView;
	private View emptyView;
	
	/**
	 * True from the moment a pull fetch is sent until its response arrives; while it is set,
	 * onPullStateChanged ignores pull states.
	 */
	private boolean isPullLoading = false;
	/**
	 * True while a page request is in flight, so an idle scroll does not send a second one.
	 */
	private boolean isScrollLoading = false;
	private int refreshRequestId;          //列表数据刷新请求id
	/**
	 * Id of the current pull-to-refresh request, matched in the response callbacks.
	 */
	private int pullRequestId;
	private int moreRequestId;
	/**
	 * Set false by an empty page and set true again by a pull refresh; while false, scrolling
	 * fetches no more pages.
	 */
	private boolean hasMore = true;
	/**
	 * Id of the latest single-feed request started by an item click; each click overwrites it.
	 */
	private int feedRequestId;
	private LoadingDialog loadingDialog;
	/**
	 * Ids of feed requests cancelled through the loading dialog; onLoadError shows no toast for
	 * them even after feedRequestId has moved on. Cleared in onDestroyView.
	 */
	private ArrayList<Integer> cancelledRequestIds = new ArrayList<Integer>();
	private TextView lastUpdateText;
	private AnimationDrawable catAnimation;
	/**
	 * Starts true so the first onViewCreated fetches data.
	 */
	private boolean isListEmpty = true;
	/**
	 * Set by the dialog's cancel listener; onLoadError then skips the toast for the current feed
	 * request.
	 */
	private boolean isDialogCancelled = false;
	private TextView errorPrompt;

	/**
	 * Key under which ImageUtils stores and reads this list's last update time.
	 */
	private String lastUpdateKey = "sp_comment_notice";

	int currentPosition = -1;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		// The buffer is one tenth of the native heap in use, capped at
		// AppConstants.UrlTemplates.bufferSize; for example, 40,000,000 bytes allocated gives
		// 4,000,000 before the cap.
		long memory = Debug.getNativeHeapAllocatedSize();
		int bufferSize = (int) (memory / 10);
		if (bufferSize > AppConstants.UrlTemplates.bufferSize) {
			bufferSize = AppConstants.UrlTemplates.bufferSize;
		}
		dataModel = new ResourceBitmapCache2(bufferSize, WinContext.getInstance().getImageLoader());
        // getCount is overridden so the "no data" layout switches on or off each time the list
        // asks for the count; emptyView is null until onCreateView, hence the guard.
        adapter = new CommentAdapter(getActivity(), dataModel){
        	
        	@Override
        	public int getCount() {
        		int count = super.getCount();
        		if (emptyView != null) {
        			emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        		}
        		return count;
        	}
        };
        adapter.setOnItemClickListener(onUserClickListener);
        Log.d("CommentNoticeFragment------>onCreate", "***************");
        // Listens for group 6 account events (see onEvent); the listener is removed in onDestroy.
        WinContext.getInstance().getLogicRegistry().getAccountManager().addListener((byte)6, (EventListener)this);
        super.onCreate(savedInstanceState);
    }


    /*
     * 点击评论用户时打开其动态页，系统用户则给出提示
     */
    private View.OnClickListener onUserClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The clicked view's tag must hold an Integer position; a missing tag would throw on
			// unboxing. The bound check drops positions beyond the current item count.
			int position = (Integer) v.getTag();
			if (position < adapter.getCount()) {
				Comment comment = adapter.getComment(position);
				// User ids of zero or less are treated as the system user and only get a toast; a
				// non-numeric id throws NumberFormatException.
				if (Integer.parseInt(comment.getUserId()) > 0) {
					Uri uri = Uri.parse(String.format("prinofen://cn.com.prinofen.win/userfeed/%1$s", String.valueOf(comment.getUserId())));
	    			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} else {
					/* 系统消息提醒 */
					ToastUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.comment_notice));
				}
			}
		}
	};
	
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        
        lastUpdateText = (TextView) view.findViewById(R.id.last_update_time);
        // Shows the stored last update time before any fetch has finished.
        String time = ImageUtils.getLastUpdateTime(getActivity(), lastUpdateKey);
        if (lastUpdateText != null) {
        	lastUpdateText.setText(time);
        }
        ImageView catImage = (ImageView) view.findViewById(R.id.pull_to_refresh_cat);
        // The cast requires the cat image's background to be an AnimationDrawable;
        // setRefreshAnimating starts and stops it.
        catAnimation = (AnimationDrawable) catImage.getBackground();
        
        loadView = (LoadDataView) view.findViewById(R.id.loading_view);
        pullLayout = (PullLayout) view.findViewById(R.id.listview_pulllayout);
		listView = (BaseListView) view.findViewById(android.R.id.list);
		progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
		pullText = (TextView) view.findViewById(android.R.id.text1);
		emptyView = view.findViewById(R.id.no_data_layout);
		
		/*
		 * 拉不到数据时提示的TextView
		 */
		errorPrompt = (TextView) view.findViewById(R.id.profile_error_prompt);
		// Default empty-list prompt; onLoadError may replace it with error text, and onDataLoaded
		// restores it.
		errorPrompt.setText(getActivity().getResources().getString(R.string.list_empty_no_comment));
		// The footer shows paging progress. It is added once and kept hidden until
		// onScrollStateChanged requests a page.
		footerView = inflater.inflate(R.layout.listview_pull_footer, null);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
        Log.d("CommentNoticeFragment------>onCreateView", "***************");
        return view;
    }
	
	@Override
	protected void onDataLoaded(int requestId, ModelItem data) {
		// Puts back the default prompt in case an earlier error replaced it.
		if (errorPrompt != null) {
			errorPrompt.setText(R.string.list_empty_no_comment);
		}
		// A refresh replaces the items only when a non-empty list arrives; an empty or non-list
		// result leaves the current items in place.
		if (requestId == refreshRequestId) {
			String time = ImageUtils.refreshLastUpdateTime(getActivity(), lastUpdateKey);
			if (lastUpdateText != null) {
	        	lastUpdateText.setText(time);
	        }
			if (data != null) {	
                if (data instanceof ResourceList<?>) {
                	ResourceList<Comment> resCommentList = (ResourceList<Comment>) data;
                	if (resCommentList.size() > 0) {
                		if (adapter.getCount() > 0) {
	        				// 清空主状态消息、清空table数据
	        				adapter.clearItems();
	        			}
	        			adapter.addItems(resCommentList); // 设置数据
	        			adapter.notifyDataSetChanged();
	        			adapter.onDataChanged();//全部设置已读
                	}
            	}
			}
			//清空状态消息
			WinContext.getInstance().getLogicRegistry().getStatusNotifier().clearCommentCount();
			loadView.hide();
		} else if (requestId == pullRequestId) {
			// A pull lets paging resume even after an earlier empty page stopped it.
			hasMore = true;
			String time = ImageUtils.refreshLastUpdateTime(getActivity(), lastUpdateKey);
			if (lastUpdateText != null) {
	        	lastUpdateText.setText(time);
	        }
			pullLayout.finishRefresh();
			progressBar.setVisibility(View.GONE);
			pullText.setText(R.string.list_hold_pull_text);
			isPullLoading = false;
			if (data != null) {
				if (data instanceof ResourceList<?>) {
					ResourceList<Comment> resCommentList = (ResourceList<Comment>) data;
					if (resCommentList.size() > 0) {
						if (adapter.getCount() > 0) {
	        				// 清空主状态消息、清空table数据
	        				adapter.clearItems();
	        			}
						// Items are cleared first, so inserting at index 0 replaces the list with
						// the new first page.
						adapter.addItems(0, resCommentList); // 设置数据
						adapter.notifyDataSetChanged();
						adapter.onDataChanged(); // 全部设置已读
                	}
				}
			}
			//清空状态消息
			WinContext.getInstance().getLogicRegistry().getStatusNotifier().clearCommentCount();
			loadView.hide();
		} else if (requestId == moreRequestId) {
			isScrollLoading = false;
			footerView.setVisibility(View.GONE);
			if (data != null) {
                if (data instanceof ResourceList<?>) {
                	ResourceList<Comment> resCommentList = (ResourceList<Comment>) data;
                	if (resCommentList.size() > 0) {
                		adapter.addItems(resCommentList);
	        			adapter.notifyDataSetChanged();
                	}
                	// An empty page marks the end of the list; later scrolls send no request until
                	// a pull resets hasMore.
                	if (resCommentList.size() <= 0) {
                		hasMore = false;
                	}
            	}
			}
			adapter.notifyDataSetChanged();
		} else if (requestId == feedRequestId) {
			if(loadingDialog != null && loadingDialog.isShowing()) {
        		loadingDialog.dismiss();
        	}
            // isAdded keeps a late response from starting a fragment once this one is detached.
            if (isAdded() && data != null) {
                if (data instanceof Feed) {
                	// A Feed with an empty id is treated as a deleted feed, and only a toast is
                	// shown.
                	if(!TextUtils.isEmpty(((Feed) data).getId())){
                		//跳转到FeedDetailFragment页面
                		Bundle bundle = new Bundle();
                		bundle.putParcelable("feedfromlist", (Feed)data);
            			bundle.putString("from_page", this.getClass().getName());
                		startFragment(FeedDetailFragment.class, bundle, R.anim.push_right_in, R.anim.push_right_out);
                	} else {
                		ToastUtil.showToastRes(getActivity(), R.string.comment_notice_feed_del);
                	}
                		
                }
            }	
		}
		// Recomputed after every response so onViewCreated knows whether to reload.
		if (adapter.getCount() > 0) {
			isListEmpty = false;
		} else {
			isListEmpty = true;
		}
	};
	
	@Override
	protected void onLoadError(Context context, int requestId, ApiException exception) {
		// The exception text replaces the empty-list prompt, so the no-data layout shows the
		// error.
		if (errorPrompt != null && !TextUtils.isEmpty(exception.toString())) {
			errorPrompt.setText(exception.toString());
		}
		if (requestId == refreshRequestId) {
			// On failure the stored time is read back, not refreshed, so the label keeps the last
			// successful load time.
			String time = ImageUtils.getLastUpdateTime(context, lastUpdateKey);
			if (lastUpdateText != null) {
	        	lastUpdateText.setText(time);
	        }
			loadView.hide();
		} else if (requestId == moreRequestId) {
			isScrollLoading = false;
			footerView.setVisibility(View.GONE);
		} else if (requestId == pullRequestId) {
			String time = ImageUtils.getLastUpdateTime(context, lastUpdateKey);
			if (lastUpdateText != null) {
	        	lastUpdateText.setText(time);
	        }
			isPullLoading = false;
			pullLayout.finishRefresh();
			loadView.hide();
        } else if (requestId == feedRequestId) {
        	if (loadingDialog != null && loadingDialog.isShowing()) {
    			loadingDialog.dismiss();
    		}
        	// A request the user cancelled ends here, with no toast and no isListEmpty update.
        	if (isDialogCancelled) {
        		return;
        	}
        } else {
        	// Responses whose id matches none of the current fields are silent only if they were
        	// cancelled; any other such error still shows a toast.
        	if (cancelledRequestIds.contains(requestId)) {
        		return;
        	}
        }
        ToastUtil.showToast(getActivity(), exception.toString());
        if (adapter.getCount() > 0) {
			isListEmpty = false;
		} else {
			isListEmpty = true;
		}
	};
	
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pullLayout.addPullListener(this);
        listView.setAdapter(adapter);
        listView.addScrollListener(adapter);
        listView.addScrollListener(this);
        listView.setOnItemClickListener(this); 
        
        Log.d("CommentNoticeFragment------>onViewCreated", "***************");
        // If new comments arrived while the view was gone, the cached items are dropped so the
        // list reloads from the first page.
        StatusMessage msg = WinContext.getInstance().getLogicRegistry().getStatusNotifier().getStatusMessage();
        //列表不为空但有新评论时，清空列表以便重新加载
        if (!isListEmpty && msg != null && msg.getCommentCount() > 0) {
        	adapter.clearItems();
        	adapter.notifyDataSetChanged();
        	isListEmpty = true;
        }
        if (isListEmpty) { 
        	 loadView.showLoading();
	         // A null offset asks for the first page.
	         refreshRequestId = WinContext.getInstance().getNotificationManager().fetchFeedComments(null, this);
        } else {
       	 loadView.hide();
        }
        // Registered here and unregistered in onDestroyView, so the pair follows the view's
        // lifetime.
        adapter.registerObserver();//监听图片与未读状态改变
        super.onViewCreated(view, savedInstanceState);
    }
	
	
	@Override
	public void onDestroyView() {
		pullLayout.removePullListener(this);
		adapter.unregisterObserver();
		// Cancelled ids only matter while the view exists, so they are dropped with it.
		cancelledRequestIds.clear();
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		WinContext.getInstance().getLogicRegistry().getAccountManager().removeListener(this);
		super.onDestroy();
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		
		// Positions at or past the item count, such as the footer's, are ignored.
		if (adapter.getCount() > position) {
			final Comment comment = adapter.getComment(position);
			// The dialog is created once and reused; its cancel listener always reads the current
			// feedRequestId.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(getActivity());
				isDialogCancelled = false;
				loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					/**
					 * 点击后退或点击屏幕取消时
					 */
					@Override
					public void onCancel(DialogInterface dialog) {
						isDialogCancelled = true;
						// The id is recorded before cancelling so that an error callback arriving
						// later for it stays silent.
						cancelledRequestIds.add(feedRequestId);
						WinContext.getInstance().getNotificationManager().cancelRequest(feedRequestId);
					}
				});
			}
			loadingDialog.show();
			feedRequestId = WinContext.getInstance().getNotificationManager().getFeedOne(comment.getFeedId(), this); // 请求feed
			/*点击埋点*/
			WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1207, 120700008, 1);
		}
	}


	@Override
	public void onPullStateChanged(int state) {
		// Pull states are ignored while a pull fetch is pending, so one refresh sends a single
		// request.
		if (!isPullLoading) {
			if (state == PullLayout.STATE_ABOVE_LIMIT) {
				progressBar.setVisibility(View.GONE);
				pullText.setText(R.string.list_hold_pull_text);
			} else if (state == PullLayout.STATE_OVER_LIMIT) {
				progressBar.setVisibility(View.GONE);
				pullText.setText(R.string.list_hold_end_text);
			} else if (state == PullLayout.STATE_REFRESHING) {
				pullRequestId = WinContext.getInstance().getNotificationManager().fetchFeedComments(null, this);
				progressBar.setVisibility(View.VISIBLE);
				pullText.setText(R.string.list_loading_text);
				isPullLoading = true;
				// With no items shown there is no list to pull on, so the full-screen loading view
				// is shown as well.
				if (adapter.getCount() == 0) {
					loadView.showLoading();
				}
			}
		}
	}


	@Override
	public void onScrollStateChanged(int scrollState, AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount,
			boolean side) {
		// A page is requested only when the list is idle, no page is loading, more data may exist,
		// more than five rows have been reached and the last row is visible at the edge; for
		// example first=10, visible=8, total=18 gives 18 ≥ 18, so a page is fetched.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !isScrollLoading && hasMore) {
			if (firstVisibleItem + visibleItemCount > 5) {
				if (firstVisibleItem + visibleItemCount >= totalItemCount
						&& side) {
					int lastPosition = adapter.getCount();
					footerView.setVisibility(View.VISIBLE);
					if (adapter.getCount() > 0) {
						// The last comment's offset is the cursor for the next page.
						Comment comment = adapter.getComment(lastPosition - 1);
						isScrollLoading = true;
						moreRequestId = WinContext.getInstance().getNotificationManager().fetchFeedComments(comment.getOffset(), CommentNoticeFragment.this);
					} else {
						// With no items there is no cursor, so a first-page refresh is sent
						// instead; isScrollLoading is not set on this path.
						refreshRequestId = WinContext.getInstance().getNotificationManager().fetchFeedComments(null, this);
					}
				}
			}
		}
	}
	
	@Override
	public void onGestureEnd() {}
	
	@Override
	public void onScrolled() {}
	
	@Override
	public void onEvent(EventSource source, byte group, byte state, Object data) {
		if (source instanceof AccountManager) {
			// Group 6, state 2 from AccountManager clears the list. isListEmpty is set to true
			// so the next onViewCreated reloads.
			if (group == 6 && state == 2) { //清除记录
				if (adapter != null) {
					adapter.clearItems();
					adapter.notifyDataSetChanged();
				}
				isListEmpty= true;
			}
		}
	}


	@Override
	public void setRefreshAnimating(boolean isLoading) {
		// catAnimation is null until onCreateView has run.
		if (catAnimation != null) {
			if (isLoading) {
				catAnimation.start();
			} else {
				catAnimation.stop();
			}
		}
	}


	/**
	 * Loading is driven by onViewCreated and the pull and scroll callbacks, so load, refresh and
	 * reset are left empty.
	 */
	@Override
	public void load() {

	}


	@Override
	public void refresh() {

	}


	@Override
	public void reset() {

	}

}
