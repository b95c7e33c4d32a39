/*
 * Shows the current user's chat conversations in a pull-to-refresh list whose images come from a
 * bitmap cache. The chat send logic is asked for the list when the view is created and again on
 * each pull refresh. handleUiMessage applies each reply: it replaces the adapter contents, updates
 * the last-update label and resets the loading and pull states. Tapping a row opens the chat
 * activity for that conversation and reads an updated conversation back from its result, and
 * tapping a portrait opens the user's profile fragment. The logic listener lives from onCreate to
 * onDestroy, while the pull listener and adapter observer live from onCreateView to onDestroyView.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Debug;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinofen.win.ChatActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.ChatListAdapter;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.app.AppConstants.UrlTemplates;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.logic.ChatSendLogic;
import cn.com.prinofen.win.models.fastJson.ChatFriendModel;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.widget.BaseListView;
import com.renrelor.widget.PullLayout;

/**
 * Chat list screen. Logic callbacks arrive through onEvent(...) and are forwarded to the fragment
 * handler, so adapter and view changes happen only in handleUiMessage.
 */
public class ChatListFragment extends BaseFragment implements AdapterView.OnItemClickListener, ChatListAdapter.OnPortraitClickListener, com.renrelor.event.EventListener, PullLayout.OnPullListener {
    /**
     * Static, so every instance of this fragment shares it, and each run of onCreate replaces it
     * with a new cache.
     */
    private static com.renrelor.model.ResourceBitmapCache2 dataSource;
    private ChatListAdapter adapter;
    /**
     * Key used to read the stored last update time for the label above the list.
     */
    private String cacheKey = "chat_list";
    private LoadDataView loadingView;
    private BaseListView listView;
    private PullLayout pullLayout;
    private String userId;
    private TextView titleView;
    private TextView lastUpdateTime;
    private RelativeLayout noDataLayout;
    private TextView noDataErrorText;
    private TextView pullHintText;
    private ProgressBar progressBar;
    /**
     * True from the start of a pull refresh until its reply or failure is handled. While it is
     * set, pull state changes are ignored, so only one refresh runs at a time.
     */
    private boolean loadingMore = false;
    private AnimationDrawable catAnimation;
    private ChatSendLogic logic;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache size is a tenth of the native heap currently allocated, capped at
        // UrlTemplates.bufferSize. For example, 30,000,000 allocated bytes give 3,000,000, which
        // is used unless the cap is lower.
        long allocatedHeap = Debug.getNativeHeapAllocatedSize();
        int memory = (int) (allocatedHeap / 10);
        if (memory > UrlTemplates.bufferSize) {
            memory = UrlTemplates.bufferSize;
        }
        dataSource = new com.renrelor.model.ResourceBitmapCache2(memory, WinContext.getInstance().getImageLoader());
        logic = WinContext.getInstance().getLogicRegistry().getChatSendLogic();
        // Registers for chat logic callbacks before anything calls loadChatList, so no update is
        // missed.
        logic.addListener(this);
        // Read once here and reused for the first load and for every refresh.
        userId = WinContext.getInstance().getLogicRegistry().getAccountManager().getFriend().getUserId();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_chat_list, null);
        lastUpdateTime = (TextView) view.findViewById(R.id.last_update_time);
        ImageUtils.showLastUpdateTime(ImageUtils.getLastUpdateTime(getActivity(), cacheKey), lastUpdateTime);
        loadingView = (LoadDataView) view.findViewById(R.id.loading_view);
        pullLayout = (PullLayout) view.findViewById(R.id.chat_list_pulllayout);
        listView = (BaseListView) view.findViewById(R.id.chat_list);
        catAnimation = (AnimationDrawable) ((ImageView) view.findViewById(R.id.pull_to_refresh_cat)).getBackground();
        progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
        pullHintText = (TextView) view.findViewById(android.R.id.text1);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.no_data_layout);
        noDataErrorText = (TextView) view.findViewById(R.id.no_data_error_text);
        titleView = (TextView) view.findViewById(R.id.public_page_title_title);
        titleView.setText(R.string.chat_title);

        TextView footerTextView = new TextView(getActivity());
        listView.addFooterView(footerTextView);
        // getCount is overridden so that every count query shows the empty layout when there are
        // no items and hides it otherwise.
        adapter = new ChatListAdapter(getActivity(), dataSource) {
            @Override
            public final int getCount() {
                int count = super.getCount();
                if (noDataLayout != null) {
                    noDataLayout.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
                }
                return count;
            }
        };
        // Paired with unregisterObserver in onDestroyView.
        adapter.registerObserver();
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        adapter.setItemClickListener(this);
        pullLayout.addPullListener(this);
        listView.setAdapter(adapter);
        listView.addScrollListener(adapter);
        listView.setOnItemClickListener(this);
        loadingView.showLoading();
        // Requests the chat list. The reply comes back as group 4, state 2 or 3 in onEvent(...).
        logic.loadChatList(userId);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Left empty because chat data reaches this fragment through onEvent, not through these
     * callbacks.
     */
    @Override
    protected final void onDataLoaded(int token, com.renrelor.model.ModelItem data) {
    }

    @Override
    protected final void onLoadError(Context context, int token, com.renrelor.exception.ApiException e) {
    }

    @Override
    public final void onDestroyView() {
        // Only the listener and observer tied to the view are removed here. The logic listener
        // stays until onDestroy, so replies can still arrive while the view is gone, which is why
        // the pull and loading helpers check their views for null.
        pullLayout.removePullListener(this);
        adapter.unregisterObserver();
        listView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        logic.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns without opening anything when WinContext reports a repeated click.
        if (WinContext.getInstance().isClickRepeat())
            return;
        ChatFriendModel chatFriendModel = adapter.getChatFriend(position);
        Bundle data = new Bundle();

        // onActivityResult reads an updated conversation back under this same key for request code
        // 0x1.
        data.putParcelable("chat_model", chatFriendModel);

        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtras(data);
        startActivityForResult(intent, 0x1);
    }

    @Override
    public final void onPullStateChanged(int pullState) {
        // While loadingMore is set, nothing here runs. ABOVE_LIMIT and OVER_LIMIT only swap the
        // hint text and keep the progress bar hidden. STATE_REFRESHING sets loadingMore, shows the
        // progress bar and asks the logic for the list again.
        if (!loadingMore) {
            if (pullState == PullLayout.STATE_ABOVE_LIMIT) {
                showHint(View.GONE, R.string.list_hold_pull_text);
            } else if (pullState == PullLayout.STATE_OVER_LIMIT) {
                showHint(View.GONE, R.string.list_hold_end_text);
            } else if (pullState == PullLayout.STATE_REFRESHING) {
                loadingMore = true;
                showHint(View.VISIBLE, R.string.list_loading_text);
                logic.loadChatList(userId);
            }

        }
    }

    @Override
    public final void setRefreshAnimating(boolean isPlay) {
        // The animation is null until onCreateView has run.
        if (catAnimation != null) {
            if (isPlay) {
                catAnimation.start();
            } else {
                catAnimation.stop();
            }
        }
    }

    /**
     * Ends the pull refresh, hides the progress bar, restores the default hint and clears
     * loadingMore. It runs after both success and failure, so the list can be pulled again either
     * way.
     */
    private void resetPullState() {
        if (pullLayout != null) {
            pullLayout.finishRefresh();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (pullHintText != null) {
            pullHintText.setText(R.string.list_hold_pull_text);
        }
        loadingMore = false;
    }

    private void showHint(int visibility, int textId) {
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
        if (pullHintText != null) {
            pullHintText.setText(textId);
        }
    }

    @Override
    public final void onEvent(com.renrelor.event.EventSource source, byte group, byte state, Object data) {
        switch (group) {
            case 4:
                // Only group 4 is handled. State 2 passes the loaded list on as message 1, and
                // state 3 becomes message 2 with no data; all other groups and states are dropped.
                switch (state) {
                    //聊天消息更新
                    case 2:
                        getHandler().obtainMessage(1, data).sendToTarget();
                        break;
                    //加载失败
                    case 3:
                        getHandler().obtainMessage(2).sendToTarget();
                        break;
                }
                break;
        }
    }

    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    @Override
    protected final void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);

        switch (msg.what) {
            //加载数据完成
            case 1:
                Object obj = msg.obj;
                // A null or non-ModelItem payload skips the update, but the code below still hides
                // the loading view and resets the pull state.
                if (obj != null && obj instanceof com.renrelor.model.ModelItem) {
                    com.renrelor.model.ResourceList list = (com.renrelor.model.ResourceList) obj;
                    // The empty notice is set only when both the adapter and the reply are empty.
                    // Otherwise the reply replaces all current items, so an empty reply clears a
                    // list that had rows: 5 shown items and a reply of 0 leave 0 items, and
                    // getCount then shows the empty layout.
                    if (adapter.getCount() <= 0 && list.size() <= 0) {
                        noDataErrorText.setText(R.string.chat_list_empty_notice);
                    } else {
                        adapter.clearItems();
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                        adapter.onDataChanged();
                    }
                }
                // getActivity is checked because the posted message can be handled after the
                // fragment has been detached.
                if (getActivity() != null && lastUpdateTime != null) {
                    ImageUtils.showLastUpdateTime(ImageUtils.getLastUpdateTime(getActivity(), cacheKey), lastUpdateTime);
                }

                hideLoadingView();
                resetPullState();

                break;
            //加载失败
            case 2:
                // On failure the items already shown are kept, and the error text is set only when
                // the list is empty.
                if (adapter.getCount() <= 0) {
                    noDataErrorText.setText(R.string.menu_message_error);
                }

                hideLoadingView();
                resetPullState();

                break;
        }
    }

    @Override
    public final void onPortraitClick(int position) {
        if (WinContext.getInstance().isClickRepeat()) {
            return;
        }
        ChatFriendModel chatFriendModel = adapter.getChatFriend(position);
        Bundle args = new Bundle();
        // The profile fragment receives the user id as a string under "mfuserinfoarg".
        args.putString("mfuserinfoarg", String.valueOf(chatFriendModel.getUserId()));
        startFragment(MFInfoFragment.class, args, R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public final void onResult(Object result, int tag) {
        super.onResult(result, tag);
        // A tag 1 result holding a ChatFriendModel is passed to adapter.updateChatFriend, and the
        // list is then redrawn.
        switch (tag) {
            case 1:
                if (result instanceof ChatFriendModel) {
                    ChatFriendModel chatFriendModel = (ChatFriendModel) result;
                    adapter.updateChatFriend(chatFriendModel);
                    adapter.notifyDataSetChanged();
                    adapter.onDataChanged();
                }
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0x1:
                // Only a RESULT_OK from the activity started in onItemClick with code 0x1,
                // carrying a ChatFriendModel under "chat_model", updates the list; every other
                // result is ignored.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getExtras() != null) {
                        Bundle extras = data.getExtras();
                        Parcelable parcelable = extras.getParcelable("chat_model");
                        if (parcelable instanceof ChatFriendModel) {
                            ChatFriendModel chatFriendModel = (ChatFriendModel) parcelable;
                            adapter.updateChatFriend(chatFriendModel);
                            adapter.notifyDataSetChanged();
                            adapter.onDataChanged();
                        }
                    }
                }
                break;
        }
    }
}
