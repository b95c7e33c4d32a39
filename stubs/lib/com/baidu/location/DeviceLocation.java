package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Not part of the Baidu SDK: the setting behind the stand-in of the Baidu location and map SDK
 * (com.baidu.*, which no registry serves). It says where the device is and which places lie around
 * it. LocationClient reports this position as the device's fix; MKSearch reverse-geocodes and searches
 * nearby from these places. A test or the start may change the fields and places before the app
 * asks; a latitude or longitude of 0 stands for "no fix".
 */
public final class DeviceLocation {

	/** A named place around the device: what reverse geocoding and nearby search can find. */
	public static final class Place {
		public final String name;
		public final String address;
		public final double latitude;
		public final double longitude;

		public Place(String name, String address, double latitude, double longitude) {
			this.name = name;
			this.address = address;
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}

	public static volatile double latitude = 31.2304;
	public static volatile double longitude = 121.4737;
	public static volatile String address = "上海市黄浦区人民大道1号";
	public static volatile String city = "上海市";

	private static final List<Place> places = new ArrayList<Place>();

	static {
		setPlaces(new Place("人民广场", "上海市黄浦区人民大道1号", 31.2304, 121.4737),
				new Place("市图书馆", "上海市黄浦区人民大道20号", 31.2318, 121.4752),
				new Place("第一中学", "上海市黄浦区西藏中路100号", 31.2345, 121.4790));
	}

	private DeviceLocation() {
	}

	/** Replaces the places around the device. */
	public static void setPlaces(Place... newPlaces) {
		synchronized (places) {
			places.clear();
			for (Place p : newPlaces) {
				places.add(p);
			}
		}
	}

	/** The places around the device, in a copy. */
	public static List<Place> places() {
		synchronized (places) {
			return new ArrayList<Place>(places);
		}
	}

	/** Great-circle distance in metres. */
	public static double distance(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1);
		double p2 = Math.toRadians(lat2);
		double dp = p2 - p1;
		double dl = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
	}
}
