/*
 * Edits a short self-introduction in one text field, with a live count of remaining characters and
 * a confirm-before-clear button. The text comes from the profile manager's cached user in
 * initViews and from its events later. buildTendto returns the trimmed text for saving, or null
 * when it is too long. onVisibilityChanged shows or hides the soft keyboard as the fragment is
 * shown or hidden, and the listener is removed in onDestroyView.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.control.BaseDialog;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.MFUserInfo;
import com.renrelor.event.EventSource;
import com.renrelor.event.EventListener;

public final class SoliloquyInfoFragment extends BaseInfoFragment implements TextWatcher, EventListener {

    /**
     * This is the limit on the trimmed text, checked by the counter and by buildTendto.
     */
    final private int maxLength = 50;

    EditText soliloquyEdit;
    private View clearButton;
    private TextView countText;
    private LoadingDialog confirmDialog;
    /**
     * This is set while a clear dialog is pending or open, so repeated taps do not stack dialogs;
     * the dialog's dismiss listener resets it.
     */
    boolean clearPending = false;
    private void showUserInfo(MFUserInfo userInfo) {
    	// Setting the text fires afterTextChanged, which refreshes the counter.
    	soliloquyEdit.setText(userInfo.getIntroduction());
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_info_soliloquy;
    }

    @Override
    public void initViews(View v) {
        soliloquyEdit = (EditText) v.findViewById(R.id.soliloquy_info_edit);
        clearButton = v.findViewById(R.id.soliloquy_info_clear);
        countText = (TextView) v.findViewById(R.id.soliloquy_info_count);
        clearButton.setOnClickListener(this);
        soliloquyEdit.addTextChangedListener(this);
        
        MFUserInfo user = WinContext.getInstance().getLogicRegistry().getProfileManager().getUserInfo();
        if (user != null) {
        	showUserInfo(user);
		}
        WinContext.getInstance().getLogicRegistry().getProfileManager().addListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.soliloquy_info_clear:
            // Only a non-empty field offers to clear, and only one dialog at a time.
            if (!clearPending && !TextUtils.isEmpty(soliloquyEdit.getText())) {
                clearPending = true;
                hideKeyboard();
                final BaseDialog dialog = new BaseDialog(getActivity());
                dialog.setTitle(R.string.publish_dialog_remove_title);
                dialog.setContentResource(R.string.publish_dialog_remove_str);
                // The first button only dismisses and the second clears the field; both paths
                // reset clearPending through the dismiss listener.
                dialog.setPositiveButton(R.string.setting_changeuser_dialog_button1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton(R.string.setting_changeuser_dialog_button2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        soliloquyEdit.setText("");
                        dialog.dismiss();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        clearPending = false;
                    }
                });
                // The dialog is shown 200 ms after hideKeyboard has been requested.
                soliloquyEdit.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        dialog.show();

                    }
                }, 200);
            }
            break;
        default:
            break;
        }
    }

    protected final void onDataLoaded(int requestId, com.renrelor.model.ModelItem result) {
    }

    @Override
    protected final void onLoadError(Context context, int requestId,
            com.renrelor.exception.ApiException error) {
        
    }

    /**
     * 构造签名
     */
    @Override
    public Object buildTendto() {
        // This returns "" for an empty field, the trimmed text up to 50 characters, and null with
        // a toast above that; for example, 53 characters after trimming give null.
        String soliloquy = "";
        if (soliloquyEdit.getText() != null) {
            soliloquy = soliloquyEdit.getText().toString().trim();
            if (soliloquy.length() > maxLength) {
                ToastUtil.showToastRes(getActivity(), R.string.mf_info_edit_soliloquy_limit);
                soliloquy = null;
            }
        }
        return soliloquy;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // On show, the field takes focus with the caret at the end and the keyboard is toggled 200
        // ms later; on hide, the keyboard is closed.
        if (visible) {
            if (soliloquyEdit != null) {
                soliloquyEdit.setFocusable(true);
                soliloquyEdit.setFocusableInTouchMode(true);
                soliloquyEdit.requestFocus();
                soliloquyEdit.setSelection(soliloquyEdit.getText().length());
                getView().postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 200);
                
            }
        } else {
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        // This is skipped when the fragment is detached, since the input service is reached
        // through the activity.
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(soliloquyEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onEvent(EventSource source, byte group,
            byte state, final Object data) {
        // Each branch posts to the edit field so the update runs on the UI thread. Group 4 state 2
        // brings new user info, and state 3 an error toast followed by the cached profile.
        if(group == 4 && state == 2){
        	soliloquyEdit.post(new Runnable() {    
				@Override
				public void run() {
					if(data != null && data instanceof MFUserInfo){
						showUserInfo((MFUserInfo) data);
					}
				}
			});
        }else if(group == 4 && state == 3){
        	soliloquyEdit.post(new Runnable() {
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
        	// Group 8 state 2 stops profile events before dismissing the confirm dialog; state 3
        	// only dismisses it.
        	WinContext.getInstance().getLogicRegistry().getProfileManager().removeListener(this);
			soliloquyEdit.post(new Runnable() {
				@Override
				public void run() {
					if(confirmDialog!=null&&confirmDialog.isShowing()){
		                confirmDialog.dismiss();
		            }
				}
			});
        } else if (group == 8 && state == 3) {
        	soliloquyEdit.post(new Runnable() {
				
				@Override
				public void run() {
					if(confirmDialog!=null&&confirmDialog.isShowing()){
		                confirmDialog.dismiss();
		            }
				}
			});
            
        }
	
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
		// The remaining count is 50 minus the trimmed length: 45 characters leave 5 in grey, and
		// 53 leave -3 in red.
		int count = maxLength-s.toString().trim().length();
        if (count < 0) {
            countText.setTextColor(0xffee3c3e);
        } else {
            countText.setTextColor(0xff979797);
        }
        countText.setText(count+"");
	}

	 
	@Override
    public void onDestroyView() {
		// Removing the listener here keeps profile events from reaching views that are being
		// destroyed.
		WinContext.getInstance().getLogicRegistry().getProfileManager().removeListener(this);
        super.onDestroyView();
    }
}
