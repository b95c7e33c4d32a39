/*
 * Backs the chat list: it keeps the conversations with unread messages in front and binds each one
 * to a row. setData and updateChatFriend reorder the shared items list. getView reads that list
 * and fills a row. A portrait is loaded at once only while the list is idle. During a scroll the
 * portrait resource is only recorded, and it is shown when onScrollStateChanged or
 * onChildCountChanged reports the idle state. A click on a portrait is passed to an
 * OnPortraitClickListener with the row position.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.fastJson.ChatFriendModel;

import com.renrelor.adapter.BaseListAdapter;
import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.util.MiscUtils;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 会话列表适配器
 * 
 */
public class ChatListAdapter extends BaseListAdapter<ChatFriendModel> implements
		View.OnClickListener, BaseListView.OnChildCountChangedListener, BaseListView.OnListScrollListener {

	/**
	 * Source of portrait bitmaps. Both the cached path and the loading path of each row's bitmap
	 * provider go through it.
	 */
	private ResourceBitmapCache2 resourceLoader;
	private OnPortraitClickListener itemClickListener;

	private Context context;

    /**
     * Last state reported by onScrollStateChanged. Its default of 0 equals SCROLL_STATE_IDLE, so
     * rows bound before any scroll load their portraits at once.
     */
    private int scrollState;

	@Override
	public Object getItem(int position) {
		return getChatFriend(position);
	}

	public ChatListAdapter(Context context, ResourceBitmapCache2 resourceLoader) {
		this.context = context;
		this.resourceLoader = resourceLoader;
	}

	/**
	 * 设置数据
	 * 
	 * @param datas
	 */
	public final void setData(List<ChatFriendModel> datas) {
		synchronized (this.items) {
			// Replaces the list with the unread-first copy built by sortByUnread, then redraws the
			// list.
			this.items = sortByUnread(datas);
			notifyDataSetChanged();
		}
	}

	/**
	 * 
	 * @see ListAdapter#getCount
	 */
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public final ChatFriendModel getChatFriend(int position) {
		// Returns null only when no list has been set. Otherwise the position must be within the
		// list.
		return items == null ? null : items.get(position);
	}

	/**
	 * 
	 * @see ListAdapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The id is the row position. It changes whenever sorting or updateChatFriend moves an
		// entry.
		return position;
	}

	/**
	 * 
	 * @see ListAdapter#getView
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_chat_list, null);
			viewHolder.portrait = (AsyncImageView) convertView
					.findViewById(R.id.chat_list_item_portrait);
			viewHolder.messageIcon = (ImageView) convertView
					.findViewById(R.id.chat_list_item_message);
			viewHolder.nick = (TextView) convertView
					.findViewById(R.id.chat_list_item_nick);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.chat_list_item_content);
			viewHolder.date = (TextView) convertView
					.findViewById(R.id.chat_list_item_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ChatFriendModel item = items.get(position);

		// The provider is set again on every bind. Both paths round the corners with radius 5.0f,
		// and a null bitmap is returned as it is.
		viewHolder.portrait
				.setBitmapProvider(new AsyncImageView.BitmapProvider() {
					@Override
					public Bitmap getCachedBitmap(Resource resource) {
						Bitmap bitmap = resourceLoader.getCached(resource);
						if (bitmap != null) {
							bitmap = com.renrelor.util.BitmapUtils
									.roundCorner(bitmap, 5.0f);
						}
						return bitmap;
					}

					@Override
					public Bitmap getBitmap(Resource resource) {
						Bitmap bitmap = resourceLoader.get(resource);
						if (bitmap != null) {
							bitmap = com.renrelor.util.BitmapUtils
									.roundCorner(bitmap, 5.0f);
						}
						return bitmap;
					}
				});
        final Resource resource = item.getSmallPortraitResource();
        if (resource == null) {
            viewHolder.portrait.setResource(null);
        } else {
            // While the list is moving, only the resource is recorded. The actual load happens in
            // onScrollStateChanged or onChildCountChanged once the state returns to idle.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                viewHolder.portrait.loadResource(resource);
            } else {
                viewHolder.portrait.setResource(resource);
            }
        }
		// onClick reads this position back as an Integer and hands it to the listener.
		viewHolder.portrait.setTag(position);
		viewHolder.portrait.setOnClickListener(this);

		// INVISIBLE keeps the icon's space, so rows with and without unread messages line up the
		// same way.
		viewHolder.messageIcon.setVisibility(item.getUnReadCount() <= 0 ? View.INVISIBLE
				: View.VISIBLE);

		viewHolder.nick.setText(item.getNickname());
		viewHolder.content.setText(item.getSpannableLastMsg());
		viewHolder.date.setText(MiscUtils.formatRelative(item.getTime()));

		return convertView;
	}

	public final void unregisterObserver() {
		// Undoes registerObserver. The two calls should be paired around the adapter's use.
		WinContext.getInstance().getImageLoader().deleteObserver(this);
	}

	public final void registerObserver() {
		WinContext.getInstance().getImageLoader().addObserver(this);
	}

	/**
	 * 设置头像点击监听
	 * 
	 * @param itemClickListener
	 */
	public final void setItemClickListener(
			OnPortraitClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * 
	 * @see OnClickListener#onClick
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_list_item_portrait:
			// A click is dropped when no listener has been set.
			if (this.itemClickListener != null)
				this.itemClickListener.onPortraitClick((Integer) v.getTag());
			break;

		default:
			break;
		}
	}

	/**
	 * 滚动停止时加载可见项的头像
	 */
	@Override
	public final void onScrollStateChanged(int scrollState, AbsListView view,
						int firstVisibleItem, int visibleItemCount, int totalItemCount,
						boolean isTouchScroll) {
        this.scrollState = scrollState;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Counts down from totalItemCount - 1 to 0. getChildAt returns null past the last
            // attached child, so only the rows on screen have their recorded portrait displayed.
            for (int i = totalItemCount; --i >= 0; ) {
                if (view.getChildAt(i) != null &&
                        view.getChildAt(i).getTag() != null &&
                        view.getChildAt(i).getTag() instanceof ViewHolder) {
                    ViewHolder vh = (ViewHolder) view.getChildAt(i).getTag();
                    if (vh.portrait != null) {
                        vh.portrait.displayResource();
                    }
                }
            }
        }
	}

    @Override
    public final void onChildCountChanged(AbsListView view, int totalItemCount) {
        // Runs the same pass when the number of children changes while the list is idle, so rows
        // attached after the list settled still show their portraits.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            for (int i = totalItemCount; --i >= 0; ) {
                if (view.getChildAt(i) != null &&
                        view.getChildAt(i).getTag() != null &&
                        view.getChildAt(i).getTag() instanceof ViewHolder) {
                    ViewHolder vh = (ViewHolder) view.getChildAt(i).getTag();
                    if (vh.portrait != null) {
                        vh.portrait.displayResource();
                    }
                }
            }
        }
    }

    @Override
	public final void onGestureEnd() {
	}

	@Override
	public final void onScrolled() {
	}

	/**
	 * 定义一个通用的用于绑定在 View 中的持有者
	 * 
	 */
	private final class ViewHolder {
		/**
		 * Views are looked up once when the row is inflated, then reused through the row's tag.
		 */
		AsyncImageView portrait;
		ImageView messageIcon;

		TextView nick;
		TextView content;
		TextView date;
	}

	/**
	 * 头像点击监听
	 */
	public interface OnPortraitClickListener {

		/**
		 * The position comes from the tag that getView stored on the portrait.
		 */
		void onPortraitClick(int position);
	}

	@Override
	public final void removeItems(Collection<ChatFriendModel> newItems) {
		// Each mutator below holds the monitor of the current list while the base class changes
		// it.
		synchronized (this.items) {
			super.removeItems(newItems);
		}
	}

	@Override
	public final void clearItems() {
		synchronized (this.items) {
			super.clearItems();
		}
	}

	@Override
	public final void addItems(Collection<ChatFriendModel> newItems) {
		synchronized (this.items) {
			super.addItems(newItems);
		}
	}

	@Override
	public final void addItems(int position, Collection<ChatFriendModel> newItems) {
		synchronized (this.items) {
			super.addItems(position, newItems);
		}

	}

	/**
	 * 将有未读消息的会话排在前面
	 * 
	 * @param newItems
	 * @return
	 */
	private static List<ChatFriendModel> sortByUnread(
			List<ChatFriendModel> newItems) {
		synchronized (newItems) {
			// Stable partition. Unread entries are inserted at the growing front index, so they
			// keep their order, and read entries are appended. For example, A(0), B(2), C(0), D(1)
			// becomes B, D, A, C.
			List<ChatFriendModel> list = new ArrayList<ChatFriendModel>();
			int unreadCount = 0;
			for (int i = 0; i < newItems.size(); i++) {
				ChatFriendModel c = newItems.get(i);
				if (c.getUnReadCount() > 0) {
					list.add(unreadCount, c);
					unreadCount++;
				} else {
					list.add(list.size(), c);
				}
			}

			return list;
		}
	}

	/**
	 * 重新设置chatFriend
	 * 
	 * @param chatFriend
	 */
	public final void updateChatFriend(ChatFriendModel chatFriend) {
		if (chatFriend == null)
			return;
		chatFriend.setLastMsg(chatFriend.getLastMsg());
		// 对应chatFriend的位置
		int index = -1;
		// Removes each entry with the same user id. index holds the last match, and it stays -1
		// when none is found, in which case the friend is not added back.
		for (int i = 0; i < items.size(); i++) {
			ChatFriendModel c = items.get(i);
			if (c != null && c.getUserId() == chatFriend.getUserId()) {
				index = i;
				items.remove(index);
			}
		}

		if (index != -1) {
			int position = -1;
			// Inserts before the first entry that has no unread messages and is older. For
			// example, with unread X, then Y at 10:05 and Z at 9:00, a friend at 9:30 goes to
			// index 2, just before Z. The method does not redraw the list itself.
			for (int i = 0; i < items.size(); i++) {
				ChatFriendModel c = items.get(i);
				if (c.getUnReadCount() == 0
						&& chatFriend.getTime().after(c.getTime())) {
					position = i;
					break;
				}
			}
			if (position == -1) {
				// No older read entry was found, so the friend goes to the end.
				items.add(items.size(), chatFriend);
			} else {
				items.add(position, chatFriend);
			}
		}
	}
}
