/*
 * Tests tuning a reserved tuner against a simulated cable broadcast. Each test boots the box, adds
 * one transport stream with known signal figures, reserves the second network interface through a
 * controller, and tunes it. Tuning events reach the interface's listener and are put on a blocking
 * queue. tuned() waits for the start event and then the end event, and returns the outcome.
 * Matching parameters lock onto the stream and report its measurements, while a modulation the
 * broadcast does not carry fails with no stream and zero intensity.
 */
package org.ixnelix.broadcast.dvb.tuning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import box.Boot;
import box.Broadcast;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.davic.net.tuning.NetworkInterface;
import org.davic.net.tuning.NetworkInterfaceEvent;
import org.davic.net.tuning.NetworkInterfaceListener;
import org.davic.net.tuning.NetworkInterfaceManager;
import org.davic.net.tuning.NetworkInterfaceTuningEvent;
import org.davic.net.tuning.NetworkInterfaceTuningOverEvent;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DvbNetworkInterfaceControllerTest {
	private NetworkInterface tuner1;
	private DvbNetworkInterfaceController controller;
	/**
	 * The queue is thread-safe and blocking, so the test thread can wait, with a timeout, for
	 * whatever events the listener has been handed.
	 */
	private final LinkedBlockingQueue<NetworkInterfaceEvent> events = new LinkedBlockingQueue<>();
	private final NetworkInterfaceListener listener = events::add;

	@Before
	public void setUp() throws Exception {
		Boot.start(RuntimeEnvironment.getApplication());
		// Frequency 490000, QAM64 and symbol rate 6875 are the figures the first test tunes to; 12
		// is the stream id that test expects back.
		Broadcast.TransportStream ts = Broadcast.addTransportStream(1, 1, 12, 490000,
				DvbcTuningParameters.DVB_C_MOD_QAM64, 6875);
		ts.signalIntensity = 71;
		ts.signalQuality = 64;
		// Index 1 is the second interface. The listener watches it and the controller reserves it
		// below.
		tuner1 = NetworkInterfaceManager.getInstance().getNetworkInterfaces()[1];
		tuner1.addNetworkInterfaceListener(listener);
		// The client refuses every release request, so the reservation holds for the whole test
		// until tearDown releases it.
		controller = new DvbNetworkInterfaceController(new ResourceClient() {
			public boolean requestRelease(ResourceProxy proxy, Object requestData) {
				return false;
			}

			public void release(ResourceProxy proxy) {
			}

			public void notifyRelease(ResourceProxy proxy) {
			}
		});
		controller.reserve(tuner1, null);
	}

	@After
	public void tearDown() throws Exception {
		tuner1.removeNetworkInterfaceListener(listener);
		controller.release();
	}

	/** The tuning event, then the status of the tuning-over event. */
	private int tuned() throws InterruptedException {
		// Each poll waits up to ten seconds. A null from a timeout also fails the instanceof
		// check.
		assertTrue(events.poll(10, TimeUnit.SECONDS) instanceof NetworkInterfaceTuningEvent);
		NetworkInterfaceEvent over = events.poll(10, TimeUnit.SECONDS);
		if (!(over instanceof NetworkInterfaceTuningOverEvent)) fail("no tuning over event");
		return ((NetworkInterfaceTuningOverEvent) over).getStatus();
	}

	@Test
	public void tuneByFrequencyLocksAndMeasuresTheSignal() throws Exception {
		controller.tune(new DvbcTuningParameters(490000, DvbcTuningParameters.DVB_C_MOD_QAM64, 6875));

		assertEquals(NetworkInterfaceTuningOverEvent.SUCCEEDED, tuned());
		assertEquals(12, tuner1.getCurrentTransportStream().getTransportStreamId());
		assertEquals(71, controller.getSignalIntensity());
		assertEquals(64, controller.getSignalQuality());
	}

	@Test
	public void tuneWhereTheBroadcastHasNothingFails() throws Exception {
		// Frequency and symbol rate match the stream set up, but QAM256 does not, so the broadcast
		// has nothing there.
		controller.tune(new DvbcTuningParameters(490000, DvbcTuningParameters.DVB_C_MOD_QAM256, 6875));

		assertEquals(NetworkInterfaceTuningOverEvent.FAILED, tuned());
		assertNull(tuner1.getCurrentTransportStream());
		assertEquals(0, controller.getSignalIntensity());
	}
}
