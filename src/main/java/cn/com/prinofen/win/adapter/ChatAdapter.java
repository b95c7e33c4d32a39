/*
 * Holds the messages of one conversation: addMessages appends newer ones, insertMessages puts
 * older pages in front, and getView binds each one into a row built in code by RowHolder.
 * getItemViewType decides whose message it is by comparing the sender id with the logged-in user's
 * id, which it reads once and keeps. The two row kinds have different child orders, so the two
 * view types keep recycled rows on their own side. Every bind tags the portrait, bubble and state
 * views with the row position, and the click handlers pass that position or view on to the
 * ChatAdapterListener.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.models.fastJson.ChatMessageModel;

import com.renrelor.adapter.BaseListAdapter;
import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.widget.AsyncImageView;

import java.util.List;

/**
 * 聊天消息适配器: the messages of one conversation, oldest first. The friend's messages sit on the
 * left under the friend's portrait, the user's own on the right with their sending state. The time
 * shows above a message when its minute differs from the one before.
 */
public class ChatAdapter extends BaseListAdapter<ChatMessageModel> implements View.OnClickListener,
		View.OnLongClickListener {

	/**
	 * Set through setListener; with none set, clicks and long presses are ignored and long presses
	 * are not consumed.
	 */
	public interface ChatAdapterListener {
		/** A long press on a message bubble: the copy menu. */
		void showPopupMenu(TextView textView);

		void onAvatarClick(int position);

		void onMessageLongClick(int position);
	}

	/**
	 * View type values must stay within 0 to getViewTypeCount() - 1.
	 */
	private static final int TYPE_FRIEND = 0;
	private static final int TYPE_MINE = 1;

	private final Context context;
	private final ResourceBitmapCache2 bitmapCache;
	private ChatAdapterListener listener;
	private Resource friendPortrait;
	/**
	 * Read lazily in getItemViewType and kept for the adapter's life; it is empty when no account
	 * friend is available.
	 */
	private String myUserId;

	public ChatAdapter(Context context, ResourceBitmapCache2 bitmapCache) {
		this.context = context;
		this.bitmapCache = bitmapCache;
	}

	public void setListener(ChatAdapterListener listener) {
		this.listener = listener;
	}

	public void setFriendPortrait(Resource portrait) {
		friendPortrait = portrait;
	}

	/** Newer messages, after those shown. */
	public void addMessages(List<ChatMessageModel> messages) {
		addItems(messages);
	}

	/** Older messages (a page of history) go in at position, usually 0, in their own order. */
	public void insertMessages(int position, List<ChatMessageModel> messages) {
		addItems(position, messages);
	}

	public ChatMessageModel getMessage(int position) {
		return items.get(position);
	}

	/** The oldest message shown, or null. */
	public ChatMessageModel getFirstMessage() {
		return items.isEmpty() ? null : items.get(0);
	}

	/** The newest message shown, or null. */
	public ChatMessageModel getLastMessage() {
		return items.isEmpty() ? null : items.get(items.size() - 1);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift for every shown message when a history page goes in at
		// 0.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two row layouts, one per side, so a recycled row is only ever reused for a message of
		// its own side.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (myUserId == null) {
			Friend me = WinContext.getInstance().getLogicRegistry().getAccountManager().getFriend();
			myUserId = me == null ? "" : me.getUserId();
		}
		// With myUserId "42" and a sender id of 42, String.valueOf gives "42", the strings match
		// and the row is TYPE_MINE.
		return myUserId.equals(String.valueOf(getMessage(position).getSenduid())) ? TYPE_MINE : TYPE_FRIEND;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean mine = getItemViewType(position) == TYPE_MINE;
		RowHolder holder;
		// A new row carries its RowHolder as its tag; a recycled one of the same type gives it
		// back.
		if (convertView == null) {
			holder = new RowHolder(mine);
			convertView = holder.row;
		} else {
			holder = (RowHolder) convertView.getTag();
		}
		ChatMessageModel message = getMessage(position);

		String time = message.getTime();
		String previous = position > 0 ? getMessage(position - 1).getTime() : null;
		// The first message shows its time whenever it has one; a later one shows it only when its
		// first 16 characters differ from the previous message's, so messages in the same minute
		// share one header.
		if (time != null && (previous == null || !minuteOf(time).equals(minuteOf(previous)))) {
			holder.time.setText(minuteOf(time));
			holder.time.setVisibility(View.VISIBLE);
		} else {
			holder.time.setVisibility(View.GONE);
		}

		// Spannable content is preferred so mention links stay clickable through the bubble's
		// LinkMovementMethod.
		holder.content.setText(message.getSpannableContent() != null ? message.getSpannableContent()
				: message.getContent());
		// Tags are set on every bind because rows are reused for other positions.
		holder.content.setTag(position);
		holder.portrait.setTag(position);
		holder.state.setTag(position);

		if (mine) {
			Friend me = WinContext.getInstance().getLogicRegistry().getAccountManager().getFriend();
			holder.portrait.loadResource(me == null ? null : me.portraitResource());
			// Sending and failed states show text beside the bubble; any other send type hides it,
			// so a reused row loses an old state.
			if (message.getSendType() == ChatMessageModel.SENDING) {
				holder.state.setText("发送中…");
				holder.state.setVisibility(View.VISIBLE);
			} else if (message.getSendType() == ChatMessageModel.SENDFAIL) {
				holder.state.setText("发送失败，长按重发");
				holder.state.setVisibility(View.VISIBLE);
			} else {
				holder.state.setVisibility(View.GONE);
			}
		} else {
			holder.portrait.loadResource(friendPortrait);
		}
		return convertView;
	}

	/** "yyyy-MM-dd HH:mm:ss" cut to the minute. */
	private static String minuteOf(String time) {
		// Strings of 16 characters or fewer are used whole.
		return time.length() > 16 ? time.substring(0, 16) : time;
	}

	@Override
	public void onClick(View v) {
		// Only views tagged with a position in getView report a click.
		if (listener != null && v.getTag() instanceof Integer) {
			listener.onAvatarClick((Integer) v.getTag());
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press so no ordinary click follows it.
		if (listener != null && v.getTag() instanceof Integer) {
			listener.onMessageLongClick((Integer) v.getTag());
			return true;
		}
		return false;
	}

	private int dp(int value) {
		// Converts dp to pixels by the screen density, truncated: 40 dp at density 1.5 is 60 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	/** One message row, built in code: time above; portrait and bubble side by side. */
	private final class RowHolder {
		final LinearLayout row;
		final TextView time;
		final AsyncImageView portrait;
		final TextView content;
		final TextView state;

		/**
		 * Built once per side: own rows hold state, bubble and portrait from left to right and are
		 * pushed right; friend rows hold portrait and bubble pushed left.
		 */
		RowHolder(boolean mine) {
			int padding = dp(8);
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			row.setPadding(padding, padding / 2, padding, padding / 2);

			time = new TextView(context);
			time.setTextColor(Color.GRAY);
			time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			time.setGravity(Gravity.CENTER_HORIZONTAL);
			row.addView(time, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			LinearLayout line = new LinearLayout(context);
			line.setOrientation(LinearLayout.HORIZONTAL);
			line.setGravity((mine ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP);
			row.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			portrait = new AsyncImageView(context);
			portrait.setDefaultImage(context.getResources().getDrawable(R.drawable.profile_portrait_selector));
			// The portrait takes its bitmaps from the shared cache passed in at construction, by a
			// cached lookup or a full get.
			portrait.setBitmapProvider(new AsyncImageView.BitmapProvider() {
				@Override
				public Bitmap getCachedBitmap(Resource resource) {
					return bitmapCache.getCached(resource);
				}

				@Override
				public Bitmap getBitmap(Resource resource) {
					return bitmapCache.get(resource);
				}
			});
			// Portrait taps reach onClick, which reports the position tag as an avatar click.
			portrait.setOnClickListener(ChatAdapter.this);
			LinearLayout.LayoutParams portraitParams = new LinearLayout.LayoutParams(dp(40), dp(40));

			content = new TextView(context);
			content.setTextColor(Color.BLACK);
			content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			content.setPadding(padding, padding, padding, padding);
			content.setMovementMethod(LinkMovementMethod.getInstance());
			GradientDrawable bubble = new GradientDrawable();
			bubble.setCornerRadius(dp(6));
			bubble.setColor(mine ? 0xFFB6E38A : Color.WHITE);
			bubble.setStroke(1, 0xFFCCCCCC);
			content.setBackgroundDrawable(bubble);
			// a long press on the bubble opens the copy menu; one on the sending state resends
			content.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (listener == null) return false;
					listener.showPopupMenu((TextView) v);
					return true;
				}
			});
			LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			contentParams.setMargins(padding, 0, padding, 0);
			// room is left beside the bubble for the portrait and the sending state
			content.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels * 2 / 3);

			state = new TextView(context);
			state.setTextColor(Color.RED);
			state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			state.setVisibility(View.GONE);
			// The state's long press goes to onLongClick, which reports its position tag as a
			// message long click.
			state.setOnLongClickListener(ChatAdapter.this);

			if (mine) {
				line.addView(state, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				line.addView(content, contentParams);
				line.addView(portrait, portraitParams);
			} else {
				line.addView(portrait, portraitParams);
				line.addView(content, contentParams);
			}
			// getView finds the holder again through this tag on recycled rows.
			row.setTag(this);
		}
	}
}
