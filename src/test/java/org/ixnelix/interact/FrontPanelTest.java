package org.ixnelix.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import box.Boot;
import box.ShadowFrontPanel;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrontPanelTest {
	@Before
	public void boot() {
		Boot.start(RuntimeEnvironment.getApplication());
	}

	@Test
	public void textAndStatusReachThePanel() {
		FrontPanel panel = FrontPanel.getInstance();
		assertTrue(panel.displayText("HELLO"));
		assertEquals("HELLO", ShadowFrontPanel.text());
		// The lamps outlive a test in the shared sandbox: the signal lamp is set off here.
		assertTrue(panel.setStatus(FrontPanel.TYPE_SIGNAL, FrontPanel.STATUS_OFF));
		assertTrue(panel.setStatus(FrontPanel.TYPE_MAIL, FrontPanel.STATUS_ON));
		assertEquals(FrontPanel.STATUS_ON, panel.getStatus(FrontPanel.TYPE_MAIL));
		assertEquals(FrontPanel.STATUS_OFF, panel.getStatus(FrontPanel.TYPE_SIGNAL));
		assertTrue(panel.clear());
		assertEquals("", ShadowFrontPanel.text());
	}

	/** The date goes to the panel in C's struct tm fields (month 0 to 11). */
	@Test
	public void dateReachesThePanelAsTmFields() {
		FrontPanel panel = FrontPanel.getInstance();
		assertTrue(panel.displayDate(new Date(126, 11, 16, 21, 5, 0)));
		assertEquals("12162105", ShadowFrontPanel.text());
	}
}
