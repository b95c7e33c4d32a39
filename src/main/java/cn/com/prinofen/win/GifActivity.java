/*
 * Shows the animated GIF of a photo's original, with the thumbnail on screen until the GIF is
 * ready. The original is loaded from the image loader's cache or downloaded with this activity as
 * the callback, and GifView reports back through onGifLoaded or onGifFailed. The progress bar is
 * driven first by download progress and then by handler ticks every 100 ms while the GIF decodes.
 * In page mode the screen acts as a popup that closes on any click; otherwise a save button copies
 * the cached original into the media store. Back, failure and page clicks return RESULT_OK with
 * the process id, and finish clears WinContext's click-repeat flag.
 */
package cn.com.prinofen.win;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.gif.GifPageActivity;
import cn.com.prinofen.win.gif.GifView;
import cn.com.prinofen.win.models.Photo;

import com.renrelor.exception.ApiException;
import com.renrelor.model.Resource;
import com.renrelor.model.StoreStatus;
import com.renrelor.oauth.ModelCallback2;

import java.io.File;
import java.io.InputStream;
import java.net.URISyntaxException;

public class GifActivity extends Activity implements Handler.Callback,
		View.OnClickListener, GifView.GifLoadListener, ModelCallback2 {

	private GifView gifView;
	private Button saveButton;
	private Resource resource;
	private Photo photo;
	private boolean active = true;
	/**
	 * Set only by onGifLoaded; the save button refuses to save before then.
	 */
	private boolean downloaded = false;
	/**
	 * 下载进度条
	 */
	ProgressBar progressBar;

	private Handler handler = new Handler(this);
	private RelativeLayout rootLayout;
	private ImageView thumbnail;
	/**
	 * Upper bound for the progress bar, shared by onProgress, loadGif and the tick handler.
	 */
	int maxProgress = 0;
	/**
	 * True once a download was requested, so loadGif keeps the download-derived maximum instead of
	 * resetting it to 100.
	 */
	private boolean loading = false;
	
	//当前页面展示是作为弹出窗口还是页面
	private boolean fromPage = false;

	@Override
	public final void onProgress(Object progress) {
		final StoreStatus status = (StoreStatus) progress;
		if (status != null) {
			progressBar.post(new Runnable() {
				public final void run() {
					progressBar.setVisibility(View.VISIBLE);
					// 图片没有total值，就随意设置
					if (status.getTotalSize() > 0) {
						// The max is 1.5 times the total size, so a finished download fills two
						// thirds of the bar and the rest is left for decoding; e.g. total 1000
						// gives max 1500, with the bar at 1000 when all bytes are in. With no
						// total, maxProgress is left unchanged.
						maxProgress = (int) status.getTotalSize()
								+ (int) status.getTotalSize() / 2;
						progressBar.setMax(maxProgress);
					} else {
						progressBar.setMax(50000);
					}
					progressBar.setProgress((int) status.getReceivedSize());
				}
			});
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gif);
		progressBar = (ProgressBar) findViewById(R.id.downloadact_load_pb);
		gifView = (GifView) findViewById(R.id.downloadact_image);
		gifView.setDisplayMode(GifView.DisplayMode.ANIMATION);
		gifView.setLoadListener(this);
		saveButton = (Button) findViewById(android.R.id.button1);
		saveButton.setOnClickListener(this);
		rootLayout = (RelativeLayout)findViewById(R.id.download_gif_layout);
		rootLayout.setOnClickListener(this);
		gifView.setOnClickListener(this);
		thumbnail = (ImageView) findViewById(R.id.thumbnail);
		// Initialisation runs on every fresh start, and for a GifPageActivity only when it is not
		// restored from saved state.
		if(! (this instanceof GifPageActivity) || savedInstanceState == null
				){
			Intent initent = getIntent();
			// Without a photo extra the screen stays empty.
			if (initent.getParcelableExtra("photo") == null) {
				return;
			}
			//作为弹出窗口时候的背景颜色和保存按钮的显示
			rootLayout.setBackgroundColor(getResources().getColor(
					R.color.gif_bg));
			// The page extra switches to the popup background and hides saving; it also makes
			// clicks on the image or background close the screen.
			if(initent.getExtras() != null){
				fromPage = initent.getExtras().getBoolean("page");
				if(fromPage){
					rootLayout.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.popwindowbg));
					saveButton.setVisibility(View.GONE);
				}
			}
			photo = getIntent().getParcelableExtra("photo");
			if (photo != null) {

				if (photo.getThumnail() != null) {
					thumbnail.setImageURI(WinContext.getInstance()
							.getImageLoader()
							.getUri(photo.getThumnail().getPath()));
				}
				if (photo.isHaveOriginal()) {
					Resource original = photo.getOriginal();
					// When flag group 2 is still 0 it becomes 2 if the loader has the original
					// cached and 1 if not.
					if (original != null
							&& original.getFlagBits((byte) 2) == 0) {
						if (WinContext.getInstance().getImageLoader()
								.isCached(original)) {
							original.setFlagBits((byte) 2,
									(byte) 2);
						} else {
							original.setFlagBits((byte) 2,
									(byte) 1);
						}
					}
					// Value 2 loads straight from the cache; anything else requests a download,
					// whose result arrives in onComplete or onError.
					if (original.getFlagBits((byte) 2) == 2) {
						loadGif(original);
					} else {
						try {
							WinContext.getInstance().getImageLoader()
									.requestResource(original, this);
						} catch (URISyntaxException e) {
							ToastUtil.showToast(
									this, e.toString());
							e.printStackTrace();
						} catch (Exception e) {
							ToastUtil.showToastRes(this,
									R.string.downloadImagAct_geterror);
							e.printStackTrace();
							finish();
						}
						// Tells loadGif that the progress maximum already comes from onProgress.
						loading = true;
					}
					// Stored so onComplete, save and release all work on this original.
					resource = original;
				} else {
					progressBar.setVisibility(View.GONE);
				}
			}
		
		}
		
	}

	@Override
	public final void onComplete(int tag, final File file) {
		runOnUiThread(new Runnable() {
			public final void run() {
				// The GIF is streamed from the loader through the stored resource rather than from
				// the given file.
				loadGif(resource);
			}
		});
	}

	private final void loadGif(Resource original) {
		// For a cached original the bar runs to 100; the first tick is scheduled 100 ms ahead,
		// then the stream goes to GifView, which answers through onGifLoaded or onGifFailed.
		progressBar.setVisibility(View.VISIBLE);
		if(!loading){
			maxProgress = 100;
			progressBar.setMax(maxProgress);
		}
		handler.sendEmptyMessageDelayed(1, 100);
		InputStream stream = WinContext.getInstance().getImageLoader()
				.getInputStream(original);
		gifView.setGifStream(stream);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(saveButton)) {
			// Posted so the save runs after the click is handled, still on the UI thread.
			v.post(new Runnable() {

				@Override
				public final void run() {
					// Before onGifLoaded only a resource message is shown and nothing is saved.
					if (downloaded) {
						boolean mediaScanned = false;
						if (resource != null
								&& WinContext.getInstance().getImageLoader()
										.isCached(resource)) {
							ContentResolver cr = getContentResolver();
							try {
								android.provider.MediaStore.Images.Media
										.insertImage(cr, WinContext
												.getInstance().getImageLoader()
												.getBitmap(resource),
												resource.getPath(),
												"feitionImage");
								mediaScanned = true;
							} catch (ApiException e) {
								ToastUtil.showToastRes(GifActivity.this,
										R.string.downloadImagAct_save_fail);
								e.printStackTrace();
								mediaScanned = false;

							}
							if (mediaScanned) {
								ToastUtil.showToastRes(GifActivity.this,
										R.string.downloadImagAct_save_sucess);
							}
						}
						// Once the GIF has loaded, the button is disabled after any attempt,
						// whether or not the insert succeeded.
						saveButton.setEnabled(false);
						saveButton.setTextColor(Color.GRAY);
					} else {
						ToastUtil.showToastRes(GifActivity.this,
								R.string.downloadImagAct_downloadingsaveerror);
					}
				}
			});
		}else if( fromPage ){
			//作为窗口形式 单击图片或者 下边灰色背景显示gif的图片
			if (resource != null) {
				WinContext.getInstance().getImageLoader().release(resource);
			}
			Intent data = new Intent();
			data.putExtra("gifProcessId", Process.myPid());
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back releases the resource and returns RESULT_OK carrying this process id under
		// gifProcessId.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			active = false;
			if (resource != null) {
				WinContext.getInstance().getImageLoader().release(resource);
			}
			Intent data = new Intent();
			data.putExtra("gifProcessId", Process.myPid());
			setResult(RESULT_OK, data);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onStop() {
		active = false;
		super.onStop();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Each tick adds 10 and reschedules while progress is at most maxProgress - 50; e.g. with
		// max 100 it climbs 0, 10, … 60 and stops until onGifLoaded sets the full value. If
		// maxProgress is still 0, no tick moves the bar.
		if (msg.what == 1 && progressBar.getProgress() <= maxProgress - 50) {
			progressBar.setProgress(progressBar.getProgress() + 10);
			handler.sendEmptyMessageDelayed(1, 100);
		}
		return false;
	}

	@Override
	public final void onGifLoaded() {
		// Fills the bar and swaps the thumbnail for the animated view; downloaded now lets the
		// save button work.
		progressBar.setProgress(maxProgress);
		progressBar.setVisibility(View.GONE);
		saveButton.setEnabled(true);
		downloaded = true;
		if (gifView != null)
			gifView.setVisibility(View.VISIBLE);
		thumbnail.setVisibility(View.GONE);
	}

	@Override
	public final void onGifFailed() {
		// Shows a failure toast, then closes with the same result as Back.
		ToastUtil.showToastRes(this, R.string.download_gif_res_fail);
		Intent data = new Intent();
		data.putExtra("gifProcessId", Process.myPid());
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public final void onError(int tag, ApiException exception) {
		// Download errors are reported and the screen is closed.
		runOnUiThread(new Runnable() {

			@Override
			public final void run() {
				progressBar.setVisibility(View.GONE);
				onGifFailed();
			}
		});
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// GifView gets 0 for portrait and 1 for landscape; any other orientation leaves it
		// unchanged.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (gifView != null)
				gifView.setOrientation(0);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (gifView != null)
				gifView.setOrientation(1);
		}
	}
	@Override
	protected void onUserLeaveHint() {
		// Leaving the app submits pending user tracks and pauses the status alarm; onResume
		// resumes it.
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic().submitTracks();
		WinContext.getInstance().getLogicRegistry().getUserTrackLogic().submitTracks();
		WinContext.getInstance().getLogicRegistry().getStatusNotifier().pauseAlarm();

		super.onUserLeaveHint();
	}
	
	@Override
	protected void onResume() {
		WinContext.getInstance().getLogicRegistry().getStatusNotifier().resumeAlarm();
		active = true;
		super.onResume();
	}
	@Override
	public void finish() {
		// Every exit through finish clears the app-wide click-repeat flag in WinContext.
		WinContext.getInstance().setClickRepeat(false);
		super.finish();
	}
}
