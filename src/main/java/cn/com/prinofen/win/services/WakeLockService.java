/*
 * Base class for services that keep the CPU running while work is pending. Subclasses call
 * acquireWakeLock when work starts and releaseWakeLock when it ends, and each service instance
 * shares one partial wake lock between those calls.
 */
package cn.com.prinofen.win.services;

import android.app.Service;
import android.content.Context;
import android.os.PowerManager;

/**
 * 保持手机不休眠service
 * 
 */
@SuppressWarnings("deprecation")
public abstract class WakeLockService extends Service {

	private PowerManager.WakeLock wakeLock;

	protected final void acquireWakeLock() {
		// Calling acquire while a lock is already held does nothing, so repeated starts keep a
		// single lock.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
			// The lock is not reference-counted, so one release ends it however many times acquire
			// ran.
			wakeLock.setReferenceCounted(false);
			wakeLock.acquire();
		}
	}

	protected final void releaseWakeLock() {
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				wakeLock.release();
				// The field is cleared only after a real release, which lets a later
				// acquireWakeLock create a new lock.
				wakeLock = null;
			}
		}
	}
}
