// Stand-in for the box's analogue tuner and its channel storage, the ngbj_atv_jni natives of
// org.ixnelix.tv.service.handlers.TvNative (atv_*): it scans the analogue channels the broadcast
// lists and reports through the registered JNIEvents from a thread of its own, tells of each
// channel it selects the same way, and keeps the stored channels by id. Frequencies of channels
// and reports are in kHz, as the broadcast gives them; scan ranges in Hz, as AtvScanParameters.
package box;

import android.os.Parcel;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import org.ixnelix.tv.atv.AtvChannelInfo;
import org.ixnelix.tv.atv.AtvScanParameters;
import org.ixnelix.tv.common.ChannelCountInfo;
import org.ixnelix.tv.common.JNIEvent;
import org.ixnelix.tv.service.AtvService;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "org.ixnelix.tv.service.handlers.TvNative", isInAndroidSdk = false)
public class ShadowTvNative {
	private static final int SCAN_START = 0, SCAN_END = 1, SCAN_PROGRESS = 2, MANUAL_START = 3, MANUAL_END = 4;
	private static final int SCAN_END_ERROR = 2;
	private static final int AUTO_SCAN = 1;
	/** The tuner stops for the user (1) or goes on (0). */
	private static final int STOPPED = 1, GOING_ON = 0;

	private static final Object lock = new Object();
	private static JNIEvent[] scanCallbacks = new JNIEvent[5];
	private static JNIEvent channelSelectCallback;
	/** Copies of the stored channels, by id in the order they were created. */
	private static final Map<Integer, AtvChannelInfo> storage = new LinkedHashMap<>();
	private static int nextId = 1;
	private static ExecutorService device;
	/** The running scan's cancel flag, null while no scan runs. */
	private static AtomicBoolean scanning;
	private static boolean waitingForUser;
	/** The user's answer to a stop: null while none; 0 goes on, anything else finishes. */
	private static Integer userAnswer;

	private static ExecutorService device() {
		if (device == null) device = Executors.newSingleThreadExecutor(r -> new Thread(r, "atv-tuner"));
		return device;
	}

	@Implementation
	protected static int atv_registerScanCallbacks_native(JNIEvent onScanDataStartCmd, JNIEvent onScanDataEndCmd,
			JNIEvent onScanProgressCmd, JNIEvent onManualScanStartCmd, JNIEvent onManualScanEndCmd) {
		synchronized (lock) {
			scanCallbacks = new JNIEvent[] {onScanDataStartCmd, onScanDataEndCmd, onScanProgressCmd,
					onManualScanStartCmd, onManualScanEndCmd};
		}
		return 0;
	}

	@Implementation
	protected static int atv_registerChannelSelectCallback_native(JNIEvent onChannelSelectedCmd) {
		synchronized (lock) {
			channelSelectCallback = onChannelSelectedCmd;
		}
		return 0;
	}

	/** Starts a scan unless one runs: type 1 sweeps the band, a range scan from start to end. */
	@Implementation
	protected static int atv_startScan_native(AtvScanParameters params) {
		Parcel p = Parcel.obtain();
		params.writeToParcel(p, 0);
		p.setDataPosition(0);
		int scanType = p.readInt(), tvSystem = p.readInt();
		p.readInt(); // audio and colour systems: the tuner detects them
		p.readInt();
		int start = p.readInt(), end = p.readInt();
		boolean userIntervention = p.readInt() == 1;
		p.recycle();
		JNIEvent[] callbacks;
		AtomicBoolean cancel = new AtomicBoolean();
		synchronized (lock) {
			if (scanning != null) return -1;
			scanning = cancel;
			callbacks = scanCallbacks;
		}
		device().execute(() -> {
			callbacks[SCAN_START].JNICallback();
			int status = scan(scanType, tvSystem, start, end, userIntervention, callbacks, cancel);
			synchronized (lock) {
				if (scanning == cancel) scanning = null;
			}
			callbacks[SCAN_END].JNICallback(status);
		});
		return 0;
	}

	private static boolean inBand(int hz) {
		return hz >= AtvScanParameters.ATV_SCAN_FREQ_RANGE_START && hz <= AtvScanParameters.ATV_SCAN_FREQ_RANGE_END;
	}

