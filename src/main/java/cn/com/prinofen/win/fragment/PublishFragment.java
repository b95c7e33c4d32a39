/*
 * Composes and sends a text entry with optional image, location, friend mention and emotion icons,
 * and the integer publishType read from the arguments picks which publish manager call is used: 0
 * enqueuePhotoPost, 1 enqueueComment, 2 enqueueFeed, 3 enqueueLike, 4 enqueueComment or
 * enqueueForward, 5 enqueueUpload. onViewCreated reads the arguments, wires the controls to this
 * fragment, hides the controls a type does not use and registers with the publish manager. The
 * submit button enqueues the text and attachments and shows a loading dialog; the manager later
 * calls onEvent, which closes the dialog and on state 2 finishes the activity. Picking an image
 * chains activity results: camera or gallery first, then ShowImageActivity, whose result sets or
 * clears hasImage. hasImage and the editor text together decide through updateSubmitState whether
 * the submit button is enabled.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prinofen.win.FriendSearchActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.ShowImageActivity;
import cn.com.prinofen.win.adapter.EmotionPagerAdapter;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.BaseDialog;
import cn.com.prinofen.win.control.EmotionView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.PicSelectDialog;
import cn.com.prinofen.win.control.PublishBoxView;
import cn.com.prinofen.win.control.ResizeLayout;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.database.LocationHelper;
import cn.com.prinofen.win.gif.EmotionManager;
import cn.com.prinofen.win.models.Action;
import cn.com.prinofen.win.models.CircleFeed;
import cn.com.prinofen.win.models.Comment;
import cn.com.prinofen.win.models.Feed;
import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.models.MapLocation;
import cn.com.prinofen.win.models.PageElement;
import cn.com.prinofen.win.utils.FileUtil;

import com.renrelor.event.EventSource;
import com.renrelor.resource.ResourceManager;
import com.renrelor.event.EventListener;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.util.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 发布微博界面
 *
 */
public final class PublishFragment extends UnclosableFragment implements OnClickListener, OnKeyListener, OnTouchListener, EmotionPagerAdapter.OnEmotionSelectedListener, PublishBoxView.PublishBoxListener, EventListener {

	/**
	 * Selects the mode; the code checks the values 0 to 5 and falls back to 0 when there are no
	 * arguments or the "PublishType" key is missing.
	 */
	private int publishType;
	private PageElement pageElement;
	private Action action;
	/**
	 * Sent to ShowImageActivity as "imageinfo" and read back from its OK result; set to null when
	 * the viewer removes the image or when the source dialog is reopened from it.
	 */
	private ShowImageActivity.ImageInfo imageInfo;
	
	private LinearLayout publishLayout;
	private ResizeLayout resizeLayout;
	private ImageView iconView;
	private TextView locationText;
	private Button leftButton;
	private Button rightButton;
	private TextView titleView;
	private View atLayout;
	private View cameraLayout;
	private View locationLayout;
	private View emotionLayout;
	private PublishBoxView publishBox;
	private EmotionView emotionView;

	private LoadingDialog loadingDialog;

	private Feed feed;
	/**
	 * Points at camera.jpg in the app files directory; set just before the camera is launched, and
	 * its length is checked when the capture result arrives.
	 */
	private File cameraFile;
	/**
	 * Becomes true only after the viewer returns OK and the bitmap loads into iconView; it enables
	 * submit with empty text and decides whether the picked file is attached.
	 */
	boolean hasImage = false;
	/**
	 * Last location delivered while locating was on; type 0 sends it only if locating is still
	 * true at submit time.
	 */
	private MapLocation mapLocation;

	/** 获取图片回调 */
	static final int REQUEST_IMAGE_CAPTURE = 10;
	/**
	 * Request code 12, used for friend search, is written as a literal in onClick and
	 * onActivityResult rather than as a constant.
	 */
	static final int REQUEST_IMAGE_GALLERY = 11;
	private static final int REQUEST_IMAGE_VIEWER = 13;
	/** 获取图片*/
	private Uri imageUri;

