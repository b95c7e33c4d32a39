package com.renrelor.resource;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The pool's queue has no bound, so a task is only refused once the pool is shut down: it is
 * dropped and logged.
 */
public class RejectedTaskHandler implements RejectedExecutionHandler {

	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		// The task never runs, so none of its onResult or onError callbacks are ever called.
		Log.w("RejectedTaskHandler", "task dropped: " + r);
	}

}
