/*
 * Exercises AtvManager, reached through TvManager, against analogue channels that box.Broadcast
 * registers before each test. connect() registers an Events recorder as both the scan listener and
 * the manager-state listener, then idles the main looper so the service connection completes.
 * Scans report through Events, whose until() waits for a named notification and returns everything
 * heard up to it. scanned() runs a full auto scan first. Later tests select, step, filter, edit,
 * move and delete channels, restart AtvService or cancel a scan, and check return codes and the
 * stored channel list.
 */
package org.ixnelix.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import box.Boot;
import box.Broadcast;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.ixnelix.tv.atv.AtvChannelInfo;
import org.ixnelix.tv.atv.AtvScanParameters;
import org.ixnelix.tv.atv.IAtvListener;
import org.ixnelix.tv.common.ChannelFilter;
import org.ixnelix.tv.service.AtvService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AtvManagerTest {
	/**
	 * A filter that leaves no channel out.
	 */
	private static final ChannelFilter ALL = new ChannelFilter(ChannelFilter.FilterOptions.FILTER_TYPE_NONE);
	/**
	 * Each wait in until() and on the queue is bounded by this many seconds.
	 */
	private static final int WAIT_SECONDS = 30;

	private Application app;
	private final Events events = new Events();

	/** Every notification of the manager's listeners, in order, as a short text. */
	static class Events implements IAtvListener, IManagerStateListener {
		/**
		 * Filled in notification order. until() consumes from it, and tests clear it to drop older
		 * notifications.
		 */
		final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();

		/** The notifications up to the first that starts with end (bounded wait), end included. */
		List<String> until(String end) throws InterruptedException {
			List<String> seen = new ArrayList<>();
			while (true) {
				// A null poll means 30 s without any notification, and the failure lists what has
				// been seen so far.
				String e = queue.poll(WAIT_SECONDS, TimeUnit.SECONDS);
				if (e == null) fail("no '" + end + "' after " + seen);
				seen.add(e);
				// Matching is by prefix, so a caller can name only the start, such as stop or stop
				// 543; notifications after the match stay queued.
				if (e.startsWith(end)) return seen;
			}
		}

		public void onServiceAvailable() { queue.add("available"); }
		public void onServiceUnavailable() { queue.add("unavailable"); }
		public void notifyScanStarted() { queue.add("started"); }
		public void notifyScanProgress(AtvChannelInfo c) {
			// Each found channel prints as number, frequency and name, for example found 1 175250
			// Two.
			queue.add("found " + c.getChannelNumber() + " " + c.getFrequency() + " " + c.getServiceName());
		}
		public void notifyScanPercentageProgress(int percent, int channels) { queue.add(percent + "% " + channels); }
		public void notifyScanFrequency(int frequency) { queue.add("tuning " + frequency); }
		public void notifyScanCompleted() { queue.add("completed"); }
		public void notifyScanCanceled() { queue.add("canceled"); }
		public void notifyScanError() { queue.add("error"); }
		public void notifyChannelSelect(int channel, int sub) { queue.add("selected " + channel + " " + sub); }
		public void notifyScanUserIntervention(int frequency, int channels, int state) {
			// Printed as stop, then the frequency, the channel count and the state.
			queue.add("stop " + frequency + " " + channels + " " + state);
		}
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Boot.start(app);
		// Channels are registered out of frequency order, and the scan numbers them by rising
		// frequency: 175250 Two becomes 1, 471250 One becomes 2 and 615250 Three becomes 3. The
		// two middle numbers are the colour and audio systems, since channel 3 reads back 2 and 1.
		Broadcast.addAnalogueChannel(471250, 1, 4, "One");
		Broadcast.addAnalogueChannel(175250, 1, 4, "Two");
		Broadcast.addAnalogueChannel(615250, 2, 1, "Three");
	}

	private AtvManager connect() {
		// Listeners are added before the looper is idled, so the available notification gets
		// recorded.
		AtvManager manager = TvManager.getInstance().getAtvManager(app);
		manager.addManagerStateListener(events);
		manager.addListener(events);
		// Runs pending main-looper work, which is where the service connection is delivered.
		shadowOf(Looper.getMainLooper()).idle();
		return manager;
	}

	/** Auto-scans the whole band and waits for the end of the scan. */
	private AtvManager scanned() throws InterruptedException {
		AtvManager manager = connect();
		assertTrue(manager.autoScan(new AtvScanParameters()));
		// Waits out the whole scan, so callers start with channels 1 to 3 stored and no scan
		// running.
		events.until("completed");
		return manager;
	}

	private List<Integer> numbers(List<AtvChannelInfo> channels) {
		List<Integer> numbers = new ArrayList<>();
		// Channel numbers in list order, so lists can be compared as text.
		for (AtvChannelInfo c : channels) numbers.add(c.getChannelNumber());
		return numbers;
	}

	@Test
	public void managerConnectsToItsServiceAndDisconnects() throws Exception {
		AtvManager manager = connect();
		assertEquals("available", events.queue.poll(WAIT_SECONDS, TimeUnit.SECONDS));
		assertTrue(manager.isConnected());
		// Right after connecting, no channels are stored.
		assertEquals(0, manager.getChannelCount(ALL));

		// After disconnectAll the manager reports unavailable and returns -1 for the current
		// channel.
		TvManager.getInstance().disconnectAll(app);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("unavailable", events.queue.poll(WAIT_SECONDS, TimeUnit.SECONDS));
		assertFalse(manager.isConnected());
		assertEquals(-1, manager.getCurrentChannelNumber());
	}

	@Test
	public void autoScanReportsAndStoresTheChannelsOnAir() throws Exception {
		AtvManager manager = connect();
		assertTrue(manager.autoScan(new AtvScanParameters()));
		List<String> seen = events.until("completed");
		// One scan's full sequence: each channel is tuned, then found, then a percentage with the
		// running channel count; 100% and completed close it.
		assertEquals("[available, started, tuning 175250, found 1 175250 Two, 15% 1, tuning 471250, "
				+ "found 2 471250 One, 52% 2, tuning 615250, found 3 615250 Three, 70% 3, 100% 3, completed]",
				seen.toString());
		assertFalse(manager.isScanInProgress());
		assertEquals(3, manager.getChannelCount(null));
		AtvChannelInfo third = manager.getChannelInfo(3);
		assertEquals(2, third.getColorSystem());
		assertEquals(1, third.getAudioSystem());

		// A new auto scan replaces the list.
		assertTrue(manager.autoScan(new AtvScanParameters()));
		events.until("completed");
		// Three channels after the second scan, not six.
		assertEquals("[1, 2, 3]", numbers(manager.getChannelList(ALL)).toString());
	}

	@Test
	public void channelsAreSelectedAndSteppedThrough() throws Exception {
		AtvManager manager = scanned();
		assertEquals(0, manager.selectChannel(2));
		assertEquals("selected 2 0", events.until("selected").get(0));
		assertEquals(2, manager.getCurrentChannelNumber());
		// Stepping wraps around: from 2, going up twice gives 3 and then 1, and going down from 1
		// gives 3 again.
		assertTrue(manager.channelUp(ALL));
		assertTrue(manager.channelUp(ALL));
		assertEquals(1, manager.getCurrentChannelNumber());
		assertTrue(manager.channelDown(null));
		assertEquals(3, manager.getCurrentChannelNumber());
		// swapPreviousChannel goes back to the channel before the last change: current is 3,
		// previous is 1.
		assertEquals(0, manager.swapPreviousChannel());
		assertEquals(1, manager.getCurrentChannelNumber());
		// An unknown channel number returns -1 and leaves the current channel unchanged.
		assertEquals(-1, manager.selectChannel(9));
		assertEquals(1, manager.getCurrentChannelNumber());
	}

	@Test
	public void manualScanStopsForTheUserAndAddsToTheList() throws Exception {
		AtvManager manager = scanned();
		Broadcast.addAnalogueChannel(503250, 3, 1, "Four");
		Broadcast.addAnalogueChannel(543250, 3, 1, "Five");
		events.queue.clear();
		// The manual scan starts above 471250 and stops at each new channel for the user; the stop
		// is the fifth notification heard after the clear.
		assertTrue(manager.manualScanStart(480000000, true));
		assertEquals("stop 503250 1 1", events.until("stop").get(4));
		assertTrue(manager.isScanInProgress());
		// The test continues with 0 after the first stop and with 1 after the second, which leads
		// to completed; both new channels are added to the end as 4 and 5.
		assertTrue(manager.manualScanContinue(0));
		assertEquals("stop 543250 2 1", events.until("stop 543").get(4));
		assertTrue(manager.manualScanContinue(1));
		events.until("completed");
		assertEquals("[1, 2, 3, 4, 5]", numbers(manager.getChannelList(ALL)).toString());
		assertEquals("Four", manager.getChannelInfo(4).getServiceName());
		// Once the scan is over, continuing returns false.
		assertFalse(manager.manualScanContinue(0));
	}

	@Test
	public void filtersKeepSkippedAndFavouriteChannelsApart() throws Exception {
		AtvManager manager = scanned();
		ChannelFilter notSkipped = new ChannelFilter(ChannelFilter.FilterOptions.FILTER_TYPE_NOT_SKIPPED);
		// Skipping returns 1 the first time and -1 when channel 2 is already skipped.
		assertEquals(1, manager.setSkipChannel(2, true));
		assertEquals(-1, manager.setSkipChannel(2, true));
		assertEquals("[1, 3]", numbers(manager.getChannelList(notSkipped)).toString());
		assertEquals(3, manager.getChannelCount(ALL));
		assertEquals(0, manager.selectChannel(1));
		// Stepping up from 1 passes over the skipped channel 2 and lands on 3, even with the ALL
		// filter.
		assertTrue(manager.channelUp(ALL));
		assertEquals(3, manager.getCurrentChannelNumber());

		AtvChannelInfo first = manager.getChannelInfo(1);
		first.setFavorite(true);
		// A flag set on the returned info does not count until updateChannelInfo, and the later
		// setFavorite(false) likewise leaves the stored favourite in place.
		assertEquals(0, manager.getChannelCount(new ChannelFilter(ChannelFilter.FilterOptions.FILTER_TYPE_FAVOURITES)));
		assertTrue(manager.updateChannelInfo(first));
		first.setFavorite(false);
		assertEquals("[1]", numbers(manager.getChannelList(
				new ChannelFilter(ChannelFilter.FilterOptions.FILTER_TYPE_FAVOURITES))).toString());
		// None of these analogue channels counts as radio.
		assertEquals(0, manager.getChannelCount(new ChannelFilter(ChannelFilter.FilterOptions.FILTER_TYPE_RADIO)));
	}

	@Test
	public void moveRenameAndDeleteLastBeyondTheService() throws Exception {
		AtvManager manager = scanned();
		// The edits return what the service reports: the move gives 2, a rename gives an empty
		// string, deleting the current channel 2 gives -1 and deleting 1 gives 1. Renaming an
		// unknown channel gives null, and moving to position 5 gives -1.
		assertEquals(2, manager.moveChannel(3, 0));
		assertEquals("", manager.renameChannel(1, "News"));
		assertEquals(0, manager.selectChannel(2));
		assertEquals(-1, manager.deleteChannel(2));
		assertEquals(1, manager.deleteChannel(1));
		assertNull(manager.renameChannel(7, "None"));
		assertEquals(-1, manager.moveChannel(3, 5));

		// The service starts again: it reads the device's storage and the user data anew.
		Robolectric.setupService(AtvService.class);
		// The new service instance reports the edited list, [3, 2], and the label set by
		// renameChannel.
		assertEquals("[3, 2]", numbers(manager.getChannelList(ALL)).toString());
		assertEquals("News", manager.getChannelInfo(1).getChannelLabel());
	}

	@Test
	public void cancellingAScanEndsIt() throws Exception {
		AtvManager manager = connect();
		// cancelScan returns false when no scan is running, both before a scan and after one has
		// ended.
		assertFalse(manager.cancelScan());
		assertTrue(manager.manualScan(new AtvScanParameters(48000000, 858000000, true)));
		// The full-band manual scan stops at its first channel. Cancelling there keeps that
		// channel, so one is stored.
		events.until("stop");
		assertTrue(manager.cancelScan());
		assertEquals("canceled", events.until("canceled").get(0));
		assertFalse(manager.isScanInProgress());
		assertEquals(1, manager.getChannelCount(ALL));
		assertFalse(manager.cancelScan());
	}

	@Test
	public void fineTuneIsKeptWhenAChannelIsUpdated() throws Exception {
		AtvManager manager = scanned();
		AtvChannelInfo second = manager.getChannelInfo(2);
		// The fine tune set on the returned info is stored by updateChannelInfo and read back.
		second.setFineTune(7);
		assertTrue(manager.updateChannelInfo(second));
		assertEquals(7, manager.getChannelInfo(2).getFineTune());
	}
}
