/*
 * Lets the user view and edit a basic profile: nickname, portrait, and a set of choice fields such
 * as sex, age, address, height and income. The profile arrives through profile-manager events
 * registered in initViews; showUserInfo then fills each row and stores the raw server code in that
 * row's TextView tag. Choice dialogs map a picked name to a code through parallel name/code
 * arrays, and buildTendto reads the tags back into an MFUserInfo. The portrait flow goes from
 * camera or gallery, through crop, to a preview screen. Each step's intent is handed to the
 * inherited resultListener with a request code, and onActivityResult continues the chain.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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
import android.view.View;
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
import cn.com.prinofen.win.models.Birthday;
import cn.com.prinofen.win.models.City;
import cn.com.prinofen.win.models.MFUserInfo;
import cn.com.prinofen.win.utils.AddressUtils;
import cn.com.prinofen.win.utils.FileUtil;
import cn.com.prinofen.win.utils.ImageObserver;
import cn.com.prinofen.win.utils.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Handles clicks for every editable row through the shared onClick. It also receives
 * profile-manager events through onEvent, which stays registered until onDestroyView or one of the
 * event branches removes it.
 */
public final class MFBaseInfoFragment extends BaseInfoFragment implements
    com.renrelor.event.EventListener {
	private View portraitLayout;
	private ImageView portraitView;
	private View nameItem;
	private View nameLayout;
	private View sexItem;
	private View sexLayout;
	private View ageItem;
	private View ageLayout;
	private View addressItem;
	private View addressLayout;
	private View loveStateItem;
	private View loveStateLayout;
	private View heightItem;
	private View heightLayout;
	private View bloodItem;
	private View bloodLayout;
	private View constellationItem;
	private View constellationLayout;
	private View educatedItem;
	private View educatedLayout;
	private View ethnicItem;
	private View ethnicLayout;
	private View religionItem;
	private View religionLayout;
	private View occupationItem;
	private View occupationLayout;
	private View incomeItem;
	private View incomeLayout;

	private EditText nameEdit;
	private TextView sexText;
	private TextView ageText;
	private TextView addressText;
	private TextView loveStateText;
	private TextView heightText;
	private TextView bloodText;
	private TextView constellationText;
	private TextView educatedText;
	private TextView ethnicText;
	private TextView religionText;
	private TextView occupationText;
	private TextView incomeText;

	private Dialog sexDialog;
	private Dialog bloodDialog;
	private Dialog loveStateDialog;
	private Dialog educatedDialog;
	private Dialog ethnicDialog;
	private Dialog religionDialog;
	private Dialog occupationDialog;
	private Dialog incomeDialog;
	private Dialog constellationDialog;
	private Dialog heightDialog;
	private Dialog ageDialog;

	/**
	 * Position of the current choice, recomputed on each click from the shown text (height uses
	 * its tag) and passed to the dialog as the preselected item.
	 */
	private int sexIndex;
	private int bloodIndex;
	private int loveStateIndex;
	private int educatedIndex;
	private int ethnicIndex;
	private int religionIndex;
	private int occupationIndex;
	private int incomeIndex;
	private int constellationIndex;
	private int heightIndex;
	/**
	 * Each names array is index-aligned with its codes array, both loaded in initViews: the name
	 * at index i is shown and the code at index i is stored in the tag.
	 */
	private String[] sexNames = null;
	private String[] sexCodes = null;
	private String[] bloodNames = null;
	private String[] bloodCodes = null;
	private String[] loveStateNames = null;
	private String[] loveStateCodes = null;
	private String[] educatedNames = null;
	private String[] educatedCodes = null;
	private String[] ethnicNames = null;
	private String[] ethnicCodes = null;
	private String[] religionNames = null;
	private String[] religionCodes = null;
	private String[] occupationNames = null;
	private String[] occupationCodes = null;
	private String[] incomeNames = null;
	private String[] incomeCodes = null;
	private String[] constellationNames = null;
	private String[] constellationCodes = null;
	private String[] heightNames = null;
	private String[] heightCodes = null;
	/**
	 * Created only in showUserInfo; the age dialog and buildTendto dereference it, so both rely on
	 * a profile having been shown first.
	 */
	private Birthday birthday;

	/**
	 * Width bound passed to loadScaledBytes when the camera image is scaled before cropping.
	 */
	private final int maxPortraitWidth = 480;
	private final int maxPortraitHeight = 480;
	/**
	 * The three request codes travel with intents through resultListener, and onActivityResult
	 * uses them to pick which step of the portrait chain a result belongs to.
	 */
	int cameraRequestCode = 1011;
	int cropRequestCode = 1012;
	private int previewRequestCode = 1013;
	/**
	 * Set by openCamera and read back in the camera branch of onActivityResult to check whether a
	 * capture was written.
	 */
	File cameraFile;
	/**
	 * Portrait URI returned by the preview screen; buildTendto sends its path as the small
	 * portrait. It is cleared by the group 10, state 3 event. The local variables of the same name
	 * in onActivityResult do not touch this field.
	 */
	private Uri imageUri;
	/**
	 * Last nickname that fit the limit; the name watcher restores it when new input is too long.
	 */
	private String lastValidName = "";
	/**
	 * Compared against ImageUtils.getTextLength rather than String.length, in both the watcher and
	 * buildTendto.
	 */
	private final int maxNameLength = 20;
	private int nameCheckCount = 0;

	/**
	 * Dismissed, if showing, by either group 8 event.
	 */
	private LoadingDialog loadingDialog;

	@Override
	protected final void onDataLoaded(int requestCode, com.renrelor.model.ModelItem result) {
	}

	@Override
	protected final void onLoadError(Context context, int requestCode,
	                                 com.renrelor.exception.ApiException e) {
		// Shows the exception's text in a toast; nothing else is updated.
		ToastUtil.makeToast(getActivity(), e.toString()).show();
	}

	/**
	 * Fills every row from userInfo and keeps the raw code in each TextView tag. If the user
	 * touches nothing, buildTendto therefore returns the same codes that were loaded, no matter
	 * how the text was rendered.
	 */
	private void showUserInfo(MFUserInfo userInfo){
		birthday = new Birthday(userInfo.getBirthday());

        ImageObserver mImageObserver = new ImageObserver(getActivity(), 0);
        // 头像
        mImageObserver.loadImage(portraitView, userInfo.getResource());
        // 昵称
        nameEdit.setText(userInfo.getNickname());
        // 显示性别
        String sex = AddressUtils.lookupArrayValue(R.array.str_gender_code,
                R.array.str_gender, userInfo.getSex(), getActivity());
        sexText.setText(sex);
        sexText.setTag(userInfo.getSex());
        // 显示年龄
        String ageIu = getResources().getString(R.string.mf_info_base_age_iu);
        // Renders age plus unit, e.g. age 25 and unit string U become "25U".
        ageText.setText(String.format("%1$s%2$s", String.valueOf(birthday.getAge()), ageIu));
        // 显示地址
        City city = AddressUtils.getCityByCode(userInfo.getCity(), getActivity());
        // For parent "A" and name "B" the text is "A.B"; with only a parent it is "A". With an
        // empty parent the text is left as it was, but the tag is still replaced by the city.
        if (city != null) {
            if (!TextUtils.isEmpty(city.getParent())
                    && !TextUtils.isEmpty(city.getName())) {
                addressText.setText(city.getParent() + "." + city.getName());
            } else if (!TextUtils.isEmpty(city.getParent())
                    && TextUtils.isEmpty(city.getName())) {
                addressText.setText(city.getParent());
            }
            addressText.setTag(city);
        }
        // 显示感情状态
        String loveStatus = AddressUtils.lookupArrayValue(R.array.love_status_code,
                R.array.love_status, userInfo.getLoveStatus(), getActivity());
        loveStateText.setText(loveStatus);
        loveStateText.setTag(userInfo.getLoveStatus());
        // 显示身高
        if (!TextUtils.isEmpty(userInfo.getHeight())) {
            String heightFormat = getResources().getString(R.string.mf_info_base_height_iu);
            String height = userInfo.getHeight();

            // 后台返回的小于140 传的139
            // 后台返回的大于200 传的201
            // 不填 传0
            if ("0".equals(height) || "-999".equals(height)) {
                heightText.setText(R.string.mf_info_base_not_selected);
            } else if ("139".equals(height)) {
                heightText.setText(String.format(getResources().getString(R.string.mf_info_base_height_low), "140"));
            } else if ("201".equals(height)) {
                heightText.setText(String.format(getResources().getString(R.string.mf_info_base_height_height), "200"));
            } else {
                heightText.setText(String.format(heightFormat, height));
            }

            heightText.setTag(userInfo.getHeight());
        }
        // 显示血型
        String blood = AddressUtils.lookupArrayValue(R.array.blood_type_code,
                R.array.blood_type, userInfo.getBloodType(), getActivity());
        bloodText.setText(blood);
        bloodText.setTag(userInfo.getBloodType());
        // 星座
        String constellation = AddressUtils.lookupArrayValue(R.array.constellation_code,
                R.array.constellation, userInfo.getConstellation(), getActivity());
        constellationText.setText(constellation);
        constellationText.setTag(userInfo.getConstellation());
        // 显示学历
        String educated = AddressUtils.lookupArrayValue(
                R.array.education_code, R.array.education, userInfo.getEducation(), getActivity());
        educatedText.setText(educated);
        educatedText.setTag(userInfo.getEducation());
        // 显示民族
        String ethnic = AddressUtils.lookupArrayValue(R.array.nation_code,
                R.array.nation, userInfo.getNation(), getActivity());
        ethnicText.setText(ethnic);
        ethnicText.setTag(userInfo.getNation());
        // 显示宗教
        String religion = AddressUtils.lookupArrayValue(R.array.religious_code,
                R.array.religious, userInfo.getReligious(), getActivity());
        religionText.setText(religion);
        religionText.setTag(userInfo.getReligious());
        // 显示职业
        String position = userInfo.getPosition();
        // Code "0" is shown as not-selected instead of being looked up; income below follows the
        // same rule.
        String occupation = "0".equals(position) ? getResources().getString(R.string.mf_info_base_not_selected)
                : AddressUtils.lookupArrayValue(R.array.position_code, R.array.position, position, getActivity());
        occupationText.setText(occupation);
        occupationText.setTag(userInfo.getPosition());
        // 显示月工资
        String income = userInfo.getIncome();
        String incomeValue = "0".equals(income) ? getResources().getString(R.string.mf_info_base_not_selected)
                : AddressUtils.lookupArrayValue(R.array.income_code, R.array.income, income, getActivity());
        incomeText.setText(incomeValue);
        incomeText.setTag(userInfo.getIncome());
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_info_base;
	}

	@Override
	public final void initViews(View viewContainer) {
		// Loads all name/code arrays first, because the choice dialogs and the height index lookup
		// read them on click.
		final Resources res = getResources();
		sexNames = res.getStringArray(R.array.str_gender);
		sexCodes = res.getStringArray(R.array.str_gender_code);
		bloodNames = res.getStringArray(R.array.blood_type);
		bloodCodes = res.getStringArray(R.array.blood_type_code);
		loveStateNames = res.getStringArray(R.array.love_status);
		loveStateCodes = res.getStringArray(R.array.love_status_code);
		educatedNames = res.getStringArray(R.array.education);
		educatedCodes = res.getStringArray(R.array.education_code);
		ethnicNames = res.getStringArray(R.array.nation);
		ethnicCodes = res.getStringArray(R.array.nation_code);
		religionNames = res.getStringArray(R.array.religious);
		religionCodes = res.getStringArray(R.array.religious_code);
		occupationNames = res.getStringArray(R.array.position);
		occupationCodes = res.getStringArray(R.array.position_code);
		incomeNames = res.getStringArray(R.array.income);
		incomeCodes = res.getStringArray(R.array.income_code);
		constellationNames = res.getStringArray(R.array.constellation);
		constellationCodes = res.getStringArray(R.array.constellation_code);
		heightNames = res.getStringArray(R.array.height);
		heightCodes = res.getStringArray(R.array.height_code);

		portraitLayout = viewContainer
				.findViewById(R.id.mf_info_base_layout1);
		portraitView = (ImageView) viewContainer
				.findViewById(R.id.mf_info_base_avatar_value);
		nameItem = viewContainer.findViewById(R.id.mf_info_base_name);
		nameLayout = viewContainer
				.findViewById(R.id.mf_info_base_name_layout);
		sexItem = viewContainer.findViewById(R.id.mf_info_base_sex);
		sexLayout = viewContainer
				.findViewById(R.id.mf_info_base_sex_layout);
		ageItem = viewContainer.findViewById(R.id.mf_info_base_age);
		ageLayout = viewContainer
				.findViewById(R.id.mf_info_base_age_layout);
		addressItem = viewContainer
				.findViewById(R.id.mf_info_base_address);
		addressLayout = viewContainer
				.findViewById(R.id.mf_info_base_address_layout);
		loveStateItem = viewContainer
				.findViewById(R.id.mf_info_love_state);
		loveStateLayout = viewContainer
				.findViewById(R.id.mf_info_love_state_layout);
		heightItem = viewContainer.findViewById(R.id.mf_info_height);
		heightLayout = viewContainer
				.findViewById(R.id.mf_info_height_layout);
		bloodItem = viewContainer.findViewById(R.id.mf_info_blood);
		bloodLayout = viewContainer
				.findViewById(R.id.mf_info_blood_layout);
		constellationItem = viewContainer
				.findViewById(R.id.mf_info_constellation);
		constellationLayout = viewContainer
				.findViewById(R.id.mf_info_constellation_layout);
		educatedItem = viewContainer.findViewById(R.id.mf_info_educated);
		educatedLayout = viewContainer
				.findViewById(R.id.mf_info_educated_layout);
		ethnicItem = viewContainer.findViewById(R.id.mf_info_ethnic);
		ethnicLayout = viewContainer
				.findViewById(R.id.mf_info_ethnic_layout);
		religionItem = viewContainer.findViewById(R.id.mf_info_religion);
		religionLayout = viewContainer
				.findViewById(R.id.mf_info_religion_layout);
		occupationItem = viewContainer
				.findViewById(R.id.mf_info_occupation);
		occupationLayout = viewContainer
				.findViewById(R.id.mf_info_occupation_layout);
		incomeItem = viewContainer.findViewById(R.id.mf_info_income);
		incomeLayout = viewContainer
				.findViewById(R.id.mf_info_income_layout);

		nameEdit = (EditText) viewContainer
				.findViewById(R.id.mf_info_base_name_value);
		sexText = (TextView) viewContainer
				.findViewById(R.id.mf_info_base_sex_value);
		ageText = (TextView) viewContainer
				.findViewById(R.id.mf_info_base_age_value);
		addressText = (TextView) viewContainer
				.findViewById(R.id.mf_info_base_address_value);
		loveStateText = (TextView) viewContainer
				.findViewById(R.id.mf_info_love_state_value);
		heightText = (TextView) viewContainer
				.findViewById(R.id.mf_info_height_value);
		bloodText = (TextView) viewContainer
				.findViewById(R.id.mf_info_blood_value);
		constellationText = (TextView) viewContainer
				.findViewById(R.id.mf_info_constellation_value);
		educatedText = (TextView) viewContainer
				.findViewById(R.id.mf_info_educated_value);
		ethnicText = (TextView) viewContainer
				.findViewById(R.id.mf_info_ethnic_value);
		religionText = (TextView) viewContainer
				.findViewById(R.id.mf_info_religion_value);
		occupationText = (TextView) viewContainer
				.findViewById(R.id.mf_info_occupation_value);
		incomeText = (TextView) viewContainer
				.findViewById(R.id.mf_info_income_value);

		portraitLayout.setOnClickListener(this);
		nameItem.setOnClickListener(this);
		// Enforces the nickname limit as the user types. Calling setText inside onTextChanged
		// fires this watcher again with the new text. In the restore case that text is 19 or 20
		// long, so the second pass takes the else branch and simply re-records it.
		nameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {
				String content = nameEdit.getText().toString();

				if (!TextUtils.isEmpty(content)) {
					// Trace: if lastValidName measures 20 and a pasted character pushes the
					// content to 21, the old value is restored with the cursor at its end. If
					// lastValidName is shorter than 19, the content is cut with cutToMaxLength
					// instead.
					if (ImageUtils.getTextLength(content.trim()) > maxNameLength) {
						// 如果上一个有效的值的字节长度为20或者19，恢复上一个有效的值
						if (ImageUtils.getTextLength(lastValidName) == 20 || ImageUtils.getTextLength(lastValidName) == 19) {
							nameEdit.setText(lastValidName);
							nameEdit.setSelection(lastValidName.length());
						} else {
							// 否则直接裁减输入的内容
							nameEdit.setText(ImageUtils.cutToMaxLength(content));
						}
						ToastUtil.showToastRes(getActivity(),R.string.username_too_length);
					} else {
						// 如果输入的参数小于20个字节，记录当前值
						if (ImageUtils.getTextLength(content.trim()) < maxNameLength) {
							lastValidName = content;
						} else {
							// 如果输入的参数刚等于20个字节，保存有效值并把光标移到末尾
							lastValidName = content;
							nameEdit.setSelection(lastValidName.length());
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		nameLayout.setOnClickListener(this);
		sexItem.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		ageItem.setOnClickListener(this);
		ageLayout.setOnClickListener(this);
		addressItem.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		loveStateItem.setOnClickListener(this);
		loveStateLayout.setOnClickListener(this);
		heightItem.setOnClickListener(this);
		heightLayout.setOnClickListener(this);
		bloodItem.setOnClickListener(this);
		bloodLayout.setOnClickListener(this);
		constellationItem.setOnClickListener(this);
		constellationLayout.setOnClickListener(this);
		educatedItem.setOnClickListener(this);
		educatedLayout.setOnClickListener(this);
		ethnicItem.setOnClickListener(this);
		ethnicLayout.setOnClickListener(this);
		religionItem.setOnClickListener(this);
		religionLayout.setOnClickListener(this);
		occupationItem.setOnClickListener(this);
		occupationLayout.setOnClickListener(this);
		incomeItem.setOnClickListener(this);
		incomeLayout.setOnClickListener(this);

		// Registers for profile events; onDestroyView removes this registration, and some onEvent
		// branches remove it earlier.
		WinContext.getInstance().getLogicRegistry().getProfileManager()
                .addListener(this);
	}

	/**
	 * Collects the edited profile from the row tags. It returns null after showing a toast when
	 * the trimmed nickname is empty or too long, so callers must treat null as "not valid, do not
	 * save".
	 */
	@Override
	public final Object buildTendto() {
        MFUserInfo userInfo = new MFUserInfo();

        // Only set once the preview step has returned a URI; otherwise no portrait path is sent.
        if (imageUri != null) {
			userInfo.setSmallPortrait(imageUri.getPath());
		}
		// 昵称
		String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToastRes(getActivity(),R.string.username_not_null);
            return null;
        }

        // Uses the same length measure as the watcher, applied to the trimmed name.
        if (ImageUtils.getTextLength(name) > maxNameLength)// 20
        {
            ToastUtil.showToastRes(getActivity(),R.string.username_too_length);
			return null;
		}
		userInfo.setNickname(name);
		// 性别
		userInfo.setSex((String) sexText.getTag());
		// 地址
		City city = (City) addressText.getTag();
		// Province and city are set only when a City tag exists, i.e. after showUserInfo, a city
		// event or a selection set one.
		if (city != null) {
			userInfo.setProvince(String.valueOf(city.getProvinceId()));
			userInfo.setCity(String.valueOf(city.getId()));
		}
		// 感情状态
		userInfo.setLoveStatus((String) loveStateText.getTag());
		// 身高
		userInfo.setHeight((String) heightText.getTag());
		// 血型
		userInfo.setBloodType((String) bloodText.getTag());
		// 星座
		userInfo.setConstellation((String) constellationText.getTag());
		// 学历
		userInfo.setEducation((String) educatedText.getTag());
		// 民族
		userInfo.setNation((String) ethnicText.getTag());
		// 宗教
		userInfo.setReligious((String) religionText.getTag());
		// 工作
		userInfo.setPosition((String) occupationText.getTag());
		// 月收入
		userInfo.setIncome((String) incomeText.getTag());
		// 年龄
		userInfo.setAge(String.valueOf(birthday.getAge()));
		// 生日
		userInfo.setBirthday(birthday.getBirthday());
		return userInfo;
	}

	@Override
	public final void onClick(View v) {
		// Each field has an item view and a layout view, and both IDs fall into the same case so
		// either tap behaves the same.
		switch (v.getId()) {
			case R.id.mf_info_base_layout1: {
				PicSelectDialog mPicSelectDialog = new PicSelectDialog(getActivity());
				mPicSelectDialog.setTitle(R.string.dialog_change_user_portaint);
				mPicSelectDialog.setCarmerText(R.string.pubish_carmer);
				mPicSelectDialog.setPicText(R.string.pubish_pic);
				mPicSelectDialog.setCanceledOnTouchOutside(true);

				mPicSelectDialog
						.setListener(new PicSelectDialog.PicSourceListener() {
							@Override
							public void onPicSelected() {
								openGallery();
							}

							@Override
							public void onCarmerSelected() {
								openCamera();
							}
						});
				mPicSelectDialog.show();
				break;
			}

			// Taps on the name row do nothing here; editing happens directly in nameEdit.
			case R.id.mf_info_base_name:
			case R.id.mf_info_base_name_layout:
				break;

			case R.id.mf_info_base_sex:
			case R.id.mf_info_base_sex_layout:
				// Each choice dialog is built lazily. After a pick, the listener sets text and
				// code tag, cancels the dialog and nulls it, so the next click rebuilds it with
				// the new preselection. After Cancel the same instance is reused as first built.
				sexIndex = ImageUtils.indexOf(sexNames, sexText.getText().toString());
				if (null == sexDialog) {
					sexDialog = new CustomAlertDialog.AlertBuilder(getActivity()).setSingleChoiceItems(sexNames,
							sexIndex, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Stores which plus one; the next click recomputes sexIndex
									// with indexOf before it is used, so this value is only kept
									// until then.
									sexIndex = which + 1;
									sexText.setText(sexNames[which]);
									sexText.setTag(sexCodes[which]);
									sexDialog.cancel();
									sexDialog = null;
								}
							}).setNegativeButton(android.R.string.cancel,
							null).create();
				}
				sexDialog.show();
				break;

			case R.id.mf_info_base_age:
			case R.id.mf_info_base_age_layout:
				// Defaults for the picker: a year of 0 becomes the current year minus 18, and a
				// month or day of 0 or less becomes 1. The dialog is not nulled after use, so
				// these defaults are computed once per fragment view.
				if (null == ageDialog) {
					final int year = Calendar.getInstance().get(Calendar.YEAR);
					int y = birthday.getBirthdayYear();
					int m = birthday.getBirthdayMonth();
					int d = birthday.getBirthdayDay();
					if (y == 0)
					{    // 未设置过年份
						y = year - 18;
					}
					if (m <= 0)
					{
						m = 1;
					}
					if (d <= 0)
					{
						d = 1;
					}
					// The picker takes a zero-based month, hence m - 1 here and m + 1 when
					// storing. Example: a birthday of 1990-05-10 opens the picker at (1990, 4,
					// 10), and confirming stores 1990, 5, 10.
					DatePickerView dpv = new DatePickerView(getActivity(),
							new DatePickerView.DateSetListener() {
								@Override
								public void onDateSet(int y, int m, int d) {
									// A year after the current one is clamped. Example: picking
									// 2100 in 2024 stores 2024, so the age shown becomes 0 or
									// close to it.
									if (year < y) {
										y = year;
									}
									birthday.setBirthday(y, m + 1, d);
									String ageIu = getResources().getString(R.string.mf_info_base_age_iu);
									ageText.setText(String.format("%1$s%2$s", String.valueOf(birthday.getAge()), ageIu));
								}
							}, y, m - 1, d);

					ageDialog = new CustomAlertDialog.AlertBuilder(getActivity()).setCustomView(dpv)
							.setNegativeButton(android.R.string.ok, dpv).create();
				}
				ageDialog.show();
				break;

			case R.id.mf_info_base_address:
			case R.id.mf_info_base_address_layout:
				Bundle bundle = new Bundle();
				bundle.putBoolean("choose_type", true);

				// The city picker is launched by the host through resultListener with code 111.
				// Nothing is launched when resultListener is null.
				Intent cityIntent = new Intent(getActivity(), SelectProvinceForChangeSchoolActivity.class);
				cityIntent.putExtra("isCity", true);
				// 标识来自信息编辑页面
				cityIntent.putExtra("from_base_info", 1);
				if (resultListener != null) {
					resultListener.onResult(cityIntent, 111);
				}
				break;

			case R.id.mf_info_love_state:
			case R.id.mf_info_love_state_layout:
				loveStateIndex = ImageUtils.indexOf(loveStateNames,
						loveStateText.getText().toString());
				if (null == loveStateDialog) {
					loveStateDialog = new CustomAlertDialog.AlertBuilder(getActivity()).setSingleChoiceItems(loveStateNames,
							loveStateIndex, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									loveStateIndex = which + 1;
									loveStateText.setText(loveStateNames[which]);
									loveStateText
											.setTag(loveStateCodes[which]);
									loveStateDialog.cancel();
									loveStateDialog = null;
								}
							}).setNegativeButton(android.R.string.cancel,
							null).create();
				}
				loveStateDialog.show();
				break;

			case R.id.mf_info_height:
			case R.id.mf_info_height_layout:

				// Looks up the index by tag code rather than shown text, because the shown height
				// text is formatted with a unit or bound string and would not match the names
				// array.
				heightIndex = ImageUtils.indexOf(heightCodes,
						(String) heightText.getTag());
				Log.d("mHeightSelectIndex", "begin->" + heightIndex + "  |--" + (String) heightText.getTag());

				if (null == heightDialog) {
					heightDialog = new CustomAlertDialog.AlertBuilder(getActivity()).setSingleChoiceItems(heightNames,
							heightIndex, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									heightIndex = which + 1;
									String code = heightCodes[which];
									String name = heightNames[which];
									Log.d("mHeightSelectIndex", "begin-+1>" + heightIndex + "  |-->" + name);
									// Codes 139, 201 and -999 show their name verbatim. Other
									// codes wrap the name in the unit format, e.g. name "170"
									// becomes the unit string filled with "170".
									if ("139".equals(code)
											|| "201".equals(code) || "-999".equals(code)) {
										heightText.setText(name);
									} else {
										String heightIu = getResources().getString(R.string.mf_info_base_height_iu);
										heightText.setText(String.format(heightIu, name));
									}

									heightText.setTag(code);
									heightDialog.cancel();
									heightDialog = null;
								}
							}).setNegativeButton(android.R.string.cancel,
							null).create();
				}
				((CustomAlertDialog) heightDialog).adjustListHeight();
				heightDialog.show();
				break;

			case R.id.mf_info_blood:
			case R.id.mf_info_blood_layout:
				bloodIndex = ImageUtils.indexOf(bloodNames, bloodText.getText()
						.toString());
				if (null == bloodDialog) {
					bloodDialog = new CustomAlertDialog.AlertBuilder(getActivity()).setSingleChoiceItems(
							bloodNames, bloodIndex,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									bloodIndex = which + 1;
									bloodText.setText(bloodNames[which]);
									bloodText.setTag(bloodCodes[which]);
									bloodDialog.cancel();
									bloodDialog = null;
								}
							}).setNegativeButton(android.R.string.cancel,
							null).create();
				}
				bloodDialog.show();
				break;

			case R.id.mf_info_constellation:
			case R.id.mf_info_constellation_layout:
				constellationIndex = ImageUtils.indexOf(constellationNames,
						constellationText.getText().toString());
				if (null == constellationDialog) {
					constellationDialog = new CustomAlertDialog.AlertBuilder(getActivity()).setSingleChoiceItems(
							constellationNames, constellationIndex,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									constellationIndex = which + 1;
									constellationText
											.setText(constellationNames[which]);
									constellationText
											.setTag(constellationCodes[which]);
									constellationDialog.cancel();
									constellationDialog = null;
								}
							}).setNegativeButton(android.R.string.cancel,
							null).create();
				}
				((CustomAlertDialog) constellationDialog)
						.adjustListHeight();
				constellationDialog.show();
				break;

			case R.id.mf_info_educated:
			case R.id.mf_info_educated_layout:
				educatedIndex = ImageUtils.indexOf(educatedNames, educatedText.getText()
						.toString());
				if (null == educatedDialog) {
					educatedDialog = new CustomAlertDialog.AlertBuilder(getActivity()).setSingleChoiceItems(
							educatedNames, educatedIndex, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									educatedIndex = which + 1;
									educatedText.setText(educatedNames[which]);
									educatedText.setTag(educatedCodes[which]);
									educatedDialog.cancel();
									educatedDialog = null;
								}
							}).setNegativeButton(android.R.string.cancel,
							null).create();
				}
				educatedDialog.show();
				break;

			case R.id.mf_info_ethnic:
			case R.id.mf_info_ethnic_layout:
				ethnicIndex = ImageUtils.indexOf(ethnicNames, ethnicText.getText()
						.toString());
				if (null == ethnicDialog) {
					ethnicDialog = new CustomAlertDialog.AlertBuilder(getActivity()).setSingleChoiceItems(ethnicNames,
							ethnicIndex, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									ethnicIndex = which + 1;
									ethnicText.setText(ethnicNames[which]);
									ethnicText.setTag(ethnicCodes[which]);
									ethnicDialog.cancel();
									ethnicDialog = null;
								}
							}).setNegativeButton(android.R.string.cancel,
							null).create();
				}
				ethnicDialog.show();
				break;

			case R.id.mf_info_religion:
			case R.id.mf_info_religion_layout:
				religionIndex = ImageUtils.indexOf(religionNames, religionText
						.getText().toString());
				if (null == religionDialog) {
					religionDialog = new CustomAlertDialog.AlertBuilder(getActivity()).setSingleChoiceItems(
							religionNames, religionIndex, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									religionIndex = which + 1;
									religionText.setText(religionNames[which]);
									religionText.setTag(religionCodes[which]);
									religionDialog.cancel();
									religionDialog = null;
								}
							}).setNegativeButton(android.R.string.cancel,
							null).create();
				}
				religionDialog.show();
				break;

			case R.id.mf_info_occupation:
			case R.id.mf_info_occupation_layout:
				occupationIndex = ImageUtils.indexOf(occupationNames, occupationText
						.getText().toString());
				if (null == occupationDialog) {
					occupationDialog = new CustomAlertDialog.AlertBuilder(getActivity()).setSingleChoiceItems(
							occupationNames, occupationIndex,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									occupationIndex = which + 1;
									occupationText.setText(occupationNames[which]);
									occupationText.setTag(occupationCodes[which]);
									occupationDialog.cancel();
									occupationDialog = null;
								}
							}).setNegativeButton(android.R.string.cancel,
							null).create();
				}
				occupationDialog.show();
				break;

			case R.id.mf_info_income:
			case R.id.mf_info_income_layout:

				incomeIndex = ImageUtils.indexOf(incomeNames, incomeText.getText()
						.toString());
				if (null == incomeDialog) {
					incomeDialog = new CustomAlertDialog.AlertBuilder(getActivity()).setSingleChoiceItems(incomeNames,
							incomeIndex, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									incomeIndex = which + 1;
									incomeText.setText(incomeNames[which]);
									incomeText.setTag(incomeCodes[which]);
									incomeDialog.cancel();
									incomeDialog = null;
								}
							}).setNegativeButton(android.R.string.cancel,
							null).create();
				}
				incomeDialog.show();
				break;
			default:
				break;
		}
	}

	@Override
	public final void onVisibilityChanged(boolean visible) {

	}

	/**
	 * 处理地区、用户信息及上传结果的事件
	 */
	@Override
	public final void onEvent(com.renrelor.event.EventSource source, byte group, byte state,
	                    final Object data) {
		// Dispatches on group and state. Every branch that touches views posts a Runnable to
		// addressLayout, so the view updates run on the UI thread whatever thread delivered the
		// event.
		if (group == 0 && state == 2) {
			// Updates the address row with the same formatting rules as showUserInfo and stores
			// the City as the tag that buildTendto reads.
			final City city = (City) data;
			addressLayout.post(new Runnable() {
				@Override
				public void run() {
					if (city != null) {
						if (!TextUtils.isEmpty(city.getParent())
								&& !TextUtils.isEmpty(city.getName())) {
							addressText.setText(city.getParent() + "."
									+ city.getName());
						} else if (!TextUtils.isEmpty(city.getParent())
								&& TextUtils.isEmpty(city.getName())) {
							addressText.setText(city.getParent());
						}
						addressText.setTag(city);
					}
				}
			});
		} else if (group == 4 && state == 2) {
			addressLayout.post(new Runnable() {
				@Override
				public void run() {
					// The instanceof check also rules out null, so a payload that is not an
					// MFUserInfo is ignored.
					if (data != null && data instanceof MFUserInfo) {
						showUserInfo((MFUserInfo) data);
					}
				}
			});
			// Both group-4 outcomes unregister this listener with group 4 after posting their
			// display work.
			WinContext.getInstance().getLogicRegistry().getProfileManager()
					.removeListener((byte) 4, this);
		} else if (group == 4 && state == 3) {
			addressLayout.post(new Runnable() {
				@Override
				public void run() {
					if (data instanceof com.renrelor.exception.ApiException) {
						ToastUtil.makeToast(getActivity(), ((com.renrelor.exception.ApiException) data)
								.toString()).show();
					}
					// After an error the profile manager's current user info, if any, is shown
					// instead, so the form is still filled.
					MFUserInfo userInfo = WinContext.getInstance()
							.getLogicRegistry().getProfileManager().getUserInfo();
					if (userInfo != null) {
                        showUserInfo(userInfo);
					}
				}
			});
			WinContext.getInstance().getLogicRegistry().getProfileManager()
					.removeListener((byte) 4, this);

		} else if (group == 8 && state == 2) {
			// On this outcome the listener is removed entirely, not by group, before the loading
			// dialog is closed.
			WinContext.getInstance().getLogicRegistry().getProfileManager()
					.removeListener(this);
			addressLayout.post(new Runnable() {
				@Override
				public void run() {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				}
			});
		} else if (group == 8 && state == 3) {
			addressLayout.post(new Runnable() {
				@Override
				public void run() {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}

					if (data instanceof com.renrelor.exception.ApiException) {
						ToastUtil.makeToast(getActivity(), ((com.renrelor.exception.ApiException) data).toString()).show();
					}
				}
			});

		} else if (group == 10 && state == 3) {
			// Drops the chosen portrait so the next buildTendto sends no small-portrait path.
			imageUri = null;
		}
	}

	/**
	 * Unregisters from the profile manager before the view is torn down, so events stop reaching
	 * views that no longer exist.
	 */
	@Override
	public final void onDestroyView() {
		// 注销监听
		WinContext.getInstance().getLogicRegistry().getProfileManager()
				.removeListener(this);

		super.onDestroyView();
	}

	/**
	 * 相册
	 */
	private void openGallery() {
		// Rough memory guard in whole megabytes, with each side truncated separately. Example: max
		// 256 MB and 255 MB of native heap give 1, which is below 2, so a toast is shown and
		// nothing opens.
		long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
        long maxMemory = Runtime.getRuntime().maxMemory();
        long needMemory = 2;
        long availableMemory = maxMemory / 1024 / 1024 - nativeHeapAllocatedSize / 1024 / 1024;
        if (availableMemory < needMemory) {
            ToastUtil.showToastRes(getActivity(),R.string.image_outofmemeroy);
			return;
		}
		// Asks for a 1:1 crop at 200x200 with the result returned as data. It is sent with
		// cropRequestCode, so the picked image is handled directly by the crop branch, which reads
		// the "data" extra.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true); // no face detection
		if (resultListener != null) {
			resultListener.onResult(intent, cropRequestCode);
		}
	}

	/**
	 * 拍照
	 */
	private void openCamera() {
		long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
        long maxMemory = Runtime.getRuntime().maxMemory();
        long needMemory = 2;
        long availableMemory = maxMemory / 1024 / 1024 - nativeHeapAllocatedSize / 1024 / 1024;
        if (availableMemory < needMemory) {
            ToastUtil.showToastRes(getActivity(),R.string.image_outofmemeroy);
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// openFileOutput creates or truncates camera.jpg to zero bytes. As a result, the non-empty
		// check in the camera branch only passes if the camera wrote a new image.
		cameraFile = new File(getActivity().getFilesDir(), "camera.jpg");
		try {
			FileOutputStream fos = getActivity().openFileOutput("camera.jpg",
					Context.MODE_PRIVATE);
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		FileUtil.putCameraOutput(getActivity(), intent, cameraFile);
		if (resultListener != null) {
			resultListener.onResult(intent, cameraRequestCode);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
	                                   Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Camera result: requires a non-empty capture file and RESULT_OK. It scales the image to
		// maxPortraitWidth, writes it to the cache file mfPortraitPhotoTemp.jpg and sends the
		// system crop intent for it with cropRequestCode. A failed scale, an empty write or an
		// IOException shows the out-of-memory toast and stops.
		if (cameraRequestCode == requestCode) {
			if (cameraFile != null && cameraFile.length() > 0) {
				if (resultCode == Activity.RESULT_OK) {
					Uri imageUri = Uri.fromFile(cameraFile);
					byte[] datas = com.renrelor.util.MiscUtils.loadScaledBytes(getActivity(), imageUri,
							maxPortraitWidth);
					if (datas == null) {
                        ToastUtil.showToastRes(getActivity(),R.string.image_outofmemeroy);
                        return;
					} else {
						File file = WinContext.getInstance()
								.getImageLoader().getCacheFile("mfPortraitPhotoTemp.jpg");
						try {
							com.renrelor.util.MiscUtils.writeBytes(file, datas);
							if (file.exists() && file.length() > 0) {
								imageUri = Uri.fromFile(file);
							} else {
                                ToastUtil.showToastRes(getActivity(),R.string.image_outofmemeroy);
                                return;
							}
							Intent intent = new Intent("com.android.camera.action.CROP");
							intent.setDataAndType(imageUri, "image/*");
							intent.putExtra("crop", "true");
							intent.putExtra("aspectX", 1);
							intent.putExtra("aspectY", 1);
							intent.putExtra("outputX", 200);
							intent.putExtra("outputY", 200);
							intent.putExtra("return-data", true);
							intent.putExtra("noFaceDetection", true); // no face detection
							if (resultListener != null) {
								resultListener.onResult(intent, cropRequestCode);
							}

						} catch (IOException e) {
							e.printStackTrace();
                            ToastUtil.showToastRes(getActivity(),R.string.image_outofmemeroy);
                            return;
						}
					}
				}
			}

		} else if (cropRequestCode == requestCode) {
			// Crop result: the cropped bitmap comes from the "data" extra. It is written as JPEG
			// at quality 80 into the same cache file, then ShowImageActivity is sent the file URI
			// and this class name with previewRequestCode.
			Bitmap bitmap = null;
			if (data != null && resultCode == Activity.RESULT_OK) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					bitmap = (Bitmap) extras.get("data");
					if (bitmap == null) {
						return;
					}
					File file = WinContext.getInstance().getImageLoader().getCacheFile("mfPortraitPhotoTemp.jpg");
					// Creates the cache file empty if it does not exist before the real write
					// below.
					if (file != null && !file.exists()) {
						try {
							FileOutputStream fos = new FileOutputStream(file);
							fos.close();
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
						} catch (IOException e2) {
							e2.printStackTrace();
						}
					}
					Uri imageUri = Uri.fromFile(file);
					try {
						FileOutputStream fos = new FileOutputStream(file);
						if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
							fos.flush();
							fos.close();
						}
						Intent intent = new Intent(getActivity(), ShowImageActivity.class);
						intent.setData(imageUri);
						intent.putExtra("from_page", MFBaseInfoFragment.this.getClass().getName());
						if (resultListener != null) {
							resultListener.onResult(intent,
									previewRequestCode);
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
                        ToastUtil.showToastRes(getActivity(),R.string.image_outofmemeroy);
                        return;
					} finally {
						// Recycling runs in finally, after compress has already written the bitmap
						// to the file, so the preview reads from disk rather than from this
						// bitmap.
						if (!bitmap.isRecycled()){
							bitmap.recycle();
                        }
					}
				}
			}

		} else if (previewRequestCode == requestCode) {
			// Preview result: Cancel ends the chain with no change. On RESULT_OK with a URI, the
			// field imageUri is set for buildTendto, and the cache file named by the URI's last
			// path segment is decoded and shown in portraitView.
			if (resultCode == Activity.RESULT_CANCELED) {
				return;
			}
			Bitmap bitmap = null;
			if (resultCode == Activity.RESULT_OK) {
				if (data.getData() != null) {
					imageUri = data.getData();
					File file = WinContext.getInstance().getImageLoader().getCacheFile(imageUri.getLastPathSegment());
					FileInputStream inputStream = null;
					try {
						inputStream = new FileInputStream(file);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					bitmap = BitmapFactory.decodeStream(inputStream);
					if (bitmap == null) {
                        // A null decode shows the out-of-memory toast, but imageUri has already
                        // been set above.
                        ToastUtil.showToastRes(getActivity(),R.string.image_outofmemeroy);
                        return;
					} else {
						portraitView.setImageBitmap(bitmap);
					}
				}
			}
		}
	}
}
