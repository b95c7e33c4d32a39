package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's engine listener (see com.baidu.location.DeviceLocation). The
 * stand-in has no network or key check to report, so BMapManager never calls it.
 */
public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
