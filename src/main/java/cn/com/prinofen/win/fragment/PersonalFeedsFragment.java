/*
 * Shows the signed-in user's own profile: a pull-down ProfileHeaderView (name, portrait, favour
 * count, sex, address, background) and an album strip above a paged list of the user's feeds.
 * onCreate builds the adapters and the bitmap cache. onCreateView fills the header from cached
 * account data. onViewCreated wires the list and, on first show, asks AccountManager for the
 * friend record and requests the first feed page. Network replies come back through onDataLoaded
 * and onLoadError, routed by the stored request ids. Account and user-info events reach
 * handleUiMessage as handler messages. Portrait and background changes run through a chain of
 * activity results (capture or gallery, crop, preview) and end in an upload.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import cn.com.prinofen.win.DownloadImageActivity;
import cn.com.prinofen.win.PublishActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.ShowImageActivity;
import cn.com.prinofen.win.adapter.EmptyTipAdapter;
import cn.com.prinofen.win.adapter.FeedListAdapter;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.app.AppConstants.ServerConfig;
import cn.com.prinofen.win.app.AppConstants.UrlTemplates;
import cn.com.prinofen.win.control.BgPickerPopup;
import cn.com.prinofen.win.control.ImagesView;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.PicSelectDialog;
import cn.com.prinofen.win.control.ProfileHeaderView;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.logic.AccountManager;
import cn.com.prinofen.win.logic.UserInfoLogic;
import cn.com.prinofen.win.models.Author;
import cn.com.prinofen.win.models.Feed;
import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.models.Photo;
import cn.com.prinofen.win.models.PostResult;
import cn.com.prinofen.win.models.UserSchool;
import cn.com.prinofen.win.utils.FileUtil;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.exception.ApiException;
import com.renrelor.event.EventSource;
import com.renrelor.event.EventListener;
import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.ResourceList;
import com.renrelor.oauth.ModelCallback;
import com.renrelor.util.StringUtils;
import com.renrelor.widget.BaseListView;
import com.renrelor.widget.PullLayout;
import com.renrelor.widget.PullListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 个人页面
 */
