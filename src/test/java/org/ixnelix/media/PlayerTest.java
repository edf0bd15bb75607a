/*
 * Exercises the media player against a simulated broadcast with two services, News and Sport, plus
 * a locator for a service that is absent. Each test creates a player from a locator or a
 * DataSource and attaches an Events listener. It drives playback, seeking, rate, source switching,
 * volume, the video window, stop mode, languages or stream selection, then deallocates the player.
 * Player events come asynchronously, so Events.await blocks until the wanted type turns up, and
 * the thread that delivered the events is recorded. Positions are checked against a fixed
 * broadcast clock and one programme event.
 */
package org.ixnelix.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import box.Boot;
import box.Broadcast;
import java.awt.Rectangle;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.davic.net.Locator;
import org.davic.net.dvb.DvbLocator;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * A fixed clock. The News event starts 600 000 ms before it, so positions can be checked to
	 * the millisecond.
	 */
	private static final long NOW = 1_700_000_000_000L;
	private Locator news, sport, missing;

	/** A listener keeping what the player hands it, and the thread that handed it. */
	private static final class Events implements PlayerListener {
		final BlockingQueue<PlayerEvent> queue = new LinkedBlockingQueue<>();
		/**
		 * Volatile because the player's delivering thread writes it and the test thread reads it.
		 */
		volatile Thread thread;

		public void OnPlayerEvent(PlayerEvent event) {
			thread = Thread.currentThread();
			queue.add(event);
		}

		/** The next event of this type, skipping others; fails after a generous wait. */
		PlayerEvent await(int type) throws InterruptedException {
			long end = System.currentTimeMillis() + 10_000;
			// Each poll waits only for what is left of the ten seconds, so skipped events never
			// push the deadline back.
			for (long left; (left = end - System.currentTimeMillis()) > 0;) {
				PlayerEvent e = queue.poll(left, TimeUnit.MILLISECONDS);
				if (e != null && e.getType() == type) return e;
			}
			fail("no event of type " + type);
			return null;
		}
	}

	@Before
	public void boot() throws Exception {
		Boot.start(RuntimeEnvironment.getApplication());
		Broadcast.time = new Date(NOW);
		Broadcast.TransportStream ts = Broadcast.addTransportStream(1, 0x1f, 2, 714000, 3, 6875);
		// Of News's four streams, the tests see two audio streams (0x101 chi and 0x102 eng) and
		// one video stream (0x100). The data source lists three streams in all, and the only
		// subtitle language offered is eng.
		Broadcast.Service s = Broadcast.addService(ts, 0x65, "News", 1);
		Broadcast.addStream(s, 0x100, 0x02, 1, "");
		Broadcast.addStream(s, 0x101, 0x03, 2, "chi");
		Broadcast.addStream(s, 0x102, 0x04, 3, "eng");
		Broadcast.addStream(s, 0x103, 0x06, 4, "eng");
		// The event runs 3600 s from ten minutes before NOW. That gives a duration of 3 600 000 ms
		// and a start of NOW - 600 000.
		Broadcast.addEvent(s, 1, new Date(NOW - 600_000), 3600, "Evening news");
		Broadcast.Service t = Broadcast.addService(ts, 0x66, "Sport", 1);
		Broadcast.addStream(t, 0x200, 0x1B, 1, "");
		Broadcast.addStream(t, 0x201, 0x0F, 2, "fra");
		news = new DvbLocator(0x1f, 2, 0x65);
		sport = new DvbLocator(0x1f, 2, 0x66);
		// Service 0x67 is not in the broadcast.
		missing = new DvbLocator(0x1f, 2, 0x67);
	}

	@Test
	public void playerPlaysTheServiceAndReportsFromTheDecoderThread() throws Exception {
		Player p = MediaManager.getInstance().createPlayer(news);
		Events events = new Events();
		p.addListener(events);
		p.start();
		events.await(PlayerEvent.TYPE_START);
		// Events come from a thread other than the test's.
		assertNotEquals(Thread.currentThread(), events.thread);
		events.await(DecodeEvent.TYPE_DECODE_SUCCESS);
		assertEquals(3600_000L, p.getDuration());
		p.pause();
		events.await(PlayerEvent.TYPE_PAUSE);
		p.seek(1234);
		events.await(TransitionEvent.SEEK_SUCCESS);
		assertEquals(1234, p.getRelativeTimePosition());
		// The absolute position is the event start plus the relative one: NOW - 600 000 + 1234.
		assertEquals(NOW - 600_000 + 1234, p.getAbsoluteTimePosition());
		p.setAbsoluteTimePosition(NOW);
		events.await(TransitionEvent.SEEK_SUCCESS);
		// Seeking to NOW lands 600 000 ms past the event start.
		assertEquals(600_000, p.getRelativeTimePosition());
		// One millisecond past the 3 600 000 ms duration is refused with a seek error.
		p.seek(3600_001);
		events.await(TransitionEvent.SEEK_ERROR);
		p.resume();
		events.await(PlayerEvent.TYPE_START);
		p.stop();
		events.await(PlayerEvent.TYPE_STOP);
		p.deallocate();
		// After deallocation the player reports no duration.
		assertEquals(0, p.getDuration());
	}

	@Test
	public void rateChangeIsReportedWithTheNewRate() throws Exception {
		Player p = MediaManager.getInstance().createPlayer(news);
		Events events = new Events();
		p.addListener(events);
		// A negative rate is accepted, and it comes back both in the event and from getRate.
		p.setRate(-2f);
		RateChangeEvent e = (RateChangeEvent) events.await(RateChangeEvent.TYPE_RATE_CHANGE);
		assertEquals(-2f, e.getRate(), 0f);
		assertEquals(-2f, p.getRate(), 0f);
		p.deallocate();
	}

	@Test
	public void removedListenerHearsNothingMore() throws Exception {
		Player p = MediaManager.getInstance().createPlayer(news);
		Events gone = new Events(), kept = new Events();
		p.addListener(gone);
		p.addListener(kept);
		p.removeListener(gone);
		p.start();
		kept.await(DecodeEvent.TYPE_DECODE_SUCCESS);
		// The removed listener heard nothing, not even the start event, by the time the kept one
		// saw a decode success.
		assertTrue(gone.queue.isEmpty());
		p.deallocate();
	}

	@Test
	public void switchingTheSourcePlaysTheOtherService() throws Exception {
		Player p = MediaManager.getInstance().createPlayer(new DataSource(news));
		Events events = new Events();
		p.addListener(events);
		p.setDataSource(sport);
		events.await(DataSourceEvent.TYPE_DATA_SOURCE_SUCCESS);
		assertEquals(sport, p.getLocator());
		// After the switch the data source reflects Sport, whose first audio stream is fra.
		assertEquals("fra", p.getDataSource().listAvailableAudioStreams()[0].getLanguageCode());
		assertTrue(p.getAudioControl().setVolume(30));
		DataSource ds = new DataSource(news);
		// Passing a DataSource keeps that very object, which lists News's two audio streams, and
		// volume can still be set afterwards.
		p.setDataSource(ds);
		assertSame(ds, p.getDataSource());
		assertEquals(2, ds.listAvailableAudioStreams().length);
		assertTrue(p.getAudioControl().setVolume(45));
		p.start();
		events.await(PlayerEvent.TYPE_START);
		p.deallocate();
	}

	@Test
	public void sourceTheBroadcastLacksFails() throws Exception {
		Player none = MediaManager.getInstance().createPlayer(missing);
		// For a service the broadcast lacks, both the current audio stream and the stream list are
		// null, not empty.
		assertNull(none.getDataSource().getCurrentAudioStream());
		assertNull(none.getDataSource().listAvailableAudioStreams());
		none.deallocate();

		Player p = MediaManager.getInstance().createPlayer(news);
		Events events = new Events();
		p.addListener(events);
		p.setDataSource(missing);
		events.await(DataSourceEvent.TYPE_DATA_SOURCE_ERROR);
		p.start();
		// Starting on a source that failed reports the data source error again.
		events.await(DataSourceEvent.TYPE_DATA_SOURCE_ERROR);
		try {
			// With no service behind the player, language selection is refused as not authorized
			// rather than as an unavailable language.
			p.getAudioLanguageControl().selectLanguage("chi");
			fail();
		} catch (NotAuthorizedException expected) {
		}
		p.deallocate();
	}

	@Test
	public void volumeAndVideoWindow() {
		Player p = MediaManager.getInstance().createPlayer(news);
		AudioControl audio = p.getAudioControl();
		assertTrue(audio.setVolume(30));
		assertEquals(30, audio.getVolume());
		VideoControl video = p.getVideoControl();
		assertTrue(video.closeVideo());
		assertFalse(video.isVideoOpen());
		assertTrue(video.openVideo());
		assertTrue(video.isVideoOpen());
		Rectangle full = video.getBounds();
		video.setBounds(new Rectangle(100, 50, 640, 360));
		assertEquals(new Rectangle(100, 50, 640, 360), video.getBounds());
		video.resetBounds();
		// resetBounds restores the bounds read before any setBounds call.
		assertEquals(full, video.getBounds());
		video.setClip(new Rectangle(0, 0, 320, 180));
		assertEquals(new Rectangle(0, 0, 320, 180), video.getClip());
		p.deallocate();
	}

	@Test
	public void stopModeIsTheOneTheDecoderStopsWith() throws Exception {
		Player p = MediaManager.getInstance().createPlayer(news);
		Events events = new Events();
		p.addListener(events);
		VideoControl video = p.getVideoControl();
		assertEquals(VideoControl.STOP_MODE_BLACK, video.getStopMode());
		// TRANSITION is refused and leaves the mode unchanged, while FREEZE is accepted.
		assertFalse(video.setStopMode(VideoControl.STOP_MODE_TRANSITION));
		assertEquals(VideoControl.STOP_MODE_BLACK, video.getStopMode());
		assertTrue(video.setStopMode(VideoControl.STOP_MODE_FREEZE));
		p.start();
		// Stop follows start at once, and the stop event's reason carries the mode in force.
		p.stop();
		assertEquals(VideoControl.STOP_MODE_FREEZE, events.await(PlayerEvent.TYPE_STOP).getReason());
		p.deallocate();
	}

	@Test
	public void audioAndSubtitleLanguages() throws Exception {
		Player p = MediaManager.getInstance().createPlayer(news);
		AudioLanguageControl audio = p.getAudioLanguageControl();
		assertArrayEquals(new String[] { "chi", "eng" }, audio.listAvailableLanguages());
		audio.selectLanguage("eng");
		assertEquals("eng", audio.getCurrentLanguage());
		// Selecting a language also switches the data source's current audio stream.
		assertEquals("eng", p.getDataSource().getCurrentAudioStream().getLanguageCode());
		// The default is chi, the language of 0x101, which is the current audio stream a fresh
		// News player starts with.
		assertEquals("chi", audio.selectDefaultLanguage());
		assertEquals("chi", audio.getCurrentLanguage());
		SubtitleLanguageControl subtitle = p.getSubtitleLanguageControl();
		assertArrayEquals(new String[] { "eng" }, subtitle.listAvailableLanguages());
		subtitle.selectLanguage("eng");
		assertEquals("eng", subtitle.getCurrentLanguage());
		assertEquals("eng", subtitle.selectDefaultLanguage());
		p.deallocate();
	}

	@Test
	public void languageSelectionRefusals() throws Exception {
		Player p = MediaManager.getInstance().createPlayer(sport);
		AudioLanguageControl audio = p.getAudioLanguageControl();
		try {
			// Sport does not offer deu, so selection throws and the current language stays fra.
			audio.selectLanguage("deu");
			fail();
		} catch (LanguageNotAvailableException expected) {
		}
		assertEquals("fra", audio.getCurrentLanguage());
		try {
			// Asking Sport for a default subtitle language is refused as not authorized.
			p.getSubtitleLanguageControl().selectDefaultLanguage();
			fail();
		} catch (NotAuthorizedException expected) {
		}
		p.deallocate();
	}

	@Test
	public void streamsAreTheServicesAndOneCanBeSelected() {
		// A DataSource made directly, not through a player, has no current audio stream.
		assertNull(new DataSource(news).getCurrentAudioStream());
		Player p = MediaManager.getInstance().createPlayer(news);
		DataSource ds = p.getDataSource();
		AudioStream[] audio = ds.listAvailableAudioStreams();
		assertEquals(2, audio.length);
		assertEquals(AudioStream.AUDIO_STREAM_MPEG2, audio[1].getStreamType());
		VideoStream[] video = ds.listAvailableVideoStreams();
		assertEquals(VideoStream.VIDEO_STREAM_MPEG2, video[0].getStreamType());
		// Three in all, as many as the two audio streams and the one video stream together.
		assertEquals(3, ds.listAvailableStreams().length);
		assertEquals(0x101, ds.getCurrentAudioStream().getStreamId());
		assertEquals(0x100, ds.getCurrentVideoStream().getStreamId());
		assertTrue(ds.selectStream(audio[1]));
		// Selecting audio[1] moves the current audio from 0x101 to 0x102, and the audio language
		// control follows it to eng.
		assertEquals(0x102, ds.getCurrentAudioStream().getStreamId());
		assertEquals("eng", p.getAudioLanguageControl().getCurrentLanguage());
		assertTrue(ds.selectStream(video[0]));

		Player other = MediaManager.getInstance().createPlayer(sport);
		// A stream taken from another player's source is refused.
		assertFalse(ds.selectStream(other.getDataSource().listAvailableAudioStreams()[0]));
		other.deallocate();
		p.deallocate();
	}
}
