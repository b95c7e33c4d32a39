/*
 * Edits a friend-finding preference made of sex, age range, city and finding way, shows it in four
 * value rows and turns it back into an MFTendto. initViews fills the rows from the profile
 * manager's cached user and registers for its events. Each row opens a single-choice dialog, a
 * range dialog or a city-picking activity. Chosen values are kept as text for display and as view
 * tags or the ageLow/ageHigh fields, which buildTendto reads. Profile events are posted onto the
 * address row so showUserInfo and other view updates run on the UI thread, and the listener is
 * removed in onDestroyView.
 */
package cn.com.prinofen.win.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.SelectProvinceForChangeSchoolActivity;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.CustomAlertDialog;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.RangeSelectDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.City;
import cn.com.prinofen.win.models.MFUserInfo;
import cn.com.prinofen.win.models.fastJson.MFTendto;
import cn.com.prinofen.win.utils.AddressUtils;
import com.renrelor.event.EventSource;
import com.renrelor.event.EventListener;

public final class MFFindingInfoFragment extends BaseInfoFragment implements EventListener {
    private View sexLayout;
    private View ageLayout;
    private View addressLayout;
    private View mfwayLayout;
    private View sexView;
    private View ageView;
    private View addressView;
    private View mfwayView;
    private TextView sexValue;
    private TextView ageValue;
    private TextView addressValue;
    private TextView mfwayValue;
    private Dialog sexDialog;
    private Dialog ageDialog;
    private Dialog mfwayDialog;
    /**
     * Display labels and their codes for the sex choice are indexed together: a pick at position
     * which reads both arrays at that position.
     */
    private String[] sexNames=null;
    private String[] sexCodes=null;
    private String[] mfwayNames;
    private String[] mfwayCodes;
    /**
     * These are 1-based positions of the current sex and finding-way choices. 0 means nothing is
     * chosen yet, and the dialogs receive the index minus 1 as their checked item.
     */
    private int sexIndex;
    private int mfwayIndex;
    private LoadingDialog loadingDialog;
    /**
     * Age bounds are held as integer strings; "0" and "100" are shown as the unlimited label. They
     * must parse as integers because the age dialog reads them with Integer.valueOf.
     */
    private String ageLow = "0";
    private String ageHigh = "100";
    @Override
    public int getLayoutId() {
        return R.layout.fragment_info_finding;
    }