public class PersonalFeedsFragment extends UnclosableFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		FeedListAdapter.OnFeedActionListener, ImagesView.ClickListener,
		ProfileHeaderView.ProfileListener, BgPickerPopup.ItemSelectListener,
		EventListener, BaseListView.OnListScrollListener,
		PullListView.OnPullListener {

	/**
	 * Request code for the feed detail page opened in onItemClick; onResult matches on it.
	 */
	private static int REQUEST_FEED_DETAIL = 9993;
	
	/**
	 * Cleared when a load-more reply comes back with no items.
	 */
	private boolean hasMore = true;//是否显示更多

	/**
	 * Stays true until onViewCreated first fetches data. The logout event sets it back to true, so
	 * the next view creation fetches again. While it is false, a recreated view reuses what
	 * feedAdapter already holds.
	 */
	private boolean needsInitialLoad = true;

	private PullListView listView;

	/**
	 * Built in onCreate, so it outlives the view and keeps loaded feeds across view recreation.
	 */
	private FeedListAdapter feedAdapter;

	/**
	 * Swapped in as the list adapter to show a tip text when there are no feeds or a request
	 * failed.
	 */
	private EmptyTipAdapter emptyAdapter;

	/** 条目点击的那条消息的下标 */
	int selectedPosition = -1;

	private LoadingDialog deleteDialog;

	/**
	 * Shown by onDismissed while a background upload runs. Dismissed by the upload reply in both
	 * the success and the error path.
	 */
	LoadingDialog loadingDialog;

	/**
	 * Each *RequestId holds the id returned for the latest request of that kind; onDataLoaded and
	 * onLoadError compare the incoming id against them in a fixed order to decide which handling
	 * applies.
	 */
	private int feedsRequestId;

	private int refreshRequestId;

	private int loadMoreRequestId;

	private int uploadRequestId;

	private int deleteRequestId;

	/**
	 * The account's user id, used as the owner in every feed request and compared with a feed
	 * author's id to flag the user's own feeds.
	 */
	private String userId;

	/**
	 * Sized in onCreate from the native heap usage and shared with feedAdapter for feed images.
	 */
	private ResourceBitmapCache2 feedCache;

	private ProfileHeaderView profileHeader;

	/** 个人相册 */
	private ImagesView imagesView;

	/** 个人相册更多 */
	private LinearLayout moreButton;

	/** 相机拍照输出文件 */
	private File cameraFile;

	/**
	 * Toast text loaded once in onCreate. Shown when the free-memory estimate is too low before
	 * opening the camera or gallery, or when the camera reports success but left an empty file.
	 */
	private String outOfMemoryMessage;

	/** 选中头像相机或者图库，选择指定背景 */
	private int selectedOption = -1;

	/** 好友背景 */
	private int backgroundIndex = -1;

	/** 当前用户名 */
	private String currentNickname;

	/** 是否刷新 */
	private boolean isRefreshing = false;

	/** 是否加载更多 */
	private boolean isLoadingMore = false;

	/**
	 * Adapter index removed when a delete reply arrives.
	 */
	private int deletePosition;

	/**
	 * Built from the cached UserSchool in onCreateView. Its portrait is used to restore the header
	 * when a portrait preview is cancelled, and is reset from account data when a portrait upload
	 * fails.
	 */
	private Author author;

	/**
	 * Set from the friend-loaded message in handleUiMessage and nulled on logout. The album
	 * button, favour-count list and background reverts need it.
	 */
	private Friend friend = null;

	/** 消息what值 朋友信息加载完成 */
	private final int friendLoadedWhat = 1009;

	/** 消息what值 用户名或头像还原 */
	private final int nicknameUpdatedWhat = 1010;

	private View headerView;

	/**
	 * List footer, made visible only while a load-more request is in flight.
	 */
	private View footerView;

	private FrameLayout loadingContainer;

	private LoadDataView loadDataView;

	public static PersonalFeedsFragment newInstance() {
		return new PersonalFeedsFragment();
	}

	/**
	 * Inflates the layout, attaches the album header and footer, and fills the pull header. The
	 * UserSchool branch runs only while friend is still null. The friend branch runs whenever a
	 * friend record is already held, which happens when the view is recreated after a load.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.fragment_personal_feed,
				container, false);
		headerView = inflater.inflate(R.layout.ui_personal_header, null);

		imagesView = (ImagesView) headerView.findViewById(R.id.images_view);
		moreButton = (LinearLayout) headerView.findViewById(R.id.btn_more);
		imagesView.enableItemClick();
		imagesView.setClickListener(this);
		moreButton.setOnClickListener(this);

		footerView = inflater.inflate(R.layout.listview_pull_footer, null);

		listView = (PullListView) rootView.findViewById(R.id.pull_listview);
		loadingContainer = (FrameLayout) rootView
				.findViewById(R.id.load_data_framelayout);
		// Headers and footers are added here, before onViewCreated sets the adapter. On older
		// platform versions ListView accepts them only before an adapter is set.
		listView.addHeaderView(headerView);
		footerView.setVisibility(View.GONE);
		// The list's pull header is expected to be the ProfileHeaderView from the layout; the cast
		// relies on that.
		profileHeader = (ProfileHeaderView) listView.getPullHeader();
		profileHeader.setDefaultPortraitResource();
		profileHeader.setDefaultImageResource();
		profileHeader.setCountBackground(getResources().getDrawable(
				R.drawable.personal_profile_heart_on_selector));
		profileHeader.setListener(this);
		listView.addFooterView(footerView);
		if (WinContext.getInstance().getLogicRegistry().getAccountManager().getUserSchool() != null
				&& friend == null) {
			this.author = new Author();

			UserSchool userSchool = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserSchool();
			if (userSchool != null
					&& userSchool.getUserId() != null) {
				// Integer.valueOf throws NumberFormatException if the stored id is not numeric.
				this.author.setId(Integer.valueOf(userSchool.getUserId()));
			}
			this.author.setName(userSchool.getUserName());
			this.author.setPortraitResource(userSchool.getPortrait());
			// The name passes through StringUtils.decode before display; an empty or null name
			// gives an empty title.
			profileHeader.setTitle(TextUtils.isEmpty(author.getName()) ? ""
					: StringUtils.decode(author.getName()));
			profileHeader.loadPortrait(author.getPortraitResource());
		} else if (friend != null) {
			profileHeader
					.setTitle(TextUtils.isEmpty(friend.getNickname()) ? ""
							: StringUtils.decode(friend
									.getNickname()));
			profileHeader.loadPortrait(friend.portraitResource());
			profileHeader.setCount(friend.getFavourCount());
			profileHeader.setSex(getResources().getString(
					R.string.personal_sex_text)
					+ friend.getSexStr());
			// Address rule. If country and area are both empty, the placeholder string is used. If
			// area is non-empty and not the literal "null", area is used when isMunicipality(area)
			// holds; otherwise city is used if it is usable, else area. If area is unusable,
			// country is used. Example: area A (not a municipality) with city C gives prefix + C;
			// empty area with country K gives prefix + K.
			String address = getResources().getString(
					R.string.personal_address_text)
					+ ((TextUtils.isEmpty(friend.getCountry()) && TextUtils
							.isEmpty(friend.getArea())) ? getString(R.string.recent_visitor_address_null)
							: (!TextUtils.isEmpty(friend.getArea())
									&& !"null".equals(friend.getArea())) ? (ImageUtils
									.isMunicipality(friend.getArea()) ? friend
									.getArea() : (!TextUtils.isEmpty(friend
									.getCity()) && !"null"
									.equals(friend.getCity())) ? friend
									.getCity() : friend.getArea())
									: friend.getCountry());
			profileHeader.setAddress(address);
			Resource resource = friend.getFriendBackGround();
			// A URL without "http" is a 1-based index into ServerConfig.profileImageIds: "3" shows
			// profileImageIds[2] and sets backgroundIndex 3. An empty URL sets backgroundIndex to
			// 1 without changing the image. "0" leaves the image unchanged. A non-numeric value
			// throws from parseInt.
			if (resource.getUrl().indexOf("http") == -1) {
				if (!TextUtils.isEmpty(resource.getUrl())) {
					backgroundIndex = Integer.parseInt(resource.getUrl());
					if (backgroundIndex > 0) {
						int bgResId = ServerConfig.profileImageIds[backgroundIndex - 1];
						Drawable bgDrawable = getResources()
								.getDrawable(bgResId);
						profileHeader.setBackgroundImage(bgDrawable);
					}
				} else {
					backgroundIndex = 1;
				}
			} else {
				profileHeader.loadBackgroundImage(resource);
			}
		}

		userId = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
		// Snapshot of the displayed name. onTextSubmitted compares against it, and a failed rename
		// restores it.
		currentNickname = profileHeader.getTitleView().getText().toString();

		loadDataView = (LoadDataView) rootView
				.findViewById(R.id.loading_view);
		// 统计：查看个人页面
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
				.addTrack(1208, 120800001, 1);
		// User-info events (rename, portrait upload) and AccountManager group 10 (friend loaded)
		// feed onEvent. Both listeners are removed in onDestroyView.
		WinContext.getInstance().getLogicRegistry().getUserInfoLogic().addListener(this);// userinfo的回调
		WinContext.getInstance().getLogicRegistry().getAccountManager().addListener(
				(byte) 10, this);// friend的回调
		return rootView;
	}

	/**
	 * Runs after onCreateView, so listView and profileHeader exist. feedAdapter is also registered
	 * as a scroll listener next to this fragment. On the first run it triggers fetchFriends, whose
	 * group-10 event fills the header, and requests the first feed page behind the loading view.
	 * On later runs it only hides the loader and shows the empty tip if no feeds are held.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView.setAdapter(feedAdapter);
		listView.addScrollListener(feedAdapter);
		listView.addScrollListener((BaseListView.OnListScrollListener) this);
		listView.setOnItemClickListener(this);
		listView.addOnPullListener((PullListView.OnPullListener) this);
		listView.addPullHeader(profileHeader);
		if (needsInitialLoad) {
			// 拉取个人信息
			WinContext.getInstance().getLogicRegistry().getAccountManager().fetchFriends();
			requestFeeds();
			needsInitialLoad = false;
			if (loadDataView != null) {
				loadDataView.showLoading();
			}
		} else {
			loadingContainer.setVisibility(View.GONE);
			if (feedAdapter.getCount() == 0) {
				listView.setAdapter(emptyAdapter);
			}
		}
		// Paired with unregisterObserver in onDestroyView.
		feedAdapter.registerObserver();
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Cache size is min(native heap allocated / 10, UrlTemplates.bufferSize). For example,
	 * 40,000,000 bytes allocated gives 4,000,000, unless bufferSize is smaller, in which case
	 * bufferSize is used.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		outOfMemoryMessage = getResources().getString(R.string.image_outofmemeroy);
		long allocated = Debug.getNativeHeapAllocatedSize();

		int cacheSize = (int) (allocated / 10L) > UrlTemplates.bufferSize ? UrlTemplates.bufferSize
				: (int) (allocated / 10L);
		feedCache = new ResourceBitmapCache2(cacheSize, WinContext
				.getInstance().getImageLoader());
		feedAdapter = new FeedListAdapter(getActivity(), feedCache);
		feedAdapter.setListener(this);
		feedAdapter.setSourceTag("PersonalFeedsFragment");

		emptyAdapter = new EmptyTipAdapter(getActivity());

		// 监听账号事件
		WinContext.getInstance().getLogicRegistry().getAccountManager().addListener(this);
	}

	/**
	 * Requests the first page; a null cursor means no last-feed id, unlike the load-more request,
	 * which passes the id of the last held feed.
	 */
	private void requestFeeds() {
		feedsRequestId = WinContext.getInstance().getNotificationManager()
				.getUserFeeds(userId, null, true, this);
		isLoadingFeeds = true;
	}

	/**
	 * Routes each reply by request id. The first load appends, a refresh replaces, load-more
	 * appends, a delete removes deletePosition, and a background upload refetches the profile.
	 */
	@Override
	protected void onDataLoaded(int requestId, ModelItem result) {
		if(requestId == feedsRequestId) {
			// A non-empty page swaps feedAdapter back in only when it held nothing, because the
			// list may be showing emptyAdapter.
			if (result != null && result instanceof ResourceList) {
				ResourceList newFeeds = (ResourceList) result;
				if (newFeeds.size() > 0) {
					if (feedAdapter.getCount() == 0 && listView != null) {
						listView.setAdapter(feedAdapter);
					}
					feedAdapter.addItems(newFeeds);
					feedAdapter.requestRefresh();
					feedAdapter.notifyDataSetChanged();
				} else if (listView != null) {
					// An empty first page shows the no-data tip and refetches the friend record.
					emptyAdapter.setTextRes(R.string.list_empty_no_data);
					listView.setAdapter(emptyAdapter);
					WinContext.getInstance().getLogicRegistry()
							.getAccountManager().fetchFriends();
				}
			}else if (feedAdapter.getCount() == 0) {
				// A null or non-list result with nothing loaded falls back to the empty tip, which
				// keeps whatever text it last had.
				if (listView != null) {
					listView.setAdapter(emptyAdapter);
				}
			}
			if (loadDataView != null) {
				loadDataView.hide();
			}
			loadingContainer.setVisibility(View.GONE);
			isLoadingFeeds = false;
		}else if (requestId == refreshRequestId) {
			// The pull header is reset before the result is checked, so the spinner stops even if
			// the reply is unusable.
			if (listView != null) {
				listView.onRefreshComplete();
			}
			if (profileHeader != null) {
				profileHeader.showPullHint();
			}
			if (result != null && result instanceof ResourceList) {
				ResourceList newFeeds = (ResourceList) result;
				if (feedAdapter != null && listView != null) {
					if (newFeeds.size() > 0) {
						// Refresh replaces the list: clearItems runs before addItems, so there are
						// no duplicates.
						listView.setAdapter(feedAdapter);
						feedAdapter.clearItems();
						feedAdapter.addItems(newFeeds);
						feedAdapter.requestRefresh();
						feedAdapter.notifyDataSetChanged();
						loadingContainer.setVisibility(View.GONE);
					} else {
						emptyAdapter.setTextRes(R.string.list_empty_no_data);
						listView.setAdapter(emptyAdapter);
					}
				}
			}
			isRefreshing = false;
			if (loadDataView != null) {
				loadDataView.hide();
			}
		} else if (requestId == loadMoreRequestId) {
			// Clearing isLoadingMore lets the next idle scroll at the bottom fetch another page.
			footerView.setVisibility(View.GONE);
			isLoadingMore = false;
			if (result != null && result instanceof ResourceList) {
				if (feedAdapter.getCount() == 0 && listView != null) {
					listView.setAdapter(feedAdapter);
				}
				ResourceList newFeeds = (ResourceList) result;
				if (newFeeds.size() > 0) {
					feedAdapter.addItems(newFeeds);
					feedAdapter.notifyDataSetChanged();
				}
				if (newFeeds.size() <= 0) {
					hasMore = false;
				}
			}
		} else if (requestId == deleteRequestId) {
			deleteDialog.dismiss();
			feedAdapter.removeFeed(deletePosition);
			feedAdapter.notifyDataSetChanged();
		} else if (requestId == uploadRequestId) {
			// 修改成功，重新拉取个人信息
			WinContext.getInstance().getLogicRegistry().getAccountManager()
					.fetchFriends();
			// Removes the temp background photo once the upload reply arrives. The success toast
			// shows only if the reply is a PostResult reporting success.
			ProfileHeaderView.deleteFile("backgroudPhotoTemp.jpg");
			if (result instanceof PostResult) {
				PostResult postResult = (PostResult) result;
				if (postResult.isSuccess()) {
					ToastUtil.showToastRes(getActivity(),
							R.string.user_backgroup_update_success);
				}
			}
			if (loadingDialog != null)
				loadingDialog.dismiss();
			selectedOption = -1;
		}
	}

	@Override
	protected void onLoadError(Context context, int requestId,
			ApiException exception) {
		// Failure of the first load shows the error tip in place of the list.
		if (requestId == feedsRequestId) {
			isLoadingFeeds = false;
			loadingContainer.setVisibility(View.GONE);
			if (listView != null) {
				emptyAdapter.setTextRes(R.string.menu_message_error);
				listView.setAdapter(emptyAdapter);
			}
		} else if (requestId == refreshRequestId) {
			isRefreshing = false;
			if (listView != null) {
				listView.onRefreshComplete();
			}
			if (profileHeader != null) {
				profileHeader.showPullHint();
			}
			emptyAdapter.setTextRes(R.string.menu_message_error);
			// If a refresh fails while feeds are held, the feeds stay visible; the error text only
			// matters once the empty tip is shown.
			if (feedAdapter.getCount() > 0) {
				loadingContainer.setVisibility(View.GONE);
				if (listView != null) {
					listView.setAdapter(feedAdapter);
				}
			} else if (listView != null) {
				listView.setAdapter(emptyAdapter);
			}
		} else if (requestId == loadMoreRequestId) {
			isLoadingMore = false;
		} else if (requestId == deleteRequestId) {
			deleteDialog.dismiss();
		} else if (requestId == uploadRequestId) {
			selectedOption = -1;
			if (loadingDialog != null)
				loadingDialog.dismiss();
		}
		if (getActivity() != null) {
			ToastUtil.showToast(getActivity(), exception.toString());
		}
	}

	/**
	 * Image flows. Portrait: camera (0) or gallery (1) leads to crop (1), then preview (3), then
	 * upload. Background: camera (10) or gallery (11) leads to crop (11), then preview (13), then
	 * the upload in onDismissed. 28 and 80 come back from the image viewers; the comment and
	 * forward codes bump the feed's counters.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0: {
			Uri imageUri;

			// A zero-length cameraFile means the camera wrote nothing. openCamera creates the file
			// empty, so this check separates a real capture from an empty one.
			if (cameraFile != null && cameraFile.length() > 0
					&& resultCode == Activity.RESULT_OK) {
				imageUri = Uri.fromFile(cameraFile);
				profileHeader
						.writePhotoFile(imageUri, "portraitPhotoTemp.jpg");
				startActivityForResult(buildCropIntent(
						ProfileHeaderView.getPhotoUri("portraitPhotoTemp.jpg"),
						0), 1);
			} else {
				if (resultCode == Activity.RESULT_OK) {
					ToastUtil.showToast(getActivity(), outOfMemoryMessage);
				} else {
					selectedOption = -1;
					break;
				}
			}
			break;
		}
		case 10: {
			Uri imageUri;

			if (cameraFile != null && cameraFile.length() > 0
					&& resultCode == Activity.RESULT_OK) {
				imageUri = Uri.fromFile(cameraFile);
				profileHeader.writePhotoFile(imageUri,
						"backgroudPhotoTemp.jpg");
				startActivityForResult(buildCropIntent(ProfileHeaderView.getPhotoUri("backgroudPhotoTemp.jpg"), 1),
						11);
			} else {
				if (resultCode == Activity.RESULT_OK) {
					ToastUtil.showToast(getActivity(), outOfMemoryMessage);
				} else if (resultCode == Activity.RESULT_CANCELED
						|| resultCode == 13) {
					// Cancelling (or result 13) resets selectedOption, so onDismissed will not
					// upload anything.
					selectedOption = -1;
				}
			}
			break;
		}
		// The bitmap comes back inline in the "data" extra because the crop and gallery intents
		// set return-data. It is saved to the portrait temp file and shown in ShowImageActivity
		// with code 3 so the answer returns to this fragment.
		case 1: {
			if (data != null && resultCode == Activity.RESULT_OK
					&& data.getExtras() != null && data.getExtras().get("data") != null) {
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				try {
					profileHeader.saveBitmap(bitmap,
							"portraitPhotoTemp.jpg");
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				Uri imageUri = ProfileHeaderView.getPhotoUri("portraitPhotoTemp.jpg");
				Intent i = new Intent(getActivity(), ShowImageActivity.class);
				i.setData(imageUri);
				i.putExtra("from_page", "PersonalFeedsFragment");
				getActivity().startActivityFromFragment(this, i, 3);
			} else {
				selectedOption = -1;
			}

			break;
		}
		case 11: {
			if (data != null && resultCode == Activity.RESULT_OK
					&& data.getExtras() != null && data.getExtras().get("data") != null) {
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				try {
					profileHeader.saveBitmap(bitmap,
							"backgroudPhotoTemp.jpg");
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				Uri imageUri = ProfileHeaderView
						.getPhotoUri("backgroudPhotoTemp.jpg");
				Intent i = new Intent(getActivity(), ShowImageActivity.class);
				i.setData(imageUri);
				i.putExtra("from_page", "PersonalFeedsFragment");
				getActivity().startActivityFromFragment(this, i, 13);
			} else {
				selectedOption = -1;
			}
			break;
		}

		// OK from the portrait preview shows the image and uploads the saved photo file. The
		// outcome arrives later as a UserInfoLogic group 1 event.
		case 3: {
			if (resultCode == Activity.RESULT_OK) {
				if (data.getData() != null) {
					Uri imageUri = data.getData();
					profileHeader.showPhotoInPortrait(imageUri);
					File file = profileHeader.getPhotoFile();
					if (file != null && file.exists()) {
						WinContext.getInstance().getLogicRegistry()
								.getUserInfoLogic()
								.uploadPortrait(file);
						
						if(backgroundPopup != null){
							backgroundPopup.refreshItems();
						}
					}
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				profileHeader.clearTempPhoto();
				profileHeader.loadPortrait(author.getPortraitResource());
			} else if (resultCode == 13) {
				// Result 13 from the preview starts the portrait source dialog again.
				onPhotoRequested();
			}
			break;
		}
		// Shows the chosen background in the header only; the upload starts when the background
		// popup is dismissed with selectedOption still set.
		case 13: {
			if (resultCode == Activity.RESULT_OK) {
				if (data.getData() != null) {
					profileHeader.showPhotoInBackground(data.getData());
				}
				if(backgroundPopup != null){
					backgroundPopup.refreshItems();
				}
			} else if (resultCode == Activity.RESULT_CANCELED
					|| resultCode == 13) {
				profileHeader.clearTempPhoto();
				selectedOption = -1;
			}
			break;
		}
		// The viewer returns a process id in its extras; a non-zero id is killed so that process
		// does not stay alive.
		case 28:
			if (data != null) {
				if (resultCode == Activity.RESULT_OK) {
					int gifProcessId = data.getIntExtra("gifProcessId", 0);
					if (gifProcessId != 0) {
						Process.killProcess(gifProcessId);
					}
				}
			}
			break;
		case 80:
			if (data != null) {
				if (resultCode == Activity.RESULT_OK) {
					int gifProcessId = data.getIntExtra("downimageact", 0);
					if (gifProcessId != 0) {
						Process.killProcess(gifProcessId);
					}
				}
			}
			break;
		// selectedPosition was stored by onCommentClicked, so the matching feed's count is raised
		// locally without a refetch.
		case commentRequestCode:
			// 如果从发表评论界面回来则评论数+1
			if (resultCode == Activity.RESULT_OK) {
				Feed feed = feedAdapter.getFeed(selectedPosition);
				feed.setCommentCount(feed.getCommentCount() + 1);
				feedAdapter.notifyDataSetChanged();
			}
			break;
		case forwardRequestCode:
			// 如果从转发界面回来则转发数+1
			if (resultCode == Activity.RESULT_OK) {
				Feed feed = feedAdapter.getFeed(selectedPosition);
				feed.setForwardCount(feed.getForwardCount() + 1);
				feedAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The observer and pull listeners are detached before super. Nulling listView makes the
	 * null-guarded reply branches skip list updates after the view is gone.
	 */
	@Override
	public void onDestroyView() {
		// 取消observer
		feedAdapter.unregisterObserver();
		listView.removeOnPullListener(this);
		listView.removePullHeader(profileHeader);
		super.onDestroyView();
		listView = null;
		WinContext.getInstance().getLogicRegistry().getAccountManager()
				.removeListener(this);// 取消friend回调
		WinContext.getInstance().getLogicRegistry().getUserInfoLogic()
				.removeListener(this);
	}

	/**
	 * Refills the album from the held friend record after 200 ms; without a friend the album is
	 * left as is.
	 */
	@Override
	public void onResume() {
		feedAdapter.requestRefresh();
		if (imagesView != null) {
			if (friend != null) {
				imagesView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (friend.getUserAlbum() != null) {
							imagesView.setPhotoAndFill(friend
									.getUserAlbum());
						} else {
							imagesView.showPersonalPlaceholders();
							imagesView.setClickable(false);
							moreButton.setClickable(false);
						}
					}

				}, 200);
			}
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onScrolled() {
	}

	@Override
	public void onGestureEnd() {
	}

	/**
	 * Logout resets the page directly. Rename and portrait outcomes, and friend loads, are passed
	 * to handleUiMessage through handler messages. This class does not handle what 1001 itself, so
	 * its toast text depends on the superclass's handleUiMessage.
	 */
	@Override
	public void onEvent(EventSource source, byte group,
			byte state, Object data) {
		// Logout clears the feeds and header and sets needsInitialLoad, so the next onViewCreated
		// loads the new account's data.
		if (source instanceof AccountManager
				&& group == 6 && state == 2 && feedAdapter != null) {
			//清空动态列表
			feedAdapter.clearItems();
			feedAdapter.notifyDataSetChanged();
			needsInitialLoad = true;// 退出当前账号则置true
									// 重新登陆后刷新列表
			profileHeader.setCount("0");
			profileHeader.setSex(getResources().getString(
					R.string.personal_sex_text));
			profileHeader.setAddress(getResources().getString(
					R.string.personal_address_text));
			imagesView.showPersonalPlaceholders();
			imagesView.setClickable(false);
			moreButton.setClickable(false);
			friend = null;
		} else if (source instanceof UserInfoLogic
				&& group == 0) {
			// 修改昵称 成功
			if (state == 2) {
				// After a successful rename the displayed title becomes the new baseline for later
				// comparisons.
				currentNickname = profileHeader.getTitleView().getText()
						.toString();
				WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
						.addTrack(1208, 120800007, 1);
				
				getHandler().obtainMessage(1001,
						getActivity().getResources().getString(R.string.username_update_success))
						.sendToTarget();
			} else if (state == 3) {// 修改昵称 失败
				getHandler().obtainMessage(nicknameUpdatedWhat, currentNickname)
						.sendToTarget();

				getHandler().obtainMessage(1001,
						((Exception) data).toString()).sendToTarget();
			}
		} else if (source instanceof UserInfoLogic
				&& group == 1) {
			// 更新头像 成功
			if (state == 2) {
				WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
						.addTrack(1208, 120800008, 1);
				getHandler().obtainMessage(1001,
						getActivity().getResources().getString(R.string.user_portaint_update_success))
						.sendToTarget();
			} else if (state == 3) {// 更新头像失败
				// On portrait failure, with a friend record the header gets that portrait back as
				// a Resource. Otherwise only author's portrait is reset from account data, and the
				// header is not redrawn here.
				if (friend != null) {
					getHandler()
							.obtainMessage(nicknameUpdatedWhat, friend.portraitResource())
							.sendToTarget();
				} else {
					Friend friend = WinContext.getInstance().getLogicRegistry()
							.getAccountManager().getFriend();
					if (friend != null) {
						author.setPortrait(friend.getPortrait());
					} else {
						UserSchool userSchool = WinContext.getInstance().getLogicRegistry()
								.getAccountManager().getUserSchool();
						author.setPortraitResource(userSchool.getPortrait());
					}
				}

				getHandler().obtainMessage(1001,
						((Exception) data).toString()).sendToTarget();
			}
		} else if (source instanceof AccountManager
				&& group == 10) {
			// Only state 2 with a Friend payload is forwarded; the instanceof check already rules
			// out null.
			switch (state) {
			case 2:// 获取个人信息魅力值成功
				if (data instanceof Friend) {
					Friend friend = (Friend) data;
					if (friend != null) {
						getHandler().obtainMessage(friendLoadedWhat, friend)
								.sendToTarget();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == moreButton) {
			onAlbumClicked();
		} 
	}

	/**
	 * Recreated on each open and kept so that activity results can refresh its items.
	 */
	BgPickerPopup backgroundPopup = null;

	/**
	 * Opens the background picker under the anchor unless one is already showing. It preselects
	 * the current template when backgroundIndex is a server index, otherwise index 0.
	 */
	@Override
	public void onViewClicked(View anchor) {
		if (backgroundPopup != null && backgroundPopup.isShowing()) {
			// popup showing, do nothing
		} else {
			if (backgroundIndex > 0) {
				// 服务器图片
				backgroundPopup = new BgPickerPopup(getActivity());
				backgroundPopup.bindAdapter(backgroundIndex);
			} else {
				backgroundPopup = new BgPickerPopup(getActivity());
				backgroundPopup.bindAdapter(0);
			}
			backgroundPopup.showAsDropDown(anchor, 0, 0);
			backgroundPopup.setItemSelectListener(this);
			backgroundPopup.setOutsideTouchable(false);
		}
	}

	/**
	 * With n = profileImageIds.length, location n-2 is the camera and n-1 is the gallery; lower
	 * indexes are templates previewed at once. Example: n = 8 means 6 opens the camera, 7 opens
	 * the gallery, and 0 to 5 show profileImageIds[location].
	 */
	@Override
	public void onItemSelected(int location) {
		int size = ServerConfig.profileImageIds.length;
		this.selectedOption = location;
		if (location == size - 2) {
			// 相机
			if(backgroundPopup != null){
				// Before leaving for the camera or gallery, the header and the popup selection
				// revert to the current background, so a template previewed earlier does not stay
				// shown if the pick is abandoned.
				if (backgroundIndex > 0) {
					if(backgroundPopup.getSelectedIndex() != backgroundIndex - 1){
						int bgResId = ServerConfig.profileImageIds[backgroundIndex - 1];
						Drawable bgDrawable = getResources().getDrawable(bgResId);
						profileHeader.setBackgroundImage(bgDrawable);
						backgroundPopup.selectItem(backgroundIndex - 1);						
					}
				}else{
					// With no server template in use, the popup items are refreshed and the
					// friend's own background image is reloaded.
					backgroundPopup.refreshItems();
					
					if(friend != null){
						Resource resource = friend.getFriendBackGround();
						profileHeader.loadBackgroundImage(resource);
					}
				}
			}
			openCamera(1);
		} else if (location == size - 1) {
			// 图库
			if(backgroundPopup != null){
				if (backgroundIndex > 0) {
					if(backgroundPopup.getSelectedIndex() != backgroundIndex - 1){
						int bgResId = ServerConfig.profileImageIds[backgroundIndex - 1];
						Drawable bgDrawable = getResources().getDrawable(bgResId);
						profileHeader.setBackgroundImage(bgDrawable);						
						backgroundPopup.selectItem(backgroundIndex - 1);						
					}
				}else{
					backgroundPopup.refreshItems();
					
					if(friend != null){
						Resource resource = friend.getFriendBackGround();
						profileHeader.loadBackgroundImage(resource);
					}
				}
			}
			openImagePicker(1);
		} else {
			// 预定于模板
			int bgResId = ServerConfig.profileImageIds[location];
			Drawable bgDrawable = getResources().getDrawable(bgResId);
			profileHeader.setBackgroundImage(bgDrawable);
		}
	}

	/**
	 * Commits the choice when the popup closes. Nothing happens if no option is pending or the
	 * option is the current template (selectedOption == backgroundIndex - 1). Example:
	 * backgroundIndex 3 and option 2 means no upload.
	 */
	@Override
	public void onDismissed() {
		Log.d("mLocationState:", "" + selectedOption);
		Log.d("mNetState:", "" + backgroundIndex);
		if ((selectedOption != -1)
				&& (selectedOption != backgroundIndex - 1)
				) {
			// Camera or gallery options upload the saved photo file with background value "0". A
			// missing file returns before the loading dialog is created.
			if (selectedOption >= ServerConfig.profileImageIds.length - 2) {
				// 上传自选图片
				File file = profileHeader.getPhotoFile();
				if (file == null || !file.exists()) {
					return;
				}
				if (file != null && file.exists()) {
					FileInputStream fis = null;
					if (file != null) {
						try {
							fis = new FileInputStream(file);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						uploadRequestId = WinContext.getInstance().getNotificationManager().uploadBackgroundUrl(fis, "0",
								this);
						selectedOption = -1;
					}
				}

			} else {
				// 服务器背景图片
				uploadRequestId = WinContext
						.getInstance()
						.getNotificationManager()
						.uploadBackgroundUrl((InputStream) null,
								String.valueOf(selectedOption + 1), (ModelCallback) this);
				// Template options upload selectedOption + 1 as the value with no stream; option 4
				// sends "5". Both fields reset, so the new background is taken from the refetched
				// profile.
				selectedOption = -1;
				backgroundIndex = -1;
			}
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.showMessage();
			loadingDialog.show();
		} 
	}

	/**
	 * Opens the album page only when the friend record has an album; isClickRepeat filters rapid
	 * repeated taps.
	 */
	@Override
	public void onAlbumClicked() {
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
				.addTrack(1208, 120800005, 1);
		if (!WinContext.getInstance().isClickRepeat()) {
			if (friend != null && friend.getUserAlbum() != null) {
				Bundle args = new Bundle();
				args.putString("user_id", String.valueOf(friend.getUserIdInt()));
				args.putBoolean("is_school_album", false);
				
				startFragment(SchoolAlbumFragment.class,
						args,R.anim.push_right_in, R.anim.push_right_out);
			}
		}
	}

	@Override
	public void onFriendClicked(Friend friend) {
	}

	@Override
	public void onFriendAddClicked(Friend friend) {
	}

	@Override
	public void onPortraitClicked(int position) {
	}

	/**
	 * Opens a viewer only if the thumbnail is already in the image loader's cache; otherwise the
	 * tap does nothing. GIFs go to the viewer at gifImageUri with code 28, other images to
	 * DownloadImageActivity with code 80.
	 */
	@Override
	public void onFeedClicked(int position) {
		if (!WinContext.getInstance().isClickRepeat()) {
			Feed feed = feedAdapter.getFeed(position);
			Photo selectedPhoto = feed.getPhoto();
			if(WinContext
					.getInstance()
					.getImageLoader()
					.isCached(
							selectedPhoto.getThumnail())) {//先判断本地是否下载
				if (ImageUtils.isGif(selectedPhoto.getThumnail())) {//gif查看大图
					Uri uri = Uri.parse(UrlTemplates.gifImageUri);
					Intent gifIntent = new Intent(Intent.ACTION_VIEW, uri);
					gifIntent.setData(uri);
					Bundle bundle = new Bundle();//这个是其他参数，在界面执行跳转的时候可以带过去
					bundle.putBoolean("page", true);
					gifIntent.putExtras(bundle);
					gifIntent.putExtra("photo", selectedPhoto);
					startActivityForResult(gifIntent, 28);
				} else {
					Bundle bundle = new Bundle();
					bundle.putParcelable("photo", feed.getPhoto());
					Intent downImageintent = new Intent(getActivity(),
							DownloadImageActivity.class);
					downImageintent.putExtras(bundle);
					startActivityForResult(downImageintent, 80);
				}
			}
		}
	}

	/**
	 * selectedPosition lets the result for commentRequestCode find the right feed.
	 */
	@Override
	public void onCommentClicked(int position) {
		if (!WinContext.getInstance().isClickRepeat()) {
			selectedPosition = position;
			Feed feed = feedAdapter.getFeed(position);
			openPublish(feed, commentRequestCode);
		}
	}

	/**
	 * selectedPosition lets the result for forwardRequestCode find the right feed.
	 */
	@Override
	public void onForwardClicked(int position) {
		if (!WinContext.getInstance().isClickRepeat()) {
			selectedPosition = position;
			Feed feed = feedAdapter.getFeed(position);
			openPublish(feed, forwardRequestCode);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View clickedView,
			int position, long arg3) {
		// The list counts header rows, so they are subtracted. With one header, clicked row 3 is
		// feed index 2; header taps give negative positions and are ignored.
		int offset = listView.getHeaderViewsCount();
		position = position - offset;
		if (WinContext.getInstance().isClickRepeat())
			return;
		if (position < 0) {
			return;
		}
		if (position > feedAdapter.getCount() - 1) {
			return;
		}
		 // When headers exist the list wraps the adapter in a HeaderViewListAdapter, so the
		 // wrapped adapter is checked too; taps on the empty tip are ignored.
		 ListAdapter ladapter = listView.getAdapter();
		if(ladapter instanceof HeaderViewListAdapter){
			ListAdapter wa = ((HeaderViewListAdapter)ladapter).getWrappedAdapter();
			if(wa instanceof EmptyTipAdapter)	
				return;
		}
		else if(ladapter instanceof EmptyTipAdapter){
			return;
		}
		selectedPosition = position;
		Feed feed = feedAdapter.getFeed(position);
		Bundle args = new Bundle();
		// Marks the feed as the user's own when its author id equals userId.
		if(userId.equals(String.valueOf(feed.getAuthor().getId()))){
			args.putBoolean("isCustom", true);
		}
		args.putString("from_page", "PersonalFeedsFragment");
		args.putInt("feed_position", position);
		args.putParcelable("feedfromlist", feed);
		startFragmentForResult(FeedDetailFragment.class, args, REQUEST_FEED_DETAIL, R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onUsernameClicked(int position) {

	}

	/**
	 * Loads the next page when scrolling stops (state 0) with the last row visible and lockingView
	 * true, unless a load-more is already pending.
	 */
	@Override
	public void onScrollStateChanged(int scrollState, AbsListView absListView,
			int firstVisibleItem, int visibleItemCount, int totalItemCount,
			boolean lockingView) {
		
		if (scrollState != 0 || isLoadingMore) {
			return;
		}
		// Index just past the last visible row. Example: 20 feeds plus one header and one footer
		// gives totalItemCount 22; first row 15 with 7 visible gives 22, which triggers a request.
		int lastInScreen = firstVisibleItem + visibleItemCount;
		if (feedAdapter == null || feedAdapter.getCount() == 0) {
			return;
		}
		if (lastInScreen > 0
				&& lastInScreen >= totalItemCount
				&& lockingView) {
			int lastPosition = feedAdapter.getCount();
			// 此时在listview底部 显示加载更多
			footerView.setVisibility(View.VISIBLE);
			if (feedAdapter.getCount() > 0) {
				// The last held feed's id is the page cursor, so the next page continues after it.
				Feed feed = feedAdapter.getFeed(lastPosition - 1);
				loadMoreRequestId = WinContext
						.getInstance()
						.getNotificationManager()
						.getUserFeeds(userId, feed.getId(),
								true, this);
				isLoadingMore = true;
			}else{
				requestFeeds();
			}
		}
	}

	/**
	 * Acts only on STATE_REFRESHING. isRefreshing blocks another refresh until the reply or error
	 * clears it.
	 */
	@Override
	public void onPullStateChanged(int state) {
		if (isRefreshing) {
			return;
		}
		switch (state) {
		case PullLayout.STATE_NORMAL:
			break;
		case PullLayout.STATE_OVER_LIMIT:
			break;
		case PullLayout.STATE_ABOVE_LIMIT:
			break;
		case PullLayout.STATE_REFRESHING:// 下拉刷新
			// 统计：下拉刷新
			WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
					.addTrack(1208, 120800004, 1);

			// A refresh refetches the first page and the friend record together; the header
			// spinner is hidden when the friend message arrives.
			refreshRequestId = WinContext
					.getInstance()
					.getNotificationManager()
					.getUserFeeds(userId, null, true, this);
			// 拉取个人信息
			WinContext.getInstance().getLogicRegistry().getAccountManager()
					.fetchFriends();

			profileHeader.setProgressVisibility(View.VISIBLE);
			isRefreshing = true;
			break;
		}

	}

	/**
	 * 是否在加载动态
	 */
	private boolean isLoadingFeeds = false;
	
	/**
	 * Request codes for PublishActivity, chosen apart from the image-flow codes used in
	 * onActivityResult.
	 */
	private final int forwardRequestCode = 1102;
	
	private final int commentRequestCode = 1101;

	/**
	 * 处理界面消息
	 */
	@Override
	protected void handleUiMessage(Message msg) {
		// Runs the header updates queued by onEvent. A loaded friend is stored in this.friend,
		// which enables the album, favour and background actions, and the feed list is redrawn.
		super.handleUiMessage(msg);
		if (friendLoadedWhat == msg.what) {
			Friend friend = (Friend) msg.obj;
			profileHeader.setProgressVisibility(View.GONE);
			if (friend != null) {
				this.friend = friend;
				profileHeader.setCount(friend.getFavourCount());
				profileHeader.setSex(getResources().getString(
						R.string.personal_sex_text)
						+ friend.getSexStr());
				String address = getResources().getString(
						R.string.personal_address_text)
						+ ((TextUtils.isEmpty(friend.getCountry()) && TextUtils
								.isEmpty(friend.getArea())) ? getString(R.string.recent_visitor_address_null)
								: (!TextUtils.isEmpty(friend.getArea())
										&& !"null".equals(friend.getArea())) ? (ImageUtils
										.isMunicipality(friend.getArea()) ? friend
										.getArea() : (!TextUtils.isEmpty(friend
										.getCity()) && !"null"
										.equals(friend.getCity())) ? friend
										.getCity() : friend.getArea())
										: friend.getCountry());
				profileHeader.setAddress(address);
				
				// Without an album the strip shows placeholders and both the strip and the more
				// button stop responding.
				if(friend.getUserAlbum() == null){
					imagesView.showPersonalPlaceholders();
					imagesView.setClickable(false);
					moreButton.setClickable(false);
				}else{
					imagesView.setPhotoAndFill(friend
							.getUserAlbum());
				}
				// Same background rule as onCreateView, but an http URL also sets backgroundIndex
				// to -1, so the picker treats it as a custom image.
				Resource resource = friend.getFriendBackGround();
				if (resource != null
						&& resource.getUrl().indexOf("http") == -1) {
					if (!TextUtils.isEmpty(resource.getUrl())) {
						backgroundIndex = Integer.parseInt(resource.getUrl());
						if (backgroundIndex > 0) {
							int bgResId = ServerConfig.profileImageIds[backgroundIndex - 1];
							Drawable bgDrawable = getResources()
									.getDrawable(bgResId);
							profileHeader.setBackgroundImage(bgDrawable);
						}
					} else {
						backgroundIndex = 1;
					}
				} else {
					profileHeader.loadBackgroundImage(resource);
					backgroundIndex = -1;
				}
				profileHeader.setTitle(TextUtils.isEmpty(friend.getNickname()) ? "" :
					StringUtils.decode(friend.getNickname()));
				profileHeader.loadPortrait(friend.portraitResource());
				profileHeader.invalidate();
				feedAdapter.notifyDataSetChanged();// 重新设置下feeds
			}
		}else if (nicknameUpdatedWhat == msg.what) {
				// A String restores the title after a failed rename; a Resource restores the
				// portrait after a failed upload.
				if(msg.obj instanceof String){
					profileHeader.getTitleView().setText((String)msg.obj) ;
				}else if(msg.obj instanceof Resource)
					profileHeader.loadPortrait((Resource) msg.obj);
		}
	}

	/**
	 * Stops notification-manager replies from reaching this fragment once it is destroyed.
	 */
	@Override
	public void onDestroy() {
		WinContext.getInstance().getNotificationManager()
				.unregisterListener(this);
		super.onDestroy();
	}

	/**
	 * Portrait source dialog: the gallery uses request 1 directly, and the camera uses request 0,
	 * which then goes through crop.
	 */
	@Override
	public void onPhotoRequested() {
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
				.addTrack(1208, 120800006, 1);
		PicSelectDialog dialog = new PicSelectDialog(getActivity());
		dialog.setTitle(R.string.dialog_change_user_portaint);
		dialog.setCarmerText(R.string.pubish_carmer);
		dialog.setPicText(R.string.pubish_pic);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setListener(new PicSelectDialog.PicSourceListener() {
			@Override
			public void onPicSelected() {
				openImagePicker(0);
			}

			@Override
			public void onCarmerSelected() {
				openCamera(0);
			}
		});
		dialog.show();
	}

	/**
	 * A count of "99+" skips the numeric check and opens the list. A count of zero or less shows a
	 * tip. With no friend record, a network message is shown instead. Any other non-numeric count
	 * makes parseInt throw.
	 */
	@Override
	public void onFavourCountClicked() {
		// 打开魅力值列表统计
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
				.addTrack(1208, 120800003, 1);
		if (friend != null && !TextUtils.isEmpty(friend.getFavourCount())
				&& !"99+".equals(friend.getFavourCount())) {
			if (Integer.parseInt(friend.getFavourCount()) <= 0) {
				ToastUtil
						.showToastRes(getActivity(), R.string.profile_null_favour);
				return;
			}
		} else if (friend == null) {
			ToastUtil.showToast(getActivity(), "当前网络不可用");
			return;
		}

		startFragment(FavoriteListFragment.class, null, R.anim.push_right_in,
				R.anim.push_right_out);
	}

	/**
	 * Hides the keyboard first, then rejects empty names and names over 20 by
	 * ImageUtils.getTextLength of the trimmed text. A request is sent only if the trimmed name
	 * differs from currentNickname; its outcome returns as a UserInfoLogic group 0 event.
	 */
	@Override
	public void onTextSubmitted(String newText) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(profileHeader.getEditText()
					.getApplicationWindowToken(), 0);
		}
		if (TextUtils.isEmpty(newText)) {
			ToastUtil.showToastRes(getActivity(),
					R.string.username_not_null);
			return;
		}

		if (!TextUtils.isEmpty(newText)
				&& ImageUtils.getTextLength(newText.trim()) > 20) {

			ToastUtil.showToastRes(getActivity(),
					R.string.username_too_length);
			return;
		}

		if (!TextUtils.isEmpty(newText)
				&& !currentNickname.equals(newText.trim())) {
			WinContext.getInstance().getLogicRegistry()
					.getUserInfoLogic().updateUsername(newText);
		}
	}

	/**
	 * Free-memory estimate in MB is the maximum Java heap minus the native heap allocated.
	 * Example: 64 MB maximum and 63 MB native gives 1, which is below 2, so a toast is shown and
	 * nothing opens.
	 */
	private void openCamera(int captureType) {
		long maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024 - Debug.getNativeHeapAllocatedSize() / 1024 / 1024;

		if (maxMemory < 2) {
			ToastUtil.showToast(getActivity(), outOfMemoryMessage);
			return;
		}

		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// openFileOutput creates or truncates camera.jpg in the private files dir, so the file
		// exists and is empty before capture; onActivityResult relies on length > 0 meaning a real
		// photo.
		cameraFile = new File(getActivity().getFilesDir(),
				"camera.jpg");
		try {
			getActivity().openFileOutput(
					"camera.jpg", Context.MODE_PRIVATE).close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		FileUtil.putCameraOutput(getActivity(), captureIntent, cameraFile);
		// Type 0 (portrait) returns with code 0 and type 1 (background) with code 10. Launching
		// through the activity on behalf of this fragment routes the result back here.
		if (captureType == 0) {
			getActivity().startActivityFromFragment(this, captureIntent, 0);
		} else if (captureType == 1) {
			getActivity().startActivityFromFragment(this, captureIntent, 10);
		}
	}

	/**
	 * Same memory check as openCamera. The gallery intent already asks for a crop, so its result
	 * goes straight to case 1 (portrait) or 11 (background), skipping buildCropIntent.
	 */
	final void openImagePicker(int libType) {
		long maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024 - Debug.getNativeHeapAllocatedSize() / 1024 / 1024;

		if (maxMemory < 2) {
			ToastUtil.showToast(getActivity(), outOfMemoryMessage);
			return;
		}
		if (libType == 0) {
			startActivityForResult(buildGalleryIntent(0), 1);
		} else if (libType == 1) {
			startActivityForResult(buildGalleryIntent(1), 11);
		}
	}

	/**
	 * Requests a square crop, 120x120 for portrait or 240x240 for background, with the bitmap
	 * returned inline in the "data" extra that cases 1 and 11 read. Other types get no output
	 * size.
	 */
	private static Intent buildGalleryIntent(int type) {
		Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
		galleryIntent.setType("image/*");
		galleryIntent.putExtra("crop", "true");
		galleryIntent.putExtra("aspectX", 1);
		galleryIntent.putExtra("aspectY", 1);

		if (type == 0) {// 设置头像
			galleryIntent.putExtra("outputX", 120);
			galleryIntent.putExtra("outputY", 120);
		} else if (type == 1) {// 设置背景
			galleryIntent.putExtra("outputX", 240);
			galleryIntent.putExtra("outputY", 240);
		}
		galleryIntent.putExtra("return-data", true);
		return galleryIntent;
	}

	/**
	 * Same crop extras as the gallery intent, applied to the temp photo written from a camera
	 * capture.
	 */
	private static Intent buildCropIntent(Uri data, int type) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(data, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);

		if (type == 0) {// 设置头像
			cropIntent.putExtra("outputX", 120);
			cropIntent.putExtra("outputY", 120);
		} else if (type == 1) {// 设置背景
			cropIntent.putExtra("outputX", 240);
			cropIntent.putExtra("outputY", 240);
		}
		cropIntent.putExtra("return-data", true);
		return cropIntent;
	}

	/**
	 * PublishType 11 is sent for comments and 44 for forwards; any other request code builds the
	 * intent but starts nothing.
	 */
	private void openPublish(Feed feed, int requestCode) {
		Intent ii = new Intent(getActivity(), PublishActivity.class);
		Bundle bb = new Bundle();
		if (requestCode == commentRequestCode) {
			bb.putInt("PublishType", 11);
		} else if (requestCode == forwardRequestCode) {
			bb.putInt("PublishType", 44);
		}
		bb.putParcelable("feed", feed);
		ii.putExtras(bb);
		if (requestCode == commentRequestCode) {
			startActivityForResult(ii, commentRequestCode);
		} else if (requestCode == forwardRequestCode) {
			startActivityForResult(ii, forwardRequestCode);
		}
	}

	@Override
	public void load() {
	}

	@Override
	public void reset() {
	}

	/**
	 * Scrolls back to the top when the list has rows.
	 */
	@Override
	public void refresh() {
		if(listView != null && listView.getAdapter() != null && listView.getAdapter().getCount() > 0){
			listView.setSelection(0);
		}
	}

	/**
	 * Handles the detail page result. An Integer redraws the list. A String holds the index of a
	 * removed feed; if it is not numeric, num stays -1 and nothing is removed.
	 */
	@Override
	public void onResult(Object o, int requestCode) {
		if (requestCode == REQUEST_FEED_DETAIL) {
			if (o instanceof Integer) {
				Feed feed = feedAdapter.getFeed(selectedPosition);
				feed.setCommentCount(feed.getCommentCount());
				feedAdapter.notifyDataSetChanged();
			} else if (o instanceof String) {
				String tempIndex = (String) o;
				int num = -1;
				try {
					num = Integer.parseInt(tempIndex);
				} catch(NumberFormatException e) {
		
				}
				if (num >= 0) {
					feedAdapter.removeFeed(num);
					feedAdapter.notifyDataSetChanged();
				}
			}
		}
		super.onResult(o, requestCode);
	}
}
