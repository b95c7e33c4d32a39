/*
 * Binds replies to the user's group topics into rows inflated from a layout and kept in
 * ReplyHolder tags. Portrait loading follows the list's scroll state, which the list's scroll and
 * child-count callbacks write and getView reads: while idle a bound row loads its portrait at
 * once, otherwise it only records the resource, and when the list comes to rest or its children
 * change while idle, displayPortraits shows the recorded resource of each visible row.
 * registerObserver and unregisterObserver add and remove this adapter as an observer of the shared
 * image loader and are meant to be called as a pair.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.Author;
import cn.com.prinofen.win.models.TopicReply;

import com.renrelor.adapter.BaseListAdapter;
import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.util.MiscUtils;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseListView;

/**
 * Replies to the user's group topics: the replier's portrait and name, the reply, its time and the
 * topic it answers. A tap on the portrait or name goes to the author-click listener, with the row
 * position as the view's tag. Portraits load only while the list is at rest.
 */
public class TopicReplyAdapter extends BaseListAdapter<TopicReply> implements
		BaseListView.OnChildCountChangedListener, BaseListView.OnListScrollListener {

	private final LayoutInflater inflater;
	private final ResourceBitmapCache2 bitmapCache;
	private final Drawable defaultPortrait;
	private View.OnClickListener authorClickListener;
	/**
	 * Starts idle so the first rows bound load their portraits without waiting for a scroll.
	 */
	private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

	public TopicReplyAdapter(Context context, ResourceBitmapCache2 bitmapCache) {
		inflater = LayoutInflater.from(context);
		this.bitmapCache = bitmapCache;
		defaultPortrait = context.getResources().getDrawable(R.drawable.friends_feed_icon);
	}

	public void setOnAuthorClickListener(View.OnClickListener listener) {
		authorClickListener = listener;
	}

	public TopicReply getReply(int position) {
		return items.get(position);
	}

	/** Rows are told of portraits the image loader has fetched. */
	public void registerObserver() {
		// Pair each call with unregisterObserver so the loader stops holding this adapter once its
		// list is gone.
		WinContext.getInstance().getImageLoader().addObserver(this);
	}

	public void unregisterObserver() {
		WinContext.getInstance().getImageLoader().deleteObserver(this);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getReply(position);
	}

	@Override
	public long getItemId(int position) {
		// The reply's own id, so ids stay stable when rows are added or removed, unlike positions.
		return getReply(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyHolder holder;
		// A recycled view whose tag is not a ReplyHolder is replaced by a fresh inflated row.
		if (convertView == null || !(convertView.getTag() instanceof ReplyHolder)) {
			convertView = inflater.inflate(R.layout.feed_detail_comment_listview_item, parent, false);
			holder = new ReplyHolder();
			holder.portrait = (AsyncImageView) convertView.findViewById(R.id.feed_detail_comments_user_image);
			holder.name = (TextView) convertView.findViewById(R.id.feed_detail_comments_user_name);
			holder.content = (TextView) convertView.findViewById(R.id.feed_detail_comments_context);
			holder.date = (TextView) convertView.findViewById(R.id.feed_detail_comments_date);
			holder.portrait.setDefaultImage(defaultPortrait);
			holder.portrait.setBitmapProvider(new AsyncImageView.BitmapProvider() {
				@Override
				public Bitmap getCachedBitmap(Resource resource) {
					return bitmapCache.getCached(resource);
				}

				@Override
				public Bitmap getBitmap(Resource resource) {
					return bitmapCache.get(resource);
				}
			});
			// The author listener is fixed when a row is created, so it must be set before the
			// list first builds rows.
			holder.portrait.setOnClickListener(authorClickListener);
			holder.name.setOnClickListener(authorClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ReplyHolder) convertView.getTag();
		}
		// The listener reads the position from these tags; they are reset on each bind since rows
		// are reused.
		holder.portrait.setTag(position);
		holder.name.setTag(position);

		TopicReply reply = getReply(position);
		Author author = reply.getAuthor();
		holder.name.setText(author == null ? "" : author.getName());
		holder.content.setText(reply.getContent());
		// The line is the relative publish time, two spaces, then "话题：" and the topic title; with
		// no time only the topic part shows, and with neither it is empty.
		StringBuilder date = new StringBuilder();
		if (reply.getPublishDate() != null) {
			date.append(MiscUtils.formatRelative(reply.getPublishDate()));
		}
		if (!TextUtils.isEmpty(reply.getTopicTitle())) {
			date.append(date.length() > 0 ? "  " : "").append("话题：").append(reply.getTopicTitle());
		}
		holder.date.setText(date);

		Resource portrait = author == null ? null : author.getPortraitResource();
		// While scrolling, setResource only records the portrait so fast flings don't start loads;
		// a null portrait also goes there.
		if (portrait != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			holder.portrait.loadResource(portrait);
		} else {
			holder.portrait.setResource(portrait);
		}
		return convertView;
	}

	@Override
	public void onChildCountChanged(AbsListView parent, int childCount) {
		// Rows added while the list rests would otherwise wait for the next scroll to show their
		// portraits.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			displayPortraits(parent);
		}
	}

	@Override
	public void onScrollStateChanged(int state, AbsListView list, int firstVisible, int visibleCount,
			int totalCount, boolean up) {
		scrollState = state;
		// Coming to rest shows the portraits recorded while the list moved.
		if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			displayPortraits(list);
		}
	}

	private static void displayPortraits(AbsListView list) {
		// Child views without a ReplyHolder tag, such as views not made by getView, are skipped.
		for (int i = list.getChildCount() - 1; i >= 0; i--) {
			View child = list.getChildAt(i);
			if (child != null && child.getTag() instanceof ReplyHolder) {
				((ReplyHolder) child.getTag()).portrait.displayResource();
			}
		}
	}

	static final class ReplyHolder {
		AsyncImageView portrait;
		TextView name;
		TextView content;
		TextView date;
	}
}