    @Override
    public void initViews(View v) {
        Resources res = getResources();
        sexNames = AddressUtils.appendArrayItem(R.array.str_gender,res.getString(R.string.mf_info_base_unlimited),res);
        sexCodes = AddressUtils.appendArrayItem(R.array.str_gender_code, "3", res);
        mfwayNames = getResources().getStringArray(R.array.tendto);
        mfwayCodes = getResources().getStringArray(R.array.tendto_code);

        sexView = v.findViewById(R.id.mf_info_finding_sex);
        sexLayout = v.findViewById(R.id.mf_info_finding_sex_layout);
        ageView = v.findViewById(R.id.mf_info_finding_age);
        ageLayout = v.findViewById(R.id.mf_info_finding_age_layout);
        addressView = v.findViewById(R.id.mf_info_finding_address);
        addressLayout = v.findViewById(R.id.mf_info_finding_address_layout);
        mfwayView = v.findViewById(R.id.mf_info_finding_mfway);
        mfwayLayout = v.findViewById(R.id.mf_info_finding_mfway_layout);
        sexValue = (TextView) v.findViewById(R.id.mf_info_finding_sex_value);
        ageValue = (TextView) v.findViewById(R.id.mf_info_finding_age_value);
        addressValue = (TextView) v.findViewById(R.id.mf_info_finding_address_value);
        mfwayValue = (TextView) v.findViewById(R.id.mf_info_finding_mfway_value);
        sexView.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        ageView.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        addressView.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        mfwayView.setOnClickListener(this);
        mfwayLayout.setOnClickListener(this);
        
        // The rows are filled from the cached profile only if one is loaded; later updates arrive
        // through onEvent once the listener is added.
        MFUserInfo user = WinContext.getInstance().getLogicRegistry().getProfileManager().getUserInfo();
		if (user != null) {
			showUserInfo(user);
		}
		WinContext.getInstance().getLogicRegistry().getProfileManager().addListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mf_info_finding_sex:
        case R.id.mf_info_finding_sex_layout:
            // The dialog is built lazily and set back to null after a pick, so the next opening is
            // rebuilt with the new checked position. Cancelling keeps the built dialog.
            if (sexDialog == null) {
                sexDialog = new CustomAlertDialog.AlertBuilder(getActivity())
                    .setSingleChoiceItems(sexNames, sexIndex - 1, new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is stored as 1-based and the code is kept in the tag
                            // that buildTendto sends. For example, which 1 gives sexIndex 2 and
                            // tags sexCodes[1].
                            sexIndex = which + 1;
                            sexValue.setText(sexNames[which]);
                            sexValue.setTag(sexCodes[which]);
                            sexDialog.cancel();
                            sexDialog = null;
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            }
            
            sexDialog.show();
            break;
        case R.id.mf_info_finding_age:
        case R.id.mf_info_finding_age_layout:
            // The dialog is built once and reused, so setRange receives ageLow and ageHigh as they
            // are at the first opening.
            if (ageDialog == null) {
                ageDialog = new RangeSelectDialog(getActivity(), new RangeSelectDialog.RangeSelectListener() {
                    
                    @Override
                    public void onRangeSelected(int min, int max) {
                        ageDialog.dismiss();
                        String minValue;
                        String maxValue;
                        // A negative bound from the dialog means no limit: min becomes 0 and max
                        // becomes 100 in the stored fields, while the label shows the unlimited
                        // text. For min -1 and max 30 the fields become "0" and "30", and the row
                        // reads the unlimited label, a dash and 30.
                        if (min < 0) {
                            min = 0;
                            minValue = getResources().getString(R.string.mf_info_base_unlimited);
                        } else {
                            minValue = String.valueOf(min);
                        }
                        if (max < 0) {
                            max = 100;
                            maxValue = getResources().getString(R.string.mf_info_base_unlimited);
                        } else {
                            maxValue = String.valueOf(max);
                        }
                        ageLow = String.valueOf(min);
                        ageHigh = String.valueOf(max);
                        ageValue.setText(minValue + "-" + maxValue);
                    }
                }).setRange(Integer.valueOf(ageLow), Integer.valueOf(ageHigh));
            }
            ageDialog.show();
            break;
        case R.id.mf_info_finding_address:
        case R.id.mf_info_finding_address_layout:
            {
                Bundle b = new Bundle();
                b.putBoolean("choose_type", true);
                // The activity is only started, with no result awaited; the address row changes
                // only through showUserInfo and onEvent.
                Intent intent = new Intent(getActivity(),SelectProvinceForChangeSchoolActivity.class);
                intent.putExtra("isCity", true);
                intent.putExtra("from_base_info", 0);
                getActivity().startActivity(intent);
            }
            break;
        case R.id.mf_info_finding_mfway:
        case R.id.mf_info_finding_mfway_layout:
            if (mfwayDialog == null) {
                // This uses the same lazy build-and-reset pattern as the sex dialog, with
                // mfwayIndex as the 1-based checked position.
                mfwayDialog = new CustomAlertDialog.AlertBuilder(getActivity())
                    .setSingleChoiceItems(mfwayNames, mfwayIndex - 1, new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mfwayIndex = which + 1;
                            mfwayValue.setText(mfwayNames[which]);
                            mfwayValue.setTag(mfwayCodes[which]);
                            mfwayDialog.cancel();
                            mfwayDialog = null;
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            }
            
            mfwayDialog.show();
            break;
        }
    }

    protected void onDataLoaded(int requestId, com.renrelor.model.ModelItem result) {
    }

    @Override
    protected void onLoadError(Context context, int requestId,
            com.renrelor.exception.ApiException error) {
        
    }
    
    /**
     * 构造交友意向
     */
    @Override
    public Object buildTendto() {
        // Values are collected from the row tags and age fields. Sex and way are whatever codes
        // were last tagged, null if none was ever set, and province and city are filled only when
        // a City is tagged.
        MFTendto tendto = new MFTendto();
        tendto.setFlowage(ageLow);
        tendto.setFhighage(ageHigh);
        tendto.setFsex((String) sexValue.getTag());
        City city = (City) addressValue.getTag();
        if (city != null) {
            tendto.setFprovince(String.valueOf(city.getProvinceId()));
            tendto.setFcity(String.valueOf(city.getId()));
        } 
        tendto.setFtendto((String) mfwayValue.getTag());
        return tendto;
    }

    /**
     * 可见性变化
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
    }
	private void showUserInfo(MFUserInfo userInfo) {
		MFTendto tendto = userInfo.getMfTendto();
		// Nothing on screen changes when the profile has no tendto.
		if (tendto != null) {
			Log.d("setDataForView", "setDataForView--------!=null");
			// A non-numeric or non-positive sex code falls back to 3. The code is then used as a
			// 1-based position, so 3 reads sexNames[2] and sexCodes[2].
			int sexCode = 3;
			try{
				  sexCode = Integer.parseInt(tendto.getFsex());
				  if(sexCode <= 0)
					  sexCode = 3;
			}catch(NumberFormatException e){
				
			}
			sexIndex = sexCode;
			sexValue.setText(sexNames[sexCode - 1]);
			sexValue.setTag(sexCodes[sexCode - 1]);
			// The server values replace the defaults "0" and "100", which stay when it gives none.
			ageLow = tendto.getFlowage() == null ? ageLow : tendto.getFlowage();
			ageHigh = tendto.getFhighage() == null ? ageHigh : tendto.getFhighage();
			String ageLowText = ageLow;
		    String ageHighText = ageHigh;
			// Only the exact strings "0" and "100" show as unlimited; for example, "18" and "100"
			// read as 18, a dash and the unlimited label.
			if("0".equals(ageLow)) {
				ageLowText = getResources().getString(R.string.mf_info_base_unlimited);	
			}
			if("100".equals(ageHigh)) {
				ageHighText = getResources().getString(R.string.mf_info_base_unlimited);	
			}
			ageValue.setText(ageLowText+ "-" + ageHighText);
			City city = null;
			// "-1" skips the city lookup, so the row shows the unlimited label.
			if (!"-1".equals(tendto.getFcity())) {
				city = AddressUtils.getCityByCode(tendto.getFcity(), getActivity());
			}
			if (city != null) {
				// The text is "parent.name", or just the parent when the name is empty. With an
				// empty parent the text is left as it was, but the city still becomes the tag.
				if (!TextUtils.isEmpty(city.getParent()) && !TextUtils.isEmpty(city.getName())) {
					addressValue.setText(city.getParent() + "." + city.getName());
				} else if (!TextUtils.isEmpty(city.getParent()) && TextUtils.isEmpty(city.getName())){
					addressValue.setText(city.getParent());
				}
				addressValue.setTag(city);
			} else {
				addressValue.setText(getResources().getString(R.string.mf_info_base_unlimited));
			}
			// The way code is mapped to its label through the tendto_code and tendto arrays; an
			// empty result or "0" shows as unlimited.
			String mfway = AddressUtils.lookupArrayValue(R.array.tendto_code, 
					R.array.tendto, tendto.getFtendto(), getActivity());
			if (TextUtils.isEmpty(mfway) || "0".equals(mfway)) {
				mfway = getResources().getString(R.string.mf_info_base_unlimited);
			}
			// The numeric way code is taken as the 1-based checked position. Codes outside
			// 1..length and non-numeric codes select the last position; for example, with four
			// codes a code of 7 gives mfwayIndex 4.
			int mfwayIndex_ = -1;
			try {
				mfwayIndex_ = Integer.valueOf(tendto.getFtendto());
				if (mfwayIndex_ > 0 && mfwayIndex_ < mfwayCodes.length + 1) {
					mfwayIndex = mfwayIndex_;
				} else {
					mfwayIndex = mfwayCodes.length;
				}
			} catch (NumberFormatException e) {
				mfwayIndex = mfwayCodes.length;
				e.printStackTrace(); 
			}
			mfwayValue.setText(mfway);
			// The raw server code, not the looked-up label, is kept for buildTendto.
			mfwayValue.setTag(tendto.getFtendto());
		}
	}

	@Override
	public void onEvent(EventSource source, byte group,
			byte state, final Object data) {
		// Every branch posts its work to addressLayout, so view changes run on the UI thread
		// whatever thread delivers the event. Group 2 state 2 carries a City.
		if (group == 2 && state == 2) {
			City city = (City) data;
			addressLayout.post(new Runnable() {
				
				@Override
				public void run() {
					if (city != null) {
						if (!TextUtils.isEmpty(city.getParent()) && !TextUtils.isEmpty(city.getName())) {
							addressValue.setText(city.getParent() + "." + city.getName());
						} else if (!TextUtils.isEmpty(city.getParent()) && TextUtils.isEmpty(city.getName())){
							addressValue.setText(city.getParent());
						}
					}
					// A null city clears the tag but leaves the old text.
					addressValue.setTag(city);
					
				}
			});
			
			
		}else if(group == 4 && state == 2){
			// Group 4 state 2 delivers user info, which is shown only if it is an MFUserInfo.
			addressLayout.post(new Runnable() {
				
				@Override
				public void run() {
					if(data != null && data instanceof MFUserInfo){
						showUserInfo((MFUserInfo) data);
					}
				}
			});
		}else if(group == 4 && state == 3){
			// Group 4 state 3 reports a failure: an ApiException is toasted, then the rows are
			// redrawn from the cached profile.
			addressLayout.post(new Runnable() {
				
				@Override
				public void run() {
					if (data instanceof com.renrelor.exception.ApiException) {
						com.renrelor.exception.ApiException apiException = (com.renrelor.exception.ApiException) data;
						ToastUtil.makeToast(getActivity(), apiException.toString()).show();
					}
					MFUserInfo user = WinContext.getInstance().getLogicRegistry().getProfileManager().getUserInfo();
					if (user != null) {
						showUserInfo(user);
					}
				}
			});
			
		}else if (group == 8 && state == 2) {
			// Group 8 state 2 stops profile events for this fragment before dismissing the loading
			// dialog; state 3 only dismisses it and stays registered.
			WinContext.getInstance().getLogicRegistry().getProfileManager().removeListener(this);
			addressLayout.post(new Runnable() {
				
				@Override
				public void run() {
					if(loadingDialog != null && loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
				}
			});
		} else if (group == 8 && state == 3) {
			
			addressLayout.post(new Runnable() {
				@Override
				public void run() {
					if(loadingDialog != null && loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
				}
			});
		}
	}

	@Override
	public void onDestroyView() {
		// Unregistering here stops the profile manager from posting updates onto views being torn
		// down; initViews registers again when the view is recreated.
		WinContext.getInstance().getLogicRegistry().getProfileManager().removeListener(this);
		super.onDestroyView();
	}
}
