/*
 * Shows the user's friends as an indexed list with a search filter, letter jump buttons and
 * pull-to-refresh. The list type from the arguments chooses the title, whether the recommend entry
 * shows, whether rows are checkable, and what a row click does. Loading starts in onViewCreated
 * with LoadFriendsTask, which reads cached friends in the background. If the first read is empty,
 * beginLoadingMore asks FriendLoader for the server list, and its onEvent runs a second cache read
 * that does not retry. The fields friendList, adapter, isLoadingMore, searchFailed, pendingMessage
 * and isDestroyed are shared across these callbacks and outlive a destroyed view. An
 * AccountManager event empties the cached list.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.FriendListAdapter;
import cn.com.prinofen.win.adapter.FriendSelectAdapter;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.app.AppConstants.UrlTemplates;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.SearchHeaderView;
import cn.com.prinofen.win.logic.AccountManager;
import cn.com.prinofen.win.logic.FriendLoader;
import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.event.EventListener;
import com.renrelor.event.EventSource;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.widget.PinnedHeaderListView;
import com.renrelor.widget.PullLayout;
import com.renrelor.widget.SwitchGroup;
import com.renrelor.widget.SwitchItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance handles text changes, clicks, row clicks, filter results, loader and account
 * events, pull states and letter switches.
 */
