package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener (see DeviceLocation): LocationClient calls it on the
 * main thread with each fix.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
