/*
 * Shows one feed post as a header (author, text, forwarded original, photo, time, source,
 * location, comment and forward counts) above a paged list of its comments. From here the user can
 * comment, forward, reply, open images, maps and profiles, or delete the post. onCreate reads the
 * arguments and works out ownerRole, createContentView builds the views, and onViewCreated fills
 * the header, wires the adapter and starts the first comment load. Each network request returns an
 * int id that onDataLoaded and onLoadError match against loadRequestId, loadMoreRequestId and
 * deleteRequestId to decide what the result belongs to. Publish and login screens are started for
 * a result, and onActivityResult uses what they return to update the counts, reload comments or
 * navigate on.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prinofen.win.DownloadImageActivity;
import cn.com.prinofen.win.LoginActivity;
import cn.com.prinofen.win.PublishActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.WinMapViewActivity;
import cn.com.prinofen.win.WinTabActivity;
import cn.com.prinofen.win.adapter.FeedCommentAdapter;
import cn.com.prinofen.win.control.BaseDialog;
import cn.com.prinofen.win.control.FeedDetailListView;
import cn.com.prinofen.win.control.ListHeaderView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.PeopleInfoView;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.Author;
import cn.com.prinofen.win.models.Circle;
import cn.com.prinofen.win.models.CircleFeed;
import cn.com.prinofen.win.models.Comment;
import cn.com.prinofen.win.models.Feed;
import cn.com.prinofen.win.models.Photo;
import cn.com.prinofen.win.models.Statuts;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.widget.BaseListView;

import java.util.ArrayList;

/**
 * 微博详情
 */
