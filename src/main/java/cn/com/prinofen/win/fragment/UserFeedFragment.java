/*
 * Shows one user's profile page: a pull-to-refresh list whose header holds the profile card
 * (portrait, title, favour count, sex, address, album and a friend button) and whose rows are that
 * user's feeds. When the view is created, the fragment sends two requests: one for user info and
 * one for the first page of feeds. Results return through onDataLoaded or onLoadError, which pick
 * a branch by matching the returned code against the stored request id fields. Pull refresh,
 * paging at the end of the list, favouring and adding a friend each store their own id.
 * RequestList tracks the pending requests so that error messages are toasted together once every
 * tracked request has finished.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prinofen.win.DownloadImageActivity;
import cn.com.prinofen.win.PublishActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.EmptyTipAdapter;
import cn.com.prinofen.win.adapter.FeedListAdapter;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.ImagesView;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ProfileHeaderView;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.Author;
import cn.com.prinofen.win.models.CircleMember;
import cn.com.prinofen.win.models.Feed;
import cn.com.prinofen.win.models.FeedAuthority;
import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.models.Photo;
import cn.com.prinofen.win.models.PostResult;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.ResourceList;
import com.renrelor.model.Resource;
import com.renrelor.util.StringUtils;
import com.renrelor.widget.BaseListView;
import com.renrelor.widget.PullLayout;
import com.renrelor.widget.PullListView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Acts as the listener for the list, the pull header, the feed rows, the album strip and the
 * profile card, so every callback below runs against the same shared fields.
 */
