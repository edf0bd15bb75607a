/*
 * Round-trip tests of the static AudioSetting and VideoSetting output calls on a freshly booted
 * box. Each setter is followed by its getter. The audio calls report success as true, so they are
 * asserted. Most video setters are called without checking a result, so the getters alone show
 * that the value was kept. setOutputStandard is the exception and returns 0 on success.
 */
package org.ixnelix.util.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import box.Boot;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OutputSettingTest {
	@Before
	public void boot() {
		Boot.start(RuntimeEnvironment.getApplication());
	}

	@Test
	public void audioOutputKeepsWhatItTakes() {
		// Assumes at least one audio output interface is listed.
		String out = AudioSetting.getOutputInterfaceList()[0];
		// Disabling and then enabling makes the status follow each call, rather than a default
		// that happens to match.
		assertTrue(AudioSetting.disableOutputInterface(out));
		assertFalse(AudioSetting.getOutputInterfaceStatus(out));
		assertTrue(AudioSetting.enableOutputInterface(out));
		assertTrue(AudioSetting.getOutputInterfaceStatus(out));
		assertTrue(AudioSetting.setOutputVolume(30));
		assertEquals(30, AudioSetting.getOutputVolume());
		// The channel mode and S/PDIF mode are read back unchanged.
		assertTrue(AudioSetting.setOutputChannelMode(AudioSetting.CHANNEL_LEFT));
		assertEquals(AudioSetting.CHANNEL_LEFT, AudioSetting.getOutputChannelMode());
		assertTrue(AudioSetting.setOutputSPDIFMode(1));
		assertEquals(1, AudioSetting.getOutputSPDIFMode());
		assertTrue(AudioSetting.mute());
		assertTrue(AudioSetting.isMute());
		// Unmuting after muting must clear isMute.
		assertTrue(AudioSetting.unMute());
		assertFalse(AudioSetting.isMute());
	}

	@Test
	public void videoOutputKeepsWhatItTakes() {
		String out = VideoSetting.getOutputInterfaceList()[0];
		// The results of enable and disable are not checked; only the status they leave is.
		VideoSetting.disableOutputInterface(out);
		assertFalse(VideoSetting.getOutputInterfaceStatus(out));
		VideoSetting.enableOutputInterface(out);
		assertTrue(VideoSetting.getOutputInterfaceStatus(out));
		VideoSetting.setOutputMatchMethod(VideoSetting.MATCH_METHOD_PAN_SCAN);
		assertEquals(VideoSetting.MATCH_METHOD_PAN_SCAN, VideoSetting.getOutputMatchMethod());
		VideoSetting.setOutputBrightness(70);
		assertEquals(70, VideoSetting.getOutputBrightness());
		VideoSetting.setOutputContrast(40);
		assertEquals(40, VideoSetting.getOutputContrast());
		VideoSetting.setOutputSaturation(60);
		assertEquals(60, VideoSetting.getOutputSaturation());
		VideoSetting.setOutputTransparency(20);
		assertEquals(20, VideoSetting.getOutputTransparency());
		// The standard is set and read for the VOUT_HD output in particular.
		assertEquals(0, VideoSetting.setOutputStandard(VideoSetting.VOUT_HD, VideoSetting.VOUT_STANDARD_SMPTE296_720P_50));
		assertEquals(VideoSetting.VOUT_STANDARD_SMPTE296_720P_50, VideoSetting.getOutputStandard(VideoSetting.VOUT_HD));
	}
}
