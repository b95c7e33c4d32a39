/*
 * Runs a one-to-one chat screen. It loads message history through the chat send logic, lets the
 * user compose text with emotions and send it, and appends messages fetched by polling. The
 * lifecycle sets the order: onCreate reads the arguments and registers this fragment with the
 * logic, and onViewCreated wires the views and asks for the first history page. onResume binds the
 * message service, whose listener callback onPoll starts polls, and onPause removes the listener
 * and unbinds. A sent message is shown at once as pending and kept in pendingMessages under a
 * generated id, and later send events mark it sent or failed.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Debug;
import android.os.IBinder;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.ChatAdapter;
import cn.com.prinofen.win.adapter.EmotionPagerAdapter;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.EmotionView;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.MentionsEditText;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.gif.EmotionManager;
import cn.com.prinofen.win.logic.ChatSendLogic;
import cn.com.prinofen.win.models.fastJson.ChatFriendModel;
import cn.com.prinofen.win.models.fastJson.ChatMessageModel;
import cn.com.prinofen.win.models.fastJson.ChatMessageResultModel;
import cn.com.prinofen.win.services.ChatMessageService;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.extras.chat.pulltorefresh.PullRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The fragment is the listener for every view, adapter, emotion panel, service and logic callback
 * it uses, so the listener methods below share its fields instead of passing state around.
 */
