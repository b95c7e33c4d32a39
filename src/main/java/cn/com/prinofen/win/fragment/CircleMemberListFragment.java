/*
 * Shows the members of one circle as a paged list with pull-to-refresh and load-more on scroll,
 * and lets a circle admin switch into an edit mode where members are removed after a confirmation
 * dialog. Every server call goes through circleService with this fragment as callback, and the
 * returned id is stored in one of four request-id fields. onDataLoaded and onLoadError compare the
 * incoming id against these fields to tell a first load, a pull refresh, a next page and a removal
 * apart. pageIndex, hasMore and the busy flags are shared by these paths and decide which page is
 * asked for next. The member ids parsed from each full load are passed to the apply screen as a
 * filter, and their count goes to the parent when the view is destroyed.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinofen.win.LoginActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.CircleMemberAdapter;
import cn.com.prinofen.win.adapter.CircleMemberAdapter.OnMemberDeleteListener;
import cn.com.prinofen.win.control.BaseDialog;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.app.PrinofenApi;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.app.AppConstants.UrlTemplates;
import cn.com.prinofen.win.models.CircleMember;
import cn.com.prinofen.win.models.CircleMemberList;
import cn.com.prinofen.win.models.Statuts;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.exception.ApiException;
import com.renrelor.widget.BaseListView;
import com.renrelor.widget.BaseListView.OnListScrollListener;
import com.renrelor.widget.PullLayout;
import com.renrelor.widget.PullLayout.OnPullListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CircleMemberListFragment extends PopupFragment2 
        implements OnClickListener, OnItemClickListener,OnListScrollListener, OnPullListener{
    
    private CircleMemberAdapter adapter;
    private BaseListView memberListView;
    /**
     * Preference key under which ImageUtils stores and reads the time of the last successful
     * refresh that lastUpdateText shows.
     */
    private String lastUpdateKey = "sp_school_recent_vistor";
    private TextView lastUpdateText;
    /**
     * Cleared when a page comes back with fewer than 20 members or when the circle is missing;
     * while it is false, scrolling to the end requests nothing.
     */
    private boolean hasMore = true;
    /**
     * refreshing, loadingMore and pulling mark which request is in flight; hasLoaded gates the
     * count sent to the parent in onDestroyView; circleNotExist keeps pull-to-refresh switched
     * off.
     */
    private boolean refreshing,loadingMore,pulling, hasLoaded, circleNotExist;
    /**
     * The four ids route callbacks to their branch; pageIndex is the next page number to request,
     * starting at 1 and set back to 1 by a pull refresh.
     */
    private int refreshRequestId,loadMoreRequestId, pullRequestId,removeRequestId,pageIndex = 1;
    private View footerView;
    private PullLayout pullLayout;
    private ProgressBar progressBar;
    private TextView loadingText,titleText,errorPrompt;
    private LoadDataView loadingView;
    private RelativeLayout noDataLayout;
    private ImageButton titleLeftButton,titleRightImageButton;
    private Button titleRightButton;
    private String circleId;
    /**
     * User ids split from the server's comma-separated string on each full load, and kept in step
     * with removals so that its size is the current member count.
     */
    private List<String> memberIds;
    private boolean isAdmin;
    private PrinofenApi circleService;
    private BaseDialog confirmDialog;
    private LoadingDialog loadingDialog;
    /**
     * Member picked in the delete dialog; it is read when the delete button is pressed and again
     * when the removal result arrives, and cleared after either outcome.
     */
    private CircleMember pendingMember;
    private AnimationDrawable catAnimation;
    private ResourceBitmapCache2 memberLoader;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle, otherwise these reads throw; a
        // missing circle_isadmin reads as false, so the edit controls are not wired.
        final Bundle b = getArguments();
        circleId = b.getString("circle_id");
        isAdmin = b.getBoolean("circle_isadmin");
        memberIds = new ArrayList<String>();
    }

    @Override
    public final View createContent(LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.fragment_circle_member_list, container, false);
        ImageView progress = (ImageView) view.findViewById(R.id.pull_to_refresh_cat);
        catAnimation = (AnimationDrawable) progress.getBackground();
        lastUpdateText = (TextView) view.findViewById(R.id.last_update_time);
        final String lastUpadte = ImageUtils.getLastUpdateTime(getActivity(), lastUpdateKey);
        if (null != lastUpdateText) {
            lastUpdateText.setText(lastUpadte);
        }
        memberListView = (BaseListView) view.findViewById(android.R.id.list);
        memberListView.addScrollListener(this);
        memberListView.setOnItemClickListener(this);
        
        // The footer row is inflated without a parent and added to the list, but its inner layout
        // starts hidden and is shown only while a next page is loading.
        final View pullfooterView = inflater.inflate(R.layout.listview_pull_footer, null);
        footerView = pullfooterView.findViewById(R.id.pull_footer_layout);
        memberListView.addFooterView(pullfooterView);
        footerView.setVisibility(View.GONE);
        pullLayout = (PullLayout) view.findViewById(R.id.school_group_listview_pulllayout);
        pullLayout.addPullListener(this);
        progressBar = (ProgressBar)view.findViewById(android.R.id.progress);
        loadingText = (TextView)view.findViewById(android.R.id.text1);
        loadingView = (LoadDataView)view.findViewById(R.id.loading_view);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.no_data_layout);
        
        //title
        titleText = (TextView) view.findViewById(R.id.public_page_title_title);
        titleLeftButton = (ImageButton) view.findViewById(R.id.public_page_title_left_imgbtn);
        titleRightImageButton = (ImageButton) view.findViewById(R.id.public_page_title_right_imgbtn);
        titleRightButton = (Button) view.findViewById(R.id.public_page_title_right_btn);
        errorPrompt = (TextView) view.findViewById(R.id.profile_error_prompt);
        titleText.setText(getActivity().getResources().getString(R.string.circle_member_list_title));
        // Only admins get the edit icon and its confirm button wired to onClick; for other users
        // no click listener is set on either.
        if (isAdmin) {
            titleRightImageButton.setVisibility(View.VISIBLE);
            titleRightImageButton.setImageResource(R.drawable.group_member_list_edit);
            titleRightImageButton.setOnClickListener(this);
            titleRightButton.setText(R.string.circle_member_list_confirm_btn);
            titleRightButton.setOnClickListener(this);
        }
        
        return view;
    }
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState); 
        // circleService has to be set before requestMembers below, which uses it at once.
        circleService = WinContext.getInstance().getNotificationManager();
        
        // cache size: a tenth of the allocated native heap, capped at the configured buffer size
        final long totalMemory = Debug.getNativeHeapAllocatedSize();
        // For example, 40,000,000 bytes allocated gives a candidate of 4,000,000, which is used
        // unless it exceeds UrlTemplates.bufferSize.
        int size = (int) (totalMemory / 10) > UrlTemplates.bufferSize ? UrlTemplates.bufferSize
                : (int) (totalMemory/10);
        memberLoader = new ResourceBitmapCache2(size,WinContext.getInstance().getImageLoader());
        // The first page is requested before the adapter below exists; the data callback uses
        // adapter, so it relies on the response being delivered after this method returns.
        requestMembers();
        adapter = new CircleMemberAdapter(getActivity(), memberLoader) {
            @Override
            public int getCount() {
                // Each count query also toggles the no-data layout, so it becomes visible whenever
                // the list is empty without any separate bookkeeping.
                int count = super.getCount();                
                if (noDataLayout != null) {
                    noDataLayout.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
                }                
                return count;
            }
        };
        memberListView.setAdapter(adapter);
        adapter.setMemberDeleteListener(new OnMemberDeleteListener() {
            
            @Override
            public void onDelete(final CircleMember member) {
                // One dialog is built lazily and reused; the member to delete is the one of this
                // call (pendingMember), and the title is updated per call.
                BaseDialog dialog = confirmDialog;
                if (null == dialog) {
                    dialog = new BaseDialog(getActivity());
                    dialog.setContentResource(R.string.circle_member_dialog_message);
                    dialog.setNegativeButton(R.string.dialog_opration_del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // pendingMember is read at click time, so the member removed is the
                            // one from the latest onDelete call, not the one the dialog was first
                            // built for.
                            removeRequestId = circleService.removeCircleMember(circleId, pendingMember.getUserId(), CircleMemberListFragment.this);
                            confirmDialog.dismiss();
                            if (null == loadingDialog) {
                                loadingDialog = new LoadingDialog(getActivity());
                            }
                            // The loading dialog stays up until the removal result reaches
                            // onDataLoaded or onLoadError.
                            loadingDialog.show();
                        }
                    });
                    dialog.setPositiveButton(R.string.setting_changeuser_dialog_button1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog = dialog;
                }
                pendingMember = member;
                dialog.setTitle(member.getNickname());
                dialog.show();
            }
        });
        // Paired with unregisterObserver in onDestroyView.
        adapter.registerObserver();
    }
    
    @Override
    public void onDestroyView() {
        // The listener and the observer are detached before the superclass tears the view down.
        pullLayout.removePullListener(this);
        adapter.unregisterObserver();
        super.onDestroyView();
        
        // The count goes to the parent only after at least one full load succeeded; the list is
        // then dropped, so a later call skips this block through the null check.
        if (hasLoaded) {
            if (null != memberIds) {
                sendResultToParent(memberIds.size());
                memberIds.clear();
                memberIds = null;
            }
        }
        circleService = null;
    }
    
    /**
     * Shows the loading view and requests the current pageIndex under refreshRequestId, so the
     * answer takes the first-load branch of onDataLoaded.
     */
    private void requestMembers() {
        if (null != loadingView) {
            loadingView.showLoading();
        }
        refreshRequestId = circleService.getCircleMembers(circleId,pageIndex, this);
        refreshing = true;
    }
    
    @Override
    protected final void onDataLoaded(final int requestId, final ModelItem result) {
        
        // A first load replaces memberIds but appends the members to the adapter, and it advances
        // pageIndex on every successful result whatever hasMore becomes.
        if (refreshRequestId == requestId) {
            refreshing = false;
            final String lastUpadte = ImageUtils.refreshLastUpdateTime(getActivity(), lastUpdateKey);
            if (null != lastUpdateText) {
                lastUpdateText.setText(lastUpadte);
            }
            if (null != result && result instanceof CircleMemberList) {
            	pageIndex ++;
                hasLoaded = true;
                CircleMemberList circleMemberList = (CircleMemberList) result;
                String ids = circleMemberList.getMemberIds();
                Log.v("CircleMemberListFragment", "memberIds ====== " + ids + " -- circleMemberList == " +circleMemberList);
                if (!TextUtils.isEmpty(ids)) {
                    memberIds.clear();
                    memberIds.addAll(Arrays.asList(ids.split(",")));
                    final ArrayList<CircleMember> list = circleMemberList.getMemberList();
                    adapter.addItems(list);
                    // Pages hold at most 20 members here: 20 returned means another page may
                    // exist, while 13 returned ends paging and hides the footer below.
                    hasMore = (list.size() >= 20);
                } else {
                    // An empty id string is treated as the circle not existing, which stops paging
                    // and switches off pull and edit.
                    showCircleNotExist();
                }
                adapter.notifyDataSetChanged();
                if (!hasMore) {
                    footerView.setVisibility(View.GONE);
                }
                if (null != loadingView) {
                    loadingView.hide();
                }
            }
        } else if(requestId == pullRequestId) {
            final String lastUpadte = ImageUtils.refreshLastUpdateTime(getActivity(), lastUpdateKey);
            if (null != lastUpdateText) {
                lastUpdateText.setText(lastUpadte);
            }
            // The pull UI is reset even when the result is not a member list.
            pullLayout.finishRefresh();
            pulling = false;
            progressBar.setVisibility(View.GONE);
            loadingText.setText(R.string.list_hold_pull_text);
            if (null != result && result instanceof CircleMemberList) {
                // A pull refresh replaces the whole list: the adapter items and memberIds are
                // cleared before the new page is added.
                adapter.clearItems();
                final CircleMemberList circleMemberList = (CircleMemberList) result;
                memberIds.clear();
                String ids = circleMemberList.getMemberIds();
                Log.v("CircleMemberListFragment", "mPullLoadDataCallId memberIds ====== " + ids + " -- circleMemberList == " +circleMemberList);
                if (!TextUtils.isEmpty(ids)) {
                	memberIds.addAll(Arrays.asList(ids.split(",")));
	                final ArrayList<CircleMember> list = circleMemberList.getMemberList();
	                adapter.addItems(list);
	                hasMore = (list.size() >= 20);
                } else {
                    showCircleNotExist();
                }
                adapter.notifyDataSetChanged();
                // pageIndex was set to 1 when the pull started, so a full page moves it to 2 and
                // the next scroll asks for page 2; a short page leaves it at 1.
                if (hasMore) {
                	pageIndex ++;
                }
            }
            if (null != loadingView) {
                loadingView.hide();
            }
        } else if (requestId == loadMoreRequestId){
            // Next pages are appended without touching memberIds, so memberIds holds only the ids
            // string from the last full load, minus removals.
            loadingMore = false;
            footerView.setVisibility(View.GONE);
            if (null != result && result instanceof CircleMemberList) {
            	final CircleMemberList circleMemberList = (CircleMemberList) result;
                final ArrayList<CircleMember> list = circleMemberList.getMemberList();
                adapter.addItems(list);
                adapter.notifyDataSetChanged();
                hasMore = (list.size() >= 20);
                if (hasMore) {
                	pageIndex ++;
                }
            }
        } else if (removeRequestId == requestId) {
            Statuts status = (Statuts) result;
            // The member is dropped locally only when the status code is 200; with any other code
            // the list stays as it was, but the dialog still closes and pendingMember is cleared.
            if (status.getCode() != 0 && status.getCode() == 200) {
                memberIds.remove(pendingMember.getUserId());
                adapter.removeMember(pendingMember);
            }
            loadingDialog.dismiss();
            pendingMember = null;
        }
    }

    @Override
    protected final void onLoadError(final Context context, final int requestId, final ApiException e) {
        // Each branch clears the busy flag of the failed request so the action can run again; the
        // last-update text falls back to the stored time instead of a refreshed one.
        if (requestId == refreshRequestId) {
            refreshing = false;
            final String lastUpadte = ImageUtils.getLastUpdateTime(context, lastUpdateKey);
            if (null != lastUpdateText) {
                lastUpdateText.setText(lastUpadte);
            }
            if (null != loadingView) {
                loadingView.hide();
            }
        } else if (requestId == loadMoreRequestId) {
           loadingMore = false;
           footerView.setVisibility(View.GONE); 
        } else if (requestId == pullRequestId) {
            final String lastUpadte = ImageUtils.getLastUpdateTime(context, lastUpdateKey);
            if (null != lastUpdateText) {
                lastUpdateText.setText(lastUpadte);
            }
            pulling = false;
            pullLayout.finishRefresh();
        } else if (removeRequestId == requestId) {
            loadingDialog.dismiss();
            pendingMember = null;
        }
        // The error text is shown for every failed request, including ids that match no branch
        // above.
        ToastUtil.showToast(getActivity(), e.toString());
    }
    
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Clicks do nothing in edit mode or when WinContext reports a repeated click; a logged-out
        // user goes to login first, and the clicked position travels through the intent to
        // onActivityResult.
        if (!adapter.isEditable() && !WinContext.getInstance().isClickRepeat()) {
            if (!WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("TAB_TAG", "CIRCLE");
                intent.putExtra("POSITION", position);
                startActivityForResult(intent,1);
            } else {
                openMemberDetail(position);
            }
        }
    }

    @Override
    public final void onScrollStateChanged(final int state, final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount, final boolean last) {
        // The next page loads only when scrolling has stopped at the end of the list, no page is
        // loading and more pages are expected.
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loadingMore && hasMore
                && (firstVisibleItem + visibleItemCount) >= totalItemCount && last) {
            int count = adapter.getCount();
        	footerView.setVisibility(View.VISIBLE);
        	// Selecting past the last item scrolls the newly shown footer into view.
        	memberListView.setSelection(adapter.getCount() + memberListView.getFooterViewsCount());
        	// With an empty adapter there is nothing to append to, so the first-page path with its
        	// loading view is used instead.
        	if (count > 0){
        	    loadMoreRequestId = circleService.getCircleMembers(circleId,pageIndex, this);
                loadingMore = true;        		
        	} else {
        	    requestMembers();
        	}
        }
    }

    @Override
    public final void onScrolled() {
    }

    @Override
    public final void onPullStateChanged(int state) {
        // State changes are ignored while a pull request is in flight, so repeated REFRESHING
        // states start only one request.
        if (!pulling) {
            // 3: pull prepared, 2: released, 4: refreshing
            if (state == PullLayout.STATE_ABOVE_LIMIT) {
                // Once the circle is known not to exist, pulling is switched off as soon as the
                // ABOVE_LIMIT state is reported.
                if (circleNotExist) {
                    pullLayout.setPullEnabled(false);
                }
                progressBar.setVisibility(View.GONE);
                loadingText.setText(R.string.list_hold_pull_text);
            } else if (state == PullLayout.STATE_OVER_LIMIT) {
                progressBar.setVisibility(View.GONE);
                loadingText.setText(R.string.list_hold_end_text);
            } else if(state == PullLayout.STATE_REFRESHING) {
                footerView.setVisibility(View.GONE);
            	
            	pageIndex = 1;
            	// The count query refreshes the no-data layout through the adapter override; its
            	// return value is not used.
            	adapter.getCount();
                // The answer goes to the pull branch of onDataLoaded, which replaces the list.
                pullRequestId = circleService.getCircleMembers(circleId,pageIndex, this);
                progressBar.setVisibility(View.VISIBLE);
                loadingText.setText(R.string.list_loading_text);
                pulling = true;
            }
        }
    }

    @Override
    public final void onGestureEnd() {
    }

    /**
     * Rejects -1, the default when no position came back from login, and positions at or past the
     * adapter's count, such as the footer row.
     */
    private void openMemberDetail(final int position) {
        if (!WinContext.getInstance().isClickRepeat()) {
            if (position != -1 && position < adapter.getCount()) {
                final Bundle bundle = new Bundle();
                final CircleMember member = adapter.getMember(position);
                bundle.putParcelable("author_object_arg", member);
                // User ids are compared as integers, so a non-numeric id makes Integer.valueOf
                // throw NumberFormatException; the user's own entry opens PersonalFeedsFragment,
                // any other opens UserFeedFragment.
                if (Integer.valueOf(member.getUserId()).intValue() == WinContext.getInstance().getLogicRegistry().getAccountManager().getUserIdAsInt()) {
                    startFragment(PersonalFeedsFragment.class,bundle, R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    startFragment(UserFeedFragment.class,bundle,R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        }
    }
    
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 and non-null data opens the member; any other
        // result leaves the screen as it is.
        if (resultCode == 1 && requestCode == 1 && data != null)
            openMemberDetail(data.getIntExtra("POSITION", -1));
    }

    @Override
    public final void setRefreshAnimating(boolean animating) {
        // catAnimation is set in createContent; before that, calls here do nothing.
        if (null != catAnimation) {
            if (animating) {
                catAnimation.start();
            } else {
                catAnimation.stop();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.public_page_title_left_imgbtn:
        	// Sends the circle id and, when member ids are known, their count and the joined ids;
        	// with no ids only TYPE and the circle id are put in the bundle.
        	Bundle bundle = new Bundle();
        	bundle.putByte("TYPE", (byte) 4);
        	int count = memberIds.size();
        	if(count > 0){
        		String ids = ImageUtils.joinIds(memberIds);
        		bundle.putInt("filter_friend_count", count);
        		bundle.putString("filter_friend_list", ids);
        	}
        	bundle.putString("circle_apply_circleid",circleId);
            startFragment(ApplyFriendsFragment.class,bundle, R.anim.push_right_in, R.anim.push_right_out);
            break;
        case R.id.public_page_title_right_imgbtn:
            // Entering edit mode swaps the edit icon for the confirm button and disables
            // pull-to-refresh, so the list cannot be replaced while members are being removed.
            titleLeftButton.setVisibility(View.GONE);
            titleRightImageButton.setVisibility(View.GONE);
            titleRightButton.setVisibility(View.VISIBLE);
            adapter.setEditable(true);
            pullLayout.setPullEnabled(false);
            break;
        case R.id.public_page_title_right_btn:
            // Leaving edit mode brings back the edit icon and pull-to-refresh.
            titleRightImageButton.setVisibility(View.VISIBLE);
            titleRightButton.setVisibility(View.GONE);
            adapter.setEditable(false);
            pullLayout.setPullEnabled(true);
            break;
        }
    }
    
    /**
     * Marks the circle as missing: hasMore false stops load-more, circleNotExist keeps pull off in
     * onPullStateChanged, and the edit icon is disabled.
     */
    private void showCircleNotExist() {
        hasMore = false;
        circleNotExist = true;
        errorPrompt.setText(R.string.circle_is_not_exist);
        pullLayout.setPullEnabled(false);
        titleRightImageButton.setEnabled(false);
    }
}
