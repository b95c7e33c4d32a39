/*
 * Compose screen that sends a type 11 post or a type 44 forward of the passed feed, switched by
 * two tabs. For type 11 the post is a comment on the feed, or a forward when the feed is a
 * CircleFeed. onCreate reads the type and feed from the arguments. onViewCreated wires the
 * controls to this fragment and calls setPublishType, which swaps the editor text through
 * restoreContent so each tab keeps its own draft. Commit enqueues a request on the publish manager
 * and shows a loading dialog. onEvent closes that dialog through the UI handler and, on success,
 * finishes the activity with the type as its result.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prinofen.win.FriendSearchActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.EmotionPagerAdapter;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.BaseDialog;
import cn.com.prinofen.win.control.EmotionView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.MentionsEditText;
import cn.com.prinofen.win.control.PublishEditText;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.gif.EmotionManager;
import cn.com.prinofen.win.models.CircleFeed;
import cn.com.prinofen.win.models.Feed;
import cn.com.prinofen.win.models.Friend;
import com.renrelor.event.EventSource;
import com.renrelor.event.EventListener;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.util.MiscUtils;

/**
 * 发布/评论/转发/回复Fragment
 */
public final class PublishFragment2 extends UnclosableFragment
		implements View.OnClickListener, View.OnKeyListener, View.OnTouchListener,
		EmotionPagerAdapter.OnEmotionSelectedListener, PublishEditText.RemainingCountListener, EventListener {

	/** 一般用于转发的时候传递一个父类的信息，在此保存起来，后面使用判断。 */
	private Feed feed;
	/** 是否为圈子Feed */
	private boolean isCircleFeed = false;

	/** 发布内容输入框 */
	PublishEditText editText;

	/** 剩余字数显示 10 counts left */
	private TextView textCountView;
	/** 提交按钮 */
	private Button commitButton;
	/** 选项的tab */
	private Button tabPublish;
	/**
	 * Hidden for circle feeds by setPublishType.
	 */
	private Button tabForward;

	/** 分享内容作者ID */
	private int authorId;
	/** 分享内容作者名，可能为null */
	private String authorName;
	/** 转发的Feed预览内容 */
	private CharSequence forwardSummary;

	/**
	 * Draft of the type 11 tab. It is saved when switching to 44 and restored when switching back.
	 */
	private MentionsEditText.MentionsState contentMentions;
	/**
	 * Draft of the type 44 tab. While it is empty, the forward text is rebuilt from forwardSummary
	 * and the author.
	 */
	private MentionsEditText.MentionsState forwardMentions;
	private View atButton;
	private View emotionButton;

	/**
	 * Container that the emotion panel is added to on its first use.
	 */
	private LinearLayout parentLayout;
	/**
	 * Built on the first emotion button click and null until then, so each reader checks it first.
	 */
	EmotionView emotionView;

	private LoadingDialog loadingDialog;

	/**
	 * Starts as the type from the arguments and is then changed by setPublishType. Commit and
	 * count handling branch on it.
	 */
	private int publishType; // 发布类型

	/**
	 * 不需要onDataLoaded
	 */
	@Override
	protected final void onDataLoaded(final int requestId, final ModelItem item) {}

	@Override
	protected final void onLoadError(final Context context, final int requestId, final ApiException e) {}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container) {
		// Inflated without a parent, so the root's layout_ attributes are not applied from a
		// container.
		final View view = inflater.inflate(R.layout.activity_publish_new, null);
		// onTouch returns true, so touches on the root are consumed and do not reach views behind
		// the form.
		view.setOnTouchListener(this);
		return view;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle bundle = getArguments();
		if (bundle != null) {
			// 获取启动发布页面，默认为发布
			publishType = bundle.getInt("PublishType", 11);
			feed = bundle.getParcelable("feed");
			// A CircleFeed forces type 11 whatever type was passed. setPublishType and
			// onViewCreated later hide the forward tab, the at button and the emotion button for
			// it.
			if (feed instanceof CircleFeed) {
				isCircleFeed = true;
				publishType = 11;
			}
		} else {
			publishType = 11;
			feed = null;
		}
	}

	@Override
	public final void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Author id and name are used to prefill the forward text in restoreContent.
		// forwardSummary is set only for feeds that are themselves forwards and otherwise stays
		// null.
		if (feed != null) {
			authorId = feed.getAuthor().getId();
			authorName = feed.getAuthor().getName();
			if (feed.isForward()) {
				forwardSummary = feed.getDetailViewSummary();
			}
		}

		// All of these views must be found before setPublishType runs, since it uses the tabs, the
		// commit button, the editor and the at button.
		tabPublish = (Button) view.findViewById(R.id.publish_btn1);
		tabForward = (Button) view.findViewById(R.id.publish_btn2);
		commitButton = (Button) view.findViewById(R.id.publish_btn_commit);
		textCountView = (TextView) view.findViewById(R.id.publish_text_counts);
		editText = (PublishEditText) view.findViewById(R.id.publish_edit);

		atButton = view.findViewById(R.id.at);

		emotionButton = view.findViewById(R.id.emotion);
		parentLayout = (LinearLayout) view.findViewById(R.id.parent_layout);

		// The editor reports its remaining count to onRemainingCountChanged.
		editText.setListener(this);

		textCountView.setOnClickListener(this);
		tabPublish.setOnClickListener(this);
		tabForward.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		view.setOnClickListener(this);
		atButton.setOnClickListener(this);
		emotionButton.setOnClickListener(this);
		editText.setOnClickListener(this);
		editText.setOnKeyListener(this);

		// setup UI by publishType
		setPublishType(publishType);

		loadingDialog = new LoadingDialog(getActivity());

		// Paired with removeListener in onDestroyView.
		WinContext.getInstance().getLogicRegistry().getPublishManager().addListener(this);

		// Type 44 may be sent with empty text, so commit starts enabled for it. Other types start
		// disabled until there is text.
		if (publishType != 44 && TextUtils.isEmpty(editText.getTextWithUserIds())) {
			setCommitEnabled(false);
		} else {
			setCommitEnabled(true);
		}

		// 禁止Circle表情
		if (isCircleFeed) {
			emotionButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the enabled state together with a blue or grey text color, so the look follows the
	 * state.
	 */
	private void setCommitEnabled(final boolean enabled) {
		if (enabled) {
			commitButton.setEnabled(true);
			commitButton.setTextColor(0xff3b9ad6);
		} else {
			commitButton.setEnabled(false);
			commitButton.setTextColor(0xff808a87);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (editText != null) {
			// 使具有在触摸模式下可获得焦点的功能
			editText.setFocusable(true);
		}
		// 表情面板未显示时，延时弹出软键盘
		if (emotionView == null || emotionView.getVisibility() != View.VISIBLE) {
			// Skipped while the emotion panel is visible. toggleSoftInput flips the keyboard state
			// 200 ms later rather than forcing it shown.
			editText.postDelayed(new Runnable() {

				@Override
				public void run() {
					// 自动显示输入法
					((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
							0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}, 200);
		}
	}

	/**
	 * 切换时恢复上次编辑内容
	 */
	private void restoreContent(final int newType) {
		// Switching to 11 saves the forward draft, then swaps in the content draft. Switching to
		// 44 does the reverse.
		if (newType == 11) {
			forwardMentions = editText.getState();
			// The editor tag holds the cursor of the tab last left. That value becomes the cursor
			// set now, and the current cursor is stored for the next switch. Example: on tab 44
			// with the cursor at 5 and tag 3, switching to 11 sets the cursor to 3 and the tag to
			// 5.
			final int lastSelectionStart;
			if (editText.getTag() == null) {
				lastSelectionStart = 0;
			} else {
				lastSelectionStart = (Integer) editText.getTag();
			}
			editText.setTag(editText.getSelectionEnd());

			editText.clearAll();
			// The saved draft is used only when its length2() is positive and not below the cursor
			// to restore. Otherwise the editor is left empty.
			if (contentMentions != null && contentMentions.length2() > 0 && contentMentions.length2() >= lastSelectionStart) {
				editText.restoreState(contentMentions);
				editText.setSelection(lastSelectionStart);
			} else {
				editText.setText("");
			}
		} else if (newType == 44) {
			// Same tag handoff as the type 11 branch, but this saves the content draft.
			contentMentions = editText.getState();
			final int lastSelectionStart;
			if (editText.getTag() == null) {
				lastSelectionStart = 0;
			} else {
				lastSelectionStart = (Integer) editText.getTag();
			}
			editText.setTag(editText.getSelectionEnd());

			editText.clearAll();
			if (forwardMentions != null && forwardMentions.length2() > 0) {
				editText.restoreState(forwardMentions);
				editText.setSelection(lastSelectionStart);
			} else {
				// With no forward draft yet, the editor starts from the summary of the feed being
				// forwarded.
				editText.setTextWithMentions(forwardSummary);
				// When the feed's content is itself a Feed, its author goes at the front. A
				// non-zero authorId gives a mention, a zero id gives plain " ||@name :" text, and
				// a null name gives nothing. The cursor is set to 0 so new text comes before it.
				if (feed != null && feed.getContent() instanceof Feed) {
					if (authorId == 0) {
						if (authorName != null) {
							editText.getEditableText().insert(0, " ||@" + authorName + " :");
							editText.setSelection(0);
						}
					} else {
						if (authorName != null) {
							final Friend user = new Friend();
							user.setNickname(authorName);
							user.setUserIdInt(authorId);
							editText.insertMentionAtStart(user);
							editText.setSelection(0);
						}
					}
				}
			}
		}
	}

	/**
	 * 自己的构造器
	 */
	public static PublishFragment2 newInstance(final Bundle b) {
		// The arguments carry PublishType and feed, which onCreate reads back.
		final PublishFragment2 f = new PublishFragment2();
		f.setArguments(b);
		return f;
	}

	@Override
	public final void onClick(final View v) {
		// Repeated clicks are dropped, and so are clicks on the root view getView(). The root view
		// still takes a click listener, and that is what swallows touches behind the form.
		if (WinContext.getInstance().isClickRepeat() || v.equals(getView())) {
			return;
		}
		if (v.equals(tabPublish)) {
			setPublishType(11);
		} else if (v.equals(tabForward)) {
			setPublishType(44);
		} else if (v.equals(commitButton)) {
			// Text whose getEncodedLength is over 140 only shows a toast, and nothing is sent.
			if (editText.getEncodedLength() > 140) {
				Toast.makeText(getActivity(), R.string.pubish_input_out, Toast.LENGTH_SHORT).show();
			} else {
				// The tag set by setPublishType picks the send path.
				final int typeTag = (Integer) commitButton.getTag();
				if (typeTag == 11) { // commit 点击发布
					// Trimmed so that whitespace-only text counts as empty. publishType 3 is
					// exempt from the empty check.
					if (TextUtils.isEmpty(editText.getTextWithUserIds().trim()) && publishType != 3) {
						ToastUtil.showToastRes(getActivity(), R.string.pubish_input_empter);
					} else {
						hideKeyboard();
						// This path sends only when publishType is 11.
						if (publishType == 11) {
							final String feedId = (feed != null ? feed.getId() : null);
							// A missing or empty feed id sends nothing and shows no dialog. Circle
							// feeds go out as a forward carrying the circle and publish ids, and
							// other feeds go out as a comment on feedId.
							if (!TextUtils.isEmpty(feedId)) {
								// 发布
								if (isCircleFeed && feed instanceof CircleFeed) {
									final CircleFeed cFeed = (CircleFeed) feed;
									WinContext.getInstance().getLogicRegistry().getPublishManager()
											.enqueueForward(cFeed.getCircleId(), feedId, cFeed.getPublishId(), editText.getTextWithUserIds());
								} else {
									WinContext.getInstance().getLogicRegistry().getPublishManager()
											.enqueueComment(feedId, editText.getTextWithUserIds());
								}
								// The dialog stays up until onEvent gets state 2 or 3 for group 4
								// or 16.
								if (loadingDialog != null && !loadingDialog.isShowing()) {
									loadingDialog.show();
								}
							}
						}
					}
				} else if (typeTag == 44) { // 转发
					hideKeyboard();
					if (publishType == 44) {
						final String feedId = (feed != null ? feed.getId() : null);
						if (!TextUtils.isEmpty(feedId)) {
							WinContext.getInstance().getLogicRegistry().getPublishManager()
									.enqueueForwardFeed(feedId, editText.getTextWithUserIds().trim());
							if (loadingDialog != null && !loadingDialog.isShowing()) {
								loadingDialog.show();
							}
						}
					}
				}
			}
		} else if (v.equals(textCountView)) {
			// 防止删除对话框重复弹出
			if (textCountView != null && (Boolean) textCountView.getTag()) {
				// The count view's tag is true only while onRemainingCountChanged shows the clear
				// icon. removeDialogShowing then blocks a second dialog until
				// RemoveDialogDismissListener clears it on dismiss.
				if (removeDialogShowing == false) {
					removeDialogShowing = true;
					hideKeyboard();
					final BaseDialog dialog = new BaseDialog(getActivity());
					dialog.setTitle(R.string.publish_dialog_remove_title);
					dialog.setContentResource(R.string.publish_dialog_remove_str);
					// The positive button only dismisses. The negative button clears the editor.
					dialog.setPositiveButton(R.string.setting_changeuser_dialog_button1, new CancelRemoveListener(this, dialog));
					dialog.setNegativeButton(R.string.setting_changeuser_dialog_button2, new ConfirmRemoveListener(this, dialog));
					dialog.setOnDismissListener(new RemoveDialogDismissListener(this));
					// Shown 200 ms later by ShowRemoveDialogTask, after the hideKeyboard request.
					editText.postDelayed(new ShowRemoveDialogTask(this, dialog), 200);
				}
			}
		} else if (v.equals(atButton)) {
			Intent intent = new Intent(getActivity(), FriendSearchActivity.class);
			intent.putExtra("FOR_RESULT", (byte) 1);
			// The result comes back in onActivityResult(int,int,Intent) with request code 10010.
			getActivity().startActivityFromFragment(this, intent, 10010);
		} else if (v == emotionButton) {
			// Built once, added hidden to parentLayout and wired to onEmotionSelected.
			if (emotionView == null) {
				emotionView = new EmotionView(getActivity());
				parentLayout.addView(emotionView);
				emotionView.setListener(this);
				emotionView.setVisibility(View.GONE);
			}
			// Hiding the panel brings the keyboard back after 100 ms. Showing it hides the
			// keyboard first and reveals the panel 100 ms later.
			if (emotionView.getVisibility() == View.VISIBLE) {
				emotionView.setVisibility(View.GONE);
				emotionView.postDelayed(new ShowKeyboardTask(this), 100);
			} else {
				hideKeyboard();
				emotionView.postDelayed(new ShowEmotionTask(this), 100);
			}
		} else if (v == editText) {
			// Tapping the editor hides an open emotion panel.
			if (emotionView != null && emotionView.getVisibility() == View.VISIBLE) {
				emotionView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A friend picked in FriendSearchActivity comes back under FRIEND and is inserted into the
		// editor as a mention.
		if (requestCode == 10010 && resultCode == Activity.RESULT_OK && data.getExtras() != null) {
			Friend f = data.getParcelableExtra("FRIEND");
			if (f != null) {
				editText.insertMention(f);
			}
		}
	}

	/**
	 * 切换发布类型并更新界面
	 */
	private void setPublishType(final int type) {
		// For 11, this sets the tab look, the commit tag and the hint, and swaps drafts. The
		// commit enabled state is not touched here.
		if (type == 11) {
			publishType = 11;
			// Button style
			tabPublish.setSelected(true);
			tabForward.setSelected(false);

			// 保存提交标记
			commitButton.setTag(11);
			// 恢复
			restoreContent(11);
			editText.setHint(R.string.publish_hint_content2);

			if (isCircleFeed) {
				atButton.setVisibility(View.GONE);
			}
		} else if (type == 44) {
			// Commit is always enabled for 44, which matches onRemainingCountChanged.
			publishType = 44;
			// Button style
			tabForward.setSelected(true);
			tabPublish.setSelected(false);
			// 保存提交标记
			commitButton.setTag(44);
			// 恢复
			restoreContent(44);
			setCommitEnabled(true);
			editText.setHint(R.string.pubish_forward);
		}
		// For circle feeds the forward tab is hidden whatever type is set. Other types change
		// nothing else.
		if (isCircleFeed) {
			tabForward.setVisibility(View.GONE);
		}
	}

	/**
	 * Asks the input method to hide the keyboard attached to the editor's window.
	 */
	private void hideKeyboard() {
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				editText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public final void onDestroyView() {
		// Undoes the addListener in onViewCreated before the views are torn down.
		WinContext.getInstance().getLogicRegistry().getPublishManager().removeListener(this);
		super.onDestroyView();
	}

	@Override
	public final void onEvent(final EventSource source, final byte group, final byte state, final Object data) {
		// Groups 4 and 16 carry the results for type 11 and type 44. State 2 closes the
		// loading dialog and finishes with RESULT_OK and that type. State 3 only closes the
		// dialog, so the user can retry.
		switch (group) {
		case 4: {
			if (state == 2) {
				// Message 2 makes handleUiMessage dismiss the loading dialog.
				getHandler().obtainMessage(2, null).sendToTarget();
				final Intent intent = new Intent();
				intent.putExtra("PublishType", (byte) 11);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			} else if (state == 3) {
				getHandler().obtainMessage(2, null).sendToTarget();
			}
			break;
		}
		case 16: {
			if (state == 2) {
				getHandler().obtainMessage(2, null).sendToTarget();
				final Intent intent = new Intent();
				intent.putExtra("PublishType", (byte) 44);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			} else if (state == 3) {
				getHandler().obtainMessage(2, null).sendToTarget();
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected final void handleUiMessage(final Message msg) {
		Log.e("", "msg.what=" + msg.what);
		// What 1 shows the loading dialog and what 2 dismisses it. onEvent only sends 2.
		switch (msg.what) {
		case 1:
			loadingDialog.show();
			break;
		case 2:
			loadingDialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public final void refresh() {}

	@Override
	public final void load() {}

	@Override
	public final void reset() {}

	/**
	 * @see cn.com.prinofen.win.control.PublishEditText.RemainingCountListener#onRemainingCountChanged(int, Editable)
	 */
	@Override
	public final void onRemainingCountChanged(final int count, final Editable editable) {
		// 本来就有内容或者转发情况下就能发布按钮有效
		final boolean commitEnable;
		// Type 44 keeps commit enabled whatever the text. Other types need non-blank text and a
		// count under 140. Example: count 139 with text "a" enables commit, while count 140
		// disables it.
		if (publishType == 44) {
			commitEnable = true;
		} else if (editable.toString().trim().length() > 0) {
			commitEnable = count < 140;
		} else {
			commitEnable = false;
		}
		setCommitEnabled(commitEnable);
		if (textCountView != null) {
			// A negative count turns the label red. Zero or more uses the normal color.
			if (count >= 0) {
				textCountView.setTextColor(getResources().getColor(R.color.publish_text_counts));
			} else {
				textCountView.setTextColor(Color.RED);
			}
			// Below 140, the label gets the clear icon and tag true, so a tap opens the clear-text
			// dialog. At 140 or more, the icon and tag are removed.
			if (count < 140) {
				BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.publish_clear_btn));
				// Bounds must be set here, because setCompoundDrawables, unlike the
				// WithIntrinsicBounds variant, draws each drawable with its own bounds.
				drawable.setBounds(0, 0, MiscUtils.dpToPx(getActivity(), drawable.getIntrinsicWidth()),
						MiscUtils.dpToPx(getActivity(), drawable.getIntrinsicHeight()));
				textCountView.setCompoundDrawables(drawable, null, null, null);
				textCountView.setTag(true);
			} else {
				textCountView.setCompoundDrawables(null, null, null, null);
				textCountView.setTag(false);
			}
			textCountView.setText(String.valueOf(count));
		}
	}

	/**
	 * True from the clear-text dialog being requested until it is dismissed. It is package-visible
	 * so that RemoveDialogDismissListener can reset it.
	 */
	boolean removeDialogShowing = false;

	/**
	 * Attached only to the root view, and consumes every touch on it.
	 */
	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		return true;
	}

	/**
	 * Acts once per back press, on the first ACTION_DOWN only, and ignores key repeats.
	 */
	@Override
	public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		// 按下返回键的时候提示是否退出，如果有内容
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// Non-blank text asks for confirmation before leaving. Blank text clears the
			// click-repeat flag and finishes at once.
			if (editText.getText().toString().trim().length() > 0) { // 提示
				final BaseDialog dialog = new BaseDialog(getActivity());
				dialog.setTitle(R.string.publish_alert_title);
				dialog.setContentResource(R.string.publish_alert_exit);
				dialog.setPositiveButton(R.string.publish_alert_no, new CancelExitListener(this, dialog));
				dialog.setNegativeButton(R.string.publish_alert_yes, new ConfirmExitListener(this, dialog));
				dialog.show();
			} else { // 直接退出
				WinContext.getInstance().setClickRepeat(false);
				getActivity().finish();
			}
			// Returning true consumes the back key so the activity does not also handle it.
			return true;
		}
		return false;
	}

	@Override
	public final void onEmotionSelected(final Drawable drawable, final String emotionCode, final int deleteFlag) {
		// deleteFlag -1 deletes at the cursor and 0 inserts the named emotion. Any other value
		// is ignored.
		if (deleteFlag == -1) { // 删除
			// Removes content at the editor cursor.
			editText.deleteAtCursor();
		} else if (deleteFlag == 0) { // 添加
			// The drawable is looked up from EmotionManager by emotion code, not taken from the
			// one passed in.
			Drawable ovalDrawable = EmotionManager.getInstance(getActivity()).getEmotionDrawable(emotionCode);
			editText.insertImage(emotionCode, ovalDrawable);
		}
	}

}
