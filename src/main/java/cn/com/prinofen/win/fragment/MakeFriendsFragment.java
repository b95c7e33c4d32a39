package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.logic.SystemNotifyLogic;
import cn.com.prinofen.win.models.OnTabClickInterface;
import cn.com.prinofen.win.models.StatusMessage;
import cn.com.prinofen.win.models.fastJson.SystemNotify;

import com.renrelor.event.EventListener;
import com.renrelor.event.EventSource;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.widget.v4.TabHost;

/**
 * 交友FragmentTabHost
 */
public final class MakeFriendsFragment extends TabHostFragment implements OnClickListener,OnTabClickInterface,EventListener,TabHost.OnTabChangeListener {
    private View leftButton;
    private View rightButton;
    
    private ImageView notifyPoint;
    private View titleBar;
    
  //tab数量
    private final int tabCount = 2;
    
    //tab view
    private TextView[] tabViews = new TextView[tabCount];
    
    //tab fragment
    Fragment wipeFragment;
    Fragment infoFragment;
    
    public MakeFriendsFragment(){
        
    }
    
    public static MakeFriendsFragment newInstance(){
        return new MakeFriendsFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each tab gets its own indicator view, inflated with no parent, because a view can be the
        // indicator of only one tab.
        tabViews[0] = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.ui_make_friends_text_tab, null);
        tabViews[1] = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.ui_make_friends_text_tab, null);
        
        titleBar = view.findViewById(R.id.mf_title_bar);
        // Measuring with UNSPECIFIED on both axes gives the title bar a measured size before the
        // first layout pass, so its natural height can be read early.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        titleBar.measure(w,  h);

        leftButton = view.findViewById(R.id.make_friends_title_left_btn);
        rightButton = view.findViewById(R.id.make_friends_title_right_btn);
        notifyPoint = (ImageView) view.findViewById(R.id.make_friends_title_right_notify_point);
        tabViews[0].setText(R.string.make_friends_tab01);
        tabViews[1].setText(R.string.make_friends_tab03);
        
        
        tabViews[0].setOnClickListener(tabClickListener);
        tabViews[1].setOnClickListener(tabClickListener);
        
        // Fragments that are still registered under these tags are reused, so re-creating the view
        // does not add a second copy of each tab fragment.
        wipeFragment = getFragmentManager().findFragmentByTag("wipe_tab");
        infoFragment = getFragmentManager().findFragmentByTag("info_tab");
        
        if(wipeFragment == null){
            wipeFragment = new WipeFriendsFragment();
        }
        // The tag passed here must match the findFragmentByTag lookup above and the tag checks in
        // onTabChanged, canSwitchTo and onTabClick.
        getTabHost().addTab(getTabHost().newTabSpec("wipe_tab").setIndicator(tabViews[0]).setContent(wipeFragment));
        
        if(infoFragment == null){
            infoFragment = new MFInfoFragment();
        }
        getTabHost().addTab(getTabHost().newTabSpec("info_tab").setIndicator(tabViews[1]).setContent(infoFragment));
        
        // The red dot starts from the cached status and is only ever shown here, never hidden;
        // later changes arrive through onEvent.
        StatusMessage statusMessage = WinContext.getInstance().getLogicRegistry().getStatusNotifier().getStatusMessage();
        if(statusMessage != null && statusMessage.isHaveMsg()){
            if(statusMessage.getChatUnReadCount() > 0){
                notifyPoint.setVisibility(View.VISIBLE);
            }
        }
        
        // The host switch and the text style are set separately, so both are needed to start on
        // the first tab in a consistent state.
        getTabHost().switchTab("wipe_tab");
        selectTab(0);
        
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // The tab-change listener is registered only after the initial switch. Until a tab change
        // is reported, the left button keeps the visibility from the layout.
        getTabHost().setOnTabChangedListener(this);
        // This attach is paired with the detach in onDestroy.
        WinContext.getInstance().getLogicRegistry().getSystemNotifyLogic().addListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onDataLoaded(int id, ModelItem result) {
    }

    @Override
    protected void onLoadError(Context ctx, int id, ApiException error) {
        
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are dropped before any page is opened.
        if(WinContext.getInstance().isClickRepeat()) {
            return;
        }
        switch (v.getId()) {
        case R.id.make_friends_title_left_btn:
            // Both title buttons send the user to the profile-completion page while the profile is
            // incomplete.
            if(WinContext.getInstance().getLogicRegistry().getProfileManager().hasUserId()){
                startFragment(MfEditInfoFragment.class, (Bundle)null, R.anim.push_right_in, R.anim.push_right_out);
            }else{
                startFragment(CompletePersonalInfoFragment.class, (Bundle)null, R.anim.push_right_in, R.anim.push_right_out);
            }
            
            break;
        case R.id.make_friends_title_right_btn:
            if(WinContext.getInstance().getLogicRegistry().getProfileManager().hasUserId()){
                startFragment(ChatListFragment.class, (Bundle)null, R.anim.push_right_in, R.anim.push_right_out);
            }else{
                startFragment(CompletePersonalInfoFragment.class, (Bundle)null, R.anim.push_right_in, R.anim.push_right_out);
            }
            break;
        }
    }
    
    /**
     * 选择tab
     * @param index
     */
    private void selectTab(int index){
        // Only the text appearance changes here; the content shown by the tab host is not
        // switched.
        for (int i = 0; i < tabCount; i++) {
            if(i == index){
                tabViews[i].setTextAppearance(getActivity(), R.style.make_friend_tab_style_selected);
            }else{
                tabViews[i].setTextAppearance(getActivity(), R.style.make_friend_tab_style_normal);;
            }
            
        }
    }
    
    /**
     * tab点击事件
     */
    private OnClickListener tabClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // This listener only restyles the tab labels and does not switch tabs itself.
            if(v == tabViews[0]){
                selectTab(0);
            }else if(v == tabViews[1]){
                selectTab(1);
            }
        }
    };
    
    @Override
    public void onTabChanged(String tabId) {
        // The left button appears only on the info tab. INVISIBLE keeps its space in the title bar
        // so the layout does not shift.
        if (tabId.equals("info_tab")) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.INVISIBLE);
        }
    }
    

    /**
     * With a complete profile, a known tab name restyles that tab and returns true. With an
     * incomplete profile, the completion page opens and false is returned, so the tab stays. Any
     * other name returns true with no restyle.
     */
    public boolean canSwitchTo(String tabName) {

        if(WinContext.getInstance().getLogicRegistry().getProfileManager().hasUserId()){
            if(tabName.equals("wipe_tab")){
                selectTab(0);
                return true;
            }else if(tabName.equals("info_tab")){
                selectTab(1);
                return true;
            }
        }else{
            startFragment(CompletePersonalInfoFragment.class, (Bundle)null, R.anim.push_right_in, R.anim.push_right_out);
            return false;
        }
        
        return true;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        android.util.Log.d("dev","MakeFriendsFragment onActivityResult data="+data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onDestroy() {
        WinContext.getInstance().getLogicRegistry().getSystemNotifyLogic().removeListener(this);
        super.onDestroy();
    }
    
    @Override
    protected void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // what 1 carries a View visibility constant in arg1. The null check covers messages that
        // arrive before the view is bound.
        switch (msg.what) {
        case 1:
            if(notifyPoint != null){
                notifyPoint.setVisibility(msg.arg1);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onEvent(EventSource source, byte group, byte state, Object data) {
        // Only group 2 / state 2 events from SystemNotifyLogic are handled, and data is expected
        // to be a SystemNotify.
        if(source instanceof SystemNotifyLogic && state == 2 && data != null
                && group == 2){
            SystemNotify statusMessage = (SystemNotify) data;
            
            if(null != statusMessage){
                StatusMessage messageInfo = statusMessage.getStatusMessage();
                if(null != messageInfo){
                    if(messageInfo.getChatUnReadCount() > 0){
                        // The visibility change is posted through the handler instead of being set
                        // on the view directly here.
                        getHandler().obtainMessage(1, View.VISIBLE, 0).sendToTarget();
                    }else{
                        // With no unread chats, the notifier's unread count is cleared as well as
                        // the dot being hidden.
                        WinContext.getInstance().getLogicRegistry().getStatusNotifier().clearChatUnreadCount();//清楚红点
                        getHandler().obtainMessage(1, View.GONE, 0).sendToTarget();
                    }
                }
            }
        }
    }

    @Override
    public void onTabClick() {
        // A tab click reloads only the first tab. The cast relies on the fragment under "wipe_tab"
        // being a WipeFriendsFragment.
        if(getTabHost().getCurrentTabTag().equals("wipe_tab")){
            ((WipeFriendsFragment)wipeFragment).reload();
        }
    }
}
