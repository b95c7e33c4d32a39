/*
 * Backs a list of map locations and marks one of them as selected with a check icon. setLocations
 * swaps the list and setSelected moves the mark, and both refresh the list so getView binds the
 * rows again. getView reuses each row through a holder kept in the view's tag. It shows the check
 * icon by comparing each location with the selection. While nothing is selected, binding row 0
 * also makes its location the selection.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.models.MapLocation;

import java.util.ArrayList;

public final class MapLocationAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setSelected runs or row 0 is first bound. It is compared with equals, so it need
     * not be the same object as the list item.
     */
    private MapLocation selected;
    private ArrayList<MapLocation> locations;


    public MapLocationAdapter(Context context) {
        this.context = context;
    }


    public final void setLocations(ArrayList<MapLocation> loca) {
        locations = loca;
        notifyDataSetChanged();
    }


    public final void setSelected(MapLocation selected) {
        this.selected = selected;
        // Tells the list to redraw its rows so the check mark moves to the new selection.
        notifyDataSetInvalidated();
    }


    public final MapLocation getSelected() {
        return selected;
    }


    @Override
    public final int getCount() {
        // With no list set yet, the adapter reports no rows.
        return (locations != null) ? locations.size() : 0;
    }


    @Override
    public final Object getItem(int position) {
        return (locations != null) ? locations.get(position) : null;
    }


    @Override
    public final long getItemId(int position) {
        return position;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MapLocationViewHolder mapLocationViewHolder;
        View view = convertView;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_location_list, null);
            mapLocationViewHolder = new MapLocationViewHolder();
            mapLocationViewHolder.icon = (ImageView) view.findViewById(R.id.location_icon);
            mapLocationViewHolder.title = (TextView) view.findViewById(R.id.text1);
            mapLocationViewHolder.subtitle = (TextView) view.findViewById(R.id.text2);
            mapLocationViewHolder.checkIcon = (ImageView) view.findViewById(R.id.button);
            view.setTag(mapLocationViewHolder);
        }
        else {
            mapLocationViewHolder = (MapLocationViewHolder) view.getTag();
        }

        MapLocation location = locations.get(position);
        mapLocationViewHolder.location = location;// 地址数据
        mapLocationViewHolder.title.setText(locations.get(position).getAddress());
        mapLocationViewHolder.subtitle.setText(locations.get(position).getBusiness());
        // 4 is View.INVISIBLE, so the icon keeps its space and the text does not shift. A recycled
        // row must be cleared here before it can be checked again.
        mapLocationViewHolder.checkIcon.setVisibility(4);
        if (null != selected) {
            if (selected.equals(locations.get(position))) {
                mapLocationViewHolder.checkIcon.setVisibility(0);
            }
        }
        else {
            // This is the default selection. For example, a fresh list of three with no selection
            // checks row 0, and getSelected then returns that location.
            if (position == 0) {
                selected = locations.get(position);
                mapLocationViewHolder.checkIcon.setVisibility(0);
            }
        }

        return view;
    }


    public final class MapLocationViewHolder {
        ImageView checkIcon;
        ImageView icon;
        public MapLocation location;
        TextView subtitle;
        TextView title;
    }
}
