/*
 * Shows circles as rows with a logo, the name, the description or a default text, the member
 * count, and an apply button. The button's text and click handling depend on membership. A tap on
 * the apply button of a non-member circle reaches onApply through onClick, with the Circle taken
 * from the button's tag. Every row view that getView inflates is kept in boundViews, and
 * onChildCountChanged asks the logo in each of them to display its resource. itemCount mirrors the
 * list size, is refreshed by every getCount call, and is used by getView to find the last row.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.models.Circle;
import cn.com.prinofen.win.models.CircleList;

import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseListView;

import java.util.ArrayList;

/**
 * Circle search list; subclasses decide what applying to a circle does. getCount reads the
 * current size of the list, so later list changes are reflected on redraw.
 */
public abstract class CircleListAdapter extends com.renrelor.adapter.BaseListAdapter<Circle> implements View.OnClickListener,BaseListView.OnChildCountChangedListener, BaseListView.OnListScrollListener {

    /**
     * Size of items as of the last getCount call; getView relies on it being current to spot the
     * last row.
     */
    private int itemCount;
    
    private Resources resources;
    
    private Drawable defaultIcon;
    
    /**
     * Receives the circle whose apply button was tapped; only rows for non-members register the
     * click handler that leads here.
     */
    public abstract void onApply(Circle circle);

    /**
     * Holds every row view inflated by getView; nothing in this class removes views from it.
     */
    ArrayList<View> boundViews;
    
    @Override
    public Object getItem(int position) {
        return getCircle(position);
    }
    
    public CircleListAdapter(Context context, CircleList<Circle> circleList, ResourceBitmapCache2 imageLoader){
        super(circleList);
        resources = context.getResources();
        defaultIcon = resources.getDrawable(R.drawable.circle_default_icon);
        // Seeds the count before the first getCount call.
        this.itemCount = circleList.size();
        boundViews = new ArrayList<View>();
        this.imageLoader = imageLoader;
        if(context != null){
            inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.apply_circle:
            // The tag is the Circle that getView stored on the apply button.
            onApply((Circle)v.getTag());
        default:
            break;
        }
    }

    @Override
    public final void onChildCountChanged(AbsListView view, int notifyCount) {
        // Runs on every child-count change, whatever the scroll state, over all rows ever
        // inflated, including ones currently off screen.
        for (View child : boundViews) {
            AsyncImageView asyncimage = (AsyncImageView) child.findViewById(R.id.asyncimage);
            asyncimage.displayResource();
        }
    }
    
    @Override
    public int getCount() {
        // Refreshing the cached count here means list growth or shrinkage is seen on the next
        // layout pass.
        itemCount = items.size();
        return itemCount;
    }
    
    public final Circle getCircle(int position) {
        // No bounds check: an out-of-range position throws IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
    
    LayoutInflater inflater;
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_asyncimage_text2, null);
            holder = new ViewHolder();
            
            AsyncImageView asyncimage = (AsyncImageView) convertView.findViewById(R.id.asyncimage);
            asyncimage.setBitmapProvider(new AsyncImageView.BitmapProvider() {
                
                @Override
                public Bitmap getBitmap(Resource r) {
                    return imageLoader.get(r);
                }

                @Override
                public Bitmap getCachedBitmap(Resource r) {
                    return imageLoader.getCached(r);
                }
            });
            // A freshly inflated view is never already in the list, so each row joins boundViews
            // exactly once.
            if (!boundViews.contains(convertView)) {
                boundViews.add(convertView);
            }
            asyncimage.setDefaultImage(defaultIcon);
            holder.baseView = convertView.findViewById(R.id.base_view);
            holder.emptyView = (TextView) convertView.findViewById(R.id.empty_view);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.summary = (TextView) convertView.findViewById(R.id.summary);
            holder.memberCount = (TextView) convertView.findViewById(R.id.text1);
            TextView apply = (TextView) convertView.findViewById(R.id.apply_circle);
            apply.setVisibility(View.VISIBLE);
            holder.applyButton = apply;
            holder.footView = convertView.findViewById(R.id.foot_view);
            holder.logo = asyncimage;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset first, because a recycled row may carry the footer state it had as a previous last
        // row.
        holder.footView.setVisibility(View.GONE);
        // hasItem is false only when the list was empty when last counted, but getCount then returns
        // 0, so the empty view is not reached through normal binding.
        boolean hasItem = itemCount != 0;
        Circle item = items.get(position);
        holder.baseView.setVisibility(hasItem ? View.VISIBLE : View.GONE);
        holder.emptyView.setVisibility(!hasItem ? View.VISIBLE : View.GONE);
        if (hasItem) {
            TextView title = holder.title;
            TextView summary = holder.summary;
            TextView memberCount = holder.memberCount;
            TextView applyButton = holder.applyButton;
            AsyncImageView logo = holder.logo;
            // Members get a null listener and the applied text, so their button does nothing.
            // Non-members get this adapter as the listener.
            if(item.isMember()){
                applyButton.setOnClickListener(null);
                applyButton.setText(R.string.circle_applyed);
            }else{
                applyButton.setOnClickListener(this);
                applyButton.setText(R.string.circle_apply);
            }
            applyButton.setTag(item);
            title.setText(item.getTeamName());
            String desc = item.getTeamDescription();
            if(TextUtils.isEmpty(desc)){
                summary.setText(R.string.circle_detail_des_default);
            }else{
                summary.setText(desc);
            }
            memberCount.setText(resources.getString(R.string.circle_item_count, item.getTeamMemberCount()));
            // Logos load immediately whatever the scroll state, since onScrollStateChanged here
            // does nothing.
            logo.loadResource(item.getLogoResource());
            // Only the last row shows the footer, as INVISIBLE, which reserves its space. With 10
            // circles only position 9 does so, and all other rows keep it GONE.
            if (position != itemCount - 1) {
            } else {
                holder.footView.setVisibility(View.INVISIBLE);
            }
            holder.circle = item;
        }
        return convertView;
    }
    
    static final class ViewHolder {
        View baseView;
        TextView emptyView;
        TextView title;
        TextView summary;
        TextView memberCount;
        TextView applyButton;
        AsyncImageView logo;
        Circle circle;
        View footView;
    }

    /**
     * Cache that the logo bitmap providers read from; it is assigned in the constructor.
     */
    ResourceBitmapCache2 imageLoader;

    @Override
    public final void onScrollStateChanged(int scrollState, AbsListView listView,
            int firstVisibleItem, int visibleItemCount,int totalCount, boolean isReachListViewBorder) {
    }

    @Override
    public final void onGestureEnd() {
    }

    @Override
    public final void onScrolled() {
    }
    
}
