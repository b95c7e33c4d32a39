package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.DeviceLocation;
import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's search service (see com.baidu.location.DeviceLocation): it knows the
 * device's position and the places of DeviceLocation. Reverse geocoding gives the address of the known
 * spot nearest the point and the places around it; nearby search gives the places within the radius
 * whose name or address holds the keyword, nearest first. Answers reach the listener later on the main
 * thread, as the SDK delivers them.
 */
public class MKSearch {
	/** Error code when nothing known lies near the point. */
	private static final int NOT_FOUND = 100;
	/** Result type passed with a place list. */
	private static final int POI_LIST = 11;
	/** How far from a point reverse geocoding looks, in metres. */
	private static final int GEOCODE_RADIUS = 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private BMapManager manager;
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		if (manager == null || listener == null) {
			return false;
		}
		this.manager = manager;
		this.listener = listener;
		return true;
	}

	/** 0 when the search is sent, -1 when init failed or the map manager is not started. */
	public int reverseGeocode(final GeoPoint point) {
		if (!ready() || point == null) {
			return -1;
		}
		double lat = point.getLatitudeE6() / 1e6;
		double lng = point.getLongitudeE6() / 1e6;
		String address = null;
		double best = GEOCODE_RADIUS;
		if (DeviceLocation.address != null) {
			double d = DeviceLocation.distance(lat, lng, DeviceLocation.latitude, DeviceLocation.longitude);
			if (d <= best) {
				address = DeviceLocation.address;
				best = d;
			}
		}
		for (DeviceLocation.Place p : DeviceLocation.places()) {
			double d = DeviceLocation.distance(lat, lng, p.latitude, p.longitude);
			if (d < best) {
				address = p.address;
				best = d;
			}
		}
		final MKAddrInfo info;
		if (address == null) {
			info = null;
		} else {
			info = new MKAddrInfo();
			info.strAddr = address;
			info.geoPt = point;
			info.poiList = near(lat, lng, GEOCODE_RADIUS, null);
		}
		final MKSearchListener l = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				l.onGetAddrResult(info, info == null ? NOT_FOUND : 0);
			}
		});
		return 0;
	}

	/** 0 when the search is sent, -1 when init failed or the map manager is not started. */
	public int poiSearchNearBy(String key, GeoPoint point, int radius) {
		if (!ready() || point == null) {
			return -1;
		}
		ArrayList<MKPoiInfo> found = near(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6,
				radius, key);
		final MKPoiResult result = found.isEmpty() ? null : new MKPoiResult(found);
		final MKSearchListener l = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				l.onGetPoiResult(result, POI_LIST, result == null ? NOT_FOUND : 0);
			}
		});
		return 0;
	}

	private boolean ready() {
		return listener != null && manager.isRunning();
	}

	/** The places within radius metres whose name or address holds key (any, when key is empty), nearest first. */
	private static ArrayList<MKPoiInfo> near(final double lat, final double lng, int radius, String key) {
		List<DeviceLocation.Place> hits = new ArrayList<DeviceLocation.Place>();
		for (DeviceLocation.Place p : DeviceLocation.places()) {
			boolean matches = key == null || key.length() == 0
					|| (p.name != null && p.name.contains(key))
					|| (p.address != null && p.address.contains(key));
			if (matches && DeviceLocation.distance(lat, lng, p.latitude, p.longitude) <= radius) {
				hits.add(p);
			}
		}
		Collections.sort(hits, new Comparator<DeviceLocation.Place>() {
			@Override
			public int compare(DeviceLocation.Place a, DeviceLocation.Place b) {
				return Double.compare(DeviceLocation.distance(lat, lng, a.latitude, a.longitude),
						DeviceLocation.distance(lat, lng, b.latitude, b.longitude));
			}
		});
		ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
		for (DeviceLocation.Place p : hits) {
			MKPoiInfo info = new MKPoiInfo();
			info.name = p.name;
			info.address = p.address;
			info.pt = new GeoPoint((int) Math.round(p.latitude * 1e6), (int) Math.round(p.longitude * 1e6));
			pois.add(info);
		}
		return pois;
	}
}
