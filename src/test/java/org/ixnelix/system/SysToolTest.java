/*
 * Checks that SysTool's standby calls and the SoftwareInfo and HardwareInfo properties reach the
 * box that Boot.start sets up before each test.
 */
package org.ixnelix.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import box.Boot;
import box.ShadowHardwareInfo;
import box.ShadowSoftwareInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SysToolTest {
	@Before
	public void boot() {
		Boot.start(RuntimeEnvironment.getApplication());
	}

	@Test
	public void standBySleepAndWakeUpReachTheBox() {
		SysTool tool = SysTool.getInstance();
		// The test wakes the box first, so it starts awake whatever state an earlier test in the
		// same sandbox left.
		tool.wakeUp();
		assertFalse(tool.getStandByStatus());
		tool.standBy();
		assertTrue(tool.getStandByStatus());
		tool.wakeUp();
		assertFalse(tool.getStandByStatus());
		// sleep also reads back as standby, just as standBy does.
		tool.sleep();
		assertTrue(tool.getStandByStatus());
	}

	@Test
	public void propertiesComeFromTheBoxTables() {
		// Each class reads the box's table once per process, and the sandbox outlives a test:
		// both read it anew here, as on a box just started.
		ReflectionHelpers.setStaticField(SoftwareInfo.class, "hasParsered", false);
		ReflectionHelpers.setStaticField(HardwareInfo.class, "hasParsered", false);
		// Values go into the shadow tables before the first getProperty after the reset, so the
		// parse sees them; keys left unset read back as null.
		ShadowSoftwareInfo.set(SoftwareInfo.MW_VERSION, "2.1.0");
		ShadowHardwareInfo.set(HardwareInfo.STB_MODEL, "B700");
		assertEquals("2.1.0", SoftwareInfo.getProperty(SoftwareInfo.MW_VERSION));
		assertNull(SoftwareInfo.getProperty(SoftwareInfo.CA_NAME));
		assertEquals("B700", HardwareInfo.getProperty(HardwareInfo.STB_MODEL));
		assertNull(HardwareInfo.getProperty(HardwareInfo.SOC_MODEL));
	}
}
