// Stand-in for the box's DVB-C tuners, the ngbj_jni natives of impl.davic.net.tuning.TuningUtils.
// A tune first drops the tuner's lock, then after TUNE_MS locks it (in Tuners) onto the stream
// that the Broadcast carries there, or leaves it unlocked; meanwhile the status says "tuning".
// A tuner already locked on the stream asked for stays locked.
package box;

import java.util.Arrays;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "impl.davic.net.tuning.TuningUtils", isInAndroidSdk = false)
public class ShadowTuningUtils {
	/** Tuner status as TuningUtils polls it. */
	static final int LOCKED = 0, UNLOCKED = 1, TUNING = 2;
	/** The delivery system of these tuners: cable, as DvbcTuningParameters names it. */
	static final int DELIVERY_CABLE = 1;
	/** How long a tuner takes to settle after a tune, in ms. */
	static final long TUNE_MS = 100;

	/** Per tuner: the number of the tune in progress, 0 when none is. */
	private static final int[] tuning = new int[Tuners.COUNT];
	private static int tunes;

	@Implementation
	protected static int[] native_getAllTuners() {
		return Tuners.ids();
	}

	@Implementation
	protected static int native_getDeliverySystemType(int tunerId) {
		return Tuners.valid(tunerId) ? DELIVERY_CABLE : -1;
	}

	@Implementation
	protected static int native_tuneStream(int tunerId, int originalNetworkId, int transportStreamId) {
		Broadcast.TransportStream ts = Broadcast.transportStream(-1, originalNetworkId, transportStreamId);
		// The tuner finds the stream's delivery in the SI it knows; an unknown stream cannot be tuned.
		if (!Tuners.valid(tunerId) || ts == null) return -1;
		return start(tunerId, ts);
	}

	@Implementation
	protected static int native_tune(int tunerId, int frequency, int modulation, int symbolRate) {
		if (!Tuners.valid(tunerId)) return -1;
		Broadcast.TransportStream ts = Broadcast.transportStreamAt(frequency);
		if (ts != null && (ts.modulation != modulation || ts.symbolRate != symbolRate)) ts = null;
		return start(tunerId, ts);
	}

	/** Starts tuning to ts (null: nothing to lock on there); a tuner locked on ts already stays so. */
	private static int start(int tunerId, Broadcast.TransportStream ts) {
		int tune;
		synchronized (ShadowTuningUtils.class) {
			if (ts != null && tuning[tunerId] == 0 && Tuners.current(tunerId) == ts) return 0;
			tune = ++tunes;
			tuning[tunerId] = tune;
			Tuners.set(tunerId, null);
		}
		Thread t = new Thread(() -> {
			try {
				Thread.sleep(TUNE_MS);
			} catch (InterruptedException e) {
				return;
			}
			synchronized (ShadowTuningUtils.class) {
				if (tuning[tunerId] != tune) return;
				tuning[tunerId] = 0;
				Tuners.set(tunerId, ts);
			}
		}, "tuner-" + tunerId);
		t.setDaemon(true);
		t.start();
		return 0;
	}

	/** Drops the tunes in progress, so that none locks a tuner after the box restarts; Boot calls it. */
	static synchronized void reset() {
		Arrays.fill(tuning, 0);
	}

	@Implementation
	protected static int native_getSignalIntensity(int tunerId) {
		Broadcast.TransportStream ts = Tuners.current(tunerId);
		return ts == null ? 0 : ts.signalIntensity;
	}

	@Implementation
	protected static int native_getSignalQuality(int tunerId) {
		Broadcast.TransportStream ts = Tuners.current(tunerId);
		return ts == null ? 0 : ts.signalQuality;
	}

	@Implementation
	protected static int native_getTunerStatus(int tunerId) {
		synchronized (ShadowTuningUtils.class) {
			if (Tuners.valid(tunerId) && tuning[tunerId] != 0) return TUNING;
		}
		return Tuners.locked(tunerId) ? LOCKED : UNLOCKED;
	}
}
