package com.renrelor.oauth;

/**
 * Queue that runs download tasks.
 */
public interface RequestManager {

	/**
	 * Queues the task; it runs later on a worker thread and reports through its own callbacks.
	 */
	void addTask(DownloadTask<?> task);
}
