/*
 * Serializes outgoing chat messages and runs chat-list, history and poll requests through the
 * service returned by the host's getNotificationManager, reporting each result by calling setState
 * with a byte pair and a payload. Sends wait in a bounded FIFO queue where only the head task is
 * in flight. Every send completion, whether success, failure or thrown ApiException, removes the
 * head and starts the next one. Replies are matched to their request by the call id the service
 * returns. A main-looper handler shows toasts for queue overflow and for some errors.
 */
package cn.com.prinofen.win.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.PrinofenApi;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.Statuts;
import cn.com.prinofen.win.models.fastJson.ChatMessageResultModel;

import com.renrelor.oauth.ModelCallback;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceList;

import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatSendLogic extends ServiceLogic implements ModelCallback {

	/** 最大发送消息队列缓存 */
	private final static int MAX_SEND_QUEUE_COUNT = 20;

	/** 消息发送请求队列 */
	private Queue<Task> sendQueue = new ArrayBlockingQueue<Task>(
			MAX_SEND_QUEUE_COUNT);

	/**
	 * Only the latest chat-list, history and poll ids are kept. A reply to an older request
	 * matches none of them, is absent from pendingTexts and is ignored.
	 */
	private int chatListCallId;

	private int historyCallId;

	private int pollCallId;

	private Context context;

	private Handler handler;

	/**
	 * Maps the call id of each in-flight send to its extra text. It is used both to recognise send
	 * replies and as the payload reported when a send fails.
	 */
	private ConcurrentHashMap<Integer, String> pendingTexts = new ConcurrentHashMap<Integer, String>();

	private PrinofenApi chatService;

	/**
	 * 消息请求接口
	 */
	public abstract class Task {
		/** callId */
		int callId;

		/** execute the action */
		abstract void execute();
	}

	/**
	 * 发送指定消息类
	 */
	public final class SendTask extends Task {
		private String recipient;
		private String title;
		private String content;
		private String extra;

		public SendTask(String recipient, String title, String content,
				String extra) {
			this.recipient = recipient;
			this.title = title;
			this.content = content;
			this.extra = extra;
		}

		@Override
		final void execute() {
			try {
				// The call id and pending text are stored only when sendMfMessage returns; if it
				// throws, state 0 becomes 3, the task is dropped and the next one starts.
				callId = chatService.sendMfMessage(recipient, title, content,
						extra, ChatSendLogic.this);
				// extra must be non-null, because ConcurrentHashMap rejects null values with a
				// NullPointerException, which is not caught here.
				pendingTexts.put(callId, extra);
				setState((byte) 0, (byte) 1, this);
			} catch (ApiException e) {
				setState((byte) 0, (byte) 3, e);
				sendQueue.poll();
				if (sendQueue.size() > 0) {
					sendQueue.peek().execute();
				}
			}
		}
	}

	@Override
	public final void onSuccess(final int callId, final Object obj) {
		// The result must be a ModelItem or null. A ResourceList reports state 2 for its group,
		// null or Statuts report 3, and any other type reports nothing.
		final ModelItem modelItem = (ModelItem) obj;
		if (callId == chatListCallId) {
			if (modelItem == null) {
				setState((byte) 4, (byte) 3, null);
			} else if (modelItem instanceof ResourceList) {
				setState((byte) 4, (byte) 2, modelItem);
			} else if (modelItem instanceof Statuts) {
				setState((byte) 4, (byte) 3, null);
			}
		} else if (callId == historyCallId) {
			if (modelItem == null) {
				setState((byte) 2, (byte) 3, null);
			} else if (modelItem instanceof ResourceList) {
				setState((byte) 2, (byte) 2, modelItem);
			} else if (modelItem instanceof Statuts) {
				setState((byte) 2, (byte) 3, null);
			}
		} else if (callId == pollCallId) {
			if (modelItem == null) {
				setState((byte) 6, (byte) 3, null);
			} else if (modelItem instanceof ResourceList) {
				setState((byte) 6, (byte) 2, modelItem);
			} else if (modelItem instanceof Statuts) {
				setState((byte) 6, (byte) 3, null);
			}
		} else {
			// A send reply is acted on only while its id is still in pendingTexts, so a second
			// reply for the same id is ignored.
			if (pendingTexts.get(callId) != null) {
				if (modelItem == null) {
					setState((byte) 0, (byte) 3, pendingTexts.get(callId));
					sendQueue.poll();
					pendingTexts.remove(callId);
					if (sendQueue.size() > 0) {
						sendQueue.peek().execute();
					}
				} else if (modelItem instanceof ChatMessageResultModel) {
					// Only code 200 counts as delivered. Any other code reports (0, 3) with the
					// result model itself, not the pending text.
					if (((ChatMessageResultModel) modelItem).getCode() == 200) {
						setState((byte) 0, (byte) 2, modelItem);
					} else {
						setState((byte) 0, (byte) 3, modelItem);
					}
					// Every send branch follows the same order: drop the head, forget its id, then
					// start the new head if there is one.
					sendQueue.poll();
					pendingTexts.remove(callId);
					if (sendQueue.size() > 0) {
						sendQueue.peek().execute();
					}
				} else {
					setState((byte) 0, (byte) 3, pendingTexts.get(callId));
					sendQueue.poll();
					pendingTexts.remove(callId);
					if (sendQueue.size() > 0) {
						sendQueue.peek().execute();
					}
				}
			}
		}
	}

	@Override
	protected final void onAttach(WinContext hostContext) {
		context = hostContext;
		chatService = hostContext.getNotificationManager();
		// Toasts are shown on the main looper because callbacks may arrive on other threads.
		// Message what 1 carries either text, a string resource id or any object.
		handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

			@Override
			public final boolean handleMessage(final Message msg) {
				switch (msg.what) {
				case 1:
					if (msg.obj instanceof String) {
						ToastUtil.showToast(context, (String) msg.obj);
					} else if (msg.obj instanceof Integer) {
						ToastUtil.showToastRes(context, (Integer) msg.obj);
					} else {
						// The history error path posts the ApiException object itself, so its
						// toString is what the toast shows.
						ToastUtil.showToast(context, msg.obj.toString());
					}
					break;

				default:
					break;
				}
				return false;
			}
		});
	}

	@Override
	public final void onError(final int callId, final ApiException e) {
		if (callId == chatListCallId) {
			setState((byte) 4, (byte) 3, e);
			if (e != null) {
				// handler is set in onAttach, so this path requires the logic to have been
				// attached.
				handler.obtainMessage(1, e.toString()).sendToTarget();
			}
		} else if (callId == historyCallId) {

			setState((byte) 2, (byte) 3, e);
			if (handler != null && e != null) {
				Message message = new Message();
				message.what = 1;
				message.obj = e;
				handler.sendMessage(message);
			}
		} else if (callId == pollCallId) {
			// Poll failures are reported without a toast.
			setState((byte) 6, (byte) 3, e);
		} else {

			if (pendingTexts.get(callId) != null) {
				setState((byte) 0, (byte) 3, pendingTexts.get(callId));
				sendQueue.poll();
				pendingTexts.remove(callId);
				if (sendQueue.size() > 0) {
					sendQueue.peek().execute();
				}
			}

		}
	}

	@Override
	protected final void onDetach() {
		// The queue is replaced, not drained; its new capacity is MAX_SEND_QUEUE_COUNT,
		// so isQueueFull still matches what add accepts.
		sendQueue = new ArrayBlockingQueue<Task>(MAX_SEND_QUEUE_COUNT);

		Iterator<Map.Entry<Integer, String>> iterator = pendingTexts.entrySet()
				.iterator();
		// Cancels every in-flight send, then the last history, chat list and poll calls.
		while (iterator.hasNext()) {
			Map.Entry<Integer, String> entry = iterator.next();
			chatService.cancelRequest(entry.getKey().intValue());
		}
		chatService.cancelRequest(historyCallId);
		chatService.cancelRequest(chatListCallId);
		chatService.cancelRequest(pollCallId);
	}

	@Override
	public final byte getState(final int callId) {
		switch (callId) {
		case 0:
			// Argument 0 is answered with -1 here rather than by the superclass.
			return -1;
		default:
			return super.getState(callId);
		}

	}

	/**
	 * 添加发送消息请求到队列中
	 */
	public final void enqueueMessage(final String recipient, final String title,
			final String content, final String extra) {
		Task task = new SendTask(recipient, title, content, extra);
		// Callers should check isQueueFull first, since ArrayBlockingQueue.add throws
		// IllegalStateException when the queue is full.
		sendQueue.add(task);
		// A size of 1 means the queue was empty, so nothing will start this task later. Otherwise
		// the current send's completion runs it.
		if (sendQueue.size() == 1) {
			sendQueue.peek().execute();
		}
	}

	/**
	 * 获取发送消息队列是否已满
	 */
	public final boolean isQueueFull() {
		if (sendQueue.size() >= MAX_SEND_QUEUE_COUNT) {
			// The resource id is posted as an Integer, which the handler shows through
			// showToastRes.
			handler.obtainMessage(1, R.string.chat_send_more).sendToTarget();
			return true;
		}
		return false;
	}

	/**
	 * 加载聊天记录
	 */
	public final void loadHistory(final String uid, final int acceptUid,
			final int count, final String offset) {
		setState((byte) 2, (byte) 1, null);
		// History and poll share getMfMessages. Here the caller's count and offset are passed with
		// a trailing 0, while poll passes -1, null and 1.
		historyCallId = chatService.getMfMessages(uid, acceptUid, count,
				offset, 0, this);
	}

	public final void loadChatList(String uid) {
		setState((byte) 4, (byte) 1, null);
		chatListCallId = chatService.getMfFriendList(uid, this);
	}

	public final void pollMessages(final String uid, final int acceptUid) {
		setState((byte) 6, (byte) 1, null);
		pollCallId = chatService.getMfMessages(uid, acceptUid, -1, null,
				1, this);
	}

}
