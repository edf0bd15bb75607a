/*
 * Tests SourceManager against the native TV layer in box.ShadowTvNative. Each test starts with ATV
 * and two HDMI inputs, only HDMI1 connected with signal level 80 and quality 60, and a listener
 * that writes each callback as a line with the source in hex. hear() waits for a given line and
 * keeps every line heard, so callbacks may arrive in any order. The tests cover switching and
 * querying sources, the video output window, a custom source, and a restarted SourceService
 * reading back the startup source.
 */
package org.ixnelix.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import box.Boot;
import box.ShadowTvNative;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.ixnelix.tv.common.EnumConstants.InputSourceStatus;
import org.ixnelix.tv.common.IInputSourceChangeListener;
import org.ixnelix.tv.common.SharedPrefCacheManager;
import org.ixnelix.tv.common.VideoInfo;
import org.ixnelix.tv.service.ISourceRemoteService;
import org.ixnelix.tv.service.SourceService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SourceManagerTest {
	/**
	 * Source ids as registered with the shadow; Integer.toHexString prints 0x500 as 500, which is
	 * how it appears in heard lines.
	 */
	private static final int ATV = 0x100, HDMI1 = 0x500, HDMI2 = 0x501, CUSTOM = 0x900;

	private SourceManager sources;
	/** What the listener heard, one line per call. */
	private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
	/**
	 * Every line heard so far in this test, including lines taken while waiting for a different
	 * one.
	 */
	private final List<String> all = new ArrayList<>();

	@Before
	public void boot() {
		Context context = RuntimeEnvironment.getApplication();
		Boot.start(context);
		ShadowTvNative.addSource(ATV);
		ShadowTvNative.addSource(HDMI1);
		ShadowTvNative.addSource(HDMI2);
		ShadowTvNative.connect(HDMI1, true);
		ShadowTvNative.setSignal(HDMI1, 80, 60);
		sources = TvManager.getInstance().getSourceManager(context);
		// Idled so the manager's service connection completes before the listener is added and the
		// tests run.
		shadowOf(Looper.getMainLooper()).idle();
		sources.addListener(new IInputSourceChangeListener() {
			public void onCurrentInputSourceChanged(int source) {
				heard.add("changed " + Integer.toHexString(source));
			}

			public void onCurrentInputSourceStatusChanged(int source, int status) {
				heard.add("status " + Integer.toHexString(source) + " " + status);
			}

			public void onInputSourceSignalDetected(int source, boolean available) {
				heard.add("detected " + Integer.toHexString(source) + " " + available);
			}
		});
	}

	/** Waits for the line, among whatever else is heard, in any order. */
	private void hear(String expected) throws InterruptedException {
		// Returns at once if the line was heard earlier. Otherwise it polls and fails after 10 s
		// without a new line.
		while (!all.contains(expected)) {
			String line = heard.poll(10, TimeUnit.SECONDS);
			if (line == null) {
				throw new AssertionError("never heard: " + expected + ", only " + all);
			}
			all.add(line);
		}
	}

	@Test
	public void inputSourcesAreSwitchedQueriedAndReported() throws Exception {
		assertEquals(Arrays.asList(ATV, HDMI1, HDMI2), sources.getInputSources());
		// Only HDMI1 was connected in boot(), so the connected array holds just HDMI1.
		assertArrayEquals(new int[] {HDMI1}, sources.getConectedSourcesArray());
		assertTrue(sources.isSourceConnected(HDMI1));
		assertFalse(sources.isSourceConnected(HDMI2));
		// Both HDMI inputs share the name HDMI.
		assertEquals("HDMI", sources.getInputSourceName(HDMI2));
		assertEquals("ATV", sources.getInputSourceName(ATV));

		// The switch is expected to report both a change line and a status line, in either order.
		assertTrue(sources.setCurrentInputSource(HDMI1));
		hear("changed 500");
		hear("status 500 " + InputSourceStatus.TIL_INPUT_SOURCE_STATUS_CONNECTED);
		assertEquals(HDMI1, sources.getCurrentInputSource());
		assertEquals(InputSourceStatus.TIL_INPUT_SOURCE_STATUS_CONNECTED, sources.getInputSourceStatus(HDMI1));
		assertEquals(InputSourceStatus.TIL_INPUT_SOURCE_STATUS_DISCONNECTED, sources.getInputSourceStatus(HDMI2));
		assertEquals(80, sources.getSignalLevel(HDMI1));
		assertEquals(60, sources.getSignalQuality(HDMI1));
		assertFalse(sources.isInCustomSource());
		// This stays 0 until a tuner source is made current; after the switch to ATV below it
		// reads ATV.
		assertEquals(0, sources.getLastTunerInputSource());

		assertTrue(sources.setCurrentInputSource(ATV));
		assertEquals(ATV, sources.getLastTunerInputSource());
		assertTrue(sources.setStartupInputSource(HDMI2));
		assertEquals(HDMI2, sources.getStartupInputSource());

		// Connecting HDMI2 while it is not current is expected to give a signal-detected line.
		ShadowTvNative.connect(HDMI2, true);
		hear("detected 501 true");
		assertTrue(sources.isSourceConnected(HDMI2));
		ShadowTvNative.connect(ATV, true);
		// ATV is current here and no signal was set for it, and the test expects its status to
		// read NO_SIGNAL once it is connected.
		hear("status 100 " + InputSourceStatus.TIL_INPUT_SOURCE_STATUS_NO_SIGNAL);
	}

	@Test
	public void videoOutputWindowFollowsTheCalls() {
		assertTrue(sources.setCurrentInputSource(HDMI1));
		// Video details are set after the switch and read back through getCurrentVideoInfo.
		ShadowTvNative.setVideo(HDMI1, 1920, 1080, 50, true);
		VideoInfo info = sources.getCurrentVideoInfo();
		assertEquals(1920, info.getVideoWidth());
		assertEquals(1080, info.getVideoHeight());
		assertEquals(50, info.getVideoFrameRate());
		assertTrue(info.isHD());

		assertTrue(sources.setScreenOutputRect(new Rect(100, 50, 740, 410)));
		assertEquals(new Rect(100, 50, 740, 410), sources.getScreenOutputRect());
		// Stopping output reads back as an empty rectangle, and fullscreen spans the shadow's
		// screen size.
		assertTrue(sources.stopScreenOutput());
		assertEquals(new Rect(0, 0, 0, 0), sources.getScreenOutputRect());
		assertTrue(sources.setOutputFullscreen());
		assertEquals(new Rect(0, 0, ShadowTvNative.SCREEN_WIDTH, ShadowTvNative.SCREEN_HEIGHT),
				sources.getScreenOutputRect());
	}

	@Test
	public void customSourceIsTold() {
		ShadowTvNative.addSource(CUSTOM);
		assertTrue(sources.setCurrentInputSource(CUSTOM));
		// After the switch to CUSTOM, the manager reports a custom source whose name is CUSTOM.
		assertTrue(sources.isInCustomSource());
		assertEquals("CUSTOM", sources.getInputSourceName(CUSTOM));
	}

	@Test
	public void aRestartedServiceReportsTheStartupSourceAsCurrent() throws Exception {
		assertTrue(sources.setCurrentInputSource(HDMI1));
		assertTrue(sources.setStartupInputSource(HDMI2));
		// The cache is written out before the new service starts, so that service reads HDMI2 as
		// the startup source.
		SharedPrefCacheManager.getInstance().flushAll();
		SourceService service = Robolectric.setupService(SourceService.class);
		// The binder from onBind is wrapped through the AIDL stub. The fresh service reports the
		// startup source HDMI2 as current, not HDMI1.
		assertEquals(HDMI2, ISourceRemoteService.Stub.asInterface(service.onBind(null)).getCurrentInputSource());
	}
}
