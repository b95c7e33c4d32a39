/*
 * Shows one circle's details; the admin can edit its name, description, location, logo and
 * invites, and can dissolve it, while other users can join or leave it. onCreateView reads the
 * Circle argument, starts fetchCircle, styles the screen by the admin and member flags, and shows
 * the loading dialog. onViewCreated then fills the views from the argument. CircleLogic reports
 * back through onEvent, which turns outcomes into handler messages; handleUiMessage reads them,
 * dismisses the loading dialog and refreshes the views. The circle field is shared by all
 * handlers, and onDestroyView sends it to the parent before unregistering from CircleLogic.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.WinMapViewActivity;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.BaseDialog;
import cn.com.prinofen.win.control.ImagesView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.logic.CircleLogic;
import cn.com.prinofen.win.models.Circle;
import cn.com.prinofen.win.models.CircleAuthor;
import cn.com.prinofen.win.models.CircleMember;
import cn.com.prinofen.win.models.MapLocation;
import cn.com.prinofen.win.models.Photo;
import cn.com.prinofen.win.utils.ImageObserver;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives view clicks and CircleLogic events; the listener registered in onCreateView is removed
 * in onDestroyView.
 */
public class CircleInfoFragment extends PhotoBaseFragment implements OnClickListener, com.renrelor.event.EventListener {

	private final static String TAG = "CircleInfoFragment";
	
	private TextView titleView;

	// UI 组件
	private TextView nameText;

	private ImageView portraitView;

	private ImageView creatorFlagView;

	private TextView creatorNameView;

	private TextView descriptionView;

	private TextView locationView;

	private TextView memberCountView;

	private TextView actionButton;

	private TextView typeView;

	private ImageView iconView;
	private ImageView  icon1View;

	private ImageView creatorIconView;
	
	private ImageView endLineView;
	
	private RelativeLayout headerLayout;
	
	// 圈子，要加载的圈子，可能为null，等待接口异步加载完成
	private Circle circle;

	// 圈子管理逻辑类
	private CircleLogic circleLogic;

	private LoadingDialog loadingDialog;

	private RelativeLayout adminLayout;

	private RelativeLayout locationLayout;

	private RelativeLayout membersLayout;

	private RelativeLayout inviteLayout;

	private View describeLayout;

	private ImagesView imagesView;
	
