package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map view (see com.baidu.location.DeviceLocation): a plain
 * FrameLayout with a light grey ground where the map would be. No map renderer stands behind it; it
 * keeps its controller and overlays, and draws the overlays' markers where their points lie from the
 * controller's centre at its zoom (Mercator, 256-pixel tiles), the marker's bottom middle on the point.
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

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		GeoPoint center = controller.getCenter();
		if (center == null) {
			return;
		}
		double pixelsPerDegree = 256 * Math.pow(2, controller.getZoom()) / 360;
		for (ItemizedOverlay overlay : overlays) {
			for (OverlayItem item : overlay.getItems()) {
				Drawable marker = item.getMarker() != null ? item.getMarker() : overlay.getDefaultMarker();
				if (marker == null || item.getPoint() == null) {
					continue;
				}
				GeoPoint p = item.getPoint();
				double east = (p.getLongitudeE6() - center.getLongitudeE6()) / 1e6;
				int x = getWidth() / 2 + (int) Math.round(east * pixelsPerDegree);
				int y = getHeight() / 2 - (int) Math.round((mercator(p) - mercator(center)) * pixelsPerDegree);
				int w = marker.getIntrinsicWidth();
				int h = marker.getIntrinsicHeight();
				marker.setBounds(x - w / 2, y - h, x - w / 2 + w, y);
				marker.draw(canvas);
			}
		}
	}

	/** The Mercator y of the point's latitude, in degrees. */
	private static double mercator(GeoPoint p) {
		double lat = Math.toRadians(p.getLatitudeE6() / 1e6);
		return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + lat / 2)));
	}
}
