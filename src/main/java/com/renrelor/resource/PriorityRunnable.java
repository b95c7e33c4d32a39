package com.renrelor.resource;

/**
 * A task for the app's pool, whose queue is a priority queue: a task with a higher priority is
 * taken first.
 */
public abstract class PriorityRunnable implements Runnable, Comparable<PriorityRunnable> {

	protected final int priority;

	public PriorityRunnable(int priority) {
		this.priority = priority;
	}

	/**
	 * Orders the higher priority first, as the queue takes its least element.
	 */
	@Override
	public int compareTo(PriorityRunnable another) {
		// Uses comparisons rather than subtraction, so extreme priorities cannot overflow.
		// Example: 5 against 1 gives -1, so 5 is taken first.
		return another.priority < priority ? -1 : (another.priority == priority ? 0 : 1);
	}

}
