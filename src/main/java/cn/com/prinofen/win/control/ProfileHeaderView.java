/*
 * A profile header built on HeaderView that shows a background image, a portrait, a name that can
 * be edited in place, a count badge, sex and address, and routes taps to a ProfileListener.
 * Tapping the name replaces it with an EditText and opens the soft keyboard. While that editor is
 * visible, a tap on the portrait, count, background or info area ends editing through
 * finishEditing and reports the text through onTextSubmitted instead of doing that view's usual
 * action. Photos pass through cache files of the WinContext image loader: writePhotoFile and
 * saveBitmap write them, getPhotoUri and getPhotoFile locate them, and showPhotoInPortrait and
 * showPhotoInBackground decode them on the UI thread and set hasTempPhoto.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.utils.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Observer;

/**
 * Profile header with a background, portrait, editable name and a count.
 * 
 */
public class ProfileHeaderView extends HeaderView implements View.OnClickListener,
		Observer {

	private TextView countView;
	private TextView nameView;
	private EditText editText;
	private Button confirmButton;
	private ProfileListener listener;
	private LinearLayout infoLayout;
	private ProgressBar uploadProgress;
	/**
	 * When true, tapping the name does not open the editor, and a portrait tap goes straight to
	 * onPhotoRequested.
	 */
	private boolean hasPortrait = false;
	/**
	 * Holds the last URI given to showPhotoInPortrait or showPhotoInBackground. getPhotoFile turns
	 * its path into a File.
	 */
	private Uri photoUri;
	/**
	 * Set once a cached photo has been decoded and shown, and cleared only by clearTempPhoto. It
	 * steers the portrait branch of onClick.
	 */
	private boolean hasTempPhoto = false;
	/**
	 * Used as the toast text for scaling, decoding and write failures. The field initializer runs
	 * after the HeaderView constructor returns, so getResources already works here.
	 */
	private String outOfMemoryMessage = getResources().getString(
			R.string.image_outofmemeroy);
	private TextView sexView;
	private TextView addressView;
	private LinearLayout nameLayout;

	public ProfileHeaderView(Context context) {
		super(context);
	}

	public ProfileHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Inflates this layout from ui_person_headerview.xml.
	 * 
	 */
	@Override
	protected final void inflateLayout() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.ui_person_headerview, this);
	}

	@Override
	protected final void initViews() {
		// Runs the HeaderView setup first, then looks up this layout's views. Several of them use
		// platform ids such as android.R.id.input instead of app ids.
		super.initViews();
		editText = (EditText) this.findViewById(android.R.id.input);
		countView = (TextView) this.findViewById(android.R.id.text2);
		nameView = (TextView) this.findViewById(android.R.id.title);
		sexView = (TextView) this.findViewById(R.id.user_sex);
		addressView = (TextView) this.findViewById(R.id.user_address);
		nameLayout = (LinearLayout) this.findViewById(R.id.name_layout);
		infoLayout = (LinearLayout) this
				.findViewById(R.id.profile_header_info_layout);
		uploadProgress = (ProgressBar) this.findViewById(android.R.id.progress);
		// This view handles clicks for all seven views and onClick dispatches by identity.
		// titleView and editText have no branch there, so tapping them does nothing.
		portraitView.setOnClickListener(this);
		countView.setOnClickListener(this);
		titleView.setOnClickListener(this);
		backgroundImage.setOnClickListener(this);
		nameView.setOnClickListener(this);
		editText.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
	}

	public final void setSex(String sex) {
		sexView.setText(sex);
	}

	/**
	 * 设置显示正在上传照片
	 * 
	 * @param visibility
	 */
	public final void setProgressVisibility(int visibility) {
		uploadProgress.setVisibility(visibility);
	}

	public final void setAddress(String address) {
		addressView.setText(address);
	}

	public final EditText getEditText() {
		return editText;
	}

	/**
	 * Dispatches click event to listener attached to this view.
	 */
	@Override
	public void onClick(View v) {
		// With no listener every tap is ignored, including the name tap that would open the
		// editor.
		if (listener == null)
			return;
		if (v == confirmButton) {
			String text = editText.getText().toString();
			if (!TextUtils.isEmpty(text)) {
				// Text longer than 20, as measured by ImageUtils.getTextLength on the trimmed
				// text, is not shown in nameView but is still passed to onTextSubmitted below.
				if (ImageUtils.getTextLength(text.trim()) <= 20) {
					nameView.setText(text);
				}
			}
			if (editText != null && editText.getVisibility() == View.VISIBLE) {
				listener.onTextSubmitted(text);
			}
		} else if (v == nameView) {
			// Hides the name, shows the editor filled with the current name and the cursor at its
			// end, then asks the input method to show the keyboard.
			if (!hasPortrait) {
				nameView.setVisibility(View.GONE);

				nameLayout.setVisibility(View.VISIBLE);
				editText.setVisibility(View.VISIBLE);
				editText.setText(nameView.getText());
				editText.requestFocus();
				editText.setSelection(nameView.getText().length());
				InputMethodManager imm = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, 0);
			}
		} else if (v == portraitView) {
			// An open editor takes priority here: the tap commits the edit instead of requesting a
			// photo.
			if (editText != null && editText.getVisibility() == View.VISIBLE) {
				String text = editText.getText().toString();
				finishEditing(text);
				listener.onTextSubmitted(text);
			} else if (hasPortrait) {
				listener.onPhotoRequested();
			} else if (hasTempPhoto) {
				getPhotoUri("portraitPhotoTemp.jpg");
				listener.onPhotoRequested();
			} else {
				listener.onPhotoRequested();
			}
		} else if (v == countView) {
			if (editText != null && editText.getVisibility() == View.VISIBLE) {
				String text = editText.getText().toString();
				finishEditing(text);
				listener.onTextSubmitted(text);
			} else {
				listener.onFavourCountClicked();
			}
		} else if (v == backgroundImage) {
			if (editText != null && editText.getVisibility() == View.VISIBLE) {
				String text = editText.getText().toString();
				finishEditing(text);
				listener.onTextSubmitted(text);
			} else {
				listener.onViewClicked(v);
			}
		} else if (v == infoLayout) {
			// With the editor closed, a tap on the info area does nothing.
			if (editText != null && editText.getVisibility() == View.VISIBLE) {
				String text = editText.getText().toString();
				finishEditing(text);

				listener.onTextSubmitted(text);
			}
		}

	}

	/**
	 * Always closes the editor and shows the name again. The name text changes only when the new
	 * text is non-empty, differs from the current name and measures at most 20.
	 */
	private void finishEditing(String text) {
		nameView.setVisibility(View.VISIBLE);
		editText.setVisibility(View.GONE);
		nameLayout.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(text)
				&& !text.equals(nameView.getText().toString())) {
			if (ImageUtils.getTextLength(text.trim()) <= 20) {
				nameView.setText(text);
			}
		}
	}

	public final void setCountBackground(Drawable drawable) {
		// A null drawable keeps the current background.
		if (drawable != null) {
			countView.setBackgroundDrawable(drawable);
		}
	}

	public final void setCount(String count) {
		// Empty or non-numeric input counts as 0, and zero or negative values leave the previous
		// text unchanged. For example, "7" shows 7, "150" shows 99+ and "abc" changes nothing.
		int countInt = 0;
		if (!TextUtils.isEmpty(count)) {
			try {
				countInt = Integer.parseInt(count);
			} catch (NumberFormatException e) {
			}
		}
		if (countInt > 0 && countInt != 0) {

			if (countInt <= 99) {
				this.countView.setText(String.valueOf(countInt));
			} else {
				countView.setText("99+");
			}
		}
	}

	public final String getCount() {
		return countView.getText().toString();
	}

	public final void setCountEnabled(final boolean enabled) {
		countView.setEnabled(enabled);
	}

	public static Uri getPhotoUri(String fileNameFrom) {
		// Returns a file URI for the named cache file only when the file exists and is non-empty;
		// otherwise it returns null. Being static, it can be used without a header instance.
		File compressedFile = WinContext.getInstance().getImageLoader()
				.getCacheFile(fileNameFrom);

		return compressedFile.exists() && compressedFile.length() > 0 ? Uri
				.fromFile(compressedFile) : null;
	}

	public final void setListener(ProfileListener listener) {
		this.listener = listener;
	}

	@Override
	public void setEnabled(boolean enabled) {

		// Only disabling is handled: false disables the title and the portrait, and true leaves
		// every child as it is. The view's own enabled flag is never changed here.
		if (!enabled) {
			titleView.setEnabled(false);
			portraitView.setEnabled(false);
		}
	}

	public final File getPhotoFile() {
		return photoUri != null ? new File(photoUri.getPath()) : null;
	}

	public final void writePhotoFile(Uri uri, String fileName) {
		// Scales the image at uri by calling MiscUtils.loadScaledBytes with argument 480 and
		// writes the bytes to the named cache file. A null uri does nothing. A null scaling result
		// or an IOException shows the toast instead.
		if (uri != null) {
			byte[] loadScaledBytes = com.renrelor.util.MiscUtils.loadScaledBytes(getContext(),
					uri, 480);

			if (loadScaledBytes == null) {
				ToastUtil.showToast(getContext(), outOfMemoryMessage);
			} else {
				File compressedFile = WinContext.getInstance().getImageLoader()
						.getCacheFile(fileName);

				try {
					com.renrelor.util.MiscUtils.writeBytes(compressedFile, loadScaledBytes);
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtil.showToast(getContext(), outOfMemoryMessage);
				}
			}
		}
	}

	public final void showPhotoInPortrait(final Uri uri) {
		if (uri != null) {
			// photoUri is stored at once. The decode runs later on the portrait's UI queue and
			// reads the cache file named by the URI's last path segment, not the URI itself.
			this.photoUri = uri;
			portraitView.post(new Runnable() {

				@Override
				public void run() {
					try {
						File file = WinContext
								.getInstance()
								.getImageLoader()
								.getCacheFile(uri.getLastPathSegment());
						FileInputStream file_is = null;
						try {
							file_is = new FileInputStream(file);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						Bitmap bitmap = BitmapFactory.decodeStream(file_is);
						if (bitmap != null) {
							portraitView
									.setImageDrawable(new com.renrelor.widget.CircleDrawable(getResources(),
											bitmap));
						} else {
							// A failed decode shows the toast and returns before hasTempPhoto is
							// set or the view is invalidated.
							ToastUtil.showToast(getContext(),outOfMemoryMessage);
							return;
						}
						hasTempPhoto = true;
					} catch (OutOfMemoryError err) {
						// An OutOfMemoryError while decoding is caught here. hasTempPhoto stays
						// unchanged, but the view is still invalidated below.
						ToastUtil.showToast(getContext(),outOfMemoryMessage);
					}

					invalidate();
				}
			});
		}
	}

	public final void showPhotoInBackground(final Uri uri) {
		if (uri != null) {
			// Follows the same flow as showPhotoInPortrait but sets the plain bitmap on the
			// background image instead of a CircleDrawable.
			this.photoUri = uri;
			backgroundImage.post(new Runnable() {

				@Override
				public void run() {
					try {
						Log.d("mBackgroud.setImageURI(photoUri):",
								uri.getLastPathSegment());
						File file = WinContext
								.getInstance()
								.getImageLoader()
								.getCacheFile(uri.getLastPathSegment());
						FileInputStream file_is = null;
						try {
							file_is = new FileInputStream(file);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						Bitmap bitmap = BitmapFactory.decodeStream(file_is);
						if (bitmap != null) {
							backgroundImage.setImageBitmap(bitmap);
						} else {
							ToastUtil.showToast(getContext(),outOfMemoryMessage);
							return;
						}
						hasTempPhoto = true;
					} catch (OutOfMemoryError err) {
						ToastUtil.showToast(getContext(),outOfMemoryMessage);
					}
					invalidate();
				}
			});
		}
	}

	public final void clearTempPhoto() {
		hasTempPhoto = false;
	}

	public static void deleteFile(String fileName) {
		// Deletes the named cache file if it exists and ignores the result of delete.
		File file = WinContext.getInstance().getImageLoader().getCacheFile(fileName);
		if (file.exists()) {
			file.delete();
		}
	}

	public final void saveBitmap(Bitmap bitmap, String fileName)
			throws IOException {
		// Steps run in order. First writePhotoFile rewrites any existing cache file in scaled
		// form, then the file is overwritten with bitmap as JPEG at quality 80. The bitmap is
		// recycled in finally, so callers must not draw it afterwards.
		File file = WinContext.getInstance().getImageLoader().getCacheFile(fileName);
		Uri uri = getPhotoUri(fileName);
		writePhotoFile(uri, fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
				out.flush();
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			ToastUtil.showToast(getContext(), outOfMemoryMessage);
		} finally {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Callbacks raised by onClick. onTextSubmitted fires each time an open name editor is
	 * committed by a tap elsewhere.
	 */
	public interface ProfileListener {
		public void onViewClicked(View view);

		public void onTextSubmitted(String text);

		public void onPhotoRequested();

		public void onFavourCountClicked();
	}

}
