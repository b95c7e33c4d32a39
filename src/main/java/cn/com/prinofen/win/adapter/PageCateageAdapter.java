/*
 * Adapts a list of PageCateage entries to single TextView rows and marks one position as selected
 * by disabling its view. setSelected only stores the position, so the list has to be redrawn
 * before the change shows.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.models.PageCateage;

import java.util.List;

/**
 * view cacaegary adapter
 * 
 */
public final class PageCateageAdapter extends BaseAdapter {
	List<PageCateage> cateages;
	LayoutInflater inflater;
	/**
	 * Defaults to the first position.
	 */
	int selected = 0;

	public PageCateageAdapter(final Context context,
			final List<PageCateage> cateages) {
		this.cateages = cateages;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return (cateages == null) ? 0 : cateages.size();
	}

	public List<PageCateage> getPageCateages() {
		return cateages;
	}

	/**
	 * get the cateage at position, or null if out of range
	 */
	public PageCateage getPageCateage(int position) {
		// Returns null past the end; a negative position still reaches get.
		return ((cateages != null) && (position < cateages.size())) ? cateages
				.get(position) : null;
	}

	public Object getItem(int position) {
		return getPageCateage(position);
	}

	public long getItemId(int position) {
		// Uses the category's own id as item id, or 0 when the position is out of range.
		return ((cateages == null) || (position >= cateages.size())) ? 0
				: cateages.get(position).getId();
	}

	/**
	 * set the selected cateage position
	 * 
	 * @param selected
	 */
	public void setSelected(int selected) {
		this.selected = selected;
	}

	public int getSelected() {
		return selected;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_page_cateage, parent,
					false);
		}
		// Assumes the root of the item layout is a TextView.
		final TextView textView = (TextView) convertView;

		PageCateage cateage = getPageCateage(position);
		// A null category from an out-of-range position would throw here.
		textView.setText(cateage.getName());
		textView.setTag(cateage);
		// The selected row is disabled and every other row is enabled, so a recycled view that
		// once showed the selected row is reset.
		if (selected == position) {
			textView.setEnabled(false);
		} else {
			if (!textView.isEnabled()) {
				textView.setEnabled(true);
			}
		}
		return convertView;
	}
}