public class FeedDetailFragment extends PopupFragment implements Handler.Callback,
		View.OnClickListener, AdapterView.OnItemClickListener,
		ListHeaderView.OnHeaderClickListener, PeopleInfoView.PeopleInfoListener,
		BaseListView.OnListScrollListener {
	private TextView titleView;
	private PeopleInfoView authorInfoView;
	// 微博评论列表
	private FeedDetailListView feedListView;
	private FeedCommentAdapter commentAdapter;
	private ListHeaderView headerView;
	private com.renrelor.model.ResourceBitmapCache2 dataCache; // 附件，照片的缓存
	private View footerView; // footer view

	private View footerLayout;
	// 加载进度
	private ProgressBar footerProgress;
	// 显示的内容
	private TextView footerText;
	/**
	 * Compared in onPortraitClicked; when it names one of the two profile list pages, tapping the
	 * author does nothing.
	 */
	private String fromPage;
	/**
	 * Index of this post in the list that opened the page; after a delete it is returned to the
	 * parent as a string.
	 */
	private int feedPosition;
	Feed feed;
	/**
	 * Set once in onCreate. Any value other than -1 turns the author view's message button into a
	 * delete button (see onMessageClicked).
	 */
	private byte ownerRole; // 如果是feed所有者则为0，是圈子主则为1，否则为-1;
	/**
	 * Value 1 selects circle behaviour: counts are hidden, circle owners may delete, and deletion
	 * goes through deleteCircleFeed with a status check. Value 0 selects the plain deleteFeed and
	 * publish paths.
	 */
	byte feedType;
	/**
	 * Read from the "is_admin" argument; only its author's user id is used, to grant circle-owner
	 * delete rights.
	 */
	private Circle circle;

	// UI Operation Counter
	private int loadRequestId = 0;
	/**
	 * Each of the three request-id fields holds the id of the latest request of its kind. A result
	 * whose id matches none of them only updates the empty-list footer.
	 */
	private int loadMoreRequestId = 0; // 拉动获取更多评论

	/**
	 * The image view that is disabled while the GIF viewer is open; it is re-enabled when request
	 * 28 returns.
	 */
	private View pendingPhotoView;

	// 是否是自己发的微博
	private boolean isOwnFeed = false;
	// 是否正在加载更多
	private boolean isLoadingMore = false;
	// 是否还有更多评论列表
	private boolean hasMoreComments = true;
	// 是否加载完评论列表，包括列表页面无评论
	private boolean hasLoadedComments = false;

	int deleteRequestId;
	/**
	 * Shown right after a delete request is sent, and dismissed on its result, on its error, or on
	 * message 88.
	 */
	LoadingDialog deleteDialog;
	/**
	 * Keeps the adapter observer from being registered twice across onViewCreated and onResume;
	 * onStop clears it.
	 */
	private boolean observerRegistered = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assumes the page was started with arguments; without them getArguments returns null and
		// the next line throws.
		Bundle bundle = getArguments();
		feed = bundle.getParcelable("feedfromlist");
		fromPage = bundle.getString("from_page");
		feedPosition = bundle.getInt("feed_position");
		feedType = bundle.getByte("type");
		circle = bundle.getParcelable("is_admin");

		// Example: if the author id is 42 and the logged-in user id is "42", ownerRole becomes 0.
		// For a circle post (type 1) by someone else, the circle's author gets 1. Everyone else
		// gets -1.
		String currentUserId = WinContext.getInstance().getLogicRegistry()
				.getAccountManager().getUserId();
		// The author id is converted with String.valueOf because the account manager returns the
		// user id as a String.
		if (feed != null && feed.getAuthor() != null
				&& String.valueOf(feed.getAuthor().getId()).equals(currentUserId)) {
			ownerRole = 0;
		} else if (feedType == 1) {
			if (circle != null && circle.getAuthor() != null
					&& circle.getAuthor().getUserId().equals(currentUserId)) {
				ownerRole = 1;
			} else {
				ownerRole = -1;
			}
		} else {
			ownerRole = -1;
		}
	}

	@Override
	public final View createContentView(final LayoutInflater inflater,
			ViewGroup container) {
		View v = inflater.inflate(R.layout.feed_detail_page, container, false);

		feedListView = (FeedDetailListView) v
				.findViewById(R.id.feed_detail_list);
		headerView = (ListHeaderView) feedListView.getHeaderView();
		titleView = (TextView) v.findViewById(R.id.public_page_title_title);

		// Inflated without a parent; onViewCreated attaches it with addFooterView. It shows
		// loading progress, "no comments" or "load failed" messages.
		footerView = inflater.inflate(R.layout.listview_pull_footer, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pull_footer_progress);
		footerText = (TextView) footerView.findViewById(R.id.pull_footer_txt);
		footerLayout = footerView
				.findViewById(R.id.pull_footer_layout);
		// Tapping the footer text goes to onClick, which opens the comment publisher (or a login
		// prompt).
		footerText.setOnClickListener(this);

		// The title depends on the runtime type of the feed, not on feedType.
		if (feed instanceof CircleFeed) {
			titleView.setText(getActivity().getResources().getString(
					R.string.feed_detail_title_circle));
		} else {
			titleView.setText(getActivity().getResources().getString(
					R.string.feed_detail_title));
		}
		// Starts in the "no comment" state without progress; reloadComments switches it to loading
		// once the request is sent.
		footerProgress.setVisibility(View.GONE);
		footerText.setText(R.string.feed_detail_no_comment);
		footerLayout.setVisibility(View.VISIBLE);

		authorInfoView = (PeopleInfoView) headerView
				.findViewById(R.id.feed_detail_author_peopleInfoView);
		feedListView.selectComments();
		feedListView.disableAutoSwitch();
		feedListView.setOnItemClickListener(this);
		feedListView.setHeaderDividersEnabled(false);
		// For circle posts the count and tab row is hidden, and the popup's confirm button is
		// relabelled; its listener is set in onViewCreated.
		if (feedType == 1) {
			headerView.hideCountsAndTab();
			setButtonText(getResources().getString(R.string.pubish_comment));
		}

		return v;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// Cache size is one tenth of the allocated native heap, capped at bufferSize; the long is
		// narrowed to int before the comparison. Example: 40,000,000 bytes allocated gives
		// 4,000,000, and bufferSize is used instead if it is smaller.
		long allocatedHeap = Debug.getNativeHeapAllocatedSize();
		long uncappedSize = allocatedHeap / 10; // 1/10 of allocated native heap
		int cacheSize = (int) uncappedSize > AppConstants.UrlTemplates.bufferSize ? AppConstants.UrlTemplates.bufferSize : (int) uncappedSize;
		dataCache = new com.renrelor.model.ResourceBitmapCache2(cacheSize, WinContext
				.getInstance().getImageLoader());

		feedListView.setItemsCanFocus(false);
		commentAdapter = new FeedCommentAdapter(getActivity(), dataCache);
		// Ignores repeated taps and positions outside the adapter. A comment user id that parses
		// to 0 or less shows a notice toast instead of a profile. Otherwise an Author carrying
		// only that id opens PersonalFeedsFragment for the current user, or UserFeedFragment for
		// anyone else.
		commentAdapter
				.setOnAvatarClickListener(new FeedCommentAdapter.OnAvatarClickListener() {

					@Override
					public final void onAvatarClick(int pos) {
						if (!isClickRepeat() && pos >= 0
								&& pos < commentAdapter.getCount()) {
							Comment comment = commentAdapter
									.getComment(pos);
							if (comment != null) {
								if (Integer.parseInt(comment.getUserId()) <= 0) {
									String noticeStr = getActivity()
											.getResources()
											.getString(R.string.comment_notice);
									ToastUtil.showToast(getActivity(), noticeStr);
								} else {
									String userId = comment.getUserId();
									if (!TextUtils.isEmpty(userId)) {
										String cid = WinContext
												.getInstance()
												.getLogicRegistry()
												.getAccountManager().getUserId();
										Bundle bundle = new Bundle();
										Author author = new Author();
										author.setId(Integer.parseInt(comment
												.getUserId()));
										bundle.putParcelable(
												"author_object_arg", author);
										if (userId.equals(cid)) {
											// 如果是作者本人
											startFragment(
													PersonalFeedsFragment.class,
													bundle,
													R.anim.push_right_in,
													R.anim.push_right_out);
										} else {
											startFragment(
													UserFeedFragment.class,
													bundle,
													R.anim.push_right_in,
													R.anim.push_right_out);
										}

									}
								}

							}
						}
					}
				});
		// Both this fragment and the adapter get scroll events; the fragment's handler drives
		// paging.
		feedListView.addScrollListener(this);
		feedListView.addScrollListener(commentAdapter);
		feedListView.setHeaderListener(this);
		// The footer is added before setAdapter; older ListView versions reject addFooterView
		// after an adapter has been set.
		feedListView.addFooterView(footerView);

		authorInfoView.setListener(this);
		feedListView.setAdapter(commentAdapter);
		// From here on, feed and its author are assumed non-null.
		authorInfoView.setUsername(feed.getAuthor().getName());
		authorInfoView.loadPortrait(feed.getAuthor().getPortraitResource());

		// For a forward, the outer post's own text goes in the "forward" slot, and the original
		// post's text goes in the content slot with its author's name and a colon put in front.
		// The outer post's photo then uses setImage instead of setPublishImage.
		if (feed.isForward()) {
			headerView.setContentVisibility(View.VISIBLE);
			Feed content = (Feed) feed.getContent();
			headerView.setForwardContent(feed.getDetailViewSummary());
			headerView.setForwardMovementMethod(LinkMovementMethod
					.getInstance());
			SpannableStringBuilder contentString = feed.getContent()
					.getDetailViewSummary();
			if (content.getAuthor() != null
					&& !TextUtils.isEmpty(content.getAuthor().getName())) {
				com.renrelor.util.HighlightSpans.prependColored(contentString, content.getAuthor()
						.getName() + ":");
			}
			headerView.setContent(contentString);
			headerView.setContentMovementMethod(LinkMovementMethod.getInstance());
			headerView.setForwardVisibility(View.VISIBLE);
			headerView.clearPublishImage();

			if (feed.getPhoto() != null) {
				headerView.setImage(feed.getPhoto().getOriginal());
			} else {
				headerView.clearImage();
			}
		} else {
			headerView.setContentVisibility(View.GONE);
			headerView.setForwardContent(feed.getDetailViewSummary());
			headerView.setForwardMovementMethod(LinkMovementMethod
					.getInstance());
			headerView.setForwardVisibility(View.GONE);
			if (feed.getPhoto() != null) {
				headerView.setPublishImage(feed.getPhoto().getOriginal());
			} else {
				headerView.clearPublishImage();
			}
		}

		// The post's author and a circle owner both get the delete-style button. Only the author
		// sets isOwnFeed, which onPortraitClicked uses to choose the profile page.
		if (ownerRole == 0) { // 本人发表的微博
			authorInfoView
					.setButtonBackground(getResources()
							.getDrawable(
									R.drawable.btn_feed_detail_delete_selector));
			authorInfoView.getToMessageButton().setCompoundDrawables(null,
					null, null, null);
			isOwnFeed = true;
		} else if (ownerRole == 1) { // 当前用户是圈主
			authorInfoView
					.setButtonBackground(getResources()
							.getDrawable(
									R.drawable.btn_feed_detail_delete_selector));
			authorInfoView.getToMessageButton().setCompoundDrawables(null,
					null, null, null);
		} else {
			authorInfoView.setButtonBackground((Drawable) null);
		}

		// Counts from 0 to 99 are shown as numbers; anything else, including negatives, shows
		// "99+". Example: 120 and -1 both give "99+".
		if (feed.getCommentCount() >= 0 && feed.getCommentCount() <= 99) {
			headerView.setCommentCounts(String.valueOf(feed
					.getCommentCount()));
		} else {
			headerView.setCommentCounts("99+");
		}

		if (feed.getForwardCount() >= 0 && feed.getForwardCount() <= 99) {
			headerView.setForwardCounts(String.valueOf(feed
					.getForwardCount()));
		} else {
			headerView.setForwardCounts("99+");
		}

		if (feed != null) {
			if (feed.getSource() != null) {
				headerView.setFrom(new StringBuilder(getResources().getString(
						R.string.feed_source)).append(
						feed.getSource().getTitle()).toString());
			}
		}

		// The popup's confirm button opens the comment publisher (PublishType 11, request 138).
		// The result is handled in onActivityResult.
		setConfirmListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						PublishActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("PublishType", 11);
				if (feed instanceof CircleFeed) {
					bundle.putParcelable("feed",
							(CircleFeed) feed);
				} else {
					bundle.putParcelable("feed", feed);
				}
				intent.putExtras(bundle);
				startActivityForResult(intent, 138);
			}
		});

		headerView.setTime(com.renrelor.util.MiscUtils.formatRelative(feed.getPublished()));

		// 设置地址
		String addressPrefix = getResources().getString(
				R.string.feeddetail_address_pre);
		// The address line shows when an address exists. The map image needs a non-empty location
		// other than "0,0", which counts as no location.
		if (!TextUtils.isEmpty(feed.getAddress())) {
			headerView.showLocation();
			headerView.setLocationAddress(String.format(addressPrefix,
					feed.getAddress()));
		}
		if (!TextUtils.isEmpty(feed.getLocation())
				&& !"0,0".equals(feed.getLocation())) {
			headerView.setLocationImage(feed.getLocationResource());
			headerView.showLocation();
		}

		// The observer is registered before the first load so adapter updates are seen. The flag
		// stops onResume from registering it again.
		commentAdapter.registerObserver();
		observerRegistered = true;
		commentAdapter.onDataChanged();
		// Clears the list and requests the first page; the super call runs only after this setup.
		reloadComments();
		super.onViewCreated(view, savedInstanceState);
	}

	/** 查询微博评论列表 */
	private void reloadComments() {
		if (WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
			if (commentAdapter != null) {
				commentAdapter.clearComments();
				commentAdapter.notifyDataSetChanged();
			}
			footerLayout.setVisibility(View.VISIBLE);
			footerView.setEnabled(true);
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText(R.string.list_loading_text);
			loadRequestId = WinContext
					.getInstance()
					.getNotificationManager()
					.getFeedComments(feed.getId(), null,
							FeedDetailFragment.this);
		} else {
			if (commentAdapter != null) {
				commentAdapter.clearComments();
				commentAdapter.notifyDataSetChanged();
			}
			footerLayout.setVisibility(View.VISIBLE);
			footerView.setEnabled(true);
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText(R.string.list_loading_text);
			loadRequestId = WinContext.getInstance()
					.getNotificationManager()
					.getFeedComments(feed.getId(), null, this);
		}
	}

	@Override
	public final void onPortraitClicked() {
		if (!WinContext.getInstance().isClickRepeat()) {
			boolean subPage = "PersonalFeedsFragment".equals(fromPage)
					|| "UserFeedsFragment".equals(fromPage);
			if (!subPage) {
				Bundle bundle = new Bundle();
				bundle.putParcelable("author_object_arg", feed.getAuthor());
				if (!TextUtils.isEmpty(feed.getId())) {
					if (isOwnFeed) {
						startFragment(PersonalFeedsFragment.class, bundle,
								R.anim.push_right_in, R.anim.push_right_out);
					} else {
						startFragment(UserFeedFragment.class, bundle,
								R.anim.push_right_in, R.anim.push_right_out);
					}
				}
			}
		}
	}

	@Override
	public final void onUsernameClicked() {
		onPortraitClicked();
	}

	@Override
	public final void onMessageClicked() {
		if (WinContext.getInstance().isClickRepeat()) {
			return;
		}
		if (WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
			if (ownerRole != -1) { // 有删除权限
				if (!WinContext.getInstance().isClickRepeat()) {
					final BaseDialog dialog = new BaseDialog(getActivity());
					dialog.setTitle(R.string.feed_del_dialog_title);
					dialog.setContentResource(R.string.feed_del_dialog_prompt_info);
					dialog.setNegativeButton(
							R.string.dialog_opration_del,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (feedType == 0) {
										deleteRequestId = WinContext
												.getInstance()
												.getNotificationManager()
												.deleteFeed(
														WinContext
																.getInstance()
																.getLogicRegistry()
																.getAccountManager()
																.getUserId(),
														feed.getId(),
														FeedDetailFragment.this);
									} else if (feedType == 1
											&& feed instanceof CircleFeed) { // 圈子微博
										CircleFeed cfeed = (CircleFeed) feed;
										deleteRequestId = WinContext
												.getInstance()
												.getNotificationManager()
												.deleteCircleFeed(cfeed.getCircleId(),
														cfeed.getId(),
														cfeed.getPublishId(),
														FeedDetailFragment.this);
									}
									dialog.dismiss();
									deleteDialog = new LoadingDialog(getActivity());
									deleteDialog.show();
								}
							});
					dialog.setPositiveButton(
							R.string.setting_changeuser_dialog_button1,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
					dialog.show();
				}
			} else {
				Intent intent = new Intent(getActivity(),
						PublishActivity.class);
				Bundle bundle = new Bundle();
				if (feedType == 1) {
					bundle.putInt("PublishType", 5);
					bundle.putString("circle_id", feed.getId());
				} else if (feedType == 0) {
					bundle.putInt("PublishType", 1);
					bundle.putParcelable("feed", feed);
				}
				intent.putExtras(bundle);
				startActivityForResult(intent, 138);
			}
		} else {
			showLoginPrompt();
		}
	}

	/**
	 * Message 66 opens the author's feed page sliding from the bottom, and 77 opens the publisher
	 * with type 1. Message 88 broadcasts feedPosition under the DelFeedReceiver action, dismisses
	 * deleteDialog and leaves the page. onActivityResult posts 66 and 77 after login requests 212
	 * and 213.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 66) {
			Bundle bundle = new Bundle();
			bundle.putParcelable("author_object_arg", feed.getAuthor());
			startFragment(UserFeedFragment.class, bundle,
					R.anim.fragment_slide_bottom_enter,
					R.anim.fragment_slide_bottom_exit);
		} else if (msg.what == 77) {
			Intent intent = new Intent(getActivity(), PublishActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("PublishType", 1);
			bundle.putParcelable("feed", feed);
			intent.putExtras(bundle);
			startActivityForResult(intent, 138);
		} else if (msg.what == 88) {
			Intent intent = new Intent();
			intent.putExtra("feed_position", feedPosition);
			intent.setAction("cn.com.prinofen.win.fragment.DelFeedReceiver");
			getActivity().sendBroadcast(intent);

			deleteDialog.dismiss();
			popBack();
		}
		return false;
	}

	/**
	 * Request codes: 138 covers the publishers started here, 139 also updates counts, and 212 and
	 * 213 return from login. 28 comes back from the GIF viewer and 80 from the image download
	 * screen.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// On RESULT_OK, a returned PublishType 11 reloads comments and adds one to the comment
		// count, and 44 adds one to the forward count. Any OK result tells the parent to refresh
		// with Integer 1. Example: a count of 99 becomes 100 and shows "99+".
		case 138: // 评论或转发完成
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					byte type = data.getByteExtra("PublishType",
							(byte) -1);
					if (type == 11) {
						reloadComments();
						feed.setCommentCount(feed.getCommentCount() + 1);
						if (feed.getCommentCount() >= 0
								&& feed.getCommentCount() <= 99) {
							headerView.setCommentCounts(String.valueOf(feed
									.getCommentCount()));
						} else {
							headerView.setCommentCounts("99+");
						}
					} else if (type == 44) {
						feed.setForwardCount(feed.getForwardCount() + 1);
						if (feed.getForwardCount() >= 0
								&& feed.getForwardCount() <= 99) {
							headerView.setForwardCounts(String.valueOf(feed
									.getForwardCount()));
						} else {
							headerView.setForwardCounts("99+");
						}
					}
				}
				sendResultToParent(Integer.valueOf(1));
			}
			break;

		case 139:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					byte ret = data.getByteExtra("PublishType",
							(byte) -1);
					// Here only 44 changes the forward count; any other returned type reloads the
					// comments.
					if (ret == 44) {
						feed.setForwardCount(feed.getForwardCount() + 1);
						if (feed.getForwardCount() >= 0
								&& feed.getForwardCount() <= 99) {
							headerView.setForwardCounts(String.valueOf(feed
									.getForwardCount()));
						} else {
							headerView.setForwardCounts("99+");
						}
					} else {
						reloadComments();
					}
				}
				sendResultToParent(Integer.valueOf(1));
			}
			break;

		case 212:
			if (WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
				// Navigation is posted through a Handler on this fragment, so it runs on a later
				// pass of the message loop instead of inside the result callback.
				Handler handler = new Handler(this);
				handler.obtainMessage(66).sendToTarget();
			}
			break;
		case 213:
			if (WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
				Handler handler = new Handler(this);
				handler.obtainMessage(77)
						.sendToTarget();
			}
			break;
		// The GIF viewer returns its process id, which is killed when non-zero, and the image that
		// was disabled before launch is enabled again.
		case 28:
			if (data != null && resultCode == Activity.RESULT_OK) {
				int gifProcessId = data.getIntExtra(
						"gifProcessId", 0);
				if (gifProcessId != 0) {
					android.os.Process.killProcess(gifProcessId);
				}
				if (pendingPhotoView != null) {
					pendingPhotoView.setEnabled(true);
				}
			}
			break;
		// The download screen returns its process id under "downimageact"; a non-zero id is
		// killed.
		case 80:
			if (data != null && resultCode == Activity.RESULT_OK) {
				int GifProcessId = data.getIntExtra(
						"downimageact", 0);
				if (GifProcessId != 0) {
					android.os.Process.killProcess(GifProcessId);
				}
			}
			break;
		}
	}

	/**
	 * Acts only once the thumbnail is already in the image loader's cache, and assumes the feed
	 * has a photo. A GIF opens a view intent on gifImageUri (request 28) and disables the tapped
	 * view; any other image opens DownloadImageActivity (request 80).
	 */
	@Override
	public final void onImageClick(View v) {
		if (WinContext.getInstance().isClickRepeat()) {
			return;
		}

		Photo photo = feed.getPhoto();
		if (WinContext.getInstance().getImageLoader()
				.isCached(photo.getThumnail())) {
			if (ImageUtils.isGif(photo.getThumnail())) {
				pendingPhotoView = v;
				v.setEnabled(false);

				Uri data = Uri
						.parse(AppConstants.UrlTemplates.gifImageUri);
				Intent intent = new Intent(Intent.ACTION_VIEW, data);
				intent.setData(data);
				intent.putExtra("photo", photo);
				startActivityForResult(intent, 28);

			} else {
				Bundle bundle = new Bundle();
				bundle.putParcelable("photo", photo);
				Intent intent = new Intent(getActivity(),
						DownloadImageActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 80);
			}
		}
	}

	@Override
	public final void onLocationClick(View v) {
		if (WinContext.getInstance().isClickRepeat()) {
			return;
		}
		Intent intent = new Intent(getActivity(), WinMapViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("location", feed.getLocation());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public final void onGestureEnd() {

	}

	/**
	 * Opens the comment publisher (type 11) without a login check, unlike the footer's onClick.
	 */
	@Override
	public final void onCommentClick(View v) {
		if (WinContext.getInstance().isClickRepeat()) {
			return;
		}
		if (feed != null) {
			Intent intent = new Intent(getActivity(),
					PublishActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("feed", feed);
			bundle.putInt("PublishType", 11);

			intent.putExtras(bundle);
			startActivityForResult(intent, 138);
		}
	}

	/**
	 * Opens the forward publisher with type 44; when it returns 44, onActivityResult raises the
	 * forward count.
	 */
	@Override
	public final void onForwardClick(View v) {
		if (WinContext.getInstance().isClickRepeat()) {
			return;
		}
		if (feed != null) {
			Intent intent = new Intent(getActivity(),
					PublishActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("feed", feed);
			bundle.putInt("PublishType", 44);

			intent.putExtras(bundle);
			startActivityForResult(intent, 138);
		}
	}

	@Override
	public void onClick(View v) {
		if (!WinContext.getInstance().isClickRepeat()) {
			if (WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
				Intent intent = new Intent(getActivity(),
						PublishActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("feed", feed);
				bundle.putInt("PublishType", 11);

				intent.putExtras(bundle);
				startActivityForResult(intent, 138);
			} else {
				showLoginPrompt();
			}
		}
	}

	@Override
	public final void onStop() {
		commentAdapter.unregisterObserver();
		observerRegistered = false;
		super.onStop();
	}

	@Override
	protected final void onDataLoaded(int id, com.renrelor.model.ModelItem data) {
		if (loadMoreRequestId == id) {
			if (data != null) {
				@SuppressWarnings("unchecked")
				ArrayList<Comment> comments = (com.renrelor.model.ResourceList) data;
				if (comments.size() > 0) {
					isLoadingMore = false;
					commentAdapter.addItems(comments);
					commentAdapter.notifyDataSetChanged();
					commentAdapter.onDataChanged();
				}
				if (comments.size() < 5) { // 如果取回的评论没有5条说明没有更多了
					hasMoreComments = false;
				}
			}
			footerLayout.setVisibility(View.GONE);
			footerView.setEnabled(false);
		} else if (loadRequestId == id) {
			if (data != null) {
				@SuppressWarnings("unchecked")
				ArrayList<Comment> comments = (com.renrelor.model.ResourceList) data;
				if (comments.size() > 0) {
					commentAdapter.clearItems();
					commentAdapter.addItems(comments);
					commentAdapter.notifyDataSetChanged();
					commentAdapter.onDataChanged();
				}
			}
			footerLayout.setVisibility(View.GONE);
			footerView.setEnabled(false);
			hasMoreComments = true;
			hasLoadedComments = true;
		} else if (deleteRequestId == id) {
			// Circle deletes check the returned Statuts: code 200 is success, and any other code
			// shows its description. Plain deletes count any result as success. In both cases the
			// dialog is dismissed and the page is left.
			if (feedType == 1) {
				if (!(data instanceof Statuts)) {
					ToastUtil.showToastRes(getActivity(), R.string.feed_detail_delete_fail);
				} else {
					Statuts st = (Statuts) data;
					if (st.getCode() != 200) { // 删除微博失败
						ToastUtil.showToast(getActivity(), st.getDesc());
					} else { // 删除微博成功
						WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
								.addTrack(1208, 120800009, 1);
						sendResultToParent(String.valueOf(feedPosition));
					}
				}
			} else {
				WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
						.addTrack(1208, 120800009, 1);
				sendResultToParent(String.valueOf(feedPosition));
			}
			deleteDialog.dismiss();
			/** 返回并且刷新feed页面 */
			popBack();
		}
		if (commentAdapter != null && commentAdapter.getCount() <= 0) {
			footerLayout.setVisibility(View.VISIBLE);
			footerView.setEnabled(true);
			footerProgress.setVisibility(View.GONE);
			footerText.setText(R.string.feed_detail_no_comment);
		}
	}

	@Override
	protected final void onLoadError(Context context, int id, com.renrelor.exception.ApiException error) {
		if (loadRequestId == id) {
			footerLayout.setVisibility(View.GONE);
			footerView.setEnabled(false);
			hasLoadedComments = true;
		} else if (loadMoreRequestId == id) {
			isLoadingMore = false;
			footerLayout.setVisibility(View.GONE);
			footerView.setEnabled(false);
		} else if (deleteRequestId == id) {
			deleteDialog.dismiss();
		}
		if (commentAdapter != null && commentAdapter.getCount() <= 0) {
			footerLayout.setVisibility(View.VISIBLE);
			footerView.setEnabled(true);
			footerProgress.setVisibility(View.GONE);
			footerText.setText(R.string.feed_detail_comment_fail);
		}
		ToastUtil.showToast(getActivity(), error.toString());
	}

	@Override
	public final void onScrolled() {
	}

	@Override
	public final void onScrollStateChanged(int scrollState,
			AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount, boolean isScrollEdge) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoadingMore
				&& hasMoreComments && hasLoadedComments) {
			// 如果滑动到最底部
			if (commentAdapter.getCount() > 0) {
				if (firstVisibleItem + visibleItemCount >= totalItemCount
						&& isScrollEdge) {
					int count = commentAdapter.getCount();
					if (commentAdapter.getCount() > 0) {
						footerProgress.setVisibility(View.VISIBLE);
						footerText.setText(R.string.list_loading_text);
						footerLayout.setVisibility(View.VISIBLE);
						footerView.setEnabled(true);
						Comment comment = commentAdapter
								.getComment(count - 1);
						loadMoreRequestId = WinContext
								.getInstance()
								.getNotificationManager()
								.getFeedComments(feed.getId(), comment.getOffset(), this);
					} else {
						reloadComments();
					}
				}
			}
		}
	}

	/**
	 * 显示登陆的提示框
	 */
	private void showLoginPrompt() {
		final BaseDialog dialog = new BaseDialog(getActivity());
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(R.string.dialog_login_prompt_title);
		dialog.setContentResource(R.string.dialog_login_prompt_info);
		dialog.setNegativeButton(R.string.login_login_str,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						startActivityForResult(intent, 213);
						dialog.dismiss();
					}
				});
		dialog.setPositiveButton(R.string.setting_changeuser_dialog_button1,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		if (WinContext.getInstance().isClickRepeat()) {
			return;
		}
		if (commentAdapter.getCount() == 0) {
			return;
		}

		pos = pos - feedListView.getHeaderViewsCount();
		Comment comment = null;
		if (pos >= 0 && pos < commentAdapter.getCount()) {
			comment = commentAdapter.getComment(pos);
		}
		if (comment != null) {
			Intent it = new Intent();
			it.setClass(getActivity(), PublishActivity.class);
			Bundle b = new Bundle();
			b.putInt("PublishType", 4);
			b.putString("title",
					getString(R.string.feed_detail_reply_comment));
			b.putParcelable("feed", feed);
			b.putParcelable("argument_obj", comment);
			it.putExtras(b);
			startActivityForResult(it, 138);
		}
	}

	@Override
	public final void onResume() {
		FragmentActivity fragmentActivity = getActivity();
		// Over the tab screen, the sliding menu stops opening by touch (mode 2) while this page shows.
		if (fragmentActivity != null && 
				fragmentActivity instanceof WinTabActivity) {
			((WinTabActivity) getActivity())
					.getSlidingMenu().setTouchModeAbove(2);
		}
		// Restores the observer removed by onStop; the flag skips this on the first resume, when
		// onViewCreated has already registered it.
		if (commentAdapter != null && !observerRegistered) {
			commentAdapter.registerObserver();
			observerRegistered = true;
		}
		super.onResume();
	}
}