public class FriendSearchFragment extends PopupFragment2 implements TextWatcher,
        View.OnClickListener, AdapterView.OnItemClickListener, FriendListAdapter.FilterResultListener,
        EventListener, PullLayout.OnPullListener, SwitchGroup.OnSwitchClickListener {
    private PinnedHeaderListView listView;
    private View recommendEntryView;
    private SearchHeaderView searchHeaderView;
    private EditText searchEdit;
    private SwitchGroup switchGroup;
    protected FriendListAdapter adapter;
    private List<Friend> friendList;
    protected Button leftTitleButton;
    protected Button rightTitleButton;
    private TextView titleView;
    private LoadDataView loadingView;
    private LoadFriendsTask loadTask;
    private PullLayout pullLayout;
    private ProgressBar progressBar;
    private TextView pullText;
    private AnimationDrawable loadingAnimation;
    private TextView updateTimeView;
    /**
     * True from beginLoadingMore until a LoadFriendsTask finishes; while true, pull gestures do
     * not start another request.
     */
    private boolean isLoadingMore = false;
    /**
     * Set by a FriendLoader state 2 event and cleared by state 3. While true, pendingMessage is
     * not shown and the generic empty text is used.
     */
    private boolean searchFailed = false;
    /**
     * Error text from a state 3 event, shown once in the empty layout the next time the list turns
     * out empty, then cleared.
     */
    private String pendingMessage;
    private ResourceBitmapCache2 friendModel;
    /**
     * 0 is search mode, 1 returns the clicked friend to the calling activity, and 4 is the
     * checkable apply mode; other values get the at-friend title.
     */
    private byte listType;
    private LinearLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyText;
    /**
     * Set in onDestroyView and reset in onViewCreated, so work that finishes after the view is
     * gone skips touching it.
     */
    private boolean isDestroyed;
    private boolean isApply;
    /**
     * Read from the argument "filter_friend_count"; it is 0 when the key is absent.
     */
    protected int filterCount;
    /**
     * A non-empty value makes LoadFriendsTask ask the DAO for friends excluding these ids instead
     * of reading the loader's cache.
     */
    private String filterFriendIds;
    protected String circleId;

    /**
     * Only "TYPE" is set here; the filter and circle keys read in onCreate are null or 0 unless a
     * caller's bundle supplies them.
     */
    public static FriendSearchFragment newInstance(byte listType) {
        FriendSearchFragment fragment = new FriendSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putByte("TYPE", listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        long vmSize = Debug.getNativeHeapAllocatedSize();
        // Same sizing as elsewhere: a tenth of the allocated native heap, capped at
        // UrlTemplates.bufferSize.
        int maxCount = (int) (vmSize / 10) > UrlTemplates.bufferSize ? UrlTemplates.bufferSize : (int) (vmSize / 10);
        friendModel = new ResourceBitmapCache2(maxCount, WinContext.getInstance().getImageLoader());

        Bundle bundle = getArguments();
        if (bundle != null) {
            listType = bundle.getByte("TYPE");
            filterFriendIds = bundle.getString("filter_friend_list");
            filterCount = bundle.getInt("filter_friend_count");
            circleId = bundle.getString("circle_apply_circleid");

        } else {
            listType = 0;
        }
        // Apply mode is derived once here and decides the adapter class and the row-click
        // behaviour.
        isApply = listType == 4;
        
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View createContent(LayoutInflater inflater, ViewGroup container) {
        // The account listener is added for every list type and removed in onDestroyView.
        WinContext.getInstance().getLogicRegistry().getAccountManager().addListener(this);
        View view = inflater.inflate(R.layout.fragment_friend_search, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The fragment can outlive its view, so this flag is cleared each time a view is built.
        isDestroyed = false;

        ImageView catView = (ImageView) view.findViewById(R.id.pull_to_refresh_cat);
        loadingAnimation = (AnimationDrawable) catView.getBackground();

        listView = (PinnedHeaderListView) view.findViewById(android.R.id.list);

        emptyLayout = (LinearLayout) view.findViewById(R.id.list_empty_view);
        emptyIcon = (ImageView) view.findViewById(R.id.empty_icon);
        emptyText = (TextView) view.findViewById(R.id.empty_text);

        loadingView = (LoadDataView) view.findViewById(R.id.loading_view);

        leftTitleButton = (Button) view.findViewById(R.id.public_page_title_left_btn);
        rightTitleButton = (Button) view.findViewById(R.id.public_page_title_right_btn);
        titleView = (TextView) view.findViewById(R.id.public_page_title_title);
        switchGroup = (SwitchGroup) view.findViewById(android.R.id.message);

        pullLayout = (PullLayout) view.findViewById(R.id.friend_feed_listview_pulllayout);
        progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
        pullText = (TextView) view.findViewById(android.R.id.text1);
        updateTimeView = (TextView) view.findViewById(R.id.last_update_time);

        searchHeaderView = new SearchHeaderView(getActivity());
        searchEdit = searchHeaderView.getSearchEdit();
        recommendEntryView = searchHeaderView.getAddButton();
        searchHeaderView.setAddIcon(R.drawable.friend_search_add);
        searchHeaderView.setAddText(R.string.search_friend_add);
        // The search header is added before any adapter is set on the list.
        listView.addHeaderView(searchHeaderView);
        View indexView = LayoutInflater.from(getActivity()).inflate(R.layout.item_friend_index, listView, false);
        listView.setPinnedView(indexView);
        listView.setFastScrollEnabled(false);

        listView.setOnItemClickListener(this);
        switchGroup.setOnSwitchClickListener(this);

        searchEdit.addTextChangedListener(this);
        recommendEntryView.setOnClickListener(this);

        pullLayout.addPullListener(this);

        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        // The empty layout starts hidden and is only shown by showFriendList or onFilterPublished.
        setEmptyState(View.GONE, null);
        
        if (listType == 0) {
            titleView.setText(R.string.search_friend_title);
            recommendEntryView.setVisibility(View.VISIBLE);
        } else if (listType == 4) {
            titleView.setText(R.string.apply_friends_title);
            recommendEntryView.setVisibility(View.GONE);
        } else {
            titleView.setText(R.string.at_friend);
            recommendEntryView.setVisibility(View.GONE);
        }

        // A list kept from an earlier view is shown again without reloading.
        if (friendList != null) {
            showFriendList();
        } else {
            startLoad(true);
            loadingView.showLoading();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Posts the change to the UI thread, and returns false without doing anything when the
     * fragment has no activity.
     */
    private boolean setEmptyState(final int visibility, final String message) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    emptyLayout.setVisibility(visibility);
                    emptyText.setText(message);
                }
            });
            return true;
        }
        return false;
    }


    private void beginLoadingMore() {
        isLoadingMore = true;
        // The listener is added before the load call so a result delivered straight away is not
        // missed; onEvent removes it again. The server's list comes as group 0, which onEvent
        // reads (the cache-first refreshFriends answers a filled cache as group 2).
        WinContext.getInstance().getLogicRegistry().getFriendLoader().addListener(this);
        WinContext.getInstance().getLogicRegistry().getFriendLoader().requestFriends();
    }

    /**
     * Each call replaces loadTask, so onDestroyView can only cancel the most recent task.
     */
    private void startLoad(boolean isFirst) {
        loadTask = new LoadFriendsTask(isFirst);
        loadTask.execute();
    }

    /**
     * A true isLocal shows the stored time from ImageUtils.getLastUpdateTime; a false one calls
     * refreshLastUpdateTime. Both use the "sp_friend_update" key, and the work is posted to the
     * view's queue.
     */
    private void updateUpdateTime(final boolean isLocal) {
        updateTimeView.post(new Runnable() {
            public void run() {
                Context context = getActivity();
                // 默认赋空字符串
                String time = "";
                if (isLocal) {
                    time = ImageUtils.getLastUpdateTime(context, "sp_friend_update");
                } else {
                    time = ImageUtils.refreshLastUpdateTime(context, "sp_friend_update");
                }
                updateTimeView.setText(time);
            }
        });
    }

    /**
     * Resets the empty layout and pull header, then binds friendList to the adapter and chooses
     * the empty message.
     */
    private void showFriendList() {
        setEmptyState(View.GONE, null);
        pullLayout.finishRefresh();
        progressBar.setVisibility(View.GONE);
        pullText.setText(R.string.list_hold_pull_text);

        if (friendList != null) {
            // The adapter is created once per view. Later lists go through clearSections and
            // setFriends so the section index is rebuilt.
            if (adapter == null) {
                
                // FriendSelectAdapter is stored in the FriendListAdapter field, so the rest of the
                // code treats both alike.
                if(isApply) {
                    adapter = new FriendSelectAdapter(getActivity(), friendList, friendModel);
                } else {
                    adapter = new FriendListAdapter(getActivity(), friendList, friendModel);
                }
                
                adapter.setFilterListener(this);
                adapter.registerObserver();
                listView.setAdapter(adapter);
            } else {
                adapter.clearSections();
                adapter.setFriends(friendList);
            }

            updateUpdateTime(false);
            adapter.notifyDataSetChanged();
            loadingView.hide();
            if (searchEdit != null) {
                // Clearing the search text after 100 ms fires onTextChanged with an empty string,
                // which resets any active filter on the new data.
                searchEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchEdit.setText("");
                    }
                }, 100);
            }
            // For example, a state 3 event stores the error text and starts a cache read that
            // returns nothing. searchFailed is false, so that text is shown once and
            // pendingMessage goes back to null.
            if (friendList.size() == 0) {
                if (!searchFailed && pendingMessage != null) {
                    setEmptyState(View.VISIBLE, pendingMessage);
                    pendingMessage = null;
                } else {
                    setEmptyState(View.VISIBLE, getActivity().getResources().getString(R.string.search_friend_empty));
                }
            }
        } else {
            if (!searchFailed && pendingMessage != null) {
                setEmptyState(View.VISIBLE, pendingMessage);
                pendingMessage = null;
            } else {
                setEmptyState(View.VISIBLE, getActivity().getResources().getString(R.string.search_friend_empty));
            }
        }

    }

    @Override
    protected void onDataLoaded(int requestId, ModelItem item) {

    }

    @Override
    protected void onLoadError(Context context, int requestId, ApiException exception) {

    }

    @Override
    public void onClick(View v) {
        if (WinContext.getInstance().isClickRepeat()) {
            return;
        }

        if (v.equals(recommendEntryView)) {
            startFragment(FriendRecommendFragment.class, null, R.anim.fragment_slide_bottom_enter, R.anim.fragment_slide_bottom_exit);
        } else if (v instanceof SwitchItemView) {
            // The letter on the switch is matched against the adapter's section titles.
            CharSequence key = ((SwitchItemView) v).getText();
            if (adapter == null || adapter.getSectionIndexer() == null) {
                return;
            }
            Object[] sections = adapter.getSectionIndexer().getSections();
            for (int i = 0, length = sections.length; i < length; ++i) {
                if (key.equals(sections[i])) {
                    int letterPosition = adapter.getPositionForSection(i);
                    // The header count is added because list positions include the search header.
                    // Section row 12 with one header selects position 13.
                    listView.setSelection(letterPosition + listView.getHeaderViewsCount());
                    break;
                }
            }
            return;
        }

    }

    @Override
    public void onDestroyView() {
        // Undoes the listeners added in onViewCreated and createContent before the view goes away.
        pullLayout.removePullListener(this);
        WinContext.getInstance().getLogicRegistry().getAccountManager().removeListener(this);
        // loadTask is set only by startLoad, so this assumes at least one load has started.
        if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        if (adapter != null) {
            adapter.unregisterObserver();
            // The adapter is dropped, so the next onViewCreated creates a fresh one for the kept
            // friendList.
            adapter.releaseViews();
            adapter = null;
        }

        isDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public final void onPullStateChanged(int state) {
        // While a request is running, pulling past the limit closes the header at once instead of
        // starting another load.
        if (isLoadingMore) {
            if (state == PullLayout.STATE_ABOVE_LIMIT) {
                pullLayout.finishRefresh();
            }
        } else if (state == PullLayout.STATE_ABOVE_LIMIT) {
            progressBar.setVisibility(View.GONE);
            pullText.setText(R.string.list_hold_pull_text);
        } else if (state == PullLayout.STATE_OVER_LIMIT) {
            progressBar.setVisibility(View.GONE);
            pullText.setText(R.string.list_hold_end_text);
        } else if (state == PullLayout.STATE_REFRESHING) {
            beginLoadingMore();
            // With no rows to show, the pull header closes and the full-screen loading view takes
            // over until the result arrives.
            if (adapter == null || adapter.getCount() == 0) {
                pullLayout.finishRefresh();
                if (loadingView != null) {
                    loadingView.showLoading();
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);
                pullText.setText(R.string.list_loading_text);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are recognised by their FriendItemHolder tag; header rows and other rows without it
        // are ignored.
        Object obj = view.getTag();
        if (obj != null && obj instanceof FriendListAdapter.FriendItemHolder) {
            FriendListAdapter.FriendItemHolder holder = (FriendListAdapter.FriendItemHolder) obj;
            if(isApply) {
                // In apply mode a row click toggles that row's check box instead of opening
                // anything.
                adapter.onItemChecked(holder.position, holder.checkBox);
            } else {
                Friend friend = holder.friend;
                if (friend != null) {
                    // 隐藏软键盘
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(searchEdit.getApplicationWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    Bundle data = new Bundle();
                    // Type 0 opens the friend's feed with the id as a string under "userid". Type
                    // 1 returns the friend to the calling activity under "FRIEND" and finishes it.
                    // Other types do nothing.
                    if (listType == 0) {
                        data.putString("userid", String.valueOf(friend.getUserIdInt()));
                        startFragment(UserFeedFragment.class, data, R.anim.fragment_slide_popup_enter, R.anim.fragment_slide_popup_exit);
                    } else if (listType == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("FRIEND", friend);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (adapter != null) {
            // Results of the filter come back through onFilterPublished.
            adapter.getFilter().filter(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The recommend entry is only handled for type 0; for other types it stays hidden as set
        // in onViewCreated.
        if (listType == 0) {
            // Typing hides the recommend entry and clearing the text shows it again.
            if (s.length() > 0) {
                recommendEntryView.setVisibility(View.GONE);
            } else {
                recommendEntryView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onEvent(final EventSource source, final byte group, final byte state, final Object data) {
        // Only group 0 from FriendLoader and group 6 from AccountManager are acted on. Other
        // states of group 0 leave the listener attached.
        if (source instanceof FriendLoader) {
            switch (group) {
                case 0:
                    switch (state) {
                        case 2:
                            // State 2 sets searchFailed and then falls through into the case 3
                            // code, so both outcomes reload from the cache and detach the
                            // listener.
                            searchFailed = true;
                        case 3:
                            // The error text is also sent to the handler as message 1001, which
                            // handleUiMessage passes straight to the superclass.
                            if (state == 3) {
                                searchFailed = false;
                                // data is cast to ApiException; state 3 expects that type.
                                pendingMessage = ((ApiException) data).toString();
                                if (!isDestroyed) {
                                    getHandler().obtainMessage(1001,
                                            pendingMessage)
                                            .sendToTarget();
                                }
                            }
                            if (!isDestroyed) {
                                updateUpdateTime(true);
                            }
                            // Passing false stops an empty cache from calling beginLoadingMore
                            // again, so one server request leads to at most one reread.
                            startLoad(false);
                            WinContext.getInstance().getLogicRegistry().getFriendLoader().removeListener(this);
                            break;
                    }
                    break;
            }
        } else if (source instanceof AccountManager) {
            switch (group) {
                case 6:
                    switch (state) {
                        case 2:
                            // On this account event the cached friend list and adapter rows are
                            // emptied on the UI thread, so the next onViewCreated loads afresh.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    if (friendList != null) {
                                        friendList.clear();
                                        friendList = null;
                                    }
                                    if (adapter != null) {
                                        adapter.clearSections();
                                        adapter.notifyDataSetChanged();
                                    }

                                }
                            });
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public final void setRefreshAnimating(boolean isAnimating) {
        // The animation is the background of the pull header's cat image, taken in onViewCreated;
        // before that it is null and calls do nothing.
        if (loadingAnimation != null) {
            if (isAnimating) {
                loadingAnimation.start();
            } else {
                loadingAnimation.stop();
            }
        }
    }

    final class LoadFriendsTask extends AsyncTask<Void, Void, List<Friend>> {
        /**
         * Only the first load falls back to the server when the cache is empty.
         */
        boolean retryOnEmpty;

        public LoadFriendsTask(boolean isFirst) {
            retryOnEmpty = isFirst;
        }

        @Override
        protected List<Friend> doInBackground(Void... params) {
            Log.v("FriendSearchFragment", "isApply == "+ isApply + "  ---- doInBackground mFilterFriendIds == " + filterFriendIds);
            List<Friend> cachedList = null;
            // Filter ids send the read to the session's friend DAO; otherwise the loader's static
            // cache is used.
            if(!TextUtils.isEmpty(filterFriendIds)) {
                WinContext.getInstance().getLogicRegistry().getFriendLoader();
                cachedList = WinContext.getInstance().getSessionInfo().getFriendDao()
                        .getFriendsExcluding(filterFriendIds);
            } else {
                WinContext.getInstance().getLogicRegistry().getFriendLoader();
                cachedList = FriendLoader.getCachedFriends();
            }

            // A null result becomes an empty list so onPostExecute can always call size().
            if (cachedList == null) {
                cachedList = new ArrayList<Friend>();
            }
            return cachedList;
        }

        @Override
        protected void onPostExecute(List<Friend> result) {
            isLoadingMore = false;
            // The first result becomes friendList. Later results are copied into the existing list
            // object instead of replacing it.
            if (friendList == null) {
                friendList = result;
            } else {
                friendList.clear();
                friendList.addAll(result);
            }

            // A non-empty list is shown. An empty first load asks the server once, and an empty
            // later load shows the empty message. For example, empty cache, then server event,
            // then startLoad(false) still empty, ends in showFriendList.
            if (friendList.size() > 0) {
                if (!isDestroyed) {
                    showFriendList();
                }
            } else if (retryOnEmpty) {
                beginLoadingMore();
                if (!isDestroyed) {
                    loadingView.showLoading();
                }
            } else {
                if (!isDestroyed) {
                    showFriendList();
                }
            }
            super.onPostExecute(result);
        }
    }

    @Override
    public final void onFilterPublished() {
        // An empty full list shows the no-friends text. Filtered rows hide the empty layout.
        // Otherwise the not-found text is shown for the current search.
        if (friendList != null && friendList.size() == 0) {
            setEmptyState(View.VISIBLE, getActivity().getResources().getString(R.string.search_friend_empty));
        } else if (adapter != null && !adapter.isEmpty()) {
            setEmptyState(View.GONE, null);
        } else {
            setEmptyState(View.VISIBLE,
                    getActivity().getResources().getString(R.string.search_friend_not_find));
        }
    }

    @Override
    protected final void handleUiMessage(Message message) {
        super.handleUiMessage(message);
    }

}
