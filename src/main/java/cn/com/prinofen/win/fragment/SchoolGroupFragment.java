/*
 * Shows a pull-to-refresh list of posts in one of two feeds: the topic list of the school passed
 * in the "school" argument, or the logged-in user's own topics, chosen from a GroupPopup opened by
 * the left title button. A full reload, a pull refresh and a load-more page share the same
 * callbacks. onDataLoaded and onLoadError tell them apart only by comparing the returned id with
 * refreshRequestId, pullRequestId and loadMoreRequestId. The flags pulling, loadingMore, loading
 * and hasMore gate new requests. resetLoadState runs before each feed switch so the old paging
 * state is dropped. Actions that need a login show a prompt, start LoginActivity for a result and
 * continue through the Handler when it returns.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinofen.win.LoginActivity;
import cn.com.prinofen.win.PublishPostActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.SchoolGroupPostActivity;
import cn.com.prinofen.win.adapter.PostAdapter;
import cn.com.prinofen.win.control.BaseDialog;
import cn.com.prinofen.win.control.GroupPopup;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.Post;
import cn.com.prinofen.win.models.UserSchool;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceList;
import com.renrelor.widget.BaseListView;
import com.renrelor.widget.PullLayout;

public class SchoolGroupFragment extends PopupFragment2 implements Handler.Callback, View.OnClickListener,
		AdapterView.OnItemClickListener, GroupPopup.OptionListener, BaseListView.OnListScrollListener,
		PullLayout.OnPullListener {
	/**
	 * Read from the fragment arguments in onActivityCreated; it may stay null, and then schoolCode
	 * stays null too.
	 */
	private UserSchool school;
	private String schoolCode;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private BaseListView listView;
	private TextView titleView;
	/**
	 * Created in onActivityCreated; holds the posts on screen, and its count is what paging, pull
	 * refresh and item clicks check against.
	 */
	PostAdapter adapter;
	
	/**
	 * true shows the school feed and false the user's own topics; every request site reads it to
	 * pick the request method and the paging cursor.
	 */
	private boolean showOwnSchool = true;
	private GroupPopup typePopup;
	private View footerView;
	
	/**
	 * Set to false when a load-more page comes back empty. resetLoadState and a pull refresh set it
	 * true again, so paging stops until the feed is switched or reloaded.
	 */
	private boolean hasMore = true;
	/**
	 * Key passed to ImageUtils to read and refresh the last-update text.
	 */
	private String prefKey = "sp_school_group";
	
	/**
	 * Ids returned by the notification manager for the current full load, load-more page and pull
	 * refresh; replies are routed by matching them.
	 */
	private int refreshRequestId;
	private int loadMoreRequestId;
	private int pullRequestId;
	
	private TextView lastUpdateView;
	private AnimationDrawable catAnimation;
	private PullLayout pullLayout;
	private ProgressBar progressBar;
	private TextView pullHintView;
	private RelativeLayout noDataLayout;
	private TextView errorPromptView;
	private LoadDataView loadDataView;

	/**
	 * pulling makes onPullStateChanged ignore states until the pull reply or error clears it;
	 * loadingMore stops a second load-more request while one is pending.
	 */
	private boolean pulling = false;
	private boolean loadingMore = false;	
	private boolean loading = false;
	
	/**
	 * Last list received, whichever request it came from; it is only used to fill the adapter.
	 */
	private ResourceList<Post> posts;
	
	/**
	 * Created in onActivityCreated; onActivityResult posts login outcomes to it and handleMessage
	 * acts on them.
	 */
	private Handler handler;
	
	@Override
	public View createContent(LayoutInflater inflater, ViewGroup group) {
		View view = inflater.inflate(R.layout.fragment_school_group, group, false);
		
		lastUpdateView = (TextView) view.findViewById(R.id.last_update_time);
		// Shows the stored update time at once, before any load finishes.
		String updateTime = ImageUtils.getLastUpdateTime(getActivity(), prefKey);
		if(lastUpdateView != null) {
			lastUpdateView.setText(updateTime);
		}
		
		catAnimation = (AnimationDrawable) ((ImageView) view.findViewById(R.id.pull_to_refresh_cat)).getBackground();
		
		titleView = (TextView) view.findViewById(R.id.public_page_title_title);
		
		listView = (BaseListView) view.findViewById(android.R.id.list);
		listView.addScrollListener(this);
		listView.setOnItemClickListener(this);
		
		// Added once and hidden; onScrollStateChanged shows it while a page loads and the
		// load-more callbacks hide it again.
		footerView = inflater.inflate(R.layout.listview_pull_footer, null);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		
		pullLayout =  (PullLayout) view.findViewById(R.id.school_group_listview_pulllayout);
		pullLayout.addPullListener(this);
		
		progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
		pullHintView = (TextView) view.findViewById(android.R.id.text1);
		
		loadDataView = (LoadDataView) view.findViewById(R.id.loading_view);
		
		noDataLayout = (RelativeLayout) view.findViewById(R.id.no_data_layout);
		errorPromptView = (TextView) view.findViewById(R.id.profile_error_prompt);
		errorPromptView.setText(R.string.list_empty_no_data);
		// With no adapter rows the list shows noDataLayout in its place.
		listView.setEmptyView(noDataLayout);
		
		leftButton = (ImageButton) view.findViewById(R.id.public_page_title_left_imgbtn);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setImageResource(R.drawable.title_icon_list_new);
		leftButton.setOnClickListener(this);
		
		rightButton = (ImageButton) view.findViewById(R.id.public_page_title_right_imgbtn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(R.drawable.feed_publish);
		rightButton.setOnClickListener(this);
		
		// Passes fixed codes to the user-track logic each time the content view is built.
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1204, 120400001, 1);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getArguments must be non-null here or this line throws; a missing "school" entry only
		// leaves the title and schoolCode unset.
		school = (UserSchool) getArguments().get("school");
		if(school != null) {
			schoolCode = school.getSchoolCode();
			titleView.setText(school.getSchoolName());
		}
		
		// The first full load is sent before the adapter and handler exist; onDataLoaded and
		// onActivityResult use both, so their assignments must stay in this method.
		loadSchoolPosts();
		
		adapter = new PostAdapter(getActivity());
		listView.setAdapter(adapter);
		
		handler = new Handler(this);
	}
	
	@Override
	public void onDestroyView() {
		// Unregistered before the view goes so the PullLayout stops calling onPullStateChanged on
		// this fragment.
		pullLayout.removePullListener(this);
		super.onDestroyView();
	}

	/**
	 * Drops all in-flight paging state before a feed switch: it ends a visible pull, hides the
	 * footer and sets the pull and load-more ids to -1, which stands for no pending request.
	 * refreshRequestId is not cleared here because loadSchoolPosts overwrites it.
	 */
	private void resetLoadState() {
		if(pulling) {
			pullLayout.finishRefresh();
			progressBar.setVisibility(View.GONE);
			pullHintView.setText(R.string.list_hold_pull_text);
		}
		footerView.setVisibility(View.GONE);
		pullRequestId = -1;
		loadMoreRequestId = -1;
		pulling = false;
		loadingMore = false;
		loading = false;
		hasMore = true;
	}
	
	/**
	 * Starts a full load of the current feed: school topics by schoolCode or the logged-in user's
	 * topics, both with a null cursor for the first page. It sets the title to match, and the
	 * loading view stays until the reply or error hides it.
	 */
	private void loadSchoolPosts() {
		loadDataView.showLoading();
		if(showOwnSchool) {			
			refreshRequestId = WinContext.getInstance().getNotificationManager().getTopicListByGroup(schoolCode, null, this);
			
			if(school != null) {
				titleView.setText(school.getSchoolName());
			}
		}else {
			String userId = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
			refreshRequestId = WinContext.getInstance().getNotificationManager().getUserTopics(userId, null, this);
			
			titleView.setText(getResources().getString(R.string.school_group_popup_window_title2));
		}		
		loading = true;
	}
	
	@Override
	protected void onDataLoaded(int requestId, ModelItem data) {
		if(refreshRequestId == requestId) {
			loading = false;
			
			String updateTime = ImageUtils.refreshLastUpdateTime(getActivity(), prefKey);
			if(lastUpdateView != null) {
				lastUpdateView.setText(updateTime);
			}
			
			// A reply that is not a list empties the adapter, which brings up the no-data layout.
			if(data != null && data instanceof ResourceList<?>) {
				adapter.clearItems();
				posts = (ResourceList<Post>) data;
				if(posts.size() > 0) {
					adapter.addItems(posts);
					adapter.notifyDataSetChanged();
					// Scrolls back to the top so a newly loaded feed does not open at the old
					// scroll position.
					listView.setSelection(0);
				}else {
					adapter.addItems(posts);
					adapter.notifyDataSetChanged();
				}
			}else {
				adapter.clearItems();
				adapter.notifyDataSetChanged();
			}
			if(loadDataView != null) {
				loadDataView.hide();
			}
		}else if(requestId == pullRequestId) {
			String updateTime = ImageUtils.refreshLastUpdateTime(getActivity(), prefKey);
			if(lastUpdateView != null) {
				lastUpdateView.setText(updateTime);
			}
			
			pullLayout.finishRefresh();
			pulling = false;
			progressBar.setVisibility(View.GONE);
			pullHintView.setText(R.string.list_hold_pull_text);
			if(data != null && data instanceof ResourceList<?>) {
				// A pull replaces the list rather than adding to it. A reply that is not a list
				// leaves the old posts in place.
				adapter.clearItems();
				hasMore = true;
				posts = (ResourceList<Post>) data;
				if(posts.size() > 0) {
					if(!showOwnSchool) {
						adapter.clearItems();
					}
					adapter.addItems(posts);
					adapter.notifyDataSetChanged();
				}
			}
			if(loadDataView != null) {
				loadDataView.hide();
			}
		}else if(requestId == loadMoreRequestId) {
			loadingMore = false;
			footerView.setVisibility(View.GONE);
			if(data != null && data instanceof ResourceList<?>) {
				posts = (ResourceList<Post>) data;
				
				if(posts.size() > 0) {
					// Appends the page after the current posts; an empty page ends paging through
					// hasMore.
					adapter.addItems(posts);
					adapter.notifyDataSetChanged();
				}
				
				if(posts.size() <= 0) {
					hasMore = false;
				}
			}
		}
	}

	@Override
	protected void onLoadError(Context context, int requestId, ApiException e) {
		if(requestId == refreshRequestId) {
			loading = false;
			// The stored time is shown unchanged, since nothing new was loaded.
			String updateTime = ImageUtils.getLastUpdateTime(context, prefKey);
			if(lastUpdateView != null) {
				lastUpdateView.setText(updateTime);
			}
			
			if(adapter != null) {
				// A failed full load leaves an empty list, so the no-data layout appears.
				adapter.clearItems();
				adapter.notifyDataSetChanged();
			}
			if(loadDataView != null) {
				loadDataView.hide();
			}
		}else if(requestId == loadMoreRequestId) {
			loadingMore = false;
			footerView.setVisibility(View.GONE);
		}else if(requestId == pullRequestId) {
			String updateTime = ImageUtils.getLastUpdateTime(context, prefKey);
			if(lastUpdateView != null) {
				lastUpdateView.setText(updateTime);
			}
			pulling = false;
			pullLayout.finishRefresh();

		}
		
		ToastUtil.showToast(getActivity(), e.toString());
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The loading footer has the position after the last post.
		if (position >= adapter.getCount()) {
			return;
		}
		// Opens the post detail screen with the Post passed as the "post_obj" extra.
		Post post = (Post) adapter.getItem(position);
		
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1204, 120400006, 1);
		
		Intent intent = new Intent(getActivity(), SchoolGroupPostActivity.class);
		intent.putExtra("post_obj", post);
		startActivity(intent);
	}

	@Override
	public void onOptionSelected(final int option) {
		Handler mHandler = new Handler();
		Runnable mRunnable = new Runnable() {
			@Override
			public void run() {
				if(option == 0) {
					if(!showOwnSchool) {
						WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1204, 120400003, 1);
						if(adapter != null) {
							adapter.clearItems();
							adapter.notifyDataSetChanged();
						}
						showOwnSchool = true;
						// showOwnSchool must change before loadSchoolPosts, which reads it to pick
						// the request and the title.
						resetLoadState();
						loadSchoolPosts();
					}
				}else if(option == 1) {
					if(showOwnSchool) {
						if(!WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
							// Returns before dismissing the popup; the prompt's buttons, or
							// onActivityResult with code 901, close it later.
							showLoginPrompt(901);
							return;
						}
						
						WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1204, 120400002, 1);
						
						if(adapter != null) {
							adapter.clearItems();
							adapter.notifyDataSetChanged();
						}
						showOwnSchool = false;
						resetLoadState();
						loadSchoolPosts();
					}
				}
				if(typePopup != null) {
					typePopup.dismiss();
				}
			}
		};
		
		mHandler.postDelayed(mRunnable, 100);
	}

	@Override
	public void setRefreshAnimating(boolean animation) {
		if(catAnimation != null) {
			if(animation) {
				catAnimation.start();
			}else {
				catAnimation.stop();
			}
		}
	}

	
	@Override
	public void onClick(View view) {
		if(view == leftButton) {
			// A new popup is built on each tap and is given showOwnSchool through setIconState.
			typePopup = new GroupPopup(getActivity());
			typePopup.setListener(this);
			typePopup.setOutsideTouchable(false);
			typePopup.showAsDropDown(view, 0, 0);
			typePopup.setIconState(showOwnSchool);
		}else if(view == rightButton) { //右上角的编辑按钮
			// While isClickRepeat returns true the tap is ignored.
			if(WinContext.getInstance().isClickRepeat()) {
				
			}else {
				if(!WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
					// Code 90 comes back to onActivityResult, which opens the publish screen if
					// the login succeeded.
					showLoginPrompt(90);
				}else {
					WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1204, 120400004, 1);
					Intent intent = new Intent(getActivity(), PublishPostActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("topic_comment_reply", 111);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * Asks the user to log in. The login button starts LoginActivity for a result with
	 * requestCode, so onActivityResult decides what follows. The other button only closes the
	 * dialog, and for 901 it also closes the feed popup that onOptionSelected left open.
	 */
	private final void showLoginPrompt(final int requestCode) {
		final BaseDialog dialog = new BaseDialog(getActivity());
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(R.string.dialog_login_prompt_title);
		dialog.setContentResource(R.string.dialog_login_prompt_info);
		dialog.setNegativeButton(R.string.login_login_str, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("TAB_TAG", "SCHOOL"); //我的学校
				startActivityForResult(intent, requestCode);
				dialog.dismiss();
			}
		});
		dialog.setPositiveButton(R.string.setting_changeuser_dialog_button1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(requestCode == 901) {
					if(typePopup != null) {
						typePopup.dismiss();
					}
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 90:
			if(WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
				handler.obtainMessage(90).sendToTarget();
			}
			break;
		case 901:
			if(WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
				handler.obtainMessage(901).sendToTarget();
			}else {
				handler.obtainMessage(902).sendToTarget();
			}
			break;
		}
	}
	
	@Override
	public void onScrolled() {}

	@Override
	public void onScrollStateChanged(int scrollState, AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount,
			boolean isEmpty) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loadingMore && hasMore) {
			int visibleItemLastIndex = firstVisibleItem + visibleItemCount;
			int adapterCount = adapter.getCount(); //总数
			if(visibleItemLastIndex >= 5 && visibleItemLastIndex >= totalItemCount && isEmpty) {
				int last = adapter.getCount();
				footerView.setVisibility(View.VISIBLE);
				if (adapter.getCount() > 0) {
					// The last post is the cursor: its last reply date for the school feed, its
					// offset for the user's topics.
					Post post = (Post) adapter.getItem(last - 1);
					if(showOwnSchool) {
						loadMoreRequestId = WinContext.getInstance().getNotificationManager().getTopicListByGroup(schoolCode, post.getLastReplayDate(), this); 
					}else {
						String userId = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
						loadMoreRequestId = WinContext.getInstance().getNotificationManager().getUserTopics(userId, post.getOffset(), this);
					}
					loadingMore = true;
					
				}
			}
		}
	}

	@Override
	public void onGestureEnd() {}
	
	@Override
	public void onPullStateChanged(int state) {
		if(!pulling) {
			if(state == PullLayout.STATE_ABOVE_LIMIT) {
				progressBar.setVisibility(View.GONE);
				pullHintView.setText(R.string.list_hold_pull_text);
			}else if(state == PullLayout.STATE_OVER_LIMIT) {
				progressBar.setVisibility(View.GONE);
				pullHintView.setText(R.string.list_hold_end_text);
			}else if(state == PullLayout.STATE_REFRESHING) {
				if (adapter.getCount() > 0) {
					// With posts on screen the user feed is reloaded from offset "0". With an
					// empty list the first page is requested with a null cursor, and the title is
					// set as loadSchoolPosts sets it.
					if(showOwnSchool) {
						pullRequestId = WinContext.getInstance().getNotificationManager().getTopicListByGroup(schoolCode, null, this);
					}else {
						String userId = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
						pullRequestId = WinContext.getInstance().getNotificationManager().getUserTopics(userId, "0", this);
					}
					
				}else {
					if(showOwnSchool) {
						pullRequestId = WinContext.getInstance().getNotificationManager().getTopicListByGroup(schoolCode, null, this);
						if(school != null) {
							titleView.setText(school.getSchoolName());
						}
					}else {
						String userId = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
						pullRequestId = WinContext.getInstance().getNotificationManager().getUserTopics(userId, null, this);
						titleView.setText(getResources().getString(R.string.school_group_popup_window_title2));
					}
				}
				progressBar.setVisibility(View.VISIBLE);
				pullHintView.setText(R.string.list_loading_text);
				pulling = true;
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(getActivity() != null) {
			if(msg.what == 90) {
				Intent intent = new Intent(getActivity(), PublishPostActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("topic_comment_reply", 111);
				intent.putExtras(bundle);
				startActivity(intent);
			}else if(msg.what == 901) {
				if(adapter != null) {
					adapter.clearItems();
					adapter.notifyDataSetChanged();
				}
				showOwnSchool = false;
				resetLoadState();
				loadSchoolPosts();
				if(typePopup != null) {
					typePopup.dismiss();
				}
			}else if(msg.what == 902) {
				if(typePopup != null) {
					typePopup.dismiss();
				}
			}
		}
		return false;
	}
}
