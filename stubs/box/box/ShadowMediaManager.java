// Stand-in for the box's decoder, the ngbj_jni natives of org.ixnelix.media.MediaManager: it keeps
// each player by its id (source, state, rate, media time, volume, video window, streams and
// languages) and answers from it. A dvb://onid.tsid.sid URL plays what the broadcast holds for that
// service (its elementary streams are the audio, video and subtitle streams); any other URL is a
// file that MediaManager.getFileInputStream must open. A URL that neither gives fails prepare with
// id 0. Events go to MediaManager.mediaEvent from the decoder's own thread, for players that
// registered a listener.
package box;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.ixnelix.media.AudioStream;
import org.ixnelix.media.MediaManager;
import org.ixnelix.media.PlayerEvent;
import org.ixnelix.media.Stream;
import org.ixnelix.media.VideoStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "org.ixnelix.media.MediaManager", isInAndroidSdk = false)
public class ShadowMediaManager {
	/** Stream groups and language types as MediaManager's callers pass them. */
	private static final int AUDIO = 1, VIDEO = 2, ALL = 3, SUBTITLE = 2;
	private static final int STOPPED = 0, STARTED = 1, PAUSED = 2;
	/** The video plane: the window and clip the decoder can show. */
	private static final int PLANE_WIDTH = 1280, PLANE_HEIGHT = 720;
	private static final int STOP_MODE_BLACK = 1, STOP_MODE_CLOSEVIDEO = 4;
	/** Event type codes of org.ixnelix.media's events. */
	private static final int START = 1, STOP = 2, PAUSE = 4, SOURCE_SUCCESS = 11, SOURCE_ERROR = 12,
			DECODE_SUCCESS = 20, DECODE_ERROR = 21, SEEK_SUCCESS = 32, SEEK_ERROR = 33, RATE_CHANGE = 70;

	private static final class Decoder {
		boolean playable;
		Broadcast.Service service;
		int state = STOPPED;
		float rate = 1;
		long position, since, start;
		long duration;
		int volume = 100;
		boolean videoOpen = true;
		int[] bounds = { 0, 0, PLANE_WIDTH, PLANE_HEIGHT };
		int[] clip = { 0, 0, PLANE_WIDTH, PLANE_HEIGHT };
		int stopMode = STOP_MODE_BLACK;
		int listener;
		final List<Broadcast.ElementaryStream> audio = new ArrayList<>(), video = new ArrayList<>(),
				subtitle = new ArrayList<>();
		Broadcast.ElementaryStream currentAudio, currentVideo;

		long position() {
			return state == STARTED ? position + (long) ((System.currentTimeMillis() - since) * rate) : position;
		}

		List<Broadcast.ElementaryStream> group(int group) {
			return group == AUDIO ? audio : group == VIDEO ? video : null;
		}
	}

	private static final Map<Integer, Decoder> decoders = new HashMap<>();
	// Ids and handles are not reset: players of an earlier test stay listed in MediaManager.
	private static int nextId = 1, nextHandle = 1;
	private static ExecutorService thread;

	private static Decoder decoder(int player) {
		return decoders.get(player);
	}

	/** Opens url for d: the broadcast's service for a dvb URL, else a file. */
	private static void load(Decoder d, byte[] url) {
		d.playable = false;
		d.service = null;
		d.audio.clear();
		d.video.clear();
		d.subtitle.clear();
		d.currentAudio = d.currentVideo = null;
		d.position = d.start = d.duration = 0;
		d.since = System.currentTimeMillis();
		String text;
		try {
			text = new String(url, "GB2312");
		} catch (Exception e) {
			return;
		}
		if (!text.startsWith("dvb://")) {
			try {
				Method open = MediaManager.class.getDeclaredMethod("getFileInputStream", byte[].class);
				open.setAccessible(true);
				InputStream in = (InputStream) open.invoke(null, (Object) url);
				d.playable = in != null;
				if (in != null) in.close();
			} catch (Exception e) {
				d.playable = false;
			}
			return;
		}
		String[] ids = text.substring(6).split(";")[0].split("\\.");
		if (ids.length < 3) return;
		Broadcast.TransportStream ts;
		try {
			ts = Broadcast.transportStream(-1, Integer.parseInt(ids[0], 16), Integer.parseInt(ids[1], 16));
			d.service = ts == null ? null : ts.service(Integer.parseInt(ids[2], 16));
		} catch (NumberFormatException e) {
			return;
		}
		if (d.service == null) return;
		d.playable = true;
		for (Broadcast.ElementaryStream es : d.service.streams) {
			if (audioType(es.streamType) != 0) d.audio.add(es);
			else if (videoType(es.streamType) != 0) d.video.add(es);
			else if (es.streamType == 0x06) d.subtitle.add(es);
		}
		d.currentAudio = d.audio.isEmpty() ? null : d.audio.get(0);
		d.currentVideo = d.video.isEmpty() ? null : d.video.get(0);
		// A live service's media time runs through the event on air, by the broadcast's clock.
		long now = Broadcast.now();
		Broadcast.Event e = d.service.present(now);
		if (e != null) {
			d.start = e.startTime.getTime();
			d.duration = e.duration * 1000L;
			d.position = now - d.start;
		}
	}

