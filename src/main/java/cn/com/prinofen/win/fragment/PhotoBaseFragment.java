/*
 * Lets a fragment subclass get a photo from the camera or the gallery, write a scaled copy into a
 * cached temp file, optionally crop it to a square, and preview it before the result goes back to
 * the subclass. The two picker methods set cropEnabled and the dialog titles, and the dialog then
 * starts the camera (request 0) or the gallery (request 1). onActivityResult sends camera shots on
 * to cropping (request 1) or to preview, turns gallery or crop results into the temp file and a
 * preview (request 3), and passes the preview's result to onPickResult. Messages from any thread
 * go through showToast, which stores a string id and runs this object on the UI thread.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.ShowImageActivity;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.PicSelectDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.utils.FileUtil;

import com.renrelor.util.MiscUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class PhotoBaseFragment extends BaseFragment implements
		Runnable {
	// 一次最多处理4M的图
	private long maxImageBytes;
	/**
	 * Written by showToast and read by run(); a second showToast before run executes replaces the
	 * first id.
	 */
	private int pendingToastRes;
	/**
	 * One toast is reused, so each message replaces the text shown rather than adding another
	 * toast.
	 */
	private Toast toast;
	private int outOfMemoryRes = R.string.image_outofmemeroy;
	private int cameraTitleRes = R.string.pubish_carmer;
	private int galleryTitleRes = R.string.pubish_pic;
	protected PicSelectDialog photoDialog;
	/**
	 * Set by openCamera and read when request 0 returns, to find the picture the camera wrote.
	 */
	private File cameraFile;
	/**
	 * Chooses both the gallery intent form and whether a camera shot is cropped before preview.
	 */
	protected boolean cropEnabled = true;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maxImageBytes = 4 * 1024 * 1024L;
	}

	protected final void showPortraitPicker() {
		cropEnabled = true;
		showPhotoDialog();
	}

	protected final void showPublishPicker() {
		cropEnabled = false;
		// Titles are only read when the dialog is built, which happens once per view while
		// photoDialog is null.
		cameraTitleRes = R.string.mf_photo_carmer;
		galleryTitleRes = R.string.mf_photo_sdcard;
		showPhotoDialog();
	}

	private void showPhotoDialog() {
		outOfMemoryRes = R.string.image_outofmemeroy;
		if (photoDialog == null) {
			photoDialog = new PicSelectDialog(getActivity());
			photoDialog.setCarmerText(cameraTitleRes);
			photoDialog.setPicText(galleryTitleRes);
			photoDialog.setCanceledOnTouchOutside(true);
			photoDialog.setListener(new PicSelectDialog.PicSourceListener() {

				@Override
				public final void onPicSelected() {
					openGallery();
				}

				@Override
				public final void onCarmerSelected() {
					openCamera();
				}
			});
		}
		photoDialog.show();
		// Both temp names are cleared each time the picker opens; getTempFileUri returns a uri
		// only for an existing, non-empty file.
		WinContext.getInstance().getImageLoader().removeFile("portraitPhotoTemp.jpg");
		WinContext.getInstance().getImageLoader().removeFile("publishTempPhoto.jpg");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the dialog with the view makes the next showPhotoDialog build one for the
		// current activity.
		photoDialog = null;
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	protected final void openCamera() {
		// Each size is truncated to whole megabytes before subtracting, e.g. a 64 MB limit with 63
		// MB native heap in use gives 1, below 2, so only the toast is shown.
		if ((Runtime.getRuntime().maxMemory() / 1024 / 1024 - Debug
				.getNativeHeapAllocatedSize() / 1024 / 1024) < 2) {
			showToast(outOfMemoryRes);
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraFile = new File(getActivity().getFilesDir(),
					"camera.jpg");
			try {
				// Creates an empty private camera.jpg before capture; failures are only logged,
				// and request 0 later requires a non-empty file.
				getActivity().openFileOutput("camera.jpg",
						Context.MODE_PRIVATE).close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			FileUtil.putCameraOutput(getActivity(), intent, cameraFile);
			getActivity().startActivityFromFragment(this, intent, 0);
		}

	}

	protected final void openGallery() {
		if ((Runtime.getRuntime().maxMemory() / 1024 / 1024 - Debug
				.getNativeHeapAllocatedSize() / 1024 / 1024) < 2) {
			showToast(outOfMemoryRes);
		} else {
			if (cropEnabled) {
				// The crop extras ask for a 1:1 crop of 120 by 120 returned as a bitmap in the
				// "data" extra, read in case 1.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
				intent.setType("image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 120);
				intent.putExtra("outputY", 120);
				intent.putExtra("return-data", true);
				startActivityForResult(intent, 1);
			} else {
				// Without cropping, the picked image comes back as a uri in the result data.
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
			}
		}
	}

	/**
	 * Called when the preview started with request 3 returns, with that result code as the first
	 * argument and the preview's data.
	 */
	protected abstract void onPickResult(int requestCode, Intent dataFromCamera);

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("dev", "****************dev******");
		switch (requestCode) {
		case 0:
			// A missing or empty camera file with RESULT_OK shows the out-of-memory toast; a
			// cancelled capture shows nothing.
			if (cameraFile != null && cameraFile.length() > 0
					&& resultCode == Activity.RESULT_OK) {
				saveCompressedImage(Uri.fromFile(cameraFile),
						"portraitPhotoTemp.jpg");
				Uri uri = getTempFileUri("portraitPhotoTemp.jpg");
				if (cropEnabled) {
					// The crop result returns as request 1, so it is handled like a cropped
					// gallery pick.
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(uri, "image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 120);
					intent.putExtra("outputY", 120);
					intent.putExtra("return-data", true);
					startActivityForResult(intent, 1);
				} else {
					openImagePreview(uri);
				}
			} else if (resultCode == Activity.RESULT_OK) {
				showToast(outOfMemoryRes);
			}
			break;
		case 1:
			if (data != null && resultCode == Activity.RESULT_OK) {
				// A gallery that ignores the crop extras hands back the picture's uri alone.
				if (cropEnabled && data.getExtras() != null && data.getExtras().get("data") != null) {
					Bundle extras = data.getExtras();
					Bitmap photo = (Bitmap) extras.get("data");
					File imagefile = WinContext.getInstance()
					.getImageLoader()
					.getCacheFile("portraitPhotoTemp.jpg");
					saveCompressedImage(
							getTempFileUri("portraitPhotoTemp.jpg"),
							"portraitPhotoTemp.jpg");
					FileOutputStream outputStream = null;
					try {
						outputStream = new FileOutputStream(imagefile);
						// Writes the cropped bitmap as JPEG at quality 80 over the temp file.
						if (photo.compress(Bitmap.CompressFormat.JPEG, 80,
								outputStream)) {
							outputStream.flush();
							outputStream.close();
						}
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						showToast(outOfMemoryRes);
					} finally {
						// Recycled in finally so the bitmap's memory is freed whether or not the
						// write worked.
						if (!photo.isRecycled()) {
							photo.recycle();
						}
					}
				} else {
					Uri uri = data.getData();
					Log.d("SYS_PIC",uri.getPath()+"|"+uri.getLastPathSegment());
					saveCompressedImage(uri,"portraitPhotoTemp.jpg");
				}
				// Null when nothing was written, in which case no preview starts.
				Uri uri = getTempFileUri("portraitPhotoTemp.jpg");
				if (uri != null) {
					Log.d("SYS_PIC--1",uri.getPath()+"|"+uri.getLastPathSegment());
					openImagePreview(uri);
				}
			}
			break;
		case 3:
			onPickResult(resultCode, data);
			break;
		}
	}

	/**
	 * Request code 3 makes the preview's result reach case 3 of onActivityResult.
	 */
	private final void openImagePreview(Uri uri) {
		Intent previewintent = new Intent(getActivity(), ShowImageActivity.class);
		previewintent.setData(uri);
		previewintent.putExtra("from_page", "PhotoBaseFragment");
		getActivity().startActivityFromFragment(this, previewintent, 3);
	}

	/**
	 * 压缩图片并保存为临时文件
	 */
	private void saveCompressedImage(Uri uri,String filename){
		// A null uri does nothing; null bytes from the scaler are reported as out of memory.
		if (uri != null) {
			byte[] bytes = MiscUtils.loadScaledBytes(getActivity()
					.getApplicationContext(), uri, 480);
			if (bytes == null) {
				showToast(outOfMemoryRes);
			} else {
				File imagefile = WinContext.getInstance().getImageLoader().getCacheFile(filename);
				Log.d("compressImageSize", imagefile.getPath());
				try {
					MiscUtils.writeBytes(imagefile, bytes);
				} catch (IOException e) {
					e.printStackTrace();
					showToast(outOfMemoryRes);
				}
			}
		}
	}
	
	private static Uri getTempFileUri(String filename){
		File file=WinContext.getInstance().getImageLoader().getCacheFile(filename);
		if(file.exists()&&file.length()>0){
			return Uri.fromFile(file);
		}
		return null;
	}

	/**
	 * The decode is queued on the view's thread, while the size check and onImageReady below run
	 * at once in the caller. The cache file is looked up by the uri's last path segment, e.g.
	 * portraitPhotoTemp.jpg for a uri from getTempFileUri.
	 */
	protected final void loadImageInto(final ImageView imageView,
			final Uri uri) {
		imageView.post(new Runnable() {
			@Override
			public final void run() {
				InputStream fis = null;
				try {
					File file1 = WinContext.getInstance().getImageLoader()
							.getCacheFile(uri.getLastPathSegment());
					fis = new FileInputStream(file1);
					Bitmap bitmap = BitmapFactory.decodeStream(fis);
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else {
						showToast(outOfMemoryRes);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					showToast(outOfMemoryRes);
				} finally {
					if (null != fis) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

		// Same check as handleImageFile: the file must exist and pass isSizeAllowed.
		File file = new File(uri.getPath());
		if (file.exists() && isSizeAllowed(file.length())) {
			onImageReady(file);
		}
	}

	protected final void handleImageFile(final Uri uri) {
		File file = new File(uri.getPath());
		if (file.exists() && isSizeAllowed(file.length())) {
			onImageReady(file);
		}
	}
	protected abstract void onImageReady(File imagePath);
	/**
	 * For example 0 and 4194305 bytes are rejected, 4194304 is allowed.
	 */
	protected boolean isSizeAllowed(long sizeInBytes) {
		return sizeInBytes > 0 && sizeInBytes <= maxImageBytes;
	}
	protected final void showToast(int contentId) {
		this.pendingToastRes = contentId;
		getActivity().runOnUiThread(this);
	}
	@Override
	public void run() {
		// Created lazily with empty text, then given the pending string id each time.
		if (toast == null) {
			toast = ToastUtil.makeToast(getActivity().getApplicationContext(), "");
		}
		toast.setText(pendingToastRes);
		toast.show();
	}
}
