/*
 * Shows a form where the signed-in user completes their profile: nickname, gender, an age taken
 * from a chosen birthday, city and portrait. onCreate seeds the fields from the account's Friend
 * record and registers this fragment with the ProfileManager, and onDestroyView unregisters it.
 * The save button validates the form and passes an MFUserInfo to ProfileManager.saveUserInfo.
 * ProfileManager events then drive the rest: success of that save starts a portrait upload, and
 * success of the upload closes the screen. A new portrait passes through up to three activity
 * results in turn (camera 10, crop 11, preview 12), and the last one records cropUri for that
 * later upload.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.SelectProvinceForChangeSchoolActivity;
import cn.com.prinofen.win.ShowImageActivity;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.CustomAlertDialog;
import cn.com.prinofen.win.control.DatePickerView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.PicSelectDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.logic.ProfileManager;
import cn.com.prinofen.win.models.Birthday;
import cn.com.prinofen.win.models.City;
import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.models.MFUserInfo;
import cn.com.prinofen.win.utils.FileUtil;
import cn.com.prinofen.win.utils.ImageObserver;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.event.EventSource;
import com.renrelor.event.EventListener;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;
import com.renrelor.util.MiscUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Acts as the click listener for every tappable view and as the ProfileManager event listener, so
 * one onClick and one onEvent dispatch on identity and on group/state codes.
 */
