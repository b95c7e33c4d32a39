/*
 * Shows a list of recommended friends and lets the user open a friend's feed or send a friend
 * request. onCreate builds an image cache that each list adapter shares. onViewCreated binds the
 * views, asks FriendSelector to start with this fragment passed in, and shows a loading view until
 * onEvent reports back. In onEvent, group 0 state 2 delivers the friend list and builds the
 * adapter, state 3 delivers an exception shown as text, and group 2 delivers one Friend to refresh
 * in place. The adapter calls back onFriendClick and onRecommendClick; onRecommendClick hands the
 * chosen Friend back to FriendSelector.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Debug;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.FriendRecommendAdapter;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.app.AppConstants.UrlTemplates;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.logic.FriendSelector;
import cn.com.prinofen.win.models.Author;
import cn.com.prinofen.win.models.Friend;

import com.renrelor.event.EventListener;
import com.renrelor.event.EventSource;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.widget.BaseListView;

import java.util.List;

/**
 * Listens to its own views, to the adapter's row actions and to FriendSelector events, so a single
 * instance serves all three callback paths.
 */
public class FriendRecommendFragment extends PopupFragment2 implements View.OnClickListener,
        FriendRecommendAdapter.RecommendActionListener, EventListener {
    BaseListView recommendListView;
    FriendRecommendAdapter recommendAdapter;
    LoadDataView loadingView;
    TextView titleView;
    Button leftTitleButton;
    Button rightTitleButton;
    View goContactsView;
    LinearLayout emptyLayout;
    ImageView emptyIcon;
    TextView emptyText;
    /**
     * Image cache handed to every FriendRecommendAdapter built in onEvent.
     */
    ResourceBitmapCache2 friendModel;

    /**
     * No arguments are set; the fragment needs none.
     */
    public static FriendRecommendFragment newInstance() {
        FriendRecommendFragment recommendFragment = new FriendRecommendFragment();
        return recommendFragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Sizes the cache from the native heap currently allocated, capped at
        // UrlTemplates.bufferSize. For example, 5,000 bytes allocated gives 500, and 500 is used
        // unless bufferSize is smaller.
        long vmSize = Debug.getNativeHeapAllocatedSize();
        int maxCount = (int) (vmSize / 10) > UrlTemplates.bufferSize ? UrlTemplates.bufferSize : (int) (vmSize / 10);
        // Built before super.onCreate so the cache exists before any view or adapter asks for it.
        friendModel = new ResourceBitmapCache2(maxCount, WinContext.getInstance().getImageLoader());

        super.onCreate(savedInstanceState);

    }

    @Override
    public final View createContent(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_friend_recommend, null);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        goContactsView = view.findViewById(R.id.go_contacts);
        loadingView = (LoadDataView) view.findViewById(R.id.loading_view);
        recommendListView = (BaseListView) view.findViewById(R.id.friend_recommend_listview);
        
        leftTitleButton = (Button) view.findViewById(R.id.public_page_title_left_btn);
        rightTitleButton = (Button) view.findViewById(R.id.public_page_title_right_btn);
        titleView = (TextView) view.findViewById(R.id.public_page_title_title);
        emptyLayout = (LinearLayout) view.findViewById(R.id.list_empty_view);
        emptyIcon = (ImageView) view.findViewById(R.id.empty_icon);
        emptyText = (TextView) view.findViewById(R.id.empty_text);

        goContactsView.setOnClickListener(this);
        titleView.setText(R.string.friend_recommend_title);

        // The selector is given this fragment and a limit of 0; its results are read in onEvent,
        // which accepts only FriendSelector sources.
        WinContext.getInstance().getLogicRegistry().getFriendSelector().startWithLimit(this, 0);
        
        // The loading view stays up until state 2 or 3 of group 0 hides it.
        loadingView.showLoading();

        super.onViewCreated(view, savedInstanceState);
    }
    
    /**
     * 显示提示语
     * @param message
     */
    private void showMessage(final String message) {
        // When getActivity() returns null the message is silently dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText( message);
                }
            });
        } 
    }


    @Override
    protected final void onDataLoaded(int requestId, ModelItem item) {

    }

    @Override
    protected final void onLoadError(Context context, int requestId, ApiException exception) {

    }

    @Override
    public void onClick(View v) {
        if (WinContext.getInstance().isClickRepeat()) {
            return;
        }

        // Only the contacts entry is wired to this listener, so any other view is ignored.
        if (v.equals(goContactsView)) {
            startFragment(ContactsListFragment.class, null, R.anim.fragment_slide_bottom_enter, R.anim.fragment_slide_bottom_exit);
        } 
    }

    @Override
    public final void onEvent(final EventSource source, final byte group, final byte state, final Object data) {
        // Events from any other source are ignored.
        if (source instanceof FriendSelector) {
            switch (group) {
                case 0:
                    switch (state) {
                        case 2:
                            // UI changes are posted through the views' message queues instead of
                            // being made directly in this callback.
                            loadingView.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingView.hide();
                                }
                            });
                            // For state 2 the payload is taken as the list of recommended friends;
                            // it may be null or empty.
                            final List<Friend> friends = (List<Friend>) data;
                            recommendListView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A new adapter is created for every list that arrives, and
                                    // its observer is registered so onDestroyView can unregister
                                    // it.
                                    recommendAdapter = new FriendRecommendAdapter(getActivity(), friends, friendModel);
                                    recommendAdapter.setListener(FriendRecommendFragment.this);
                                    recommendAdapter.registerObserver();
                                    recommendListView.setAdapter(recommendAdapter);
                                    recommendAdapter.notifyDataSetChanged();
                                }
                            });     
                            // The emptiness check runs right away in the callback, not inside the
                            // posted runnable.
                            final Context context = getActivity();
                            if((friends == null || friends.size() == 0) && context != null) {
                                // The message is only shown while the fragment is still attached,
                                // as in showMessage.
                                showMessage(context.getResources().getString(
                                                R.string.friend_recommend_no_friend));
                            }                         
                            
                            break;
                        case 3:
                            loadingView.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingView.hide();
                                }
                            });       
                            // For state 3 the payload is taken as an Exception, and its toString
                            // text is shown in the empty layout.
                            final Exception exception = (Exception) data;
                            showMessage(exception.toString());
                            break;
                        default:
                            break;
                    }
                    break;
                    
                case 2:
                    // Single-friend updates that arrive before the first list, while
                    // recommendAdapter is still null, are dropped.
                    if(data instanceof Friend && recommendAdapter != null) {
                        final Friend friend = (Friend) data;                            
                        // The update is applied 300 ms later on the list view's queue instead of
                        // at once.
                        recommendListView.postDelayed(new Runnable() {
                            
                            @Override
                            public void run() {
                                recommendAdapter.updateFriend(friend);
                            }
                        }, 300);
                        
                    }
                    break;
    
                default:
                    break;
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // The adapter is null if no friend list ever arrived.
        if (recommendAdapter != null) {
            recommendAdapter.unregisterObserver();
        }
        super.onDestroyView();
    }

    @Override
    public final void onFriendClick(Friend friend) {
        if (WinContext.getInstance().isClickRepeat()) {
            return;
        }
        
        // A user id of 0 opens nothing.
        if (friend.getUserIdInt() != 0) {
            Bundle bundle = new Bundle();
            Author author = new Author();
            author.setId(friend.getUserIdInt());
            author.setPortraitResource(friend.portraitResource());
            author.setName(friend.getNickname());
            // The Author is built from the Friend's id, portrait and nickname and passed to
            // UserFeedFragment under "author_object_arg".
            bundle.putParcelable("author_object_arg", author);
            startFragment(UserFeedFragment.class, bundle, R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    @Override
    public final void onRecommendClick(int positon) {
        if (WinContext.getInstance().isClickRepeat()) {
            return;
        }
        // The position comes from the adapter itself, so recommendAdapter is already set when this
        // runs.
        Friend friend = recommendAdapter.getFriend(positon);
        // 判断当前的好友关系，然后再做处理
        if (friend.isFriend() == 0) {
            // Only a friend whose isFriend() is 0 is sent to addFriend; any other value makes the
            // click do nothing.
            WinContext.getInstance().getLogicRegistry().getFriendSelector().addFriend(friend, this);
        }

    }

}
