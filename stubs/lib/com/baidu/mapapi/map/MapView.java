package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map view (see com.baidu.location.DeviceLocation): a plain
 * FrameLayout with a light grey ground where the map would be. No map renderer stands behind it; it
 * keeps its controller and overlays.
 */
public class MapView extends FrameLayout {
	private final MapController controller = new MapController();
	private final List<ItemizedOverlay> overlays = new ArrayList<ItemizedOverlay>();
	private boolean builtInZoomControls;
	private boolean doubleClickZooming;

	public MapView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0xE8, 0xE8, 0xE0));
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public void setDoubleClickZooming(boolean on) {
		doubleClickZooming = on;
	}

	public MapController getController() {
		return controller;
	}

	public List<ItemizedOverlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		overlays.clear();
	}
}
