/*
 * Adapts a list of choices where each row shows a title plus either a check box (multi mode) or a
 * radio button (radio mode). In multi mode the check boxes mirror the caller's checkedFlags array.
 * In radio mode the checked row is tracked in checkedStates, and checking a button unchecks the
 * buttons that were checked before. Because row views are recycled, the buttons bound as checked
 * are also gathered in checkedButtons, so the next user check clears all of them at once.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.prinofen.win.R;

import java.util.HashSet;
import java.util.Set;

public final class ChoiceAdapter extends BaseAdapter {

	private CharSequence items[];
	private boolean checkedFlags[];
	private Context context;
	private boolean radioMode;
	private int layoutResId;
	private CompoundButton checkedButton = null;
	private Set<CompoundButton> checkedButtons = null;
	/**
	 * Package-visible map from row position to checked state, used in radio mode. After a user
	 * check it holds only that one position.
	 */
	SparseBooleanArray checkedStates = null;

	private int selectedIndex = -1;

	/**
	 * selectedIndex is stored as checked even when it is -1, in which case it matches no row.
	 * items must be non-null, because its length sizes checkedStates. checkedFlags is read only in
	 * multi mode.
	 */
	ChoiceAdapter(Context context, int layoutResId, CharSequence[] itemsId,
			boolean[] checkedFlags, int selectedIndex, boolean radioMode) {
		this.context = context;
		this.layoutResId = layoutResId;
		this.items = itemsId;
		this.checkedFlags = checkedFlags;
		this.radioMode = radioMode;
		this.selectedIndex = selectedIndex;
		checkedStates = new SparseBooleanArray(items.length);
		checkedStates.put(this.selectedIndex, true);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a ViewHolder tag is inflated fresh. The layout must contain
		// checkbox_item in multi mode or radiobutton_item in radio mode, because only the matching
		// holder field is filled.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(layoutResId,
					parent, false);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.textview_item);
			if(!radioMode){
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkbox_item);
			}else{
				holder.radioButton = (RadioButton) convertView
						.findViewById(R.id.radiobutton_item);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.titleView.setText(items[position]);

		if (!radioMode) {
			holder.checkBox.setChecked(checkedFlags[position]);
		} else {
			// The listener is attached before setChecked below. So when binding turns an unchecked
			// button on, this listener runs for that row too.
			holder.radioButton
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton view,
								boolean isChecked) {
							// Uncheck events are ignored; the tracked state only changes when a
							// button becomes checked.
							if (isChecked) {
								// 恢复到初始状态.
								if (null != checkedButton
										&& null != checkedButtons
										&& checkedButtons.size() > 0) {
									// Every button gathered during binding is unchecked, and then
									// the newly checked view is checked again, because the
									// gathered set may contain this same recycled view.
									for (CompoundButton compoundButton : checkedButtons) {
										compoundButton.setChecked(false);
									}

									view.setChecked(true);
									checkedButtons.clear();
									checkedButtons = null;
								} else if (null != checkedButton) {
									// When no buttons were gathered, only the single previously
									// checked button is unchecked.
									checkedButton.setChecked(false);
								}
								checkedStates.clear();
								checkedStates.put(position, true);
								checkedButton = view;
							}
						}
					});

			// SparseBooleanArray.get returns false for positions that have no entry.
			boolean checked = checkedStates.get(position);
			if (checked) {
				if (null == checkedButtons) {
					checkedButtons = new HashSet<CompoundButton>();
				}

				// checkedButton is cleared here, and the listener sets it again when setChecked
				// below turns the button on.
				checkedButtons.add(holder.radioButton);
				checkedButton = null;
			}
			holder.radioButton.setChecked(checked);
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public int getCount() {
		return items.length;
	}

	static final class ViewHolder {
		TextView titleView;
		CheckBox checkBox;
		RadioButton radioButton;
	}
}
