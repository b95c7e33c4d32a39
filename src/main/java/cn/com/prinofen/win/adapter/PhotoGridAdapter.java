/*
 * Fills a photo grid from the inherited items list, optionally led by a plus tile at position 0.
 * While the plus tile shows, getCount and getView shift positions by one, and setAddHidden turns
 * the tile off. getView loads a photo's middle-size image at once only while the grid is idle;
 * during scrolling it only sets the resource. When the grid is idle, the two grid callbacks call
 * displayResource on the visible children. registerObserver and unregisterObserver add and remove
 * this adapter on the shared image loader from WinContext.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.fastJson.MFPhoto;

import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.resource.ResourceManager;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseGridView;

import java.util.List;

/**
 * 说明：图片展示适配器（可在首位展示一个加号图片）
 */
public final class PhotoGridAdapter extends com.renrelor.adapter.BaseListAdapter<MFPhoto>
    implements BaseGridView.OnChildCountChangedListener, BaseGridView.OnGridScrollListener {
    private ResourceBitmapCache2 imageCache;
    private boolean addHidden = false;
    private LayoutInflater inflater;
    /**
     * The shared image loader from WinContext, used here only for observer registration. Bitmaps
     * come from imageCache.
     */
    private ResourceManager observable;
    /**
     * Last scroll state from onGridScrollStateChanged. 0 means idle, and images load right away only when
     * idle.
     */
    int scrollState;


    /**
     * 创建一个新的<code>PhotoGridAdapter.java</code>实例。
     * 
     * @param context
     *            上下文
     * @param cache
     *            图片缓存
     */
    public PhotoGridAdapter(Context context, ResourceBitmapCache2 cache) {
        imageCache = cache;
        inflater = LayoutInflater.from(context);
        // getInstance throws until WinContext has been built, so this adapter cannot be created
        // before then.
        observable = WinContext.getInstance().getImageLoader();
    }


    /**
     * 方法的说明。
     * <p>
     * 说明：返回图片列表
     */

    public final List getPhotos() {
        // Hands out the adapter's own items list, which never contains the plus tile.
        return items;
    }


    /**
     * 方法的说明。
     * <p>
     * 说明：获取列表图片总数（这里多了一个加号，对应展示一个加号图片）
     */

    @Override
    public final int getCount() {
        // For example, three photos give 4 with the plus tile and 3 without it. An empty list
        // gives 1 or 0.
        return addHidden ? items.size() : items.size() + 1;
    }


    /**
     * 方法的说明。
     * <p>
     * 说明：获取图片指定位置的对象
     * 
     * @param position
     *            指定位置
     * @return 图片对象
     */

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }


    /**
     * 方法的说明。
     * <p>
     * 说明：ID固定返回0
     */

    @Override
    public final long getItemId(int position) {
        return 0;
    }


    /**
     * 方法的说明。
     * <p>
     * 说明：复写适配器的getView方法，动态封装每个图片控件
     */

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item, null);
            holder = new PhotoViewHolder();

            holder.image = (AsyncImageView) convertView.findViewById(R.id.image_item);
            holder.addLayout = convertView.findViewById(R.id.add_layout_item);

            holder.image.setBitmapProvider(new AsyncImageView.BitmapProvider() {
                @Override
                public final Bitmap getCachedBitmap(Resource res) {
                    return imageCache.getCached(res);
                }


                @Override
                public final Bitmap getBitmap(Resource res) {
                    return imageCache.get(res);
                }
            });
            convertView.setTag(holder);
        }
        else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        // With an empty list only the plus tile can show. With addHidden set, the count is zero
        // and getView is not reached.
        if (items.size() > 0) {
            MFPhoto photo = null;
            if (addHidden) {
                photo = items.get(position);
                holder.image.setVisibility(View.VISIBLE);
                holder.addLayout.setVisibility(View.GONE);
                holder.photo = photo;
            }
            else {
                // Position 0 is the plus tile. The image is hidden and holder.photo is cleared, so
                // a recycled tile holds no photo.
                if (position == 0) {
                    holder.image.setVisibility(View.GONE);
                    holder.addLayout.setVisibility(View.VISIBLE);
                    holder.photo = null;
                }
                else {
                    // Shifted by one; for example, position 3 shows items.get(2).
                    photo = items.get(position - 1);
                    holder.image.setVisibility(View.VISIBLE);
                    holder.addLayout.setVisibility(View.GONE);
                    holder.photo = photo;
                }
            }
            // A null photo here means the plus tile. Both it and a photo without a middle-size
            // resource clear the image.
            if (photo != null && photo.getMiddlepicResource() != null) {
                Resource resource = photo.getMiddlepicResource();
                if (null != resource) {
                    // While scrolling, the resource is only queued as pending. onGridScrollStateChanged or
                    // onChildCountChanged loads it once the grid goes idle.
                    if (scrollState == 0) {
                        holder.image.loadResource(resource);
                    }
                    else {
                        holder.image.setResource(photo.getMiddlepicResource());
                    }
                }
            }
            else {
                holder.image.setResource((Resource) null);
            }
        }
        else {
            if (!addHidden && position == 0) {
                holder.image.setVisibility(View.GONE);
                holder.addLayout.setVisibility(View.VISIBLE);
                holder.photo = null;
            }
        }

        return convertView;
    }

    /**
     * Stored as the view's tag, so the grid callbacks find the visible images through it.
     */
    private final class PhotoViewHolder {
        private AsyncImageView image;
        private View addLayout;
        private Object photo;
    }


    /**
     * 方法的说明。
     * <p>
     * 说明：取消注册“观察者”
     */

    public final void unregisterObserver() {
        // Undoes registerObserver on the shared loader so that it stops notifying this adapter.
        observable.deleteObserver(this);
    }


    /**
     * 方法的说明。
     * <p>
     * 说明：注册继承Observer类的“观察者”
     */

    public final void registerObserver() {
        observable.addObserver(this);
    }


    /**
     * 方法的说明。
     * <p>
     * 说明：静止状态下让可见的图片控件加载图片
     * 
     * @param view
     * @param childCount
     */

    @Override
    public final void onChildCountChanged(AbsListView view, int childCount) {
        // While scrolling, nothing is displayed here. The idle branch of onGridScrollStateChanged
        // covers those children once scrolling stops.
        if (scrollState == 0) {
            while (--childCount >= 0) {
                if (view.getChildAt(childCount) != null
                    && view.getChildAt(childCount).getTag() != null
                    && view.getChildAt(childCount).getTag() instanceof PhotoViewHolder) {
                    PhotoViewHolder mHolder = (PhotoViewHolder) view.getChildAt(childCount).getTag();
                    if (null != mHolder.image) {
                        mHolder.image.displayResource();
                    }
                }
            }
        }
    }


    /**
     * 方法的说明。
     * <p>
     * 说明：滚动发生时变化，设置浏览状态
     * 
     * @param state
     *            0：静止;1：手指拖动其滑动到一定程度时离开;2：手指离开屏幕后,依然在滑动
     * @param view
     * @param firstItem
     * @param visibleCount
     * @param childCount
     */

    @Override
    public final void onGridScrollStateChanged(int state,
        AbsListView view,
        int firstItem,
        int visibleCount,
        int childCount) {
        // Stored first so that getView sees the new state for rows bound after this call.
        scrollState = state;
        if (state == 0) {
            // Uses the same child walk as onChildCountChanged, counting down from childCount - 1
            // to 0.
            for (int i = childCount; --i >= 0;) {
                if (view.getChildAt(i) != null
                    && view.getChildAt(i).getTag() != null
                    && view.getChildAt(i).getTag() instanceof PhotoViewHolder) {
                    PhotoViewHolder mHolder = (PhotoViewHolder) view.getChildAt(i).getTag();
                    if (null != mHolder.image) {
                        mHolder.image.displayResource();
                    }
                }
            }
        }
    }


    /**
     * 方法的说明。
     * <p>
     * 说明：空实现
     */

    @Override
    public final void onGestureEnd() {
    }


    /**
     * 方法的说明。
     * <p>
     * 说明：是否隐藏加号图片
     * 
     * @param isAddHidden
     */

    public final void setAddHidden(boolean isAddHidden) {
        // Only sets the flag. The grid changes on its next getCount and getView calls, such as
        // after notifyDataSetChanged.
        addHidden = isAddHidden;
    }
}
