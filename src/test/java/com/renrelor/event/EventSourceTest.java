package com.renrelor.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventSourceTest {

	/**
	 * A bare subclass, so the tests exercise EventSource exactly as it is.
	 */
	private static final class Source extends EventSource {
	}

	/** Records each delivery as "group:state:data". */
	private static final class Recorder implements EventListener {
		final List<String> events = new ArrayList<String>();

		@Override
		public void onEvent(EventSource source, byte group, byte state, Object data) {
			// One string per delivery lets each test check content and order with a single list
			// comparison.
			events.add(group + ":" + state + ":" + data);
		}
	}

	@Test
	public void aStateGoesToItsGroupAndToGlobalListenersOnly() {
		Source source = new Source();
		Recorder global = new Recorder();
		Recorder group2 = new Recorder();
		Recorder group4 = new Recorder();
		source.addListener(global);
		source.addListener((byte) 2, group2);
		source.addListener((byte) 4, group4);
		// a second add of the same listener is ignored, and so is a group add of a global listener
		source.addListener((byte) 2, group2);
		source.addListener((byte) 2, global);

		source.setState((byte) 2, (byte) 1, null);
		source.setState((byte) 2, (byte) 2, "done");

		// The global listener hears each state once, even though it was also added to group 2.
		assertEquals(List.of("2:1:null", "2:2:done"), global.events);
		assertEquals(List.of("2:1:null", "2:2:done"), group2.events);
		assertTrue(group4.events.isEmpty());
		assertEquals(2, source.getState(2));
		// A group that was never set reads 0.
		assertEquals(0, source.getState(4));
	}

	@Test
	public void anUnchangedStateIsNotDeliveredAgain() {
		Source source = new Source();
		Recorder listener = new Recorder();
		source.addListener(listener);

		assertTrue(source.setState((byte) 0, (byte) 2, "a"));
		// The same state with new data returns false and is not delivered, so "b" never reaches
		// the listener.
		assertFalse(source.setState((byte) 0, (byte) 2, "b"));
		// callers reset to 0 to report the same state again
		source.setState((byte) 0, (byte) 0, null);
		assertTrue(source.setState((byte) 0, (byte) 2, "c"));

		assertEquals(List.of("0:2:a", "0:0:null", "0:2:c"), listener.events);
	}

	@Test
	public void groupsKeepTheirOwnStateInTwoBits() {
		Source source = new Source();
		Recorder listener = new Recorder();
		source.addListener((byte) 4, listener);
		// Groups 30 and 0 are set first, so the asserts below show that the writes to group 4
		// leave them alone.
		source.setState((byte) 30, (byte) 2, null);
		source.setState((byte) 0, (byte) 3, null);
		// a signal above 3 reaches the listener as sent, and leaves only its low two bits (0)
		source.setState((byte) 4, (byte) 1, null);
		source.setState((byte) 4, (byte) 8, null);

		assertEquals(2, source.getState(30));
		assertEquals(3, source.getState(0));
		assertEquals(0, source.getState(4));
		// Both signals are delivered unchanged, while the stored value for group 4 ends at 0.
		assertEquals(List.of("4:1:null", "4:8:null"), listener.events);
	}

	@Test
	public void aSignalIsDeliveredEvenWhenItsLowBitsMatchTheStoredState() {
		Source source = new Source();
		Recorder listener = new Recorder();
		source.addListener(listener);
		// CircleLogic: loading (1), then the list as 5 (low bits 1)
		source.setState((byte) 2, (byte) 1, null);
		// 5 is 0b101, whose low two bits equal the stored 1, yet it still counts as a change.
		assertTrue(source.setState((byte) 2, (byte) 5, "list"));

		assertEquals(List.of("2:1:null", "2:5:list"), listener.events);
	}

	@Test
	public void aRemovedListenerHearsNothingMore() {
		Source source = new Source();
		Recorder byGroup = new Recorder();
		Recorder inTwoGroups = new Recorder();
		source.addListener((byte) 6, byGroup);
		source.addListener((byte) 6, inTwoGroups);
		source.addListener((byte) 8, inTwoGroups);

		// without a group, the listener leaves every group
		source.removeListener(byGroup);
		// with a group, only that one
		source.removeListener((byte) 6, inTwoGroups);
		source.setState((byte) 6, (byte) 2, null);
		source.setState((byte) 8, (byte) 2, null);

		assertTrue(byGroup.events.isEmpty());
		// After its group-6 removal, only the group-8 state reaches inTwoGroups.
		assertEquals(List.of("8:2:null"), inTwoGroups.events);
	}
}
