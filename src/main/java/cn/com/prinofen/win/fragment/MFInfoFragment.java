/*
 * Shows a profile screen: a list whose header holds portrait, name, sex, age, city and
 * introduction, followed by one row that is either a photo grid or a profile-detail panel, chosen
 * by two tab labels that are mirrored in a floating tab bar. onViewCreated builds the header and
 * adapters, then starts two loads: the album through the notification manager, answered in
 * onDataLoaded or onLoadError, and the profile through the profile manager, answered in onEvent.
 * Pull-to-refresh repeats both loads and ends only after both report back, counted in
 * finishedCount. When isSelf is false, photos can be picked and uploaded, or long-pressed and
 * deleted, and each reply is matched to the request id stored for it.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prinofen.win.ChatActivity;
import cn.com.prinofen.win.DownloadImageActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.PhotoGridAdapter;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.EmptyView;
import cn.com.prinofen.win.control.ListViewLoading;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.PicSelectDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.Birthday;
import cn.com.prinofen.win.models.City;
import cn.com.prinofen.win.models.MFUserInfo;
import cn.com.prinofen.win.models.Photo;
import cn.com.prinofen.win.models.Statuts;
import cn.com.prinofen.win.models.fastJson.ChatFriendModel;
import cn.com.prinofen.win.models.fastJson.MFPhoto;
import cn.com.prinofen.win.models.fastJson.MFTendto;
import cn.com.prinofen.win.utils.AddressUtils;
import cn.com.prinofen.win.utils.ImageObserver;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.widget.BaseGridView;
import com.renrelor.widget.BaseListView;
import com.renrelor.widget.PullLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * The fragment is its own click, profile-event, scroll and pull listener, so all of those
 * callbacks land in the methods below and share the fields declared here.
 */
public class MFInfoFragment extends PhotoBaseFragment implements View.OnClickListener, com.renrelor.event.EventListener, BaseGridView.OnGridScrollListener, BaseListView.OnListScrollListener, PullLayout.OnPullListener {
	/**
	 * Holds the header view plus exactly one row supplied by whichever TabAdapter is attached.
	 */
	private BaseListView listView;
	/**
	 * Grid adapter over the album photos; it lives inside the photo tab's row, not directly in
	 * listView.
	 */
	private PhotoGridAdapter dataAdapter;

	/**
	 * TabAdapter for tab 0, whose single row hosts the photo grid.
	 */
	private TabAdapter photoAdapter;
	/**
	 * TabAdapter for tab 1, whose single row shows the profile details held in its items.
	 */
	private TabAdapter infoAdapter;

	private ImageView portraitImage;
	private ProgressBar pullProgress;
	private TextView pullText;
	private TextView refreshText;
	/**
	 * Bitmap cache behind dataAdapter, sized by AppConstants.UrlTemplates.bufferSize when it is
	 * created in onViewCreated.
	 */
	private com.renrelor.model.ResourceBitmapCache2 mfModel;
	private ImageView bgImage;
	private TextView nameText;
	private TextView ageText;
	private TextView addressText;
	private ImageView sexImage;
	private TextView soliloquyText;
	private View tabLayout;
	private View floatTabLayout;
	private TextView tabLabel1;
	private TextView floatTabLabel1;
	private TextView tabLabel2;
	private TextView floatTabLabel2;
	private LoadDataView loadDataView;
	private ListViewLoading listLoading;
	private View chatButton;
	private PullLayout pullLayout;
	private AnimationDrawable loadingAnimation;

	/**
	 * 0 selects the photo tab and 1 the info tab; switchTab writes it and the load callbacks read
	 * it.
	 */
	private int currentTab = 0;

	/**
	 * True only when targetUserId is non-empty and differs from myUserId; layout, tab behaviour
	 * and which user's album is requested all branch on it.
	 */
	private boolean isSelf;
	private boolean refreshing = false;

	private boolean loadingMore = false;

	private boolean loadingHeader = false;
	/**
	 * Reused screen-position buffers for updateFloatTab, so scrolling does not allocate a new
	 * array on every call; index 1 holds the y coordinate.
	 */
	int[] tabLocation = new int[2];
	int[] floatTabLocation = new int[2];
	/**
	 * Request ids returned by the notification manager; onDataLoaded compares incoming ids against
	 * them to decide which reply it is handling.
	 */
	private int dataRequestId = 0;
	private int uploadRequestId = 0;
	private String targetUserId;
	String myUserId;

	private MFUserInfo mfUserInfo;
	/**
	 * Set once the album request has answered, by success or error; TabAdapter reads it to decide
	 * whether to show the empty-photo mask.
	 */
	private boolean hasLoaded = false;

