/*
 * Binds a list of Author items into grid cells that show a portrait and a name, and holds back
 * portrait fetches while the grid is scrolling. getView reuses a holder kept in each cell's tag.
 * When the grid is idle it loads the portrait at once; while scrolling it only assigns the
 * portrait. The grid's scroll-state and child-count callbacks then walk the visible cells and call
 * displayResource on each portrait. scrollState is the shared state here: onGridScrollStateChanged
 * writes it, and getView and onChildCountChanged read it.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.Author;

import com.renrelor.adapter.BaseListAdapter;
import com.renrelor.resource.ResourceManager;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.Resource;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseGridView;

public final class AuthorGridAdapter extends BaseListAdapter<Author> implements
        BaseGridView.OnChildCountChangedListener, BaseGridView.OnGridScrollListener {

    LayoutInflater inflater;
    ResourceBitmapCache2 imageLoader;
    /**
     * Starts at 0, which equals AbsListView's SCROLL_STATE_IDLE, so until the first scroll
     * callback the adapter treats the grid as idle and loads portraits directly.
     */
    int scrollState;
    /**
     * Taken from the WinContext singleton rather than the imageLoader passed in; only
     * registerObserver and unregisterObserver use it.
     */
    ResourceManager observable;

    public AuthorGridAdapter(Context ctx, ResourceBitmapCache2 imageloader) {
        this.imageLoader = imageloader;
        this.inflater = LayoutInflater.from(ctx);
        observable = WinContext.getInstance().getImageLoader();
    }

    @Override
    public final Object getItem(int position) {
        return getAuthor(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    public final Author getAuthor(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position goes to items.get unchecked, so an out-of-range position is not caught
        // here.
        return items.get(position).getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AuthorViewHolder holder;
        // A view is reused only if it already carries a holder tag. Otherwise a cell is inflated
        // and its bitmap provider is attached once, answering getCachedBitmap with
        // imageLoader.getCached and getBitmap with imageLoader.get.
        if (convertView == null || convertView.getTag() == null) {
            holder = new AuthorViewHolder();
            convertView = inflater.inflate(R.layout.item_friend, null);
            holder.portrait = (AsyncImageView) convertView.findViewById(android.R.id.icon);
            holder.nameText = (TextView) convertView.findViewById(android.R.id.title);
            holder.portrait.setBitmapProvider(new AsyncImageView.BitmapProvider() {
                @Override
                public Bitmap getCachedBitmap(Resource resource) {
                    return imageLoader.getCached(resource);
                }

                @Override
                public Bitmap getBitmap(Resource resource) {
                    return imageLoader.get(resource);
                }
            });
            convertView.setTag(holder);
        }
        // Reading the tag back covers both the newly inflated and the recycled case with one code
        // path.
        holder = (AuthorViewHolder) convertView.getTag();
        Author author = items.get(position);
        // During a scroll the resource is only assigned. displayResource fetches it once the grid
        // becomes idle.
        if (author.getPortraitResource() != null) {
            // When the author has no portrait, the else branch sets a null resource, so a recycled
            // cell does not keep the previous author's portrait.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                holder.portrait.loadResource(author.getPortraitResource());
            else
                holder.portrait.setResource(author.getPortraitResource());
        } else
            holder.portrait.setResource((Resource) null);
        holder.nameText.setText(author.getName());

        return convertView;
    }

    public final void unregisterObserver() {
        observable.deleteObserver(this);// 全局删除观察者
    }

    public final void registerObserver() {
        observable.addObserver(this);
    }

    @Override
    public final void onChildCountChanged(AbsListView view, int childCount) {
        // Does nothing while scrolling. Children are visited from childCount-1 down to 0, for
        // example 3, 2, 1, 0 for four children, and any child without an AuthorViewHolder tag is
        // skipped.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            int c = childCount;
            while (--c >= 0) {
                if (view.getChildAt(c) != null && view.getChildAt(c).getTag() != null &&
                        view.getChildAt(c).getTag() instanceof AuthorViewHolder) {
                    AuthorViewHolder holder = (AuthorViewHolder) view.getChildAt(c).getTag();
                    if (holder.portrait != null)
                        holder.portrait.displayResource();
                }
            }
        }
    }

    @Override
    public final void onGridScrollStateChanged(int state, AbsListView view, int firstVisibleItem, int visibleItemCount, int childCount) {
        // The state is recorded first, because getView and onChildCountChanged both read it to
        // decide between loading now and deferring.
        this.scrollState = state;
        // On the switch to idle, each visible cell's portrait is asked to display, which fetches
        // what getView only assigned during the scroll.
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            int i = childCount;
            while (--i >= 0) {
                if (view.getChildAt(i) != null && view.getChildAt(i).getTag() != null &&
                        view.getChildAt(i).getTag() instanceof AuthorViewHolder) {
                    AuthorViewHolder holder = (AuthorViewHolder) view.getChildAt(i).getTag();
                    if (holder.portrait != null)
                        holder.portrait.displayResource();
                }
            }
        }
    }

    @Override
    public final void onGestureEnd() {
    }

    /**
     * Kept in the cell's tag so the findViewById lookups run once per inflated cell and not on
     * every bind.
     */
    final class AuthorViewHolder {
        AsyncImageView portrait;
        TextView nameText;
    }
}