public class CompletePersonalInfoFragment extends BaseFragment implements
		TextWatcher, View.OnClickListener, EventListener {

	private EditText nicknameEdit;
	private TextView addressText;
	private TextView sexText, titleText;
	private TextView ageText;
	private Button saveButton;
	private String nickname;
	private City city;
	private String[] genderNames = null;
	/**
	 * Stays 0 until a birthday is known; save refuses to proceed while it is 0 or less.
	 */
	private int age;
	private Dialog birthdayDialog;
	private Dialog sexDialog;
	private Resource portraitResource;
	/**
	 * One-based index into genderNames, so the label shown is genderNames[sexIndex - 1].
	 */
	private int sexIndex;
	private Birthday birthday;
	private ImageView portraitView;
	private LoadingDialog uploadDialog;
	private View portraitLayout;
	/**
	 * Set only when the preview activity returns a file; when present it takes priority over the
	 * cached portrait at upload time.
	 */
	private Uri cropUri;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		genderNames = getResources().getStringArray(R.array.str_gender);
		Friend myself = WinContext.getInstance().getLogicRegistry().getAccountManager().getFriend();
		sexIndex = myself.getSex();
		Log.d("zy", "mSexIndex=" + sexIndex);
		// Any out-of-range stored sex falls back to the first entry. With three names, a stored 0
		// or 4 becomes 1, and a stored 3 is kept and maps to the last name.
		if (sexIndex > genderNames.length || sexIndex <= 0) {
			sexIndex = 1;
		}
		nickname = myself.getNickname();
		// The nickname is normalised to "" because onViewCreated and the save path call String
		// methods on it.
		birthday = new Birthday(myself.getBirthday());
		if (nickname == null)
			nickname = "";
		portraitResource = myself.portraitResource();
		age = 0;
		uploadDialog = new LoadingDialog(getActivity());
		// Registration happens here and is undone in onDestroyView, so events arrive only between
		// those two calls.
		WinContext.getInstance().getLogicRegistry().getProfileManager().addListener(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_complete_personal_info, null);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		saveButton = (Button) view
				.findViewById(R.id.public_page_title_right_btn);
		titleText = (TextView) view.findViewById(R.id.public_page_title_title);
		portraitView = (ImageView) view.findViewById(R.id.mask_portrait_iv);
		nicknameEdit = (EditText) view.findViewById(R.id.mask_nickname_et);
		sexText = (TextView) view.findViewById(R.id.mask_sex_tv);
		addressText = (TextView) view.findViewById(R.id.mask_address_tv);
		ageText = (TextView) view.findViewById(R.id.mask_age_et);
		portraitLayout = view.findViewById(R.id.persoal_portrait_layout);
		titleText.setText(R.string.mask_title);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText(R.string.mask_right_btn);
		ageText.setOnClickListener(this);
		nicknameEdit.addTextChangedListener(this);
		portraitView.setOnClickListener(this);
		sexText.setOnClickListener(this);
		addressText.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		view.setOnClickListener(this);
		portraitLayout.setOnClickListener(this);
		// A nickname made only of digits is not pre-filled, which leaves the user to type a real
		// one.
		if (!TextUtils.isDigitsOnly(nickname)) {
			nicknameEdit.requestFocus();
			nicknameEdit.setText(nickname);
			nicknameEdit.setSelection(nickname.length());
		}
		sexText.setText(genderNames[sexIndex - 1]);

		if (TextUtils.isEmpty(birthday.getBirthday()))
			ageText.setText("-");
		else {
			ageText.setText(birthday.getAge() + "");
			age = birthday.getAge();
		}
		// On first display city is still null, because it is assigned only by a ProfileManager
		// event in onEvent.
		if (city == null) {
			addressText.setText("-");
		} else {
			addressText.setText(city.getParent() + " " + city.getName());
		}
		new ImageObserver(getActivity(), 0).loadImage(portraitView, portraitResource);
	}

	@Override
	public void onClick(View v) {
		if (v == portraitView || v == portraitLayout) {

			final PicSelectDialog picSelectDialog = new PicSelectDialog(getActivity());
			picSelectDialog.setCarmerText(R.string.pubish_carmer);
			picSelectDialog.setPicText(R.string.pubish_pic);
			picSelectDialog.setListener(new PicSelectDialog.PicSourceListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onPicSelected() {
					// Refuse to load an image when less than 2 MB of heap headroom is left
					long maxMem = Runtime.getRuntime().maxMemory() / 1024 / 1024;
					// Both figures are whole megabytes from integer division. For example, maxMem
					// 64 with 63 MB used leaves 1, which is below 2, so only the toast appears.
					long usedMem = Debug.getNativeHeapAllocatedSize()
							/ 1024 / 1024;
					if ((maxMem - usedMem) < 2) {
						ToastUtil.showToastRes(getActivity(),
								R.string.image_outofmemeroy);
					} else {
						// Opens a content picker that asks for a 200x200 square crop returned as a
						// bitmap, and uses request 11 so the result is handled the same way as the
						// camera path's crop.
						Intent intent = new Intent("android.intent.action.GET_CONTENT",
								null);
						intent.setType("image/*");
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX", 1);
						intent.putExtra("aspectY", 1);
						intent.putExtra("outputX", 200);
						intent.putExtra("outputY", 200);
						intent.putExtra("return-data", true);
						startActivityForResult(intent, 11);

					}

				}

				@SuppressWarnings("deprecation")
				@Override
				public void onCarmerSelected() {
					long maxMem = Runtime.getRuntime().maxMemory() / 1024 / 1024;
					long usedMem = Debug.getNativeHeapAllocatedSize()
							/ 1024 / 1024;
					if ((maxMem - usedMem) < 2) {
						ToastUtil.showToastRes(getActivity(),
								R.string.image_outofmemeroy);
					} else {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// The file is truncated to empty before capture, so the length check under
						// request 10 can tell whether the camera actually wrote a photo.
						cameraFile = new File(getActivity().getFilesDir(),
								"camera" + ".jpg");
						try {
							FileOutputStream fis = getActivity().openFileOutput(
									"camera" + ".jpg", Context.MODE_PRIVATE);
							fis.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						FileUtil.putCameraOutput(getActivity(), intent, cameraFile);
						getActivity().startActivityFromFragment(CompletePersonalInfoFragment.this,
								intent, 10);
					}

				}
			});
			picSelectDialog.show();
		} else if (v == sexText) {
			if (sexDialog == null) {
				// The gender dialog is built lazily, preselecting the current sexIndex.
				sexDialog = new CustomAlertDialog.AlertBuilder(getActivity()).setSingleChoiceItems(
						genderNames, sexIndex - 1,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									final int which) {
								sexIndex = which + 1;
								sexText.setText(genderNames[which]);
								// Cancelling and then dropping the dialog forces the next tap to
								// rebuild it, so the new choice becomes the preselected item.
								sexDialog.cancel();
								sexDialog = null;
							}
						}).setNegativeButton(android.R.string.cancel, null)
						.create();
			}
			sexDialog.show();
		} else if (v == addressText) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("choose_type", true);
			Intent intent = new Intent(getActivity(),
					SelectProvinceForChangeSchoolActivity.class);
			intent.putExtra("isCity", true);
			intent.putExtra("from_base_info", 1);
			// This request code has no branch in onActivityResult. The city field changes only
			// through onEvent.
			getActivity().startActivityFromFragment(this, intent, 111);
		} else if (v == ageText) {
			if (birthdayDialog == null) {
				Calendar instance = Calendar.getInstance();
				final int currentYear = instance.get(Calendar.YEAR);
				// These are the picker's starting values when no birthday is stored. Month is
				// zero-based here, which is why the stored month has 1 subtracted.
				int year = 1995;
				int month = 0;
				int day = 1;
				if (!TextUtils.isEmpty(birthday.getBirthday())) {
					year = birthday.getBirthdayYear();
					month = birthday.getBirthdayMonth() - 1;
					day = birthday.getBirthdayDay();
				}
				DatePickerView datePickerView = new DatePickerView(getActivity(),
						new DatePickerView.DateSetListener() {

							@Override
							public void onDateSet(int year, int month, int day) {
								// A future year is clamped to the current year, and age counts
								// whole years only. Picking a year 20 before the current one gives
								// age 20, while picking the current year gives 0, which save then
								// rejects.
								if (currentYear < year)
									year = currentYear;
								age = currentYear - year;
								// Adding 1 converts the picker's zero-based month back to the
								// one-based month that Birthday stores.
								birthday.setBirthday(year, month + 1, day);
								ageText.setText(age + "");
							}
						}, year, month, day);
				// The date picker view itself is passed as the listener for the button labelled
				// OK.
				birthdayDialog = new CustomAlertDialog.AlertBuilder(getActivity()).setCustomView(
						datePickerView).setNegativeButton(android.R.string.ok,
						datePickerView).create();
			}
			birthdayDialog.show();
		} else if (v == saveButton) {
			boolean canClose = true;
			nickname = nicknameEdit.getText().toString();
			if (TextUtils.isEmpty(nickname))
				nickname = nicknameEdit.getText().toString().trim();
			// Trimming means a nickname of only spaces counts as empty and is rejected.
			nickname = nickname.trim();
			// The checks run in order and only the first failure is toasted: empty nickname,
			// length over 20 as measured by ImageUtils.getTextLength, no age, no city.
			if (TextUtils.isEmpty(nickname)) {
				canClose = false;
				ToastUtil.showToastRes(getActivity(), R.string.mask_toast_tips);
			} else if (ImageUtils.getTextLength(nickname) > 20) {
				canClose = false;
				ToastUtil.showToastRes(getActivity(), R.string.username_too_length);
			} else if (age <= 0) {
				canClose = false;
				ToastUtil.showToastRes(getActivity(), R.string.mask_toast_tips);
			} else if (city == null) {
				canClose = false;
				ToastUtil.showToastRes(getActivity(), R.string.mask_toast_tips);
			}
			if (canClose) {
				// Every value is sent as a string, with the province and city ids taken from the
				// City object. Saving does not close the screen; the group 8 and group 10 events
				// handle that.
				MFUserInfo mfUserInfo = new MFUserInfo();
				mfUserInfo.setNickname(nickname);
				mfUserInfo.setSex(String.valueOf(sexIndex));
				mfUserInfo.setAge(String.valueOf(age));
				mfUserInfo.setProvince(String.valueOf(city.getProvinceId()));
				mfUserInfo.setCity(String.valueOf(city.getId()));
				mfUserInfo.setBirthday(birthday.getBirthday());
				WinContext
						.getInstance()
						.getLogicRegistry()
						.getProfileManager()
						.saveUserInfo(mfUserInfo);
			}
			Log.d("zy", "setMFUserInfo");
		}
	}

	@Override
	protected final void onDataLoaded(int requestCode, ModelItem result) {
	}

	@Override
	protected final void onLoadError(Context cx, int requestCode, ApiException exception) {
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
	}

	@Override
	public final void onEvent(EventSource source, byte group, final byte state, Object data) {
		// Events are keyed by byte group and state. From the branches below, group 0 state 2
		// carries a City, group 8 follows the profile save (1 start, 2 success, 3 failure), and
		// group 10 follows the portrait upload (2 success, 3 failure).
		if (source instanceof ProfileManager) {
			if (group == 0) {
				if (2 == state) {
					city = (City) data;
					addressText.setText(city.getParent() + " "
							+ city.getName());
				}
			} else if (8 == group) {
				if (1 == state) {
					uploadDialog.show();
				} else if (2 == state) {
					File file = null;
					// A freshly previewed image wins. Otherwise the existing portrait's cached
					// file is uploaded again if the image loader still has it.
					if (cropUri != null) {
						file = new File(cropUri.getPath());
					} else {
						file = WinContext.getInstance().getImageLoader()
								.getCacheFile(portraitResource);
					}
					if (file != null && file.exists()) {
						WinContext.getInstance().getLogicRegistry().getProfileManager()
								.uploadPortrait(file);
					} else {
						// With no file to upload, the save is treated as complete and the screen
						// closes right away, skipping the group 10 event.
						getHandler().post(new Runnable() {

							@Override
							public void run() {
								uploadDialog.dismiss();
								popBack();
							}
						});
					}

				} else if (3 == state) {
					String failedText = getActivity()
							.getResources()
							.getString(R.string.mf_info_base_upload_info_fail);
					// The failure text goes to the handler as message 1001, and the loading dialog
					// is dismissed so the user can retry.
					getHandler().obtainMessage(1001, failedText).sendToTarget();
					getHandler().post(new Runnable() {

						@Override
						public void run() {
							uploadDialog.dismiss();
						}
					});
				}
			} else if (10 == group) {
				// The screen closes only after the portrait upload succeeds, which ends the chain
				// started by the save button.
				if (2 == state) {
					getHandler().post(new Runnable() {

						@Override
						public void run() {
							uploadDialog.dismiss();
							popBack();
						}
					});

				} else if (3 == state) {
					String failedText = getActivity()
							.getResources()
							.getString(
									R.string.mf_info_base_upload_portrait_fail);
					getHandler().obtainMessage(1001, failedText).sendToTarget();
					getHandler().post(new Runnable() {

						@Override
						public void run() {
							uploadDialog.dismiss();
						}
					});
				}
			}
		}
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		WinContext.getInstance().getLogicRegistry().getProfileManager().removeListener(this);
	}

	/**
	 * Both bounds are 480, so Math.max gives 480 as the single size limit passed to
	 * loadScaledBytes.
	 */
	private final int portraitMaxWidth = 480;
	private final int portraitMaxHeight = 480;
	/**
	 * Assigned when the camera option is chosen and read when request 10 returns.
	 */
	File cameraFile;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (10 == requestCode && Activity.RESULT_OK == resultCode) {
			// A length of 0 means the camera left the pre-created empty file untouched, so nothing
			// happens.
			if (cameraFile != null && cameraFile.length() > 0
					&& resultCode == Activity.RESULT_OK) {
				Uri uri = Uri.fromFile(cameraFile);
				byte[] scaledBytes = MiscUtils.loadScaledBytes(getActivity(), uri,
						Math.max(portraitMaxWidth, portraitMaxHeight));
				if (scaledBytes == null) {
					ToastUtil.showToastRes(getActivity(),
							R.string.image_outofmemeroy);
					return;
				}
				// The downscaled bytes are written to a temporary cache file that is then handed
				// to the system crop activity with the same 200x200 square settings. Its result
				// therefore joins the gallery path at request 11.
				File file = WinContext.getInstance().getImageLoader()
						.getCacheFile("mfPortraitPhotoTemp.jpg");
				try {
					MiscUtils.writeBytes(file, scaledBytes);
					if (file.exists() && file.length() > 0) {
						Uri resultUri = Uri.fromFile(file);
						Intent intent = new Intent("com.android.camera.action.CROP");
						intent.setDataAndType(resultUri, "image/*");
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX", 1);
						intent.putExtra("aspectY", 1);
						intent.putExtra("outputX", 200);
						intent.putExtra("outputY", 200);
						intent.putExtra("return-data", true);
						startActivityForResult(intent, 11);
					} else {
						ToastUtil.showToastRes(getActivity(),
								R.string.image_outofmemeroy);
					}
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtil.showToastRes(getActivity(),
							R.string.image_outofmemeroy);
				}
			}
		} else if (11 == requestCode) {
			// Both the gallery pick and the camera crop ask for return-data, so the cropped bitmap
			// is expected under the "data" extra; without it the result is ignored.
			if (data == null || resultCode!=Activity.RESULT_OK) {
				return;
			}
			Bundle extras = data.getExtras();
			Bitmap bm = extras != null ? (Bitmap) extras.get("data") : null;
			if (bm == null) {
				return;
			}
			File photoFile = WinContext.getInstance().getImageLoader()
					.getCacheFile("mfPortraitPhotoTemp.jpg");
			// An empty file is created first if it is missing, and the stream below then
			// overwrites it with the JPEG.
			if (photoFile != null && !photoFile.exists()) {
				try {
					FileOutputStream fos = new FileOutputStream(photoFile);
					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			Uri uri = Uri.fromFile(photoFile);

			try {
				FileOutputStream out = new FileOutputStream(photoFile);
				// The bitmap is compressed at quality 80 into the same temporary file that the
				// camera path used, and that file is then opened in ShowImageActivity under
				// request 12.
				if (bm.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
					out.flush();
					out.close();
				}
				Intent intent = new Intent(getActivity(), ShowImageActivity.class);
				intent.setData(uri);
				intent.putExtra("from_page", getClass().getName());
				getActivity().startActivityFromFragment(this, intent, 12);
				return;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				ToastUtil.showToastRes(getActivity(), R.string.image_outofmemeroy);
				return;
			} finally {
				if (!bm.isRecycled())
					bm.recycle();
			}
		} else if (12 == requestCode) {
			// Cancelling the preview keeps the previous portrait and leaves cropUri unchanged.
			if (resultCode == Activity.RESULT_CANCELED) {
				return;
			}
			if (resultCode == Activity.RESULT_OK) {
				if (data.getData() == null) {
					return;
				}
				// This uri is what the group 8 success handler uploads later.
				cropUri = data.getData();
				if (new File(cropUri.getPath()).exists()) {
					Uri portraitUri = cropUri;
					// The image decoded for display is the cache file named after the uri's last
					// path segment, not the uri path itself. A failed decode shows the memory
					// toast and leaves the old image in place.
					File file = WinContext.getInstance().getImageLoader()
							.getCacheFile(portraitUri.getLastPathSegment());
					FileInputStream portraitInputStream = null;
					try {
						portraitInputStream = new FileInputStream(file);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					Bitmap portraitBitmap = BitmapFactory
							.decodeStream(portraitInputStream);
					if (portraitBitmap == null)
						ToastUtil.showToastRes(getActivity(),
								R.string.image_outofmemeroy);
					else
						portraitView.setImageBitmap(portraitBitmap);
				}
			}
		}
	}
}
