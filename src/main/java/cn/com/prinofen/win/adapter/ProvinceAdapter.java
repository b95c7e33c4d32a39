/*
 * Lists Province names from a caller-supplied list as one TextView row each. Each row view is
 * tagged with its province's code so that code can be read back from the view.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.models.Province;

import com.renrelor.adapter.BaseListAdapter;

import java.util.ArrayList;

/**
 * province adapter
 * 
 */
public final class ProvinceAdapter extends BaseListAdapter {

	/**
	 * The empty initial list is always replaced by the constructor argument.
	 */
	private ArrayList<Province> provinces = new ArrayList<Province>();

	private LayoutInflater inflater;
	private Context context;

	public ProvinceAdapter(final Context context,
			final ArrayList<Province> provinces) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.provinces = provinces;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_province, parent,
					false);
		}
		// Reads the list directly, so a position outside it throws.
		Province province = provinces.get(position);
		TextView province_name_text = (TextView) convertView
				.findViewById(android.R.id.text1);
		province_name_text.setText(province.getName());
		// The tag holds the code, not a holder, so the text view is looked up again on every bind.
		convertView.setTag(province.getCode());
		return convertView;
	}

	public int getCount() {
		return provinces.size();
	}

	public Object getItem(int position) {
		return provinces.get(position);
	}

	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

}
