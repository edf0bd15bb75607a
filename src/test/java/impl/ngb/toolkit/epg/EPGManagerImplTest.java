/*
 * Tests the EPGManager of tuner 0 against a simulated broadcast. The broadcast has two networks
 * and channel-numbered services, four events on News added out of time order, the current time set
 * to 20:00 and tuner 0 on transport stream 1. The tests cover the per-tuner manager list and
 * network names, and service lookup by channel, locator and filter. They also cover present and
 * following events, and asynchronous retrieval by filter, time window or event count, each
 * answered with one success or failure event whose source is the request. Update listeners are
 * expected to receive the full service list after an SDT change, and nothing once removed.
 */
package impl.ngb.toolkit.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import box.Boot;
import box.Broadcast;
import box.Tuners;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.broadcast.dvb.si.InvalidPeriodException;
import org.ixnelix.toolkit.epg.EPGFailureRetrieveEvent;
import org.ixnelix.toolkit.epg.EPGManager;
import org.ixnelix.toolkit.epg.EPGRequest;
import org.ixnelix.toolkit.epg.EPGRequestFailureType;
import org.ixnelix.toolkit.epg.EPGRetrieveEvent;
import org.ixnelix.toolkit.epg.EPGSuccessRetrieveEvent;
import org.ixnelix.toolkit.epg.EPGUpdateEvent;
import org.ixnelix.toolkit.epg.EPGUpdateListener;
import org.ixnelix.toolkit.epg.ProgramEvent;
import org.ixnelix.toolkit.epg.ProgramService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EPGManagerImplTest {
	/**
	 * NID is the network the services are bound to; ONID is the original network id used in
	 * locators.
	 */
	private static final int NID = 0x100, ONID = 0x200;
	private EPGManager epg;

	/** Today at h:m, local time (whole seconds, as the EIT carries them). */
	private static Date at(int h, int m) {
		Calendar c = Calendar.getInstance();
		c.set(2024, Calendar.MAY, 1, h, m, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	@Before
	public void setUp() {
		Boot.start(RuntimeEnvironment.getApplication());
		Broadcast.addNetwork(NID, "Cable A");
		Broadcast.addNetwork(0x300, "Elsewhere");
		Broadcast.TransportStream ts1 = Broadcast.addTransportStream(NID, ONID, 1, 259000, 3, 6875);
		Broadcast.TransportStream ts2 = Broadcast.addTransportStream(NID, ONID, 2, 267000, 3, 6875);
		Broadcast.TransportStream far = Broadcast.addTransportStream(0x300, 0x300, 9, 300000, 3, 6875);
		Broadcast.Service news = Broadcast.addService(ts1, 101, "News", 1);
		// Service 301 on network 0x300 also gets channel 3, so lookup by channel must take the
		// network into account.
		news.channelNumber = 1;
		Broadcast.addService(ts1, 102, "Music FM", 2).channelNumber = 2;
		Broadcast.addService(ts2, 201, "Sport", 1).channelNumber = 3;
		Broadcast.addService(far, 301, "Far", 1).channelNumber = 3;
		// in no time order: the count request sorts them
		Broadcast.addEvent(news, 4, at(21, 0), 3600, "Night");
		Broadcast.addEvent(news, 1, at(18, 0), 3600, "Early");
		Broadcast.addEvent(news, 3, at(20, 30), 1800, "Later");
		Broadcast.addEvent(news, 2, at(19, 30), 3600, "Now show");
		// At 20:00, "Now show" (19:30 to 20:30) is running and "Later" (from 20:30) follows.
		Broadcast.time = at(20, 0);
		// Tunes tuner 0 to ts1, the stream whose network the manager for index 0 is expected to
		// follow.
		Tuners.set(0, ts1);
		epg = EPGManager.getEPGManager()[0];
	}

	private static List<String> titles(ProgramEvent[] events) {
		List<String> l = new ArrayList<>();
		for (ProgramEvent e : events) l.add(e.getTitle());
		return l;
	}

	/**
	 * Requires a success event holding exactly one service, News, since the other services either
	 * carry no events or do not match.
	 */
	private static ProgramService newsOf(EPGRetrieveEvent e) {
		assertTrue(String.valueOf(e), e instanceof EPGSuccessRetrieveEvent);
		ProgramService[] result = ((EPGSuccessRetrieveEvent) e).getResult();
		assertEquals(1, result.length);
		assertEquals("News", result[0].getServiceName());
		return result[0];
	}

	private static DvbNetworkBoundLocator locator(int sid) throws Exception {
		// Points to service sid in transport stream 1, bound to network NID.
		return new DvbNetworkBoundLocator(new DvbLocator(ONID, 1, sid), NID);
	}

	private static EPGRetrieveEvent await(BlockingQueue<EPGRetrieveEvent> q, EPGRequest request) throws Exception {
		EPGRetrieveEvent e = q.poll(10, TimeUnit.SECONDS);
		assertSame(request, e.getSource());
		return e;
	}

	@Test
	public void managersPerTunerWithTheirNetworks() throws Exception {
		EPGManager[] managers = EPGManager.getEPGManager();
		// The network names arrive asynchronously, so the loop below polls every 20 ms for up to
		// 10 s until both ids are known.
		assertEquals(Tuners.COUNT, managers.length);
		// the network list arrives through the SI database's answer
		long deadline = System.currentTimeMillis() + 10000;
		while (managers[0].getNetworkIDs().length < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20);
		assertEquals(Set.of(NID, 0x300), Set.of(managers[0].getNetworkIDs()));
		assertEquals("Cable A", managers[0].getNetworkName(NID));
		assertNull(managers[0].getNetworkName(0x999));
	}

	@Test
	public void servicesAndEventsOfTheLockedNetwork() throws Exception {
		ProgramService[] all = ((EPGManagerImpl) epg).getServices();
		// Only the three services of network NID are listed; 301 on 0x300 is left out.
		assertEquals(3, all.length);
		assertEquals("Sport", epg.getService(NID, 3).getServiceName());
		// Channel 3 exists on 0x300, but the manager returns only services of the network it
		// follows.
		assertNull(epg.getService(0x300, 3));
		ProgramService music = epg.getService(locator(102));
		assertEquals("Music FM", music.getServiceName());
		// Only Music FM was added with service type 2.
		ProgramService[] radio = epg.getServices(s -> s.getServiceType() == 2);
		assertEquals(1, radio.length);
		assertEquals(102, ((ProgramServiceImpl) radio[0]).getServiceID());

		ProgramService news = epg.getService(NID, 1);
		assertEquals(4, news.getProgramEvents(null).length);
		// The filtered events come back in the order they were added, not in time order: "Night"
		// was added first and "Now show" last.
		assertEquals(List.of("Night", "Now show"), titles(news.getProgramEvents(e -> e.getTitle().startsWith("N"))));
		ProgramEvent present = news.getPresentProgramEvent();
		assertEquals("Now show", present.getTitle());
		assertEquals(at(19, 30), present.getBeginDate());
		// The end is the begin plus the duration: 19:30 plus 3600 s is 20:30.
		assertEquals(at(20, 30), present.getEndDate());
		assertEquals("Later", news.getFollowingProgramEvent().getTitle());
		assertEquals(0, music.getProgramEvents(null).length);
		// A service with no events has no present event.
		assertNull(music.getPresentProgramEvent());
	}

	@Test
	public void retrievesTheEventsOfTheServicesAFilterAccepts() throws Exception {
		BlockingQueue<EPGRetrieveEvent> q = new ArrayBlockingQueue<>(4);
		Object appData = "mine";
		// The appData object must come back unchanged in the retrieve event.
		EPGRequest request = epg.retrieveProgramServices(appData, q::add, s -> true);
		EPGRetrieveEvent e = await(q, request);
		assertSame(appData, e.getAppData());
		// services without events are left out
		assertEquals(4, newsOf(e).getProgramEvents(null).length);

		request = epg.retrieveProgramServices(null, q::add, s -> s.getServiceName().equals("Sport"));
		e = await(q, request);
		// Sport has no events, so its request fails with DATA_UNAVAILABLE.
		assertEquals(EPGRequestFailureType.DATA_UNAVAILABLE, ((EPGFailureRetrieveEvent) e).getReason().getCode());
	}

	@Test
	public void selectsEventsThatBeginOrEndInTheWindow() throws Exception {
		BlockingQueue<EPGRetrieveEvent> q = new ArrayBlockingQueue<>(4);
		// In the window 19:45 to 20:40, "Later" begins at 20:30 and "Now show" ends at 20:30;
		// "Early" and "Night" fall outside it.
		EPGRequest request = epg.retrieveProgramServices(null, q::add, s -> true, at(19, 45), at(20, 40));
		assertEquals(List.of("Later", "Now show"), titles(newsOf(await(q, request)).getProgramEvents(null)));

		// the bounds count as inside
		request = epg.retrieveProgramService(null, q::add, locator(101), at(21, 0), at(22, 0));
		// "Night" begins at 21:00 and "Later" ends at 21:00, so both count as inside the window
		// starting at 21:00.
		assertEquals(List.of("Night", "Later"), titles(newsOf(await(q, request)).getProgramEvents(null)));

		// No event touches 06:00 to 07:00, so the request fails.
		request = epg.retrieveProgramService(null, q::add, locator(101), at(6, 0), at(7, 0));
		assertTrue(await(q, request) instanceof EPGFailureRetrieveEvent);
		try {
			// Equal start and end dates throw InvalidPeriodException from the call itself.
			epg.retrieveProgramServices(null, q::add, s -> true, at(7, 0), at(7, 0));
			throw new AssertionError("equal dates accepted");
		} catch (InvalidPeriodException expected) {
		}
	}

	@Test
	public void selectsACountOfEventsForwardOrBackward() throws Exception {
		BlockingQueue<EPGRetrieveEvent> q = new ArrayBlockingQueue<>(4);
		// Going forward from 19:30, "Now show" starts at that moment and "Later" is next, so a
		// count of 2 takes exactly these two.
		EPGRequest request = epg.retrieveProgramService(null, q::add, locator(101), at(19, 30), 2, true);
		assertEquals(List.of("Now show", "Later"), titles(newsOf(await(q, request)).getProgramEvents(null)));

		// backward: those before the first event still running at the date, nearest first
		request = epg.retrieveProgramService(null, q::add, locator(101), at(20, 45), 5, false);
		// At 20:45 "Later" is running, so going backward gives "Now show" and then "Early"; a
		// count of 5 is cut to the 2 that exist.
		assertEquals(List.of("Now show", "Early"), titles(newsOf(await(q, request)).getProgramEvents(null)));

		// The last event ends at 22:00, so nothing lies forward of 23:00 and the request fails.
		request = epg.retrieveProgramService(null, q::add, locator(101), at(23, 0), 2, true);
		assertTrue(await(q, request) instanceof EPGFailureRetrieveEvent);
	}

	@Test
	public void updateListenersHearOfChangedServicesUntilTheLastLeaves() throws Exception {
		BlockingQueue<EPGUpdateEvent> q = new ArrayBlockingQueue<>(4);
		EPGUpdateListener listener = q::add;
		epg.addUpdateListener(listener);
		Broadcast.addService(Broadcast.transportStream(NID, ONID, 2), 202, "Films", 1);
		// Marking the SDT changed is what makes the manager notify its update listeners.
		Broadcast.changed(Broadcast.SDT);
		EPGUpdateEvent e = q.poll(10, TimeUnit.SECONDS);
		assertSame(epg, e.getSource());
		// The update carries every service of the network: 101, 102 and 201, with the new 202
		// "Films" last.
		assertEquals(4, e.getResult().length);
		assertEquals("Films", e.getResult()[3].getServiceName());

		epg.removeUpdateListener(listener);
		Broadcast.changed(Broadcast.SDT);
		// With the last listener removed, a further SDT change delivers nothing within 500 ms.
		assertNull(q.poll(500, TimeUnit.MILLISECONDS));
	}
}