public final class ChatFragment extends BaseFragment implements TextWatcher,
		View.OnClickListener, View.OnTouchListener, ChatAdapter.ChatAdapterListener,
		EmotionPagerAdapter.OnEmotionSelectedListener, ChatMessageService.MessageListener,
		com.renrelor.event.EventListener, PullRefreshListView.OnRefreshListener, PullRefreshListView.OnScrollToBottomListener {

	/**
	 * The cache is static, so all instances share it, but each onCreate replaces it with a new one
	 * sized for the current heap.
	 */
	private static com.renrelor.model.ResourceBitmapCache2 bitmapCache;

	private TextView titleView;
	private ImageButton rightButton;
	private LoadDataView loadDataView;
	private PullRefreshListView chatList;
	private RelativeLayout emotionLayout;
	private ImageView emotionButton;
	private MentionsEditText editText;
	private Button sendButton;
	private EmotionView emotionView;
	private PopupWindow popupWindow;
	private RelativeLayout parentLayout;

	private AlertDialog moreDialog; // 更多对话框
	private ChatAdapter chatAdapter;
	private ChatFriendModel friendModel;
	private ChatSendLogic chatLogic;

	private String myUserId; // 自己的用户id

	/**
	 * Allows only one poll at a time. onPoll sets it, and it is cleared by group 6 events or by
	 * onPause.
	 */
	private boolean isRequesting = false; // 是否正在拉取消息
	/**
	 * Only the first touch-down on the editor hides the emotion panel through onTouch. Later taps
	 * go through the chat_edittext case in onClick.
	 */
	private boolean firstTouch = true; // 是否第一次输入
	/**
	 * Set when history or polled messages arrive, so returnResult clears the friend's unread
	 * count.
	 */
	private boolean hasNewMessage = false; // 是否收到新消息
	/**
	 * When true, one "Hi~" message is sent after the first history load finishes, whether it
	 * succeeds or fails, so the greeting comes after the history.
	 */
	private boolean sendGreeting = false; // 是否发送问候语
	/**
	 * Chooses the first-page rules in handleUiMessage case 1: the 10-message end check and the
	 * scroll to the bottom.
	 */
	private boolean firstLoad = true; // 是否第一次加载数据
	/**
	 * Set as soon as bindService is called, before the connection is made. It guards
	 * unbindMessageService against unbinding twice.
	 */
	private boolean serviceBound = false; // 服务是否绑定成功

	/**
	 * Holds the time of the oldest loaded message and is used as the cursor for loading older
	 * history. It starts null, which asks for the newest page.
	 */
	private String lastMsgTime = null; // 获取聊天记录
	
	// 消息待发送队列
	private Map<String, ChatMessageModel> pendingMessages = new ConcurrentHashMap<String, ChatMessageModel>();
	// 服务
	private ChatMessageService messageService;
	/**
	 * On connect, the fragment registers itself as the service's MessageListener, and that is how
	 * onPoll gets called. On disconnect, only the reference is dropped.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			messageService = ((ChatMessageService.ServiceBinder) service).getService();
			messageService.setListener(ChatFragment.this);
		}

		public void onServiceDisconnected(ComponentName name) {
			messageService = null;
		}
	};


	public static ChatFragment newInstance(Bundle data) {
		ChatFragment instance = new ChatFragment();
		instance.setArguments(data);
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the keyboard hidden at first, and sets the window to resize so the input bar stays
		// above the keyboard once it opens.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// 初始化
		final long nativeHeapAllocatedSize = Debug
				.getNativeHeapAllocatedSize();
		// Takes the smaller of a tenth of the allocated native heap and
		// AppConstants.UrlTemplates.bufferSize. For example, with 40,000,000 bytes allocated,
		// 4,000,000 is used unless bufferSize is smaller.
		final int desiredByteCount = (int) (nativeHeapAllocatedSize / 10L) > AppConstants.UrlTemplates.bufferSize ? AppConstants.UrlTemplates.bufferSize
				: (int) (nativeHeapAllocatedSize / 10L);

		bitmapCache = new com.renrelor.model.ResourceBitmapCache2(desiredByteCount, WinContext.getInstance().getImageLoader());

		Bundle data = getArguments();
		// The arguments must carry a "chat_model" parcelable and may carry a "chat_first" flag. A
		// missing flag reads as false, so no greeting is sent.
		friendModel = (ChatFriendModel) data.getParcelable("chat_model");
		sendGreeting = data.getBoolean("chat_first");

		chatLogic = WinContext.getInstance().getLogicRegistry().getChatSendLogic();
		// Events from the logic reach onEvent. onResume adds the listener again and onPause
		// removes it.
		chatLogic.addListener(this);
		 
		myUserId = WinContext.getInstance().getLogicRegistry().getAccountManager().getFriend().getUserId();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {

		View view = inflater.inflate(R.layout.fragment_chat, null);

		titleView = (TextView) view.findViewById(R.id.public_page_title_title);
		rightButton = (ImageButton) view
				.findViewById(R.id.public_page_title_right_imgbtn);
		loadDataView = (LoadDataView) view.findViewById(R.id.loading_view);
		chatList = (PullRefreshListView) view.findViewById(R.id.chat_list);
		emotionLayout = (RelativeLayout) view
				.findViewById(R.id.chat_emotion_layout);
		emotionButton = (ImageView) view.findViewById(R.id.chat_emotion);
		editText = (MentionsEditText) view.findViewById(R.id.chat_edittext);
		sendButton = (Button) view.findViewById(R.id.chat_btn_send);
		parentLayout = (RelativeLayout) view.findViewById(R.id.parent_layout);
		
		// The list stays in its refreshing state until handleUiMessage case 1 or 2 calls
		// onRefreshComplete.
		chatList.setRefreshing();
		if (friendModel != null) {
			titleView.setText(friendModel.getNickname());
		}
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(R.drawable.chat_more_btn);

		chatAdapter = new ChatAdapter(getActivity(), bitmapCache);
		chatAdapter.setFriendPortrait(friendModel.getSmallPortraitResource());

		// Runs with the editor still empty, so the send button starts disabled.
		updateSendButton();

		return view;
	}

	@Override
	protected void onDataLoaded(int requestId, com.renrelor.model.ModelItem data) {
	}

	@Override
	protected void onLoadError(Context context, int requestId, com.renrelor.exception.ApiException exception) {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		rightButton.setOnClickListener(this);
		emotionButton.setOnClickListener(this);
		editText.setOnClickListener(this);
		editText.addTextChangedListener(this);
		sendButton.setOnClickListener(this);
		chatList.setOnRefreshListener((PullRefreshListView.OnRefreshListener) this);
		chatAdapter.setListener(this);
		chatList.setAdapter(chatAdapter);
		chatList.setOnTouchListener(this);
		chatList.setOnScrollToBottomListener((PullRefreshListView.OnScrollToBottomListener) this);
		parentLayout.setOnTouchListener(this);
		editText.setOnTouchListener(this);

		// The loading view stays up until hideLoadingView runs after the history result, whether
		// it succeeded or failed.
		loadDataView.showLoading();
		// This is the first history page of 10 messages. lastMsgTime is still null here, so the
		// request starts from the newest messages. handleUiMessage case 1 treats fewer than 10
		// results as the end of history.
		chatLogic.loadHistory(myUserId, friendModel.getUserId(), 10, lastMsgTime); // 获取聊天记录

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (chatLogic != null) {
			chatLogic.addListener(this);
		}
		if (getActivity() != null) {
			Intent serviceIntent = new Intent(getActivity(), ChatMessageService.class);
			getActivity().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
			serviceBound = true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (chatLogic != null) {
			chatLogic.removeListener(this);
		}
		// Cleared here because the listener has just been removed, so a poll result arriving now
		// would be missed and the flag would otherwise stay stuck and block onPoll after resume.
		isRequesting = false;
		// Unbinding runs in both onPause and onDestroy. The serviceBound flag keeps the second call
		// from unbinding twice.
		unbindMessageService();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// This restores the pan input mode set for the window before the fragment was destroyed.
		// onCreate had switched it to resize.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		unbindMessageService();
		super.onDestroy();
	}

	/** 保存返回参数 */
	public void returnResult() {
		// Nothing is set as the activity result when the chat holds no messages.
		ChatMessageModel lastMessage = chatAdapter.getLastMessage();

		if (lastMessage != null) {
			try {
				SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
				// If the timestamp does not match the pattern, the friend keeps its old time, but
				// the last message text below is still updated.
				Date date = dateFormat.parse(lastMessage.getTime());
				friendModel.setTime(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			friendModel.setLastMsg(lastMessage.getContent());
			if (hasNewMessage) {
				friendModel.setUnReadCount(0);
			}

			Intent intent = new Intent();
			Bundle data = new Bundle();
			data.putParcelable("chat_model", friendModel);
			intent.putExtras(data);
			getActivity().setResult(Activity.RESULT_OK, intent);
		}
	}

	/** 解绑服务 */
	private void unbindMessageService() {
		// The getActivity check lets this run after detach without a null dereference. The flag is
		// cleared only when an unbind actually happened.
		if (serviceBound && getActivity() != null) {
			getActivity().unbindService(serviceConnection);
			serviceBound = false;
		}
	}

	// 隐藏键盘
	private void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED.
		imm.hideSoftInputFromWindow(view.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 更新发送按钮状态
	private void updateSendButton() {
		// The text with mention user ids is what gets sent, and trimming it means input made only
		// of whitespace keeps the button disabled.
		String text = editText.getTextWithUserIds().trim();
		if (!TextUtils.isEmpty(text)) {
			sendButton.setEnabled(true);
		} else {
			sendButton.setEnabled(false);
		}
	}

	// 设置键盘和表情键盘布局
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.parent_layout:
			// Returning true consumes touches on the background layout, so they do not fall
			// through to views below.
			return true;
		case R.id.chat_edittext:
			if (event.getAction() == MotionEvent.ACTION_DOWN && firstTouch) {
				firstTouch = false;
				if (emotionView != null && emotionView.getVisibility() == View.VISIBLE) {
					emotionView.setVisibility(View.GONE);
				}
				emotionButton .setBackgroundResource(R.drawable.chat_send_emotion_btn);
			}
			break;
		case R.id.chat_list:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Touching the list hides both the keyboard and the emotion panel. Returning false
				// below still lets the list scroll.
				hideKeyboard(v);
				if (emotionView != null && emotionView.getVisibility() == View.VISIBLE) {
					emotionView.setVisibility(View.GONE);
				}
				emotionButton .setBackgroundResource(R.drawable.chat_send_emotion_btn);
			}
			break;
		}
		return false;
	}



	@Override
	public void showPopupMenu(TextView textView) {
		int[] location1 = new int[2];
		textView.getLocationInWindow(location1);

		// One PopupWindow is built once and reused. Each call retags the copy button with the
		// current bubble so the btn_copy click copies that bubble's text.
		Button copyButton;
		if (popupWindow == null) {
			copyButton = (Button) LayoutInflater.from(getActivity()).inflate(
					R.layout.chat_popup_menu, null);
			copyButton.measure(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			popupWindow = new PopupWindow(copyButton, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			copyButton.setTag(textView);
			copyButton.setOnClickListener(this);

			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			// A transparent background drawable lets the popup be dismissed by outside touches
			// without drawing any color behind the button.
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		} else {
			copyButton = (Button) popupWindow.getContentView();
			copyButton.setTag(textView);
			copyButton.measure(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}

		int[] location2 = new int[2];
		chatList.getLocationInWindow(location2);

		// If the bubble's top is more than 30 pixels below the list's top, the button sits above
		// the bubble. Otherwise it drops below it with the flipped background.
		if (location1[1] > location2[1] + 30) {
			copyButton
					.setBackgroundResource(R.drawable.chat_detail_popup_bg);
			// The x offset centres the button on the bubble: a 200-pixel bubble and an 80-pixel
			// button give 100 - 40 = 60. The y offset moves from the anchor's bottom past its
			// height and the button's height, then back by 7. With heights 60 and 40 that is -93.
			popupWindow.showAsDropDown(textView, textView.getWidth() / 2
					- copyButton.getMeasuredWidth() / 2,
					(-textView.getHeight() - copyButton.getMeasuredHeight() + 7));
		} else {
			copyButton
					.setBackgroundResource(R.drawable.chat_detail_popup_bg_down);

			popupWindow.showAsDropDown(textView, textView.getWidth() / 2
					- copyButton.getMeasuredWidth() / 2, (-7));
		}
	}

	@Override
	public void onAvatarClick(int position) {
		if (!WinContext.getInstance().isClickRepeat()) {
			ChatMessageModel model = chatAdapter.getMessage(position);
			
			Bundle argData = new Bundle();
			// The sender id of the tapped row is passed as a string under "mfuserinfoarg", the
			// same key used by the title-bar personal home action.
			argData.putString("mfuserinfoarg", String.valueOf(model.getSenduid()));
	
			startFragment(MFInfoFragment.class, argData, R.anim.push_right_in, R.anim.push_right_out);
			if (editText != null) {
				hideKeyboard(editText);
			}
		}
	}

	@Override
	public void onMessageLongClick(int position) {
		if (WinContext.getInstance().isClickRepeat())
			return;

		final ChatMessageModel model = chatAdapter.getMessage(position);
		// Long-pressing resends a message only when it is the user's own and its send failed. The
		// same model is reused, so the bubble's status changes in place and no new row is added.
		if (myUserId.equals(String.valueOf(model.getSenduid())) && model.getSendType() == 2) {
			sendMessage(model.getContent(), model);
		}
	}

	@Override
	public void onClick(View v) {
		if (WinContext.getInstance().isClickRepeat())
			return;
		
		switch (v.getId()) {
		case R.id.btn_copy:
			final TextView textView = (TextView) v.getTag();
			ClipboardManager clipboardManager = (ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(textView.getText());
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		case R.id.public_page_title_right_imgbtn:
			if (!WinContext.getInstance().isClickRepeat()) {
				if (moreDialog == null) {
					// The dialog is shown before its window content is set, so the custom layout
					// replaces the default content. Later taps just show the dialog that was
					// already built.
					moreDialog = new AlertDialog.Builder(getActivity()).create();
					moreDialog.show();
					Window window = moreDialog.getWindow();
					window.setContentView(R.layout.chat_more_layout);
					Button personHome = (Button) window
							.findViewById(R.id.chat_more_personal_home);
					Button cancel = (Button) window
							.findViewById(R.id.chat_more_cancel);
					personHome.setOnClickListener(this);
					cancel.setOnClickListener(this);
				} else {
					moreDialog.show();
				}
			}
			break;
		case R.id.chat_more_personal_home:
			if (moreDialog != null && friendModel != null) {
				moreDialog.dismiss();
				
				Bundle argData = new Bundle();
				argData.putString("mfuserinfoarg", String.valueOf(friendModel.getUserId()));
				startFragment(MFInfoFragment.class, argData, R.anim.push_right_in, R.anim.push_right_out);
				if (editText != null) {
					hideKeyboard(editText);
				}
			}
			break;
		case R.id.chat_more_cancel:
			if (moreDialog != null) {
				moreDialog.dismiss();
			}
			break;
		case R.id.chat_btn_send:
			// Sends with a null resend model, so sendMessage builds a new row and clears the
			// editor afterwards.
			sendMessage(editText.getTextWithUserIds(), null);
			break;
		case R.id.chat_emotion:
			// The emotion panel is created lazily on the first tap and added hidden, so the toggle
			// below always opens it on that first tap.
			if (emotionView == null) {
				emotionView = new EmotionView(getActivity());
				emotionLayout.addView(emotionView);
				emotionView.setListener(this);
				emotionView.setVisibility(View.GONE);
			}
			if (emotionView.getVisibility() == View.VISIBLE) {
				emotionView.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput brings the keyboard back when the panel closes, so the keyboard
				// and the panel swap places.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				emotionButton.setBackgroundResource(R.drawable.chat_send_emotion_btn);
			} else {
				hideKeyboard(v);
				emotionButton.setBackgroundResource(R.drawable.chat_send_keyboard_btn);
				emotionView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.chat_edittext:
			if (emotionView != null && emotionView.getVisibility() == View.VISIBLE) {
				emotionView.setVisibility(View.GONE);
			}
			emotionButton.setBackgroundResource(R.drawable.chat_send_emotion_btn);
			break;
		}
	}

	// 发送消息
	private void sendMessage(String content, ChatMessageModel resendModel) {
		// Content longer than 500 characters only shows a toast. When the logic's queue is full,
		// nothing happens at all: no row, no id and no cleared editor.
		if (content != null && content.length() > 500) {
			ToastUtil.showToastRes(getActivity(), R.string.chat_edittext_max);
		} else if (!chatLogic.isQueueFull()) {
			ChatMessageModel message;
			if (resendModel == null) {
				message = new ChatMessageModel();
				message.setContent(content);
				int sendUserId = 0;
				try {
					// A user id that is not numeric leaves 0 as the sender id.
					sendUserId = Integer.parseInt(myUserId);
				} catch (Exception e) {
				}
				message.setSenduid(sendUserId);
				SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
				// This local timestamp is replaced by the server's time when a send result with
				// the same message id arrives in onEvent.
				message.setTime(dateFormat.format(new Date()));
				// sendType 0 marks the row as pending. onEvent sets 1 on success and 2 on failure,
				// and only 2 allows a resend by long-pressing.
				message.setSendType(0);

				List<ChatMessageModel> models = new ArrayList<ChatMessageModel>();
				models.add(message);
				chatAdapter.addMessages(models);
				
				chatAdapter.notifyDataSetChanged();
				chatAdapter.onDataChanged();
				chatList.setSelection(chatList.getBottom());
			} else {
				message = resendModel;
				resendModel.setSendType(0);
				chatAdapter.notifyDataSetChanged();
				chatAdapter.onDataChanged();
			}

			// Each attempt, resends included, gets a fresh id. onEvent matches the result's msgid
			// against this key to find the model to update.
			String messageId = ImageUtils.createUniqueId();
			pendingMessages.put(messageId, message);
			
			chatLogic.enqueueMessage(myUserId, String.valueOf(friendModel.getUserId()), content, messageId);
			// The editor is cleared only for a new message, so text being typed survives a resend.
			if (resendModel == null) {
				editText.clearAll();
			}
		}
	}



	@Override
	public void onEmotionSelected(Drawable drawable, String emotionCode, int deleteFlag) {
		// deleteFlag -1 comes from the delete key, and 0 is an emotion to insert. Any other value
		// is ignored.
		if (deleteFlag == -1) {
			editText.deleteAtCursor();
		} else if (deleteFlag == 0) {
			Drawable emotion = EmotionManager.getInstance(getActivity()).getEmotionDrawable(
					emotionCode);
			editText.insertImage(emotionCode, emotion);
		}
	}

	// 加载更多
	@Override
	public void onRefresh() {
		// The oldest shown message's time becomes the cursor, and 20 older messages are requested
		// before it. With an empty list there is no cursor, so the refresh simply ends.
		ChatMessageModel firstMsgModel = chatAdapter.getFirstMessage();
		if (firstMsgModel != null) {
			lastMsgTime = firstMsgModel.getTime();
			chatLogic.loadHistory(myUserId, friendModel.getUserId(), 20, lastMsgTime);
		} else {
			chatList.onRefreshComplete();
		}
	}

	// ListView滚至最后一行
	@Override
	public void onScrollToBottom() {
		// Scrolling is skipped while the adapter is empty or the views are not yet created.
		if (chatAdapter != null && chatAdapter.getCount() > 0
				&& chatList != null) {
			chatList.setSelection(chatList.getBottom());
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
		// Runs after every edit, including emotion inserts and deletes, so the button follows the
		// editor's content.
		updateSendButton();
	}

	@Override
	public void onEvent(com.renrelor.event.EventSource source, byte group,
			byte state, Object data) {
		
		// Task callbacks are forwarded to the handler so the adapter is only touched in
		// handleUiMessage. State 2 means success and 3 means failure.
		if (group == 2) {
			switch (state) {
			case 2:
				getHandler().obtainMessage(1, data).sendToTarget();
				break;
			case 3:
				getHandler().obtainMessage(2).sendToTarget();
				break;
			}
		} else if (group == 0) { // 服务端点对点发送信息
			switch (state) {
			case 2:
				// Send success: the pending model takes the server time and sendType 1. Its entry
				// is removed even when no model matched, and what 3 asks the handler to redraw the
				// rows.
				if (data != null && data instanceof ChatMessageResultModel) {
					ChatMessageResultModel resultModel = (ChatMessageResultModel) data;
					final String key = resultModel.getMsgid();
					final ChatMessageModel messageModel = pendingMessages.get(key);
					if (messageModel != null) {
						messageModel.setTime(((ChatMessageResultModel) data).getTime());
						messageModel.setSendType(1);
					}
					pendingMessages.remove(key);
					getHandler().obtainMessage(3).sendToTarget();
				}
				break;
			case 3:
				if (data != null) {
					// A failure result may carry either a result model or just the message id as a
					// String. Both mark the model failed with sendType 2 and drop it from
					// pendingMessages.
					if (data instanceof ChatMessageResultModel) {
						final String key = ((ChatMessageResultModel) data).getMsgid();
						final ChatMessageModel response = pendingMessages.get(key);
						if (response != null) {
							// 发送失败
							response.setSendType(2);
						}
						pendingMessages.remove(key);
						getHandler().obtainMessage(3).sendToTarget();
					} else if (data instanceof String) {
						final String key = (String) data; 
						final ChatMessageModel response = pendingMessages.get(key);
						if (response != null) {
							// 发送失败
							response.setSendType(2);
						}
						pendingMessages.remove(key);
						getHandler().obtainMessage(3).sendToTarget();
					}
				}
				break;
			}
		} else if (group == 6) { // 主动拉取服务端群发过来的信息
			switch (state) {
			case 2:
				// Success and failure of a poll both clear isRequesting so the next onPoll can
				// send a request. Only success forwards data.
				isRequesting = false;
				getHandler().obtainMessage(4, data).sendToTarget();
				break;
			case 3:
				isRequesting = false;
				break;
			}
		}
	}

	@Override
	protected void handleUiMessage(Message msg) {
		super.handleUiMessage(msg);
		switch (msg.what) {
			case 1: // 聊天记录加载成功
				if (null != msg.obj && (msg.obj instanceof com.renrelor.model.ModelItem)) {
					com.renrelor.model.ResourceList models = (com.renrelor.model.ResourceList) msg.obj;
					// History pages are inserted at the top, because each one is older than the
					// rows already shown.
					chatAdapter.insertMessages(0, models);
					chatAdapter.notifyDataSetChanged();
					chatAdapter.onDataChanged();
	
					if (firstLoad) {
						// A first page of fewer than 10 messages means no older history, so
						// pull-to-refresh is turned off.
						if (models.size() < 10) {
							chatList.setPullEnabled(false);
						}
						// The scroll to the bottom is posted with a delay so it runs after the
						// list has laid out the inserted rows.
						chatList.postDelayed(new Runnable() {
							@Override
							public void run() {
								chatList.setSelection(chatList.getBottom());
							}
						}, 100);
						hasNewMessage = true;
					} else {
						int modelSize = models.size();
						if (modelSize < 20) {
							chatList.setPullEnabled(false);
						}
						if (modelSize > 0) {
							// The last inserted row is selected, which keeps the view just above
							// the rows that were first before the load. For example, with 20 older
							// messages the selection is index 19.
							final int finalReflash = modelSize - 1;
							chatList.postDelayed(new Runnable() {
								public void run() {
									chatList.setSelection(finalReflash);
								}
							}, 50);
						}
					}
				}
				if (chatList != null) {
					chatList.onRefreshComplete();
				}
				hideLoadingView();
	
				if (sendGreeting) {
					sendMessage("Hi~", null);
					sendGreeting = false;
				}
				firstLoad = false;
				break;
			case 2: // 聊天记录加载失败
				if (chatList != null) {
					chatList.onRefreshComplete();
				}
				hideLoadingView();
				if (sendGreeting) {
					sendMessage("Hi~", null);
					sendGreeting = false;
				}
				firstLoad = false;
				break;
			case 3: // 刷新消息的发送状态
				if (chatAdapter != null) {
					chatAdapter.notifyDataSetChanged();
					chatAdapter.onDataChanged();
				}
				break;
			case 4: // 主动获取服务器群发消息
				if (null != msg.obj && (msg.obj instanceof com.renrelor.model.ModelItem)) {
					com.renrelor.model.ResourceList messages = (com.renrelor.model.ResourceList) msg.obj;
					// Polled messages are appended at the end because they are newer than
					// everything shown.
					chatAdapter.addMessages(messages);
					chatAdapter.notifyDataSetChanged();
					chatAdapter.onDataChanged();
					
					hasNewMessage = true;
				}
				break;
		}
	}

	private void hideLoadingView() {
		if (loadDataView != null)
			loadDataView.hide();
	}

	@Override
	public void onPoll() {
		if (!isRequesting) {
			// The request is sent only when none is outstanding. A tick that arrives while a poll
			// is pending is dropped, not queued.
			chatLogic.pollMessages(myUserId, friendModel.getUserId());
			isRequesting = true;
		}
	}
}
