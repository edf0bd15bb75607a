/*
 * Tests tuner listing, reservation and tuning through the DAVIC tuning classes, on a broadcast of
 * two cable streams in network 1 (tsid 10 and 11) with tuner 0 set to tsid 10. Interface events,
 * resource status events and the client's release callbacks all go into one queue, so a test can
 * assert the order in which they arrive across those sources. Each test gets a new controller;
 * tearDown detaches both listeners and releases any tuner the controller still holds, so nothing a
 * test attached or reserved carries into the next.
 */
package org.davic.net.tuning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import box.Boot;
import box.Broadcast;
import box.Tuners;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.davic.mpeg.TransportStream;
import org.davic.mpeg.dvb.DvbTransportStream;
import org.davic.net.Locator;
import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.davic.resources.ResourceStatusEvent;
import org.davic.resources.ResourceStatusListener;
import org.ixnelix.broadcast.dvb.tuning.DvbcTuningParameters;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkInterfaceTest {
	private static final long WAIT = 10;

	private Broadcast.TransportStream first;
	private NetworkInterfaceManager manager;
	private NetworkInterface tuner0;
	private NetworkInterfaceController controller;
	private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();
	/**
	 * Both listeners queue whatever event they are given.
	 */
	private final NetworkInterfaceListener niListener = events::add;
	private final ResourceStatusListener statusListener = events::add;

	private final ResourceClient client = new ResourceClient() {
		public boolean requestRelease(ResourceProxy proxy, Object requestData) {
			// Every release request is refused, so a tuner stays with whoever holds it.
			return false;
		}

		public void release(ResourceProxy proxy) {
			events.add("release");
		}

		public void notifyRelease(ResourceProxy proxy) {
			events.add("notifyRelease");
		}
	};

	@Before
	public void setUp() {
		Boot.start(RuntimeEnvironment.getApplication());
		// The third argument is the transport stream id the tests look up, 10 here and 11 next;
		// only this first stream is put on a tuner.
		first = Broadcast.addTransportStream(1, 1, 10, 474000, 3, 6875);
		Broadcast.addTransportStream(1, 1, 11, 482000, 3, 6875);
		Tuners.set(0, first);
		manager = NetworkInterfaceManager.getInstance();
		tuner0 = manager.getNetworkInterfaces()[0];
		controller = new NetworkInterfaceController(client);
	}

	@After
	public void tearDown() throws Exception {
		tuner0.removeNetworkInterfaceListener(niListener);
		manager.removeResourceStatusEventListener(statusListener);
		// Only a controller that still holds a tuner is released.
		if (controller.getNetworkInterface() != null) controller.release();
	}

	private Object next() throws InterruptedException {
		// Fails after 10 seconds without an event, so a missing callback shows as a failure rather
		// than a hang.
		Object e = events.poll(WAIT, TimeUnit.SECONDS);
		if (e == null) fail("no event");
		return e;
	}

	@Test
	public void listsTheTunersWithTheirStreams() {
		NetworkInterface[] nis = manager.getNetworkInterfaces();

		assertEquals(Tuners.COUNT, nis.length);
		DvbTransportStream current = (DvbTransportStream) nis[0].getCurrentTransportStream();
		assertEquals(10, current.getTransportStreamId());
		assertEquals(1, current.getOriginalNetworkId());
		// Only tuner 0 was set, so tuner 1 has no current stream, yet it reaches both streams of
		// the broadcast.
		assertNull(nis[1].getCurrentTransportStream());
		assertEquals(2, nis[1].listAccessibleTransportStreams().length);
		assertEquals(new DvbcTuningParameters().getDeliverySystemType(), nis[0].getDeliverySystemType());
	}

	@Test
	public void reserveForAndReleaseTellTheStatusListeners() throws Exception {
		manager.addResourceStatusEventListener(statusListener);

		// Tuner 0 is free and reaches the stream, so it is the one reserved.
		controller.reserveFor(new DvbLocator(1, 11), "data");

		ResourceStatusEvent reserved = (ResourceStatusEvent) next();
		assertTrue(reserved instanceof NetworkInterfaceReservedEvent);
		assertSame(tuner0, reserved.getSource());
		assertTrue(tuner0.isReserved());

		controller.release();

		// Release is seen in this order: the client's release callback, then the released status
		// event, then the client's notifyRelease.
		assertEquals("release", next());
		assertTrue(next() instanceof NetworkInterfaceReleasedEvent);
		assertEquals("notifyRelease", next());
		assertFalse(tuner0.isReserved());
	}

	@Test
	public void reserveForTakesTheFreeTunerWhenTheFirstIsReserved() throws Exception {
		NetworkInterfaceController other = new NetworkInterfaceController(client);
		// Another controller holds tuner 0 and its client refuses to give it up, so reserveFor has
		// to end on tuner 1.
		other.reserve(tuner0, null);
		try {
			controller.reserveFor(new DvbLocator(1, 11), null);
			assertSame(manager.getNetworkInterfaces()[1], controller.getNetworkInterface());
		} finally {
			// Released in finally so tuner 0 is free for later tests even when an assertion fails.
			other.release();
		}
	}

	@Test
	public void reserveForReleasesTheTunerHeldBefore() throws Exception {
		controller.reserve(tuner0, null);
		// The controller already holds tuner 0, yet reserveFor ends on tuner 1 and tuner 0 is
		// freed, so the old reservation is given up rather than reused.
		controller.reserveFor(new DvbLocator(1, 11), null);
		assertSame(manager.getNetworkInterfaces()[1], controller.getNetworkInterface());
		assertFalse(tuner0.isReserved());
	}

	@Test
	public void tuneByLocatorLocksOntoTheStream() throws Exception {
		controller.reserve(tuner0, null);
		tuner0.addNetworkInterfaceListener(niListener);

		controller.tune(new DvbLocator(1, 11));

		// A tuning event comes first, then the tuning-over event with its status.
		assertTrue(next() instanceof NetworkInterfaceTuningEvent);
		NetworkInterfaceTuningOverEvent over = (NetworkInterfaceTuningOverEvent) next();
		assertEquals(NetworkInterfaceTuningOverEvent.SUCCEEDED, over.getStatus());
		assertEquals(11, tuner0.getCurrentTransportStream().getTransportStreamId());
		DvbNetworkBoundLocator locator = (DvbNetworkBoundLocator) tuner0.getLocator();
		assertEquals(11, locator.getTransportStreamId());
		assertEquals(1, locator.getNetworkId());
	}

	@Test
	public void tuneToAStreamTheBroadcastLostFails() throws Exception {
		controller.reserve(tuner0, null);
		tuner0.addNetworkInterfaceListener(niListener);
		// The stream objects are taken while tsid 11 still exists, then its entry is removed from
		// the broadcast, so the tune asks for a stream that is gone.
		TransportStream[] streams = StreamTable.getTransportStreams(new DvbLocator(1, 11));
		Broadcast.transportStreams.remove(Broadcast.transportStream(1, 1, 11));

		try {
			controller.tune(streams[0]);
			fail("tuned to a stream no interface reaches");
		} catch (StreamNotFoundException expected) {
		}
		// Polls without waiting: nothing may have been queued by the time tune threw, so the
		// failure produced no tuning events.
		assertNull(events.poll());
	}

	@Test
	public void streamTableFindsStreamsByLocator() throws Exception {
		TransportStream[] found = StreamTable.getTransportStreams(new DvbLocator(1, 11));

		// The same locator gives one stream object per tuner, Tuners.COUNT in all.
		assertEquals(Tuners.COUNT, found.length);
		assertEquals(11, found[0].getTransportStreamId());
		// Bound to network 2, the same ids find nothing, as both streams are in network 1.
		assertEquals(0, StreamTable.getTransportStreams(new DvbNetworkBoundLocator(new DvbLocator(1, 11), 2)).length);
		Locator[] all = StreamTable.listTransportStreams();
		// Two streams, each listed once per tuner; the first entry is tsid 10.
		assertEquals(2 * Tuners.COUNT, all.length);
		assertEquals(10, ((DvbLocator) all[0]).getTransportStreamId());
	}
}
