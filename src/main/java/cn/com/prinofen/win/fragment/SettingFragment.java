/*
 * Runs the settings screen: each tapped row logs a tracking event and then opens a page, starts a
 * check, or changes state. Only the update check waits on a network reply: its request id is kept,
 * and onDataLoaded and onLoadError act only on replies with that id. Work off the UI thread, such
 * as clearing the cache, reports back through the fragment's handler as message 1101, and the
 * login flow does the same with MSG_REFRESH_LOGIN. The login or change-user label is set from the
 * account state in onViewCreated and onResume, and again after logout.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.prinofen.win.AboutActivity;
import cn.com.prinofen.win.LoginActivity;
import cn.com.prinofen.win.MainActivity;
import cn.com.prinofen.win.PublishActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.SelectProvinceForChangeSchoolActivity;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.BaseDialog;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.UpdateInfo;

import com.renrelor.resource.PriorityRunnable;

public final class SettingFragment extends UnclosableFragment implements OnClickListener {

    /**
     * All of these, together with schoolItem and pageItem, share this fragment as their click
     * listener, and onClick tells them apart by identity.
     */
    private View changeSchoolItem, updateItem, clearCacheItem, aboutItem, feedbackItem, changeUserItem;

    // 选择学校功能
    private View schoolItem;

    private View pageItem;

    private TextView titleText;

    /**
     * Replaced by a new dialog on every cache-clear tap; handleUiMessage dismisses the most recent
     * one.
     */
    LoadingDialog clearCacheDialog;

    private LoadingDialog updateDialog;

    /**
     * Holds the id returned by getMobileConfig, so that only the reply to the latest check drives
     * the dialogs.
     */
    private int updateRequestCode;

    /**
     * Tag for the delayed message that switches MainActivity's tab after login returns.
     */
    int MSG_REFRESH_LOGIN = 0x13f0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_setting, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called each time the fragment resumes, so the label catches up after a login or logout
        // done in another activity.
        if (WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
            ((TextView) getView().findViewById(android.R.id.text1))
                .setText(R.string.setting_changeuser);
        } else {
            ((TextView) changeUserItem.findViewById(android.R.id.text1))
                .setText(R.string.actlogin_button_login);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText = (TextView) view.findViewById(R.id.public_page_title_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.setting_title);
        changeSchoolItem = view.findViewById(R.id.setting_change_school);
        schoolItem = view.findViewById(R.id.setting_school);
        pageItem = view.findViewById(R.id.setting_page);
        updateItem = view.findViewById(R.id.setting_update);
        feedbackItem = view.findViewById(R.id.setting_feedback);
        clearCacheItem = view.findViewById(R.id.setting_clearcache);
        aboutItem = view.findViewById(R.id.setting_about);
        changeUserItem = view.findViewById(R.id.setting_change_user);
        changeSchoolItem.setOnClickListener(this);
        schoolItem.setOnClickListener(this);
        pageItem.setOnClickListener(this);
        updateItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        changeUserItem.setOnClickListener(this);
        // The root view also uses this listener; a tap on it matches no branch in onClick, so it
        // is consumed and does nothing.
        view.setOnClickListener(this);

        // A logged-in user gets the login label here, while onResume sets the change-user label; since
        // onResume runs later, its text wins.
        if (WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
            ((TextView) view.findViewById(android.R.id.text1))
                .setText(R.string.actlogin_button_login);
        }
        // One dialog is reused for every update check, shown in onClick and dismissed on success
        // or on error.
        updateDialog = new LoadingDialog(getActivity());
    }

    @Override
    public void refresh() {
    }

    @Override
    public void load() {
    }

    @Override
    public void reset() {
    }

    @Override
	protected void onDataLoaded(int requestId, com.renrelor.model.ModelItem item) {
		// Only the result of the latest getMobileConfig call is handled; other requests on this
		// fragment are ignored.
		if (updateRequestCode == requestId) {
			final UpdateInfo info = (UpdateInfo) item;
			// The spinner is closed before either result dialog appears.
			updateDialog.dismiss();
			
			if(isLatestVersion(info)){
				final BaseDialog dialog = new BaseDialog(getActivity());
				dialog.setTitle(R.string.setting_update);
				dialog.setContentResource(R.string.setting_update_islast);
				dialog.setPositiveButton(R.string.setting_update_btnenter,new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			} else {
				final BaseDialog dialog = new BaseDialog(getActivity());
				dialog.setTitle(R.string.setting_update);
				// The server's change log is shown as the body, and the negative button opens the
				// download.
				dialog.setContentText(info.getVersionLog());
				dialog.setNegativeButton(R.string.setting_update_btnok,new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The download address is opened with ACTION_VIEW, so any app that handles
						// the URI, such as a browser, fetches it.
						Uri uri = Uri.parse(info.getErsionUrl());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						getActivity().startActivity(intent);
						dialog.dismiss();
					}
				});
				dialog.setPositiveButton(R.string.setting_update_btnccancel,new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}
	}

    /**
	 * 判断已安装的版本是否不低于服务器返回的版本
	 */
	private boolean isLatestVersion(UpdateInfo info) {
		// Compares integer version codes, not version names: installed 12 against server 12 counts
		// as latest, while 11 against 12 does not.
		PackageManager pm = getActivity().getPackageManager();
		boolean flag = false;
		try {
			// If the package lookup fails, flag stays false, so the update dialog is offered.
			PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
			if(pi.versionCode >= info.getVersionCode())
				flag = true;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return flag;
	}

	@Override
	protected void onLoadError(Context context, int requestId, com.renrelor.exception.ApiException exception) {
		// Errors for other request ids are ignored, and the spinner stays up only until the
		// matching reply arrives.
		if (updateRequestCode == requestId) {
			ToastUtil.showToast(getActivity(), exception.toString());
			updateDialog.dismiss();
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Request code 879 comes from the change-school row; on RESULT_OK the school page opens
        // next.
        case 879:
            if (resultCode == Activity.RESULT_OK) {
                openSchoolPage();
            }
            break;
        // Request code 9 comes from the login launched by the change-user row; only result code 1
        // triggers the tab switch.
        case 9:
            if (resultCode == 1) {
                // Selecting the tab is delayed by 300 ms after login returns; handleUiMessage
                // checks isResumed() before casting to MainActivity.
                getHandler().sendMessageDelayed(
                    getHandler().obtainMessage(MSG_REFRESH_LOGIN, "GROUP"), 300);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Cleared when a login screen is launched, so the logout dialog is skipped for users who
        // are not logged in.
        boolean flag = true;
        // When isClickRepeat reports a repeat, the tap is ignored entirely and no tracking event
        // is recorded.
        if (!WinContext.getInstance().isClickRepeat()) {
            if (v.equals(changeSchoolItem)) {
                WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
                .addTrack(1209, 120900001, 1);
                Intent i = new Intent(getActivity(), SelectProvinceForChangeSchoolActivity.class);
                // Launched through the activity with this fragment as the target, so the result
                // comes back to this fragment's onActivityResult under code 879.
                getActivity().startActivityFromFragment(this, i, 879);
            } else if (v.equals(changeUserItem)) {
                WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
                .addTrack(1209, 120900006, 1);
                if (!WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // Tells the login screen it was opened from the settings tab; a result code of
                    // 1 later triggers the tab switch.
                    intent.putExtra("TAB_TAG", "SETTING");
                    startActivityForResult(intent, 9);
                    flag = false;
                }
                if (flag) {
                    final BaseDialog dialog = new BaseDialog(getActivity());
                    dialog.setTitle(R.string.setting_changeuser_dialog_title);
                    dialog.setContentResource(R.string.setting_changeuser_dialog_info);
                    dialog.setNegativeButton(R.string.setting_changeuser_dialog_button2,
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The label is reset only after logout, so the row then offers
                                    // login again.
                                    WinContext.getInstance().getLogicRegistry().getAccountManager()
                                            .logout();
                                    dialog.dismiss();
                                    ((TextView) getView().findViewById(android.R.id.text1))
                                        .setText(R.string.actlogin_button_login);
                                }
                            });
                    dialog.setPositiveButton(R.string.setting_changeuser_dialog_button1,
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
            } else if (v.equals(updateItem)) {
                WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
                .addTrack(1209, 120900002, 1);
                // Each tap sends a new request and overwrites the stored id, so replies to earlier
                // checks are dropped.
                updateRequestCode = WinContext.getInstance().getNotificationManager().getMobileConfig(this);
                updateDialog.show();
            } else if (v.equals(aboutItem)) {
                WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
                .addTrack(1209, 120900005, 1);
                getActivity().startActivity(new Intent(getActivity(), AboutActivity.class));
            } else if (v.equals(feedbackItem)) {
                WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
                .addTrack(1209, 120900004, 1);
                Intent intent = new Intent(getActivity(), PublishActivity.class);
                Bundle bundle = new Bundle();
                // The value 2 selects which kind of publishing screen PublishActivity opens.
                bundle.putInt("PublishType", 2);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (v.equals(clearCacheItem)) {
                WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
                .addTrack(1209, 120900003, 1);
                // Without mounted external storage the tap only shows a toast, and no dialog or
                // background task starts.
                if (!Environment.getExternalStorageState().equals(
                        android.os.Environment.MEDIA_MOUNTED)) {
                    ToastUtil
                            .showToastRes(getActivity(), R.string.setting_clearcache_sd_memory);
                    return;
                }
                clearCacheDialog = new LoadingDialog(getActivity());
                clearCacheDialog.show();
                // Cache and image clearing run on the task executor, off the UI thread, and
                // message 1101 brings the result back to handleUiMessage.
                WinContext.getInstance().getTaskExecutor().execute(new PriorityRunnable(1) {
                    public void run() {
                        WinContext.getInstance().getNotificationManager().clearCache();
                        WinContext.getInstance().getImageLoader().clear();
                        getHandler().obtainMessage(1101)
                                .sendToTarget();
                    }
                });
            } else if (v == schoolItem) {
                openSchoolPage();
            } else if (v == pageItem) {
                // No arguments are passed, and the same slide-in animations are used as for the
                // school page.
                startFragment(PageSelectorFragment.class, null, R.anim.push_right_in,
                    R.anim.push_right_out);
            }
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        if (msg.what == 1101) {
            // The spinner stays at least another 2000 ms after clearing completes before it is
            // dismissed and the toast appears.
            getHandler().postDelayed(new Runnable() {
                public void run() {
                    if (clearCacheDialog != null) clearCacheDialog.dismiss();
                    ToastUtil
                            .showToastRes(getActivity(), R.string.setting_clearcache_complate);
                }
            }, 2000);
        } else if (msg.what == MSG_REFRESH_LOGIN) {
            // The delayed message may arrive after the user has left this screen, and then it is
            // dropped without changing tabs.
            if (!isResumed()) {
                return;
            }
            MainActivity mainActivity = (MainActivity) getActivity();
            // The message's obj carries the tab tag, "GROUP" when it is sent from
            // onActivityResult.
            mainActivity.selectTab((String) msg.obj);
        }
    }

    /**
     * Shared by the school row and by a successful return from the change-school activity (request
     * code 879).
     */
    private void openSchoolPage() {
        startFragment(SchoolFragment.class, null,
            R.anim.push_right_in, R.anim.push_right_out);
    }
}
