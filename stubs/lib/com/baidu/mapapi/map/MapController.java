package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's map controller (see com.baidu.location.DeviceLocation): it keeps the
 * centre, zoom and gesture switches that the app sets; the stand-in map places its markers by the
 * centre and zoom.
 */
public class MapController {
	private boolean clickEnabled = true;
	private boolean overlookingGestures = true;
	private boolean rotationGestures = true;
	private boolean scrollGestures = true;
	private boolean zoomGestures = true;
	private GeoPoint center;
	private float zoom;

	MapController() {
	}

	public void enableClick(boolean enabled) {
		clickEnabled = enabled;
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlookingGestures = enabled;
	}

	public void setRotationGesturesEnabled(boolean enabled) {
		rotationGestures = enabled;
	}

	public void setScrollGesturesEnabled(boolean enabled) {
		scrollGestures = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGestures = enabled;
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	GeoPoint getCenter() {
		return center;
	}

	float getZoom() {
		return zoom;
	}
}
