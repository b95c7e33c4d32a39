/*
 * Shows friends as an indexed list split into sections by each friend's search key, with a header
 * row per section and a pinned header whose text can fade. setFriends and the filter's
 * publishResults both group the list into sections and hand them to setSections. getFilter exposes
 * a filter built from the last list passed to setFriends. Each inflated item row is remembered in
 * views so that onChildCountChanged can ask every portrait to display, and releaseViews drops that
 * list.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.database.ContacterFilterBase;
import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.models.FriendSectionIndexer;

import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseListView;
import com.renrelor.widget.ItemAdapterBase;
import com.renrelor.widget.SectionAdapterBase;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends SectionAdapterBase<Friend> implements Filterable, BaseListView.OnChildCountChangedListener {
	LayoutInflater inflater;
	ResourceBitmapCache2 imageLoader;
	/**
	 * Holds every item row passed through initItemView, each added once. releaseViews sets it to
	 * null.
	 */
	ArrayList<View> views;

	FriendFilter filter;
	
	public FriendListAdapter(Context context,
			List<Friend> friends, ResourceBitmapCache2 imageLoader) {
		super(context);
		this.setFriends(friends);
		
		views = new ArrayList<View>();
		this.imageLoader = imageLoader;
		if (context != null) {
			inflater = LayoutInflater.from(context);
		}
	}

	public final void setFriends(List<Friend> friends) {
		
		// Clears the base class's item list before the new sections are set.
		if (super.items != null)
		{
			super.items.clear();
		}
		List<List<Friend>> sectionItems = new ArrayList<List<Friend>>();

		// Friends are grouped by runs of equal search key, so the input must already be sorted by
		// key. For example, keys A, A, B, A give three sections: [A, A], [B], [A]. An empty list
		// gives no sections.
		char searchKey = 0;
		int pos = -1;
		for (Friend f : friends) {
			if (searchKey != f.getSearchKey()) {
				sectionItems.add(new ArrayList<Friend>());
				pos++;
				searchKey = f.getSearchKey();
			}
			sectionItems.get(pos).add(f);
		}

		setSections(sectionItems);
		
		// The filter is rebuilt from this same list, so later filtering starts from the newest
		// friends, not an earlier set.
		filter = new FriendFilter(friends);
	}

	/**
	 * 
	 * 创建 Section Item View
	 */
	@Override
	protected final View newSectionView() {
		View view = inflater.inflate(R.layout.item_friend_index, null);
		// The tag holds the title TextView itself, which bindSectionView casts back.
		view.setTag(view.findViewById(android.R.id.text1));
		return view;
	}

	/**
	 * 构建Section View
	 */
	@Override
	protected final void bindSectionView(View indexItemView,
			List<Friend> indexedFriendList) {
		Object holder = indexItemView.getTag();
		if (holder != null) {
			TextView titleTextView = (TextView)holder;
			// The grouping loop creates a section only while adding a friend, so every section
			// holds at least one friend, and its first entry supplies the header text.
			Friend f = indexedFriendList.get(0);
			titleTextView.setText(String.valueOf(f.getSearchKey()));
		}
	}
	
	/**
	 * a Item View Holder is POJO for pointor to  TextView and AysnImageView
	 */
	public static final class FriendItemHolder {
		TextView nickname;

		public Friend friend;

		AsyncImageView portrait;
		public int position;
		public CheckBox checkBox;
	}

	@Override
	protected final View newItemView() {
		View v = inflater.inflate(R.layout.item_asyncimage_text, null);
		FriendItemHolder holder = new FriendItemHolder();
		
		initItemView(v, holder);
		v.setTag(holder);
		return v;
	}

	final class SectionHolder {
		TextView title;
		ColorStateList defaultTextColors;
		Drawable background;
	}

	/**
	 * 普通项输出，输出对应Item View内容
	 */
	@Override
	protected void bindItemView(View itemView, List<Friend> friends,
			int positionInSection) {
		FriendItemHolder holder = (FriendItemHolder) itemView.getTag();
		
		TextView nickName = holder.nickname;
		AsyncImageView portrait = holder.portrait;

		Friend friend = friends.get(positionInSection);

		nickName.setText(friend.getNickname());

		portrait.setResource(friend.portraitResource());
		portrait.displayResource();

		holder.friend = friend;

	}

	@Override
	public final void bindView(View sectionView, int position, int start) {
		// The holder is created lazily on the first bind. It saves the title's original colors and
		// the view's background so fades can be derived from them.
		SectionHolder holder = (SectionHolder) sectionView.getTag();
		if (holder == null) {
			holder = new SectionHolder();
			holder.title = (TextView) sectionView.findViewById(android.R.id.text1);
			holder.defaultTextColors = holder.title.getTextColors();
			holder.background = sectionView.getBackground();
			sectionView.setTag(holder);
		}
		// -1 means the position belongs to no section, and the header is left unchanged.
		int section = getSectionForPosition(position);
		if (section != -1) {
			String title = (String) getSectionIndexer().getSections()[section];
			holder.title.setText(title);

			// start is used as an alpha. 255 restores the full color state list. Any other value
			// rebuilds the default color with that alpha, so 128 gives the same red, green and
			// blue at about half opacity.
			if (start == 255) {
				holder.title.setTextColor(holder.defaultTextColors);
			} else {
				int alpha = start;
				int color = holder.defaultTextColors.getDefaultColor();
				int r = Color.red(color);
				int g = Color.green(color);
				int b = Color.blue(color);
				holder.title.setTextColor(Color.argb(alpha, r, g, b));
			}
		}
	}

	/**
	 * Item项点击回调，空实现，供上层继承
	 * <p>
	 * CheckBox状态变化引起Item被点
	 */
	public void onItemChecked(Integer position, CheckBox checkbox) {
	}

	public final void unregisterObserver() {
		WinContext.getInstance().getImageLoader().deleteObserver(this);
	}

	public final void registerObserver() {
		WinContext.getInstance().getImageLoader().addObserver(this);
	}
	
	@Override
	protected final SectionIndexer createSectionIndexer(ItemAdapterBase.Section<Friend>[] sections) {
		return new FriendSectionIndexer(sections);
	}
	
	public static interface FilterResultListener {
		void onFilterPublished();
	}

	FilterResultListener filterListener;

	@Override
	public Filter getFilter() {
		return filter;
	}

	final class FriendFilter extends ContacterFilterBase<Friend> {
		public FriendFilter(List<Friend> originalItems) {
			super(originalItems);
		}
		
	    /**
	     * 
	     * 设置过滤出来的字符列表为当前item
		 *
	     * 
	     */
	    @SuppressWarnings("unchecked")
		@Override
	    protected final void publishResults(CharSequence constraint, FilterResults results) {
	    	// results.values may be null, and is then treated as an empty list.
	    	List<Friend> filtered = (List<Friend>) results.values;

            // values 可能为 null
	    	List<Friend> f = (filtered == null ? new ArrayList<Friend>() : filtered);

	    	List<List<Friend>> sectionItems = new ArrayList<List<Friend>>();

			char searchKey = 0;
			int pos = -1;
			for (Friend dt : f) {
				if (searchKey != dt.getSearchKey()) {
					sectionItems.add(new ArrayList<Friend>());
					pos++;
					searchKey = dt.getSearchKey();
				}
				sectionItems.get(pos).add(dt);
			}

			FriendListAdapter.this.setSections(sectionItems);
			
			// With no sections the data set is invalidated; otherwise a change is reported. The
			// listener is told in both cases, after the sections are replaced.
			if (sectionItems.size() > 0) {
				FriendListAdapter.this.notifyDataSetChanged();
			} else {
				FriendListAdapter.this.notifyDataSetInvalidated();
			}

			if (filterListener != null) {
				filterListener.onFilterPublished();
			}
	    }
	}

	public final void setFilterListener(FilterResultListener listener) {
		filterListener = listener;
	}
	
	@Override
	public final void onChildCountChanged(AbsListView view, int scrollState) {
		if (views == null) {
			return;
		}
		// Asks every remembered portrait to display its resource, whether or not its row is
		// visible.
		for (View v : views) {
			AsyncImageView asyncimage = (AsyncImageView) v.findViewById(R.id.asyncimage);
			asyncimage.displayResource();
		}
	}
	
	protected void initItemView(View view, FriendItemHolder holder) {
		AsyncImageView img_user =(AsyncImageView) view.findViewById(R.id.asyncimage);
		img_user.setBitmapProvider(new AsyncImageView.BitmapProvider() {
			@Override
			public Bitmap getBitmap(Resource resource) {
				return FriendListAdapter.this.imageLoader.get(resource);
			}
			@Override
			public Bitmap getCachedBitmap(Resource resource) {
				return FriendListAdapter.this.imageLoader.getCached(resource);
			}
		});
		
		// The contains check keeps a view from being recorded twice if it is initialised again.
		if (!views.contains(view)) {
			views.add(view);
		}
		
		
		holder.nickname = (TextView) view.findViewById(R.id.text1);
		
		holder.portrait = img_user;//asyncimage
	}
	
	
	public void releaseViews() {
		if (this.views != null) {
			views.clear();
			views = null;
		}
	}
}