	/** The decoder's audio type code for an ISO 13818-1 stream type, 0 for none. */
	private static int audioType(int streamType) {
		switch (streamType) {
		case 0x03: return 1;
		case 0x04: return 2;
		case 0x11: return 5;
		case 0x0F: return 6;
		case 0x81: return 7;
		case 0x87: return 8;
		default: return 0;
		}
	}

	/** The decoder's video type code for an ISO 13818-1 stream type, 0 for none. */
	private static int videoType(int streamType) {
		switch (streamType) {
		case 0x01: return 1;
		case 0x02: return 2;
		case 0x10: return 3;
		case 0x1B: return 5;
		case 0xEA: return 6;
		default: return 0;
		}
	}

	private static Object make(String className, Object... args) {
		try {
			for (Constructor<?> c : Class.forName(className, true, ShadowMediaManager.class.getClassLoader())
					.getDeclaredConstructors()) {
				if (c.getParameterCount() == args.length) {
					c.setAccessible(true);
					return c.newInstance(args);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException(className);
	}

	private static Stream stream(Broadcast.ElementaryStream es) {
		if (es == null) return null;
		int audio = audioType(es.streamType);
		if (audio != 0) {
			return (Stream) make("org.ixnelix.media.AudioStreamImpl", es.pid, AUDIO, audio, 0f, es.language);
		}
		return (Stream) make("org.ixnelix.media.VideoStreamImpl", es.pid, VIDEO, videoType(es.streamType), 0f, 0, 0);
	}

	/** Reports an event of the given class to a player that registered a listener, from the decoder's thread. */
	private static void report(int player, Decoder d, String kind, Object... args) {
		if (d.listener == 0) return;
		Object[] all = new Object[args.length + 1];
		System.arraycopy(args, 0, all, 0, args.length);
		all[args.length] = MediaManager.getInstance();
		PlayerEvent event = (PlayerEvent) make("org.ixnelix.media." + kind, all);
		if (thread == null) {
			thread = Executors.newSingleThreadExecutor(r -> {
				Thread t = new Thread(r, "decoder");
				t.setDaemon(true);
				return t;
			});
		}
		thread.execute(() -> {
			try {
				Method m = MediaManager.class.getDeclaredMethod("mediaEvent", PlayerEvent.class, int.class);
				m.setAccessible(true);
				m.invoke(null, event, player);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	@Implementation
	protected static synchronized int preparePlayer(byte[] url) {
		Decoder d = new Decoder();
		load(d, url);
		if (!d.playable) return 0;
		decoders.put(nextId, d);
		return nextId++;
	}

	@Implementation
	protected static synchronized int setPlayerUrl(int player, byte[] url) {
		Decoder d = decoder(player);
		if (d == null) return -1;
		load(d, url);
		report(player, d, "DataSourceEvent", d.playable ? SOURCE_SUCCESS : SOURCE_ERROR, 0);
		return d.playable ? 0 : -1;
	}

	@Implementation
	protected static synchronized int deallocate(int player) {
		return decoders.remove(player) != null ? 0 : -1;
	}

	@Implementation
	protected static synchronized int registPlayerListener(int player) {
		Decoder d = decoder(player);
		if (d == null) return 0;
		d.listener = nextHandle++;
		return d.listener;
	}

	@Implementation
	protected static synchronized void unregistPlayerListener(int player, int lh) {
		Decoder d = decoder(player);
		if (d != null && d.listener == lh) d.listener = 0;
	}

	@Implementation
	protected static synchronized void start(int player) {
		Decoder d = decoder(player);
		if (d == null) return;
		if (!d.playable) {
			report(player, d, "DataSourceEvent", SOURCE_ERROR, 0);
			return;
		}
		d.position = d.position();
		d.since = System.currentTimeMillis();
		d.state = STARTED;
		report(player, d, "PlayerEvent", START, 0);
		boolean decodes = d.service == null || d.currentAudio != null || d.currentVideo != null;
		report(player, d, "DecodeEvent", decodes ? DECODE_SUCCESS : DECODE_ERROR, 0);
	}

	@Implementation
	protected static synchronized void pause(int player) {
		Decoder d = decoder(player);
		if (d == null || d.state != STARTED) return;
		d.position = d.position();
		d.state = PAUSED;
		report(player, d, "PlayerEvent", PAUSE, 0);
	}

	@Implementation
	protected static synchronized void resume(int player) {
		Decoder d = decoder(player);
		if (d == null || d.state != PAUSED) return;
		d.since = System.currentTimeMillis();
		d.state = STARTED;
		report(player, d, "PlayerEvent", START, 0);
	}

	/** The stop event's reason is the stop mode the picture was left in. */
	@Implementation
	protected static synchronized void stop(int player, int mode) {
		Decoder d = decoder(player);
		if (d == null || d.state == STOPPED) return;
		d.position = d.position();
		d.state = STOPPED;
		if (mode == STOP_MODE_CLOSEVIDEO) d.videoOpen = false;
		report(player, d, "PlayerEvent", STOP, mode);
	}

	@Implementation
	protected static synchronized void seek(int player, long time) {
		Decoder d = decoder(player);
		if (d == null) return;
		boolean ok = d.playable && time >= 0 && (d.duration == 0 || time <= d.duration);
		if (ok) {
			d.position = time;
			d.since = System.currentTimeMillis();
		}
		report(player, d, "TransitionEvent", ok ? SEEK_SUCCESS : SEEK_ERROR, 0);
	}

	@Implementation
	protected static synchronized void setRate(int player, float rate) {
		Decoder d = decoder(player);
		if (d == null) return;
		d.position = d.position();
		d.since = System.currentTimeMillis();
		d.rate = rate;
		report(player, d, "RateChangeEvent", rate, RATE_CHANGE, 0);
	}

	@Implementation
	protected static synchronized float getRate(int player) {
		Decoder d = decoder(player);
		return d == null ? 0 : d.rate;
	}

	@Implementation
	protected static synchronized long getDuration(int player) {
		Decoder d = decoder(player);
		return d == null ? 0 : d.duration;
	}

	@Implementation
	protected static synchronized long getRelativeTimePosition(int player) {
		Decoder d = decoder(player);
		return d == null ? 0 : d.position();
	}

	/** The absolute time of a live service is its clock: the event's start plus the media time. */
	@Implementation
	protected static synchronized long getAbsoluteTimePosition(int player) {
		Decoder d = decoder(player);
		return d == null ? 0 : d.start + d.position();
	}

	@Implementation
	protected static synchronized void setRelativeTimePosition(int player, long time) {
		seek(player, time);
	}

	@Implementation
	protected static synchronized void setAbsoluteTimePosition(int player, long time) {
		Decoder d = decoder(player);
		if (d != null) seek(player, time - d.start);
	}

	@Implementation
	protected static synchronized int getVolume(int player) {
		Decoder d = decoder(player);
		return d == null ? -1 : d.volume;
	}

	@Implementation
	protected static synchronized boolean setVolume(int player, int level) {
		Decoder d = decoder(player);
		if (d == null || level < 0 || level > 100) return false;
		d.volume = level;
		return true;
	}

	@Implementation
	protected static synchronized int openVideo(int player) {
		Decoder d = decoder(player);
		if (d == null) return -1;
		d.videoOpen = true;
		return 0;
	}

	@Implementation
	protected static synchronized int closeVideo(int player) {
		Decoder d = decoder(player);
		if (d == null) return -1;
		d.videoOpen = false;
		return 0;
	}

	@Implementation
	protected static synchronized boolean isVideoOpen(int player) {
		Decoder d = decoder(player);
		return d != null && d.videoOpen;
	}

	private static boolean onPlane(int x, int y, int w, int h) {
		return x >= 0 && y >= 0 && w > 0 && h > 0 && x + w <= PLANE_WIDTH && y + h <= PLANE_HEIGHT;
	}

	@Implementation
	protected static synchronized int setBounds(int player, int x, int y, int w, int h) {
		Decoder d = decoder(player);
		if (d == null || !onPlane(x, y, w, h)) return -1;
		d.bounds = new int[] { x, y, w, h };
		return 0;
	}

	@Implementation
	protected static synchronized void resetBounds(int player) {
		Decoder d = decoder(player);
		if (d != null) d.bounds = new int[] { 0, 0, PLANE_WIDTH, PLANE_HEIGHT };
	}

	@Implementation
	protected static synchronized int[] getBounds(int player) {
		Decoder d = decoder(player);
		return d == null ? null : d.bounds.clone();
	}

	@Implementation
	protected static synchronized int setClip(int player, int x, int y, int w, int h) {
		Decoder d = decoder(player);
		if (d == null || !onPlane(x, y, w, h)) return -1;
		d.clip = new int[] { x, y, w, h };
		return 0;
	}

	@Implementation
	protected static synchronized int[] getClip(int player) {
		Decoder d = decoder(player);
		return d == null ? null : d.clip.clone();
	}

	@Implementation
	protected static synchronized int getStopMode(int player) {
		Decoder d = decoder(player);
		return d == null ? 0 : d.stopMode;
	}

	@Implementation
	protected static synchronized boolean setStopMode(int player, int mode) {
		Decoder d = decoder(player);
		if (d == null || mode < STOP_MODE_BLACK || mode > STOP_MODE_CLOSEVIDEO) return false;
		d.stopMode = mode;
		return true;
	}

	@Implementation
	protected static synchronized Stream[] listAvailableStreams(int player, int group) {
		Decoder d = decoder(player);
		if (d == null) return null;
		List<Broadcast.ElementaryStream> list = new ArrayList<>();
		if (group == AUDIO || group == ALL) list.addAll(d.audio);
		if (group == VIDEO || group == ALL) list.addAll(d.video);
		Stream[] out = group == AUDIO ? new AudioStream[list.size()]
				: group == VIDEO ? new VideoStream[list.size()] : group == ALL ? new Stream[list.size()] : null;
		if (out == null) return null;
		for (int i = 0; i < out.length; i++) out[i] = stream(list.get(i));
		return out;
	}

	@Implementation
	protected static synchronized Stream getCurrentStream(int player, int group) {
		Decoder d = decoder(player);
		if (d == null) return null;
		return stream(group == AUDIO ? d.currentAudio : group == VIDEO ? d.currentVideo : null);
	}

	@Implementation
	protected static synchronized int selectStream(int player, int group, int id) {
		Decoder d = decoder(player);
		List<Broadcast.ElementaryStream> list = d == null ? null : d.group(group);
		if (list == null) return -1;
		for (Broadcast.ElementaryStream es : list) {
			if (es.pid != id) continue;
			if (group == AUDIO) d.currentAudio = es;
			else d.currentVideo = es;
			return 0;
		}
		return -1;
	}

	private static List<Broadcast.ElementaryStream> languages(Decoder d, int type) {
		return type == AUDIO ? d.audio : type == SUBTITLE ? d.subtitle : null;
	}

	@Implementation
	protected static synchronized String[] listAvailableLanguages(int player, int type) {
		Decoder d = decoder(player);
		List<Broadcast.ElementaryStream> list = d == null ? null : languages(d, type);
		if (list == null) return null;
		List<String> out = new ArrayList<>();
		for (Broadcast.ElementaryStream es : list) {
			if (!es.language.isEmpty() && !out.contains(es.language)) out.add(es.language);
		}
		return out.toArray(new String[0]);
	}

	/** The default is the service's first stream of the type that names a language. */
	@Implementation
	protected static synchronized String selectDefaultLanguage(int player, int type) {
		Decoder d = decoder(player);
		List<Broadcast.ElementaryStream> list = d == null ? null : languages(d, type);
		if (list == null) return null;
		for (Broadcast.ElementaryStream es : list) {
			if (es.language.isEmpty()) continue;
			selectLanguage(player, type, es.language);
			return es.language;
		}
		return null;
	}

	/** 0 selected, 1 no stream has the language, -1 refused (no such player or nothing playable). */
	@Implementation
	protected static synchronized int selectLanguage(int player, int type, String lang) {
		Decoder d = decoder(player);
		List<Broadcast.ElementaryStream> list = d == null || !d.playable ? null : languages(d, type);
		if (list == null) return -1;
		for (Broadcast.ElementaryStream es : list) {
			if (!es.language.equals(lang)) continue;
			if (type == AUDIO) d.currentAudio = es;
			return 0;
		}
		return 1;
	}

	/** The language of the audio being played, null for none. */
	@Implementation
	protected static synchronized String getCurrentLanguage(int player) {
		Decoder d = decoder(player);
		if (d == null || d.currentAudio == null || d.currentAudio.language.isEmpty()) return null;
		return d.currentAudio.language;
	}
}
