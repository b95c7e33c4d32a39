/*
 * Lists School entries by name in a plain row with its icon hidden, and the same adapter serves
 * province, city and area lists. getView, getCount and getItem all read schools, which the
 * constructor points at the base adapter's items list. setSchools swaps in another list, and after
 * that call those methods read the new list instead of items.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.models.School;

import java.util.ArrayList;

/**
 * 本类用户描述：　省份、市级、区域统一适配器
 * <p>
 */
public final class ProvinceAdapter2 extends com.renrelor.adapter.BaseListAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<School> schools = new ArrayList<School>();
	
	static final class ProvinceViewHolder {
		TextView nameView;
		ImageView iconView;
	}
	
	public ProvinceAdapter2(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// The rows are the base adapter's items, which addItems and clearItems change.
		this.schools = (ArrayList<School>) items;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		
		ProvinceViewHolder holder = null;
		if(convertView != null && convertView.getTag() != null) {
			holder = (ProvinceViewHolder)convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_province, parent, false);
			holder = new ProvinceViewHolder();
			holder.nameView = (TextView)convertView.findViewById(android.R.id.text1);
			holder.iconView = (ImageView)convertView.findViewById(android.R.id.icon);
			// The icon is hidden once, when the row is built, and recycled rows keep it hidden.
			holder.iconView.setVisibility(View.GONE);
			convertView.setTag(holder);
		}
		
		School school = schools.get(i);
		// 设置省份名称
		holder.nameView.setText(school.getName());
		
		return convertView;
	}

	@Override
	public int getCount() {
		return schools.size();
	}

	@Override
	public Object getItem(int position) {
		return schools.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public void setSchools(ArrayList<School> schools) {
		// After this call, rows come from the given list rather than from the base adapter's
		// items.
		this.schools = schools;
	}
}
