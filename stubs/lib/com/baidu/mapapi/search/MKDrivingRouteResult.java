package com.baidu.mapapi.search;

/**
 * Stand-in for a Baidu map SDK result type (see com.baidu.location.DeviceLocation): named by
 * MKSearchListener only; the stand-in runs no route, bus or suggestion searches, so it holds nothing.
 */
public class MKDrivingRouteResult {
}
