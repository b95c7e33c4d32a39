package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK's search listener (see com.baidu.location.DeviceLocation): MKSearch
 * calls it on the main thread; error 0 means success.
 */
public interface MKSearchListener {
	void onGetAddrResult(MKAddrInfo result, int error);

	void onGetPoiResult(MKPoiResult result, int type, int error);

	void onGetPoiDetailSearchResult(int type, int error);

	void onGetBusDetailResult(MKBusLineResult result, int error);

	void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);

	void onGetTransitRouteResult(MKTransitRouteResult result, int error);

	void onGetWalkingRouteResult(MKWalkingRouteResult result, int error);

	void onGetSuggestionResult(MKSuggestionResult result, int error);
}
