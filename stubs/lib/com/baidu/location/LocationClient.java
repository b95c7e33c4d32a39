package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (see DeviceLocation): the device's fix is the position
 * in DeviceLocation. start() locates once; requestLocation()/requestPoi() locate again while started.
 * Fixes reach every registered listener later on the main thread, as the SDK delivers them.
 */
public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	/**
	 * The context is ignored in this stub, unlike the Baidu SDK, which uses it to reach its
	 * location service.
	 */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Starts the client and locates once; does nothing when it is already started. */
	public void start() {
		if (started) {
			return;
		}
		started = true;
		// Only one fix follows start here, whatever the option's scan span, unlike the SDK, which
		// keeps locating periodically when a span is set.
		deliver(false);
	}

	/** Stops the client; fixes not yet delivered are dropped. */
	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	/** 0 when a fix is on its way, 1 when the client is not started, 2 when nobody listens. */
	public int requestLocation() {
		return request(false);
	}

	/** As requestLocation, answered through onReceivePoi. */
	public int requestPoi() {
		return request(true);
	}

	private int request(boolean poi) {
		if (!started) {
			return 1;
		}
		if (listeners.isEmpty()) {
			return 2;
		}
		deliver(poi);
		return 0;
	}

	private void deliver(final boolean poi) {
		boolean withAddress = "all".equals(option.addrType);
		final BDLocation fix = new BDLocation(DeviceLocation.latitude, DeviceLocation.longitude,
				withAddress ? DeviceLocation.address : null, withAddress ? DeviceLocation.city : null);
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					if (poi) {
						l.onReceivePoi(fix);
					} else {
						l.onReceiveLocation(fix);
					}
				}
			}
		});
	}
}
