package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's place record (see com.baidu.location.DeviceLocation): a place's name,
 * address and point.
 */
public class MKPoiInfo {
	public String name;
	public String address;
	public GeoPoint pt;
}
