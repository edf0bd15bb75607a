/*
 * Tests that events a CA module raises through CASModuleManager reach the listeners added to
 * CASEventManager, each tagged with the service context it was added under, and stop once the
 * listener is removed. Recorder turns every callback into one string, so a test can compare what
 * arrived, in order, as a list. Boot keeps one CASEventManagerService across starts, so every test
 * removes the listeners it added.
 */
package org.welronia.net.cas.event;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import box.Boot;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.ixnelix.dcas.services.impl.CAStatusImpl;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.welronia.net.cas.module.CASModuleManager;
import org.welronia.net.cas.module.RecordingModule;

@RunWith(RobolectricTestRunner.class)
public class CASEventManagerTest {
	/** Writes down every event it receives, with the service context it came with. */
	static class Recorder implements CASEventListener {
		/**
		 * Filled in arrival order, so the assertions also check the order of events.
		 */
		final List<String> events = new ArrayList<>();

		public void receiveCASEvent(Object serviceContext, int aid, int oid, boolean status, int token) {
			// For example, a descrambling event with status true and token 7 under "ctx" is
			// recorded as "ctx event 0 0 true 7".
			events.add(serviceContext + " event " + aid + " " + oid + " " + status + " " + token);
		}

		public void receiveCASOSDEvent(Object serviceContext, int aid, int oid, byte[] msg, int[] params) {
			// The message is decoded with the platform charset, and params is printed by
			// Arrays.toString, so {2, 5} becomes "[2, 5]".
			events.add(serviceContext + " osd " + new String(msg) + " " + Arrays.toString(params));
		}

		public void receiveCASFingerEvent(Object serviceContext, int aid, int oid, byte[] msg) {
			events.add(serviceContext + " finger " + new String(msg));
		}
	}

	private final RecordingModule module = new RecordingModule();

	@Before
	public void boot() {
		Boot.start(RuntimeEnvironment.getApplication());
	}

	@Test
	public void moduleEventsReachTheAppUntilItLeaves() {
		CASModuleManager modules = CASModuleManager.getInstance();
		Recorder app = new Recorder();
		CASEventManager.getInstance().addListener("ctx", app);

		// One event of each kind is sent: descrambling status, OSD message and fingerprint.
		modules.sendDescramblingEvent(module, null, new CAStatusImpl(true, 7));
		modules.receiveOsdMsg(module, "card out".getBytes(), new int[] { 2, 5 });
		modules.ShowFingerMsg(module, null, "F1".getBytes());
		assertEquals(Arrays.asList("ctx event 0 0 true 7", "ctx osd card out [2, 5]", "ctx finger F1"), app.events);

		CASEventManager.getInstance().removeListener("ctx", app);
		// After removal, this event must not be added, so the list keeps its 3 entries.
		modules.sendDescramblingEvent(module, null, new CAStatusImpl(false, 8));
		assertEquals(3, app.events.size());
	}

	/** The service finds the listener to remove by its index, among others. */
	@Test
	public void removingOneListenerLeavesTheOthers() {
		CASEventManager events = CASEventManager.getInstance();
		Recorder first = new Recorder();
		Recorder second = new Recorder();
		events.addListener("first", first);
		events.addListener("second", second);
		events.removeListener("second", second);

		// An empty params array is recorded as "[]".
		CASModuleManager.getInstance().receiveOsdMsg(module, "hi".getBytes(), new int[0]);
		assertEquals(Arrays.asList("first osd hi []"), first.events);
		assertTrue(second.events.isEmpty());
		// Removes the remaining listener so that the next test, which uses the same event service,
		// does not see it.
		events.removeListener("first", first);
	}
}
