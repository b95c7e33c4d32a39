/*
 * Turns a device position fix into an address list and runs keyword searches for places around the
 * last fix. attach starts REQUEST_LOCATION and then the inner GET_LOCATION task, which this
 * service listens to itself. A fix completes GET_LOCATION, onEvent asks for a reverse geocode, and
 * onGetAddrResult completes REQUEST_LOCATION. searchNearby needs lastLocation from an earlier fix
 * and completes SEARCH_POI in onGetPoiResult. Each started task gets a delayed handler message
 * that fails it if it is still at state 1 after three minutes, and onAttach must run first to
 * create the map manager, search and handler.
 */
package cn.com.prinofen.win.logic;

import android.os.Handler;
import android.os.Message;

import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.MapLocation;
import cn.com.prinofen.win.utils.ImageUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import com.renrelor.exception.ApiException2;
import com.renrelor.event.EventSource;
import com.renrelor.event.EventListener;

import java.util.ArrayList;

public final class LocationService extends ServiceLogic implements
		Handler.Callback, MKGeneralListener, MKSearchListener,
		EventListener {

	private static final byte GET_LOCATION = 0;
	private static final byte REQUEST_LOCATION = 2;
	private static final byte SEARCH_POI = 4;
	private BMapManager mapManager;
	private WinContext appContext;
	private EventListener poiListener;
	private EventListener locationListener;
	/**
	 * Caller of attach; it is removed once REQUEST_LOCATION succeeds or fails.
	 */
	private EventListener requestListener;
	private MKSearch search;
	private Handler handler;
	private BDLocationListener fixListener;
	LocationClient locationClient;
	/**
	 * Set only by a fix with non-zero latitude and longitude; searchNearby and the reverse geocode
	 * read their coordinates from it.
	 */
	BDLocation lastLocation;

	@Override
	public final boolean setState(byte task, byte action, Object value) {
		boolean r = super.setState(task, action, value);
		switch (task) {
		case REQUEST_LOCATION:
			if (action == 2 || action == 3) {
				removeListener(requestListener);
			}
			break;
		case GET_LOCATION:
			if (action == 2 || action == 3) {
				removeListener(locationListener);
			}
			break;
		}
		return r;
	}

	@Override
	protected final void onAttach(WinContext cx) {
		appContext = cx;

		mapManager = new BMapManager(cx.getApplicationContext());
		mapManager.init("YOUR_BAIDU_MAP_KEY", this);
		mapManager.start();

		locationClient = new LocationClient(cx);
		search = new MKSearch();
		search.init(mapManager, this);
		// The service is the handler's callback, so timeout messages arrive in handleMessage on
		// the thread that ran onAttach.
		handler = new Handler(this);
	}

	public final void attach(EventListener callback) {
		requestListener = callback;
		addListener(REQUEST_LOCATION, callback);
		// The timeout is armed before the start state, so a request that never answers is failed
		// after three minutes.
		scheduleTimeout(REQUEST_LOCATION);
		setState(REQUEST_LOCATION, (byte) 1, null);
		// When getNetworkType returns -1, the request fails at once and no fix is attempted.
		if (ImageUtils.getNetworkType(appContext) == -1) {
			setState(REQUEST_LOCATION, (byte) 3, null);
			removeListener(requestListener);
			ToastUtil.showToast(appContext,
					new ApiException2(3001, "").toString());
			return;
		}
		// The service listens to its own GET_LOCATION task: onEvent turns a fix into a
		// reverse geocode that completes REQUEST_LOCATION.
		locationListener = this;
		addListener(GET_LOCATION, locationListener);
		scheduleTimeout(GET_LOCATION);
		setState(GET_LOCATION, (byte) 1, null);
		if (ImageUtils.getNetworkType(appContext) == -1) {
			setState(GET_LOCATION, (byte) 3, null);
			removeListener(locationListener);
			ToastUtil.showToast(appContext,
					new ApiException2(3001, "").toString());
		} else {
			LocationClientOption option = new LocationClientOption();
			// 打开gps
			option.setOpenGps(true);
			option.setServiceName("com.baidu.location.service_v2.9");
			option.setPoiExtraInfo(true);
			option.setAddrType("all");
			if (ImageUtils.getNetworkType(appContext) == -1) {
				option.setPriority(1);
			} else {
				option.setPriority(2);
			}
			// 设置返回的poi数
			option.setPoiNumber(20);

			option.disableCache(true);
			option.setPoiDistance(2000);
			option.setPoiExtraInfo(true);
			locationClient.setLocOption(option);

			// One listener at a time: the one from an earlier request is removed first.
			if (fixListener != null) {
				locationClient.unRegisterLocationListener(fixListener);
			}
			fixListener = new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation loc) {
					// A missing fix, or a zero latitude or longitude, counts as failure. Either
					// way the client is stopped, so each attach yields at most one result.
					if (loc == null || loc.getLatitude() == 0
							|| loc.getLongitude() == 0) {
						setState(GET_LOCATION, (byte) 3, null);
					} else {
						lastLocation = loc;
						setState(GET_LOCATION, (byte) 2, loc);
					}
					locationClient.stop();
				}

				@Override
				public void onReceivePoi(BDLocation loc) {
					if (loc == null || loc.getLatitude() == 0
							|| loc.getLongitude() == 0) {
						setState(GET_LOCATION, (byte) 3, null);
					} else {
						lastLocation = loc;
						setState(GET_LOCATION, (byte) 2, loc);
					}
					locationClient.stop();
				}
			};
			locationClient.registerLocationListener(fixListener);
			locationClient.requestPoi();
			locationClient.start();
		}
	}

	/**
	 * 发起POI搜索
	 * 
	 * @param keyword
	 *            关键字
	 */
	public final void searchNearby(String keyword, EventListener callback) {
		addListener(SEARCH_POI, callback);
		scheduleTimeout(SEARCH_POI);
		setState(SEARCH_POI, (byte) 1, null);
		// Fails at once when getNetworkType returns -1 or no fix has been stored yet.
		if (ImageUtils.getNetworkType(appContext) == -1
				|| lastLocation == null) {
			setState(SEARCH_POI, (byte) 3, null);
			removeListener(callback);
			ToastUtil.showToast(appContext,
					new ApiException2(3001, "").toString());
			return;
		}
		poiListener = callback;
		// The map API takes microdegrees, so latitude 39.915 becomes 39915000, truncated by the
		// int cast.
		search.poiSearchNearBy(keyword, new GeoPoint((int) (lastLocation
				.getLatitude() * 1e6), (int) (lastLocation.getLongitude() * 1e6)),
				5000);
	}

	@Override
	protected final void onDetach() {
		try {
			if (mapManager != null) {
				mapManager.stop();
				mapManager.destroy();
			}
			if (handler != null) {
				// Timeout messages use the task id as their what, so these calls clear every
				// pending one and none fires after detach.
				handler.removeMessages(REQUEST_LOCATION);
				handler.removeMessages(GET_LOCATION);
				handler.removeMessages(SEARCH_POI);
				handler = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onGetAddrResult(MKAddrInfo res, int error) {
		if (error == 0) {
			ArrayList<MapLocation> locations = new ArrayList<MapLocation>();
			// The first entry is always the device's own address, labelled "我的位置", followed by any
			// nearby places the reverse geocode returned.
			MapLocation location = new MapLocation();
			location.setAddress(res.strAddr);
			location.setBusiness("我的位置");
			// Divides the microdegree coordinates back into degrees, so 39915000 becomes 39.915.
			location.setLat(res.geoPt.getLatitudeE6() / 1e6);
			location.setLng(res.geoPt.getLongitudeE6() / 1e6);
			locations.add(location);
			if (res.poiList != null) {
				for (MKPoiInfo poiInfo : res.poiList) {
					MapLocation poiLocation = new MapLocation();
					poiLocation.setAddress(poiInfo.address);
					poiLocation.setBusiness(poiInfo.name);
					poiLocation.setLat(poiInfo.pt.getLatitudeE6() / 1e6);
					poiLocation.setLng(poiInfo.pt.getLongitudeE6() / 1e6);
					locations.add(poiLocation);
				}
			}
			setState(REQUEST_LOCATION, (byte) 2, locations);
		} else {
			setState(REQUEST_LOCATION, (byte) 3, null);
		}
	}

	@Override
	public final void onGetBusDetailResult(MKBusLineResult result, int iError) {

	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {

	}

	@Override
	public final void onGetPoiDetailSearchResult(int type, int iError) {

	}

	@Override
	public final void onGetPoiResult(MKPoiResult res, int type, int error) {
		if (error == 0) {
			ArrayList<MKPoiInfo> poiInfos = res.getAllPoi();
			ArrayList<MapLocation> locations = new ArrayList<MapLocation>();
			// A null place list still completes SEARCH_POI, with an empty list.
			if (poiInfos != null) {
				for (MKPoiInfo poiInfo : poiInfos) {
					MapLocation poiLocation = new MapLocation();
					poiLocation.setAddress(poiInfo.address);
					poiLocation.setBusiness(poiInfo.name);
					poiLocation.setLat(poiInfo.pt.getLatitudeE6() / 1e6);
					poiLocation.setLng(poiInfo.pt.getLongitudeE6() / 1e6);
					locations.add(poiLocation);
				}
			}
			setState(SEARCH_POI, (byte) 2, locations);
			// poiListener is the caller of the latest searchNearby, so only that listener is
			// dropped.
			removeListener(poiListener);
		} else {
			setState(SEARCH_POI, (byte) 3, null);
			removeListener(poiListener);
		}
	}

	@Override
	public final void onGetSuggestionResult(MKSuggestionResult res, int arg1) {

	}

	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult res, int error) {

	}

	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {

	}

	@Override
	public final void onEvent(EventSource source, byte group, byte state, Object data) {
		// Here group carries the task id, and state that task's state.
		if (group == GET_LOCATION) {
			if (state == 2) {
				// The network is checked again before the reverse geocode; failing here ends
				// REQUEST_LOCATION directly.
				if (ImageUtils.getNetworkType(appContext) == -1) {
					setState(REQUEST_LOCATION, (byte) 3, null);
					ToastUtil.showToast(appContext,
							new ApiException2(3001, "").toString());
				} else {
					GeoPoint point = new GeoPoint((int) (lastLocation
							.getLatitude() * 1e6), (int) (lastLocation
							.getLongitude() * 1e6));
					search.reverseGeocode(point);
				}
			} else if (state == 3) {
				// A failed fix also fails the outer REQUEST_LOCATION.
				setState(REQUEST_LOCATION, (byte) 3, null);
			}
		}
	}

	@Override
	public final void onGetNetworkState(int error) {

	}

	@Override
	public final void onGetPermissionState(int error) {

	}

	private void scheduleTimeout(byte action) {
		// The message's what is the task id, and 3 * 60 * 1000 ms is three minutes.
		handler.sendMessageDelayed(handler.obtainMessage(action), 3 * 60 * 1000);
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// Only a task still at state 1 is failed, and a task that already finished is left alone.
		// Returning false lets the Handler run its own handleMessage as well.
		if (getState(msg.what) == 1) {
			setState((byte) msg.what, (byte) 3, null);
		}
		return false;
	}

}
