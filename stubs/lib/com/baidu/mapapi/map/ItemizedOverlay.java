package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's layer of marked points (see com.baidu.location.DeviceLocation): it
 * holds its items, which the stand-in map draws with their markers (this layer's marker when an
 * item has none).
 */
public class ItemizedOverlay {
	private final Drawable defaultMarker;
	private final MapView mapView;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	List<OverlayItem> getItems() {
		return items;
	}

	Drawable getDefaultMarker() {
		return defaultMarker;
	}
}
