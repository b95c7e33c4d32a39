/*
 * Composes a post in one of three modes read from the fragment arguments: a titled topic, a
 * comment on a topic, or a short reply to a comment. Title edits, body text changes and image
 * picks all call updateSubmitState, which enables or disables the submit button. An image comes
 * from the gallery or the camera and then goes to ShowImageActivity under request 13, which can
 * confirm it, cancel it or ask for another pick. Submitting enqueues the post on the publish
 * manager and shows a loading dialog. The manager's events reach onEvent while the view exists and
 * become handler messages that close the dialog and finish the activity.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.ShowImageActivity;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.BaseDialog;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.PicSelectDialog;
import cn.com.prinofen.win.control.PublishBoxView;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.utils.FileUtil;
import com.renrelor.resource.ResourceManager;
import com.renrelor.event.EventSource;
import com.renrelor.event.EventListener;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.util.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class PublishFragment3 extends BaseFragment implements TextWatcher,
		OnClickListener, OnKeyListener, OnTouchListener ,EventListener{

	/**
	 * True once the mode's required text is present: only the topic mode clears it and needs a
	 * non-blank title, while the other modes keep it true because their title field is hidden.
	 */
	private boolean hasContent = true;
	
	private boolean ready = true;
	
	private PublishBoxView publishBox;
	
	private Button submitButton;

	private EditText titleInput;

	/**
	 * These ids come from the arguments in onCreate and are passed as strings to the publish
	 * manager on submit.
	 */
	private int replyId;
	private int groupId;
	private int targetUserId;
	private int topicId;
	// 111: new topic, 222: comment on a topic, 333: reply to a comment
	private int publishType = 0;
	private TextView titleView;
	private View divider;
	private LoadingDialog progressDialog;
	/**
	 * Private file the camera writes into; onActivityResult checks its length to tell whether a
	 * picture arrived.
	 */
	private File cameraFile;
	/**
	 * Image currently shown: a camera file URI, a gallery URI, or the URI returned by the image
	 * viewer.
	 */
	private Uri imageUri;
	ImageView photoView;
	/**
	 * Set only after the viewer confirms a picture and it is decoded; it decides both whether the
	 * photo tap reopens the viewer and whether a file is attached on submit.
	 */
	boolean imageSelected = false;
	/**
	 * Carried to the image viewer and back, so a repeat visit gets the state it returned last
	 * time; cleared when the picture is dropped or replaced.
	 */
	private ShowImageActivity.ImageInfo imageInfo;

	public static PublishFragment3 newInstance(Bundle args) {
		PublishFragment3 frag = new PublishFragment3();
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onCreate(Bundle arguments) {
		super.onCreate(arguments);
		// A missing key reads as 0 through Bundle.getInt, which matches none of the mode branches
		// below.
		Bundle bundle = getArguments();
		publishType = bundle.getInt("topic_comment_reply");
		groupId = bundle.getInt("group_id");
		replyId = bundle.getInt("reply_id");
		targetUserId = bundle.getInt("target_user_id");
		topicId = bundle.getInt("topic_id");
	}

	@Override
	public View onCreateView(android.view.LayoutInflater inflater,
			ViewGroup container) {
		View view = inflater.inflate(R.layout.activity_post_publish, container,
				false);
		view.setOnTouchListener(this);
		return view;
	}

	/**
	 * Enabled only if hasContent holds and there is an image or non-blank body text. Example: a
	 * topic with title "Hi", empty body and no image is disabled; adding an image enables it. For
	 * comments and replies hasContent stays true, so body text or an image alone is enough.
	 */
	void updateSubmitState() {
		if (hasContent && imageSelected || hasContent && publishBox.getEditor().getTextWithUserIds().trim().length() > 0) {
			submitButton.setEnabled(true);
			submitButton.setTextColor(-12870954);
		} else {
			submitButton.setEnabled(false);
			submitButton.setTextColor(-8353145);
		}
	}

	@Override
	public void onViewCreated(View root, Bundle outState) {

		progressDialog = new LoadingDialog(getActivity());

		titleInput = (EditText) root.findViewById(android.R.id.text1);
		publishBox = (PublishBoxView) root.findViewById(android.R.id.edit);
		photoView = (ImageView) root.findViewById(android.R.id.icon1);
		submitButton = (Button) root.findViewById(android.R.id.button1);
		titleView = (TextView) root.findViewById(R.id.title1);
		divider = root.findViewById(android.R.id.icon2);
		titleInput.addTextChangedListener(this);
		submitButton.setOnClickListener(this);
		photoView.setOnClickListener(this);
		titleInput.setOnKeyListener(this);
		publishBox.getEditor().setOnKeyListener(this);
		publishBox.setTextChangeListener(new PublishBoxView.TextCountListener() {
			
			@Override
			public void onTextCountChanged() {
				updateSubmitState();
			}
		});
		publishBox.getEditor().setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			publishBox.getEditor().requestFocus();
			
		}
	});
		titleView.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			titleView.requestFocus();
			
		}
	});
		// The comment and reply modes hide the title and shrink the editor to a fixed height; the
		// reply mode also hides the photo button, so replies never carry an image.
		if (publishType == 222) {
			publishBox.setCountVisible(false);
			titleInput.setVisibility(View.GONE);
			publishBox.getLayoutParams().height = getActivity().getResources().getDimensionPixelSize(R.dimen.reply_post_heigt);
			titleView.setText(R.string.publish_title_comment);
			divider.setVisibility(View.GONE);
		} else if(publishType == 333){
			publishBox.setCountVisible(true);
			titleInput.setVisibility(View.GONE);
			publishBox.getLayoutParams().height = getActivity().getResources().getDimensionPixelSize(R.dimen.reply_post_heigt);
			photoView.setVisibility(View.GONE);
			titleView.setText(R.string.publish_title_reply_comment);
			divider.setVisibility(View.GONE);
		} else if(publishType == 111){
			publishBox.setCountVisible(false);
			titleView.setText(R.string.publish_title_topic);
			hasContent = false;
		}
		// Run once here so the button starts in the right state before any typing.
		updateSubmitState();
		// Must be paired with removeListener in onDestroyView so the manager does not keep calling
		// a fragment whose views are gone.
		WinContext.getInstance().getLogicRegistry().getPublishManager().addListener(this);
		super.onViewCreated(root, outState);
	}

	private void showImageChooser() {
		PicSelectDialog picSelectDialog = new PicSelectDialog(getActivity());
		picSelectDialog.setCarmerText(R.string.pubish_carmer);
		picSelectDialog.setPicText(R.string.pubish_pic);
		picSelectDialog.setListener(new PicSelectDialog.PicSourceListener() {

			@Override
			public void onPicSelected() {
				// Both sides are whole megabytes after integer division. Example: 64 MB max heap
				// and 63 MB native heap allocated leaves 1, which is below 2, so only the error
				// toast shows.
				long maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;
				long nativeHeapAllocatedSize = android.os.Debug.getNativeHeapAllocatedSize() / 1024 / 1024;
				// refuse when less than 2 MB are left
				if (maxMemory - nativeHeapAllocatedSize < 2) {
					ToastUtil.showToastRes(getActivity(), R.string.downloadImagAct_error);
				} else {

					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					getActivity().startActivityFromFragment(PublishFragment3.this, intent, 11);
				}
			}

			@Override
			public void onCarmerSelected() {
				long maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;
				long nativeHeapAllocatedSize = android.os.Debug
						.getNativeHeapAllocatedSize() / 1024 / 1024;
				// refuse when less than 2 MB are left
				if (maxMemory - nativeHeapAllocatedSize < 2) {
					ToastUtil.showToastRes(getActivity(), R.string.downloadImagAct_error);
				} else {
					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// openFileOutput with the same name creates the file in getFilesDir, so
					// cameraFile points at a file that exists before the camera starts.
					cameraFile = new File(getActivity().getFilesDir(),"camera.jpg");
					try {
						// the camera app writes the picture into this file
						getActivity().openFileOutput("camera.jpg",Context.MODE_PRIVATE).close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					FileUtil.putCameraOutput(getActivity(), cameraIntent, cameraFile);
					getActivity().startActivityFromFragment(PublishFragment3.this, cameraIntent, 10);
				}
			}
		});
		picSelectDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10:
			// An OK result with an empty file means the camera saved nothing, so an error toast
			// appears instead of the viewer.
			if (cameraFile != null && cameraFile.length() > 0
					&& resultCode == Activity.RESULT_OK) {
				imageUri = Uri.fromFile(cameraFile);
				// The viewer starts on a short delay, after onActivityResult has returned, rather
				// than from inside it.
				photoView.postDelayed(new Runnable() {

					@Override
					public void run() {
						openImageViewer(true);
					}
				}, 10);
			} else if (resultCode == Activity.RESULT_OK) {
				ToastUtil.showToastRes(getActivity(),R.string.downloadImagAct_error);
			}
			break;
		case 11:
			if (data != null && resultCode == Activity.RESULT_OK) {
				imageUri = data.getData();
				photoView.postDelayed(new Runnable() {

					@Override
					public void run() {
						openImageViewer(true);
					}
				}, 10);
			}
			break;

		// Result from ShowImageActivity: a cancel, an OK with a chosen image, or the custom code
		// 13 asking for a new pick.
		case 13:
			if (resultCode == 0) {
				// When the extra is absent it counts as a first visit, so cancelling a fresh pick
				// resets the photo button to its camera placeholder and drops the image.
				boolean notSet = data.getBooleanExtra("isfirstcoming", true);
				if (notSet) {
					photoView.setBackgroundDrawable(null);
					photoView.setImageDrawable(getResources().getDrawable(
							R.drawable.post_camera_selector));
					imageSelected = false;
					updateSubmitState();
					imageInfo = null;
				}

			} else if (resultCode == Activity.RESULT_OK) {// set成功
				if (data.getData() != null) {
					final Uri imageuri = data.getData();
					if (imageuri != null) {
						imageUri = imageuri;
						// Decoding runs on the view's queue; an OutOfMemoryError only shows a
						// toast and leaves imageSelected unchanged.
						photoView.post(new Runnable() {

							@Override
							public void run() {
								try {
									ResourceManager bitmapDecoder = WinContext.getInstance().getImageLoader();
									Bitmap decodeFile = bitmapDecoder.getBitmap(imageuri);
									photoView.setImageBitmap(null);
									photoView.setImageDrawable(new BitmapDrawable(BitmapUtils.transform(decodeFile)));
									imageSelected = true;
									updateSubmitState();
								} catch (OutOfMemoryError e) {
									ToastUtil.showToastRes(getActivity(),
											R.string.downloadImagAct_error);
								} catch (ApiException e) {
									e.printStackTrace();
								}

							}
						});
					}
				}
				imageInfo = (ShowImageActivity.ImageInfo) data
						.getSerializableExtra("imageinfo");
			} else if (resultCode == 13) {// change图片
				showImageChooser();
				imageInfo = null;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Submit path: resolve an optional image file, check the length limit for the mode,
		// enqueue the post, then show the loading dialog through message 1.
		if (v == submitButton) {// 发表按钮
			String userId = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
			String content = publishBox.getText();

			File imgFile = null;
			// The file is attached only when its path exists and is non-empty; otherwise the post
			// goes out without an image.
			if (imageSelected && imageUri != null) {
				File imgFile_ = new File(imageUri.getPath());
				if (imgFile_.exists() && imgFile_.length() > 0) {
					imgFile = imgFile_;
				}
			}
			if (publishType == 111) {
				// Empty content skips the check; topics and comments allow up to 30000 characters,
				// replies only 140.
				if (!TextUtils.isEmpty(content) && content.length() > 30000) {
					ToastUtil.showToastRes(getActivity(), R.string.pubish_input_out1);
					return;
				}
				final String communityCode = WinContext.getInstance().getLogicRegistry().getAccountManager().getSchool().getCode();
				WinContext.getInstance().getLogicRegistry().getPublishManager().enqueueShare(userId, communityCode, titleInput.getText().toString().trim(), content, imgFile);
			} else if (publishType == 222) {
				if (!TextUtils.isEmpty(content) && content.length() > 30000) {
					ToastUtil.showToastRes(getActivity(), R.string.pubish_input_out1);
					return;
				}
				WinContext.getInstance().getLogicRegistry().getPublishManager().enqueueRepost(userId, String.valueOf(topicId), content, imgFile);
			} else if (publishType == 333) {
				if (!TextUtils.isEmpty(content) && content.length() > 140) {
					ToastUtil.showToastRes(getActivity(), R.string.pubish_input_out);
					return;
				}
				WinContext.getInstance().getLogicRegistry().getPublishManager().enqueueTopic(userId, String.valueOf(replyId), String.valueOf(topicId), String.valueOf(groupId), content, String.valueOf(targetUserId));

			}
			getHandler().obtainMessage(1).sendToTarget();
		}else if(v == photoView){
			// Once a picture is set, tapping it reopens the viewer as a repeat visit instead of
			// offering a new pick.
			if (imageSelected) {
				openImageViewer(false);
			} else {
				showImageChooser();
			}

		}

	}

	@Override
	protected void handleUiMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (progressDialog != null) {
				progressDialog.show();
			}
			break;
		case 2:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
			break;
		case 3:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Callers pass true right after a fresh pick and false when the user taps an image already
	 * chosen; the viewer hands the flag back in the cancel case.
	 */
	private void openImageViewer(boolean isFirstComeIn) {
		Intent imgIntent = new Intent(getActivity(), ShowImageActivity.class);
		imgIntent.setData(imageUri);
		imgIntent.putExtra("imageinfo", imageInfo);
		imgIntent.putExtra("isfirstcoming", isFirstComeIn);
		getActivity().startActivityFromFragment(this, imgIntent, 13);
	}

	@Override
	protected void onDataLoaded(int requestId, ModelItem response) {

	}

	@Override
	protected void onLoadError(Context context, int requestId, ApiException exception) {

	}

	@Override
	public void onEvent(EventSource source, byte group,
			byte state, Object data) {
		switch (group) {
		case 10:
			if (state == 2) {
				WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(
						1204,
						120400005, 1);
				getHandler().obtainMessage(2).sendToTarget();
			} else if (state == 3) {
				getHandler().obtainMessage(2).sendToTarget();
			}
			break;

		case 12:
			if (state == 2) {
				getHandler().obtainMessage(3).sendToTarget();
			} else if (state == 3) {
				getHandler().obtainMessage(2).sendToTarget();
			}
			break;
		case 14:
			if (state == 2) {
				getHandler().obtainMessage(2).sendToTarget();
			} else if (state == 3) {
				getHandler().obtainMessage(2).sendToTarget();
			}
			break;
		}
	}

	@Override
	public void onDestroyView() {
		WinContext.getInstance().getLogicRegistry().getPublishManager().removeListener(this);
		super.onDestroyView();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Fires only for the title field, so only a blank or non-blank title moves hasContent.
		if (!TextUtils.isEmpty(titleInput.getText().toString().trim())) {
			hasContent = true;
		} else {
			hasContent = false;
		}
		updateSubmitState();
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			if ((publishType == 111 && hasContent) || imageSelected || publishBox.getEditor().getText().toString().trim().length() > 0) {
				final BaseDialog dialog = new BaseDialog(getActivity());
				dialog.setTitle(R.string.publish_alert_title);
				dialog.setContentResource(R.string.publish_alert_exit);
		
				// The positive button keeps the user on the screen; only the negative button
				// discards the draft and finishes with RESULT_OK.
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
						getActivity().setResult(Activity.RESULT_OK);
						getActivity().finish();
					}
				});
				dialog.show();
			} else {
				WinContext.getInstance().setClickRepeat(false);
				getActivity().finish();
			}
			// Returning true stops the back key from reaching the activity's default handling.
			return true;
		}
		return false;
	}

}
