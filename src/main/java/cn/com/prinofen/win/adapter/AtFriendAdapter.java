/*
 * Feeds a list of Friend rows, each showing a nickname and a portrait, and filters that list
 * through a FriendFilter. setFriends replaces the rows and keeps the filter's data in step. The
 * filter's publishResults then swaps the friends field for its results and notifies the list.
 * Portraits reach each row's AsyncImageView through a BitmapProvider over the shared
 * ResourceBitmapCache2. getView calls loadResource only while the scrollState field is idle, and
 * both scroll callbacks call displayResource on attached row holders once the list is idle.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Filter;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.database.ContacterFilterBase;

import com.renrelor.adapter.BaseListAdapter;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.Resource;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseListView;

import java.util.ArrayList;
import java.util.List;

/**
 * This is Friend adapter
 * 
 */
public final class AtFriendAdapter extends BaseListAdapter<Friend> implements
		BaseListView.OnChildCountChangedListener, BaseListView.OnListScrollListener {

	/**
	 * Rows currently shown; starts empty and is replaced both by setFriends and by FriendFilter
	 * results, so after filtering it holds the filtered subset rather than the full list.
	 */
	private List<Friend> friends;
	private LayoutInflater inflater;
	private Drawable defaultPortrait;
	private ResourceBitmapCache2 resourceManager;
	/**
	 * Created lazily by setFriends or obtainFilter; once it exists it is reused and only handed
	 * new data.
	 */
	private FriendFilter filter;
	/**
	 * Last state passed to onScrollStateChanged; the int default 0 equals SCROLL_STATE_IDLE, so
	 * rows bind as idle until the first scroll event arrives.
	 */
	private int scrollState;

	public AtFriendAdapter(final Context context,
			final ResourceBitmapCache2 resourceManager) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.friends = new ArrayList<Friend>();
		this.defaultPortrait = context.getResources().getDrawable(
				R.drawable.default_portrait);
		this.resourceManager = resourceManager;
	}

	/**
	 * Reuses an existing filter through setData instead of building a new one, so a Filter handed
	 * out earlier by obtainFilter keeps working on the new list.
	 */
	public void setFriends(List<Friend> friends) {
		this.friends = friends;
		if (this.filter == null) {
			filter = new FriendFilter(friends);
		} else {
			filter.setData(friends);
		}
	}

	@Override
	public int getCount() {
		// A null list, which setFriends accepts, counts as zero rows.
		return (friends == null) ? 0 : friends.size();
	}

	@Override
	public Object getItem(int position) {
		return getFriend(position);
	}

	public Friend getFriend(int position) {
		// No bounds check: a position outside the list throws from get.
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so an id names a different friend once filtering changes the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AtFriendHolder holder;
		// A recycled view without a tag is treated like a missing one and replaced by a fresh
		// inflation, so every returned view carries an AtFriendHolder.
		if ((convertView == null) || (convertView.getTag() == null)) {
			convertView = inflater.inflate(R.layout.item_atfriend, parent,
					false);
			holder = new AtFriendHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.atfriend_name_text);
			holder.portraitView = (AsyncImageView) convertView
					.findViewById(R.id.atfriend_user_image);
			holder.portraitView.setDefaultImage(defaultPortrait);
			// The provider exposes both getCached and get of the shared cache to the image view;
			// it is attached once, when the view is inflated, and reused on later binds of that
			// view.
			holder.portraitView.setBitmapProvider(new AsyncImageView.BitmapProvider() {
				@Override
				public Bitmap getCachedBitmap(Resource res) {
					return resourceManager.getCached(res);
				}

				@Override
				public Bitmap getBitmap(Resource res) {
					return resourceManager.get(res);
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (AtFriendHolder) convertView.getTag();
		}

		Friend friend = getFriend(position);
		holder.nameView.setText(friend.getNickname());
		Resource portraitResource = friend.portraitResource();
		if (portraitResource != null) {
			// While idle the portrait is loaded at once; while scrolling only the resource is set,
			// and the scroll callbacks call displayResource on it once the list settles.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				holder.portraitView.loadResource(portraitResource);
			} else {
				holder.portraitView.setResource(portraitResource);
			}

		} else {
			holder.portraitView.setResource(null);
		}

		holder.portraitView.setResource(portraitResource);
		return convertView;
	}

	/**
	 * Lazily creates the filter over the current friends field, which may already hold a filtered
	 * result.
	 */
	public Filter obtainFilter() {
		if (filter == null) {
			filter = new FriendFilter(friends);
		}
		return filter;
	}

	/**
	 * This's friend filter
	 * 
	 * 
	 */
	private final class FriendFilter extends ContacterFilterBase<Friend> {
		/**
		 * Declared as an inner class so publishResults can write the adapter's friends field and
		 * call its notify methods directly.
		 */
		public FriendFilter(List<Friend> friends) {
			super(friends);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Replaces the adapter's rows with the filter output; the unchecked cast assumes
			// results.values is a List<Friend>.
			friends = (List<Friend>) results.values;

			// An empty result invalidates the data set instead of reporting a change.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	/**
	 * This class posess the contact view widgets
	 * 
	 */
	static final class AtFriendHolder {
		TextView nameView;
		AsyncImageView portraitView;
	}

	@Override
	public void onScrolled() {
	}

	@Override
	public void onGestureEnd() {
	}

	@Override
	public void onChildCountChanged(AbsListView view, int scrollState) {
		// The scrollState parameter is used as a count of children to walk, from that count minus
		// one down to zero; the field, not the parameter, decides whether the list is idle.
		if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			for (int i = scrollState; --i >= 0;) {
				if (view.getChildAt(i) != null
						&& view.getChildAt(i).getTag() != null
						&& view.getChildAt(i).getTag() instanceof AtFriendHolder) {
					AtFriendHolder holder = (AtFriendHolder) view.getChildAt(i)
							.getTag();
					holder.portraitView.displayResource();
				}
			}
		}

	}

	@Override
	public void onScrollStateChanged(int scrollState, AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, boolean firstScroll) {
		this.scrollState = scrollState;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Walks totalItemCount indexes downward; getChildAt returns null for indexes past the
			// attached children, so the null check skips those, and only views tagged with an
			// AtFriendHolder are refreshed.
			for (int i = totalItemCount; --i >= 0;) {
				if (view.getChildAt(i) != null
						&& view.getChildAt(i).getTag() != null
						&& view.getChildAt(i).getTag() instanceof AtFriendHolder) {
					AtFriendHolder holder = (AtFriendHolder) view.getChildAt(i)
							.getTag();
					holder.portraitView.displayResource();
				}
			}
		}

	}
}
