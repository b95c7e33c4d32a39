/*
 * Shows city names in province-style rows with the row icon hidden. The list starts empty and is
 * replaced as a whole by setCities, and getCount, getItem and getView read it directly.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.models.City;

import java.util.ArrayList;

public final class CityAdapter extends com.renrelor.adapter.BaseListAdapter {

    private ArrayList<City> cities = new ArrayList<City>();

    private Context context;

    private LayoutInflater inflater;

    public CityAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only views that carry a holder are reused; others are inflated against parent without
        // being attached to it.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_province, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(android.R.id.text1);
            holder.icon = (ImageView) convertView.findViewById(android.R.id.icon);
            holder.icon.setVisibility(View.GONE);
            convertView.setTag(holder);
        }
        // The position is not checked here; getCount keeps the list view's positions within the
        // current list.
        City city = cities.get(position);
        holder.name.setText(city.getName());
        return convertView;
    }

    @Override
    public final int getCount() {
        return cities.size();
    }

    @Override
    public final Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every city gets id 0.
        return 0L;
    }

    public final void setCities(ArrayList<City> cities) {
        // Keeps the caller's list itself rather than a copy and does not call
        // notifyDataSetChanged. A null list makes getCount throw.
        this.cities = cities;
    }

    static final class ViewHolder {
        TextView name;
        ImageView icon;
    }
}
