package org.ixnelix.dcas.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import box.Boot;
import box.Broadcast;
import box.Tuners;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.davic.net.tuning.NetworkInterface;
import org.davic.net.tuning.NetworkInterfaceManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.welronia.net.cas.module.CADescriptor;
import org.welronia.net.cas.module.CASModuleManager;
import org.welronia.net.cas.module.CATListener;
import org.welronia.net.cas.module.CATNotifier;

/**
 * The box's CAT monitor reads the CAT of the first stream tuned after boot, and the apps' notifier
 * binds to it once: this test runs in a process of its own, as on a box just booted. Robolectric
 * gives it a sandbox of its own because its instrumentation differs (by a package that holds no
 * class).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "catmonitor.")
public class CATNotifierImplTest {
	/** A CAT (table id 1, section 0 of 0) holding the given descriptors. */
	public static byte[] cat(int... descriptors) {
		int length = 5 + descriptors.length + 4;
		byte[] s = new byte[3 + length];
		s[0] = 0x01;
		s[1] = (byte) (0xB0 | (length >> 8));
		s[2] = (byte) length;
		s[3] = (byte) 0xFF;
		s[4] = (byte) 0xFF;
		s[5] = (byte) 0xC1;
		for (int i = 0; i < descriptors.length; i++) s[8 + i] = (byte) descriptors[i];
		return s;
	}

	static class Recorder implements CATListener {
		final LinkedBlockingQueue<Object[]> updates = new LinkedBlockingQueue<>();

		public void catUpdate(CADescriptor descriptor, NetworkInterface ni) {
			updates.add(new Object[] { descriptor, ni });
		}
	}

	@Before
	public void boot() {
		Boot.start(RuntimeEnvironment.getApplication());
	}

	@Test
	public void catOnTheTunedStreamReachesTheListenerStillRegistered() throws Exception {
		CATNotifier notifier = CASModuleManager.getInstance().getCATNotifier();
		Recorder kept = new Recorder();
		Recorder left = new Recorder();
		notifier.registerCATListener(0x0B00, kept);
		notifier.registerCATListener(0x0B01, left);
		notifier.unregisterCATListener(left);

		Broadcast.TransportStream ts = Broadcast.addTransportStream(1, 1, 10, 474000, 3, 6875);
		Broadcast.addSection(ts, 1, cat(0x09, 4, 0x0B, 0x01, 0xE1, 0x01, 0x09, 4, 0x0B, 0x00, 0xE1, 0x00));
		Tuners.set(0, ts);

		Object[] update = kept.updates.poll(30, TimeUnit.SECONDS);
		CADescriptor descriptor = (CADescriptor) update[0];
		assertEquals(0x0B00, descriptor.getCASystemId());
		assertEquals(0x100, descriptor.getPid());
		assertSame(NetworkInterfaceManager.getInstance().getNetworkInterfaces()[0], update[1]);
		assertTrue(left.updates.isEmpty());
		notifier.unregisterCATListener(kept);
	}
}
