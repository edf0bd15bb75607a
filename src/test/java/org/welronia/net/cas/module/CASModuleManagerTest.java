/*
 * Tests CASModuleManager against DCASModuleManagerServer, the box side that modules register with.
 * The tests cover how registration, a change of CA system id and a change of controller show up in
 * the box's id list. They check that the box's start and stop requests for descrambling reach the
 * module, and that control words reach the descrambler context or fail with an exception. They
 * also cover CA information queries and the chip controller's public id and authentication.
 * RecordingModule records what the box asks of it, and its latches let a test wait for requests
 * that may arrive later.
 */
package org.welronia.net.cas.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import box.Boot;
import box.Broadcast;
import box.DCASModuleManagerServer;
import box.ShadowChipControllerService;
import box.ShadowDescramblerContextService;
import box.Tuners;
import android.os.IBinder;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.davic.net.tuning.NetworkInterfaceManager;
import org.ixnelix.dcas.services.ICASModulelistenService;
import org.ixnelix.dcas.services.impl.DescramblerContextImpl;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.welronia.net.cas.controller.CADriverException;
import org.welronia.net.cas.controller.CWKey;
import org.welronia.net.cas.controller.ChipController;
import org.welronia.net.cas.controller.Key;

@RunWith(RobolectricTestRunner.class)
public class CASModuleManagerTest {
	/**
	 * The box's single server, reset by each Boot.start, so casIds reflects only this test's
	 * registrations.
	 */
	private final DCASModuleManagerServer box = DCASModuleManagerServer.get();

	@Before
	public void boot() {
		Boot.start(RuntimeEnvironment.getApplication());
	}

	@Test
	public void moduleRegistersChangesItsIdAndUnregisters() {
		CASModuleManager manager = CASModuleManager.getInstance();
		RecordingModule module = new RecordingModule();
		manager.registerCASModule(module, 0x4A02, 1, null);
		assertEquals(Arrays.asList(0x4A02), box.casIds());

		manager.updateCASystemId(module, 0x4A03);
		// The update replaces the id rather than adding a second one.
		assertEquals(Arrays.asList(0x4A03), box.casIds());
		IBinder listener = box.module(0x4A03);

		manager.setCurrentController(module, manager.getChipControllers()[0]);
		assertEquals(Arrays.asList(0x4A03), box.casIds());
		// Setting the controller keeps the same id but registers a new listener binder for it.
		assertNotSame(listener, box.module(0x4A03));

		manager.unregisterCASModule(module);
		// Unregistering leaves the box with no CA system ids.
		assertTrue(box.casIds().isEmpty());
	}

	@Test
	public void boxStartsAndStopsDescramblingThroughTheModule() throws Exception {
		// Tuner 0 is locked on a transport stream at 474000 kHz, so a presentation session has a
		// network interface to report.
		Tuners.set(0, Broadcast.addTransportStream(1, 1, 10, 474000, 3, 6875));
		RecordingModule module = new RecordingModule();
		CASModuleManager.getInstance().registerCASModule(module, 0x0C00, 1, null);

		// The box asks the module to descramble pid 0x1FF0 for CA system 0x0C00. The module may be
		// called later, so the test waits on its latch for up to 20 seconds.
		assertTrue(box.startDescrambling(0x0C00, 0x1FF0));
		assertTrue(module.started.await(20, TimeUnit.SECONDS));
		assertEquals(CASSession.TYPE_PRESENTATION, module.startSession.getType());
		// The session's interface is the first network interface, matching tuner 0 set above.
		assertSame(NetworkInterfaceManager.getInstance().getNetworkInterfaces()[0],
				module.startSession.getNetworkInterface());
		assertEquals(0x0C00, module.components[0].getCADescriptor().getCASystemId());
		assertEquals(0x1FF0, module.components[0].getCADescriptor().getPid());
		// The component carries both the CA descriptor the box asked for and a
		// DescramblerContextImpl for loading control words.
		assertTrue(module.components[0].getDescramblerContext() instanceof DescramblerContextImpl);

		assertTrue(box.stopDescrambling(0x0C00, 0x1FF0));
		assertTrue(module.stopped.await(20, TimeUnit.SECONDS));
		assertEquals(CASSession.TYPE_PRESENTATION, module.stopSession.getType());
	}

