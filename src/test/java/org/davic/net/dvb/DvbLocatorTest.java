/*
 * Checks how DVB locators print and compare, including equality with generic and network-bound
 * locators, and that an out-of-range value is refused.
 */
package org.davic.net.dvb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;
import org.junit.Test;

public class DvbLocatorTest {
	@Test
	public void textFormAndEquality() throws Exception {
		DvbLocator service = new DvbLocator(0x1, 0x2a, 0x101);
		// Values print as lowercase hex with no padding, so 0x2a gives 2a and 0x101 gives 101; a
		// fourth value of -1 is left out, and component tags follow, joined by &.
		assertEquals("dvb://1.2a.101", service.toExternalForm());
		assertEquals("dvb://1.2a", new DvbLocator(1, 0x2a).toExternalForm());
		assertEquals("dvb://1.2a.101;7", new DvbLocator(1, 0x2a, 0x101, 7).toExternalForm());
		assertEquals("dvb://1.2a.101.3&4", new DvbLocator(1, 0x2a, 0x101, -1, new int[] {3, 4}).toExternalForm());
		assertEquals(service, new DvbLocator(1, 0x2a, 0x101));
		assertEquals(service.hashCode(), new DvbLocator(1, 0x2a, 0x101).hashCode());
		assertEquals(new Locator("dvb://1.2a.101"), service);
		assertNotEquals(service, new DvbLocator(1, 0x2a, 0x102));
		// The network id, 9 here, plays no part in equality.
		assertEquals(service, new DvbNetworkBoundLocator(service, 9));
	}

	@Test(expected = InvalidLocatorException.class)
	public void outOfRangeValuesAreRefused() throws Exception {
		// 0x10000, one more than 0xFFFF, is refused as the first value.
		new DvbLocator(0x10000, 1, 1);
	}
}
