/*
 * Shows the thumbnail of each Photo in a grid, with a placeholder image, and holds back loading
 * while the grid scrolls. Each new cell gets a PhotoViewHolder tag and a bitmap provider that
 * reads from the given imageLoader, and later binds reuse both. scrollState, set by
 * onGridScrollStateChanged, decides whether getView loads the thumbnail at once or only records
 * it. Both grid callbacks call displayResource on tagged cells once scrolling is idle.
 * resourceObservable is the WinContext image loader, to which registerResourceObserver and
 * unregisterResourceObserver add and remove this adapter.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.Photo;

import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.resource.ResourceManager;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseGridView;

/**
 * 照片墙适配器
 */
public final class PhotoAdapter extends com.renrelor.adapter.BaseListAdapter<Photo> implements BaseGridView.OnChildCountChangedListener, BaseGridView.OnGridScrollListener {
	
	LayoutInflater inflater;
	
	/**
	 * An inner class that is not static, so each holder keeps a reference to the adapter. The
	 * callbacks recognise photo cells by using instanceof on the tag.
	 */
	final class PhotoViewHolder {
		
		AsyncImageView imageView;
	}
	
	/**
	 * 图片加载类
	 */
	ResourceBitmapCache2 imageLoader;
	/**
	 * 滚动状态
	 */
	int scrollState;
	
	ResourceManager resourceObservable;
	
	private BitmapDrawable defaultPhotoDrawable;
	
	public PhotoAdapter(Context context, ResourceBitmapCache2 imageLoader) {	
		
		this.imageLoader = imageLoader;
		inflater = LayoutInflater.from(context);
		resourceObservable = WinContext.getInstance().getImageLoader();
		// Decoded once and shared as the default image of every cell.
		defaultPhotoDrawable = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_album_item));
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder = null;
		if(convertView == null || convertView.getTag() == null) {
			
			holder = new PhotoViewHolder();
			convertView = inflater.inflate(R.layout.item_school_album, null);
			holder.imageView = (AsyncImageView)convertView.findViewById(android.R.id.icon);
			holder.imageView.setDefaultImage(defaultPhotoDrawable);
			// Set only when a cell is first built, so the provider lasts as long as the view. Both
			// methods return what imageLoader gives, or null on a miss.
			holder.imageView.setBitmapProvider(new AsyncImageView.BitmapProvider() {
				
				@Override
				public Bitmap getBitmap(Resource resource) {
					final Bitmap bitmap = imageLoader.get(resource);					
					if(bitmap != null) {					    
						return bitmap;
					}
					
					return null;
				}
				
				@Override
				public Bitmap getCachedBitmap(Resource resource) {
					final Bitmap bitmap = imageLoader.getCached(resource);
					
					if(bitmap != null) {						
						return bitmap;
					}
					
					return null;
				}
			});
			convertView.setTag(holder);
		}
		
		holder = (PhotoViewHolder)convertView.getTag();
		
		final Photo photo = items.get(position);
		
		// An idle bind starts the load. During a scroll, setResource only records the thumbnail,
		// which the idle callbacks display later. A missing thumbnail passes null.
		if (photo.getThumnail() != null) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                holder.imageView.loadResource(photo.getThumnail());
            } else {
                holder.imageView.setResource(photo.getThumnail());
            }
        } else {
            holder.imageView.setResource(null);
        }
		
		return convertView;
	}
	
	@Override
	public void onGestureEnd() {
		
	}

	/**
	 * 监听资源加载器
	 */
	public void registerResourceObserver() {
		resourceObservable.addObserver(this);
	}
	
	/**
	 * 停止监听
	 */
	public void unregisterResourceObserver() {
		resourceObservable.deleteObserver(this);
	}

	@Override
	public void onChildCountChanged(AbsListView absListView, int visibility) {
		
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			
			// The visibility argument is used as a child count and visited from count-1 down to 0.
			// Null children and tags that are not PhotoViewHolder are skipped.
			while(--visibility >= 0) {
				
				if(absListView.getChildAt(visibility) != null && absListView.getChildAt(visibility).getTag() != null &&
						absListView.getChildAt(visibility).getTag() instanceof PhotoViewHolder) {
					
					PhotoViewHolder holder = (PhotoViewHolder)absListView.getChildAt(visibility).getTag();
					
					if(holder.imageView != null) {
						holder.imageView.displayResource();
					}
				}
				
			}
		}
	}

	@Override
	public void onGridScrollStateChanged(int mScrollState, AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		scrollState = mScrollState;
		
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			
			// totalItemCount is the item count, so indices past the last child return null from
			// getChildAt and are skipped. For example, 40 items with 12 visible cells only reaches
			// the cells at indices 11 down to 0.
			while(--totalItemCount >= 0) {
				
				if(view.getChildAt(totalItemCount) != null && view.getChildAt(totalItemCount).getTag() != null &&
						view.getChildAt(totalItemCount).getTag() instanceof PhotoViewHolder) {
					
					PhotoViewHolder holder = (PhotoViewHolder)view.getChildAt(totalItemCount).getTag();
					
					if(holder.imageView != null) {
						holder.imageView.displayResource();
					}
				}
			}
		}
	}


	@Override
	public int getCount() {
		return items.size();
	}
	
	public Photo getPhoto(int position) {
		
		return items.get(position);
	}


	@Override
	public Object getItem(int position) {
		
		return getPhoto(position);
	}


	@Override
	public long getItemId(int position) {
		
		// The photo id must be a decimal string within long range, or Long.parseLong throws
		// NumberFormatException.
		return Long.parseLong(items.get(position).getId());
	}
}
