/*
 * Tests the SI database against a small broadcast: network 1 holds streams 3 and 4 of original
 * network 2, with services 10 and 11 on stream 3 and service 20 on stream 4, two elementary
 * streams and three events on service 10, and a bouquet of services 10 and 20. Tuner 0 is on
 * stream 3 and the broadcast time is NOW. Synchronous lookups answer at once, while each retrieve
 * call answers later through a listener, which Catch turns into a blocking wait. Update listeners
 * are checked against ShadowSIDataProxy's count of running monitors, taken at the start of a test
 * and compared at its end.
 */
package org.ixnelix.broadcast.dvb.si;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import box.Boot;
import box.Broadcast;
import box.ShadowSIDataProxy;
import box.Tuners;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SIDatabaseTest {
	private static final long NOW = 1_800_000_000_000L;
	private SIDatabase db;
	private Broadcast.TransportStream ts;

	/** Catches what a retrieval hands back. */
	static final class Catch implements SIRetrieveListener {
		/**
		 * Released by the first event; later events are still collected in events, which the
		 * cancel test reads.
		 */
		final CountDownLatch got = new CountDownLatch(1);
		final List<SIRetrieveEvent> events = Collections.synchronizedList(new ArrayList<>());
		volatile SIRetrieveEvent event;

		@Override
		public void postEvent(SIRetrieveEvent e) {
			// Keeps the first event only, so a second answer for the same request does not
			// overwrite it.
			if (event == null) event = e;
			events.add(e);
			got.countDown();
		}

		SIRetrieveEvent await() throws InterruptedException {
			assertTrue("no event", got.await(10, TimeUnit.SECONDS));
			return event;
		}

		/**
		 * Fails unless the first event was a success, then lists the result enumeration in order.
		 */
		List<Object> results() throws InterruptedException {
			SIRetrieveEvent e = await();
			assertTrue("failed: " + e, e instanceof SISuccessRetrieveEvent);
			return Collections.list(((SISuccessRetrieveEvent) e).getResult());
		}

		/**
		 * Returns the failure reason's code; 0 is what the empty-result and not-tuned cases
		 * expect.
		 */
		int failure() throws InterruptedException {
			SIRetrieveEvent e = await();
			assertTrue("succeeded", e instanceof SIFailureRetrieveEvent);
			return ((SIFailureRetrieveEvent) e).getReason().getCode();
		}
	}

	/** Counts table updates. */
	static final class Updates implements SIUpdateListener {
		final List<SIUpdateEvent> events = Collections.synchronizedList(new ArrayList<>());
		/**
		 * Volatile because await swaps in a new latch on the test thread while postEvent counts
		 * down on whichever thread delivers updates.
		 */
		volatile CountDownLatch got = new CountDownLatch(1);

		@Override
		public void postEvent(SIUpdateEvent e) {
			events.add(e);
			got.countDown();
		}

		SIUpdateEvent await() throws InterruptedException {
			assertTrue("no update", got.await(10, TimeUnit.SECONDS));
			// An update alone is not enough: awaitReports must also return true within 10 seconds.
			assertTrue(ShadowSIDataProxy.awaitReports(10_000));
			// A fresh latch, so the next await waits for a new update rather than passing on this
			// one.
			got = new CountDownLatch(1);
			return events.get(events.size() - 1);
		}
	}

	@Before
	public void setUp() {
		Boot.start(RuntimeEnvironment.getApplication());
		// Network 1 has a single descriptor, tag 0x40, so asking it for tag 0x41 later finds none.
		Broadcast.addNetwork(1, "Cable One").descriptors.add(new Broadcast.Descriptor(0x40, new byte[] {'C'}));
		// Arguments run network id, original network id, transport stream id, matching the
		// getSIServices(1, 2, 3, ...) lookups and DvbLocator(2, 3, ...) locators below.
		ts = Broadcast.addTransportStream(1, 2, 3, 259000, 3, 6875);
		ts.descriptors.add(new Broadcast.Descriptor(0x44, new byte[] {1, 2}));
		Broadcast.TransportStream other = Broadcast.addTransportStream(1, 2, 4, 267000, 3, 6875);
		Broadcast.Service news = Broadcast.addService(ts, 10, "News", 1);
		news.descriptors.add(new Broadcast.Descriptor(0x48, new byte[] {1}));
		news.descriptors.add(new Broadcast.Descriptor(0x5F, new byte[] {2}));
		Broadcast.addService(ts, 11, "Radio", 2);
		Broadcast.Service film = Broadcast.addService(other, 20, "Film", 1);
		Broadcast.addStream(news, 0x100, 0x02, 1, "");
		Broadcast.addStream(news, 0x101, 0x04, 2, "eng").descriptors.add(new Broadcast.Descriptor(0x0A, "eng".getBytes()));
		// Morning started 10 minutes before NOW and lasts 1800 s, so it is the present event and
		// ends at NOW - 600000 + 1800000 = NOW + 1200000 ms, exactly when Noon starts.
		Broadcast.addEvent(news, 1, new Date(NOW - 600_000), 1800, "Morning").descriptors
				.add(new Broadcast.Descriptor(0x4D, new byte[] {5}));
		// Late is added before Noon although it starts later, so following-event and schedule
		// results must be ordered by start time, not by insertion.
		Broadcast.addEvent(news, 3, new Date(NOW + 7_200_000), 600, "Late");
		Broadcast.addEvent(news, 2, new Date(NOW + 1_200_000), 3600, "Noon");
		Broadcast.Bouquet bq = Broadcast.addBouquet(1, 0x100, "Basic");
		bq.services.add(news);
		bq.services.add(film);
		// The TDT and TOT retrievals report this time.
		Broadcast.time = new Date(NOW);
		Tuners.set(0, ts);
		SIDatabase.getDatabase();
		db = SIDatabase.getDatabaseByID(0);
	}

	@Test
	public void oneDatabasePerTuner() {
		SIDatabase[] all = SIDatabase.getDatabase();
		// One database per tuner, each found again by its own id, with all ids distinct; none has
		// id Tuners.COUNT.
		assertEquals(Tuners.COUNT, all.length);
		Set<Integer> ids = new HashSet<>();
		for (SIDatabase d : all) {
			assertSame(d, SIDatabase.getDatabaseByID(d.getID()));
			ids.add(d.getID());
		}
		assertEquals(Tuners.COUNT, ids.size());
		assertNull(SIDatabase.getDatabaseByID(Tuners.COUNT));
	}

	@Test
	public void synchronousLookupsAnswerFromTheBroadcast() {
		assertEquals("Cable One", db.getAllNetworks()[0].getNetworkName());
		// Three services over both streams and two on stream 3: -1 as the service id matches every
		// service, while an unknown 99 gives an empty array, not null.
		assertEquals(3, db.getAllServices().length);
		assertEquals(2, db.getAllTransportStreams().length);
		assertEquals(2, db.getSIServices(1, 2, 3, -1).length);
		SIService[] one = db.getSIServices(1, 2, 3, 11);
		assertEquals("Radio", one[0].getServiceName());
		assertEquals(2, one[0].getServiceType());
		assertEquals(0, db.getSIServices(1, 2, 3, 99).length);
		SIElementaryStream[] es = db.getSIElementStreams(1, 2, 3, 10);
		// The second entry is the stream added second, PID 0x101 with component tag 2.
		assertEquals(0x101, es[1].getElementaryPID());
		assertEquals(2, es[1].getComponentTag());
		assertEquals("Basic", db.getSIBouquets(1, 2, 4, 20)[0].getBouquetName());
		// Radio is in no bouquet, so this array is empty; getBouquets on the service itself gives
		// null in that case instead.
		assertEquals(0, db.getSIBouquets(1, 2, 3, 11).length);
	}

	@Test
	public void databaseRetrievalsReachTheListener() throws Exception {
		Catch c = new Catch();
		SIRequest r = db.retrieveActualNetwork("app", c, null);
		// The event's source is the request object the call returned, and the app data passed in
		// comes back on the event.
		assertSame(r, c.await().getSource());
		assertEquals("app", c.event.getAppData());
		assertEquals(1, ((SINetwork) c.results().get(0)).getNetworkID());

		c = new Catch();
		db.retrieveActualServices(null, c, null);
		// The actual services are those of tuned stream 3: News and Radio.
		assertEquals(2, c.results().size());
		c = new Catch();
		db.retrieveActualTransportStreams(null, c, null);
		assertEquals(3, ((SITransportStream) c.results().get(0)).getTransportStreamID());
		c = new Catch();
		db.retrieveNetworks(null, c, -1, null);
		assertEquals("Cable One", ((SINetwork) c.results().get(0)).getNetworkName());
		c = new Catch();
		db.retrieveBouquets(null, c, 1, 0x100, null);
		assertEquals("Basic", ((SIBouquet) c.results().get(0)).getBouquetName());

		// Onid 2, tsid 3, service 10, -1 as the fourth value and component tag 2, bound to network
		// 1: only the elementary stream with tag 2 comes back.
		DvbNetworkBoundLocator audio = new DvbNetworkBoundLocator(new DvbLocator(2, 3, 10, -1, new int[] {2}), 1);
		c = new Catch();
		db.retrieveElementaryStreams(null, c, audio, null);
		List<Object> es = c.results();
		assertEquals(1, es.size());
		assertEquals(0x101, ((SIElementaryStream) es.get(0)).getElementaryPID());

		DvbNetworkBoundLocator film = new DvbNetworkBoundLocator(new DvbLocator(2, 4, 20), 1);
		c = new Catch();
		db.retrieveService(null, c, film, null);
		assertEquals("Film", ((SIService) c.results().get(0)).getServiceName());
		c = new Catch();
		db.retrievePMTService(null, c, film, null);
		assertEquals("the PMT of a stream not tuned", 0, c.failure());
		c = new Catch();
		// Stream 3 is the one tuner 0 is on, so its PMT service is found.
		db.retrievePMTService(null, c, new DvbNetworkBoundLocator(new DvbLocator(2, 3, 10), 1), null);
		assertEquals("News", ((SIService) c.results().get(0)).getServiceName());

		c = new Catch();
		db.retrieveTimeFromTDT(null, c);
		// Both time retrievals return Broadcast.time, which is NOW.
		assertEquals(NOW, ((SITime) c.results().get(0)).getUTCTime().getTime());
		c = new Catch();
		db.retrieveTimeFromTOT(null, c);
		assertEquals(NOW, ((SITime) c.results().get(0)).getUTCTime().getTime());
	}

	@Test
	public void siObjectsRetrieveWhatTheyHold() throws Exception {
		SINetwork net = db.getAllNetworks()[0];
		Catch c = new Catch();
		net.retrieveTransportStreams(null, c, null);
		// Network 1 carries both streams; the bouquet's services 10 and 20 sit on different
		// streams, so it spans both as well.
		assertEquals(2, c.results().size());
		c = new Catch();
		db.getSIBouquets(1, -1, -1, -1)[0].retrieveTransportStreams(null, c, null);
		List<Object> bts = c.results();
		assertEquals(2, bts.size());

		SITransportStream t = db.getAllTransportStreams()[0];
		c = new Catch();
		t.retrieveServices(null, c, null);
		assertEquals(2, c.results().size());

		SIService news = db.getSIServices(1, 2, 3, 10)[0];
		c = new Catch();
		news.retrieveElementaryStreams(null, c, null);
		assertEquals(2, c.results().size());
		c = new Catch();
		news.retrievePresentEvent(null, c, null);
		SIEvent present = (SIEvent) c.results().get(0);
		assertEquals("Morning", present.getEventName());
		// Morning's end is its start plus its duration: NOW - 600000 + 1800000.
		assertEquals(NOW + 1_200_000, present.getEndTime().getTime());
		c = new Catch();
		news.retrieveFollowingEvent(null, c, null);
		assertEquals("Noon", ((SIEvent) c.results().get(0)).getEventName());
		c = new Catch();
		// The window NOW - 1 h to NOW + 3 h holds all three events, Morning with its start at NOW
		// - 10 min included; Late, starting at NOW + 2 h, comes last.
		news.retrieveScheduleEvent(null, c, null, new Date(NOW - 3_600_000), new Date(NOW + 10_800_000));
		List<Object> schedule = c.results();
		assertEquals(3, schedule.size());
		assertEquals("Late", ((SIEvent) schedule.get(2)).getEventName());

		c = new Catch();
		present.retrieveDescriptors(null, c, null);
		assertEquals(0x4D, ((SIDescriptor) c.results().get(0)).getTag());
		c = new Catch();
		news.retrieveDescriptors(null, c, null);
		assertEquals(2, c.results().size());
		c = new Catch();
		db.getSIElementStreams(1, 2, 3, 10)[1].retrieveDescriptors(null, c, null);
		// The content is exactly the bytes given to the descriptor.
		assertArrayEquals("eng".getBytes(), ((SIDescriptor) c.results().get(0)).getContent());
		c = new Catch();
		t.retrieveDescriptors(null, c, null);
		assertEquals(0x44, ((SIDescriptor) c.results().get(0)).getTag());
	}

	@Test
	public void descriptorsAreFilteredByTag() throws Exception {
		SIService news = db.getSIServices(1, 2, 3, 10)[0];
		Catch c = new Catch();
		// A tag list keeps only descriptors with those tags; a list holding -1 keeps all of them,
		// here both of the News service's.
		news.retrieveDescriptors(null, c, new short[] {0x5F});
		List<Object> d = c.results();
		assertEquals(1, d.size());
		assertEquals(0x5F, ((SIDescriptor) d.get(0)).getTag());
		c = new Catch();
		news.retrieveDescriptors(null, c, new short[] {-1});
		assertEquals(2, c.results().size());
		c = new Catch();
		db.getAllNetworks()[0].retrieveDescriptors(null, c, new short[] {0x41});
		assertEquals("no descriptor with that tag", 0, c.failure());
		c = new Catch();
		// Filtering descriptors while retrieving networks does not drop a network that lacks such
		// a descriptor: it is still returned.
		db.retrieveNetworks(null, c, 1, new short[] {0x41});
		assertTrue(c.results().get(0) instanceof SINetwork);
	}

	@Test
	public void emptyResultsAndCancelFail() throws Exception {
		Catch c = new Catch();
		// There is no network 99, so an empty result is a failure with code 0, not a success with
		// no items.
		db.retrieveNetworks(null, c, 99, null);
		assertEquals(0, c.failure());
		Catch unlocked = new Catch();
		// Database 1 belongs to tuner 1, which was given no stream here, so it has no actual
		// services.
		SIDatabase.getDatabaseByID(1).retrieveActualServices(null, unlocked, null);
		assertEquals(0, unlocked.failure());
		c = new Catch();
		SIRequest r = db.retrieveNetworks(null, c, -1, null);
		r.cancelRequest();
		// the cancel posts its failure at once (a retrieval already running may answer too)
		boolean canceled = false;
		// Copies the list first, as the listener may still add to it, and checks every event: a
		// success that arrived before the cancel would be the first event and must not hide the
		// CANCELED failure.
		for (SIRetrieveEvent e : c.events.toArray(new SIRetrieveEvent[0])) {
			canceled |= e.getSource() == r && e instanceof SIFailureRetrieveEvent
					&& ((SIFailureRetrieveEvent) e).getReason().getCode() == SIRequestFailureType.CANCELED;
		}
		assertTrue(canceled);
	}

	@Test
	public void navigationBetweenSiObjects() throws Exception {
		SIService news = db.getSIServices(1, 2, 3, 10)[0];
		assertEquals("Cable One", news.getNetwork().getNetworkName());
		assertEquals(3, news.getTransportStream().getTransportStreamID());
		// Only News and Film belong to the bouquet.
		assertEquals(0x100, news.getBouquets()[0].getBouquetID());
		// Radio's getBouquets gives null, where the database's getSIBouquets gives an empty array.
		assertNull(db.getSIServices(1, 2, 3, 11)[0].getBouquets());
		assertEquals(10, db.getSIElementStreams(1, 2, 3, 10)[0].getService().getServiceID());

		SITransportStream other = db.getSIServices(1, 2, 4, 20)[0].getTransportStream();
		assertEquals(1, other.getNetwork().getNetworkID());
		assertEquals("Basic", other.getBouquets()[0].getBouquetName());
		assertEquals(1, db.getAllTransportStreams()[0].getBouquets().length);

		SINetwork net = news.getNetwork();
		// Three services in the network, across its two streams.
		assertEquals(3, net.getServicesLocators().length);
		assertEquals("Film", net.getService(new DvbLocator(2, 4, 20)).getServiceName());
		SIBouquet bq = news.getBouquets()[0];
		DvbNetworkBoundLocator[] inBouquet = bq.getServicesLocators();
		assertEquals(2, inBouquet.length);
		// Bouquet locators keep the order in which services were added: News, then Film.
		assertEquals(20, inBouquet[1].getServiceId());
		assertEquals("News", bq.getService(inBouquet[0]).getServiceName());
		assertEquals(1, bq.getNetwork().getNetworkID());

		Catch c = new Catch();
		db.getSIServices(1, 2, 3, 10)[0].retrievePresentEvent(null, c, null);
		SIEvent e = (SIEvent) c.results().get(0);
		assertEquals("News", e.getService().getServiceName());
		// The present event's locator carries Morning's event id, 1.
		assertEquals(1, e.getDvbLocator().getEventId());
	}

	@Test
	public void changedTableReachesItsListeners() throws Exception {
		// Monitors already running are counted first, so the test checks that it leaves none of
		// its own behind.
		int running = ShadowSIDataProxy.monitorCount();
		Updates u = new Updates();
		assertTrue(db.addNITUpdateListener(u, 1));
		assertTrue(db.addPMTUpdateListener(u, 1, 2, 3, 10));
		Broadcast.changed(Broadcast.NIT);
		SIUpdateEvent e = u.await();
		assertSame(db, e.getSource());
		assertEquals(0x40, e.getTableID());
		assertEquals(1, e.getNetworkID());
		Broadcast.changed(Broadcast.PMT);
		e = u.await();
		assertEquals(0x02, e.getTableID());
		assertEquals(10, e.getServiceID());
		// Two events after two changes: each change reached the listener once, only through its
		// own table's registration.
		assertEquals(2, u.events.size());
		assertTrue(db.removeNITUpdateListener(u, 1));
		assertTrue(db.removePMTUpdateListener(u, 1, 2, 3, 10));
		// Removing both listeners stops the monitors they started.
		assertEquals(running, ShadowSIDataProxy.monitorCount());
	}

	@Test
	public void monitorStartsWithFirstListenerAndStopsWithLast() throws Exception {
		int running = ShadowSIDataProxy.monitorCount();
		Updates a = new Updates(), b = new Updates();
		assertTrue(db.addSDTUpdateListener(a, 7, 2, 3));
		// Adding the same listener again for the same table is refused with false.
		assertFalse(db.addSDTUpdateListener(a, 7, 2, 3));
		assertTrue(db.addSDTUpdateListener(b, 7, 2, 3));
		// Two listeners on one table share a single monitor, which stops only when the last
		// listener goes.
		assertEquals(running + 1, ShadowSIDataProxy.monitorCount());
		assertTrue(db.removeSDTUpdateListener(a, 7, 2, 3));
		assertEquals(running + 1, ShadowSIDataProxy.monitorCount());
		assertFalse(db.removeSDTUpdateListener(a, 7, 2, 3));
		assertTrue(db.removeSDTUpdateListener(b, 7, 2, 3));
		assertEquals(running, ShadowSIDataProxy.monitorCount());

		// listening again starts a new monitor, whose updates arrive
		assertTrue(db.addSDTUpdateListener(a, 7, 2, 3));
		// Network 7 is not in the broadcast, yet the listener was accepted and the SDT change
		// still reaches it.
		Broadcast.changed(Broadcast.SDT);
		assertEquals(0x42, a.await().getTableID());
		assertTrue(db.removeSDTUpdateListener(a, 7, 2, 3));
		assertEquals(running, ShadowSIDataProxy.monitorCount());

		Date start = new Date(NOW), end = new Date(NOW + 3_600_000);
		assertTrue(db.addScheduleEventUpdateListener(a, 7, 2, 3, 10, start, end));
		// Two periods for the same listener and service run two monitors; one remove, which takes
		// no period, stops both.
		assertTrue(db.addScheduleEventUpdateListener(a, 7, 2, 3, 10, end, new Date(NOW + 7_200_000)));
		assertEquals(running + 2, ShadowSIDataProxy.monitorCount());
		assertTrue(db.removeScheduleEventUpdateListener(a, 7, 2, 3, 10));
		assertEquals(running, ShadowSIDataProxy.monitorCount());
	}

	@Test
	public void listenerConstraintsAreValidated() throws Exception {
		int running = ShadowSIDataProxy.monitorCount();
		Updates u = new Updates();
		try {
			// An end one millisecond before the start is refused, and no monitor is left running.
			db.addScheduleEventUpdateListener(u, 1, 2, 3, 10, new Date(NOW), new Date(NOW - 1));
			fail("period ends before it starts");
		} catch (InvalidPeriodException expected) {
		}
		assertEquals(running, ShadowSIDataProxy.monitorCount());
	}

	@Test
	public void aRetrievalThatThrowsStillAnswersWithAFailure() throws Exception {
		Catch c = new Catch();
		db.getAllNetworks()[0].retrieveTransportStreams("tag", c, null);
		// With null app data this same retrieval succeeds in siObjectsRetrieveWhatTheyHold; with
		// tag it answers UNKNOWN, and the app data still comes back on the failure.
		assertEquals(SIRequestFailureType.UNKNOWN, c.failure());
		assertEquals("tag", c.event.getAppData());
	}
}
