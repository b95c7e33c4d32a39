package com.renrelor.event;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds a 2-bit state for each of up to 32 groups and tells its listeners when one changes.
 * Listeners are added for all groups or for one group; a change is delivered once to each listener
 * of all groups and of the group that changed. States are set from worker threads as well
 * as the main thread, so the listener lists are copy-on-write, and one source delivers its
 * changes one after another, never at once.
 */
public abstract class EventSource {

	/** Two bits per group, group n at bits 2n and 2n+1. */
	protected long stateBits;

	private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

	private final CopyOnWriteArrayList<EventListener>[] groupListeners = newGroupLists();

	/**
	 * Held while a change is stored and delivered, so that one source's listeners hear one change
	 * at a time, in the order the changes were stored.
	 */
	private final Object delivering = new Object();

	@SuppressWarnings("unchecked")
	private static CopyOnWriteArrayList<EventListener>[] newGroupLists() {
		CopyOnWriteArrayList<EventListener>[] lists = new CopyOnWriteArrayList[32];
		for (int i = 0; i < lists.length; i++) {
			lists[i] = new CopyOnWriteArrayList<EventListener>();
		}
		return lists;
	}

	/**
	 * Stores the state (its low 2 bits) of the group and, if that differs from the one stored,
	 * delivers the state as given with the data to the listeners (a signal such as 8 is delivered
	 * as 8 and leaves the group idle). Returns false, delivering nothing, when the group already
	 * had that state (0..3; a signal is always delivered): callers set 0 first to report the same
	 * state again.
	 */
	public boolean setState(byte group, byte state, Object data) {
		int shift = group * 2;
		long value = (long) (state & 3);
		synchronized (delivering) {
			synchronized (this) {
				if (((stateBits >>> shift) & 3L) == value && state == value) {
					return false;
				}
				stateBits = (stateBits & ~(3L << shift)) | (value << shift);
			}
			for (EventListener l : listeners) {
				l.onEvent(this, group, state, data);
			}
			for (EventListener l : groupListeners[group]) {
				if (!listeners.contains(l)) {
					l.onEvent(this, group, state, data);
				}
			}
		}
		return true;
	}

	/**
	 * The state last set for the group, 0 when none was set.
	 */
	public byte getState(int group) {
		synchronized (this) {
			return (byte) ((stateBits >>> (group * 2)) & 3L);
		}
	}

	/**
	 * Listens to every group; adding a listener already added does nothing.
	 */
	public void addListener(EventListener listener) {
		if (listener != null) {
			listeners.addIfAbsent(listener);
		}
	}

	/**
	 * Listens to one group; adding a listener already added to that group does nothing.
	 */
	public void addListener(byte group, EventListener listener) {
		if (listener != null) {
			groupListeners[group].addIfAbsent(listener);
		}
	}

	/**
	 * Removes the listener from all groups and from every group it was added to.
	 */
	public void removeListener(EventListener listener) {
		listeners.remove(listener);
		for (CopyOnWriteArrayList<EventListener> list : groupListeners) {
			list.remove(listener);
		}
	}

	/**
	 * Removes the listener from that group only.
	 */
	public void removeListener(byte group, EventListener listener) {
		groupListeners[group].remove(listener);
	}

}