	/**
	 * Counts finished halves of a refresh: album reply and profile event. When it reaches 2, the
	 * pull refresh is ended and the counter goes back to 0.
	 */
	private int finishedCount = 0;
	private int deleteRequestId;
	/**
	 * Grid position of the last long-pressed cell; after a delete reply, the photo at
	 * longClickPosition - 1 is removed because grid cell 0 is the add cell.
	 */
	private int longClickPosition = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		// The target user id comes from the "mfuserinfoarg" argument; with no arguments it stays
		// null and isSelf becomes false.
		Bundle arg = getArguments();
		if (null != arg) {
			targetUserId = arg.getString("mfuserinfoarg");
		}
		myUserId = WinContext.getInstance().getLogicRegistry().getProfileManager().getUserInfo().getUserId();
		if (TextUtils.isEmpty(targetUserId)) {
			isSelf = false;
		} else {
			// Equal ids give false and different ids give true; for example, my id "12" and target
			// "34" make isSelf true.
			isSelf = myUserId.equals(targetUserId) ? false : true;
		}
		// When isSelf is true, the layout variant with a title bar is used; onViewCreated later
		// fills R.id.public_page_title_title only in that case.
		if (isSelf) {
			return inflater.inflate(R.layout.fragment_mf_info_layout_title, null);
		}
		return inflater.inflate(R.layout.fragment_mf_info_layout, null);
	}

	private String prefName = "sp_mf";

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView = (BaseListView) view.findViewById(android.R.id.list);

		// 头部
		FrameLayout frameLayout = new FrameLayout(getActivity());
		// The header is inflated into a FrameLayout with AbsListView layout params, so the list
		// view accepts it as a header row.
		frameLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		ViewGroup headerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mf_info_list_header, frameLayout);
		tabLayout = headerView.findViewById(R.id.mf_info_tab);
		bgImage = (ImageView) headerView.findViewById(R.id.mf_info_bg);
		portraitImage = (ImageView) headerView.findViewById(R.id.mf_info_portrait_asyncimage);
		nameText = (TextView) headerView.findViewById(R.id.mf_info_name);
		sexImage = (ImageView) headerView.findViewById(R.id.mf_info_sex);
		ageText = (TextView) headerView.findViewById(R.id.mf_info_age_text);
		addressText = (TextView) headerView.findViewById(R.id.mf_info_address_text);
		soliloquyText = (TextView) headerView.findViewById(R.id.mf_info_soliloquy);
		listView.addHeaderView(headerView);
		listView.setDivider(null);

		// floatTabLayout sits outside the list and carries its own copies of the two labels; both
		// copies get the same click listener and colours so they behave as one tab bar.
		floatTabLayout = view.findViewById(R.id.mf_info_tab_float);
		tabLabel1 = (TextView) tabLayout.findViewById(R.id.mf_tab_label1);
		tabLabel1.setOnClickListener(this);
		tabLabel2 = (TextView) tabLayout.findViewById(R.id.mf_tab_label2);
		tabLabel2.setOnClickListener(this);
		floatTabLabel1 = (TextView) floatTabLayout.findViewById(R.id.mf_tab_label1);
		floatTabLabel1.setOnClickListener(this);
		floatTabLabel2 = (TextView) floatTabLayout.findViewById(R.id.mf_tab_label2);
		floatTabLabel2.setOnClickListener(this);

		chatButton = view.findViewById(R.id.mf_info_chat);

		pullLayout = (PullLayout) view.findViewById(R.id.school_group_listview_pulllayout);
		pullLayout.addPullListener(this);
		loadDataView = (LoadDataView) view.findViewById(R.id.loading_view);
		listLoading = (ListViewLoading) view.findViewById(R.id.list_loading);
		// The loading widget's cat image background must be an AnimationDrawable;
		// setRefreshAnimating starts and stops it.
		loadingAnimation = (AnimationDrawable) listLoading.getCatImage().getBackground();
		pullProgress = listLoading.getProgressBar();
		pullText = listLoading.getProgressText();
		refreshText = listLoading.getLastUpdateTime();
		// Shows the last refresh time stored under prefName; it is refreshed only when a full
		// refresh completes.
		String lastupdateTime = ImageUtils.getLastUpdateTime(getActivity(), prefName);
		if (refreshText != null) {
			refreshText.setText(lastupdateTime);
		}
		listView.addScrollListener(this);

		// 数据加载
		if (null == dataAdapter) {
			int length = AppConstants.UrlTemplates.bufferSize;
			com.renrelor.resource.ResourceManager loader = WinContext.getInstance().getImageLoader();

			mfModel = new com.renrelor.model.ResourceBitmapCache2(length, loader);

			dataAdapter = new PhotoGridAdapter(getActivity(), mfModel);
			// With isSelf false the add cell stays visible, which is why grid positions are
			// shifted by one in the click handlers.
			dataAdapter.setAddHidden(isSelf);
			// Paired with unregisterObserver in onDestroyView.
			dataAdapter.registerObserver();
		}

		if (null == photoAdapter) {
			photoAdapter = new TabAdapter(0);
		}

		if (null == infoAdapter) {
			infoAdapter = new TabAdapter(1);
		}

		if (null != loadDataView) {
			loadDataView.showLoading();
		}
		soliloquyText.setText(R.string.mf_info_soliloquy_hint);
		// Order matters: the adapters must exist before switchTab attaches one, and requestData
		// comes last so replies find the adapters ready.
		switchTab(currentTab);
		updateFloatTab();
		// Starts the profile load whose result arrives later through onEvent; the listener for it
		// is registered at the end of this method.
		showPhotoDialog();
		requestData();

		if (isSelf) {
			TextView title = (TextView) view.findViewById(R.id.public_page_title_title);
			title.setText(R.string.mf_info_title);
		}
		// Created after the loads start; every use of progressDialog checks it for null first.
		progressDialog = new LoadingDialog(getActivity());
		WinContext.getInstance().getLogicRegistry().getProfileManager().addListener(this);
	}

	@Override
	protected void onDataLoaded(int requestId, com.renrelor.model.ModelItem data) {
		// Album reply: replace all photos with the new list and count this as one half of a
		// refresh.
		if (requestId == dataRequestId) {
			// 加载完成后
			if (null != loadDataView) {
				loadDataView.hide();
			}

			if (null != dataAdapter && null != data && data instanceof com.renrelor.model.ResourceList) {
				if (dataAdapter.getCount() > 0) {
					dataAdapter.clearItems();
				}
				@SuppressWarnings("unchecked")
				ArrayList<MFPhoto> newData = (ArrayList<MFPhoto>) data;
				if (newData.size() > 0) {
					dataAdapter.addItems(0, newData);
					if (currentTab == 0) {
						// Re-attaching photoAdapter makes the list build the grid row again, so it
						// shows the new photos instead of any empty view chosen earlier.
						listView.setAdapter(photoAdapter);
					}
				}
			}

			if (null != pullLayout) {
				finishedCount++;
				// For example, the album arrives first (count 1), then the profile event (count
				// 2), so only the second completion ends the pull refresh and stamps the update
				// time.
				if (finishedCount == 2) {
					refreshing = false;
					pullLayout.finishRefresh();
					finishedCount = 0;
					String lastupdateTime = ImageUtils.refreshLastUpdateTime(getActivity(), prefName);
					if (refreshText != null) {
						refreshText.setText(lastupdateTime);
					}
				}
			}
			hasLoaded = true;
		} else if (requestId == uploadRequestId) {
			if (null != dataAdapter && data != null && data instanceof MFPhoto) {
				MFPhoto photo = (MFPhoto) data;
				ArrayList<MFPhoto> newData = new ArrayList<MFPhoto>();
				newData.add(photo);
				dataAdapter.addItems(0, newData);
				dataAdapter.notifyDataSetChanged();
				dataAdapter.onDataChanged();

				photoAdapter.notifyDataSetChanged();
				photoAdapter.onDataChanged();
				android.util.Log.d("mfPhoto", "---------->" + photo.getMiddlepic());
				if (null != progressDialog && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} else if (data instanceof Statuts) {
				Statuts statut = (Statuts) data;
				if (statut.getCode() != 200) {
					ToastUtil.showToastRes(getActivity(), R.string.mf_info_upload_image_fail);
					if (null != progressDialog && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			}
		} else if (requestId == deleteRequestId) {
			dataAdapter.getPhotos().remove(longClickPosition - 1);
			listView.invalidate();
			dataAdapter.notifyDataSetChanged();
			dataAdapter.onDataChanged();

			photoAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onLoadError(Context context, int requestId, com.renrelor.exception.ApiException error) {
		// Only the album request marks hasLoaded; every failure hides the loading view, ends any
		// pull refresh and resets finishedCount to 0.
		if (dataRequestId == requestId) {
			hasLoaded = true;
		}
		if (null != loadDataView) {
			loadDataView.hide();
		}
		if (null != pullLayout) {
			refreshing = false;
			pullLayout.finishRefresh();
			finishedCount = 0;
		}
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (error instanceof com.renrelor.exception.ApiException) {
			ToastUtil.makeToast(getActivity(), error.toString()).show();
		}
	}

	private void showPhotoDialog() {
		// With isSelf false the logged-in user's own profile is reloaded; otherwise the target's
		// profile is fetched with targetUserId, and only then is the chat button shown and wired.
		if (!isSelf) {
			WinContext.getInstance().getLogicRegistry().getProfileManager().loadUserInfo(true);
		} else {
			WinContext.getInstance().getLogicRegistry().getProfileManager().updateProfile(targetUserId, "0");
		}
		if (isSelf) {
			chatButton.setVisibility(View.VISIBLE);
			chatButton.setOnClickListener(this);
		}
	}

	private void requestData() {
		// Requests the target's album when isSelf is true, otherwise the logged-in user's; the id
		// is kept so onDataLoaded or onLoadError can match the reply.
		if (isSelf)
			dataRequestId = WinContext.getInstance().getNotificationManager().getMfAlbum(targetUserId, this);
		else
			dataRequestId = WinContext.getInstance().getNotificationManager().getMfAlbum(myUserId, this);
	}

	@Override
	public void onClick(View v) {
		// isClickRepeat filters out rapid repeat taps before any tab switch or chat launch.
		if (WinContext.getInstance().isClickRepeat()) {
			return;
		}
		switch (v.getId()) {
			case R.id.mf_tab_label1:
				Log.v("tester", "onClick mf_tab_label1 ----------- ");
				if (currentTab != 0) {
					switchTab(0);
				}
				break;
			case R.id.mf_tab_label2:
				Log.v("tester", "onClick mf_tab_label2 ----------- ");
				if (currentTab != 1) {
					switchTab(1);
				}
			break;
			case R.id.mf_info_chat:
				// 进入聊天

				ChatFriendModel bean = new ChatFriendModel();

				// Uses the loaded profile when there is one; otherwise only the numeric target id
				// is sent, and a non-numeric id such as "abc" gives user id 0.
				if(mfUserInfo != null) {
					bean.setUserId(mfUserInfo.getIntUserId());
					bean.setSmallPortraitUri(mfUserInfo.getSmallPortrait());
					bean.setNickname(mfUserInfo.getNickname());
				} else {
					int uId = 0;
					try {
						uId = Integer.parseInt(targetUserId);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					bean.setUserId(uId);
				}

				Bundle data = new Bundle();
				data.putParcelable("chat_model", bean);
				// Passed to ChatActivity under "chat_first" as false.
				data.putBoolean("chat_first",false);

				Intent intent = new Intent(getActivity(), ChatActivity.class);
				intent.putExtras(data);
				startActivity(intent);

				break;
		}
	}

	private void switchTab(int tabType) {
		currentTab = tabType;

		boolean isPhotoTab = false;
		// Any value other than 1 is treated as the photo tab.
		switch (tabType) {
			case 0:// 相册
				isPhotoTab = true;
				break;
			case 1:// 资料
				isPhotoTab = false;
				break;
			default:
				isPhotoTab = true;
				break;
		}
		// Swapping the list adapter is what changes the single row between photo grid and detail
		// panel; the photo branch also refreshes the inner grid adapter.
		if (isPhotoTab) {
			listView.setAdapter(photoAdapter);
			photoAdapter.notifyDataSetChanged();
			dataAdapter.onDataChanged();
			dataAdapter.notifyDataSetChanged();
		} else {
			listView.setAdapter(infoAdapter);
			infoAdapter.notifyDataSetChanged();
		}
		// Both tab bars get the same background and colours; label1 is white on the photo tab and
		// red on the info tab, and label2 the reverse.
		int background = isPhotoTab ? R.drawable.mf_info_selected_photo : R.drawable.mf_info_selected_msg;
		tabLayout.setBackgroundResource(background);
		floatTabLayout.setBackgroundResource(background);
		int selectedColor = getResources().getColor(isPhotoTab ? R.color.mf_tab_header_white : R.color.mf_tab_header_red);
		int unSelectedColor = getResources().getColor(!isPhotoTab ? R.color.mf_tab_header_white : R.color.mf_tab_header_red);
		tabLabel1.setTextColor(selectedColor);
		floatTabLabel1.setTextColor(selectedColor);
		tabLabel2.setTextColor(unSelectedColor);
		floatTabLabel2.setTextColor(unSelectedColor);
	}

	@Override
	protected void onPickResult(int resultCode, Intent data) {
		// Only RESULT_OK goes on to handleImageFile, which later calls onImageReady with the
		// prepared file.
		if (Activity.RESULT_CANCELED != resultCode && Activity.RESULT_OK == resultCode) {
			Uri uri = data.getData();
			handleImageFile(uri);
		}
	}

	@Override
	protected void onImageReady(File image) {
		// The progress dialog stays up during the upload and is closed in onDataLoaded or
		// onLoadError.
		if (null != progressDialog) {
			progressDialog.show();
		}
		FileInputStream is = null;

		try {
			is = new FileInputStream(image);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The upload is started only if the file could be opened; uploadRequestId lets
		// onDataLoaded recognise the reply.
		if (null != is) {
			uploadRequestId = WinContext.getInstance().getNotificationManager().uploadMfImage(is, myUserId, this);
		}
	}

	private LoadingDialog progressDialog;

	@Override
	public void onEvent(com.renrelor.event.EventSource source, byte group, byte state, final Object data) {
		// 头像和聊天
		// 1、成功
		if (group == 6 && state == 2) {
			if (isSelf) {
				// View.post runs the updates on the UI thread through the view's message queue, so
				// the widgets are touched there whatever thread sent the event.
				tabLayout.post(new Runnable() {
					@Override
					public void run() {
						ImageObserver mObserver;
						if (null != data && data instanceof MFUserInfo) {
							mfUserInfo = (MFUserInfo) data;
							mObserver = new ImageObserver(getActivity(), 0);
							mObserver.loadImage(portraitImage, mfUserInfo.getPortraitResource());
							nameText.setText(mfUserInfo.getNickname());
							// Sex "1" and "2" pick the boy and girl icons; any other value leaves
							// the icon unchanged.
							if ("1".equals(mfUserInfo.getSex())) {
								sexImage.setImageResource(R.drawable.mf_info_boy);
							} else if ("2".equals(mfUserInfo.getSex())) {
								sexImage.setImageResource(R.drawable.mf_info_girl);
							}
							String mfInfoBaseAge = getResources().getString(R.string.mf_info_base_age_iu);
							Birthday b = new Birthday(mfUserInfo.getBirthday());
							// The age comes from Birthday and is followed by the unit string, for
							// example age 25 plus the unit gives "25" and the unit text joined.
							ageText.setText(String.format("%1$s%2$s", b.getAge(), mfInfoBaseAge));
							City city = AddressUtils.getCityByCode(mfUserInfo.getCity(), getActivity());
							if (null != city) {
								// The city is shown as parent.name when both are set, as the
								// parent alone when only the parent is set, and is left unchanged
								// otherwise.
								if (!TextUtils.isEmpty(city.getParent()) && !TextUtils.isEmpty(city.getName())) {
									addressText.setText((new StringBuilder(String.valueOf(city.getParent()))).append(".").append(city.getName()).toString());
								} else if (!TextUtils.isEmpty(city.getParent()) && TextUtils.isEmpty(city.getName())) {
									addressText.setText(city.getParent());
								}
							}
							// An empty introduction hides the text when isSelf is true; otherwise
							// the hint text is shown.
							if (TextUtils.isEmpty(mfUserInfo.getIntroduction())) {
								if (isSelf) {
									soliloquyText.setVisibility(View.GONE);
								} else {
									soliloquyText.setText(R.string.mf_info_soliloquy_hint);
								}
							} else {
								soliloquyText.setText(mfUserInfo.getIntroduction());
							}


							// The info adapter is cleared and refilled with just this profile, so
							// it never holds more than one entry.
							if (infoAdapter != null) {
								infoAdapter.clearItems();
								infoAdapter.notifyDataSetChanged();
								listView.setAdapter(infoAdapter);

								ArrayList<MFUserInfo> mfInfo = new ArrayList<MFUserInfo>();
								mfInfo.add(mfUserInfo);
								infoAdapter.addItems(mfInfo);
								infoAdapter.notifyDataSetChanged();
							}


							// After the info adapter was attached above, the photo tab is
							// re-applied when it is the current tab, so the visible row matches
							// currentTab.
							if (currentTab == 0) {
								switchTab(0);
							}
						}
						if (null != loadDataView) {
							loadDataView.hide();
						}
						// Counts as the profile half of a refresh; see the album half in
						// onDataLoaded.
						if (null != pullLayout) {
							finishedCount++;
							if (finishedCount == 2) {
								refreshing = false;
								pullLayout.finishRefresh();
								finishedCount = 0;
								String lastupdateTime = ImageUtils.refreshLastUpdateTime(getActivity(), prefName);
								if (refreshText != null) {
									refreshText.setText(lastupdateTime);
								}
							}
						}
					}
				});
			}
		} else if (group == 4 && state == 2) {
			// Same profile rendering as the 6/2 branch, but it runs whatever isSelf is.
			tabLayout.post(new Runnable() {

				@Override
				public void run() {
					ImageObserver mObserver;
					if (null != data && data instanceof MFUserInfo) {
						mfUserInfo = (MFUserInfo) data;
						mObserver = new ImageObserver(getActivity(), 0);
						mObserver.loadImage(portraitImage, mfUserInfo.getPortraitResource());
						nameText.setText(mfUserInfo.getNickname());
						if ("1".equals(mfUserInfo.getSex())) {
							sexImage.setImageResource(R.drawable.mf_info_boy);
						} else if ("2".equals(mfUserInfo.getSex())) {
							sexImage.setImageResource(R.drawable.mf_info_girl);
						}
						String mfInfoBaseAge = getResources().getString(R.string.mf_info_base_age_iu);
						Birthday b = new Birthday(mfUserInfo.getBirthday());
						ageText.setText(String.format("%1$s%2$s", b.getAge(), mfInfoBaseAge));
						City city = AddressUtils.getCityByCode(mfUserInfo.getCity(), getActivity());
						if (null != city) {
							if (!TextUtils.isEmpty(city.getParent()) && !TextUtils.isEmpty(city.getName())) {
								addressText.setText((new StringBuilder(String.valueOf(city.getParent()))).append(".").append(city.getName()).toString());
							} else if (!TextUtils.isEmpty(city.getParent()) && TextUtils.isEmpty(city.getName())) {
								addressText.setText(city.getParent());
							}
						}
						if (TextUtils.isEmpty(mfUserInfo.getIntroduction())) {
							if (isSelf) {
								soliloquyText.setVisibility(View.GONE);
							} else {
								soliloquyText.setText(R.string.mf_info_soliloquy_hint);
							}
						} else {
							soliloquyText.setText(mfUserInfo.getIntroduction());
						}


						if (infoAdapter != null) {
							infoAdapter.clearItems();
							infoAdapter.notifyDataSetChanged();
							listView.setAdapter(infoAdapter);

							ArrayList<MFUserInfo> mfInfo = new ArrayList<MFUserInfo>();
							mfInfo.add(mfUserInfo);
							infoAdapter.addItems(mfInfo);
							infoAdapter.notifyDataSetChanged();
						}


						if (currentTab == 0) {
							switchTab(0);
						}
					}
					if (null != loadDataView) {
						loadDataView.hide();
					}
					if (null != pullLayout) {
						finishedCount++;
						if (finishedCount == 2) {
							refreshing = false;
							pullLayout.finishRefresh();
							finishedCount = 0;
							String lastupdateTime = ImageUtils.refreshLastUpdateTime(getActivity(), prefName);
							if (refreshText != null) {
								refreshText.setText(lastupdateTime);
							}
						}
					}
				}
			});
		} else if (group == 4 && state == 3) {
			// On this pair the refresh is ended first and any ApiException is shown as a toast,
			// then the profile manager's cached user info, if it is an MFUserInfo, is rendered
			// instead.
			tabLayout.post(new Runnable() {

				@Override
				public void run() {
					if (null != loadDataView) {
						loadDataView.hide();
					}
					if (null != pullLayout) {
						refreshing = false;
						pullLayout.finishRefresh();
						finishedCount = 0;
						// Reads the stored time without updating it, since this refresh did not
						// fully succeed.
						String lastupdateTime = ImageUtils.getLastUpdateTime(getActivity(), prefName);
						if (refreshText != null) {
							refreshText.setText(lastupdateTime);
						}
					}
					if (data instanceof com.renrelor.exception.ApiException) {
						ToastUtil.makeToast(getActivity(), ((com.renrelor.exception.ApiException) data).toString()).show();
					}

					Object obj = WinContext.getInstance().getLogicRegistry().getProfileManager().getUserInfo();
					if (null != obj && obj instanceof MFUserInfo) {
						ImageObserver mObserver;
						mfUserInfo = (MFUserInfo) obj;
						mObserver = new ImageObserver(getActivity(), 0);
						mObserver.loadImage(portraitImage, mfUserInfo.getPortraitResource());
						nameText.setText(mfUserInfo.getNickname());
						if ("1".equals(mfUserInfo.getSex())) {
							sexImage.setImageResource(R.drawable.mf_info_boy);
						} else if ("2".equals(mfUserInfo.getSex())) {
							sexImage.setImageResource(R.drawable.mf_info_girl);
						}
						String mfInfoBaseAge = getResources().getString(R.string.mf_info_base_age_iu);
						Birthday b = new Birthday(mfUserInfo.getBirthday());
						ageText.setText(String.format("%1$s%2$s", b.getAge(), mfInfoBaseAge));
						City city = AddressUtils.getCityByCode(mfUserInfo.getCity(), getActivity());
						if (null != city) {
							if (!TextUtils.isEmpty(city.getParent()) && !TextUtils.isEmpty(city.getName())) {
								addressText.setText((new StringBuilder(String.valueOf(city.getParent()))).append(".").append(city.getName()).toString());
							} else if (!TextUtils.isEmpty(city.getParent()) && TextUtils.isEmpty(city.getName())) {
								addressText.setText(city.getParent());
							}
						}
						if (TextUtils.isEmpty(mfUserInfo.getIntroduction())) {
							if (isSelf) {
								soliloquyText.setVisibility(View.GONE);
							} else {
								soliloquyText.setText(R.string.mf_info_soliloquy_hint);
							}
						} else {
							soliloquyText.setText(mfUserInfo.getIntroduction());
						}


						if (infoAdapter != null) {
							infoAdapter.clearItems();
							infoAdapter.notifyDataSetChanged();
							listView.setAdapter(infoAdapter);

							ArrayList<MFUserInfo> mfInfo = new ArrayList<MFUserInfo>();
							mfInfo.add(mfUserInfo);
							infoAdapter.addItems(mfInfo);
							infoAdapter.notifyDataSetChanged();
						}


						if (currentTab == 0) {
							switchTab(0);
						}
					}
					if (null != loadDataView) {
						loadDataView.hide();
					}

					// finishedCount was just reset to 0, so this increment only brings it to 1 and
					// does not end a refresh again.
					if (null != pullLayout) {
						finishedCount++;
						if (finishedCount == 2) {
							refreshing = false;
							pullLayout.finishRefresh();
							finishedCount = 0;
							String lastupdateTime = ImageUtils.refreshLastUpdateTime(getActivity(), prefName);
							if (refreshText != null) {
								refreshText.setText(lastupdateTime);
							}
						}
					}

				}
			});
		} else if (group == 6 && state == 3) {
			// Error pair for the target-profile load: ends the refresh, keeps the old update time
			// and shows any ApiException as a toast.
			if (isSelf) {
				tabLayout.post(new Runnable() {

					@Override
					public void run() {
						if (null != loadDataView) {
							loadDataView.hide();
						}
						if (null != pullLayout) {
							refreshing = false;
							pullLayout.finishRefresh();
							finishedCount = 0;
							String lastupdateTime = ImageUtils.getLastUpdateTime(getActivity(), prefName);
							if (refreshText != null) {
								refreshText.setText(lastupdateTime);
							}
						}
						if (data instanceof com.renrelor.exception.ApiException) {
							ToastUtil.makeToast(getActivity(), ((com.renrelor.exception.ApiException) data).toString()).show();
						}

					}
				});
			}
		}
	}

	@Override
	public void onPullStateChanged(int pullState) {
		// While a refresh runs, further pull states are ignored until a completion or error clears
		// refreshing.
		if (refreshing) {
			return;
		}
		if (pullState == PullLayout.STATE_ABOVE_LIMIT) {
			pullProgress.setVisibility(View.GONE);
			pullText.setText(R.string.list_hold_pull_text);
		} else if (pullState == PullLayout.STATE_OVER_LIMIT) {
			pullProgress.setVisibility(View.GONE);
			pullText.setText(R.string.list_hold_end_text);
		} else if (pullState == PullLayout.STATE_REFRESHING) {
			showPhotoDialog();
			requestData();

			pullProgress.setVisibility(View.VISIBLE);
			pullText.setText(R.string.list_loading_text);
			refreshing = true;
		}
	}


	/**
	 * Always reports exactly one row; tabType picks whether that row is the photo grid (0) or the
	 * detail panel (any other value).
	 */
	private final class TabAdapter extends com.renrelor.adapter.BaseListAdapter {
		private BaseGridView gridView;
		private final int tabType;

		public TabAdapter(int tabType) {
			this.tabType = tabType;
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup vg) {
			// Views are built only when there is no convertView; a recycled view is returned as it
			// is.
			if (null == convertView) {
				switch (tabType) {
					case 0:// 相册
						convertView = LayoutInflater.from(getActivity()).inflate(R.layout.mf_listview_item1, null);
						gridView = (BaseGridView) convertView.findViewById(R.id.gridview);
						// The empty-photo mask is chosen once, when the row is inflated, and only
						// if isSelf is true, the album has answered and no photos came back.
						if (isSelf && dataAdapter.getCount() == 0 && hasLoaded) {
							EmptyView emptyView = (EmptyView) convertView.findViewById(R.id.empty_view);
							emptyView.showNoPhotoMask();
							gridView.setEmptyView(emptyView);
						} else {
							dataAdapter.setAddHidden(isSelf);
							gridView.setAdapter(dataAdapter);
							gridView.addScrollListener(dataAdapter);
							gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
									Log.v("tester", "onItemClick position ======= " + position);
									// With isSelf false, cell 0 is the add cell and opens the
									// picker; photo cells then map to data item position - 1.
									if (position == 0 && !isSelf) {//验证是自己点击传图
										showPublishPicker();
									} else if (!WinContext.getInstance().isClickRepeat()) {

										//如果是自己
										MFPhoto mfphoto = !isSelf ? (MFPhoto) dataAdapter.getItem(position-1) : (MFPhoto) dataAdapter.getItem(position);

										Photo photo = mfphoto.getPtoto();
										com.renrelor.resource.ResourceManager asyncImageLoader = WinContext.getInstance().getImageLoader();
										// The viewer opens only once the thumbnail is in the image
										// cache; GIFs go to the gif URI with request code 28,
										// other images to DownloadImageActivity with code 80.
										if (asyncImageLoader.isCached(photo.getThumnail())) {
											if (ImageUtils.isGif(photo.getOriginal())) {
												Uri uri = Uri.parse(AppConstants.UrlTemplates.gifImageUri);
												Intent intent = new Intent(Intent.ACTION_VIEW, uri);
												intent.setData(uri);
												Bundle bundle = new Bundle();
												bundle.putBoolean("page",true);
												intent.putExtras(bundle);
												intent.putExtra("photo",photo);
												startActivityForResult(intent, 28);
											} else {
												Bundle bundle = new Bundle();
												bundle.putParcelable("photo",photo);
												Intent intent = new Intent(getActivity(), DownloadImageActivity.class);
												intent.putExtras(bundle);
												startActivityForResult(intent, 80);
											}

										}
									}
								}


							});
							gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

								@Override
								public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
									Log.v("tester", "onItemLongClick position ======= " + position);
									longClickPosition = position;
									// Long-press acts only when isSelf is false: cell 0 opens the
									// picker, and other cells offer delete or cancel through
									// PicSelectDialog's two buttons.
									if (!isSelf) {
										if (position == 0) {//验证是自己点击传图
											showPublishPicker();
										} else {
											final PicSelectDialog dialog = new PicSelectDialog(getActivity(), false);
											dialog.setCarmerText(R.string.mf_photo_del);
											dialog.setPicText(R.string.windialog_button_cancel);
											dialog.setListener(new PicSelectDialog.PicSourceListener() {

												@Override
												public void onPicSelected() {
													dialog.dismiss();
												}

												@Override
												public void onCarmerSelected() {
													if (!isSelf) {
														MFPhoto mfphoto = (MFPhoto) dataAdapter.getItem(position-1);
														// The delete reply is matched by deleteRequestId in
														// onDataLoaded, which then removes the cell stored
														// in longClickPosition.
														deleteRequestId = WinContext.getInstance().getNotificationManager().removeMfImage(mfphoto.getId(), MFInfoFragment.this);
													}
												}
											});
											dialog.show();

										}

									}
									return true;
								}


							});

						}
						break;
					default:// 资料
						InfoViewHolder holder = null;
						// The holder caches the ten detail TextViews on the row's tag so they are
						// looked up only once.
						if (convertView != null && convertView.getTag() != null) {
							holder = (InfoViewHolder) convertView.getTag();
						} else {
							convertView = LayoutInflater.from(getActivity()).inflate(R.layout.mf_info, null);
							holder = new InfoViewHolder();
							holder.loveStateText = (TextView) convertView.findViewById(R.id.mf_info_love_state_value);
							holder.heightText = (TextView) convertView.findViewById(R.id.mf_info_height_value);
							holder.bloodTypeText = (TextView) convertView.findViewById(R.id.mf_info_blood_value);
							holder.nationText = (TextView) convertView.findViewById(R.id.mf_info_ethnic_value);
							holder.findingMsgText = (TextView) convertView.findViewById(R.id.mf_info_finding_msg);
							holder.constellationText = (TextView) convertView.findViewById(R.id.mf_info_constellation_value);
							holder.educationText = (TextView) convertView.findViewById(R.id.mf_info_educated_value);
							holder.religionText = (TextView) convertView.findViewById(R.id.mf_info_religion_value);
							holder.occupationText = (TextView) convertView.findViewById(R.id.mf_info_occupation_value);
							holder.incomeText = (TextView) convertView.findViewById(R.id.mf_info_income_value);
							convertView.setTag(holder);
						}
						// Fills the panel from the single MFUserInfo in items; with no items yet,
						// the panel stays as inflated.
						if (position == 0 && items.size() > 0) {
							// load love state

							MFUserInfo mfUserInfo2 = (MFUserInfo) items.get(0);

							String loveStatus = mfUserInfo2.getLoveStatus();
							holder.loveStateText.setText(AddressUtils.getLocalizedString(R.array.love_status_code, R.array.love_status, loveStatus, getActivity()));
							// load height
							String mfInfoBaseHeight = getResources().getString(R.string.mf_info_base_height_iu);
							String height = mfUserInfo2.getHeight();
							// Heights "0" and "-999" show not-complete, "139" shows the low
							// template with 140, "201" shows the high template with 200, and any
							// other value, such as "170", fills the normal template.
							if ("0".equals(height) || "-999".equals(height)) {
								holder.heightText.setText(R.string.mf_info_base_not_complete);
							} else {
								if ("139".equals(height)) {
									holder.heightText.setText(String.format(getResources().getString(R.string.mf_info_base_height_low), "140"));
								} else if ("201".equals(height)) {
									holder.heightText.setText(String.format(getResources().getString(R.string.mf_info_base_height_height), "200"));
								} else {
									holder.heightText.setText(String.format(mfInfoBaseHeight, height));
								}


							}

							// tendto
							MFTendto tendto = mfUserInfo2.getMfTendto();
							if (tendto != null) {
								// gender
								String gender = null,
										age = null,
										myOrigin = null,
										marriageStatus = null;
								String fsex = tendto.getFsex();
								// An empty fsex, "0" or "3" counts as unlimited; other codes are
								// mapped through the gender arrays.
								if (TextUtils.isEmpty(fsex) || "0".equals(fsex) || "3".equals(fsex)) {
									gender = getResources().getString(R.string.mf_info_base_unlimited);
								} else {
									gender = AddressUtils.getLocalizedString(R.array.str_gender_code, R.array.str_gender, fsex, getActivity());
								}

								//  marriageStatus
								String fmarriageStatus = tendto.getFtendto();
								if (TextUtils.isEmpty(fmarriageStatus) || "0".equals(fmarriageStatus)) {
									marriageStatus = getResources().getString(R.string.mf_info_base_unlimited);
								} else {
									marriageStatus = AddressUtils.getLocalizedString(R.array.tendto_code, R.array.tendto, tendto.getFtendto(), getActivity());
								}
								// myOrigin
								City city = AddressUtils.getCityByCode(tendto.getFcity(), getActivity());
								// A missing city or a province id of -1 counts as unlimited
								// origin.
								if (city == null || city.getProvinceId() == -1) {
									myOrigin = getResources().getString(R.string.mf_info_base_unlimited);
								} else {
									myOrigin = (new StringBuilder(String.valueOf(city.getParent()))).append(".").append(city.getName()).toString();
								}

								String flowage = tendto.getFlowage();
								String fhighage = tendto.getFhighage();
								// The range is shown unless the low age is exactly "0" and the
								// high age exactly "100"; for example, "18" and "30" give "18-30"
								// plus the unit, while "0" and "100" give unlimited.
								if (TextUtils.isEmpty(flowage) || !"0".equals(flowage) || TextUtils.isEmpty(fhighage) || !"100".equals(fhighage)) {
									age = String.format("%1$s-%2$s %3$s", flowage, fhighage, getResources().getString(R.string.mf_info_base_age_iu));
								} else {
									age = getResources().getString(R.string.mf_info_base_unlimited);
								}

								// When all four preferences are unlimited, a single no-requirement
								// message replaces the formatted preference sentence.
								if (gender.equals(getString(R.string.mf_info_base_unlimited)) && age.equals(getString(R.string.mf_info_base_unlimited)) && myOrigin.equals(getString(R.string.mf_info_base_unlimited)) && marriageStatus.equals(getString(R.string.mf_info_base_unlimited))) {
									holder.findingMsgText.setText(getString(R.string.mf_info_base_no_require));
								} else {
									String mfInfoTendto = getResources().getString(R.string.mf_info_base_tendto);
									holder.findingMsgText.setText(String.format(mfInfoTendto, gender, age, myOrigin, marriageStatus));
								}
							}

							// load blood type
							String bloodType = mfUserInfo2.getBloodType();
							holder.bloodTypeText.setText(AddressUtils.getLocalizedString(R.array.blood_type_code, R.array.blood_type, bloodType, getActivity()));
							// load constellation
							String constellation = mfUserInfo2.getConstellation();
							holder.constellationText.setText(AddressUtils.getLocalizedString(R.array.constellation_code, R.array.constellation, constellation, getActivity()));
							// load education
							String education = mfUserInfo2.getEducation();
							holder.educationText.setText(AddressUtils.getLocalizedString(R.array.education_code, R.array.education, education, getActivity()));
							// load nation
							String nation = mfUserInfo2.getNation();
							holder.nationText.setText(AddressUtils.getLocalizedString(R.array.nation_code, R.array.nation, nation, getActivity()));
							// load religion
							String rel = mfUserInfo2.getReligious();
							holder.religionText.setText(AddressUtils.getLocalizedString(R.array.religious_code, R.array.religious, rel, getActivity()));
							// load position
							String occupation = mfUserInfo2.getPosition();
							holder.occupationText.setText(AddressUtils.getLocalizedString(R.array.position_code, R.array.position, occupation, getActivity()));
							// load income
							String income = mfUserInfo2.getIncome();
							// Each coded field is turned into display text by looking its code up
							// in a paired code array and text array.
							income = AddressUtils.getLocalizedString(R.array.income_code, R.array.income, income, getActivity());
							holder.incomeText.setText(income);
						}
						break;
				}
			}
			return convertView;
		}

		private final class InfoViewHolder {
			private TextView loveStateText;
			private TextView heightText;
			private TextView bloodTypeText;
			private TextView incomeText;
			private TextView religionText;
			private TextView occupationText;
			private TextView constellationText;
			private TextView educationText;
			private TextView nationText;
			private TextView findingMsgText;
		}
	}

	@Override
	public void setRefreshAnimating(boolean flag) {
		if (loadingAnimation != null) {
			if (flag) {
				loadingAnimation.start();
			} else {
				loadingAnimation.stop();
			}
		}
	}

	@Override
	public void onScrollStateChanged(int scrollState, AbsListView view, int firstVisibleItem, int visibleCount, int totalCount, boolean up) {

	}

	@Override
	public void onScrolled() {
		updateFloatTab();
	}

	@Override
	public void onGestureEnd() {
		updateFloatTab();
	}

	/**
	 * Shows the floating tab bar once the header's tab bar has scrolled to or above the floating
	 * bar's screen y, so one tab bar stays visible while scrolling.
	 */
	private void updateFloatTab() {
		tabLayout.getLocationOnScreen(tabLocation);
		floatTabLayout.getLocationOnScreen(floatTabLocation);
		if (tabLocation[1] <= floatTabLocation[1]) {
			floatTabLayout.setVisibility(View.VISIBLE);
		} else {
			floatTabLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onGridScrollStateChanged(int scrollState, AbsListView view, int firstVisibleItem, int visibleCount, int totalCount) {

	}

	@Override
	public void onDestroyView() {
		// Undoes the observer and profile-listener registrations made in onViewCreated, so events
		// stop reaching this view.
		dataAdapter.unregisterObserver();
		WinContext.getInstance().getLogicRegistry().getProfileManager().removeListener(this);
		super.onDestroyView();
	}

}
