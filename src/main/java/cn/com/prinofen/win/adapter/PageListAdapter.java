/*
 * Shows PageElement rows in two tag-style layouts chosen by isContainPic: text rows with a decoded
 * title and a plain-text summary, or picture rows with an optional title and the photo's original
 * image. Each layout is recycled separately through getViewTypeCount and getItemViewType, and
 * getView re-inflates any recycled view whose holder type does not match. Picture rows follow the
 * scroll state. They load at once while idle and only have the resource set during a scroll. The
 * callbacks call displayResource on attached picture holders once the list is idle, logging under
 * the Reading tag.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.PageElement;

import com.renrelor.adapter.BaseListAdapter;
import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.util.HtmlEntityDecoder;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseListView;

/**
 * This is element list adapter
 * 
 */
public class PageListAdapter extends BaseListAdapter<PageElement> implements
		BaseListView.OnChildCountChangedListener, BaseListView.OnListScrollListener {

	private LayoutInflater inflater;
	private ResourceBitmapCache2 resourceManager;
	/**
	 * Int default 0 equals SCROLL_STATE_IDLE, so rows bind as idle until the first scroll event.
	 */
	private int scrollState;

	public PageListAdapter(final Context context,
			final ResourceBitmapCache2 resourceManager) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resourceManager = resourceManager;
	}

	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	public Object getItem(int position) {
		return getElement(position);
	}

	/**
	 * get PageElement by position
	 * 
	 * @param position
	 */
	public final PageElement getElement(int position) {
		// Checks only for a null list; an out-of-range position throws from get.
		return (items == null) ? null : items.get(position);
	}

	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PageElement element = getElement(position);
		if (getItemViewType(position) == 0) {
			TagHolder holder;
			// A recycled view whose tag is not a TagHolder is dropped and a text row inflated in
			// its place.
			if ((convertView == null)
					|| !(convertView.getTag() instanceof TagHolder)) {
				holder = new TagHolder();
				convertView = inflater.inflate(
						R.layout.item_page_element_tag, parent, false);
				holder.titleView = (TextView) convertView
						.findViewById(android.R.id.title);

				holder.summaryView = (TextView) convertView
						.findViewById(android.R.id.text1);
				convertView.setTag(holder);

			} else {
				holder = (TagHolder) convertView.getTag();
			}

			// A null title or summary leaves whatever text a recycled view already shows.
			if (element.getTitle() != null)
				holder.titleView.setText(HtmlEntityDecoder.decode(element
						.getTitle()));
			// The summary is trimmed and turned into plain text by Html.fromHtml, then passed
			// through HtmlEntityDecoder for any entities left in that text.
			if (element.getSummary() != null)
				holder.summaryView.setText(HtmlEntityDecoder.decode(Html
						.fromHtml(element.getSummary().trim()).toString()));

		} else {
			PicHolder holder;
			if ((convertView == null)
					|| !(convertView.getTag() instanceof PicHolder)) {
				holder = new PicHolder();
				convertView = inflater.inflate(
						R.layout.item_page_element_pic_tag, parent, false);
				holder.titleView = (TextView) convertView
						.findViewById(android.R.id.title);

				holder.imageView = (AsyncImageView) convertView
						.findViewById(android.R.id.icon);
				convertView.setTag(holder);
			} else {
				holder = (PicHolder) convertView.getTag();
			}

			// A null or empty title hides the title view with GONE; any other title shows it again
			// on a recycled view.
			if ((element.getTitle() != null)
					&& !element.getTitle().equals("")) {
				holder.titleView.setText(element.getTitle());
				holder.titleView.setVisibility(View.VISIBLE);
			} else {
				holder.titleView.setVisibility(View.GONE);
			}

			// A new provider over the shared cache is set on every bind of a picture row, not only
			// on inflation.
			holder.imageView.setBitmapProvider(new AsyncImageView.BitmapProvider() {
				@Override
				public Bitmap getCachedBitmap(Resource res) {
					return resourceManager.getCached(res);
				}

				@Override
				public Bitmap getBitmap(Resource res) {
					return resourceManager.get(res);
				}
			});
			// Picture rows need a non-null photo; only the original resource may be null, which
			// clears the image view.
			Resource resource = element.getPhoto().getOriginal();
			if (resource != null) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					holder.imageView.loadResource(resource);
				} else {
					holder.imageView.setResource(resource);
				}
			} else {
				holder.imageView.setResource(null);
			}
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns 1 for picture rows and 0 for text rows; values must stay below the 2 from
		// getViewTypeCount.
		return items.get(position).isContainPic() ? 1 : 0;
	}

	static final class TagHolder {
		TextView titleView;
		TextView summaryView;
	}

	static final class PicHolder {
		AsyncImageView imageView;
		TextView titleView;

	}

	public final void unregisterObserver() {
		WinContext.getInstance().getImageLoader().deleteObserver(this);
	}

	public final void registerObserver() {
		WinContext.getInstance().getImageLoader().addObserver(this);
	}

	@Override
	public final void onScrolled() {
	}

	@Override
	public final void onGestureEnd() {
	}

	@Override
	public final void onChildCountChanged(AbsListView view, int scrollState) {
		Log.d("Reading", "onResourceStatueChange");
		if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			Log.d("Reading", "onResourceStatueChange_SCROLL_STATE_IDLE");
			// The scrollState parameter is used as the number of children to walk; the field
			// decides whether the list is idle.
			for (int i = scrollState; --i >= 0;) {
				if (view.getChildAt(i) != null
						&& view.getChildAt(i).getTag() != null
						&& view.getChildAt(i).getTag() instanceof PicHolder) {
					PicHolder holder = (PicHolder) view.getChildAt(i).getTag();
					Log.d("Reading", "onResourceStatueChange_displayResource");
					holder.imageView.displayResource();
				}
			}
		}

	}

	@Override
	public final void onScrollStateChanged(int scrollStateo, AbsListView view, int firstView,
			int view_count, int total_count, boolean firstScroll) {
		// The idle check below reads the field just assigned from the parameter scrollStateo.
		this.scrollState = scrollStateo;
		Log.d("Reading", "onScrollStateListener");
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			Log.d("Reading", "onScrollStateListener_SCROLL_STATE_IDLE");
			// Indexes past the attached children return null from getChildAt and are skipped, as
			// are text rows.
			for (int i = total_count; --i >= 0;) {
				if (view.getChildAt(i) != null
						&& view.getChildAt(i).getTag() != null
						&& view.getChildAt(i).getTag() instanceof PicHolder) {
					PicHolder holder = (PicHolder) view.getChildAt(i).getTag();
					Log.d("Reading", "onScrollStateListener_displayResource");
					holder.imageView.displayResource();
				}
			}
		}

	}

}
