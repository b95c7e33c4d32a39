/*
 * Full-screen viewer for one photo. It shows the cached thumbnail at once, then the original,
 * which comes either from the image loader's cache or from a request that uses this activity as
 * the download callback. The download callbacks onProgress, onError and onComplete move their view
 * work onto the UI thread, and update offers a second path that reloads the bitmap when an
 * observed notification matches the resource. The bottom controls fade out after hideDelay, and
 * each button press restarts that timer through the Handler. Saving copies the cached original
 * into the media store on a background task, and keepResource decides whether leaving with Back
 * releases the download.
 */
package cn.com.prinofen.win;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.ImageZoomView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.Action;
import cn.com.prinofen.win.models.Photo;
import cn.com.prinofen.win.utils.ZoomState;

import com.renrelor.exception.ApiException;
import com.renrelor.model.Resource;
import com.renrelor.model.StoreStatus;
import com.renrelor.oauth.ModelCallback2;
import com.renrelor.util.MiscUtils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Observable;
import java.util.Observer;

public class DownloadImageActivity extends BaseActivity implements View.OnClickListener, ModelCallback2, Observer {
	
	/**
	 * Shared pan/zoom model handed to zoomView; the view reads its values when they are pushed
	 * with notifyObservers.
	 */
	private ZoomState zoomState;
	/**
	 * 图片缩放控件
	 */
	private ImageZoomView zoomView;
	/**
	 * 底部保存按钮
	 */
	private Button saveButton;
	/**
	 * 缩小按钮
	 */
	private Button zoomOutButton;
	/**
	 * 放大按钮
	 */
	private Button zoomInButton;
	/**
	 * 底部布局
	 */
	private View bottomLayout;
	/**
	 * 控件是否可见标志
	 */
	private boolean controlsVisible = true;

	/**
	 * what codes for the handler below: hide the bottom controls, dismiss the progress dialog,
	 * show the progress dialog.
	 */
	private final int msgHideControls = 1;
	private final int msgDismissDialog = 2;
	private final int msgShowDialog = 3;
	/**
	 * Milliseconds the controls stay up after the screen is built or after the latest showControls
	 * call.
	 */
	private int hideDelay = 4000;
	
	/**
	 * 当前界面是否处于显示状态
	 */
	private boolean active = true;
	private LoadingDialog progressDialog;
	/**
	 * 资源文件
	 */
	private Resource resource;
	
