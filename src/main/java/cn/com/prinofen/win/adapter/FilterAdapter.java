/*
 * Supplies a fixed list of seven filter choices for an AdapterView, and each row shows a name, a
 * preview icon and a background that marks the selected entry. The constructor builds the whole
 * list once, so the count and order never change. Callers read a choice's ImageFilter through
 * getItemAt and move the highlight with setSelectedIndex. The first entry carries a null filter,
 * so code that applies the chosen filter must handle null.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.filter.ColorTintFilter;
import cn.com.prinofen.win.filter.EdgeFilter;
import cn.com.prinofen.win.filter.FilmFilter;
import cn.com.prinofen.win.filter.ImageFilter;
import cn.com.prinofen.win.filter.LomoFilter;

import java.util.ArrayList;
import java.util.List;

/**
 *  Image filter
 *
 *
 */
public final class FilterAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Filled only in the constructor. Positions given to getItemAt and getView index straight into
	 * it, so any position outside 0 to 6 throws IndexOutOfBoundsException.
	 */
	private List<FilterItem> items = new ArrayList<FilterItem>();

	public FilterAdapter(Context context) {
		super();

		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Entry 0 has no filter object and stands for the unfiltered image.
		items.add(new FilterItem("原图", R.drawable.nativepic, null));
		items.add(new FilterItem("lomo", R.drawable.lomopic, new LomoFilter()));
		items.add(new FilterItem("green", R.drawable.greenpic, new ColorTintFilter(65280)));
		items.add(new FilterItem("yellow", R.drawable.yellowpic, new ColorTintFilter(
				65535)));
		items.add(new FilterItem("blue", R.drawable.bluepic, new ColorTintFilter(16711680)));
		items.add(new FilterItem("Film", R.drawable.filmpic, new FilmFilter()));
		items.add(new FilterItem("Edge", R.drawable.edgepic, new EdgeFilter()));

	}

	/**
	 * -1 means no row is highlighted. The value is not checked against the list size, and setting
	 * it does not call notifyDataSetChanged, so callers must refresh the view themselves to see
	 * the new highlight.
	 */
	private int selectedIndex = -1;

	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Plain holder that pairs a display name, a drawable resource id for the preview and the
	 * filter to apply, which may be null.
	 */
	public final static class FilterItem {
		public FilterItem(String name, int iconResId, ImageFilter filter) {
			this.iconResId = iconResId;
			this.filter = filter;
			this.name = name;
		}

		public String name;
		public int iconResId;
		public ImageFilter filter;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	public final FilterItem getItemAt(int position)
	{
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public final static class FilterViewHolder {
		public TextView title;
		public ImageButton iconButton;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		FilterItem item = items.get(position);
		FilterViewHolder viewHolder;
		// A new row is inflated and its title and icon views are cached in the tag only when no
		// recycled view is offered. Recycled rows reuse the cached holder.
		if (convertView == null) {
			viewHolder = new FilterViewHolder();
			convertView = inflater.inflate(R.layout.item_imagefliter, parent, false);

			viewHolder.title = (TextView) convertView
					.findViewById(android.R.id.title);
			viewHolder.iconButton = (ImageButton) convertView
					.findViewById(android.R.id.icon);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FilterViewHolder) convertView.getTag();
		}

		viewHolder.title.setText(item.name);

		// The background is reset on every bind in both branches, so a recycled row that was
		// highlighted loses the highlight when it now shows another position.
		if (this.selectedIndex == position)
		{
			viewHolder.iconButton
					.setBackgroundResource(R.drawable.imagefliter_bg2);
		} else {
			viewHolder.iconButton
					.setBackgroundResource(R.drawable.imagefliter_bg);
		}

		viewHolder.iconButton.setImageResource(item.iconResId);

		viewHolder.iconButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}
}
