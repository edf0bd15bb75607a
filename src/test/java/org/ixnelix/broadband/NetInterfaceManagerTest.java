/*
 * Checks that the NTP sync interval and timeout accept zero or more and refuse negative values.
 */
package org.ixnelix.broadband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import box.Boot;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetInterfaceManagerTest {
	@Before
	public void boot() {
		Boot.start(RuntimeEnvironment.getApplication());
	}

	@Test
	public void ntpSettingsAreKeptAndNegativesRefused() throws Exception {
		NetInterfaceManager manager = NetInterfaceManager.getInstance();
		manager.setNTPSyncInterval(3600);
		manager.setNTPSyncTimeOut(0);
		try {
			manager.setNTPSyncInterval(-1);
			fail("negative interval taken");
		} catch (IllegalArgumentException expected) {
		}
		try {
			manager.setNTPSyncTimeOut(-5);
			fail("negative timeout taken");
		} catch (IllegalArgumentException expected) {
		}
		// The refused negatives leave the earlier values, 3600 and 0, in place.
		assertEquals(3600, manager.getNTPSyncInterval());
		assertEquals(0, manager.getNTPSyncTimeOut());
	}
}
