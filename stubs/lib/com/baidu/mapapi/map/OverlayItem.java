package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's marked point (see com.baidu.location.DeviceLocation): a point with a
 * title, a snippet and a marker, which the stand-in map draws at the point.
 */
public class OverlayItem {
	private final GeoPoint point;
	private final String title;
	private final String snippet;
	private Drawable marker;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	GeoPoint getPoint() {
		return point;
	}

	Drawable getMarker() {
		return marker;
	}
}
