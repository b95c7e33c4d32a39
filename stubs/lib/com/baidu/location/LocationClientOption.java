package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's request options (see DeviceLocation). The stand-in device has
 * one position, so only the address type changes what a fix holds; the other options are kept as set.
 */
public class LocationClientOption {
	public static final int GpsFirst = 1;
	public static final int NetWorkFirst = 2;

	boolean openGps;
	String serviceName;
	boolean poiExtraInfo;
	String addrType;
	int priority = NetWorkFirst;
	int poiNumber;
	int poiDistance;
	boolean cacheDisabled;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
		this.poiExtraInfo = poiExtraInfo;
	}

	/** "all" asks for the address and city with each fix. */
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setPoiNumber(int poiNumber) {
		this.poiNumber = poiNumber;
	}

	public void setPoiDistance(int poiDistance) {
		this.poiDistance = poiDistance;
	}

	public void disableCache(boolean disable) {
		this.cacheDisabled = disable;
	}
}
