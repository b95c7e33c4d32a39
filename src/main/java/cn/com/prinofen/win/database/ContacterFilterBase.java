package cn.com.prinofen.win.database;

import android.widget.Filter;

import cn.com.prinofen.win.models.IFilterModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 联系人筛选基类: keeps the items whose filter key contains the typed text, ignoring case; an empty
 * text keeps them all. Subclasses publish the results to their adapter.
 */
public abstract class ContacterFilterBase<T extends IFilterModel> extends Filter {

	/**
	 * The adapter's own list, so the filter always runs over what the adapter holds now.
	 */
	private List<T> originalItems;

	public ContacterFilterBase(List<T> originalItems) {
		this.originalItems = originalItems;
	}

	/** The adapter has taken another list: later filtering runs over that one. */
	public void setData(List<T> items) {
		this.originalItems = items;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		List<T> matched = new ArrayList<T>();
		// A null list gives an empty result.
		if (originalItems != null) {
			if (constraint == null || constraint.length() == 0) {
				// A new list, so the adapter never gets its own list object back as the result.
				matched.addAll(originalItems);
			} else {
				// Both sides are lowercased with the same locale, so "AB" matches "cab".
				String text = constraint.toString().toLowerCase(Locale.getDefault());
				for (T item : originalItems) {
					String key = item.getFilterKey();
					// Items without a key match only the empty text.
					if (key != null && key.toLowerCase(Locale.getDefault()).contains(text)) {
						matched.add(item);
					}
				}
			}
		}
		results.values = matched;
		results.count = matched.size();
		return results;
	}
}
