// Stand-in for the box's demux, the ngbj_jni natives of impl.davic.mpeg.sections.SectionUtils: a
// limited pool of section filters, each attached to a tuner's transport stream. A started filter
// delivers, on a thread of its own and once per repetition of the broadcast, every section that the
// Broadcast holds on its pid whose table id and positive filter/mask (at the given offset) match,
// by calling SectionUtils.reportSection (which applies the negative filter). When a filter's tuner
// leaves the stream the filter was attached to (Tuners), it calls SectionUtils.reportForceDisconnected.
package box;

import impl.davic.mpeg.sections.SectionUtils;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "impl.davic.mpeg.sections.SectionUtils", isInAndroidSdk = false)
public class ShadowSectionUtils {
	/** How many filters the demux has. */
	public static final int POOL = 32;
	/** Pause between two repetitions of a pid's sections, in ms. */
	static final long REPEAT_MS = 50;

	private static final class Filter {
		int tunerId = -1;
		Broadcast.TransportStream stream;
		boolean attached;
		/** Raised by every start, stop, detach and release; a delivery runs while it holds its value. */
		volatile int run;
	}

	private static final Map<Integer, Filter> filters = new LinkedHashMap<>();
	/** Filter handles are not reused in a process, so a handle that project code still holds after
	 * its release never names a new filter. */
	private static int nextId = 1;

	static {
		Tuners.addListener(ShadowSectionUtils::tunerChanged);
	}

	@Implementation
	protected static synchronized int native_getUnusedFilterNumber() {
		return POOL - filters.size();
	}

	@Implementation
	protected static synchronized int native_requestFilter() {
		if (filters.size() >= POOL) return -1;
		int id = nextId++;
		filters.put(id, new Filter());
		return id;
	}

	@Implementation
	protected static synchronized void native_releaseFilter(int filterId) {
		Filter f = filters.remove(filterId);
		if (f != null) f.run++;
	}

	@Implementation
	protected static int native_attachStream(int filterId, int tunerId, int transportStreamId) {
		Broadcast.TransportStream ts = Tuners.current(tunerId);
		if (ts == null || (transportStreamId != -1 && ts.transportStreamId != transportStreamId)) return -1;
		synchronized (ShadowSectionUtils.class) {
			Filter f = filters.get(filterId);
			if (f == null) return -1;
			f.run++;
			f.tunerId = tunerId;
			f.stream = ts;
			f.attached = true;
			return 0;
		}
	}

	@Implementation
	protected static synchronized void native_detachStream(int filterId) {
		Filter f = filters.get(filterId);
		if (f == null) return;
		f.run++;
		f.attached = false;
		f.stream = null;
	}

	@Implementation
	protected static int native_startFiltering(int filterId, int pid, int tableID, int offset, byte[] posFilterDef,
			byte[] posFilterMask, byte[] negFilterDef, byte[] negFilterMask) {
		Filter f;
		int run, tunerId;
		Broadcast.TransportStream ts;
		synchronized (ShadowSectionUtils.class) {
			f = filters.get(filterId);
			if (f == null || !f.attached) return -1;
			run = ++f.run;
			tunerId = f.tunerId;
			ts = f.stream;
		}
		Thread t = new Thread(() -> deliver(filterId, f, run, tunerId, ts, pid, tableID, offset, posFilterDef,
				posFilterMask), "demux-filter-" + filterId);
		t.setDaemon(true);
		t.start();
		return 0;
	}

	@Implementation
	protected static synchronized void native_stopFiltering(int filterId) {
		Filter f = filters.get(filterId);
		if (f != null) f.run++;
	}

	private static void deliver(int filterId, Filter f, int run, int tunerId, Broadcast.TransportStream ts, int pid,
			int tableID, int offset, byte[] def, byte[] mask) {
		while (true) {
			// A section reaches a filter when it next passes on the pid, not while the filter starts.
			try {
				Thread.sleep(REPEAT_MS);
			} catch (InterruptedException e) {
				return;
			}
			if (f.run != run || Tuners.current(tunerId) != ts) return;
			List<byte[]> sections;
			synchronized (ts.sections) {
				sections = new ArrayList<>(ts.sections.getOrDefault(pid, new ArrayList<>()));
			}
			for (byte[] s : sections) {
				if (f.run != run) return;
				if (matches(s, tableID, offset, def, mask)) SectionUtils.reportSection(filterId, s.clone());
			}
		}
	}

	/** The demux's hardware match: table id (-1 for any), then each byte at offset under its mask. */
	static boolean matches(byte[] section, int tableID, int offset, byte[] def, byte[] mask) {
		if (section.length == 0 || (tableID != -1 && (section[0] & 0xFF) != tableID)) return false;
		if (def == null) return true;
		for (int i = 0; i < def.length; i++) {
			int m = mask == null ? 0xFF : mask[i] & 0xFF;
			if (offset + i >= section.length || ((section[offset + i] ^ def[i]) & m) != 0) return false;
		}
		return true;
	}

	/** The tuner changed what it is locked on: every filter attached to what it left loses its stream. */
	private static void tunerChanged(int tunerId) {
		Broadcast.TransportStream now = Tuners.current(tunerId);
		List<Integer> lost = new ArrayList<>();
		synchronized (ShadowSectionUtils.class) {
			for (Map.Entry<Integer, Filter> e : filters.entrySet()) {
				Filter f = e.getValue();
				if (f.attached && f.tunerId == tunerId && f.stream != now) {
					f.run++;
					f.attached = false;
					f.stream = null;
					lost.add(e.getKey());
				}
			}
		}
		if (lost.isEmpty()) return;
		Thread t = new Thread(() -> {
			for (int id : lost) SectionUtils.reportForceDisconnected(id);
		}, "demux-disconnect");
		t.setDaemon(true);
		t.start();
	}
}
