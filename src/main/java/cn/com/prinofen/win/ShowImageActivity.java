/*
 * Previews one picked or taken image and turns the user's choice into a result for the caller.
 * initData decodes the intent's data, copies a content uri into the image loader's cache so the
 * result always carries a file uri, and builds or keeps the ImageInfo. The click and Back handlers
 * then only choose a result code and extras. imageInfo doubles as a success flag: it is null
 * whenever the image could not be read or copied, and "use" then falls back to a cancel that drops
 * the image.
 */
package cn.com.prinofen.win;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.ToastUtil;

import com.renrelor.util.MiscUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Shows the image just picked or taken (the intent's data) before it is used. The result tells
 * the caller what to do with it: RESULT_OK with a file uri of the image and its "imageinfo" = use
 * it (a file uri comes back as given; a content uri, a gallery's pick, is copied byte for byte
 * into the image loader's cache, as the callers read the result as a file);
 * RESULT_CANCELED with "isfirstcoming" true = drop it (false: keep what was there); 13 = pick
 * another one.
 */
public class ShowImageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The image shown, handed back with RESULT_OK; a caller passes it in again when it shows the
	 * same image once more.
	 */
	public static class ImageInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Held as a String because android.net.Uri is Parcelable but not Serializable; initData
		 * compares it with the shown uri's toString().
		 */
		private final String uri;

		ImageInfo(Uri uri) {
			this.uri = uri.toString();
		}
	}

	/** Result code asking the caller to pick another image. */
	public static final int RESULT_PICK_ANOTHER = 13;

	private Uri imageUri;
	private ImageInfo imageInfo;
	/** True when the image was just picked, false when an image already in use is looked at. */
	private boolean firstComing;
	private ImageView imageView;
	private Bitmap bitmap;

	@Override
	protected final void initLayout() {
		setContentView(R.layout.activity_show_image);
	}

	@Override
	protected final void initViews() {
		imageView = (ImageView) findViewById(R.id.show_image_view);
		findViewById(R.id.show_image_delete).setOnClickListener(this);
		findViewById(R.id.show_image_change).setOnClickListener(this);
		findViewById(R.id.show_image_use).setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		// Needs imageView from initViews. isfirstcoming defaults to true, so a caller that sends
		// nothing is treated as having just picked the image.
		Intent intent = getIntent();
		imageUri = intent.getData();
		firstComing = intent.getBooleanExtra("isfirstcoming", true);
		imageInfo = (ImageInfo) intent.getSerializableExtra("imageinfo");
		byte[] data = imageUri == null ? null : MiscUtils.loadScaledBytes(this, imageUri, 800);
		if (data != null) {
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		if (bitmap == null) {
			// With imageInfo cleared, the screen stays open with nothing shown, and "use" finishes
			// with a drop instead of returning a result.
			imageInfo = null;
			ToastUtil.showToastRes(this, R.string.downloadImagAct_error);
			return;
		}
		// The copy is named after the uri's last path segment among the image loader's cache
		// files.
		if (ContentResolver.SCHEME_CONTENT.equals(imageUri.getScheme())) {
			File file = WinContext.getInstance().getImageLoader().getCacheFile(imageUri.getLastPathSegment());
			try {
				copy(imageUri, file);
			} catch (IOException e) {
				imageInfo = null;
				ToastUtil.showToastRes(this, R.string.downloadImagAct_error);
				return;
			}
			// From here on imageUri is the copy's file uri, so both the ImageInfo check below and
			// the result use it.
			imageUri = Uri.fromFile(file);
		}
		imageView.setImageBitmap(bitmap);
		// An ImageInfo passed in for this same uri is handed back as the same object; any other,
		// or none, is replaced by a new one.
		if (imageInfo == null || !imageInfo.uri.equals(imageUri.toString())) {
			imageInfo = new ImageInfo(imageUri);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_image_delete:
			finishCanceled(true);
			break;
		case R.id.show_image_change:
			setResult(RESULT_PICK_ANOTHER, new Intent());
			finish();
			break;
		case R.id.show_image_use:
			if (imageInfo == null) {
				// the image could not be read: nothing to use
				finishCanceled(true);
				break;
			}
			Intent result = new Intent();
			result.setData(imageUri);
			result.putExtra("imageinfo", imageInfo);
			setResult(Activity.RESULT_OK, result);
			finish();
			break;
		}
	}

	private void copy(Uri from, File to) throws IOException {
		InputStream in = getContentResolver().openInputStream(from);
		// openInputStream may return null; that is turned into an IOException so initData handles
		// it like a failed copy.
		if (in == null) {
			throw new IOException("no stream for " + from);
		}
		// The nested finally blocks close out before in, and still close in when opening or
		// writing out fails.
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	private void finishCanceled(boolean drop) {
		Intent result = new Intent();
		// drop goes back as the "isfirstcoming" extra: true tells the caller to drop the image,
		// false to keep the one it had.
		result.putExtra("isfirstcoming", drop);
		setResult(Activity.RESULT_CANCELED, result);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back drops a picture just picked and keeps one already in use.
			finishCanceled(firstComing);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The view lets go of the bitmap before it is recycled, so it never draws a recycled
		// bitmap.
		imageView.setImageBitmap(null);
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		super.onDestroy();
	}
}
