/*
 * Shows the list of circle invitations sent to the current user, with pull-to-refresh, paging at
 * the list's end, and per-item accept and ignore plus an ignore-all button. Every network call
 * goes through the notification manager with this fragment as callback, and onDataLoaded and
 * onLoadError match the returned request id against the stored ids to pick a branch. The flags
 * refreshing, loadingMore, hasMore and initialLoad are shared across the scroll, pull and result
 * callbacks, so a refresh and a load-more cancel each other. Accept and ignore results are applied
 * to the row at selectedPosition, which must have been set by the matching tap.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Debug;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.CircleInviteAdapter;
import cn.com.prinofen.win.adapter.FriendInviteAdapter;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.app.AppConstants.UrlTemplates;
import cn.com.prinofen.win.control.BaseDialog;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.logic.AccountManager;
import cn.com.prinofen.win.models.Circle;
import cn.com.prinofen.win.models.StatusMessage;
import cn.com.prinofen.win.models.Statuts;
import cn.com.prinofen.win.models.fastJson.CircleInvitationMgs;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.event.EventSource;
import com.renrelor.event.EventListener;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.ResourceList;
import com.renrelor.widget.BaseListView;
import com.renrelor.widget.PullLayout;

/**
 * 好友圈邀请列表
 */
public class FriendInviteFragment extends BaseFragment implements View.OnClickListener, FriendInviteAdapter.InviteActionListener, DialogInterface.OnCancelListener, BaseListView.OnListScrollListener, PullLayout.OnPullListener, EventListener {
	
	/**
	 * The adapter is built in onCreate and kept across view re-creation, so loaded rows survive
	 * until cleared by a new invite count, an account event or an empty result.
	 */
	private CircleInviteAdapter adapter;
	private BaseListView           listView;
	private PullLayout              pullLayout;
	private ProgressBar             progressBar;     //拉取进度条
	private TextView                pullHintView; 	 //刷新的提示
	private LoadDataView            loadingView;
	private View                    emptyView;
	private TextView                lastUpdateView;  //缓存：更新时间
	private TextView                titleView;
	private Button                  ignoreButton;
	private TextView                emptyMessageView;
	private View                    footerView;      //加载更多
	private AnimationDrawable       pullAnimation;
	/**
	 * True while a pull-started page-1 request is running; checked so a scroll-to-end load can
	 * cancel it and a second pull cannot start another.
	 */
	private boolean           	   	refreshing = false;
	/**
	 * When true, onViewCreated starts a page-1 load; both result handlers set it to whether the
	 * adapter ended up empty.
	 */
	private boolean          		initialLoad = true;
	/**
	 * Set false once a page returns fewer than 20 items, which stops further end-of-list loads
	 * until a page-1 load returns a full page.
	 */
	private boolean          		hasMore = true;
	private boolean          		loadingMore = false;
	
	private LoadingDialog            loadingDialog;//加载框
	
	/**
	 * Highest page already shown; only reset to 1 by a page-1 result and raised only when a later
	 * page returns items, so load-more asks for pageNumber + 1.
	 */
	private int                     pageNumber = 1;

	/**
	 * Request ids are compared in onDataLoaded and onLoadError to tell which call a result belongs
	 * to, and passed to cancelRequest.
	 */
	private int                     loadRequestId;// 加载请求网络的requestId
	private int                     loadMoreRequestId;//加载更多请求网络的requestId                   
	
	private ResourceBitmapCache2     dataModel;

	/**
	 * Key under which ImageUtils reads and refreshes the last-update time shown in the pull
	 * header.
	 */
	private String                 cacheKey = "sp_friend_invite";