	@Test
	public void controlWordReachesTheDescramblerOrTheCallerIsTold() throws Exception {
		CASModuleManager.getInstance().registerCASModule(new RecordingModule(), 0x0B00, 1, null);
		byte[] cw = { 1, 2, 3, 4, 5, 6, 7, 8 };
		// A 16-byte key for level 1 only. Levels 0 and 2 are null in the array below.
		byte[] key1 = { 0x21, 0x22, 0x23, 0x24, 0x25, 0x26, 0x27, 0x28, 0x29, 0x2A, 0x2B, 0x2C, 0x2D, 0x2E, 0x2F, 0x30 };
		new DescramblerContextImpl().loadCW(0x0B00, new CWKey(cw, true, CWKey.PARITY_ODD),
				new Key[] { null, new Key(key1, true), null }, ChipController.SCHEME_AES);

		ShadowDescramblerContextService.ControlWord loaded = ShadowDescramblerContextService.loaded(CWKey.PARITY_ODD);
		assertNotNull(loaded);
		assertEquals(0x0B00, loaded.casId);
		assertEquals(ChipController.SCHEME_AES, loaded.schemeId);
		assertArrayEquals(cw, loaded.cw);
		// Each null level reaches the descrambler as 16 zero bytes, so {null, key1, null} arrives
		// as {zeros, key1, zeros}.
		assertArrayEquals(new byte[][] { new byte[16], key1, new byte[16] }, loaded.levelKeys);

		// a control word that cannot be loaded is reported to the caller
		try {
			// With no key array, loading fails with CADriverException, and nothing is recorded for
			// even parity.
			new DescramblerContextImpl().loadCW(0x0B00, new CWKey(cw, true, CWKey.PARITY_EVEN), null,
					ChipController.SCHEME_AES);
			fail("a control word that was not loaded was reported as loaded");
		} catch (CADriverException expected) {
		}
		assertNull(ShadowDescramblerContextService.loaded(CWKey.PARITY_EVEN));
	}

	@Test
	public void callerGetsCAInformationAndCASystemIds() throws Exception {
		CASModuleManager manager = CASModuleManager.getInstance();
		RecordingModule first = new RecordingModule();
		RecordingModule second = new RecordingModule();
		// Gives the second module a distinct version, so the answer shows which module was asked.
		second.caVersion = "second";
		manager.registerCASModule(first, 0x0100, 1, null);
		manager.registerCASModule(second, 0x0200, 2, null);

		assertArrayEquals("second".getBytes(),
				manager.QueryCAInfo(0x0200, ICASModulelistenService.GET_CA_VERSION_TYPE, 0));
		// Both registered ids are returned, in the order they were registered.
		assertArrayEquals(new int[] { 0x0100, 0x0200 }, manager.GetCasidList());
	}

	/** A query for a CA system id that no module registered has no answer. */
	@Test
	public void queryForAnUnregisteredCASystemIdGivesNull() throws Exception {
		assertNull(CASModuleManager.getInstance().QueryCAInfo(0x7777, ICASModulelistenService.GET_CA_VERSION_TYPE, 0));
	}

	@Test
	public void chipControllerGivesPublicIdAndAuthenticates() throws Exception {
		byte[] id = { 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F, 0x10, (byte) 0xFF };
		// The chip controller returns exactly the public id that the shadow service holds,
		// including the 0xFF byte.
		ShadowChipControllerService.setPublicId(id);
		ChipController chip = CASModuleManager.getInstance().getChipControllers()[0];
		assertArrayEquals(id, chip.getPublicId());

		byte[] challenge = "sixteen byte chl".getBytes();
		byte[] key = "level key one 16".getBytes();
		// The expected response is the 16-byte challenge encrypted with AES in ECB mode, without
		// padding, under the 16-byte level-1 key. authenticate must return the same bytes.
		Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
		aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		assertArrayEquals(aes.doFinal(challenge), chip.authenticate(ChipController.SCHEME_AES, challenge,
				new Key[] { null, new Key(key, true), null }, 0x0B00,
				ChipController.PROCESSING_MODE_REGULAR));
	}
}
