package com.renrelor.event;

/**
 * Receives the state changes of an {@link EventSource}: the group that changed, its new state
 * (0 idle, 1 running, 2 done, 3 failed) and the data that came with it.
 */
public interface EventListener {

	/**
	 * Called on the thread that set the state, one change at a time for each source.
	 */
	void onEvent(EventSource source, byte group, byte state, Object data);

}