	/**
	 * Row index of the last accept or ignore tap; the result handlers change this row's status.
	 */
	private int                     selectedPosition = -1; 
	private int                      acceptRequestId = 0;
	private int                     ignoreRequestId = 0;
	private int                     ignoreAllRequestId = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The cache size is a tenth of the allocated native heap, capped at
		// UrlTemplates.bufferSize; for example 40,000,000 bytes gives 4,000,000 unless the cap is
		// lower. The division happens on the long before the int cast.
		long allocatedHeap = Debug.getNativeHeapAllocatedSize();
		int bufferSize = (int)(allocatedHeap / 10);
		if (bufferSize > UrlTemplates.bufferSize) {
			bufferSize = UrlTemplates.bufferSize;
		}
		dataModel = new ResourceBitmapCache2(bufferSize, WinContext.getInstance().getImageLoader());
		adapter = new CircleInviteAdapter(getActivity(), dataModel);
		// Registered here and removed in onDestroy, so account events are still received while the
		// view is destroyed and the fragment is kept.
		WinContext.getInstance().getLogicRegistry().getAccountManager().addListener(
				(byte) 6, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup group) {

		View view = inflater.inflate(R.layout.fragment_friend_invite, null);
		lastUpdateView = (TextView) view.findViewById(R.id.last_update_time);
		String lastUpdateTime = ImageUtils.getLastUpdateTime(getActivity(), cacheKey);
		if (null != lastUpdateView) {
			lastUpdateView.setText(lastUpdateTime);
		}
		pullAnimation = (AnimationDrawable) ((ImageView) view.findViewById(R.id.pull_to_refresh_cat)).getBackground();
		pullLayout = (PullLayout) view.findViewById(android.R.id.content);
		listView = (BaseListView) view.findViewById(android.R.id.list);
		loadingView = (LoadDataView) view.findViewById(R.id.loading_view);
		emptyView = view.findViewById(android.R.id.empty);
		progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
		pullHintView = (TextView)view.findViewById(android.R.id.text1);
		titleView = (TextView) view.findViewById(R.id.public_page_title_title);
		titleView.setText(R.string.personal_message_myself_invite);
		ignoreButton = (Button) view.findViewById(R.id.public_page_title_right_btn);
		ignoreButton.setVisibility(View.VISIBLE);
		ignoreButton.setText(R.string.circle_invite_ignore_invite);
		ignoreButton.setOnClickListener(this);
		// The footer is added before the adapter is set in onViewCreated and starts hidden; it
		// only shows while a load-more request runs.
		footerView = inflater.inflate(R.layout.listview_pull_footer, null);
		listView.addFooterView(footerView);
		listView.setDivider(null);
		setFooterVisible(false);
		emptyMessageView = (TextView) view.findViewById(R.id.empty_message);
		
		// Paired with the removeListener in onDestroyView, so status events are only taken while a
		// view exists.
		WinContext.getInstance().getLogicRegistry().getStatusNotifier().addListener((byte) 0, this);
		return view;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		pullLayout.addPullListener(this);

		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		listView.addScrollListener(this);
		listView.addScrollListener(adapter);
		StatusMessage message = WinContext.getInstance().getLogicRegistry().getStatusNotifier().getStatusMessage();
		// On re-entry with a new invite count, the stale list is cleared and initialLoad is set,
		// so the load below starts again.
		if (!initialLoad && message != null && message.getCircleInviteCount() > 0) {
			adapter.clearItems();
			adapter.notifyDataSetChanged();
			initialLoad = true;
		}
		
		// The flag is cleared before the request so that a re-created view does not fire a second
		// page-1 load.
		if (initialLoad) {
			initialLoad = false;
			loadingView.showLoading();
			loadRequestId = WinContext.getInstance().getNotificationManager().getCircleInvitations(1, this);
		} else {
			loadingView.hide();
		}
		adapter.registerObserver();
		adapter.setListener(this);
		// A new loading dialog is made for each view; its cancel cancels any running accept and
		// ignore requests through onCancel.
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setOnCancelListener(this);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public final void onDestroyView() {
		pullLayout.removePullListener(this);
		adapter.unregisterObserver();
		WinContext.getInstance().getLogicRegistry().getStatusNotifier().removeListener((byte) 0, this);
		super.onDestroyView();
	}

	@Override
	public final void onDestroy() {
		WinContext.getInstance().getLogicRegistry().getAccountManager().removeListener((byte) 6, this);
		super.onDestroy();
	}
	
	@Override
	protected final void onDataLoaded(int requestId, ModelItem data) {
		// The empty view text is set on every result so that an empty list after success reads as
		// no data, not as the error text onLoadError sets.
		if (emptyMessageView != null) {
			emptyMessageView.setText(R.string.circle_invite_no_data);
		}
		if (requestId == loadRequestId) {
			String lastUpdateTime = ImageUtils.refreshLastUpdateTime(getActivity(), cacheKey);
			if (null != lastUpdateView) {
				lastUpdateView.setText(lastUpdateTime);
			}
			if (data != null && data instanceof ResourceList) {
				ResourceList friendInvite = (ResourceList) data;
				if (friendInvite.size() > 0) {
					// Rows already present mean this is a refresh, so the old rows are replaced by
					// the new page instead of appended to.
					if (adapter.getCount() > 0) {
						progressBar.setVisibility(View.GONE);
						pullHintView.setText(R.string.list_hold_pull_text);
						updateIgnoreButton();
						adapter.clearItems();
						adapter.notifyDataSetChanged();
						adapter.addItems(0, friendInvite);
					} else {
						adapter.addItems(friendInvite);
					}
					adapter.notifyDataSetChanged();
					adapter.onDataChanged();
				} else {
					adapter.clearItems();
					adapter.notifyDataSetChanged();
					adapter.onDataChanged();
					updateIgnoreButton();
				}
				// A page-1 result restarts paging: with 20 items hasMore stays true and the next
				// end-of-list scroll asks for page 2; with 7 items no more pages are requested.
				pageNumber = 1;
				if (friendInvite.size() < 20) {
					hasMore = false;
				} else {
					hasMore = true;
				}		
			} else {
				adapter.clearItems();
				adapter.notifyDataSetChanged();
				adapter.onDataChanged();
				updateIgnoreButton();
			}
			pullLayout.finishRefresh();
			refreshing = false;
			loadingView.hide();
			// Clears the notifier's invite count after a page-1 result so the check in
			// onViewCreated does not clear and reload the list again on re-entry.
			WinContext.getInstance().getLogicRegistry().getStatusNotifier().clearCircleInviteCount();
		} else if (requestId == acceptRequestId) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// Each code changes the row's status byte or shows a toast; codes 4 and 5 leave the
			// status as it is.
			if (data != null && data instanceof Statuts) {
				int code = ((Statuts)data).getCode();
				CircleInvitationMgs temp = (CircleInvitationMgs) adapter.getItem(selectedPosition);
				if (code == 200) {
					temp.setStatus((byte)1);
					adapter.notifyDataSetChanged();
					updateIgnoreButton();
					// Sets the circle logic's loading flag after a successful accept.
					WinContext.getInstance().getLogicRegistry().getCircleLogic().setLoading(true);
				} else if (code == 2) {
					temp.setStatus((byte)5);
					adapter.notifyDataSetChanged();
					ToastUtil.showToastRes(getActivity(), R.string.circle_invite_fail_added);
				} else if (code == 3) {
					temp.setStatus((byte)3);
					adapter.notifyDataSetChanged();
					ToastUtil.showToastRes(getActivity(), R.string.circle_invite_fail_out_of_range);
				} else if (code == 4) {
					ToastUtil.showToastRes(getActivity(), R.string.circle_invite_fail_data_verify);
				} else if (code == 5) {
					ToastUtil.showToastRes(getActivity(), R.string.circle_invite_fail_not_exist);
				}
			}
		} else if (requestId == ignoreRequestId) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (data != null && data instanceof Statuts) {
				int code = ((Statuts)data).getCode();
				if (code == 200) {
					((CircleInvitationMgs) adapter.getItem(selectedPosition)).setStatus((byte)2);
					adapter.notifyDataSetChanged();
					updateIgnoreButton();
				} else if (code == 4) {
					ToastUtil.showToastRes(getActivity(), R.string.circle_invite_fail_data_verify);
				}
			}
		}else if (requestId == ignoreAllRequestId) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (data != null && data instanceof Statuts) {
				int code = ((Statuts)data).getCode();
				// Only rows still at status 0 are changed to 2, so rows already accepted or failed
				// keep their status.
				if (code == 200) {
					int count = adapter.getCount();
					for (int i = 0; i < count; i++) {
						CircleInvitationMgs item = (CircleInvitationMgs) adapter.getItem(i);
						if (item.getStatus() == 0) {
							item.setStatus((byte)2);
						}
					}
					adapter.notifyDataSetChanged();
					updateIgnoreButton();
				} else if (code == 4) {
					ToastUtil.showToastRes(getActivity(), R.string.circle_invite_fail_data_verify);
				}
			}
		}else if (requestId == loadMoreRequestId) {
			loadingMore = false;
			setFooterVisible(false);
			if (data != null && data instanceof ResourceList) {
				ResourceList friendInvite = (ResourceList) data;
				if (friendInvite.size() > 0) {
					adapter.addItems(adapter.getCount(), friendInvite);
					adapter.notifyDataSetChanged();
					adapter.onDataChanged();
					pageNumber = pageNumber + 1;
				}
				
				if (friendInvite.size() < 20) {
					hasMore = false;
				} 
			}
			
		}
		// Leaving initialLoad true when nothing is shown makes the next onViewCreated start a
		// fresh load.
		if (adapter.getCount() > 0) {
			initialLoad = false;
		} else {
			initialLoad = true;
		}
	}
	
	/**
	 * The visibility change runs 200 ms later on the footer's message queue; the final parameter
	 * is captured by the Runnable.
	 */
	private void setFooterVisible(final boolean visible) {
		footerView.postDelayed(new Runnable() {
			public void run() {
				if (visible) {
					footerView.setVisibility(View.VISIBLE);
				} else {
					footerView.setVisibility(View.GONE);
				}
			}
		}, 200);
	}

	@Override
	protected final void onLoadError(Context context, int requestId, ApiException e) {
		if (emptyMessageView != null) {
			emptyMessageView.setText(R.string.menu_message_error);
		}
		if (requestId == loadRequestId) {
			// On a failed refresh the stored update time is shown again instead of a refreshed
			// one, and the rows already shown are kept.
			String lastUpdateTime = ImageUtils.getLastUpdateTime(context, cacheKey);
			if (null != lastUpdateView) {
				lastUpdateView.setText(lastUpdateTime);
			}
			loadingView.hide();
			refreshing = false;
			pullLayout.finishRefresh();
			adapter.notifyDataSetChanged();
			adapter.onDataChanged();
			updateIgnoreButton();
		} else if (requestId == acceptRequestId) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			((CircleInvitationMgs) adapter.getItem(selectedPosition)).setStatus((byte)0);
			adapter.notifyDataSetChanged();
		} else if (requestId == ignoreRequestId) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			((CircleInvitationMgs) adapter.getItem(selectedPosition)).setStatus((byte)0);
			adapter.notifyDataSetChanged();
		} else if (requestId == loadMoreRequestId) {
			loadingMore = false;
			setFooterVisible(false);
		} else if (requestId == ignoreAllRequestId) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
		if (adapter.getCount() > 0) {
			initialLoad = false;
		} else {
			initialLoad = true;
		}
		// Every failure, whatever the request, ends with a toast of the exception text.
		ToastUtil.showToast(getActivity(), e.toString());
	}

	@Override
	public final void onScrolled() {
	}

	@Override
	public final void onGestureEnd() {
	}

	@Override
	public final void onScrollStateChanged(int scrollState, AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount,
			boolean scrolledToLast) {
		// Loads the next page only when the list is idle at its last row, more pages are expected
		// and no load-more is running; a running pull refresh is cancelled first so only one list
		// request is active.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && hasMore
				&& !loadingMore && firstVisibleItem + visibleItemCount >= totalItemCount && scrolledToLast) {
			if (refreshing) {
				WinContext.getInstance().getNotificationManager().cancelRequest(loadRequestId);
				refreshing = false;
				pullLayout.finishRefresh();
			}
			setFooterVisible(true);
			loadMoreRequestId = WinContext.getInstance().getNotificationManager().getCircleInvitations(pageNumber+1, this);
			loadingMore = true;
		}
	}

	@Override
	public final void onPullStateChanged(int state) {
		// While refreshing, a pull that falls back above the limit only finishes the pull layout,
		// so no second page-1 request is started.
		if (refreshing) {
			if (state == PullLayout.STATE_ABOVE_LIMIT) {
                pullLayout.finishRefresh();
            }
		} else {
			// A new pull refresh cancels a running load-more, the mirror of the cancel in
			// onScrollStateChanged.
			if (loadingMore && state == PullLayout.STATE_REFRESHING) {
				WinContext.getInstance().getNotificationManager().cancelRequest(loadMoreRequestId);
				loadingMore = false;
				setFooterVisible(false);
			}
			if (state == PullLayout.STATE_ABOVE_LIMIT) {
				progressBar.setVisibility(View.GONE);
				pullHintView.setText(R.string.list_hold_pull_text);
            } else if (state == PullLayout.STATE_OVER_LIMIT) {
            	progressBar.setVisibility(View.GONE);
            	pullHintView.setText(R.string.list_hold_end_text);
            } else if (state == PullLayout.STATE_REFRESHING) {
				loadRequestId = WinContext.getInstance().getNotificationManager().getCircleInvitations(1, this);
				progressBar.setVisibility(View.VISIBLE);
				pullHintView.setText(R.string.list_loading_text);
				refreshing = true;
            }
		}
	}
	
	/**
	 * Enables the button when any non-null row has status 0. n counts rows checked before the
	 * first such row, so count == n means none was found: statuses 1, 0, 2 stop at index 1 with n
	 * = 1 and keep it enabled, while 1, 2 give n = 2 and disable it.
	 */
	private final void updateIgnoreButton() {
		if (adapter == null || adapter.getCount() <= 0) {
			ignoreButton.setEnabled(false);
		} else {
			int count = adapter.getCount();
			int n = 0;
			for (int i = 0; i < count; i++) {
				CircleInvitationMgs invite = (CircleInvitationMgs) adapter.getItem(i);
				if (invite != null && invite.getStatus() == 0) {
					ignoreButton.setEnabled(true);
					break;
				}
				n++;
			}
			if (count == n) {
				ignoreButton.setEnabled(false);
			}
		}
	}

	@Override
	public final void onInviteAccept(int position, int userId) {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		final CircleInvitationMgs temp = (CircleInvitationMgs) adapter.getItem(position);
		final Circle circle = temp.getCircleInfo();
		if (circle != null) {
			// When the row has no circle info no request is sent, yet the loading dialog stays
			// shown and selectedPosition is still set.
			acceptRequestId = WinContext.getInstance().getNotificationManager().acceptCircleInvitation(circle.getTeamId(), String.valueOf(temp.getInviterId()), temp.getInviteCode(), this);
		}
		selectedPosition = position;
	}

	@Override
	public final void onInviteReject(int position, int serviceId, int userId) {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		final CircleInvitationMgs temp = (CircleInvitationMgs) adapter.getItem(position);
		final Circle circle = temp.getCircleInfo();
		if (circle != null) {
			// Ignoring a single invite uses the same call as ignore-all with a one-element array
			// of team ids.
			ignoreRequestId = WinContext.getInstance().getNotificationManager().ignoreCircleInvitations(new String[]{ circle.getTeamId()}, this);
		}
		selectedPosition = position;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Both ids are cancelled because the dialog does not record which of the two is running;
		// an ignore-all request is not cancelled here.
		WinContext.getInstance().getNotificationManager().cancelRequest(acceptRequestId);
		WinContext.getInstance().getNotificationManager().cancelRequest(ignoreRequestId);
	}
	
	@Override
	public final void onProfileClick(int position) {
		//防止重复点击
		if (!WinContext.getInstance().isClickRepeat()) {
			CircleInvitationMgs temp = (CircleInvitationMgs) adapter.getItem(position);
			Circle circle = temp.getCircleInfo();
			// A circle whose team status type is 1 is not opened; a toast is shown instead.
			// Otherwise the circle, possibly null, is passed to CircleDetailFragment.
			if (circle != null && 1 == circle.getTeamStatusType())
			{
				ToastUtil.showToastRes(getActivity(), R.string.circle_invite_not_look_circle_info);
				return ;
			}
			Bundle bundle = new Bundle();
			bundle.putParcelable("circledetailfragment_circle", circle);
			startFragment(CircleDetailFragment.class, bundle, R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	@Override
	public final void onEvent(EventSource source, byte group, byte state, Object data) {
		// On this account event the rows are cleared and initialLoad is set, so the next
		// onViewCreated loads page 1 again.
		if (source instanceof AccountManager && group == 6 && state == 2) {
			if (adapter != null) {
				adapter.clearItems();
				adapter.notifyDataSetChanged();
			}
			initialLoad = true;
		}
	}

	@Override
	public final void onPause() {
		this.sendResultToParent(33);
		super.onPause();
	}

	@Override
	public final void setRefreshAnimating(boolean pending) {
		// The animation is the background drawable of the pull header image, fetched in
		// onCreateView, so calls before the view exists do nothing.
		if (pullAnimation != null) {
            if (pending)
                pullAnimation.start();
            else
            	pullAnimation.stop();
        }
	}

	@Override
	public void onClick(View v) {
		//防止重复点击
		if (!WinContext.getInstance().isClickRepeat()) {
			if (v == ignoreButton) {
				int count = adapter.getCount();
				if (count == 0) {
					return;
				}
				// Team ids of status-0 rows with circle info are packed from the front of an array
				// sized to all rows; an empty slot 0 means no open invite, so no dialog is shown.
				final String[] selectedIds = new String[count];
				int n = 0;
				for (int i = 0; i < count; i++) {
					CircleInvitationMgs invite = (CircleInvitationMgs) adapter.getItem(i);
					Circle circle = invite.getCircleInfo();
					if (circle != null && invite.getStatus() == 0) {
						selectedIds[n++] = circle.getTeamId();
					}
				}
				if (selectedIds[0] == null) {
					return;
				}
				
				final BaseDialog baseDialog = new BaseDialog(getActivity());
				baseDialog.setTitle(R.string.circle_invite_ignore_invite);
				baseDialog.setContentResource(R.string.circle_invite_ignore_all);
				baseDialog.setPositiveButton(R.string.windialog_button_cancel, new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						baseDialog.dismiss();
					}
				});
				// The button labelled confirm is the one that sends the ignore-all request; the
				// other only closes the dialog.
				baseDialog.setNegativeButton(R.string.windialog_button_confirm, new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if (loadingDialog != null) {
							loadingDialog.show();
						}
						// The ids were collected when the button was tapped, so rows changed while
						// the dialog was open are not reflected.
						if (selectedIds.length > 0 && selectedIds[0] != null) {
							ignoreAllRequestId = WinContext.getInstance().getNotificationManager().ignoreCircleInvitations(selectedIds, FriendInviteFragment.this);
						} else {
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
						}
						baseDialog.dismiss();
					}

				});
				baseDialog.show();
			}
		}
	}
}
