/*
 * Shows the user's own circles and recommended circles as two sections of a pinned-header list
 * with pull-to-refresh, keeping both lists in fragment fields that outlive the view. A load sets
 * two in-flight flags and asks CircleLogic to refresh, and onEvent clears the matching flag as
 * each section's result or error arrives, sorts the list and passes it to refreshLists.
 * refreshLists merges results into the fields and builds or updates the adapter in work posted to
 * the fragment's handler. Join, create, leave and dissolve events patch the in-memory lists
 * locally, and an account event drops them. onShow schedules run, which starts a pull refresh
 * after a delay that grows with how far the list was scrolled.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Debug;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.CircleAdapter;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.logic.AccountManager;
import cn.com.prinofen.win.logic.CircleLogic;
import cn.com.prinofen.win.models.Circle;
import cn.com.prinofen.win.models.CircleList;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.widget.PinnedHeaderListView;
import com.renrelor.widget.PullLayout;

import java.util.Collections;
import java.util.Iterator;

public final class CircleFragment extends PopupFragment2 implements View.OnClickListener,
        AdapterView.OnItemClickListener, CircleAdapter.CircleActionListener, com.renrelor.event.EventListener, PullLayout.OnPullListener,
        Runnable {


    private final String TAG = "CircleFragment";
    private Button leftButton;
    private Button rightButton;
    private ImageButton leftImageButton;
    private ImageButton rightImageButton;
    private CircleAdapter adapter;
    private PinnedHeaderListView listView;
    private TextView titleText;
    private LoadDataView loadingView;
    private PullLayout pullLayout;
    private ProgressBar progressBar;
    private TextView loadingText;
    // empty display
    private View emptyView;
    private LinearLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyText;

    /**
     * Bitmap cache handed to every CircleAdapter built in refreshLists; it is created in onCreate
     * with a size taken from the native heap.
     */
    private com.renrelor.model.ResourceBitmapCache2 model;
    
    /**
     * Both lists stay null until the first result or refreshLists merge; after that mergeLists
     * refills the same instances, so the adapter keeps pointing at live data, and an account reset
     * sets them back to null.
     */
    private CircleList<Circle> mineList;
    private CircleList<Circle> recommendList;
    private LoadingDialog loadingDialog;
    private CircleLogic circleManager;
    /**
     * loadingMine and loadingRecommend are set together by startLoading and cleared one by one
     * when onEvent sees group 0 or group 2 finish, so isLoadingCircles stays true until both
     * sections are done.
     */
    private boolean loadingMine;
    private boolean loadingRecommend;
    TextView lastUpdateText;
    private AnimationDrawable  catAnimation;
    private boolean needsRefresh;
    private String lastErrorMessage;

    public static CircleFragment newInstance() {
        return new CircleFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 取本地堆已分配大小的十分之一 和 bufferSize 中较小的一个
        long totalHeap = Debug.getNativeHeapAllocatedSize();
        // Uses the smaller of a tenth of the native heap and the configured buffer size, e.g.
        // 20,000,000 allocated bytes gives 2,000,000, which is used if the constant is larger.
        int bufferSize = ((int) (totalHeap / 10L) > AppConstants.UrlTemplates.bufferSize) ? AppConstants.UrlTemplates.bufferSize
                : (int) (totalHeap / 10L);

        model = new com.renrelor.model.ResourceBitmapCache2(bufferSize, WinContext.getInstance().getImageLoader());

        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy rather than onDestroyView, so account resets
        // still reach the fragment while it has no view.
        WinContext.getInstance().getLogicRegistry().getAccountManager().addListener(this);
    }

    @Override
    public final View createContent(LayoutInflater inflater, ViewGroup root) {
        // Fetched on every view creation because onDestroyView nulls circleManager.
        circleManager = WinContext.getInstance().getLogicRegistry().getCircleLogic();
        return inflater.inflate(R.layout.fragment_circle, null);
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {


        // Assumes the cat ImageView's background is an AnimationDrawable; setRefreshAnimating
        // starts and stops it.
        catAnimation = (AnimationDrawable)((ImageView)(v.findViewById(R.id.pull_to_refresh_cat))).getBackground();
        
        listView = (PinnedHeaderListView) v.findViewById(android.R.id.list);
        emptyLayout = (LinearLayout) v.findViewById(R.id.list_empty_view);
        emptyIcon = (ImageView) v.findViewById(R.id.empty_icon);
        emptyText = (TextView) v.findViewById(R.id.empty_text);
        loadingView = (LoadDataView) v.findViewById(R.id.loading_view);
        leftButton = (Button) v.findViewById(R.id.public_page_title_left_btn);
        rightButton = (Button) v.findViewById(R.id.public_page_title_right_btn);
        leftImageButton = (ImageButton) v.findViewById(R.id.public_page_title_left_imgbtn);
        rightImageButton = (ImageButton) v.findViewById(R.id.public_page_title_right_imgbtn);
        rightImageButton.setVisibility(View.VISIBLE);
        rightImageButton.setImageResource(R.drawable.btn_circle_create);
        titleText = (TextView) v.findViewById(R.id.public_page_title_title);
        emptyView = v.findViewById(R.id.empty_view);
        pullLayout = (PullLayout) v.findViewById(R.id.friend_feed_listview_pulllayout);
        progressBar = (ProgressBar) v.findViewById(android.R.id.progress);
        loadingText = (TextView) v.findViewById(android.R.id.text1);
        lastUpdateText = (TextView) v.findViewById(R.id.last_update_time);
        
        listView.setFastScrollEnabled(false);

        rightImageButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        pullLayout.addPullListener(this);
        circleManager.addListener(this);

        setEmptyView(View.GONE, null);

        titleText.setText(R.string.circle_tab_title);

        Log.v(TAG, "onViewCreated === mRecommendList = " + recommendList + " -- mMineList = "
                + mineList);
        // With no data yet, a load starts only if none is in flight, and the full loading view is
        // shown in both cases.
        if (mineList == null && recommendList == null) {
            if (!isLoadingCircles()) {
                circleManager.setLoading(false);
                startLoading();
            }
            else if (circleManager.isLoading()) {
                circleManager.setLoading(false);
            }
            loadingView.showLoading();
        } else {
            // With data kept from an earlier view, an in-flight load only needs the inline
            // progress row; otherwise a new load starts if CircleLogic still reports loading.
            if (isLoadingCircles()) {
                circleManager.setLoading(false);

                showLoading();
            } else if (circleManager.isLoading()) {
                circleManager.setLoading(false);
                startLoading();
            }
            lastUpdateText.setText(ImageUtils.getLastUpdateTime(getActivity(), "sp_friend_update"));
            
            // The recreated ListView has no adapter, so the surviving one is attached before
            // refreshLists updates it.
            if (adapter != null) {
                listView.setAdapter(adapter);
            }
            refreshLists(mineList, recommendList);
        }
        super.onViewCreated(v, savedInstanceState);
    }

    /**
     * Returns false and does nothing when the fragment is detached; otherwise it applies the
     * change on the UI thread, so it can be called from any thread.
     */
    private boolean setEmptyView(final int visibility, final String text) {
        boolean res = false;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    emptyLayout.setVisibility(visibility);
                    emptyText.setText(text);
                }
            });
            res = true;
        }
        return res;
    }

    /**
     * Both flags are set before refreshCircles so a notification arriving during the call cannot
     * see an idle state.
     */
    private void startLoading() {
        loadingMine = true;
        loadingRecommend = true;
        circleManager.refreshCircles();
    }

    private boolean isLoadingCircles() {
        return loadingMine || loadingRecommend;
    }

    @Override
    protected final void onDataLoaded(int requestId, com.renrelor.model.ModelItem data) {

    }

    @Override
    protected final void onLoadError(Context context, int requestId, com.renrelor.exception.ApiException exception) {

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // circleManager is nulled after unregistering; createContent fetches it again for the next
        // view.
        pullLayout.removePullListener(this);
        if (circleManager != null) {
            circleManager.removeListener(this);
            circleManager = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        WinContext.getInstance().getLogicRegistry().getAccountManager().removeListener(this);
        if (adapter != null) {
            adapter.unregisterObserver();
        }
    }

    @Override
    public final void onPullStateChanged(int newState) {

        // While a load is in flight, a pull past the limit is finished at once so a second refresh
        // is not started.
        if(this.isLoadingCircles()) {
            if (newState == PullLayout.STATE_ABOVE_LIMIT) {
                pullLayout.finishRefresh();
            }
            return;
        }
        if (newState == PullLayout.STATE_ABOVE_LIMIT) {
            // Set View States
            progressBar.setVisibility(View.GONE);
            loadingText.setText(R.string.list_hold_pull_text);
        } else if (newState == PullLayout.STATE_OVER_LIMIT) {
            progressBar.setVisibility(View.GONE);
            loadingText.setText(R.string.list_hold_end_text);
        } else if (newState == PullLayout.STATE_REFRESHING) {
            // An empty list collapses the pull header and shows the full loading view instead; a
            // non-empty one keeps the header with the inline progress.
            startLoading();
            if (adapter.getCount() == 0) {
                pullLayout.finishRefresh();
                if (loadingView != null) {
                    loadingView.showLoading();
                }
            } else {
                showLoading();
            }
        }

    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores repeated taps; only rows whose tag is an ItemHolder with a circle open the
        // detail page, and request code 2 is handled in onResult.
        if(!WinContext.getInstance().isClickRepeat()) {
        Object obj = view.getTag();

        if (obj != null && obj instanceof CircleAdapter.ItemHolder) {
            Circle circle = ((cn.com.prinofen.win.adapter.CircleAdapter.ItemHolder) obj).circle;

            if (circle != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("circledetailfragment_circle", circle);
                startFragmentForResult(CircleDetailFragment.class, bundle, 2, R.anim.push_right_in, R.anim.push_right_out);

            }
            }
        }
    }

    @Override
    public final void onEvent(com.renrelor.event.EventSource source, byte group, byte state, Object data) {
        Log.v(TAG, "onNotify == status == " + state + " -- statusType = " + group
                + " -- mIsLoadingMine = " + loadingMine + " -- mIsLoadingRecommend = "
                + loadingRecommend);
        // From CircleLogic, groups 0 and 2 carry the loads that clear loadingMine and
        // loadingRecommend; states 4 and 5 carry a CircleList and states 6 and 7 an ApiException.
        if (source instanceof CircleLogic) {
            if ((group == 0 || group == 2)
                    && (state == 4 || state == 5 || state == 6 || state == 7)) {

                if (group == 0) {
                    loadingMine = false;

                } else if (group == 2) {
                    loadingRecommend = false;
                }
                if (state == 4 || state == 5) {
                    if (data instanceof CircleList<?>) {
                        CircleList<Circle> list = (CircleList<Circle>) data;
                        // The list's own kind picks the section, not the event group, so a kind-1
                        // list always fills the recommended section.
                        switch (list.getKind()) {
                            case 1: // recommend
                                Collections.sort(list);
                                refreshLists(mineList, list);
                                break;
                            case 2: // mine
                                Collections.sort(list);
                                refreshLists(list, recommendList);
                                break;
                            default:
                                break;
                        }
                    }
                } else if (state == 6 || state == 7) {
                    // error handling
                    if (data instanceof com.renrelor.exception.ApiException) {
                        // The error text goes to the fragment's handler as message 1001.
                        getHandler().obtainMessage(1001, ((com.renrelor.exception.ApiException) data).toString())
                                .sendToTarget();
                        lastErrorMessage = ((com.renrelor.exception.ApiException) data).toString();
                    }
                    // An error re-renders only once both loads have ended, so the lists already
                    // held are shown again.
                    if (!isLoadingCircles()) {
                        refreshLists(mineList, recommendList);
                    }
                }

                // The last-update label is refreshed after every finished or failed section.
                lastUpdateText.post(new LastUpdateTask(CircleFragment.this));
                // The pull UI is reset only after both flags clear: if "mine" arrives first,
                // loadingRecommend is still true and the header keeps refreshing until the
                // recommended result arrives.
                if (!isLoadingCircles()) {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (pullLayout != null) {
                                pullLayout.finishRefresh();
                            }
                            loadingView.hide();
                            progressBar.setVisibility(View.GONE);
                            loadingText.setText(R.string.list_hold_pull_text);
                        }
                    });
                }
            } else if (group == 4 && state == 2) {
                // Group 4 state 2 is the outcome of the join started from onCircleApply; both
                // outcomes close the loading dialog.
                needsRefresh = false;
                dismissDialog();
                
                // Assumes data is a Circle here; any other type throws ClassCastException.
                Circle circle = (Circle)data;
                
                // The recommended entry is marked joined and cloned with kind 2, so the copy in my
                // circles is a separate object from the one in the recommended list; if no
                // recommended entry matches, the event's circle is cloned instead.
                if (circle.isMember()) {
                    Circle recommended = markCircleJoined(circle.getTeamId(), circle.getTeamMemberCount());
                    circle = recommended != null ? recommended : circle;
                    circle = circle.clone();
                    circle.setKind(2);
                    addToMyCircles(circle);
                }
            } else if (group == 4 && state == 3) {
                needsRefresh = false;
                dismissDialog();
            } else if (group == 6) {
                switch (state) {
                    case 2:
                        // Rows are redrawn only when the event carries Boolean true.
                        if (data instanceof Boolean && (Boolean) data) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                        break;
                }
                
            } else if (group == 14) {
               // Group 14 state 2 adds a circle to my circles, as when one is created.
               if (state == 2 && data != null && data instanceof Circle) {
                   addToMyCircles((Circle) data);
               }
            } else if (group == 8 || group == 10) {
                // Groups 8 and 10 carry a circle id as data; group 8 also removes the circle from
                // the recommended list, while group 10 keeps it there as a non-member entry.
                if (state == 2 && data != null) {
                    final String circleId = data.toString();
                    final boolean dissolved = group == 8;
                    // Posted to the handler so the lists change in the same queue as the work
                    // posted by refreshLists.
                    getHandler().post(new Runnable() {
                        public void run() {
                            removeCircle(circleId, dissolved);
                            refreshLists(mineList, recommendList);
                        }
                    });
                }
            }
        }
        // Accounts Changes
        else if (source instanceof AccountManager) {
            // Account group 6 state 2 drops both lists and flags on the UI thread; with the lists
            // null, the next onViewCreated starts a fresh load and addToMyCircles ignores
            // additions.
            if (group == 6) {
                switch (state) {
                    case 2:
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                loadingMine = false;
                                loadingRecommend = false;
                                if (adapter != null) {
                                    adapter.clearSections();
                                    adapter.notifyDataSetChanged();
                                }
                                if (mineList != null) {
                                    mineList.clear();
                                    mineList = null;
                                }
                                if (recommendList != null) {
                                    recommendList.clear();
                                    recommendList = null;
                                }
                                dismissDialog();
                            }
                        });
                        break;
                }
            }
        }
    }

    @Override
    public final void setRefreshAnimating(boolean isStart) {
        if (catAnimation != null) {
            if (isStart) {
                catAnimation.start();
            } else {
                catAnimation.stop();
            }
        }
    }

    @Override
    public final void onHeaderAction() {
        // The not-found text shows when there is no adapter or it has no rows.
        if (adapter == null || adapter.isEmpty()) {
            setEmptyView(View.VISIBLE, getActivity().getResources().getString(R.string.search_friend_not_find));
        } else {
            setEmptyView(View.GONE, null);
        }
    }

    @Override
    protected final void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
    }

    /** Adds a joined or created circle to my circles on the main thread, unless the lists were reset. */
    private void addToMyCircles(final Circle circle) {
        // Posting keeps this addition in order with pending refreshLists work.
        getHandler().post(new Runnable() {
            public void run() {
                if (mineList != null) {
                    mineList.add(circle);
                    Collections.sort(mineList);
                    refreshLists(mineList, recommendList);
                }
            }
        });
    }

    /**
     * All work is posted to the handler; the arguments are merged into the fields there, the first
     * call builds the adapter and later calls swap its data.
     */
    private void refreshLists(final CircleList<Circle> myCircles, final CircleList<Circle> recommendCircles) {
        if (adapter == null) {
            getHandler().post(new Runnable() {
                public void run() {
                    mineList = mergeLists(mineList, myCircles);
                    recommendList = mergeLists(recommendList, recommendCircles);
                    // onCircleApply shows the loading dialog and asks CircleLogic to join; the
                    // outcome comes back to onEvent as group 4, state 2 or 3.
                    adapter = new CircleAdapter(getActivity(), mineList, recommendList, model) {
                        @Override
                        public void showMoreCircles() {
                            Bundle args = new Bundle();
                            args.putSerializable("circle_recommend_list", recommendList);
                            startFragment(CircleRecommendFragment.class, args,  R.anim.push_right_in, R.anim.push_right_out);
                        }

                        @Override
                        public void onCircleApply(Circle circle) {
                            needsRefresh = true;
                            if (loadingDialog == null) {
                                loadingDialog = new LoadingDialog(getActivity());
                            }
                            loadingDialog.show();
                            circleManager.joinCircle(circle);
                        }

                        @Override
                        public boolean toggleExpanded(boolean isRecommendList) {
                            boolean isExpanded = false;
                            if (isRecommendList) {
                                if (loadingDialog != null ) {
                                    isExpanded = loadingDialog.isShowing();
                                }
                            } else {
                                isExpanded = CircleFragment.isClickRepeat();
                            }
                            return isExpanded;
                        }
                    };
                    // The adapter's observer is unregistered in onDestroy.
                    adapter.setOnCircleActionListener(CircleFragment.this);
                    adapter.registerObserver();
                    listView.setAdapter(adapter);
                }
            });
        } else {
            getHandler().post(new Runnable() {
                public void run() {
                    mineList = mergeLists(mineList, myCircles);
                    recommendList = mergeLists(recommendList, recommendCircles);
                    adapter.clearSections();
                    adapter.setAdapterData(mineList, recommendList);
                    // A recreated ListView has no adapter yet, so it is attached instead of
                    // notified.
                    if (listView.getAdapter() == null) {
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * If modified is null or the same object, old is kept (created empty if null); if old is null,
     * modified is adopted; otherwise old is cleared and refilled, e.g. old [A, B] and modified [C]
     * leaves the same old object holding [C].
     */
    private static CircleList<Circle> mergeLists(CircleList<Circle> old,
                                                 CircleList<Circle> modified) {
        if (modified == null || old == modified) {
            if (old == null) {
                old = new CircleList<Circle>();
            }
        } else if (old == null) {
            old = modified;
        } else {
            old.clear();
            old.addAll(modified);
        }
        return old;
    }

    @Override
    public final void onResult(Object result, int requestCode) {
        // Request 2 comes back from the detail page; request 1234 comes from the create page,
        // whose result string is the new circle id passed to ApplyFriendsFragment with the user's
        // id as a filter.
        if (requestCode == 2) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1234
                && result != null) {
            Bundle args = new Bundle();
            args.putByte("TYPE", (byte) 4);
            args.putString("filter_friend_list", WinContext.getInstance()
                    .getLogicRegistry().getAccountManager().getUserId());
            args.putString("circle_apply_circleid", result.toString());

            startFragment(ApplyFriendsFragment.class, args,
                    R.anim.push_right_in, R.anim.push_right_out);
        }
        super.onResult(result, requestCode);
    }

    @Override
    public final void onClick(View v) {
        if(!WinContext.getInstance().isClickRepeat()) {
        // The create button opens the create page with request code 1234, which onResult handles.
        if (v == rightImageButton) {
            startFragmentForResult(CircleCreateFragment.class, null, 1234,
                    R.anim.push_right_in, R.anim.push_right_out);
            }
        }
    }

    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each loop removes through the list and then breaks at once, so the iterator is never
     * advanced after the change and no ConcurrentModificationException can occur.
     */
    private void removeCircle(String circleId, boolean needsRemoveFromRecommend) {
        // Remove from member list
        CircleList<Circle> list = mineList;
        if (list != null) {
            Iterator<Circle> iterator = list.iterator();
            while (iterator.hasNext()) {
                Circle circle = iterator.next();
                if (circleId.equals(circle.getTeamId())) {
                    list.remove(circle);
                    break;
                }
            }
        }
        
        // Remove from recommended
        list = recommendList;
        if (list != null) {
            Iterator<Circle> iterator = list.iterator();
            while (iterator.hasNext()) {
                Circle circle = iterator.next();
                if (circleId.equals(circle.getTeamId())) {
                    if (needsRemoveFromRecommend) {
                        list.remove(circle);
                    } else {
                        // Leaving keeps the recommended entry but marks it non-member and lowers
                        // the count, e.g. 5 becomes 4, then re-sorts.
                        circle.setIsMember(0);
                        circle.setTeamMemberCount(circle.getTeamMemberCount() - 1);
                        Collections.sort(list);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns the updated recommended entry, or null when the list is null or has no entry with
     * that id.
     */
    private Circle markCircleJoined(String circleId, int currentCount) {
        CircleList<Circle> circles = recommendList;
        if (circles != null) {
            Iterator<Circle> iterator = circles.iterator();
            while (iterator.hasNext()) {
                Circle circle = iterator.next();
                if (circleId.equals(circle.getTeamId())) {
                    circle.setIsMember(1);
                    // The count is raised by one only when the event's count differs, e.g. local
                    // 10 and event 11 gives 11, while local 10 and event 10 stays 10.
                    if (currentCount != circle.getTeamMemberCount()) {
                        circle.setTeamMemberCount(circle.getTeamMemberCount() + 1);
                    }
                    Collections.sort(circles);
                    return circle;
                }
            }
        }
        return null;
    }
    
    /**
     * Inline progress under the pull header, used when rows are already shown.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.list_loading_text);
    }

    @Override
    public final void onShow() {
        // The delay before the auto refresh grows with the scroll position: first visible row 0
        // gives 100 ms, 4 gives 300 ms, 12 gives 500 ms, and beyond 20, or an empty list, 1000 ms.
        int delay = 1000;
        if (listView != null && listView.getAdapter() != null
                && listView.getAdapter().getCount() > 0) {
            listView.scrollTo(0, 0);
            listView.setSelection(0);
            int firstVisible = listView.getFirstVisiblePosition();
            // The fragment itself is the posted Runnable, so this cancels a refresh still pending
            // from an earlier onShow.
            getHandler().removeCallbacks(this);
            if (firstVisible == 0) {
                delay = 100;
            } else if (firstVisible <= 2) {
                delay = 200;
            } else if (firstVisible <= 5) {
                delay = 300;
            } else if (firstVisible <= 8) {
                delay = 400;
            } else if (firstVisible <= 15) {
                delay = 500;
            } else if (firstVisible <= 20) {
                delay = 700;
            }
        }
        getHandler().postDelayed(this, delay);
    }

    @Override
    public final void run() {
        if (pullLayout != null) {
            pullLayout.startRefresh();
        }
    }

}
