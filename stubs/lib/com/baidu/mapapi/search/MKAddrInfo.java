package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu map SDK's reverse-geocoding answer (see com.baidu.location.DeviceLocation): the
 * address at a point and the places around it.
 */
public class MKAddrInfo {
	public String strAddr;
	public GeoPoint geoPt;
	public ArrayList<MKPoiInfo> poiList;
}
