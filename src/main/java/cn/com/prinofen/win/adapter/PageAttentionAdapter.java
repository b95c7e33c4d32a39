/*
 * Shows followed public pages as rows with a name, a thumbnail and a check box, and reports
 * check-box changes to a PageCheckListener. getView binds each row from getPage and puts the page
 * on the check box's tag, so onCheckedChanged can hand that page to the listener. Thumbnails come
 * through the inherited resourceManager. onChildCountChanged calls displayResource on the image of
 * each child view that holds a PageViewHolder.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.models.PageInfo;

import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.widget.AsyncImageView;

import java.util.List;

/**
 * 公共主页已关注的数据适配器
 */
public final class PageAttentionAdapter extends BasePageAdapter implements
        CompoundButton.OnCheckedChangeListener {

    private PageCheckListener listener;

    public PageAttentionAdapter(Context context,
            ResourceBitmapCache2 avatarCache, List<PageInfo> pages) {
        super(context, avatarCache, pages);
    }

    /**
     * Holds the row bound last; every getView call reassigns it.
     */
    PageViewHolder holder;

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A recycled view without a tag is inflated again, because the code below needs its
        // holder.
        if (view == null || view.getTag() == null) {
            view = inflater.inflate(R.layout.item_attention_page, parent, false);
            holder = new PageViewHolder();
            holder.title = (TextView) view.findViewById(android.R.id.text1);
            holder.image = (AsyncImageView) view.findViewById(android.R.id.icon);
            holder.checkbox = (CheckBox) view.findViewById(android.R.id.checkbox);
            // Both bitmap calls go through resourceManager from BasePageAdapter, and
            // AsyncImageView decides when to use the cached one.
            holder.image.setBitmapProvider(new AsyncImageView.BitmapProvider() {
                @Override
                public final Bitmap getCachedBitmap(Resource res) {
                    return resourceManager.getCached(res);
                }

                @Override
                public final Bitmap getBitmap(Resource res) {
                    return resourceManager.get(res);
                }
            });
            view.setTag(holder);
        } else {
            holder = (PageViewHolder) view.getTag();
        }

        PageInfo page = getPage(position);
        // The page travels on the check box's tag because one listener, this adapter, serves every
        // row.
        holder.checkbox.setTag(page);
        holder.checkbox.setOnCheckedChangeListener(null);
        int status = page.getStatus();
        // Only status 1 checks the box and only 0 unchecks it. Any other status leaves the box as
        // it was.
        if (status == 1) {
            holder.checkbox.setChecked(true);
        } else if (status == 0) {
            holder.checkbox.setChecked(false);
        }
        // setChecked above runs with no listener attached, so binding does not fire onPageChecked.
        holder.checkbox.setOnCheckedChangeListener(this);
        holder.title.setText(page.getName());

        // A missing photo or thumbnail gives a null resource, which replaces whatever image the
        // recycled row showed before.
        Resource resource = (page.getPhoto() != null && page.getPhoto()
                .getThumnail() != null) ? page.getPhoto().getThumnail() : null;
        holder.image.setResource(resource);
        return view;
    }

    static final class PageViewHolder {
        TextView title;
        AsyncImageView image;
        CheckBox checkbox;
    }

    public final void setListener(PageCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no listener set, changes are dropped. The page comes from the tag set in getView.
        if (listener != null) {
            PageInfo page = (PageInfo) buttonView.getTag();
            listener.onPageChecked(buttonView, isChecked, page);
        }
    }

    @Override
    public final void onChildCountChanged(AbsListView view, int childCount) {
        // Walks the children from last to first; for example, a count of 3 visits 2, 1 and 0. It
        // skips any child whose tag is not a PageViewHolder.
        while (--childCount >= 0) {
            if (view.getChildAt(childCount) != null
                    && view.getChildAt(childCount).getTag() != null
                    && view.getChildAt(childCount).getTag() instanceof PageViewHolder) {
                PageViewHolder mHolder = (PageViewHolder) view.getChildAt(childCount)
                        .getTag();
                mHolder.image.displayResource();
            }
        }
    }

    public interface PageCheckListener {
        public void onPageChecked(CompoundButton button, boolean checked,
                PageInfo page);
    }
}
