/*
 * Binds SquareListModel items to rows with an icon, a title, a category, a view count and a
 * comment count, and it postpones icon loading while the list scrolls. Each row's
 * SquareListViewHolder is its tag. The icon view's own tag holds a Boolean that marks rows whose
 * image resource has an empty URL, which should show defaultBitmap. scrollState picks whether
 * getView loads an icon or only records it. When the list is idle again, onScrollStateChanged and
 * onChildCountChanged walk the children and either set defaultBitmap or call displayResource,
 * according to that Boolean.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.SquareListModel;

import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.Resource;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseListView;

/**
 * 广场列表适配器
 */
public final class SquareListAdapter extends com.renrelor.adapter.BaseListAdapter<SquareListModel> implements BaseListView.OnChildCountChangedListener, BaseListView.OnListScrollListener {

	private Context context;
	/**
	 * 图片加载类
	 */
	private ResourceBitmapCache2 imageLoader;
	/**
	 * Stays 0 until the first scroll callback. 0 equals SCROLL_STATE_IDLE, so rows bound early
	 * load at once.
	 */
	private int scrollState;
	
	private Bitmap defaultBitmap;
	
	public SquareListAdapter(Context context, ResourceBitmapCache2 imageLoader) {
		
		this.context = context;
		this.imageLoader = imageLoader;

		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.square_item_portrait);
	}
	
	@Override
	public int getCount() {
		
		// items may be null here, and the adapter then reports an empty list.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		SquareListViewHolder holder;
		SquareListModel model = items.get(position);
		
		// Only a null convertView leads to a new row; a recycled view is taken to carry a
		// SquareListViewHolder tag.
		if(convertView == null) {
			holder = new SquareListViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_square, null);
			holder.iconView = (AsyncImageView)convertView.findViewById(R.id.item_square_icon);
			holder.titleView = (TextView)convertView.findViewById(R.id.item_square_title);
			holder.typeView = (TextView)convertView.findViewById(R.id.item_square_type);
			holder.scanCountView = (TextView)convertView.findViewById(R.id.item_square_scan_counts);
			holder.commentCountView = (TextView)convertView.findViewById(R.id.item_square_comment_counts);
			holder.iconView.setBitmapProvider(new AsyncImageView.BitmapProvider() {
                @Override
                public Bitmap getBitmap(Resource resource) {
                    final Bitmap bitmap = imageLoader.get(resource);
                    if (bitmap != null) {
                        return bitmap;
                    }
                    return null;
                }

                @Override
                public Bitmap getCachedBitmap(Resource resource) {
                    final Bitmap bitmap = imageLoader.getCached(resource);
                    if (bitmap != null) {
                        return bitmap;
                    }
                    return null;
                }
            });
			convertView.setTag(holder);
		} else {
			holder = (SquareListViewHolder)convertView.getTag();
		}
		
		final Resource resource = model.getImageUrl();
		if(resource != null) {
			// A resource with an empty URL shows defaultBitmap when idle. The true tag lets the
			// idle callbacks set defaultBitmap later for rows bound during a scroll.
			if(TextUtils.isEmpty(resource.getUrl())) {
				holder.iconView.setResource(null);
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					holder.iconView.setImageBitmap(defaultBitmap);
				} else {
					holder.iconView.displayResource();
				}
				holder.iconView.setTag(true);
			} else {
				// With a real URL the icon loads now when idle; during a scroll it is only
				// recorded for a later displayResource.
				holder.iconView.setTag(false);
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					holder.iconView.loadResource(resource);
				} else {
					holder.iconView.setResource(resource);
				}
			}
		} else {
			// With no resource the tag is false, so the idle callbacks call displayResource
			// instead of setting defaultBitmap.
			holder.iconView.setTag(false);
			holder.iconView.setResource(null);
		}
		
		if(model.getTitle() != null) {
			holder.titleView.setText(model.getTitle());
		}
		if(model.getSquSort() != null) {
			holder.typeView.setText(model.getSquSort());
		}
		if(model.getViewCount() != null) {
			String scanStr = model.getViewCount();
			// The string must parse as an int, or parseInt throws NumberFormatException. Values
			// over 9999 show as 9999+, so "12345" becomes 9999+ and "87" stays 87.
			scanStr = Integer.parseInt(scanStr) > 9999 ? "9999+" : scanStr;
			holder.scanCountView.setText(scanStr);
		}
		if(model.getComCount() != null) {
			String commentStr = model.getComCount();
			commentStr = Integer.parseInt(commentStr) > 9999 ? "9999+" : commentStr;
			holder.commentCountView.setText(commentStr);
		}
		
		return convertView;
	}
	
	public void unregisterResourceObserver() {
        WinContext.getInstance().getImageLoader()
                .deleteObserver(this);
    }
	
	public void registerResourceObserver() {
        WinContext.getInstance().getImageLoader()
                .addObserver(this);
    }

	@Override
	public void onScrollStateChanged(int mScrollState, AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount, boolean flag) {
		
		scrollState = mScrollState;
		
		 if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			 // totalItemCount is the item count, so indices past the last child give null from
			 // getChildAt and are skipped.
			 while (--totalItemCount >= 0) {
				 if(view.getChildAt(totalItemCount) != null && view.getChildAt(totalItemCount).getTag() != null
						 && view.getChildAt(totalItemCount).getTag() instanceof SquareListViewHolder) {

					 SquareListViewHolder holder = (SquareListViewHolder)view.getChildAt(totalItemCount).getTag();
					 // getView sets a Boolean tag on every icon it binds, so this unboxing cast
					 // holds for rows built there.
					 if((Boolean)holder.iconView.getTag()) {
						 holder.iconView.setImageBitmap(defaultBitmap);
					 } else {
						 holder.iconView.displayResource();
					 }
				 }
			 }
		 }
	}

	@Override
	public void onChildCountChanged(AbsListView view, int totalItemCount) {
		
		// The second argument is used as a child count and is walked as in onScrollStateChanged.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			 while (--totalItemCount >= 0) {
				 if(view.getChildAt(totalItemCount) != null && view.getChildAt(totalItemCount).getTag() != null
						 && view.getChildAt(totalItemCount).getTag() instanceof SquareListViewHolder) {

					 SquareListViewHolder holder = (SquareListViewHolder)view.getChildAt(totalItemCount).getTag();
					 if((Boolean)holder.iconView.getTag()) {
						 holder.iconView.setImageBitmap(defaultBitmap);
					 } else {
						 holder.iconView.displayResource();
					 }
				 }
			 }
		 }
	}

	@Override
	public void onGestureEnd() {
		
	}

	@Override
	public void onScrolled() {
		
	}

	/**
	 * An inner class that is not static, stored as each row's tag. The callbacks recognise rows by
	 * using instanceof on it.
	 */
	final class SquareListViewHolder {
	    AsyncImageView iconView;
	    TextView titleView;
	    TextView typeView;
	    TextView scanCountView;
	    TextView commentCountView;
	}

}
