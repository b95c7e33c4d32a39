package com.renrelor.oauth;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs each task on the shared thread pool, in the order of the pool's queue.
 */
public class DefaultRequestManager implements RequestManager {

	private ThreadPoolExecutor executor;

	/**
	 * The context is not kept.
	 */
	public DefaultRequestManager(Context context, ThreadPoolExecutor executor) {
		this.executor = executor;
	}

	@Override
	public void addTask(DownloadTask<?> task) {
		// Returns at once. A pool that has been shut down hands the task to its rejection handler
		// instead.
		executor.execute(task);
	}
}
