/*
 * Base adapter for lists of PageInfo rows, each with a title, a thumbnail and a button that adds
 * the page to attention. The constructor copies its page list into the inherited items list. The
 * paging methods keep a page index and a has-more flag for callers that load further pages, and do
 * not touch the rows themselves. Thumbnails load at once only while the list is idle, and both
 * scroll callbacks call displayResource on attached row holders when the list is idle.
 * registerObserver and unregisterObserver add this adapter to, or remove it from, the app's image
 * loader observers.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.PageInfo;

import com.renrelor.adapter.BaseListAdapter;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.Resource;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseListView;

import java.util.List;

/**
 * page list basic adapter
 * 
 */
public class BasePageAdapter extends BaseListAdapter<PageInfo> implements
		BaseListView.OnChildCountChangedListener, BaseListView.OnListScrollListener {

	int scrollState;
	/**
	 * Holder of the row most recently bound; it is shared across getView calls, so it is
	 * meaningful only within a single call.
	 */
	ReadPageHolder holder;
	LayoutInflater inflater;
	ResourceBitmapCache2 resourceManager;
	/**
	 * Page index for paging; starts at 0 and only increases through increasePageIndex.
	 */
	private int loadCount;
	/**
	 * Returned by hasMore as the has-more flag; starts true and setNoMore clears it with no way
	 * back to true.
	 */
	boolean firstLoad=true;

	/**
	 * handle button click
	 */
	View.OnClickListener clickListener;

	/**
	 * The page list is copied into items, so later changes to the caller's list do not reach the
	 * adapter; a null list leaves the adapter empty.
	 */
	public BasePageAdapter(final Context context,
			final ResourceBitmapCache2 resourceManager,
			final List<PageInfo> pageList) {
		if (pageList != null) {
			items.addAll(pageList);
		}
		this.resourceManager = resourceManager;
		inflater = LayoutInflater.from(context);
		// One listener shared by every row button; it reads the PageInfo from the button's tag,
		// which getView sets on each bind.
		clickListener = new View.OnClickListener() {
			public void onClick(View v) {
				PageInfo page = (PageInfo) v.getTag();
				// addAttention is called only when status byte 1 is 0; the button is hidden either
				// way, in line with getView hiding it when that status is 1.
				if (page.getStatus((byte) 1) == 0) {
					WinContext
							.getInstance()
							.getLogicRegistry()
							.getAttentionLogic()
							.addAttention(page);
				}
				v.setVisibility(View.INVISIBLE);

			}
		};
	}

	/**
	 * More pages may follow (until setNoMore)
	 */
	public final boolean hasMore()
	{
		return firstLoad;
	}
	
	public final void setNoMore()
	{
		firstLoad=false;
	}
	
	public final int getPageIndex()
	{
		return loadCount;
	}
	
	public final void increasePageIndex()
	{
		loadCount++;
	}
	
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	public Object getItem(int position) {
		return getPage(position);
	}

	/**
	 * get PageInfo by position
	 * 
	 * @param position
	 */
	public final PageInfo getPage(int position) {
		// Returns null past the end; a negative position still reaches items.get.
		return ((items == null) || (position >= items.size())) ? null : items
				.get(position);
	}

	public long getItemId(int position) {
		// Out-of-range positions report id 0, so 0 can mean either the first row or no row.
		return ((items == null) || (position >= items.size())) ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if ((convertView == null) || (convertView.getTag() == null)) {
			convertView = inflater.inflate(R.layout.item_read_page, parent,
					false);
			holder = new ReadPageHolder();
			holder.titleView = (TextView) convertView
					.findViewById(android.R.id.text1);
			holder.imageView = (AsyncImageView) convertView
					.findViewById(android.R.id.icon);
			holder.button = (ImageButton) convertView
					.findViewById(android.R.id.button1);
			holder.button.setOnClickListener(clickListener);
			holder.imageView.setBitmapProvider(new AsyncImageView.BitmapProvider() {
				public Bitmap getCachedBitmap(Resource res) {
					return resourceManager.getCached(res);
				}

				public Bitmap getBitmap(Resource res) {
					return resourceManager.get(res);
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ReadPageHolder) convertView.getTag();
		}
		PageInfo info = getPage(position);

		holder.button.setTag(info);
		// Status 1 hides the button and any other value shows it, so visibility is reset on every
		// bind of a recycled view.
		holder.button.setVisibility((info.getStatus((byte) 1) == 1) ? View.INVISIBLE
				: View.VISIBLE);
		holder.titleView.setText(info.getName());
		// Uses the photo's thumbnail only when both photo and thumbnail exist, otherwise null,
		// which clears the image view below.
		Resource resource =(info.getPhoto() != null && info.getPhoto().getThumnail()!=null)? info.getPhoto().getThumnail()
				:null ;
		if (resource != null) {
			// Idle lists load the thumbnail at once; during a scroll only the resource is set, and
			// the scroll callbacks call displayResource on it later.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				holder.imageView.loadResource(resource);
			} else {
				holder.imageView.setResource(resource);
			}
		} else {
			holder.imageView.setResource(null);
		}

		return convertView;
	}

	public final void registerObserver() {
		WinContext.getInstance().getImageLoader().addObserver(this);
	}

	public final void unregisterObserver() {
		WinContext.getInstance().getImageLoader().deleteObserver(this);
	}

	static final class ReadPageHolder {
		TextView titleView;
		AsyncImageView imageView;
		ImageButton button;
	}

	@Override
	public final void onScrolled() {
	}

	@Override
	public final void onGestureEnd() {
	}

	@Override
	public void onChildCountChanged(AbsListView view, int scrollState) {
		if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// The scrollState parameter serves as the number of children to walk, while the field
			// decides whether the list is idle.
			for (int i = scrollState; --i >= 0;) {
				if (view.getChildAt(i) != null
						&& view.getChildAt(i).getTag() != null
						&& view.getChildAt(i).getTag() instanceof ReadPageHolder) {
					ReadPageHolder holder = (ReadPageHolder) view.getChildAt(i)
							.getTag();
					holder.imageView.displayResource();
				}
			}
		}

	}

	@Override
	public final void onScrollStateChanged(int scrollState, AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, boolean firstScroll) {
		this.scrollState = scrollState;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Indexes past the attached children return null from getChildAt and are skipped, as
			// are views whose tag is not a ReadPageHolder.
			for (int i = totalItemCount; --i >= 0;) {
				if (view.getChildAt(i) != null
						&& view.getChildAt(i).getTag() != null
						&& view.getChildAt(i).getTag() instanceof ReadPageHolder) {
					ReadPageHolder holder = (ReadPageHolder) view.getChildAt(i)
							.getTag();
					holder.imageView.displayResource();
				}
			}
		}

	}
}
