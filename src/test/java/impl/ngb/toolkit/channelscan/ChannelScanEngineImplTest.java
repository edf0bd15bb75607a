/*
 * Robolectric tests of ChannelScanEngine against a broadcast simulated through Broadcast. Network
 * 0x100 has streams at 259000 and 267000, and network 0x300 has one at 300000. A listener queues
 * each scan event, and helpers wait for the success and finish events and check their frequencies,
 * service ids and counts. The tests cover manual, NIT and zone scans, failure reasons, cancelling,
 * scans started from a listener, parameter checks and a limit on live engines. Every engine
 * created is released in tearDown.
 */
package impl.ngb.toolkit.channelscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import box.Boot;
import box.Broadcast;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.davic.mpeg.ResourceException;
import org.ixnelix.broadcast.dvb.si.SIService;
import org.ixnelix.broadcast.dvb.si.SITransportStream;
import org.ixnelix.broadcast.dvb.tuning.DvbcTuningParameters;
import org.ixnelix.broadcast.dvb.tuning.TuningParameters;
import org.ixnelix.toolkit.channelscan.ChannelScanEngine;
import org.ixnelix.toolkit.channelscan.ChannelScanEvent;
import org.ixnelix.toolkit.channelscan.ChannelScanFailureEvent;
import org.ixnelix.toolkit.channelscan.ChannelScanFinishEvent;
import org.ixnelix.toolkit.channelscan.ChannelScanListener;
import org.ixnelix.toolkit.channelscan.ChannelScanNITSuccessEvent;
import org.ixnelix.toolkit.channelscan.ChannelScanSuccessEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelScanEngineImplTest {
	/**
	 * Holds every non-null engine made by create(), including setUp's, so that tearDown releases
	 * each one.
	 */
	private final List<ChannelScanEngine> engines = new ArrayList<>();
	private final BlockingQueue<ChannelScanEvent> events = new LinkedBlockingQueue<>();
	/**
	 * Queues events in arrival order; next() waits for them with a timeout.
	 */
	private final ChannelScanListener recorder = events::add;
	private ChannelScanEngine engine;

	@Before
	public void setUp() throws Exception {
		Boot.start(RuntimeEnvironment.getApplication());
		Broadcast.addNetwork(0x100, "Cable A");
		// The last two values match those used by at(), so a scan at 259000 locks onto stream a
		// with services 101 and 102.
		Broadcast.TransportStream a = Broadcast.addTransportStream(0x100, 0x200, 1, 259000, 3, 6875);
		Broadcast.TransportStream b = Broadcast.addTransportStream(0x100, 0x200, 2, 267000, 3, 6875);
		// This stream belongs to network 0x300, not 0x100, and is the only one at 300000.
		Broadcast.TransportStream c = Broadcast.addTransportStream(0x300, 0x300, 9, 300000, 3, 6875);
		Broadcast.addService(a, 101, "News", 1);
		Broadcast.addService(a, 102, "Music FM", 2);
		Broadcast.addService(b, 201, "Sport", 1);
		Broadcast.addService(c, 301, "Far", 1);
		engine = create();
		engine.addChannelScanListener(recorder);
	}

	@After
	public void tearDown() {
		for (ChannelScanEngine e : engines) e.release();
	}

	private ChannelScanEngine create() throws Exception {
		// createInstance can return null, as twoEnginesAtMost shows, so only non-null engines are
		// tracked.
		ChannelScanEngine e = ChannelScanEngine.createInstance();
		if (e != null) engines.add(e);
		return e;
	}

	/**
	 * Builds one DVB-C parameter set per frequency, with the same other values as the simulated
	 * streams, so listed frequencies can lock.
	 */
	private static DvbcTuningParameters[] at(int... freqs) {
		DvbcTuningParameters[] p = new DvbcTuningParameters[freqs.length];
		for (int i = 0; i < freqs.length; i++) p[i] = new DvbcTuningParameters(freqs[i], 3, 6875);
		return p;
	}

	/**
	 * Waits up to 10 s, so a missing event fails the test instead of blocking it.
	 */
	private ChannelScanEvent next() throws InterruptedException {
		ChannelScanEvent e = events.poll(10, TimeUnit.SECONDS);
		if (e == null) fail("no scan event");
		return e;
	}

	private void expectServices(int freq, int... serviceIds) throws InterruptedException {
		ChannelScanSuccessEvent e = (ChannelScanSuccessEvent) next();
		assertEquals(freq, ((ChannelScanSuccessEventImpl) e).getFreq());
		SIService[] services = e.getResult();
		assertEquals(serviceIds.length, services.length);
		// Services are expected in the order of the given ids, which here is the order they were
		// added.
		for (int i = 0; i < serviceIds.length; i++) assertEquals(serviceIds[i], services[i].getServiceID());
	}

	private void expectFinish(int tsCount, int serviceCount) throws InterruptedException {
		ChannelScanFinishEvent e = (ChannelScanFinishEvent) next();
		assertEquals(tsCount, e.getTransportStreamCount());
		assertEquals(serviceCount, e.getServiceCount());
	}

	@Test
	public void twoEnginesAtMost() throws Exception {
		// setUp already made one engine, so this second one succeeds and a third returns null.
		assertTrue(create() != null);
		assertNull(create());
		// Index 1 is the engine made just above; releasing it frees a slot for the next create.
		engines.remove(1).release();
		assertTrue(create() != null);
	}

	@Test
	public void manualScanFindsTheServicesOfOneFrequency() throws Exception {
		engine.startScan(ChannelScanEngine.CHANNELSCAN_TYPE_MANUAL, at(259000));
		expectServices(259000, 101, 102);
		expectFinish(1, 2);
		// After a scan that found services, saving the result succeeds.
		assertTrue(engine.saveScanResult());
	}

	@Test
	public void manualScanTakesAPlainTuningParametersArray() throws Exception {
		engine.startScan(ChannelScanEngine.CHANNELSCAN_TYPE_MANUAL,
				new TuningParameters[] { new DvbcTuningParameters(259000, 3, 6875) });
		expectServices(259000, 101, 102);
		expectFinish(1, 2);
	}

	@Test
	public void nitScanFollowsTheNetworkOfTheFirstFrequencyThatLocks() throws Exception {
		// a stream whose network has no NIT in the broadcast
		engine.startScan(ChannelScanEngine.CHANNELSCAN_TYPE_NIT, at(300000));
		assertEquals(ChannelScanFailureEvent.REASON_NIT_SEARCH_FAILED, ((ChannelScanFailureEvent) next()).getReason());

		// 100000 carries no stream, so the scan moves on to 267000 and reads network 0x100's NIT
		// there. The NIT lists both of its streams, and the scan then visits 259000 before 267000.
		engine.startScan(ChannelScanEngine.CHANNELSCAN_TYPE_NIT, at(100000, 267000));
		SITransportStream[] nit = ((ChannelScanNITSuccessEvent) next()).getTransportStream();
		assertEquals(2, nit.length);
		// The first NIT entry is transport stream 1 at 259000.
		assertEquals(1, nit[0].getTransportStreamID());
		assertEquals(0x100, nit[1].getNetworkID());
		expectServices(259000, 101, 102);
		expectServices(267000, 201);
		expectFinish(2, 3);
	}

	@Test
	public void zoneScanTunesTheBand() throws Exception {
		// The band 251000..291000 covers 259000 and 267000 but not 300000.
		engine.startScan(ChannelScanEngine.CHANNELSCAN_TYPE_ZONE, at(251000, 291000));
		expectServices(259000, 101, 102);
		expectServices(267000, 201);
		expectFinish(2, 3);
	}

	@Test
	public void aFailedScanLeavesTheEngineFreeForTheNext() throws Exception {
		engine.startScan(ChannelScanEngine.CHANNELSCAN_TYPE_MANUAL, at(100000));
		// Nothing is at 100000, so tuning fails to lock; the next manual scan must still be
		// accepted.
		assertEquals(ChannelScanFailureEvent.REASON_TUNE_LOCK_FAILED, ((ChannelScanFailureEvent) next()).getReason());
		engine.startScan(ChannelScanEngine.CHANNELSCAN_TYPE_MANUAL, at(267000));
		expectServices(267000, 201);
		expectFinish(1, 1);
	}

	@Test
	public void theFinishListenerStartsTheNextScan() throws Exception {
		engine.addChannelScanListener(e -> {
			if (!(e instanceof ChannelScanFinishEvent)) return;
			try {
				// Starting a scan from inside the finish listener is expected to work; its lock
				// failure comes after the finish event.
				engine.startScan(ChannelScanEngine.CHANNELSCAN_TYPE_MANUAL, at(100000));
			} catch (ResourceException x) {
				throw new IllegalStateException(x);
			}
		});
		engine.startScan(ChannelScanEngine.CHANNELSCAN_TYPE_MANUAL, at(259000));
		expectServices(259000, 101, 102);
		expectFinish(1, 2);
		// The engine's latest scan failed, so saveScanResult below returns false.
		assertEquals(ChannelScanFailureEvent.REASON_TUNE_LOCK_FAILED, ((ChannelScanFailureEvent) next()).getReason());
		// the failed scan leaves nothing to save
		assertFalse(engine.saveScanResult());
	}

	@Test
	public void cancelEndsTheScan() throws Exception {
		engine.removeChannelScanListener(recorder);
		engine.addChannelScanListener(e -> {
			// The zone scan is cancelled on its first success, so neither the 267000 result nor a
			// finish event follows it.
			if (e instanceof ChannelScanSuccessEvent && ((ChannelScanSuccessEventImpl) e).getFreq() == 259000) {
				engine.cancel();
			}
		});
		engine.addChannelScanListener(recorder);
		engine.startScan(ChannelScanEngine.CHANNELSCAN_TYPE_ZONE, at(259000, 267000));
		expectServices(259000, 101, 102);
		// the cancelled scan sends nothing more, and the engine scans again
		engine.startScan(ChannelScanEngine.CHANNELSCAN_TYPE_MANUAL, at(300000));
		expectServices(300000, 301);
		expectFinish(1, 1);
	}

	@Test
	public void scanParametersAreCheckedPerType() throws Exception {
		// A manual scan needs exactly one parameter set, so null, empty and two sets are all
		// refused.
		TuningParameters[][] wrong = { null, at(), at(259000, 267000) };
		for (TuningParameters[] p : wrong) expectRefused(ChannelScanEngine.CHANNELSCAN_TYPE_MANUAL, p);
		// A NIT scan needs at least one frequency.
		expectRefused(ChannelScanEngine.CHANNELSCAN_TYPE_NIT, at());
		// A zone scan needs a lower and an upper frequency, in ascending order, so one value or a
		// reversed pair is refused.
		expectRefused(ChannelScanEngine.CHANNELSCAN_TYPE_ZONE, at(259000));
		expectRefused(ChannelScanEngine.CHANNELSCAN_TYPE_ZONE, at(267000, 259000));
		// 3 is not accepted as a scan type.
		expectRefused(3, at(259000));
		// Refused calls must not queue any event.
		assertNull(events.poll());
	}

	private void expectRefused(int type, TuningParameters[] params) throws Exception {
		// A refusal is expected to throw straight from startScan rather than arrive as a failure
		// event.
		try {
			engine.startScan(type, params);
			fail("type " + type + " accepted");
		} catch (IllegalArgumentException expected) {
		}
	}
}