	/**
	 * Handler what codes posted from onEvent and read in handleUiMessage; each value is distinct,
	 * so the branches there never overlap.
	 */
	private static int MSG_JOIN_SUCCESS = 921;
	private static int MSG_DELETE_SUCCESS = 922;
	private static int MSG_EXIT_SUCCESS = 923;
	private static int MSG_OPERATION_ERROR = 924;
	private static int MSG_REFRESH_INFO = 925;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_circle_info, container, false);
		
		// 初始化标题栏
		titleView = (TextView) view.findViewById(R.id.public_page_title_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.circle_info_title);

		View titleLayout = view.findViewById(R.id.title_view);
		// Consumes every touch on the title bar so taps there do not fall through to the views
		// underneath.
		titleLayout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				return true;
			}
		});
		
		// 初始化标题栏完成
		
		nameText = (TextView) view.findViewById(R.id.circle_info_name);
		portraitView = (ImageView) view.findViewById(R.id.circle_info_portrait);
		creatorFlagView = (ImageView) view.findViewById(R.id.circle_info_is_creator);
		creatorNameView = (TextView) view.findViewById(R.id.circle_info_creator_name);
		descriptionView = (TextView) view.findViewById(R.id.circle_info_describe_name);
		locationView = (TextView) view.findViewById(R.id.circle_info_location_name);
		memberCountView = (TextView) view.findViewById(R.id.circle_info_member_count_name);
		actionButton = (TextView) view.findViewById(R.id.add_or_exit_circle);

		iconView = (ImageView) view.findViewById(android.R.id.icon);
		icon1View=(ImageView) view.findViewById(android.R.id.icon1);

		// Same view id as creatorFlagView, so both fields point at one view.
		creatorIconView = (ImageView) view.findViewById(R.id.circle_info_is_creator);

		endLineView= (ImageView) view.findViewById(R.id.member_end_line);
		
		headerLayout = (RelativeLayout) view.findViewById(R.id.circle_info_header_layout);
		
		typeView = (TextView) view.findViewById(R.id.circle_info_type);

		adminLayout = (RelativeLayout) view.findViewById(R.id.layout_admin);
		locationLayout = (RelativeLayout) view.findViewById(R.id.layout_location);
		membersLayout = (RelativeLayout) view.findViewById(R.id.layout_members);
		imagesView = (ImagesView) view.findViewById(R.id.circle_info_images_view);

		inviteLayout = (RelativeLayout) view.findViewById(R.id.layout_invite_member);
		describeLayout = view.findViewById(R.id.circle_info_describe_layout);

		// 设置点击监听
		nameText.setOnClickListener(this);
		portraitView.setOnClickListener(this);
		adminLayout.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		membersLayout.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		describeLayout.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		
		headerLayout.setOnClickListener(this);

		WinContext context = WinContext.getInstance();
		circleLogic = context.getLogicRegistry().getCircleLogic();
		// Registered before the fetch below so that its answer is delivered here.
		circleLogic.addListener(this);

		Bundle bundle = getArguments();
		// Arguments must be present, or this line throws. Any argument other than a Circle leaves
		// circle null and skips both the fetch and the styling below.
		Parcelable model = bundle.getParcelable("argument_obj");

		// 根据传入参数是否为圈子，加载对应数据。
		if (model != null) {
			if (model instanceof Circle) {
				// The argument is kept for immediate display; the answer to fetchCircle arrives as
				// event group 12 and is shown through MSG_REFRESH_INFO.
				circle = (Circle) model;
				// 加载单个圈子信息
				circleLogic.fetchCircle(((Circle) model).getTeamId());

				// Admins get a boxed header, a Delete button and the invite row. All other users
				// keep the plain header, get a join-or-exit button, and lose the creator flag and
				// the invite row.
				if (circle.isAdmin()) {
					headerLayout.setBackgroundResource(R.drawable.circle_item_bg);
					
					// One dimension, px_to_dip_15, serves as the inner padding and as all four
					// margins.
					int padding = getResources().getDimensionPixelSize(R.dimen.px_to_dip_15);
					headerLayout.setPadding(padding, padding, padding, padding);
					
					// LinearLayout params, so the header's parent is expected to be a
					// LinearLayout.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
					params.topMargin = padding;
					params.leftMargin = padding;
					params.rightMargin = padding;
					params.bottomMargin = padding;
					headerLayout.setLayoutParams(params);
					
					headerLayout.invalidate();
					
					view.requestLayout();
					
					iconView.setVisibility(View.GONE);

					actionButton.setText(R.string.circle_info_delete);
					actionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_cricle_info_remove_selector));
					
					endLineView.setVisibility(View.VISIBLE);
				} else {
					// The label follows membership, so one tap either joins or exits.
					if (!circle.isMember()) {
						actionButton.setText(R.string.circle_info_add);
						actionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_cricle_info_add_selector));
						
						
					} else {
						actionButton.setText(R.string.circle_info_exit);
						actionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_cricle_info_remove_selector));
					}

					iconView.setVisibility(View.VISIBLE);
					icon1View.setVisibility(View.GONE);
					creatorFlagView.setVisibility(View.GONE);
					inviteLayout.setVisibility(View.GONE);
					
					endLineView.setVisibility(View.GONE);
				}
				
				// 0: 公开圈子, 1: 私密圈子
				if (circle.getTeamStatusType() == 0) {
					typeView.setText(R.string.circle_detail_public);
				} else if (circle.getTeamStatusType() == 1) {
					typeView.setText(R.string.circle_detail_private);
				}
			}
		}

		// Dismissing this dialog re-attaches the action button's click listener, which onClick
		// detaches to stop repeat taps while an operation runs.
		loadingDialog = new LoadingDialog(getActivity()) {
			@Override
			public void dismiss() {
				super.dismiss();
				Log.v(TAG, "LoadingDialog dismiss ============= 111 ");
				actionButton.setOnClickListener(CircleInfoFragment.this);
			}
		};

		// Shown at once because fetchCircle is already in flight. It is dismissed only by
		// MSG_REFRESH_INFO or MSG_OPERATION_ERROR. When the argument is not a Circle, no load is
		// started, so nothing dismisses it.
		loadingDialog.show();
		
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Fills the views from the argument before the fetch returns, so the screen is not blank
		// while loading.
		super.onViewCreated(view, savedInstanceState);

		// 载入图像
		if (circle != null)
			showCircle(circle);
	}

	/**
	 * Left empty; this screen's data comes through onEvent, not through the base class's load
	 * path.
	 */
	@Override
	protected void onDataLoaded(int requestId, com.renrelor.model.ModelItem data) {

	}

	/**
	 * Fills each detail view from item except the portrait, which showPhotoDialog loads from the
	 * circle field. Called with the argument at start and with the fetched circle on refresh.
	 */
	private void showCircle(Circle item) {
		nameText.setText(item.getTeamName());

		showPhotoDialog();

		// Only ever turns the creator flag on; onCreateView already hid it for non-admins.
		if (item.isAdmin()) {
			creatorFlagView.setVisibility(View.VISIBLE);
		}

		CircleAuthor author = item.getAuthor();
		if (author != null) {
			creatorNameView.setText(author.getNickname());
		}

		ArrayList<CircleMember> memberList = item.getMemberList();

		// 成员相册的连接
		if (memberList != null && memberList.size() > 0) {
			// Chains the members' photos through setNextModel and gives the head to imagesView.
			// For photos pA, pB, pC it sets pA to pB and pB to pC, then shows from pA. A null
			// photo ends the chain that starts at the head; later photos start a new chain that
			// cannot be reached from it.
			boolean isFirst = true;

			Photo first = null, last = null;
			for (CircleMember member : memberList) {
				if (isFirst) {
					first = last = member.getPhoto();
					isFirst = false;
				} else {
					Photo p = member.getPhoto();
					if (last != null) {
						last.setNextModel(p);
						last = p;
					} else {
						last = member.getPhoto();
					}
				}
			}

			imagesView.setPhoto(first);
		}

		showDescription(item);

		// Empty-string coordinates give "," and zero coordinates give "0,0". Either of these, or a
		// blank address, shows the no-location text. The order of the two parts makes no
		// difference to these checks.
		String location = item.getLongitude() + "," + item.getLatitude();
		if (!",".equals(location) && !"0,0".equals(location) && !TextUtils.isEmpty(item.getAddress())) {
			locationView.setText(item.getAddress());
		} else {
			locationView.setText(R.string.circle_info_no_location);
		}

		// The member count fills the format argument of the string resource.
		memberCountView.setText(getString(R.string.circle_info_members_count, item.getTeamMemberCount()));
	}

	@Override
	protected void onLoadError(Context ctx, int requestId, com.renrelor.exception.ApiException e) {

	}

	@Override
	public void onClick(final View v) {
		
		WinContext context = WinContext.getInstance();
		// Returns early when WinContext flags the click as a repeat.
		if (context.isClickRepeat()) {
			return;
		}
		
		// Final local copy so the dialog listeners below can use it; every branch expects it to be
		// non-null.
		final Circle circle = this.circle;

		// Admins open their own feed; other users open the creator's feed by user id.
		if (v == adminLayout) {
			// 点击 创建者
			if (circle.isAdmin()) {
				startFragment(PersonalFeedsFragment.class, null, R.anim.push_right_in, R.anim.push_right_out);
			} else {
				Bundle b = new Bundle();
				b.putString("userid", circle.getTeamCreateUserId());
				startFragment(UserFeedFragment.class, b, R.anim.push_right_in, R.anim.push_right_out);
			}
		} else if (v == locationLayout) {
			// 点击设置地点
			if (circle.isAdmin()) {
				// Admins pick a new location, and request code 3 brings the result to onResult
				// case 3. An existing address seeds the picker.
				Bundle b = new Bundle();
				b.putInt("type", 1);
				b.putString("circle_id", circle.getTeamId());

				String address = circle.getAddress();
				if (!TextUtils.isEmpty(address)) {
					MapLocation location = new MapLocation();
					location.setAddress(address);
					b.putParcelable("my_location", location);
				}

				startFragmentForResult(LocationFragment.class, b, 3, R.anim.push_right_in, R.anim.push_right_out);
			} else {
				// Non-admins see the spot on a map, passed as "latitude,longitude". Nothing opens
				// when the coordinates are empty, zero or null.
				String location = circle.getLatitude() + "," + circle.getLongitude();	
				if (!"0,0".equals(location) && !",".equals(location) && !"null,null".equals(location)) {
					Intent intent = new Intent(getActivity(), WinMapViewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("location", location);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		} else if (v == membersLayout) {
			// 点击圈子成员
			Bundle b = new Bundle();
			// Request code 4 returns the new member count to onResult case 4; the admin flag goes
			// along with the id.
			b.putString("circle_id", circle.getTeamId());
			b.putBoolean("circle_isadmin", circle.isAdmin());
			startFragmentForResult(CircleMemberListFragment.class, b, 4, R.anim.push_right_in, R.anim.push_right_out);
		} else if (v == inviteLayout) {
			// 点击邀请成员
			if (circle.isAdmin()) {
				// Only admins can open the invite picker.
				Bundle b = new Bundle();
				b.putByte("TYPE", (byte) 4);
				b.putString("filter_friend_list", circle.getMemberIds());
				b.putString("circle_apply_circleid", circle.getTeamId());
				startFragment(ApplyFriendsFragment.class, b, R.anim.push_right_in, R.anim.push_right_out);
			}
		} else if (v == portraitView) {
			// 点击圈子头像
			if (circle.isAdmin()) {
				showPortraitPicker();
			}
		} else if (v == nameText||v==headerLayout) {
			// 点击 圈子名称
			if (circle.isAdmin()) {
				// Codes 1 and 2 open the same editor on the name or on the description.
				Bundle b = new Bundle();
				b.putParcelable("argument_obj", circle);
				b.putInt("type_edit_circle", 1);
				startFragmentForResult(CircleInfoEditFragment.class, b, 1, R.anim.push_right_in, R.anim.push_right_out);
			}
		} else if (v == describeLayout) {
			// 点击 圈子描述。
			if (circle.isAdmin()) {
				Bundle b = new Bundle();
				b.putParcelable("argument_obj", circle);
				b.putInt("type_edit_circle", 2);
				startFragmentForResult(CircleInfoEditFragment.class, b, 2, R.anim.push_right_in, R.anim.push_right_out);
			}
		} else if (v == actionButton) {
			// 点击圈子操作按钮，解散、退出、加入圈子
			actionButton.setOnClickListener(null);	
			// The listener was just removed. It comes back when a confirmation dialog or the
			// loading dialog is dismissed, so the button stays inactive only while a choice or a
			// request is pending.
			if (circle.isAdmin()) {
				// 解散圈子
				final BaseDialog dialog = createDialog();
				dialog.setTitle(R.string.circle_info_delete);
				dialog.setContentResource(R.string.circle_info_dissolve_dialog_message);
				// The positive slot holds Cancel and the negative slot holds Confirm. Only Confirm
				// starts the request and shows the loading dialog.
				dialog.setPositiveButton(R.string.windialog_button_cancel, new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.setNegativeButton(R.string.windialog_button_confirm, new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						circleLogic.dissolveCircle(circle.getTeamId());
						if (loadingDialog != null)
							loadingDialog.show();
					}
				});

				dialog.show();

			} else {
				if (circle.isMember()) {
					// 退出圈子
					final BaseDialog dialog = createDialog();
					dialog.setTitle(R.string.circle_info_exit);
					dialog.setContentResource(R.string.circle_info_exit_dialog_message);
					dialog.setPositiveButton(R.string.windialog_button_cancel, new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					dialog.setNegativeButton(R.string.windialog_button_confirm, new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							circleLogic.exitCircle(circle.getTeamId());
							if (loadingDialog != null)
								loadingDialog.show();
						}
					});

					dialog.show();
					
				} else {
					// 加入圈子
					circleLogic.joinCircle(circle);

					// Joining needs no confirmation; its result arrives as event group 4.
					if (loadingDialog != null)
						loadingDialog.show();
				}
			}
		}
	}

	@Override
	public void onResult(Object result, int action) {
		// Action values match the request codes passed to startFragmentForResult in onClick.
		switch (action) {
		case 1:// 圈子名称编辑结束回调
			// Any non-null result counts; the shown name is read from circle, not from result.
			if (result != null)
				nameText.setText(circle.getTeamName());
			break;
		case 2:// 圈子描述编辑结束回调
			// Refreshed whether or not a result came back.
			showDescription(circle);
			break;
		case 3:// 圈子地点编辑结束回调
			if (result != null && result instanceof MapLocation) {
				MapLocation location = (MapLocation) result;
				locationView.setText(location.getAddress());
			}
			break;
		case 4:// 圈子人数编辑结束回调
			if (result != null) {
				// The cast expects the member list to return an Integer. For example, a result of
				// 7 sets the count to 7, shows it, then refetches so the member photos are
				// redrawn.
				Integer count = (Integer) result;
				circle.setTeamMemberCount(count);
				memberCountView.setText(getString(R.string.circle_info_members_count, count));
				
				reloadCircle();
			}
			break;
		}
	}

	@Override
	protected void onPickResult(int resultCode, Intent data) {
		// Only RESULT_OK with a non-null Uri loads the picked image into the portrait; cancel and
		// other codes change nothing.
		if (resultCode != Activity.RESULT_CANCELED) {
			if (resultCode == Activity.RESULT_OK) {
				Uri mImageCaptureUri = data.getData();

				if (mImageCaptureUri != null) {

					loadImageInto(portraitView, mImageCaptureUri);

				}
			}
		}
	}

	@Override
	protected void onImageReady(File imageFile) {
		// Uploads the prepared image as the logo, and the outcome arrives as event group 6.
		// Without a circle, nothing is sent.
		if (circle != null) {
			if (loadingDialog != null)
				loadingDialog.show();

			WinContext context = WinContext.getInstance();
			CircleLogic circleLogic = context.getLogicRegistry().getCircleLogic();
			circleLogic.uploadLogo(imageFile, circle);
		}
	}

	@Override
	protected boolean isSizeAllowed(long size) {
		// The size limit comes from the superclass; this override only adds the oversize toast.
		boolean allowed = super.isSizeAllowed(size);
		if (!allowed) {
			showToast(R.string.circle_info_edit_logo_over_size);
		}

		return allowed;
	}

	// 任务类型: 4 加入, 6 修改头像, 8 解散, 10 退出, 12 获取圈子信息; 任务状态: 2 成功, 3 失败
	@Override
	public void onEvent(com.renrelor.event.EventSource source, final byte group, final byte state, Object data) {
		// Only CircleLogic events are handled. Join, dissolve, exit and fetch outcomes go through
		// the handler to handleUiMessage. Logo outcomes act here directly, with portrait reloads
		// run through runOnUiThread.
		if (source instanceof CircleLogic) {
			if (group == 6) {
				switch (state) {
				case 2:

					if (loadingDialog != null)
						loadingDialog.dismiss();

					// Success with false restores the stored logo over the picked image. True or
					// non-Boolean data leaves the picked image on screen.
					if (data instanceof Boolean) {
						boolean result = (Boolean) data;
						if (!result) {

							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {

									showPhotoDialog();

								}
							});
						}
					}
					break;
				case 3:

					if (loadingDialog != null)
						loadingDialog.dismiss();

					// On failure the portrait falls back to the circle's stored logo.
					showToast(R.string.circle_info_edit_logo_failed);

					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {

							showPhotoDialog();

						}
					});

					break;
				}
			} else if (group == 4) {
				if (state == 2) {
					getHandler().obtainMessage(MSG_JOIN_SUCCESS).sendToTarget();
				} else if (state == 3) {
					// The error message only dismisses the loading dialog; any ApiException text
					// is toasted separately on the UI thread. The same pattern repeats for groups
					// 8, 10 and 12.
					getHandler().obtainMessage(MSG_OPERATION_ERROR).sendToTarget();
					getActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (data != null && data instanceof com.renrelor.exception.ApiException) {
								ToastUtil.showToast(getActivity(), ((com.renrelor.exception.ApiException)data).toString());
							}
						}
					});
				}
			} else if (group == 8) {
				if (state == 2) {
					getHandler().obtainMessage(MSG_DELETE_SUCCESS).sendToTarget();
				} else if (state == 3) {
					getHandler().obtainMessage(MSG_OPERATION_ERROR).sendToTarget();
					getActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (data != null && data instanceof com.renrelor.exception.ApiException) {
								ToastUtil.showToast(getActivity(), ((com.renrelor.exception.ApiException)data).toString());
							}
						}
					});
				}
			} else if (group == 10) {
				if (state == 2) {
					getHandler().obtainMessage(MSG_EXIT_SUCCESS).sendToTarget();
				} else if (state == 3) {
					getHandler().obtainMessage(MSG_OPERATION_ERROR).sendToTarget();
					getActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (data != null && data instanceof com.renrelor.exception.ApiException) {
								ToastUtil.showToast(getActivity(), ((com.renrelor.exception.ApiException)data).toString());
							}
						}
					});
				}
			} else if (group == 12) {
				if (state == 2) {
					// The fetched circle travels as msg.obj.
					getHandler().obtainMessage(MSG_REFRESH_INFO, data).sendToTarget();
				} else if (state == 3) {
					getHandler().obtainMessage(MSG_OPERATION_ERROR).sendToTarget();
					getActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (data != null && data instanceof com.renrelor.exception.ApiException) {
								ToastUtil.showToast(getActivity(), ((com.renrelor.exception.ApiException)data).toString());
							}
						}
					});
				}
			}
		}
	}

	@Override
	protected void handleUiMessage(Message msg) {
		// The base class handles the message first; the codes below are this screen's own.
		super.handleUiMessage(msg);

		if (msg.what == MSG_JOIN_SUCCESS) {
			actionButton.setText(R.string.circle_info_exit);
			actionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_cricle_info_remove_selector));

			// 更新头像列表
			if (loadingDialog != null)
				loadingDialog.dismiss();

			// Flips the local membership flag so the next tap on the button offers exit; the
			// refetch then updates the member photos and count.
			circle.setIsMember(1);

			reloadCircle();
		} else if (msg.what == MSG_DELETE_SUCCESS) {
			// 直接回到上个界面就行了
			if (loadingDialog != null)
				loadingDialog.dismiss();

			// The parent gets null when the circle has been dissolved. On every other way out it
			// gets the circle, through onDestroyView().
			sendResultToParent(null);

			popBack();

		} else if (msg.what == MSG_EXIT_SUCCESS) {
			actionButton.setText(R.string.circle_info_add);
			actionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_cricle_info_add_selector));

			// 更新头像列表
			if (loadingDialog != null)
				loadingDialog.dismiss();

			// Cleared so the next tap on the button offers join again.
			circle.setIsMember(0);

			reloadCircle();
		} else if (msg.what == MSG_OPERATION_ERROR) {
			if (loadingDialog != null)
				loadingDialog.dismiss();
		} else if (msg.what == MSG_REFRESH_INFO) {
			// Only the member count is copied into the circle field. The rest of the fetched data
			// is only displayed, so later clicks still use the field's other values.
			if (msg.obj instanceof Circle) {
				Circle c = (Circle) msg.obj;
				this.circle.setTeamMemberCount(c.getTeamMemberCount());
				showCircle(c);
			}
			if (loadingDialog != null)
				loadingDialog.dismiss();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Runs on every teardown and hands the current circle back to the parent.
		sendResultToParent(circle);

		// The null check lets a second call skip the unregister.
		if (circleLogic != null) {
			circleLogic.removeListener(this);
			circleLogic = null;
		}
	}

	private void showPhotoDialog() {
		// Creates a new ImageObserver on each call and loads the circle field's logo, so circle
		// must be non-null.
		ImageObserver imageObserver = new ImageObserver(getActivity());

		imageObserver.loadImage(portraitView, circle.getLogoResource());
	}

	private void showDescription(Circle circle) {
		String des = circle.getTeamDescription();

		if (!TextUtils.isEmpty(des)) {
			descriptionView.setText(des);
		} else {
			descriptionView.setText(R.string.circle_detail_des_default);
		}
	}

	/**
	 * Shows loading and refetches. The answer returns as group 12, and MSG_REFRESH_INFO or
	 * MSG_OPERATION_ERROR dismisses the dialog.
	 */
	private void reloadCircle() {
		// 重新加载圈子信息
		if (loadingDialog != null)
			loadingDialog.show();

		circleLogic.fetchCircle(circle.getTeamId());
	}
	
	private BaseDialog createDialog() {
		// Confirmation dialogs re-attach the action button listener whenever dismiss runs, from
		// either Cancel or Confirm.
		BaseDialog dialog = new BaseDialog(getActivity()) {
			@Override
			public void dismiss() {
				super.dismiss();
				Log.v(TAG, "createDialog WinDialog dismiss ============= 222 ");
				actionButton.setOnClickListener(CircleInfoFragment.this);
			}
		};
		return dialog;
	}
}
