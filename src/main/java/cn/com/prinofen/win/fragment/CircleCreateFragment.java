/*
 * Lets the user create a circle with a name, an optional map location and an optional status
 * announcement. Pressing the title button checks the name, calls CircleLogic.createCircle and
 * shows a loading dialog. The button's click listener is removed during the request and restored
 * whenever that dialog is dismissed. CircleLogic reports back through onEvent, which posts to a
 * handler created on the main thread. handleMessage then, on success, may publish a status, closes
 * the screen and passes the new team id to the parent, and on failure only closes the dialog. The
 * location is picked in LocationFragment and comes back through onResult.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.logic.CircleLogic;
import cn.com.prinofen.win.models.Circle;
import cn.com.prinofen.win.models.MapLocation;
import cn.com.prinofen.win.models.Photo;

/**
 * 创建圈子页面
 */
public class CircleCreateFragment extends BaseFragment implements Handler.Callback, View.OnClickListener, View.OnTouchListener, com.renrelor.event.EventListener {

    private EditText circleNameInput;
    private TextView addressText;
    private CheckBox publishCheckBox;
    private Button submitButton;
    private TextView titleText;

    private String ownerId;
    private LoadingDialog creatingDialog;
    private MapLocation location;
    private TextView addressHint;
    private View deleteView;
    private View addressLayout;
    private Handler handler;
    private Circle circle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is bound to the looper of the thread running onCreate, the main thread, so
        // handleMessage can touch views even if onEvent is called from another thread.
        handler = new Handler(this);
    }

    /**
     * 绑定view
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Attached to circle and profile logic here and detached in onDestroyView.
        WinContext.getInstance().getLogicRegistry().getCircleLogic().addListener(this);
        // Profile manager events also reach onEvent but are ignored there, because it handles only
        // events whose source is CircleLogic.
        WinContext.getInstance().getLogicRegistry().getProfileManager().addListener(this);
        ownerId = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
        View view = inflater.inflate(R.layout.fragment_circle_create, null);
        //处理手指滑动事件
        view.setOnTouchListener(this);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        //获取页面上控件
        circleNameInput = (EditText) view.findViewById(R.id.circle_name);
        addressText = (TextView) view.findViewById(R.id.circle_address);
        publishCheckBox = (CheckBox) view.findViewById(R.id.is_publish);
        submitButton = (Button) view.findViewById(R.id.public_page_title_right_btn);
        titleText = (TextView) view.findViewById(R.id.public_page_title_title);
        addressHint = (TextView) view.findViewById(R.id.circle_address_hint);
        deleteView = view.findViewById(R.id.circle_create_delete);
        addressLayout = view.findViewById(R.id.circle_create_address_layout);
        //加载创建对话框
        creatingDialog = new LoadingDialog(getActivity()) {
            // dismiss is overridden so that every way the dialog closes puts the submit click
            // listener back, undoing its removal in onClick.
            @Override
            public final void dismiss() {
                super.dismiss();
                if(submitButton != null) {
                    submitButton.setOnClickListener(CircleCreateFragment.this);
                }
            }
        };
        //设置右侧创建按钮
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.circle_create_create);
        //设置标题
        titleText.setText(R.string.circle_create_title);
        addressLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        view.setOnClickListener(this);
        refreshAddress();
    }

    @Override
    public void onClick(View v) {
        if (submitButton == v) {
            // Removed at once so further taps do nothing until validation fails or the loading
            // dialog is dismissed.
            submitButton.setOnClickListener(null);
            boolean canCreate;
            // Length is checked on the trimmed name and must be 4 to 10 characters. For example, "
            // abc " trims to "abc", length 3, and shows the toast for names under 4 characters,
            // while an 11-character name shows the toast for names over 10.
            String circleName = circleNameInput.getText().toString().trim();
            if(TextUtils.isEmpty(circleName)) {
                canCreate = false;
                ToastUtil.showToastRes(getActivity(), R.string.circle_create_toast_empty);
            } else if(circleName.length() < 4) {
                canCreate = false;
                ToastUtil.showToastRes(getActivity(), R.string.circle_create_toast_more);
            } else if(circleName.length() > 10) {
                canCreate = false;
                ToastUtil.showToastRes(getActivity(), R.string.circle_create_toast_less);
            } else {
                //可以创建
                canCreate = true;
            }
            if(canCreate) {
                // Without a selected location both coordinates are sent as empty strings;
                // otherwise the numbers are converted to text.
                String lng = "";
                String lat = "";
                if (location != null) {
                    lng = location.getLng() + "";
                    lat = location.getLat() + "";
                }
                // The name sent here is the field text as typed, not the trimmed value used in the
                // checks above.
                WinContext.getInstance().getLogicRegistry().getCircleLogic().createCircle(circleNameInput.getText().toString(), addressText.getText().toString(), lng, lat);
                creatingDialog.show();
            } else {
                submitButton.setOnClickListener(this);
            }
        } else if (addressLayout == v) {
            hideKeyboard();
            Bundle data = new Bundle();
            if (location != null) {
                // The current location, if there is one, is handed to LocationFragment, whose
                // result comes back in onResult under tag 1000.
                data.putParcelable("my_location", location);
            }
            startFragmentForResult(LocationFragment.class, data, 1000, R.anim.fragment_slide_popup_enter, R.anim.fragment_slide_popup_exit);
        } else if(deleteView == v) {
            // Clearing the location also hides the delete control and shows the address hint again
            // through refreshAddress.
            location = null;
            refreshAddress();
        }
    }

    @Override
    public final void onResult(Object result, int tag) {
        super.onResult(result, tag);
        switch (tag) {
            case 1000:
                if (result instanceof MapLocation) {
                    location = (MapLocation) result;
                    refreshAddress();
                }
                break;
        }
    }

    /**
     * 根据location设置地址位置显示框
     */
    private void refreshAddress() {
        if (location != null) {
            addressText.setText(location.getAddress());
            addressText.setVisibility(View.VISIBLE);
            addressHint.setVisibility(View.GONE);
            deleteView.setVisibility(View.VISIBLE);
        } else {
            addressText.setText("");
            addressText.setVisibility(View.GONE);
            addressHint.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.GONE);
        }

    }

    /**
     * Empty because creation results reach this fragment through onEvent, not through these
     * callbacks.
     */
    @Override
    protected final void onDataLoaded(int tag, com.renrelor.model.ModelItem data) {

    }

    @Override
    protected final void onLoadError(Context context, int token, com.renrelor.exception.ApiException ex) {

    }


    @Override
    public final void onEvent(com.renrelor.event.EventSource source, byte group, byte state, Object data) {
        // Only circle logic group 14 is handled. State 2 is success with a Circle and state 3 is
        // failure.
        if (source instanceof CircleLogic) {
            switch (group) {
                case 14:
                    switch (state) {
                        //创建群成功
                        case 2:
                            // A success event without a Circle is handled like a failure. The
                            // Circle is stored before posting so handleMessage can read its team
                            // name.
                            if(data != null && data instanceof Circle) {
                                circle = (Circle) data;
                                handler.obtainMessage(0, circle.getTeamId()).sendToTarget();
                            } else {
                                handler.obtainMessage(1, null).sendToTarget();
                            }
                            break;
                        //创建群失败
                        case 3:
                            handler.obtainMessage(1, null).sendToTarget();
                            break;
                    }
                    break;
            }
        }

    }

    private void hideKeyboard(){
        InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, and the window token is taken from the
        // name field.
        inputMethodManager.hideSoftInputFromWindow(circleNameInput.getApplicationWindowToken(), 2);
    }

    @Override
    public final void onDestroyView() {
        // Hides the keyboard and removes both listeners, undoing the registration in onCreateView
        // so no further events reach a fragment without a view.
        hideKeyboard();
        WinContext.getInstance().getLogicRegistry().getCircleLogic().removeListener(this);
        WinContext.getInstance().getLogicRegistry().getProfileManager().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the root view is consumed, so touches on empty parts of this page do not
        // pass through to views beneath it.
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                //选择是否要发布
                if(publishCheckBox.isChecked()) {
                    //格式化发布信息
                    String publish = WinContext.getInstance().getResources().getString(R.string.circle_create_publish);
                    String code = WinContext.getInstance().getLogicRegistry().getAccountManager().getSchool().getCode();
                    // Publishing runs only when the box is checked. An ApiException here is only
                    // printed, so circle creation still completes.
                    try {
                        WinContext.getInstance().getNotificationManager().publishStatus(ownerId, String.format(publish, circle.getTeamName()), (String) null, code, (Photo) null, (MapLocation) null, (com.renrelor.oauth.ModelCallback) null);
                    } catch (com.renrelor.exception.ApiException e) {
                        e.printStackTrace();
                    }
                }
                // Dismissing also restores the submit listener through the dialog override. The
                // team id posted from onEvent is then handed to the parent.
                creatingDialog.dismiss();
                popBack();
                sendResultToParent(msg.obj);
                break;
            case 1:
                // On failure only the dialog closes, which restores the button so the user can try
                // again.
                creatingDialog.dismiss();
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }
}