public class UserFeedFragment extends PopupFragment2 implements View.OnClickListener,
		AdapterView.OnItemClickListener, FeedListAdapter.OnFeedActionListener, ImagesView.ClickListener,
		ProfileHeaderView.ProfileListener, BaseListView.OnListScrollListener, PullListView.OnPullListener {

	private PullListView listView;
	private FrameLayout loadDataFrame;
	private View footerView;
	private FeedListAdapter feedAdapter;
	private EmptyTipAdapter emptyAdapter;
	private ProfileHeaderView profileHeader;
	private View headerView;
	private LinearLayout headerLayout;
	private ImagesView imagesView;
	private LinearLayout moreButton;
	private TextView actionButton;
	/**
	 * These hold ids returned by the notification manager. Each callback compares the returned
	 * code against them in a fixed order, so the first field that matches decides the branch.
	 */
	private int userFeedRequest, profileRequest, moreFeedRequest, friendRequest,favourRequest=0,reportRequest=0;
	private String userId;
	private ResourceBitmapCache2 feedCache;
	private LoadDataView loadDataView;
	private View emptyView;
	/**
	 * hasMore starts true and becomes false only when a load-more page comes back empty. firstLoad
	 * becomes false at the end of the first onViewCreated, so a recreated view skips the loading
	 * frame.
	 */
	private boolean hasMore = true,firstLoad=true;
	private RequestList requests;
	private final int commentRequestCode = 1102;
	private final int forwardRequestCode = 1103;
	/**
	 * Static request code for the FeedDetailFragment result; onResult checks for it.
	 */
	private static int requestCodeComment = 9991;
	private boolean refreshing = false, loadingMore = false,userLoading = false,
			friendLoading = false;
	/**
	 * Index into feedAdapter of the feed last opened, commented or forwarded. It stays -1 until
	 * one of those taps happens, and result handlers read it to find the feed whose counts should
	 * change.
	 */
	int selectedPosition = -1;
	private Friend friend;
	private LoadingDialog loadingDialog;
	/**
	 * Inflates the page and builds the header and footer views. Only views are created here; the
	 * adapter and listeners are attached in onViewCreated, after onCreate has created feedAdapter.
	 */
	@Override
	public final View createContent(LayoutInflater inflater, ViewGroup container) {
		View pageView = inflater.inflate(R.layout.fragment_user_feed,container, false);
		headerView = inflater.inflate(R.layout.ui_personal_header, null);
		headerLayout = (LinearLayout)headerView.findViewById(R.id.layout);
		imagesView=(ImagesView)headerView.findViewById(R.id.images_view);
		moreButton=(LinearLayout)headerView.findViewById(R.id.btn_more);
		imagesView.enableItemClick();
		imagesView.setClickListener(this);
		moreButton.setOnClickListener(this);
		headerLayout.setOnClickListener(this);
		actionButton = (TextView)headerView.findViewById(android.R.id.text1);
		actionButton.setOnClickListener(this);
		footerView = inflater.inflate(R.layout.listview_pull_footer, null);
		listView = (PullListView) pageView.findViewById(R.id.pull_listview);
		loadDataFrame = (FrameLayout) pageView.findViewById(R.id.load_data_framelayout);
		emptyView = pageView.findViewById(android.R.id.empty);
		// The header must be added before any adapter is set. onItemClick relies on
		// getHeaderViewsCount to turn list positions into feed indexes.
		listView.addHeaderView(headerView);
		footerView.setVisibility(View.GONE);
		// The pull header supplied by the list itself is used as the profile card. It starts
		// disabled, with default portrait and image, until friend info arrives.
		profileHeader = (ProfileHeaderView) listView.getPullHeader();
		profileHeader.setDefaultPortraitResource();
		profileHeader.setEnabled(false);
		profileHeader.setListener(this);
		profileHeader.setDefaultImageResource();
		listView.addFooterView(footerView);
		loadDataView = (LoadDataView) pageView.findViewById(R.id.loading_view);
		return pageView;
	}
	
	/**
	 * Wires the list, chooses the initial loading state and sends the info and feed requests.
	 * userId can be replaced by an Author or CircleMember passed under "author_object_arg", which
	 * is how onPortraitClicked opens another user's page.
	 */
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		listView.addOnPullListener(this);
		listView.setAdapter(feedAdapter);
		listView.addScrollListener(feedAdapter);
		listView.addScrollListener(this);
		listView.setOnItemClickListener(this);
		listView.addPullHeader(profileHeader);
		
		Bundle args = getArguments();
		userId = (String) args.get("userid");
		// On the first creation the loading frame stays up until both requests finish. On a later
		// recreation the feeds are already in feedAdapter, so the frame is hidden and the empty
		// adapter is shown only if no feeds exist.
		if (firstLoad) {
			loadDataFrame.setVisibility(View.VISIBLE);
			if (loadDataView != null) {
				loadDataView.showLoading();
			}
		} else {
			loadDataFrame.setVisibility(View.GONE);
			if (feedAdapter.getCount() == 0) {
				listView.setAdapter(emptyAdapter);
			}
		}

		if (args != null) {
			Parcelable parcelableObject = args.getParcelable("author_object_arg");
			if (parcelableObject != null) {
				if (parcelableObject instanceof Author) {
					Author author = (Author) parcelableObject;
					userId = String.valueOf(author.getId());
					String nickname = TextUtils.isEmpty(author.getName()) ? ""
							: StringUtils.decode(author.getName());
					profileHeader.setTitle(nickname);
					profileHeader.loadPortrait(author.getPortraitResource());
				} else if (parcelableObject instanceof CircleMember) {
					CircleMember member = (CircleMember) parcelableObject;
					userId = member.getUserId();
					String nickname = member.getNickname();
					profileHeader.setTitle(TextUtils.isEmpty(nickname) ? ""
							: StringUtils.decode(nickname));
					profileHeader.loadPortrait(member.getResource());
				}
			}
		}
		// Load the friend info
		if (!TextUtils.isEmpty(userId)) {
			// friendLoading and userLoading are both cleared by their own callbacks. The loading
			// frame hides only after both are false, whichever request finishes last.
			friendLoading = true;
			friendRequest = WinContext.getInstance().getNotificationManager()
					.getUserInfoV2(userId, this);
			addRequest(friendRequest);
		}
		// A null anchor id asks for the first page. Results come back under userFeedRequest and
		// are appended, not cleared.
		userFeedRequest = WinContext.getInstance().getNotificationManager()
				.getUserFeeds(userId, null, true, this);
		userLoading = true;
		addRequest(userFeedRequest);
		firstLoad = false;
	}

	/**
	 * Stores the id under "userid", the key that onCreate and onViewCreated read back.
	 */
	public static UserFeedFragment newInstance(String userId) {
		UserFeedFragment fragment = new UserFeedFragment();
		Bundle bundle = new Bundle();
		bundle.putString("userid", userId);
		fragment.setArguments(bundle);
		fragment.enableFinishOnClose();
		return fragment;
	}

	/**
	 * Builds the bitmap cache and adapters once per fragment instance, so they outlive view
	 * recreation.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		long allocatedHeap = Debug.getNativeHeapAllocatedSize();
		// The cache size is the smaller of one tenth of the allocated native heap and bufferSize.
		// For example, with 30,000,000 bytes allocated the tenth is 3,000,000, and that value is
		// used only if it is below bufferSize.
		int cacheSize =(int)(allocatedHeap/10)>AppConstants.UrlTemplates.bufferSize?AppConstants.UrlTemplates.bufferSize:(int)(allocatedHeap/10);
		feedCache = new ResourceBitmapCache2(cacheSize,
				WinContext.getInstance().getImageLoader());
		feedAdapter = new FeedListAdapter(getActivity(), feedCache);
		feedAdapter.setListener(this);
		emptyAdapter = new EmptyTipAdapter(getActivity());
		Bundle args = getArguments();
		if (args != null) {
			userId = (String) args.get("userid");
		}
		requests = new RequestList();
	}

	/**
	 * Routes each response by request id. Feed responses whose first element is a FeedAuthority
	 * with code -1 replace the list with a permission-denied message instead of feeds.
	 */
	@Override
	protected final void onDataLoaded(int requestCode, ModelItem data) {
		// Marks the request done in RequestList before handling it, so a later error in another
		// request sees this one as finished.
		cancelRequest(requestCode);
		if (requestCode == userFeedRequest) {
			if (data != null && data instanceof ResourceList) {
				if (((ResourceList) data).size() > 0) {
					// Only the first element is checked for FeedAuthority. A list that starts with
					// a feed is treated as a list of feeds throughout.
					if (((ResourceList) data).get(0) instanceof FeedAuthority) {
						FeedAuthority fa = (FeedAuthority) ((ResourceList) data)
								.get(0);
						if (fa.getAuthorityCode() == -1) {
							emptyAdapter.setTextRes(R.string.profile_permission_denied);
							listView.setAdapter(emptyAdapter);
						}
					} else {
					ResourceList<Feed> feeds = (ResourceList) data;
					// The empty adapter may be showing at this point, so the feed adapter is
					// restored only when it has no items yet.
					if (feedAdapter.getCount() == 0){
						listView.setAdapter(feedAdapter);
					}
					feedAdapter.addItems((Collection) feeds);
					feedAdapter.onDataChanged();
					feedAdapter.notifyDataSetChanged();
					}
				} else {
					emptyAdapter.setTextRes(R.string.list_empty_no_data);
					listView.setAdapter(emptyAdapter);
				}
			} else {
				emptyAdapter.setTextRes(R.string.list_empty_no_data);
				listView.setAdapter(emptyAdapter);
			}
			userLoading = false;
			if (!userLoading && !friendLoading) {
				if (loadDataView != null)
					loadDataView.hide();
				loadDataFrame.setVisibility(View.GONE);
			}
			if (listView != null) {
				listView.onRefreshComplete();
			}
		} else if (requestCode == profileRequest) {
			if (listView != null) {
				listView.onRefreshComplete();
			}
			if(profileHeader != null){
				profileHeader.showPullHint();
			}
			// Refresh results clear the adapter before adding items, unlike the first load and
			// paging, which append.
			if (data != null && data instanceof ResourceList) {
				if (((ResourceList<?>) data).size() > 0) {
					if (((ResourceList<?>) data).get(0) instanceof FeedAuthority) {
						FeedAuthority fa = (FeedAuthority) ((ResourceList<?>) data)
								.get(0);
						if (fa.getAuthorityCode() == -1) {
							emptyAdapter.setTextRes(R.string.profile_permission_denied);
							listView.setAdapter(emptyAdapter);
						}
					}else{
						@SuppressWarnings("unchecked")
						ResourceList<Feed> feeds = (ResourceList<Feed>) data;
						listView.setAdapter(feedAdapter);
						feedAdapter.clearItems();
						feedAdapter.addItems(feeds);
						feedAdapter.onDataChanged();
						feedAdapter.notifyDataSetChanged();
					}
				} else {
					emptyAdapter.setTextRes(R.string.list_empty_no_data);
					listView.setAdapter(emptyAdapter);
				}
			}
			refreshing = false;
			if (loadDataView != null)
				loadDataView.hide();
			loadDataFrame.setVisibility(View.GONE);
		} else if (requestCode == moreFeedRequest) {
			// Paging results are appended after the current feeds. The footer spinner is hidden
			// whether the page had data or not.
			loadingMore = false;
			if (data != null) {
				if (data instanceof ResourceList
						&& ((ResourceList<?>) data).size() > 0) {
					if (((ResourceList<?>) data).get(0) instanceof FeedAuthority) {
						FeedAuthority fa = (FeedAuthority) ((ResourceList<?>) data)
								.get(0);
						if (fa.getAuthorityCode() == -1) {
							emptyAdapter.setTextRes(R.string.profile_permission_denied);
							listView.setAdapter(emptyAdapter);
						}
					}else{
						@SuppressWarnings("unchecked")
						final ResourceList<Feed> feeds = (ResourceList<Feed>) data;
						feedAdapter.addItems((Collection) feeds);
						feedAdapter.notifyDataSetChanged();
						if (feeds.size() <= 0) {
							hasMore = false;
						}
					}
				}
			}
			footerView.setVisibility(View.GONE);
		}else if(requestCode == friendRequest){
			// Info results set the friend button, address, album, favour state, background, title
			// and portrait in the header.
			friendLoading = false;
			if (!userLoading && !friendLoading) {
				if (loadDataView != null)
					loadDataView.hide();
				loadDataFrame.setVisibility(View.GONE);
			}
			// A Friend with code -1 still fills the header, but the list switches to the privacy
			// message.
			friend = (Friend) data;
			if(friend!= null && friend.getCode() == -1){
				emptyAdapter.setTextRes(R.string.user_feed_no_look_privacy_info);
				listView.setAdapter(emptyAdapter);
			}
			if(friend == null){
				return;
			}
			
			// The two status codes are checked before isFriend. With either code, the list
			// switches to a message and the favour count is disabled, and any isFriend value is
			// ignored.
			if(friend.getStatuts()!= null && friend.getStatuts().getCode() == 40061){
				updateFriendState(40061);
				listView.onRefreshComplete();
			}else if(friend.getStatuts()!= null && friend.getStatuts().getCode() == 40062){
				updateFriendState(40062);
				listView.onRefreshComplete();
			}else if(friend.isFriend() == 0){
				updateFriendState(0);
			}else if(friend.isFriend() == 2){
				updateFriendState(2);
			}else if(friend.isFriend() == 1){
				updateFriendState(1);
			}
			profileHeader.setCount(friend.getFavourCount());
			if(getActivity()!=null){
			profileHeader.setSex(getActivity().getResources().getString(R.string.personal_sex_text)+friend.getSexStr());
			String address ="";
			// Address choice: with both country and area empty, a placeholder string is used. With
			// an area set, it is used alone for a municipality, or when the city is empty or the
			// literal "null"; otherwise the city is used. With no area, the country is used. For
			// example, area "A" and city "B", not a municipality, shows "B".
			if((TextUtils.isEmpty(friend.getCountry())&&TextUtils.isEmpty(friend.getArea()))){
				address =getString(R.string.recent_visitor_address_null);
			}else if(!TextUtils.isEmpty(friend.getArea())&&!"null".equals(friend.getArea())){
				if(ImageUtils.isMunicipality(friend.getArea())){
					address =friend.getArea();
				}else if(TextUtils.isEmpty(friend.getCity())||"null".equals(friend.getCity())){
					address =friend.getArea();
				}else{
					address =friend.getCity();
				}
			}
			else{
				address =friend.getCountry();
			}
			profileHeader.setAddress(getResources().getString(R.string.personal_address_text)+address);
			if(friend.getUserAlbum() == null){
				imagesView.showPersonalPlaceholders();
			}else{
				imagesView.setPhotoAndFill(friend.getUserAlbum());
			}
			if(friend.isFavour()){
				profileHeader.setCountBackground(getResources().getDrawable(R.drawable.personal_profile_heart_on_selector));
			}
			// When the logged-in user is viewing their own page, the heart is always drawn as on,
			// whatever isFavour returned.
			if(WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()
					&& userId.equals(WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId()) ){
				profileHeader.setCountBackground(getResources().getDrawable(R.drawable.personal_profile_heart_on_selector));
			}
			profileHeader.setCount(friend.getFavourCount());
			Resource resource = friend.getFriendBackGround();
			if(resource !=null){
				// A URL without "http" is read as a 1-based index into profileImageIds. For
				// example "3" selects profileImageIds[2]. Values of 0 or below leave the
				// background unchanged, and full URLs are loaded remotely.
				if(resource.getUrl().indexOf("http")==-1){
					if(!TextUtils.isEmpty(resource.getUrl())){
						int arrys =Integer.parseInt(resource.getUrl());
						if(arrys>0){
							int id = AppConstants.ServerConfig.profileImageIds[arrys-1];
							Drawable drawable =getResources().getDrawable(id);
							profileHeader.setBackgroundImage(drawable);
						}
					}
				}else{
					profileHeader.loadBackgroundImage(resource);
				}
			}
			final String nickName = TextUtils.isEmpty(friend.getNickname())?"":StringUtils.decode(friend.getNickname());
			profileHeader.setTitle(nickName);
			profileHeader.loadPortrait(friend.portraitResource());
			profileHeader.invalidate();
			feedAdapter.notifyDataSetChanged();
			}
		}else if(requestCode == favourRequest){
			// The favour count is re-enabled after any response, since onFavourCountClicked
			// disabled it to block repeat requests.
			if (data instanceof PostResult){
				PostResult result = (PostResult)data;
				if (result.isSuccess()){
					profileHeader.setCountBackground(getResources().getDrawable(R.drawable.personal_profile_heart_on_selector));
					String countStr = profileHeader.getCount();
					if(TextUtils.isEmpty(countStr)){
						countStr ="0"; 
					}
					// The count is incremented locally rather than reloaded. "5" becomes "6" and
					// an empty count becomes "1", while "99+" is left as shown.
					if(!"99+".equals(countStr)){
						int count = Integer.parseInt(countStr)+1;
						profileHeader.setCount(String.valueOf(count));
					}
					ToastUtil.showToastRes(getActivity(), R.string.profile_favour_success);
				}else{
					ToastUtil.showToastRes(getActivity(), R.string.profile_favour_fail);
				}
			}
			profileHeader.setCountEnabled(true);
		}else if(requestCode == reportRequest){
			// The button was already set to the requested state in onClick. A failed result resets
			// it to the add state.
			if(data instanceof PostResult){
				PostResult result = (PostResult)data;
				if(!result.isSuccess()){
					updateFriendState(0);
				}
			}
			if(loadingDialog !=null){
				loadingDialog.dismiss();
			}
		}

	}

	/**
	 * Undoes each request's loading state, as onDataLoaded does, and then passes the error text to
	 * RequestList. That call toasts it at once for untracked requests, or together with the others
	 * once every tracked request has finished.
	 */
	@Override
	protected final void onLoadError(Context context, int requestCode, ApiException error) {
		// Marking the request done first means that when completeRequest checks for pending
		// requests, this one never counts.
		cancelRequest(requestCode);
		if (requestCode == userFeedRequest) {
			userLoading = false;
			if (!userLoading && !friendLoading) {
				if (loadDataView != null)
					loadDataView.hide();
				loadDataFrame.setVisibility(View.GONE);
			}
			emptyAdapter.setTextRes(R.string.menu_message_error);
			listView.setAdapter(emptyAdapter);
			if (listView != null) {
				listView.onRefreshComplete();
			}
		} else if (requestCode == profileRequest) {
			if (listView != null){
				listView.onRefreshComplete();
			}
			refreshing = false;
			if (loadDataView != null)
				loadDataView.hide();
			if(profileHeader != null){
				profileHeader.showPullHint();
			}
			loadDataFrame.setVisibility(View.GONE);
			emptyAdapter.setTextRes(R.string.menu_message_error);
			if (feedAdapter.getCount() == 0) {
				listView.setAdapter(emptyAdapter);
			}
		} else if (requestCode == moreFeedRequest) {
			footerView.setVisibility(View.GONE);
			loadingMore = false;
		}else if(requestCode == friendRequest){
			friendLoading = false;
			if (!userLoading && !friendLoading) {
				if (loadDataView != null)
					loadDataView.hide();
				loadDataFrame.setVisibility(View.GONE);
			}
		}else if(requestCode == reportRequest){
			updateFriendState(0);
			if(loadingDialog != null){
				loadingDialog.dismiss();
			}
		}else if(requestCode == favourRequest){
			profileHeader.setCountEnabled(true);
		}
		// favourRequest, reportRequest and moreFeedRequest are never added to RequestList, so
		// completeRequest cannot find them and toasts their errors immediately.
		String message = error.toString();
		if (requests != null) {
			requests.completeRequest(requestCode,message);
		}
	}

	/**
	 * Request codes 28 and 80 come from onFeedClicked's image viewers. The returned intent may
	 * carry a process id, which is killed when it is non-zero.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		 
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 28:
			if(data != null && resultCode == Activity.RESULT_OK){
				int ff =data.getIntExtra("gifProcessId", 0);
				if(ff !=0){
					android.os.Process.killProcess(ff);
				}
			}
			break;

		case 80:
			if(data != null && resultCode == Activity.RESULT_OK){
				int ff =data.getIntExtra("downimageact", 0);
				if(ff !=0){
					android.os.Process.killProcess(ff);
				}		
				}		
			break;
		// The comment or forward count of the feed at selectedPosition is incremented locally
		// after PublishActivity reports RESULT_OK.
		case commentRequestCode:
			if (resultCode == Activity.RESULT_OK) {
				Feed item = feedAdapter
						.getFeed(selectedPosition);
				item.setCommentCount(item.getCommentCount() + 1);
				feedAdapter.notifyDataSetChanged();
			}
			break;
		case forwardRequestCode:
			if (resultCode == Activity.RESULT_OK) {
				Feed item = feedAdapter
						.getFeed(selectedPosition);
				item.setForwardCount(item.getForwardCount() + 1);
				feedAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Zeroing the ids means a response that arrives later for an earlier request no longer matches
	 * the stored values.
	 */
	@Override
	public final void onDestroyView() {
		listView.removeOnPullListener(this);
		listView.removePullHeader(profileHeader);
		userFeedRequest = 0;
		profileRequest = 0;
		moreFeedRequest = 0;
		friendRequest = 0;
		favourRequest=0;
		reportRequest =0;
		super.onDestroyView();
	}
	
	/**
	 * registerObserver here is paired with unregisterObserver in onStop. onDataChanged refreshes
	 * the rows with anything that changed while the fragment was stopped.
	 */
	@Override
	public final void onResume() {
		feedAdapter.registerObserver();
		feedAdapter.onDataChanged();
		super.onResume();
	}
	
	@Override
	public final void onStop() {
		feedAdapter.unregisterObserver();
		super.onStop();
	}
	
	@Override
	public final void onPullStateChanged(int state) {
		// Only state 4 starts a refresh; any other state, or a refresh already running,
		// returns here.
		if (refreshing || state == PullLayout.STATE_ABOVE_LIMIT
				|| state == PullLayout.STATE_OVER_LIMIT
				|| state != PullLayout.STATE_REFRESHING) {
			return;
		}

		// Refresh reuses getUserFeeds with no anchor id but tracks it under profileRequest, so
		// onDataLoaded clears and refills the list instead of appending.
		profileRequest = WinContext.getInstance().getNotificationManager()
				.getUserFeeds(userId, null, true, this);
		friendRequest = WinContext.getInstance().getNotificationManager()
		.getUserInfoV2(userId,this);
		addRequest(profileRequest);
		addRequest(friendRequest);
		refreshing = true;
	}
	/**
	 * Opens FeedDetailFragment for the tapped feed, unless a repeat click is detected or the empty
	 * adapter is showing.
	 */
	@Override
	public void onItemClick(AdapterView<?> av,View view,int position,long id) {
		// List positions include the header rows. With one header, position 3 is feed index 2.
		int position2 = position - listView.getHeaderViewsCount();
		if(!WinContext.getInstance().isClickRepeat()){
		if(position2>=0 && position2<=feedAdapter.getCount()-1&&!(listView.getAdapter() instanceof EmptyTipAdapter)){
		selectedPosition = position2;
		Feed feed = feedAdapter.getFeed(position2);

		Bundle args = new Bundle();
		// isCustom is set when the feed's author is the user whose page this is.
		if (userId.equals(String.valueOf(feed.getAuthor().getId()))) {
			args.putBoolean("isCustom", true);
		}
		args.putParcelable("feedfromlist", feed);
		args.putString("from_page", "UserFeedsFragment");
		startFragmentForResult(FeedDetailFragment.class, args, requestCodeComment,R.anim.push_right_in,R.anim.push_right_out);
		}
		}
	}

	/**
	 * An Integer result only triggers a redraw of the feed at selectedPosition. A String result is
	 * parsed as a feed index to remove, and text that is not a number leaves the index at -1, so
	 * nothing is removed.
	 */
	@Override
	public final void onResult(Object data, int requestCode) {
		if (requestCode == requestCodeComment) {
			if (data instanceof Integer) {
				Feed feed = null;
				if (feedAdapter.getCount() < selectedPosition) {
					feed = feedAdapter.getFeed(selectedPosition);
				}

				if (feed != null) {
					feed.setCommentCount(feed.getCommentCount());
				}
				feedAdapter.notifyDataSetChanged();
			} else if (data instanceof String) {
				int feedPosition = -1;
				try {
					
					feedPosition = Integer.parseInt((String) data);
				} catch (NumberFormatException e) {
				}

				if (feedPosition >= 0) {
					feedAdapter.removeFeed(feedPosition);
					feedAdapter.notifyDataSetChanged();
				}
			}
		}
		super.onResult(data, requestCode);
	}
	
	/**
	 * Opens the author's own page by passing the Author under "author_object_arg". A tap on this
	 * page's own user does nothing.
	 */
	@Override
	public final void onPortraitClicked(int index) {
		if(!WinContext.getInstance().isClickRepeat()){
		Feed feed = feedAdapter.getFeed(index);
		if (!userId.equals(String.valueOf(feed.getAuthor().getId()))) {
			Bundle args = new Bundle();
			args.putParcelable("author_object_arg", feed.getAuthor());
			startFragment(UserFeedFragment.class, args,R.anim.push_right_in,
					R.anim.push_right_out);
		}
		}
	}

	@Override
	public final void onUsernameClicked(int index) {
		onPortraitClicked(index);
	}

	/**
	 * Opens an image only when its thumbnail is already cached. GIFs go to a VIEW intent on
	 * gifImageUri with request 28, and other images go to DownloadImageActivity with request 80.
	 */
	@Override
	public final void onFeedClicked(int index) {
		if(!WinContext.getInstance().isClickRepeat()){
		Feed feed = feedAdapter.getFeed(index);
		Photo photo = feed.getPhoto();
		if (WinContext.getInstance().getImageLoader().isCached(photo.getThumnail())) {
			if (ImageUtils.isGif(photo.getThumnail())) {
				Uri localUri = Uri.parse(AppConstants.UrlTemplates.gifImageUri);
				Intent intent = new Intent("android.intent.action.VIEW",
						localUri);
				intent.setData(localUri);
				Bundle bundle = new Bundle();
				bundle.putBoolean("page", true);
				intent.putExtras(bundle);
				intent.putExtra("photo", photo);
				startActivityForResult(intent, 28);
			} else{
				Bundle args = new Bundle();
				args.putParcelable("photo", feed.getPhoto());
				Intent intent = new Intent(getActivity(),
						DownloadImageActivity.class);
				intent.putExtras(args);
				startActivityForResult(intent, 80);
			}
		}
		}
	}

	/**
	 * Remembers the index so that onActivityResult can increment the right feed's comment count.
	 */
	@Override
	public final void onCommentClicked(int index) {
		if(!WinContext.getInstance().isClickRepeat()){
		selectedPosition = index;
		startPublish(feedAdapter.getFeed(index), commentRequestCode);
		}
	}

	@Override
	public final void onForwardClicked(int index) {
		if(!WinContext.getInstance().isClickRepeat()){
		selectedPosition = index;
		startPublish(feedAdapter.getFeed(index), forwardRequestCode);
		}
	}

	/**
	 * The PublishType value is chosen from the request code: 11 for comment and 44 for forward.
	 * Any other request code starts nothing.
	 */
	private void startPublish(Feed feed, int requestCode) {
		Intent intent = new Intent(getActivity(), PublishActivity.class);
		Bundle args = new Bundle();
		if (requestCode == commentRequestCode) {
			args.putInt("PublishType", 11);
		} else if (requestCode == forwardRequestCode) {
			args.putInt("PublishType", 44);
		}

		args.putParcelable("feed", feed);
		intent.putExtras(args);
		if (requestCode == commentRequestCode) {
			startActivityForResult(intent, commentRequestCode);
		} else if (requestCode == forwardRequestCode) {
			startActivityForResult(intent, forwardRequestCode);
		}

	}

	/**
	 * Loads the next page when the list comes to rest at its bottom. loadingMore is only read
	 * here; it is cleared when the page returns.
	 */
	@Override
	public final void onScrollStateChanged(int scrollState, AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, boolean scrollEnd) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loadingMore) {
			// Load more once the last item is visible
			int lastVisibleItem = firstVisibleItem + visibleItemCount;
			if (feedAdapter != null && feedAdapter.getCount() != 0
					&& lastVisibleItem > 0
					&& lastVisibleItem >= totalItemCount && scrollEnd) {
				// Query for more data
				int lastItem = feedAdapter.getCount();
				footerView.setVisibility(View.VISIBLE);
				if (feedAdapter.getCount() > 0) {
					final Feed feed = feedAdapter.getFeed(lastItem - 1);
					moreFeedRequest = WinContext.getInstance().getNotificationManager()
							.getUserFeeds(userId, feed.getId(), true, this);
				} else {
					userFeedRequest = WinContext.getInstance().getNotificationManager()
							.getUserFeeds(userId, null, true, this);
					addRequest(userFeedRequest);
				}
			}
		}
	}

	/**
	 * The favour count is disabled when the status code equals 40062, on a repeat click, or when
	 * there is no userId. On your own page it opens the favourite list; on another user's page it
	 * sends a favour request.
	 */
	@Override
	public final void onFavourCountClicked() {
		if ((friend == null || friend.getStatuts() == null || friend.getStatuts().getCode() != 40062) && !WinContext.getInstance().isClickRepeat() && !TextUtils.isEmpty(userId)) {
			String mylastLoginId = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
			if (userId.equals(mylastLoginId)) {
				// The toast is shown only when the friend's favour count parses to 0 or less. An
				// empty count opens the list.
				if (friend != null && !TextUtils.isEmpty(friend.getFavourCount()) && Integer.parseInt(friend.getFavourCount()) <= 0) {
					ToastUtil.showToastRes(getActivity(), R.string.profile_null_favour);
				}else{
					startFragment(FavoriteListFragment.class, null,R.anim.push_right_in, R.anim.push_right_out);
				}
	
			}else{
				// The count stays disabled until onDataLoaded or onLoadError handles this
				// favourRequest.
				favourRequest= WinContext.getInstance().getNotificationManager().addFavour(userId,this);
				profileHeader.setCountEnabled(false);
			}
		}
	}
	/**
	 * Only requests added here are tracked by completeRequest when it decides whether every
	 * request has finished.
	 */
	private void addRequest(int requestCode) {
		if (requests != null) {
			requests.add(new PendingRequest(requestCode));
		}
	}

	private void cancelRequest(int requestCode) {
		if (requests != null) {
			requests.markRequestDone(requestCode);
		}
	}
	
	/**
	 * Maps a state to the friend button or list. 0 shows an enabled add button, 1 hides the button
	 * and 2 shows a disabled requested button. The two status codes replace the list with a
	 * message and disable the favour count.
	 */
	private void updateFriendState(int state){
		switch (state) {
		case 0:
			if(actionButton != null){
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setBackgroundResource(R.drawable.profile_popup_btn_normal);
			actionButton.setText(getResources().getString(R.string.friend_request_add_message));
			actionButton.setTextColor(getResources().getColor(R.color.friend_requst_add_text));
			actionButton.setEnabled(true);
			}
			break;
		case 1:
			if(actionButton != null){
			actionButton.setVisibility(View.GONE);
			}
			break;
		case 2:
			if(actionButton != null){
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setBackgroundResource(R.drawable.profile_popup_btn_disable);
			actionButton.setText(getResources().getString(R.string.friend_requested_message));
			actionButton.setTextColor(getResources().getColor(R.color.friend_requsted_text));
			actionButton.setEnabled(false);
			}
			break;
		case 40061:
			emptyAdapter.setTextRes(R.string.user_feed_no_look_ban_info);
			listView.setAdapter(emptyAdapter);
			profileHeader.setCountEnabled(false);
			break;
		case 40062:
			emptyAdapter.setTextRes(R.string.user_feed_no_look_info);
			listView.setAdapter(emptyAdapter);
			profileHeader.setCountEnabled(false);
			break;
		default:
			break;
		}
	
	}
	/**
	 * Album taps open the album. Action button taps send an add-buddy request and show a loading
	 * dialog, which the report branch of either callback dismisses.
	 */
	@Override
	public void onClick(View v) {
		if(v == imagesView || v==moreButton){
			 onAlbumClicked();
		}else if(v== actionButton){
			if(friend != null){
				WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1208,120800002,1);
	            loadingDialog = new LoadingDialog(getActivity());
	            loadingDialog.show();
				reportRequest = WinContext.getInstance().getNotificationManager().addBuddy(friend.getUserIdInt(), this);

				// The requested state is shown right away. A failed result or an error resets it
				// to 0.
				updateFriendState(2);
			}
		}
	}
	
	/**
	 * One tracked request. pending is true until a response or error arrives, and message is set
	 * only on error.
	 */
	public final class PendingRequest {
		int requestId;

		boolean pending;

		String message;

		public PendingRequest(int requestId) {
			this.requestId = requestId;
			pending = true;
		}
	}

	/**
	 * Lives inside the fragment so it can toast through getActivity. It is cleared only after an
	 * error arrives and finds no request still pending.
	 */
	public final class RequestList extends ArrayList<PendingRequest> {

		private PendingRequest findRequest(int requestId) {
			for (PendingRequest request : this) {
				if (request.requestId == requestId) {
					return request;
				}
			}

			return null;
		}

		public final void markRequestDone(int requestId) {
			PendingRequest request = findRequest(requestId);
			if (request != null) {
				request.pending = false;
			}
		}

		/**
		 * Stores the error and toasts all stored messages once no request is pending. A request
		 * missing from the list has its message toasted immediately.
		 */
		public final void completeRequest(int requestId, String message) {

			if (message == null) {
				return;
			}

			PendingRequest request = findRequest(requestId);
			if (request == null) {
				ToastUtil.showToast(getActivity(), message);
				return;
			} else {
				request.message = message;
				request.pending = false;

				boolean allDone = true;
				for (PendingRequest temp : this) {
					if (temp.pending) {
						allDone = false;
						break;
					}
				}

				if (allDone) {
					// Show each distinct error message only once
					final ArrayList<String> lastestString = new ArrayList<String>();
					// The list is seeded with "" so that the inner loop runs at least once. A
					// message is toasted when the scan reaches the last entry without a match. For
					// example, "timeout", "timeout", "denied" toasts "timeout" once and "denied"
					// once, while an empty message matches the seed and is never shown.
					lastestString.add("");
					for (PendingRequest temp : this) {
						if (temp.message == null)
							continue;
						int i = 0;
						for (i = 0; i < lastestString.size(); i++) {
							if ((lastestString.get(i)).equals(temp.message)) {
								break;
							} else if (i == lastestString.size() - 1) {
								ToastUtil.showToast(getActivity(), temp.message);
								lastestString.add(temp.message);
								break;
							}
						}
					}
					// All requests have finished, so the list can be cleared
					clear();
				}
			}
		}
	}

	@Override
	public final void onFriendAddClicked(Friend friend) {
		
	}

	public final void onBackgroundClicked() {
		
	}

	@Override
	public final void onFriendClicked(Friend friend) {
		
	}

	/**
	 * Opens the user's album only after friend info has loaded with a non-null album.
	 */
	@Override
	public final void onAlbumClicked() {
		if(!WinContext.getInstance().isClickRepeat()){
		if(friend != null && friend.getUserAlbum() != null){
			Bundle b=new Bundle();
			b.putString("user_id", String.valueOf(friend.getUserIdInt()));
			b.putBoolean("is_school_album", false);
			startFragment(SchoolAlbumFragment.class, b,R.anim.push_right_in,R.anim.push_right_out);
		}}
	}

	@Override
	public final void onPullStarted() {
		
	}

	@Override
	public final void onPhotoRequested() {
		
	}

	@Override
	public final void onTextSubmitted(String mobile) {
		
	}

	@Override
	public final void onViewClicked(View v) {
		
	}

}
