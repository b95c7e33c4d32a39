package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinofen.win.MessageNoticeActivity;
import cn.com.prinofen.win.PersnalMessageActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.logic.AccountManager;
import cn.com.prinofen.win.logic.StatusNotifier;
import cn.com.prinofen.win.logic.UserInfoLogic;
import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.models.Photo;
import cn.com.prinofen.win.models.StatusMessage;
import cn.com.prinofen.win.models.UserSchool;
import cn.com.prinofen.win.utils.BackgroundObserver;
import cn.com.prinofen.win.utils.ImageObserver;

import com.renrelor.event.EventListener;
import com.renrelor.event.EventSource;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;
import com.renrelor.util.StringUtils;
import com.slidingmenu.lib.view.SlidingMenu;

/**
 * APP 左侧菜单栏
 */
public final class MenuFragment extends BaseFragment implements OnClickListener,EventListener{

	private TextView nameText;
	private ImageView iconView;
	private TextView aboutMeText, messageText;
	private ImageView aboutMeIcon, messageIcon;
	private SlidingMenu slidingMenu;
	private TextView  friendItem,recommendItem;
	private RelativeLayout personalLayout;
	
	/**
	 * These constants are handler message codes used between onEvent and handleUiMessage, not
	 * activity request codes. REQUEST_PHOTO carries either a new name String or a Photo.
	 */
	private final int REQUEST_MESSAGE =101;
	private final int REQUEST_FRIEND =102;
	private final int REQUEST_PHOTO = 103;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View fragmentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_menu, null);
		personalLayout = (RelativeLayout) fragmentView.findViewById(R.id.personal_message_bg_layout);
		aboutMeText = (TextView) fragmentView.findViewById(R.id.tv_aboutme);
		messageText = (TextView) fragmentView.findViewById(R.id.tv_mesage);
		aboutMeText.setOnClickListener(this);
		messageText.setOnClickListener(this);

		iconView = (ImageView) fragmentView.findViewById(android.R.id.icon);
		iconView.setOnClickListener(this);
		nameText = (TextView) fragmentView.findViewById(android.R.id.text1);
		nameText.setOnClickListener(this);
		aboutMeIcon =(ImageView) fragmentView.findViewById(R.id.icon_aboutme);
		messageIcon = (ImageView) fragmentView.findViewById(R.id.icon_mesage);
		
		friendItem = (TextView) fragmentView.findViewById(R.id.frined_my_friend_item);
		recommendItem = (TextView) fragmentView.findViewById(R.id.friend_recommend_item);
		
		friendItem.setOnClickListener(this);
		recommendItem.setOnClickListener(this);
		return fragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Badges are drawn from the cached status only when it reports messages; otherwise the
		// icons keep their layout default.
		StatusMessage statusMessage = WinContext.getInstance().getLogicRegistry().getStatusNotifier().getStatusMessage();
		if(statusMessage!=null && statusMessage.isHaveMsg()){
			updateBadges(statusMessage);
		}
		// The header prefers the logged-in Friend and falls back to the UserSchool data. Neither
		// is shown when the user is not logged in.
		if(WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()){
			Friend friend = WinContext.getInstance().getLogicRegistry().getAccountManager().getFriend();
			if(friend!=null){
				bindFriend(friend);
			}else{
				UserSchool userSchool = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserSchool();
				if(userSchool!=null){
					setName(userSchool.getUserName());
					setIcon(userSchool.getPortrait());
					setBackground(userSchool.getBackgroudUrl());
				}
			}
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("menuFragment:", "onResume**************>");
		WinContext.getInstance().getLogicRegistry().getUserInfoLogic().addListener(this);
		// The listeners registered here are removed in onDestroyView, not onPause.
		WinContext.getInstance().getLogicRegistry().getAccountManager().addListener((byte) 10, this);
		WinContext.getInstance().getLogicRegistry().getStatusNotifier().addListener((byte) 0, this);
	}

	private void bindFriend(Friend friend) {
		if(friend!=null){
			setName(friend.getNickname());
			setIcon(friend.portraitResource());
			setBackground(friend.getFriendBackGround());
		}
		
	}
	private void setName(String name) {
		if (nameText != null) {
			// Null or empty names show the default name string instead of blank text.
			if (!TextUtils.isEmpty(name)) {
				nameText.setText(StringUtils.decode(name));
			} else {
				nameText.setText(R.string.default_name);
			}
		}
	}

	private void setIcon(Resource resource) {
		if (iconView != null) {
			// The old drawable is cleared first so the previous portrait is not shown while the
			// new one loads.
			iconView.setImageDrawable(null);
			ImageObserver imageObserver = new ImageObserver(getActivity(), 1);
			imageObserver.loadImage(iconView,resource);
		}
	}
	
	private void setBackground(Resource resource){
		if(resource !=null){
			// A URL without "http" is treated as a 1-based index into profileImageIds; for example
			// "3" selects profileImageIds[2].
			if(resource.getUrl().indexOf("http") ==-1){  
				//如果是默认的背景图片
				if(!TextUtils.isEmpty(resource.getUrl())){
					// A non-numeric value keeps this default of 1 and so shows the first built-in
					// background.
					int bgId = 1;
					try {
						bgId = Integer.parseInt(resource.getUrl());
					} catch (NumberFormatException e) {
					}
					// Zero or negative indexes are skipped and leave the current background
					// unchanged.
					if(bgId>0){
						 bgId = AppConstants.ServerConfig.profileImageIds[bgId-1];
						 Drawable d = getResources().getDrawable(bgId);
						 if (personalLayout != null) {
							 personalLayout.setBackgroundDrawable(d);
						 }
					}
				}
			}else{
				//网络上的图片作为背景
				if (personalLayout != null) {
					// The current background is cleared before the remote image is requested.
					personalLayout.setBackgroundDrawable(null);
					BackgroundObserver imageObserver = new BackgroundObserver(getActivity());
					imageObserver.loadBackground(personalLayout,resource);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(WinContext.getInstance().isClickRepeat()){
    		return;
    	}
		// Every entry except "about me" opens PersnalMessageActivity, and the page shown is chosen
		// by the "argument_string" extra. The icon and the name both open "personal_page".
		switch (v.getId()) {
		case R.id.tv_aboutme: {
			Intent intent = new Intent();
			intent.setClass(getActivity(), MessageNoticeActivity.class);
			startActivity(intent);
		    break;
			
		}
		case R.id.tv_mesage:{
			Bundle bundle = new Bundle();
			bundle.putString("argument_string", "friend_message_page");
			openPage(bundle);
			break;
		}
		case android.R.id.icon:{
			Bundle bundle = new Bundle();
			bundle.putString("argument_string", "personal_page");
			openPage(bundle);
			break;
		}
		case R.id.frined_my_friend_item:{
			Bundle bundle = new Bundle();
			bundle.putString("argument_string", "personal_my_friends");
			openPage(bundle);
			break;
		}
		case R.id.friend_recommend_item:{
			Bundle bundle = new Bundle();
			bundle.putString("argument_string", "personal_recommend_friends");
			openPage(bundle);
			break;
		}
		case android.R.id.text1:{
			Bundle bundle = new Bundle();
			bundle.putString("argument_string", "personal_page");
			openPage(bundle);
			break;
		}
		}
	}
	private final void openPage(Bundle bundle){
		Intent intent = new Intent();
		intent.setClass(getActivity(), PersnalMessageActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onDataLoaded(int id, ModelItem result) {

	}

	@Override
	protected void onLoadError(Context ctx, int id, ApiException error) {
	}

	public final void setSlidingMenu(SlidingMenu slidingMenu) {
		this.slidingMenu = slidingMenu;
	}
	
	 @Override
	    public void onDestroyView() {
		    WinContext.getInstance().getLogicRegistry().getStatusNotifier().removeListener(this);
		    WinContext.getInstance().getLogicRegistry().getAccountManager().removeListener(this);
		    WinContext.getInstance().getLogicRegistry().getUserInfoLogic().removeListener(this);
	        super.onDestroyView();
	    }

	@Override
	public void onEvent(EventSource source, byte group, byte state, Object data) {
		// Events from StatusNotifier (group 0) and AccountManager (group 10) match the
		// categories registered in onResume. All handling is posted through the handler.
		if(source instanceof StatusNotifier && group==0){
			switch (state) {
			case 2:
				if (data instanceof StatusMessage) {
					StatusMessage statusMessage = (StatusMessage) data;
					getHandler().obtainMessage(REQUEST_MESSAGE, statusMessage).sendToTarget();
				}
				break;
			default:
				break;
			}
		}else if(source instanceof AccountManager && group==10){
			switch (state) {
			case 2:
				if (data instanceof Friend) {
					Friend friend = (Friend) data;
					getHandler().obtainMessage(REQUEST_FRIEND, friend).sendToTarget();
				}
				break;

			default:
				break;
			}
		}else if(source instanceof UserInfoLogic){
			// For group 0 from UserInfoLogic, a Friend rebinds the whole header and a String
			// updates only the name.
			if (group == 0 && 2 == state ) {  //修改了名称
				if(data instanceof Friend){
					Friend  friend = (Friend) data;
					getHandler().obtainMessage(REQUEST_FRIEND, friend).sendToTarget();
				}else  if(data instanceof String){
					getHandler().obtainMessage(REQUEST_PHOTO, data).sendToTarget();
				}

			}else if(1 == group && 2 == state){  //修改了背景 
				// For group 1 from UserInfoLogic, a Friend rebinds the header and a Photo
				// updates only the background.
				if(data instanceof Friend){
					Friend  friend = (Friend) data;
					getHandler().obtainMessage(REQUEST_FRIEND, friend).sendToTarget();
				}else if(data instanceof Photo){
					getHandler().obtainMessage(REQUEST_PHOTO, data).sendToTarget();
				}
				
			}
		}
		
		
	}

	@Override
	protected void handleUiMessage(Message msg) {
		super.handleUiMessage(msg);
		if(msg.what == REQUEST_MESSAGE){
			if(msg.obj!=null){
				StatusMessage statusMessage = (StatusMessage) msg.obj;
				if(statusMessage!=null){
					updateBadges(statusMessage);
				}
			}
		}else if(msg.what ==REQUEST_FRIEND){
			if(msg.obj!=null){
				Friend friend =	(Friend) msg.obj; 
				bindFriend(friend);		
			}
		}else if(REQUEST_PHOTO ==msg.what){
			// REQUEST_PHOTO is told apart by payload type: a String is a new name, and a Photo is
			// a new background.
			if(msg.obj instanceof String){
				//修改了一个名称
				setName((String) msg.obj);
			}else if(msg.obj instanceof Photo){
				Photo photo = (Photo) msg.obj;
				setBackground(photo.getResource());
			}
		}
		
	}

	private  void updateBadges(StatusMessage statusMessage) {
		if(statusMessage!=null){
			// The "about me" dot covers comments, mentions and group notices. The message dot
			// covers friend and circle invites. Counts of zero or less hide the dot.
			boolean hasAboutMe = statusMessage.getCommentCount() > 0 || statusMessage.getMentionsCount() > 0 || statusMessage.getGroupNotifyCount() > 0;
			aboutMeIcon.setVisibility(hasAboutMe ? View.VISIBLE : View.GONE);
			boolean hasMessage = statusMessage.getFriendInviteCount() > 0 || statusMessage.getCircleInviteCount() > 0;
			messageIcon.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
		}else{
			aboutMeIcon.setVisibility(View.GONE);
			messageIcon.setVisibility(View.GONE);
		}
		
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.v("dev1111", "resultCode ======= "+resultCode +" -- "+data);
	}
	
}
