package org.ixnelix.system.ota;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import box.Boot;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OTAManagerTest {
	@Before
	public void boot() {
		Boot.start(RuntimeEnvironment.getApplication());
	}

	@Test
	public void otaIsAnnouncedUntilStarted() throws Exception {
		// Once started, the manager never announces again, and the sandbox outlives a test: a
		// new one is made here, as on a box just started.
		ReflectionHelpers.setStaticField(OTAManager.class, "THE_INSTANCE", null);
		OTAManager ota = OTAManager.getInstance();
		BlockingQueue<OTAEvent> events = new LinkedBlockingQueue<>();
		OTAEventListener listener = events::add;
		ota.addOTAEventListener(listener);
		// the background check announces every 10 s
		OTAEvent ev = events.poll(30, TimeUnit.SECONDS);
		assertNotNull("no OTA event", ev);
		assertTrue(ev.getType() == OTAEvent.OTA_FORCE || ev.getType() == OTAEvent.OTA_NORMAL);
		assertTrue(ota.checkOTA());
		assertTrue(ota.startOTA());
		assertFalse(ota.checkOTA());
		ota.removeOTAListener(listener);
	}
}
