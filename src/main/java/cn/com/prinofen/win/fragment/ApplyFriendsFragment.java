/*
 * Turns the friend search list into a multi-select invite screen for a circle. The right title
 * button shows how many friends are selected and stays disabled until at least one is picked.
 * Pressing it sends the selected ids through the notification manager and shows a progress dialog.
 * The request id returned by that call is kept in pendingRequestId, and only a reply carrying the
 * same id updates the dialog; the screen then either closes or re-enables the button. Dismissing
 * the dialog while a request is still pending cancels that request.
 */
package cn.com.prinofen.win.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.FriendSelectAdapter;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.BaseDialog;
import cn.com.prinofen.win.models.Statuts;
import cn.com.prinofen.win.utils.ImageUtils;

public class ApplyFriendsFragment extends FriendSearchFragment implements View.OnClickListener {
    private Dialog sendDialog;
    private TextView sendMessageView;
    private int pendingRequestId;
    private FriendSelectAdapter.SelectionListener friendSelector;
    private BaseDialog overLimitDialog;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rightTitleButton.setVisibility(View.VISIBLE);
        // The count starts at 0, and the button stays disabled until the selection listener
        // reports a non-zero count.
        rightTitleButton.setText(getString(R.string.apply_friends_bnt_text, 0));
        rightTitleButton.setPadding(10, 1, 10, 1);
        rightTitleButton.setEnabled(false);
        rightTitleButton.setOnClickListener(this);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so that the next item click after the view is recreated builds a new listener
        // and attaches it to the adapter again.
        friendSelector = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is built and attached once, on the first item tap and before the superclass
        // handles it. The inherited adapter must be a FriendSelectAdapter for the cast to succeed.
        if (friendSelector == null) {
            friendSelector = new FriendSelectAdapter.SelectionListener() {
                /**
                 * 选择的人数改变回调接口，如果选择的人数大于0激活右侧选中按钮
                 * @param selectNum 选择的人数
                 */
                @Override
                public final void onSelectionChanged(int selectNum) {
                    rightTitleButton.setText(getString(R.string.apply_friends_bnt_text, selectNum));
                    // Example: selecting 3 friends puts 3 into the button text and enables the
                    // button; deselecting down to 0 disables it again.
                    rightTitleButton.setEnabled(selectNum > 0);
                }

                /**
                 * 选择的人数超过最大值199
                 */
                @Override
                public final void onLimitReached() {
                    // The limit dialog is created once and then reused, and its button only
                    // dismisses it.
                    if (overLimitDialog == null) {
                        overLimitDialog = new BaseDialog(getActivity());
                        overLimitDialog.setContentText(getString(R.string.apply_friends_overmax, 199));
                        overLimitDialog.setPositiveButton(R.string.apply_friends_overmax_btn, new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                overLimitDialog.dismiss();
                            }
                        });
                    }
                    overLimitDialog.show();
                }
            };
            ((FriendSelectAdapter) adapter).setSelectionListener(friendSelector);
        }
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            //完成申请好友操作
            case R.id.public_page_title_right_btn:
                // Disabled at once so a second tap cannot send a duplicate invite. It is enabled
                // again only by the dismiss listener after a cancel, or by showSendResult when the
                // screen stays open.
                v.setEnabled(false);
                String result = ImageUtils.joinIds(((FriendSelectAdapter) adapter).getSelectedIds());
                // The returned id marks this request. showSendResult compares it with the tag of
                // each reply, and the dismiss listener uses it to cancel.
                pendingRequestId = WinContext.getInstance().getNotificationManager().inviteCircleFriends(circleId, result, this);
                //显示通知dialog对话框
                if (sendDialog == null) {
                    sendDialog = new Dialog(getActivity(), R.style.WinDialog);
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.ui_toast, null);
                    sendMessageView = (TextView) layout.findViewById(android.R.id.message);
                    sendDialog.setContentView(layout);
                    sendDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public final void onDismiss(DialogInterface dialog) {
                            // A non-zero id means no reply has arrived yet, so closing the dialog
                            // by hand, for example with back, cancels the request and lets the
                            // user try again. showSendResult resets the id to 0 before its own
                            // dismiss, so that dismiss cancels nothing.
                            if (pendingRequestId != 0) {
                                WinContext.getInstance().getNotificationManager().cancelRequest(pendingRequestId);
                                rightTitleButton.setEnabled(true);
                            }
                        }
                    });
                }
                sendMessageView.setText(R.string.apply_friends_sending);
                sendDialog.show();
                break;
        }
    }

    @Override
    protected final void onDataLoaded(int tag, com.renrelor.model.ModelItem data) {
        Statuts result = (Statuts) data;
        // Codes 200, 1 and 2 each show their own message and then close the screen. Code 0 shows
        // the failure message, keeps the screen open and re-enables the button. Any other code
        // shows the failure message but still closes the screen.
        boolean popBackAfter = true;
        int messageId = R.string.apply_friends_end_failed;
        switch (result.getCode()) {
            // 请求已提交
            case 200:
                messageId = R.string.apply_friends_end_send;
                break;
            // 没有此圈子
            case 1:
                messageId = R.string.apply_friends_end_circle_unexists;
                break;
            // 已超过最大发送数量
            case 2:
                messageId = R.string.apply_friends_end_count_over;
                break;
            case 0:
                popBackAfter = false;
                break;
            default:
                break;
        }
        showSendResult(tag, popBackAfter, messageId);
    }

    @Override
    protected final void onLoadError(Context context, int token, com.renrelor.exception.ApiException ex) {
        // An API error keeps the screen open, so the same selection can be sent again.
        showSendResult(token, false, R.string.apply_friends_end_failed);
    }

    private void showSendResult(int tag, final boolean popBackAfter, final int messageId) {
        // Replies whose tag differs from the pending request id are ignored.
        if (tag == pendingRequestId) {
            // Cleared before the delayed dismiss so the dismiss listener treats the request as
            // finished and does not cancel it.
            pendingRequestId = 0;
            sendMessageView.setText(messageId);
            // The result message stays visible for 500 ms. After that the dialog closes and the
            // screen either pops back or re-enables the send button.
            sendMessageView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    sendDialog.dismiss();
                    if (popBackAfter) {
                        popBack();
                    } else {
                        rightTitleButton.setEnabled(true);
                    }
                }
            }, 500);
        }
    }
}
