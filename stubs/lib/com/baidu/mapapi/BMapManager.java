package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's engine (see com.baidu.location.DeviceLocation): it holds whether the
 * map services run; MKSearch answers only while its manager is started.
 */
public class BMapManager {
	private String key;
	private boolean running;

	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		this.key = key;
		return true;
	}

	/** False when init was not called first. */
	public boolean start() {
		if (key == null) {
			return false;
		}
		running = true;
		return true;
	}

	public boolean stop() {
		running = false;
		return true;
	}

	public void destroy() {
		running = false;
		key = null;
	}

	/** Read by MKSearch. */
	public boolean isRunning() {
		return running;
	}
}