	/**
	 * Both come from the launching intent; action is only used to record a user track when saving.
	 */
	private Photo photo;
	private Action action;
	/**
	 * 下载进度条
	 */
	ProgressBar progressBar;
	/**
	 * Bitmap currently shown: first the thumbnail, then overwritten by the decoded original;
	 * recycled in onDestroy.
	 */
	private Bitmap bitmap;
	/**
	 * SD卡是否处于挂载状态
	 */
	private boolean sdCardMounted;
	/**
	 * 是否保留图片标示
	 */
	private boolean keepResource = false;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_downimage);
	}

	@Override
	protected void initViews() {
		zoomState = new ZoomState();
		zoomView = (ImageZoomView) this.findViewById(R.id.downloadact_image);
		// 设置缩放状态
		zoomView.setZoomState(zoomState);
		zoomView.initialize();
		zoomView.reset();
		zoomView.refresh();
		zoomView.setOnClickListener(this);
		// Centre the image and show it unscaled; notifyObservers pushes these values to the zoom
		// view.
		zoomState.setPanX(0.5f);
		zoomState.setPanY(0.5f);
		zoomState.setZoom(1.0f);
		zoomState.notifyObservers();

		saveButton = (Button) findViewById(android.R.id.button1);
		// The save button is hidden when external storage is not mounted, and
		// setControlsVisibility keeps it hidden on every later show.
		sdCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		saveButton.setVisibility(sdCardMounted ? View.VISIBLE : View.GONE);
		saveButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.downloadact_load_pb);
		progressBar.setVisibility(View.GONE);

		zoomInButton = (Button) findViewById(android.R.id.button3);
		zoomInButton.setOnClickListener(this);
		zoomOutButton = (Button) findViewById(android.R.id.button2);
		zoomOutButton.setOnClickListener(this);
		
		bottomLayout = findViewById(R.id.showimage_btm_layout);
		// Clicks outside the buttons land on the decor view and toggle the bottom controls in
		// onClick.
		getWindow().getDecorView().setOnClickListener(this);
		// 图片放大/缩小是否可操作的回调
		zoomView.setZoomListener(new ImageZoomView.ZoomListener() {

			@Override
			public void onCanZoomOut(boolean arg0) {
				zoomOutButton.setEnabled(arg0);
			}

			@Override
			public void onCanZoomIn(boolean arg0) {
				zoomInButton.setEnabled(arg0);

			}
		});

		// First auto-hide: the controls disappear 4000 ms after the screen is built unless
		// showControls reschedules it.
		Message message = handler.obtainMessage(msgHideControls);
		handler.sendMessageDelayed(message, hideDelay);

		progressDialog = new LoadingDialog(this);
		// 屏蔽进度对话框的返回键
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back is consumed while the save dialog is up so it cannot be dismissed mid-save;
				// other keys pass through.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
		// getExtras() must be non-null here; a null action only skips track logging when saving.
		action = getIntent().getExtras().getParcelable("action");
	}

	@Override
	protected void initData() {
		if (getIntent().getParcelableExtra("photo") != null) {
			photo = getIntent().getParcelableExtra("photo");
			if (photo != null) {
				try {
					if (photo.getThumnail() != null) {
						bitmap = WinContext.getInstance().getImageLoader().getBitmap(photo.getThumnail());
					}
				} catch (ApiException e) {
					e.printStackTrace();
				}
				//先显示预览图
				if (bitmap != null) {
					zoomView.setImage(bitmap);
				}
				//显示预览图结束后显示大图
				if (photo.isHaveOriginal()) {
					Resource original = photo.getOriginal();
					resource = original;
					// A cached original is decoded now and marked kept so Back does not release
					// it; otherwise the loader fetches it and reports back through onProgress,
					// onError and onComplete.
					if (original != null && WinContext.getInstance().getImageLoader().isCached(original)) {
						showImageFile(WinContext.getInstance().getImageLoader().getCacheFile(original.getPath()));
						progressBar.setVisibility(View.GONE);
						saveButton.setEnabled(true);
						keepResource = true;
					} else {
						try {
							WinContext.getInstance().getImageLoader().requestResource(original, this);
						} catch (URISyntaxException e) {
							ToastUtil.showToast(this, e.toString());
							e.printStackTrace();
						} catch (Exception e) {
							ToastUtil.showToast(this, "图片获取失败");
							e.printStackTrace();
							finish();
						}
					}
				} else {
					progressBar.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public final void onProgress(Object progress) {
		// 获取图片的进度回调
		final StoreStatus status = (StoreStatus) progress;
		if (status != null) {
			// Posted to the progress bar's view so the update runs on the UI thread.
			progressBar.post(new Runnable() {
				public final void run() {
					progressBar.setVisibility(View.VISIBLE);
					// 图片没有total值，就随意设置
					if (status.getTotalSize() > 0) {
						progressBar.setMax((int) status.getTotalSize());
					} else {
						progressBar.setMax(50000);
					}
					progressBar.setProgress((int) status.getReceivedSize());
				}
			});
		}
	}

	@Override
	public final void onError(int tag, ApiException exception) {
		final ApiException tmpex = exception;
		// 失败后将进度条隐藏，并留提示语告之
		runOnUiThread(new Runnable() {

			@Override
			public final void run() {
				// The toast appears only while the screen is in front (active is cleared in onStop
				// and on Back); saving is disabled because there is no downloaded original to
				// save.
				if (active) {
					ToastUtil.showToast(DownloadImageActivity.this, tmpex.toString());
					progressBar.setVisibility(View.GONE);
					saveButton.setEnabled(false);
				}
			}
		});
	}

	@Override
	public final void onComplete(int tag, final File file) {
		runOnUiThread(new Runnable() {

			@Override
			public final void run() {
				// 加载图片
				showImageFile(file);
				saveButton.setEnabled(true);
				progressBar.setVisibility(View.GONE);
				// Marks the download as kept so the Back handler does not release it.
				keepResource = true;
			}
		});

	}

	@Override
	public void update(Observable observable, Object data) {
		// Notifications are matched to this screen's resource by hash code only; resource must
		// already be set by initData when this runs.
		if (data.hashCode() == resource.hashCode()) {
			zoomView.post(new Runnable() {

				@Override
				public void run() {
					// Sets the same flag pair GifActivity sets on an original it finds in the
					// cache, then reads the bitmap from the loader.
					resource.setFlagBits((byte) 2, (byte) 2);
					try {
						// If the loader throws, bitmap keeps its previous value and that image is
						// set again.
						bitmap = WinContext.getInstance().getImageLoader().getBitmap(resource);
					} catch (ApiException e) {
						e.printStackTrace();
					}
					zoomView.setImage(bitmap);
					saveButton.setEnabled(true);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Every button press calls showControls, which keeps the bar up and restarts the hide
		// timer.
		if (v.equals(saveButton)) {
			showControls();
			if (action != null) {
				WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(action.getFid(), action.getTid(), action.getType());
			}
			// The copy runs off the UI thread; onPreExecute and onPostExecute route the dialog
			// through the handler's show and dismiss messages.
			new AsyncTask() {

				@Override
				protected Object doInBackground(Object... params) {
					// 耗时操作
					return saveImage();
				}

				protected void onPostExecute(Object result) {
					Boolean isSuccess = (Boolean) result;
					handler.obtainMessage(msgDismissDialog).sendToTarget();
					if (isSuccess) {
						// After a successful save the button is greyed out and disabled, so the
						// image cannot be saved again from this screen.
						saveButton.setEnabled(false);
						saveButton.setTextColor(Color.GRAY);
						// 拷贝图片到sdcard后，提示用户，

						ToastUtil.showToastRes(DownloadImageActivity.this, R.string.downloadImagAct_save_sucess);
					} else {
						ToastUtil.showToastRes(DownloadImageActivity.this, R.string.downloadImagAct_save_fail);
					}
					super.onPostExecute(result);
				}

				protected void onPreExecute() {
					// 耗时操作，显示进度
					handler.obtainMessage(msgShowDialog).sendToTarget();
					super.onPreExecute();
				}

				// 拷贝大图到sdcard
				private Boolean saveImage() {
					boolean mediaScanned = false;
					// Only a cached original can be saved; otherwise the method returns false and
					// the failure toast is shown.
					if (WinContext.getInstance().getImageLoader().isCached(resource)) {
						ContentResolver cr = getContentResolver();
						try {
							android.provider.MediaStore.Images.Media.insertImage(cr, WinContext.getInstance().getImageLoader().getBitmap(resource),
									resource.getPath(), "feitionImage");
						
						} catch (ApiException e) {
							e.printStackTrace();
							return false;
						}
						// insertImage has already added the image to the gallery; this only asks
						// the media scanner to look at the storage root as well.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
						mediaScanned = true;
					} 
					return mediaScanned;
				}
			}.execute();
		} else if (v.equals(zoomInButton)) {
			// 图片放大
			showControls();
			zoomView.zoomIn();
		} else if (v.equals(zoomOutButton)) {
			// 图片缩小
			showControls();
			zoomView.zoomOut();
		} else if (controlsVisible) {
			hideControls();
		} else {
			showControls();
		}
	}

	@Override
	protected void onDestroy() {
		// The resource is released with the loader on every destroy, whatever keepResource says,
		// and the last decoded bitmap is recycled.
		if (resource != null) {
			WinContext.getInstance().getImageLoader().release(resource);
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		super.onDestroy();
	}

	private void showImageFile(File file) {

		// Reads the file through MiscUtils.loadScaledBytes with the value 800 and decodes the
		// bytes; if either step yields null a toast is shown and the image already on screen,
		// usually the thumbnail, stays.
		byte[] data = MiscUtils.loadScaledBytes(DownloadImageActivity.this, Uri.fromFile(file), 800);
		if (data == null) {
			Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null) {
			Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		zoomView.setImage(bitmap);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// active is cleared first so late download callbacks stop showing toasts; a kept
			// download (cached or completed) stays with the loader, anything else is released
			// before finishing.
			active = false;
			Intent data = new Intent();
			if (!keepResource && resource != null) {
				WinContext.getInstance().getImageLoader().release(resource);
			}
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	protected void onResume() {
		active = true;
		super.onResume();
	}

	@Override
	protected void onStop() {
		active = false;
		super.onStop();
	}

	/**
	 * Created during construction on the main thread, so the delayed hide and the dialog calls
	 * from the AsyncTask all touch views on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case msgHideControls:
				hideControls();
				break;
			case msgDismissDialog:
				progressDialog.dismiss();
				break;
			case msgShowDialog:
				progressDialog.show();
				break;
			}
		}
	};

	/**
	 * 隐藏底部的按钮
	 */
	private void hideControls() {
		AlphaAnimation a = null;
		// When the controls are already hidden no animation is built and the call only re-applies
		// GONE.
		if (controlsVisible) {
			a = new AlphaAnimation(1.0f, 0.0f);
			controlsVisible = false;
			a.setDuration(500);
		}
		setControlsVisibility(View.GONE, a);
	}

	/**
	 * 显示底部的按钮
	 */
	private void showControls() {
		AlphaAnimation a = null;
		// Fade in only when coming from hidden; the flag is updated after the visibility change.
		if (!controlsVisible) {
			a = new AlphaAnimation(0.0f, 1.0f);
			a.setDuration(500);
		}
		setControlsVisibility(View.VISIBLE, a);
		controlsVisible = true;
		// The new message is not queued yet, so removeMessages only drops a pending hide; the bar
		// then hides 4000 ms after the latest call.
		Message message = handler.obtainMessage(msgHideControls);
		// 清除已经存在的信息,避免重复加入handler消息队列
		handler.removeMessages(msgHideControls);
		handler.sendMessageDelayed(message, hideDelay);
	}

	/**
	 * 设置底部按钮动画以及可见性
	 */
	private void setControlsVisibility(int visible, Animation animation) {
		// Both views share one fade instance; clearing first stops any fade still running.
		if (animation != null) {
			bottomLayout.clearAnimation();
			saveButton.clearAnimation();
			bottomLayout.startAnimation(animation);
			saveButton.startAnimation(animation);
		}
		bottomLayout.setVisibility(visible);
		// The save button follows the bar but is never shown without a mounted card.
		saveButton.setVisibility(sdCardMounted && visible == View.VISIBLE ? View.VISIBLE : View.GONE);
	}
}
