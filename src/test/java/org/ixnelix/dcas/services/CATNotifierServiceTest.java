/*
 * Feeds a hand-built CAT on a tuned transport stream to a CATNotifierService. The tests check that
 * each registered listener receives the CA descriptor for its own CA system id. Sections come from
 * CATNotifierImplTest.cat, and Tuners.set tunes the first tuner to the stream. Updates are then
 * awaited through blocking queues with timeouts.
 */
package org.ixnelix.dcas.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import box.Boot;
import box.Broadcast;
import box.Tuners;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.ixnelix.dcas.services.impl.CATNotifierImplTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.welronia.net.cas.module.CADescriptor;

@RunWith(RobolectricTestRunner.class)
public class CATNotifierServiceTest {
	@Before
	public void boot() {
		Boot.start(RuntimeEnvironment.getApplication());
	}

	/** Past a longer descriptor with a listener of its own, the monitor reads a CA system id and PID with every bit set. */
	@Test
	public void caDescriptorsAreParsedOutOfTheCAT() throws Exception {
		Broadcast.TransportStream ts = Broadcast.addTransportStream(1, 1, 20, 490000, 3, 6875);
		// In each CA descriptor (tag 0x09), two bytes of CA system id follow the length, then a
		// PID whose top three bits are reserved, so 0xFF,0xFF gives 0x1FFF. The first descriptor's
		// length of 6 carries two extra bytes, which the parser must skip by length to reach the
		// second descriptor.
		Broadcast.addSection(ts, 1, CATNotifierImplTest.cat(
				0x09, 6, 0x12, 0x34, 0xE0, 0x20, 0xAA, 0xBB,
				0x09, 4, 0xB0, 0xF1, 0xFF, 0xFF));
		Tuners.set(0, ts);
		LinkedBlockingQueue<CADescriptor> updates = new LinkedBlockingQueue<>();
		CATNotifierService service = new CATNotifierService();
		// The first descriptor gets a listener of its own that does nothing, so only the second
		// one's update lands in the queue.
		service.registerCATListener(0x1234, new ICATListenerhandle((d, ni) -> {}));
		service.registerCATListener(0xB0F1, new ICATListenerhandle((d, ni) -> updates.add(d)));

		CADescriptor descriptor = updates.poll(30, TimeUnit.SECONDS);
		assertNotNull(descriptor);
		assertEquals(0xB0F1, descriptor.getCASystemId());
		assertEquals(0x1FFF, descriptor.getPid());
	}

	/** A listener that registers after the CAT was read gets it too, and an unchanged CAT reaches each listener once. */
	@Test
	public void listenerRegisteredLaterGetsTheCATOnce() throws Exception {
		Broadcast.TransportStream ts = Broadcast.addTransportStream(1, 1, 21, 498000, 3, 6875);
		// With the three reserved bits masked off, the second descriptor's PID bytes 0xE0,0x30
		// give 0x30.
		Broadcast.addSection(ts, 1, CATNotifierImplTest.cat(0x09, 4, 0x12, 0x34, 0xE0, 0x20, 0x09, 4, 0x0A, 0x0B, 0xE0, 0x30));
		Tuners.set(0, ts);
		LinkedBlockingQueue<CADescriptor> first = new LinkedBlockingQueue<>(), later = new LinkedBlockingQueue<>();
		CATNotifierService service = new CATNotifierService();
		service.registerCATListener(0x1234, new ICATListenerhandle((d, ni) -> first.add(d)));
		// This poll takes the only update the first listener got, so that listener's queue must
		// stay empty from here on.
		assertNotNull(first.poll(30, TimeUnit.SECONDS));
		service.registerCATListener(0x0A0B, new ICATListenerhandle((d, ni) -> later.add(d)));
		CADescriptor descriptor = later.poll(10, TimeUnit.SECONDS);
		assertNotNull(descriptor);
		assertEquals(0x30, descriptor.getPid());
		// Half a second gives a repeated delivery time to show up before the check that none came.
		Thread.sleep(500);
		assertTrue(first.isEmpty());
	}
}
