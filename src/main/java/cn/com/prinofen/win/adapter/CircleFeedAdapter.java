/*
 * Binds circle feed entries to rows that show the author portrait, an optional picture, the
 * nickname, a relative creation time, the content and a capped comment count. Taps on these views
 * go to a single OnFeedActionListener. Each clickable view carries its row's CircleFeedModel as
 * its tag, and onClick reads it back to tell the listener which entry was hit. Images load from
 * the shared bitmap cache at once only while the list is idle. During a scroll the resource is
 * just set, and when scrolling stops onScrollStateChanged walks the attached rows and asks each
 * image view to display. registerObserver and unregisterObserver add this adapter to and remove it
 * from the app-wide image loader as a pair.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.CircleFeedModel;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.util.MiscUtils;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseListView;

public final class CircleFeedAdapter extends com.renrelor.adapter.BaseListAdapter<CircleFeedModel> implements View.OnClickListener,BaseListView.OnChildCountChangedListener, BaseListView.OnListScrollListener{
    
    /**
     * Bitmap cache shared by both image views of every row; the portrait and picture providers
     * fetch from it through get and getCached.
     */
    private ResourceBitmapCache2 imageLoader;
    
    /**
     * Placeholder given to the picture view of each newly inflated row.
     */
    private Drawable defaultDrawable;
    @Override
    public final Object getItem(int position) {
        // Delegates to getFeed, so a null or empty list yields null instead of an exception.
        return getFeed(position);
    }
    
    /**
     * Last scroll state reported by onScrollStateChanged. It starts at 0, which equals
     * SCROLL_STATE_IDLE, so rows bound before any scroll event load their images at once.
     */
    private int scrollState;
    
    private Context context;
    
    public CircleFeedAdapter(Context context, ResourceBitmapCache2 imageLoader){ 
        this.imageLoader = imageLoader;
        this.context = context;
        defaultDrawable = context.getResources().getDrawable(R.drawable.default_image);
    }
    
    @Override
    public final int getCount() {
        // items may not be set yet, so an unset list counts as empty instead of throwing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public final CircleFeedModel getFeed(int position) {
        // Returns null for a null or empty list; a position outside a non-empty list still throws
        // IndexOutOfBoundsException from get.
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(position);
    }
    
    @Override
    public final long getItemId(int position) {
        // The row position serves as the id, so ids shift when an entry is removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row. It is inflated, its child views are cached in a
        // ViewHolder stored as the tag, and the bitmap providers are attached once. Recycled rows
        // reuse all of this and are only rebound below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_detail_list, null);
            holder.portrait = (AsyncImageView) convertView.findViewById(R.id.item_circle_detail_portrait);
            holder.pic = (AsyncImageView) convertView.findViewById(R.id.item_circle_detail_pic);
            holder.nick = (TextView) convertView.findViewById(R.id.item_circle_detail_nick);
            holder.createTime = (TextView) convertView.findViewById(R.id.item_circle_detail_create_time);
            holder.commentContent = (TextView) convertView.findViewById(R.id.item_circle_detail_comment_content);
            holder.commentCount = (TextView) convertView.findViewById(R.id.item_circle_detail_comment_count);
            holder.pic.setDefaultImage(defaultDrawable);
            // Portrait and picture get identical providers over the shared cache: getBitmap goes
            // to get and getCachedBitmap goes to getCached.
            holder.portrait.setBitmapProvider(new AsyncImageView.BitmapProvider() {
                @Override
                public Bitmap getBitmap(Resource r) {
                    return imageLoader.get(r);
                }
                @Override
                public Bitmap getCachedBitmap(Resource r) {
                    return imageLoader.getCached(r);
                }
            });
            holder.pic.setBitmapProvider(new AsyncImageView.BitmapProvider() {
                @Override
                public Bitmap getBitmap(Resource r) {
                    return  imageLoader.get(r);
                }
                @Override
                public Bitmap getCachedBitmap(Resource r) {
                    return imageLoader.getCached(r);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Unlike getFeed, this reads items directly, so getView must only be called when
        // getCount is above zero.
        final CircleFeedModel item = items.get(position);
        //portrait
        holder.portrait.setOnClickListener(this);
        // The model tag lets onClick hand the tapped entry to onAuthorClick.
        holder.portrait.setTag(item);
        final Resource portraitResource = item.getPortrait();
        if (portraitResource != null) {
            // When idle the image loads now. While scrolling the resource is only recorded, and
            // the idle pass in onScrollStateChanged later calls displayResource for attached rows.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                holder.portrait.loadResource(portraitResource);
            } else {
                holder.portrait.setResource(portraitResource);
            }
        } else {
            // Clearing the resource keeps a recycled row from showing the previous entry's
            // portrait.
            holder.portrait.setResource(null);
        }
        //publish pic
        holder.pic.setOnClickListener(this);
        holder.pic.setTag(item);
        final Resource urlResource = item.getPublishThumbnailUrl();
        // Rows without a thumbnail hide the picture; GONE rather than INVISIBLE frees its space in
        // the layout.
        if (urlResource != null) {
            holder.pic.setVisibility(View.VISIBLE);
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                holder.pic.loadResource(urlResource);
            } else {
                holder.pic.setResource(urlResource);
            }
        } else {
            // The resource is cleared before hiding, so a recycled row cannot later display the
            // previous entry's picture.
            holder.pic.setResource(null);
            holder.pic.setVisibility(View.GONE);
        }
        //nick name
        holder.nick.setOnClickListener(this);
        holder.nick.setTag(item);
        holder.nick.setText(item.getNickName());
        //create time
        holder.createTime.setText(MiscUtils.formatRelative(item.getCreateDataTime()));
        //content
        holder.commentContent.setText(ImageUtils.toSpannable(item.getPublishContent()));
        //comment count
        holder.commentCount.setOnClickListener(this);
        holder.commentCount.setTag(item);
        String countStr = "0";
        // The count string must parse as an int; a non-numeric value throws NumberFormatException
        // here. Counts above 99 are capped: 150 shows "99+", while 42 shows the original string
        // "42".
        int count = Integer.parseInt(item.getCommentCount());
        countStr = count > 99 ? "99+" : item.getCommentCount();
        holder.commentCount.setText(countStr);
        return convertView;
    }
    
    public final void unregisterObserver(){
        // Detaches this adapter from the app-wide image loader; it undoes registerObserver.
        WinContext.getInstance().getImageLoader().deleteObserver(this);
    }
    
    public final void registerObserver(){
        WinContext.getInstance().getImageLoader().addObserver(this);
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById. It is stored as the row's
     * tag, and the scroll callbacks recognise it by type.
     */
    final class ViewHolder {
        private AsyncImageView portrait;// 头像
        private AsyncImageView pic;// 图片
        private TextView nick;
        private TextView createTime;
        private TextView commentContent;
        private TextView commentCount;
    }

    @Override
    public final void onScrollStateChanged(int scrollState, AbsListView listView,
            int firstVisibleItem, int visibleItemCount,
            int totalCount, boolean isReachListViewBorder) {
        // Stored so getView can choose between loading now and deferring.
        this.scrollState = scrollState;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Counts down from totalCount, which can exceed the number of attached children.
            // getChildAt returns null past the last child, so those indexes are skipped. With 50
            // items and 8 children, indexes 49 to 8 are skipped and 0 to 7 display their images.
            for (int i = totalCount; --i >= 0;) {
                if(listView.getChildAt(i) != null
                        && listView.getChildAt(i).getTag() != null
                        && listView.getChildAt(i).getTag() instanceof ViewHolder){
                    ViewHolder holder = (ViewHolder) listView.getChildAt(i).getTag();
                    holder.portrait.displayResource();
                    holder.pic.displayResource();
                }
            }
        }
    }

    @Override
    public final void onChildCountChanged(AbsListView view, int childCount) {
        // While idle, a change in child count makes every attached row display its deferred images
        // at once. During a scroll nothing happens, and the idle pass handles the rows later.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            for (int i = childCount; --i >= 0;) {
                if(view.getChildAt(i) != null
                        && view.getChildAt(i).getTag() != null
                        && view.getChildAt(i).getTag() instanceof ViewHolder){
                    ViewHolder holder = (ViewHolder) view.getChildAt(i).getTag();
                    holder.portrait.displayResource();
                    holder.pic.displayResource();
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
     * Single receiver of row taps. It stays null until setFeedActionListener is called, and
     * onClick ignores taps while it is null.
     */
    private OnFeedActionListener feedListener;
    
    public final void setFeedActionListener(OnFeedActionListener l) {
        this.feedListener = l;
    }
    public interface OnFeedActionListener {
        public void onPictureClick(CircleFeedModel model);
        public void onAuthorClick(CircleFeedModel model);
        public void onCommentClick(CircleFeedModel model);
    }

    @Override
    public final void onClick(View v) {
        // Portrait and nickname both lead to onAuthorClick; the tag set in getView supplies the
        // model for every case.
        switch(v.getId()){
        case R.id.item_circle_detail_portrait:
        case R.id.item_circle_detail_nick:
            if(feedListener != null && v.getTag() != null){
                feedListener.onAuthorClick((CircleFeedModel) v.getTag());
            }
            break;
        case R.id.item_circle_detail_pic:
            if(feedListener != null && v.getTag() != null){
                feedListener.onPictureClick((CircleFeedModel) v.getTag());
            }
            break;
        case R.id.item_circle_detail_comment_count:
            if(feedListener != null && v.getTag() != null){
                feedListener.onCommentClick((CircleFeedModel) v.getTag());
            }
            break;
        default:
            break;
        }
    }

    public final void removeItem(int position){
        // Removes by index without calling notifyDataSetChanged, so the list shows the change only
        // after the caller refreshes it.
        items.remove(position);
    }
    
}
