/*
 * Registers a recording CA module with the module manager and then queries it from the box side
 * through DCASModuleManagerServer. The tests check the bytes returned for each query type, and
 * that a type the module does not know yields null rather than the previous answer.
 */
package org.ixnelix.dcas.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import box.Boot;
import box.DCASModuleManagerServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.welronia.net.cas.module.CASModuleManager;
import org.welronia.net.cas.module.RecordingModule;

@RunWith(RobolectricTestRunner.class)
public class CASModulelistenServiceTest {
	@Before
	public void boot() {
		Boot.start(RuntimeEnvironment.getApplication());
	}

	/** The box asks the module (code 4) and gets each query type's answer back, encoded by its type. */
	@Test
	public void boxGetsEachKindOfCAInformationFromTheModule() {
		// Each test registers under its own id, 0x0D00 here and 0x0E00 in the other, so one test's
		// module does not answer the other's queries.
		CASModuleManager.getInstance().registerCASModule(new RecordingModule(), 0x0D00, 1, null);
		DCASModuleManagerServer box = DCASModuleManagerServer.get();

		assertArrayEquals(new byte[] { 1, 2, 3 },
				box.queryCAInfo(0x0D00, ICASModulelistenService.GET_STBID_TYPE, 0));
		assertArrayEquals(new byte[] { 0x11, 0x22, 0x33, 0x44 },
				box.queryCAInfo(0x0D00, ICASModulelistenService.GET_OPERATORID_TYPE, 0));
		assertArrayEquals(new byte[] { 9, 8 },
				box.queryCAInfo(0x0D00, ICASModulelistenService.GET_CHIPID_TYPE, 0));
		assertArrayEquals(new byte[] { 0, 0, 0, 1, 1, 2, 3, 4, 0, 0, 0, 3 },
				box.queryCAInfo(0x0D00, ICASModulelistenService.GET_USER_PROPERTY_TYPE, 0));
		assertArrayEquals("CA-2.1".getBytes(),
				box.queryCAInfo(0x0D00, ICASModulelistenService.GET_CA_VERSION_TYPE, 0));
		// Every other query passes 0 as the third argument. This one passes 0x0107, and the
		// expected answer begins with its low byte, 0x07.
		assertArrayEquals(new byte[] { 0x07, 0x5E },
				box.queryCAInfo(0x0D00, ICASModulelistenService.GET_AUTHORIZED_TYPE, 0x0107));
	}

	/** A query type that the module does not know gets no answer, not the previous query's. */
	@Test
	public void unknownQueryTypeGetsNoStaleAnswer() {
		CASModuleManager.getInstance().registerCASModule(new RecordingModule(), 0x0E00, 1, null);
		DCASModuleManagerServer box = DCASModuleManagerServer.get();
		// A query that succeeds comes first, so a stale result would be these version bytes, which
		// the null check below tells apart.
		assertArrayEquals("CA-2.1".getBytes(), box.queryCAInfo(0x0E00, ICASModulelistenService.GET_CA_VERSION_TYPE, 0));
		assertNull(box.queryCAInfo(0x0E00, 9, 0));
	}
}
