// Stand-in for the box's tuners, the device state that the ngbj_jni stand-ins share: how many
// tuners there are and what each one is tuned to. The tuning and scan stand-ins change it; the SI,
// EPG and section stand-ins read it (the "actual" stream is the tuner's current one).
package box;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntConsumer;

public final class Tuners {
	/** Tuner ids are 0 .. COUNT-1. */
	public static final int COUNT = 2;

	private static final Broadcast.TransportStream[] current = new Broadcast.TransportStream[COUNT];
	private static final boolean[] locked = new boolean[COUNT];

	private Tuners() {
	}

	public static int[] ids() {
		int[] ids = new int[COUNT];
		for (int i = 0; i < COUNT; i++) ids[i] = i;
		return ids;
	}

	public static boolean valid(int tunerId) {
		return tunerId >= 0 && tunerId < COUNT;
	}

	/** The transport stream the tuner is locked on, or null. */
	public static synchronized Broadcast.TransportStream current(int tunerId) {
		return valid(tunerId) && locked[tunerId] ? current[tunerId] : null;
	}

	public static synchronized boolean locked(int tunerId) {
		return valid(tunerId) && locked[tunerId];
	}

	/** Tunes to ts: locked when the broadcast carries it, unlocked (null) when not. */
	public static synchronized void set(int tunerId, Broadcast.TransportStream ts) {
		current[tunerId] = ts;
		locked[tunerId] = ts != null && Broadcast.transportStreams.contains(ts);
		for (IntConsumer l : listeners) l.accept(tunerId);
	}

	public static synchronized void reset() {
		for (int i = 0; i < COUNT; i++) {
			current[i] = null;
			locked[i] = false;
		}
	}

	private static final List<IntConsumer> listeners = new CopyOnWriteArrayList<>();

	/** Hears, with the tuner id, every set of a tuner (called while the tuner state is locked). */
	public static void addListener(IntConsumer listener) {
		listeners.add(listener);
	}
}
