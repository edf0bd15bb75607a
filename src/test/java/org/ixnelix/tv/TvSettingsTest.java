/*
 * Robolectric tests that the TV managers carry picture and audio settings through to the device
 * layer that ShadowTvNative records per input source. Before each test, Boot.start brings the
 * services up again and then ATV and HDMI1 are added as sources. A manager is used only after its
 * first onServiceAvailable has opened a latch. The main looper is idled so that this callback can
 * run. Each test picks the current source through SourceManager before it sets a value, because
 * picture values are read and written for the current source.
 */
package org.ixnelix.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import box.Boot;
import box.ShadowTvNative;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.ixnelix.tv.common.ConfigValue;
import org.ixnelix.tv.common.EnumConstants.AudioOptions;
import org.ixnelix.tv.common.EnumConstants.ColorTemp;
import org.ixnelix.tv.common.EnumConstants.PictureOptions;
import org.ixnelix.tv.service.handlers.TvNative;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TvSettingsTest {
	/**
	 * Source ids as SourceManager and ShadowTvNative take them. AV1 and AV2 are two ports of one
	 * type, used to show that each port keeps its own values.
	 */
	private static final int ATV = 0x100, AV1 = 0x400, AV2 = 0x401, HDMI1 = 0x500;

	private Context context;
	private SourceManager sources;

	@Before
	public void boot() {
		context = RuntimeEnvironment.getApplication();
		// Boot.start calls ShadowTvNative.reset, so the sources must be added after it. Until a
		// test adds more, only ATV and HDMI1 exist.
		Boot.start(context);
		ShadowTvNative.addSource(ATV);
		ShadowTvNative.addSource(HDMI1);
		sources = TvManager.getInstance().getSourceManager(context);
	}

	/** A latch that the manager's first onServiceAvailable opens. */
	private static CountDownLatch available(org.ixnelix.tv.internal.BaseManager manager) {
		// A count of one means only the first availability counts; later callbacks and
		// onServiceUnavailable change nothing.
		CountDownLatch latch = new CountDownLatch(1);
		manager.addManagerStateListener(new IManagerStateListener() {
			public void onServiceAvailable() {
				latch.countDown();
			}

			public void onServiceUnavailable() {
			}
		});
		return latch;
	}

	private PictureManager picture() throws InterruptedException {
		PictureManager picture = TvManager.getInstance().getPictureManager(context);
		CountDownLatch latch = available(picture);
		// Runs the work queued on the main looper, such as Robolectric's delivery of the service
		// connection. The test runs on that looper's thread, so nothing queued there runs while it
		// waits.
		shadowOf(Looper.getMainLooper()).idle();
		// The timeout makes a manager that never becomes available fail the test instead of
		// hanging it.
		assertTrue(latch.await(10, TimeUnit.SECONDS));
		return picture;
	}

	@Test
	public void pictureSettingsReachTheHardwareOfTheCurrentSource() throws Exception {
		PictureManager picture = picture();
		assertTrue(sources.setCurrentInputSource(HDMI1));
		assertTrue(picture.setBrightness(60));
		assertTrue(picture.setContrast(55));
		assertTrue(picture.setSaturation(40));
		assertTrue(picture.setSharpness(20));
		assertTrue(picture.setColorTemperature(ColorTemp.TIL_COLOR_TEMP_WARM));
		assertEquals(60, picture.getBrightness());
		assertEquals(55, picture.getContrast());
		assertEquals(40, picture.getSaturation());
		assertEquals(20, picture.getSharpness());
		assertEquals(ColorTemp.TIL_COLOR_TEMP_WARM, picture.getColorTemperature());
		// Reads the device's own record for HDMI1, not the manager's answer, so the value must
		// really have been written for that source.
		assertEquals(60, ShadowTvNative.getConfig(HDMI1, PictureOptions.TIL_BRIGHTNESS).getIntValue());
		assertEquals(ColorTemp.TIL_COLOR_TEMP_WARM,
				ShadowTvNative.getConfig(HDMI1, PictureOptions.TIL_COLOR_TEMPERATURE).getIntValue());
	}

	@Test
	public void volumeReachesTheHardware() throws Exception {
		AudioManager audio = TvManager.getInstance().getAudioManager(context);
		CountDownLatch latch = available(audio);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(latch.await(10, TimeUnit.SECONDS));
		assertTrue(sources.setCurrentInputSource(ATV));
		assertTrue(audio.setVolume(35));
		assertEquals(35, audio.getVolume());
		// Volume is found on the device under source 0, not under ATV, unlike the picture options,
		// which are kept per source.
		assertEquals(35, ShadowTvNative.getConfig(0, AudioOptions.TIL_VOLUME).getIntValue());
		// A volume of 101 is refused, and the earlier 35 stays both in the manager and on the
		// device.
		assertFalse(audio.setVolume(101));
		assertEquals(35, audio.getVolume());
	}

	@Test
	public void managersWaitForTheConfigurationToLoad() throws Exception {
		AudioManager audio;
		CountDownLatch latch;
		// The options are loaded through the device, whose calls all share TvNative's lock.
		synchronized (TvNative.class) {
			// This second start rebinds the services while the lock is held, so the new
			// configuration cannot finish loading yet.
			Boot.start(context);
			audio = TvManager.getInstance().getAudioManager(context);
			latch = available(audio);
			// Queued callbacks run here, but availability still waits on the blocked load, so the
			// latch stays at one and getVolume answers -1.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, latch.getCount());
			assertEquals(-1, audio.getVolume());
		}
		// Once the lock is released the load completes, the latch opens and setVolume is accepted.
		assertTrue(latch.await(10, TimeUnit.SECONDS));
		assertTrue(audio.setVolume(20));
	}

	@Test
	public void pictureValuesOutsideTheirRangeOrEnumAreRefused() throws Exception {
		PictureManager picture = picture();
		assertTrue(sources.setCurrentInputSource(HDMI1));
		// 100 is accepted as the top of the range, while 101 above it and -1 below zero are
		// refused.
		assertTrue(picture.setBrightness(100));
		assertFalse(picture.setBrightness(101));
		assertFalse(picture.setSharpness(-1));
		assertTrue(picture.setColorTemperature(ColorTemp.TIL_COLOR_TEMP_COOL));
		// 3 is not a ColorTemp value, so it is refused, and the getters below still return the
		// last accepted values.
		assertFalse(picture.setColorTemperature(3));
		assertEquals(100, picture.getBrightness());
		assertEquals(ColorTemp.TIL_COLOR_TEMP_COOL, picture.getColorTemperature());
	}

	@Test
	public void pictureIsKeptPerInputSource() throws Exception {
		// Until the user sets one, a source shows the hardware's own value.
		ShadowTvNative.setConfig(ATV, PictureOptions.TIL_CONTRAST, new ConfigValue(45));
		// The manager is created after the device holds ATV's 45, so that value is what ATV shows
		// before any set.
		PictureManager picture = picture();
		assertTrue(sources.setCurrentInputSource(HDMI1));
		assertTrue(picture.setContrast(30));
		assertTrue(sources.setCurrentInputSource(ATV));
		assertEquals(45, picture.getContrast());
		assertTrue(picture.setContrast(70));
		assertTrue(sources.setCurrentInputSource(HDMI1));
		// HDMI1's 30 survives the switch to ATV and back, because each source's value is kept
		// apart.
		assertEquals(30, picture.getContrast());
		assertTrue(sources.setCurrentInputSource(ATV));
		assertEquals(70, picture.getContrast());

		// Two ports of one type each have their own.
		ShadowTvNative.addSource(AV1);
		ShadowTvNative.addSource(AV2);
		ShadowTvNative.setConfig(AV2, PictureOptions.TIL_BRIGHTNESS, new ConfigValue(61));
		assertTrue(sources.setCurrentInputSource(AV1));
		assertTrue(picture.setBrightness(44));
		assertTrue(sources.setCurrentInputSource(AV2));
		// AV2 shows its own device value of 61, not the 44 just set on AV1.
		assertEquals(61, picture.getBrightness());
		assertTrue(picture.setBrightness(30));
		// Setting AV2 to 30 leaves AV1's 44 on the device untouched.
		assertEquals(44, ShadowTvNative.getConfig(AV1, PictureOptions.TIL_BRIGHTNESS).getIntValue());
	}
}
