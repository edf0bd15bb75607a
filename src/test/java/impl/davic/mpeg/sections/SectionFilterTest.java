/*
 * Exercises DAVIC section filtering against sections placed on one PID of a simulated transport
 * stream. setUp boots the box, adds two streams on different frequencies and tunes tuner 0 to the
 * first. Each test attaches a filter group to the tuner's current stream, creates filters whose
 * events all go into one queue, and reads them with next(). Groups and filters made through the
 * helpers are recorded, so tearDown stops and detaches them even when a test fails.
 */
package impl.davic.mpeg.sections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import box.Boot;
import box.Broadcast;
import box.Tuners;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.davic.mpeg.TransportStream;
import org.davic.mpeg.sections.EndOfFilteringEvent;
import org.davic.mpeg.sections.FilterResourceException;
import org.davic.mpeg.sections.ForcedDisconnectedEvent;
import org.davic.mpeg.sections.RingSectionFilter;
import org.davic.mpeg.sections.Section;
import org.davic.mpeg.sections.SectionAvailableEvent;
import org.davic.mpeg.sections.SectionFilter;
import org.davic.mpeg.sections.SectionFilterEvent;
import org.davic.mpeg.sections.SectionFilterGroup;
import org.davic.mpeg.sections.SimpleSectionFilter;
import org.davic.mpeg.sections.TableSectionFilter;
import org.davic.mpeg.sections.TimeOutEvent;
import org.davic.mpeg.sections.VersionChangeDetectedEvent;
import org.davic.net.dvb.DvbLocator;
import org.davic.net.tuning.NetworkInterface;
import org.davic.net.tuning.NetworkInterfaceController;
import org.davic.net.tuning.NetworkInterfaceEvent;
import org.davic.net.tuning.NetworkInterfaceListener;
import org.davic.net.tuning.NetworkInterfaceManager;
import org.davic.net.tuning.NetworkInterfaceTuningOverEvent;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.davic.resources.ResourceStatusEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SectionFilterTest {
	private static final int PID = 0x30;
	/**
	 * Seconds that next() and the resource polls wait before treating an event as missing.
	 */
	private static final long WAIT = 5;

	private Broadcast.TransportStream ts;
	private final List<SectionFilterGroup> groups = new ArrayList<>();
	private final List<SectionFilter> filters = new ArrayList<>();
	/**
	 * One queue for every listened filter, so a test reads events from all its filters in arrival
	 * order.
	 */
	private final LinkedBlockingQueue<SectionFilterEvent> events = new LinkedBlockingQueue<>();

	/**
	 * Refuses every release request by returning false; the other two callbacks do nothing.
	 */
	static final ResourceClient CLIENT = new ResourceClient() {
		public boolean requestRelease(ResourceProxy proxy, Object requestData) {
			return false;
		}

		public void release(ResourceProxy proxy) {
		}

		public void notifyRelease(ResourceProxy proxy) {
		}
	};

	/** A long-form section: table id, length, table id extension, version, numbers, body, CRC. */
	static byte[] section(int tableId, int extension, int version, int number, int last, int... body) {
		// Counts the bytes after the length field: 2 for the extension, 1 each for version, number
		// and last, then the body and 4 CRC bytes. One body byte gives 10 and a 13-byte array.
		int length = 5 + body.length + 4;
		byte[] s = new byte[3 + length];
		s[0] = (byte) tableId;
		// Adds the 0xB0 flag bits to the top 4 bits of the 12-bit length; the bodies used here
		// keep those bits zero.
		s[1] = (byte) (0xB0 | (length >> 8));
		s[2] = (byte) length;
		s[3] = (byte) (extension >> 8);
		s[4] = (byte) extension;
		// Version sits in bits 1 to 5 beside the 0xC1 bits, so version 2 gives 0xC5; the four
		// trailing CRC bytes are left at zero.
		s[5] = (byte) (0xC1 | (version << 1));
		s[6] = (byte) number;
		s[7] = (byte) last;
		for (int i = 0; i < body.length; i++) s[8 + i] = (byte) body[i];
		return s;
	}

	@Before
	public void setUp() {
		Boot.start(RuntimeEnvironment.getApplication());
		ts = Broadcast.addTransportStream(1, 1, 10, 474000, 3, 6875);
		Broadcast.addTransportStream(1, 1, 11, 482000, 3, 6875);
		Tuners.set(0, ts);
	}

	@After
	public void tearDown() {
		// Filters are stopped before their groups are detached.
		for (SectionFilter f : filters) f.stopFiltering();
		for (SectionFilterGroup g : groups) g.detach();
	}

	private SectionFilterGroup attachedGroup(int filters, boolean priority) throws Exception {
		SectionFilterGroup g = new SectionFilterGroup(filters, priority);
		TransportStream current = NetworkInterfaceManager.getInstance().getNetworkInterfaces()[0]
				.getCurrentTransportStream();
		// A false result from attach fails the test here, so every group made through this helper
		// is attached and recorded.
		assertTrue(g.attach(current, CLIENT, null));
		groups.add(g);
		return g;
	}

	private <F extends SectionFilter> F listened(F f) {
		filters.add(f);
		// Every event from this filter goes into the shared events queue.
		f.addSectionFilterListener(events::add);
		return f;
	}

	private SectionFilterEvent next() throws InterruptedException {
		SectionFilterEvent e = events.poll(WAIT, TimeUnit.SECONDS);
		// fail throws, so callers never receive null.
		if (e == null) fail("no section filter event");
		return e;
	}

	@Test
	public void simpleFilterGetsTheFirstSectionMatchingTableIdAndPositiveFilter() throws Exception {
		// Only the third section passes: the first has table id 0x46, and the second has extension
		// 1, which does not match the positive filter bytes 0x00 0x02 that equal the wanted
		// section's extension.
		byte[] wanted = section(0x42, 2, 0, 0, 0, 7);
		Broadcast.addSection(ts, PID, section(0x46, 2, 0, 0, 0, 5));
		Broadcast.addSection(ts, PID, section(0x42, 1, 0, 0, 0, 6));
		Broadcast.addSection(ts, PID, wanted);
		SimpleSectionFilter f = listened(attachedGroup(1, false).newSimpleSectionFilter());

		assertTrue(f.startFiltering("app", PID, 0x42, new byte[] {0, 2}, new byte[] {(byte) 0xFF, (byte) 0xFF}));

		SectionFilterEvent e = next();
		assertTrue(e instanceof SectionAvailableEvent);
		assertSame(f, e.getSource());
		assertEquals("app", e.getAppData());
		assertArrayEquals(wanted, f.getSection().getData());
		assertTrue(f.stopFiltering());
	}

	@Test
	public void negativeFilterDropsMatchingSectionsAndForwardsOthers() throws Exception {
		byte[] version2 = section(0x42, 1, 2, 0, 0, 9);
		Broadcast.addSection(ts, PID, section(0x42, 1, 1, 0, 0, 8));
		Broadcast.addSection(ts, PID, version2);
		SimpleSectionFilter f = listened(attachedGroup(1, false).newSimpleSectionFilter());

		// Negative on the version field (byte 5): version 1 is dropped, version 2 passes.
		f.startFiltering(null, PID, 0x42, 5, null, null, new byte[] {(byte) (1 << 1)}, new byte[] {0x3E});

		assertTrue(next() instanceof SectionAvailableEvent);
		assertArrayEquals(version2, f.getSection().getData());
	}

	@Test
	public void simpleFilterTimesOutWithoutSections() throws Exception {
		SimpleSectionFilter f = listened(attachedGroup(1, false).newSimpleSectionFilter());
		// With nothing placed on PID, the 100 ms timeout has to run out, and this is expected as a
		// TimeOutEvent.
		f.setTimeOut(100);

		f.startFiltering(null, PID);

		assertTrue(next() instanceof TimeOutEvent);
	}

	@Test
	public void tableFilterAssemblesSectionsBySectionNumberOnce() throws Exception {
		// Three sections of one table, last section number 2, are put on the carousel as 2, 0, 0,
		// 1. The repeated 0 must not give a fourth event, and getSections must return them sorted
		// by section number.
		byte[][] table = {section(0x42, 1, 3, 0, 2, 0), section(0x42, 1, 3, 1, 2, 1), section(0x42, 1, 3, 2, 2, 2)};
		Broadcast.addSection(ts, PID, table[2]);
		Broadcast.addSection(ts, PID, table[0]);
		Broadcast.addSection(ts, PID, table[0]);
		Broadcast.addSection(ts, PID, table[1]);
		TableSectionFilter f = listened(attachedGroup(1, false).newTableSectionFilter());

		f.startFiltering(null, PID, 0x42);

		for (int i = 0; i < 3; i++) assertTrue(next() instanceof SectionAvailableEvent);
		assertTrue(next() instanceof EndOfFilteringEvent);
		Section[] got = f.getSections();
		assertEquals(3, got.length);
		for (int i = 0; i < 3; i++) assertArrayEquals(table[i], got[i].getData());
		// No event within 300 ms once the table has completed, not even for the repeated section.
		assertNull(events.poll(300, TimeUnit.MILLISECONDS));
		assertTrue(f.stopFiltering());
	}

	@Test
	public void tableFilterDetectsVersionChange() throws Exception {
		// Version 1 has last section number 1 but only section 0 is sent, so the table cannot
		// complete before the swap.
		Broadcast.addSection(ts, PID, section(0x42, 1, 1, 0, 1, 0));
		TableSectionFilter f = listened(attachedGroup(1, false).newTableSectionFilter());
		f.startFiltering("t", PID, 0x42);
		assertTrue(next() instanceof SectionAvailableEvent);

		byte[][] table = {section(0x42, 1, 2, 0, 1, 0), section(0x42, 1, 2, 1, 1, 1)};
		// Replaces the whole carousel on PID with the version-2 pair while holding the map's
		// monitor, so from here only version 2 is sent.
		synchronized (ts.sections) {
			ts.sections.put(PID, new CopyOnWriteArrayList<>(Arrays.asList(table)));
		}

		SectionFilterEvent e = next();
		assertTrue(e instanceof VersionChangeDetectedEvent);
		assertEquals(1, ((VersionChangeDetectedEvent) e).getOriginalVersion());
		assertEquals(2, ((VersionChangeDetectedEvent) e).getNewVersion());
		assertTrue(next() instanceof SectionAvailableEvent);
		assertTrue(next() instanceof SectionAvailableEvent);
		assertTrue(next() instanceof EndOfFilteringEvent);
		Section[] got = f.getSections();
		assertArrayEquals(table[0], got[0].getData());
		assertArrayEquals(table[1], got[1].getData());
	}

	@Test
	public void tableFilterCompletesAnEitWhoseFirstSectionIsMidSegment() throws Exception {
		// EIT schedule: segment 0 holds sections 0..2, segment 1 holds 8..15 (byte 12 is
		// segment_last_section_number). The carousel is caught at section 9.
		int[] order = {9, 10, 11, 12, 13, 14, 15, 8, 0, 1, 2};
		// The body starts at byte 8, so its fifth value lands in byte 12: 2 for sections 0 to 2
		// and 15 for sections 8 to 15. Sections 3 to 7 are never sent, and the filter must end
		// anyway.
		for (int n : order) Broadcast.addSection(ts, PID, section(0x50, 1, 0, n, 15, 0, 10, 0, 1, n < 8 ? 2 : 15, 0x50));
		TableSectionFilter f = listened(attachedGroup(1, false).newTableSectionFilter());
		f.startFiltering(null, PID, 0x50);
		SectionFilterEvent e;
		do {
			e = next();
		} while (e instanceof SectionAvailableEvent);
		assertTrue(e instanceof EndOfFilteringEvent);
		Section[] got = f.getSections();
		int[] numbers = {0, 1, 2, 8, 9, 10, 11, 12, 13, 14, 15};
		assertEquals(numbers.length, got.length);
		// Sorted by section number, with 3 to 7 absent.
		for (int i = 0; i < numbers.length; i++) assertEquals(numbers[i], got[i].section_number());
	}

	@Test
	public void ringFilterFillsThenStops() throws Exception {
		byte[][] sections = {section(0x42, 1, 0, 0, 0), section(0x42, 2, 0, 0, 0), section(0x42, 3, 0, 0, 0)};
		for (byte[] s : sections) Broadcast.addSection(ts, PID, s);
		// A ring of 2 with three sections available: the first two fill it and filtering ends.
		RingSectionFilter f = listened(attachedGroup(1, false).newRingSectionFilter(2));

		f.startFiltering(null, PID);

		assertTrue(next() instanceof SectionAvailableEvent);
		assertTrue(next() instanceof SectionAvailableEvent);
		assertTrue(next() instanceof EndOfFilteringEvent);
		Section[] ring = f.getSections();
		assertArrayEquals(sections[0], ring[0].getData());
		assertArrayEquals(sections[1], ring[1].getData());
		// stopFiltering returns false here, after the ring has ended filtering, and the third
		// section brings no event.
		assertFalse(f.stopFiltering());
		assertNull(events.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test
	public void groupBeyondTheFreeFiltersIsRefusedUntilOthersDetach() throws Exception {
		// Takes as many filters as getUnusedFilterNumber reports, leaving none for the second
		// group.
		SectionFilterGroup all = attachedGroup(SectionUtils.getUnusedFilterNumber(), false);
		SectionFilterGroup more = new SectionFilterGroup(1, false);
		TransportStream current = all.getSource();
		try {
			more.attach(current, CLIENT, null);
			fail("attached with no free filter");
		} catch (FilterResourceException expected) {
		}

		// Detaching frees those filters, after which the one-filter group attaches.
		assertTrue(all.detach());
		assertTrue(more.attach(current, CLIENT, null));
		groups.add(more);
	}

	@Test
	public void tuningAwayForcesTheGroupToDisconnect() throws Exception {
		LinkedBlockingQueue<ResourceStatusEvent> status = new LinkedBlockingQueue<>();
		SectionFilterGroup g = attachedGroup(1, false);
		g.addResourceStatusEventListener(status::add);
		listened(g.newSimpleSectionFilter()).startFiltering(null, PID);
		NetworkInterface ni = NetworkInterfaceManager.getInstance().getNetworkInterfaces()[0];
		LinkedBlockingQueue<NetworkInterfaceEvent> tuning = new LinkedBlockingQueue<>();
		NetworkInterfaceListener l = tuning::add;
		ni.addNetworkInterfaceListener(l);
		// Reserves tuner 0 and tunes it to stream id 11 from setUp, on 482000 kHz, away from the
		// stream the group is attached to.
		NetworkInterfaceController nic = new NetworkInterfaceController(CLIENT);
		nic.reserve(ni, null);
		try {
			nic.tune(new DvbLocator(1, 11));

			ResourceStatusEvent e = status.poll(WAIT, TimeUnit.SECONDS);
			// The group, not its filter, receives the ForcedDisconnectedEvent as a resource status
			// event.
			assertTrue(e instanceof ForcedDisconnectedEvent);
			assertSame(g, e.getSource());
		} finally {
			// Lets the tuning end before the release; gives up when no event comes.
			NetworkInterfaceEvent e;
			do {
				e = tuning.poll(WAIT, TimeUnit.SECONDS);
			} while (e != null && !(e instanceof NetworkInterfaceTuningOverEvent));
			// The listener is removed and the tuner released whatever the assertions did.
			ni.removeNetworkInterfaceListener(l);
			nic.release();
		}
	}
}