	/** 是否正在定位地理位置 */
	private boolean locating;
	/**
	 * Read from "circle_id" and passed only to enqueueUpload for type 5.
	 */
	private int circleId;

	/**
	 * Callers set up the mode through the bundle keys read in onViewCreated, such as
	 * "PublishType", "feed", "circle_id", "action", "argument_obj", "title" and "pageelementobj".
	 */
	public static PublishFragment newInstance(Bundle argument) {
		PublishFragment fragment = new PublishFragment();
		fragment.setArguments(argument);
		return fragment;
	}

	@Override
	protected void onDataLoaded(int token, ModelItem item) {

	}

	@Override
	protected void onLoadError(Context context, int requestCode, ApiException error) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(R.layout.activity_publish, null);
		// The fragment's onTouch returns true, so every touch on the root view is consumed there.
		v.setOnTouchListener(this);
		return v;
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}

	@Override
	public void onViewCreated(View contentView, Bundle savedInstanceState) {
		super.onViewCreated(contentView, savedInstanceState);

		Bundle argument = getArguments();
		if (argument != null) {
			publishType = argument.getInt("PublishType", 0);
			// May be null; types 1 and 4 send nothing when no feed was passed.
			feed = argument.getParcelable("feed");
			circleId = argument.getInt("circle_id", 0);
		} else {
			publishType = 0;
		}

		publishLayout = (LinearLayout) contentView.findViewById(R.id.publish_layout);
		publishBox = (PublishBoxView) contentView.findViewById(R.id.publishbox);


		leftButton = (Button) contentView.findViewById(R.id.public_page_title_left_btn);
		rightButton = (Button) contentView.findViewById(R.id.public_page_title_right_btn);
		titleView = (TextView) contentView.findViewById(R.id.public_page_title_title);
		iconView = (ImageView) contentView.findViewById(android.R.id.icon1);
		atLayout = contentView.findViewById(R.id.at_layout);
		cameraLayout = contentView.findViewById(R.id.icon1_layout);
		emotionLayout = contentView.findViewById(R.id.emotion_layout);
		locationLayout = contentView.findViewById(R.id.location_layout);

		resizeLayout = (ResizeLayout) contentView.findViewById(R.id.resize_layout);

		// The location label belongs to the publish box, not to this fragment's layout.
		locationText = publishBox.getLocationView();

		loadingDialog = new LoadingDialog(getActivity());

		locationLayout.setOnClickListener(this);
		emotionLayout.setOnClickListener(this);

		cameraLayout.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		atLayout.setOnClickListener(this);
		// Back key presses in the editor reach onKey, and clicks on it reach onClick, which hides
		// the emotion panel.
		publishBox.getEditor().setOnKeyListener(this);
		publishBox.setListener(this);
		publishBox.getEditor().setFocusable(true);
		publishBox.getEditor().setOnClickListener(this);

		// Posted so focus is requested after the view has been attached and laid out.
		publishBox.post(new Runnable() {

			@Override
			public void run() {
				publishBox.getEditor().requestFocus();
			}
		});

		// Each text change re-checks whether submit should be enabled.
		publishBox.setTextChangeListener(new PublishBoxView.TextCountListener() {

			@Override
			public void onTextCountChanged() {
				updateSubmitState();
			}
		});

		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);

		leftButton.setText(R.string.exit_app_dialog_cancel);
		rightButton.setText(R.string.pubish_submit);
		titleView.setText(R.string.publish_tab_title);

		/** 默认定位 */
		if (publishType == 0) {
			// setLocating(false) turns locating on, so type 0 starts a location request as soon as
			// the view is created.
			setLocating(false);
		}

		updateSubmitState();

		final int type = publishType;
		if (getArguments() != null) {
			action = getArguments().getParcelable("action");
		}

		// Each branch hides the controls its type does not use; type 0 and any unknown type fall
		// to the last branch and keep all controls.
		if (type == 1) {
			locationText.setVisibility(View.INVISIBLE);
			cameraLayout.setVisibility(View.GONE);
			rightButton.setText(R.string.pubish_comment);
		} else if (type == 4) {// 回复评论
			atLayout.setVisibility(View.GONE);
			locationText.setVisibility(View.INVISIBLE);
			cameraLayout.setVisibility(View.GONE);
			locationLayout.setVisibility(View.GONE);
			// The replied-to comment's user name is formatted into the hint; onClick uses the same
			// format string as a prefix on the sent text.
			Comment reply = getArguments().getParcelable("argument_obj");
			if (reply != null) {
				publishBox.getEditor().setHint(String.format(getResources().getString(R.string.feed_detail_reply), reply.getUserName()));
			}

			titleView.setText(getArguments().getString("title"));
			
			// Circle feeds get no emotion button when replying.
			if(feed instanceof CircleFeed){
				emotionLayout.setVisibility(View.GONE);
			}
			
		}else if (type == 2) {
			locationText.setVisibility(View.INVISIBLE);
			atLayout.setVisibility(View.GONE);
			cameraLayout.setVisibility(View.GONE);
			locationLayout.setVisibility(View.GONE);
			emotionLayout.setVisibility(View.GONE);
			titleView.setText(R.string.setting_feedback);
			rightButton.setText(R.string.setting_feedback_btn);
			publishBox.getEditor().setHint(R.string.pubish_feedback_str);
			// Moves the cursor to the end of any existing text.
			publishBox.getEditor().setSelection(publishBox.getEditor().length());
		} else if (type == 3) {
			pageElement = getArguments().getParcelable("pageelementobj");
			titleView.setText(getArguments().getString("title"));
			locationText.setVisibility(View.INVISIBLE);
			atLayout.setVisibility(View.GONE);
			cameraLayout.setVisibility(View.GONE);
			rightButton.setText(R.string.pubish_comment);
			locationLayout.setVisibility(View.GONE);
			emotionLayout.setVisibility(View.GONE);
		} else if (publishType == 5) {
			// Passing true switches locating off, hiding the label, so type 5 starts without a
			// location until the user turns it on.
			setLocating(true);
			locationLayout.setVisibility(View.GONE);
			atLayout.setVisibility(View.GONE);
		} else {
			rightButton.setText(R.string.pubish_publish);
		}

		/** 加入microl结果回调队列 */
		WinContext.getInstance().getLogicRegistry().getPublishManager().addListener(this);
	}

	/**
	 * Example: empty text and no image disables the button; typing one character or attaching an
	 * image enables it again.
	 */
	final void updateSubmitState() {
		if (TextUtils.isEmpty(publishBox.getText()) && !hasImage) {
			rightButton.setEnabled(false);
		} else {
			rightButton.setEnabled(true);
		}
	}

	@Override
    public void onResume() {
    	super.onResume();
    	
    	if(publishBox != null){
    		publishBox.getEditor().setFocusable(true);
    	}
        // The keyboard is toggled only when the emotion panel is not showing, so the two do not
        // appear together; the 200 ms delay runs the toggle after the resume has finished.
        if (emotionView == null || emotionView.getVisibility() != View.VISIBLE) {       
            publishBox.postDelayed(new Runnable() {
                
                @Override
                public void run() {         
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 200); 
        }
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_IMAGE_CAPTURE:
				// A zero-length file means the camera wrote nothing, so an OK result with an empty
				// file shows an error toast and no viewer opens.
				if (cameraFile != null && cameraFile.length() > 0L && resultCode == Activity.RESULT_OK) {
					imageUri = Uri.fromFile(cameraFile);
					iconView.postDelayed(new Runnable() {

						@Override
						public void run() {
							// The viewer is opened with true, marking the image as newly picked.
							openImageViewer(true);
						}
					}, 10);
				} else if (resultCode == Activity.RESULT_OK) {
					ToastUtil.showToastRes(getActivity(), R.string.downloadImagAct_error);
				}
				break;
			case REQUEST_IMAGE_GALLERY:
				// The gallery returns a URI in the result data; it is kept in imageUri for the
				// viewer and for getFileFromUri at submit time.
				if (data != null && resultCode == Activity.RESULT_OK) {
					imageUri = data.getData();

					iconView.postDelayed(new Runnable() {

						@Override
						public void run() {
							openImageViewer(true);
						}
					}, 10);
				}
				break;
			// Result of the friend search started from the mention button; the chosen friend
			// arrives under "FRIEND" and is inserted into the text.
			case 12:
				if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
					Friend friend = data.getParcelableExtra("FRIEND");
					if (friend != null) {
						publishBox.mentionFriend(friend);
					}
				}
				break;
			case REQUEST_IMAGE_VIEWER:// 图片查看器返回
				// A cancelled viewer clears the image only when its returned "isfirstcoming" extra
				// is true or missing, restoring the camera icon and disabling submit if the text
				// is empty.
				if (resultCode == Activity.RESULT_CANCELED) {// 删除本图
					if (data.getBooleanExtra("isfirstcoming", true)) {
						iconView.setBackgroundDrawable(null);
						iconView.setImageDrawable(getResources().getDrawable(R.drawable.post_camera_selector));
						hasImage = false;
						updateSubmitState();
						imageInfo = null;
					}

				} else if (resultCode == Activity.RESULT_OK) {// 改变本图

					// An OK result with data replaces imageUri and loads the bitmap on the UI
					// thread.
					if (data.getData() != null) {
						final Uri uri = data.getData();
						if (uri != null) {
							imageUri = uri;
							iconView.post(new Runnable() {

								@Override
								public void run() {

									try {
										ResourceManager imageLoader = WinContext.getInstance().getImageLoader();
										// Loading can throw OutOfMemoryError, which becomes a
										// toast, or ApiException, which is only printed; in both
										// cases hasImage stays as it was.
										Bitmap bitmap = imageLoader.getBitmap(uri);
										iconView.setImageBitmap(null);
										iconView.setImageDrawable(new BitmapDrawable(BitmapUtils.transform(bitmap)));
										Log.e("", "bitmap=" + bitmap);
										hasImage = true;
										updateSubmitState();
									} catch (OutOfMemoryError e) {
										ToastUtil.showToastRes(getActivity(), R.string.downloadImagAct_error);
									} catch (ApiException e) {
										e.printStackTrace();
									}

								}
							});
						}

					}
					imageInfo = (ShowImageActivity.ImageInfo) data.getSerializableExtra("imageinfo");
				} else if (resultCode == 13) {// 修改本图
					// Result code 13 reopens the camera or gallery choice and drops the stored
					// image info.
					showImageSourceDialog();
					imageInfo = null;
				}
				// Re-checks the submit state after 500 ms, after the posted bitmap load above has
				// had time to update hasImage.
				rightButton.postDelayed(new Runnable() {

					@Override
					public void run() {
						updateSubmitState();
					}
				}, 500);
				break;
		}
	}

	/**
	 * 用户点击的点击事件
	 */
	@Override
	public void onClick(View v) {

		// Clicks that WinContext reports as repeated are ignored entirely.
		if (WinContext.getInstance().isClickRepeat()) {
			return;
		}
		if (v.equals(locationLayout)) {// 地理位置
			// setLocating turns locating on when passed false and off when passed true, so passing
			// the current state toggles it.
			setLocating(locating);
		} else if (v.equals(rightButton)) {// 发送

			// Type 3 is exempt from the empty-input check, so it can submit with no text and no
			// image.
			if (TextUtils.isEmpty(publishBox.getText()) && !hasImage && (publishType != 3)) {
				ToastUtil.showToastRes(getActivity(), R.string.pubish_input_empter);
				return;
			}

			// Over-limit text is refused with a toast before anything is enqueued.
			if (publishBox.isOverLimit()) {
				ToastUtil.showToastRes(getActivity(), R.string.pubish_input_out);
				return;
			}
			
			hideKeyboard();

			// Type 2 sends only the text, without needing a user id.
			if (publishType == 2) {
				WinContext.getInstance().getLogicRegistry().getPublishManager().enqueueFeed(publishBox.getText());
				loadingDialog.show();
			} else {

				String sendTxt = null;
				String title = null;

				// The school code from the account manager is sent as the title for type 0 posts.
				String sid = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
				title = WinContext.getInstance().getLogicRegistry().getAccountManager().getSchool().getCode();
				// With no user id nothing is enqueued and no loading dialog is shown.
				if (sid != null) {

					// The action passed in the arguments is recorded as a track before sending.
					if (action != null) {
						WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(action.getFid(), action.getTid(), action.getType());
					}

					if (publishType == 1 || publishType == 4) {// 评论，回复评论
						if (this.feed != null) {
							String comment = null;
							sendTxt = publishBox.getText();
							Comment c = getArguments().getParcelable("argument_obj");
							if (c != null) {
								// Builds the reply prefix from the replied comment's user name;
								// type 4 prepends it to the typed text, while type 1 sends the
								// text alone.
								comment = String.format(getResources().getString(R.string.feed_detail_reply), c.getUserName());
							}

							if (publishType == 4) {//回复评论
								// Replies on a circle feed go through enqueueForward with the
								// circle id, feed id and publish id; other feeds use
								// enqueueComment.
								if (this.feed instanceof CircleFeed) {
									CircleFeed f = (CircleFeed) feed;
									WinContext.getInstance().getLogicRegistry().getPublishManager().enqueueForward(f.getCircleId(), f.getId(), f.getPublishId(), comment + sendTxt);
								} else {
									WinContext.getInstance().getLogicRegistry().getPublishManager().enqueueComment(feed.getId(), comment + sendTxt);
								}

							} else {
								WinContext.getInstance().getLogicRegistry().getPublishManager().enqueueComment(feed.getId(), publishBox.getText());
							}
							loadingDialog.show();
						}
					} else if (publishType == 0) {// 发布微博
						// The file is attached only when hasImage is true, and the location only
						// while locating is on.
						File file = getFileFromUri(imageUri);
						WinContext.getInstance().getLogicRegistry().getPublishManager()
									.enqueuePhotoPost(publishBox.getText(), title, !hasImage ? null : file, locating ? mapLocation : null);
						loadingDialog.show();

					}else if (publishType == 3) {
						// The page element id is sent as a string next to the text.
						WinContext.getInstance().getLogicRegistry().getPublishManager().enqueueLike(publishBox.getText(), pageElement.getId() + "");
						loadingDialog.show();
					} else if(publishType == 5){
						// Type 5 passes an empty string as the second argument and a default
						// string resource as the last one.
						File file = getFileFromUri(imageUri);
						WinContext.getInstance().getLogicRegistry().getPublishManager().enqueueUpload(circleId, "", publishBox.getText(), hasImage ? file : null,getString(R.string.circle_detail_publish_def));
						loadingDialog.show();
					}
				}
			}
		} else if (v.equals(publishLayout)) {

		} else if (v.equals(atLayout)) {
			Intent intent = new Intent(getActivity(), FriendSearchActivity.class);
			intent.putExtra("FOR_RESULT", (byte) 1);
			// Launched with request code 12 and a "FOR_RESULT" byte flag; the result is handled in
			// onActivityResult case 12.
			getActivity().startActivityFromFragment(this, intent, 12);
		} else if (v.equals(cameraLayout)) {// 图片
			// With an image already chosen, the viewer opens with false; otherwise the camera or
			// gallery choice is offered.
			if (hasImage) {// 已有本图
				openImageViewer(false);
			} else {
				showImageSourceDialog();
			}
		} else if (v.equals(getView())) {

		} else if (v.equals(leftButton)) {
			// Any non-blank text or an attached image asks before leaving; otherwise the click
			// repeat flag is reset and the activity finishes at once.
			if (publishBox.getText().trim().length() > 0 || hasImage) {// 提示是否删除本条
				showExitDialog();
			} else {
				WinContext.getInstance().setClickRepeat(false);
				hideKeyboard();
				getActivity().finish();
			}
		} else if (v.equals(emotionLayout)) {
			// The emotion panel is created on first use, appended to publishLayout and kept hidden
			// until the visibility toggle below.
			if (emotionView == null) {
				emotionView = new EmotionView(getActivity());
				publishLayout.addView(emotionView);
				emotionView.setListener(this);
				emotionView.setVisibility(View.GONE);
			}

			// Hiding the panel toggles the keyboard back after 100 ms; showing it first hides the
			// keyboard, then shows the panel 100 ms later.
			if (emotionView.getVisibility() == View.VISIBLE) {
				emotionView.setVisibility(View.GONE);
				emotionView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}, 100);
			}else{
				hideKeyboard();
				emotionView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						emotionView.setVisibility(View.VISIBLE);
					}
				}, 100);
			}
			
		} else if(v.equals(publishBox.getEditor())){
			// Tapping the editor closes the emotion panel so typing uses the keyboard.
			if(emotionView != null && emotionView.getVisibility() == View.VISIBLE){
				emotionView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 点击返回键之后的响应操作
	 */
	@Override
	public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
		
		boolean consume =false;
		// Only the first down event of the back key is handled, so a held key does not open
		// repeated dialogs; all other keys are left unconsumed.
		if (arg1 == KeyEvent.KEYCODE_BACK && arg2.getAction() == KeyEvent.ACTION_DOWN
							&& arg2.getRepeatCount() == 0) {
			if (publishBox.getText().trim().length() > 0 || hasImage) {// 提示是否删除本条
				showExitDialog();
			} else {
				WinContext.getInstance().setClickRepeat(false);
				getActivity().finish();
			}
			
			consume = true;
		}
		return consume ;

	}

	/**
	 * 退出发布框的对话框
	 */
	private void showExitDialog() {
		// The positive button only dismisses; the negative button clears the click repeat flag,
		// dismisses and finishes the activity, dropping the draft.
		final BaseDialog dialog = new BaseDialog(getActivity());
		dialog.setTitle(R.string.publish_alert_title);
		dialog.setContentResource(R.string.publish_alert_exit);
		dialog.setPositiveButton(R.string.publish_alert_no, new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton(R.string.publish_alert_yes, new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearClickRepeat();
				dialog.dismiss();
				getActivity().finish();
			}
		});

		dialog.show();
	}

	private void setLocating(boolean locating) {
		// The argument is the current state to leave: false starts a location request and shows a
		// placeholder label, true clears and hides the label.
		if (!locating) {
			this.locating = true;
			locationText.setVisibility(View.VISIBLE);
			locationText.setText(R.string.publish_locintg);
			locationText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_feed_location_icon, 0, 0, 0);
			WinContext.getInstance().getAccountInfo().locate(new LocationHelper.LocationCallback() {

				@Override
				public void onUnavailable() {
					locationText.post(new Runnable() {

						@Override
						public void run() {
							// Callbacks are posted to the label's thread and ignored if locating
							// was switched off meanwhile, so a late result cannot show a location
							// the user turned off.
							if (PublishFragment.this.locating) {
								locationText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_feed_location_icon, 0, 0, 0);
								locationText.setText(R.string.pubish_loc_ere);
							}
						}
					});
				}

				@Override
				public void onLocated(final MapLocation mapLocation) {

					locationText.post(new Runnable() {

						@Override
						public void run() {
							if (PublishFragment.this.locating) {
								PublishFragment.this.mapLocation = mapLocation;
								locationText.setText(mapLocation.toString());
							}
						}
					});
				}
			});
		} else {
			// Clearing the icon and text before hiding avoids stale content when the label is
			// shown again.
			locationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			locationText.setText("");
			locationText.setVisibility(View.GONE);
			this.locating = false;
		}
	}

	/**
	 * 从uri中获取file
	 */
	private static File getFileFromUri(Uri uri) {
		File file = null;
		if (uri != null) {
			// Uses the URI's path as a file path and returns null when nothing exists there or the
			// file is empty; the callers then send no image.
			file = new File(uri.getPath());
			if (!file.exists() || file.length() <= 0L) {
				file = null;
			}
		}

		return file;
	}

	/**
	 * 图片来源
	 */
	private void showImageSourceDialog() {
		PicSelectDialog picDialog = new PicSelectDialog(getActivity());
		picDialog.setCarmerText(R.string.pubish_carmer);
		picDialog.setPicText(R.string.pubish_pic);

		picDialog.setListener(new PicSelectDialog.PicSourceListener() {

			@Override
			public void onPicSelected() {
				// Both sizes are in megabytes; example: a 64 MB limit with 63 MB native heap
				// allocated leaves 1, below the 2 MB minimum, so only a toast is shown.
				long maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;// 单位M
				long allocatedMemory = Debug.getNativeHeapAllocatedSize() / 1024 / 1024;// 单位M
				long simpleNum = 2;
				if (maxMemory - allocatedMemory < simpleNum) {
					ToastUtil.showToastRes(getActivity(), R.string.downloadImagAct_error);
				} else {
					Intent choosePictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
					choosePictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
					choosePictureIntent.setType("image/*");
					getActivity().startActivityFromFragment(PublishFragment.this, choosePictureIntent, REQUEST_IMAGE_GALLERY);
				}
			}

			@Override
			public void onCarmerSelected() {
				long maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;// 单位M
				long allocatedMemory = Debug.getNativeHeapAllocatedSize() / 1024 / 1024;// 单位M
				long simpleNum = 2;
				if (maxMemory - allocatedMemory < simpleNum) {
					ToastUtil.showToastRes(getActivity(), R.string.downloadImagAct_error);
				} else {
					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The same camera.jpg path is reused for every capture.
					cameraFile = new File(getActivity().getFilesDir(), "camera.jpg");
					try {
						// Opening and closing the output in private mode creates or empties the
						// file before the camera writes to it.
						getActivity().openFileOutput("camera.jpg", Activity.MODE_PRIVATE).close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					FileUtil.putCameraOutput(getActivity(), takePictureIntent, cameraFile);
					getActivity().startActivityFromFragment(PublishFragment.this, takePictureIntent, REQUEST_IMAGE_CAPTURE);
				}
			}
		});

		picDialog.show();
	}

	/**
	 * 隐藏输入法键盘
	 */
	private void hideKeyboard() {
		// Uses the editor's window token, so it works only while the editor is attached.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(publishBox.getEditor().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onDestroyView() {
		// Pairs with the addListener call at the end of onViewCreated so the manager stops calling
		// this fragment once its view is gone.
		WinContext.getInstance().getLogicRegistry().getPublishManager().removeListener(this);
		super.onDestroyView();
	}

	/**
	 * 微博逻辑处理类的回调方法
	 */
	@Override
	public void onEvent(EventSource source, byte group, byte state, Object data) {

		// For every group handled here, state 3 only closes the loading dialog; state 2 also
		// finishes the activity, except in group 0, which handles state 3 only.
		switch (group) {
			case 0:
				if (state == 3) {
					// Dismissal is routed through getHandler to handleUiMessage rather than done
					// directly here.
					getHandler().obtainMessage(MSG_CLOSE_LOADING, null).sendToTarget();
				}
				break;
			case 2:
				if (state == 2) {
					// Group 2 success also records a track with fixed ids before finishing.
					WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1201, 120100006, 2);
					getHandler().obtainMessage(MSG_CLOSE_LOADING, null).sendToTarget();
					getActivity().finish();
				} else if (state == 3) {
					getHandler().obtainMessage(MSG_CLOSE_LOADING, null).sendToTarget();
				}
				break;
			case 4:
				if (state == 2) {
					getHandler().obtainMessage(MSG_CLOSE_LOADING, null).sendToTarget();
					Intent intent = new Intent();
					// Group 4 success returns RESULT_OK with a "PublishType" byte of 11 to the
					// calling activity.
					intent.putExtra("PublishType", (byte) 11);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				} else if (state == 3) {
					getHandler().obtainMessage(MSG_CLOSE_LOADING, null).sendToTarget();
				}
				break;
			case 6:
				if (state == 2) {
					getHandler().obtainMessage(MSG_CLOSE_LOADING, null).sendToTarget();
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();
				} else if (state == 3) {
					getHandler().obtainMessage(MSG_CLOSE_LOADING, null).sendToTarget();
				}
				break;
			case 8:
				if (state == 2) {
					getHandler().obtainMessage(MSG_CLOSE_LOADING, null).sendToTarget();
					getActivity().finish();
				} else if (state == 3) {
					getHandler().obtainMessage(MSG_CLOSE_LOADING, null).sendToTarget();
				}
				break;
			case 16:
				if (state == 2) {
					getHandler().obtainMessage(MSG_CLOSE_LOADING, null).sendToTarget();
					getActivity().finish();
				} else if (state == 3) {
					getHandler().obtainMessage(MSG_CLOSE_LOADING, null).sendToTarget();
				}
				break;
			case 18:
				if (state == 2) {
					getHandler().obtainMessage(MSG_CLOSE_LOADING, null).sendToTarget();
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();
				} else if (state == 3) {
					getHandler().obtainMessage(MSG_CLOSE_LOADING, null).sendToTarget();
				}
				break;
		}
	}

	/**
	 * MSG_ON_BOARD shows the loading dialog; MSG_CLOSE_LOADING, the only one sent in this code,
	 * dismisses it.
	 */
	private static final int MSG_ON_BOARD = 1;
	private static final int MSG_CLOSE_LOADING = 2;

	@Override
	protected void handleUiMessage(Message msg) {
		switch (msg.what) {
			case MSG_ON_BOARD:
				loadingDialog.show();
				break;
			case MSG_CLOSE_LOADING:
				loadingDialog.dismiss();
				break;
		}
	}

	/**
	 * isModify travels as the "isfirstcoming" extra, which decides in the REQUEST_IMAGE_VIEWER
	 * result whether a cancel clears the image.
	 */
	private void openImageViewer(boolean isModify) {
		Intent intent = new Intent(getActivity(), ShowImageActivity.class);
		intent.setData(imageUri);
		intent.putExtra("imageinfo", imageInfo);
		intent.putExtra("isfirstcoming", isModify);
		getActivity().startActivityFromFragment(this, intent, REQUEST_IMAGE_VIEWER);
	}

	@Override
	public void refresh() {
	}

	@Override
	public void load() {
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Returning true consumes the event, so touches on the root view go no further.
		return true;
	}

	/**
	 * 表情选择回调
	 */
	@Override
	public void onEmotionSelected(Drawable drawable, String emotionCode, int deleteFlag) {

		// A flag of -1 calls clearEditor, 0 inserts the emotion drawable for the code, and any
		// other value is ignored.
		if(deleteFlag == -1){
			publishBox.clearEditor();
		}else if(deleteFlag == 0){
			Drawable dr = EmotionManager.getInstance(getActivity()).getEmotionDrawable(emotionCode);
			publishBox.addMention(emotionCode, dr);
		}
	}
}