	private static int scan(int scanType, int tvSystem, int start, int end, boolean userIntervention,
			JNIEvent[] callbacks, AtomicBoolean cancel) {
		if (scanType == AUTO_SCAN && start == 0 && end == 0) {
			start = AtvScanParameters.ATV_SCAN_FREQ_RANGE_START;
			end = AtvScanParameters.ATV_SCAN_FREQ_RANGE_END;
		}
		if (!inBand(start) || !inBand(end)) return SCAN_END_ERROR;
		long low = Math.min(start, end), high = Math.max(start, end);
		boolean up = start <= end;
		List<Broadcast.AnalogueChannel> onAir = new ArrayList<>();
		for (Broadcast.AnalogueChannel c : Broadcast.analogueChannels) {
			if (c.frequency * 1000L >= low && c.frequency * 1000L <= high) onAir.add(c);
		}
		Comparator<Broadcast.AnalogueChannel> byFrequency = Comparator.comparingInt(c -> c.frequency);
		onAir.sort(up ? byFrequency : byFrequency.reversed());
		int found = 0;
		for (Broadcast.AnalogueChannel c : onAir) {
			if (cancel.get()) return AtvService.SCAN_END_CANCELED;
			callbacks[SCAN_PROGRESS].JNICallback(c.frequency);
			AtvChannelInfo channel = new AtvChannelInfo(tvSystem, c.soundSystem, c.colorSystem, c.frequency);
			channel.setServiceName(c.name);
			found++;
			callbacks[SCAN_PROGRESS].JNICallback((Object) channel);
			long done = up ? c.frequency * 1000L - low : high - c.frequency * 1000L;
			callbacks[SCAN_PROGRESS].JNICallback(high == low ? 100 : (int) (done * 100 / (high - low)), found);
			if (userIntervention) {
				synchronized (lock) {
					waitingForUser = true;
					userAnswer = null;
				}
				callbacks[MANUAL_START].JNICallback(c.frequency, found, STOPPED);
				Integer answer = awaitUser(cancel);
				if (answer == null) return AtvService.SCAN_END_CANCELED;
				callbacks[MANUAL_END].JNICallback(c.frequency, found, GOING_ON);
				if (answer != 0) break;
			}
		}
		if (cancel.get()) return AtvService.SCAN_END_CANCELED;
		callbacks[SCAN_PROGRESS].JNICallback(100, found);
		return AtvService.SCAN_END_COMPLETED;
	}

	/** Waits, stopped on a channel, for manualScanContinue; null when the scan is cancelled. */
	private static Integer awaitUser(AtomicBoolean cancel) {
		synchronized (lock) {
			try {
				while (userAnswer == null && !cancel.get()) lock.wait();
			} catch (InterruptedException e) {
				cancel.set(true);
			}
			waitingForUser = false;
			return cancel.get() ? null : userAnswer;
		}
	}

	@Implementation
	protected static int atv_cancelScan_native() {
		synchronized (lock) {
			if (scanning == null) return -1;
			scanning.set(true);
			lock.notifyAll();
		}
		return 0;
	}

	/** Answers the tuner stopped on a channel: 0 goes on scanning, anything else finishes. */
	@Implementation
	protected static int atv_manualScanContinue_native(int direction) {
		synchronized (lock) {
			if (!waitingForUser) return -1;
			userAnswer = direction;
			lock.notifyAll();
		}
		return 0;
	}

	/** Tunes to the channel and tells of it: channel number, sub-channel 0 (analogue has none). */
	@Implementation
	protected static int atv_selectChannel_native(AtvChannelInfo channel) {
		int number = channel.getChannelNumber();
		JNIEvent callback;
		synchronized (lock) {
			callback = channelSelectCallback;
		}
		if (callback == null) return -1;
		device().execute(() -> callback.JNICallback(number, 0));
		return 0;
	}

	@Implementation
	protected static int atv_getChannelCountWithIds_native(ChannelCountInfo channelCountInfo) {
		synchronized (lock) {
			int[] ids = new int[storage.size()];
			int i = 0;
			for (int id : storage.keySet()) ids[i++] = id;
			channelCountInfo.setChannelCount(ids.length);
			channelCountInfo.setChannelIds(ids);
		}
		return 0;
	}

	/** Stores a copy of the channel under a new id. */
	@Implementation
	protected static int atv_createChannel_native(AtvChannelInfo newChannelInfo) {
		synchronized (lock) {
			int id = nextId++;
			storage.put(id, copy(newChannelInfo, id));
		}
		return 0;
	}

	@Implementation
	protected static int atv_updateChannel_native(AtvChannelInfo newInfo) {
		synchronized (lock) {
			if (!storage.containsKey(newInfo.getChannelId())) return -1;
			storage.put(newInfo.getChannelId(), copy(newInfo, newInfo.getChannelId()));
		}
		return 0;
	}

	@Implementation
	protected static int atv_deleteChannel_native(AtvChannelInfo curChInfo) {
		synchronized (lock) {
			return storage.remove(curChInfo.getChannelId()) != null ? 0 : -1;
		}
	}

	/** Fills the channel whose id is given with what is stored under it. */
	@Implementation
	protected static int atv_getChannel_native(AtvChannelInfo activeChannelInfo) {
		AtvChannelInfo stored;
		synchronized (lock) {
			stored = storage.get(activeChannelInfo.getChannelId());
		}
		if (stored == null) return -1;
		Parcel p = Parcel.obtain();
		stored.writeToParcel(p, 0);
		p.setDataPosition(0);
		activeChannelInfo.readFromParcel(p);
		p.recycle();
		return 0;
	}

	@Implementation
	protected static int atv_cleanChannelStorage_native() {
		synchronized (lock) {
			storage.clear();
		}
		return 0;
	}

	private static AtvChannelInfo copy(AtvChannelInfo channel, int id) {
		Parcel p = Parcel.obtain();
		channel.writeToParcel(p, 0);
		p.setDataPosition(0);
		AtvChannelInfo copy = AtvChannelInfo.CREATOR.createFromParcel(p);
		p.recycle();
		copy.setChannelId(id);
		return copy;
	}

	@Resetter
	public static void reset() {
		synchronized (lock) {
			if (scanning != null) scanning.set(true);
			lock.notifyAll();
			if (device != null) device.shutdownNow();
			device = null;
			scanning = null;
			waitingForUser = false;
			userAnswer = null;
			scanCallbacks = new JNIEvent[5];
			channelSelectCallback = null;
			storage.clear();
			nextId = 1;
		}
	}
}
