// Stand-in for the box's analogue tuner and its channel storage, the ngbj_atv_jni natives of
// org.ixnelix.tv.service.handlers.TvNative (atv_*): it scans the analogue channels the broadcast
// lists and reports through the registered JNIEvents from a thread of its own, tells of each
// channel it selects the same way, and keeps the stored channels by id. Frequencies of channels
// and reports are in kHz, as the broadcast gives them; scan ranges in Hz, as AtvScanParameters.
// Also the box's input sources, video output and hardware settings, TvNative's source_* and
// config_* natives: the sources the box has, which are connected, their signal and the video of
// the current one, the output window on the panel, and the hardware's config values by source and
// key. Plugging a source and a change of the current source's status are told to the JNIEvents
// given to source_setCallback_native, from a thread of its own.
package box;

import android.os.Parcel;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import org.ixnelix.tv.atv.AtvChannelInfo;
import org.ixnelix.tv.atv.AtvScanParameters;
import org.ixnelix.tv.common.ChannelCountInfo;
import org.ixnelix.tv.common.ConfigValue;
import org.ixnelix.tv.common.ConfigValue.ConfigValueType;
import org.ixnelix.tv.common.EnumConstants.ErrorCode;
import org.ixnelix.tv.common.EnumConstants.InputSourceAspectRatio;
import org.ixnelix.tv.common.EnumConstants.InputSourceCallbackIndex;
import org.ixnelix.tv.common.EnumConstants.InputSourceStatus;
import org.ixnelix.tv.common.JNIEvent;
import org.ixnelix.tv.common.VideoInfo;
import org.ixnelix.tv.service.AtvService;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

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

	/** The panel the video is shown on, in pixels. */
	public static final int SCREEN_WIDTH = 1920, SCREEN_HEIGHT = 1080;

	/** One input source of the box: its plug, its signal and the video it carries. */
	private static final class Source {
		boolean connected;
		int level, quality;
		int width, height, frameRate;
		boolean progressive;
	}

	private static final Object sourceLock = new Object();
	private static final Map<Integer, Source> sources = new LinkedHashMap<>();
	private static int currentSource;
	private static JNIEvent[] sourceCallbacks = new JNIEvent[0];
	/** x, y, width, height of the video on the panel; the output shows nothing while stopped. */
	private static final int[] output = {0, 0, SCREEN_WIDTH, SCREEN_HEIGHT};
	private static boolean outputOn = true;
	/** The hardware's config values, by source and key. */
	private static final Map<Long, ConfigValue> hwConfig = new HashMap<>();
	private static ExecutorService sourceEvents;

	private static ExecutorService sourceEvents() {
		if (sourceEvents == null) {
			sourceEvents = Executors.newSingleThreadExecutor(r -> {
				Thread t = new Thread(r, "tv-source");
				t.setDaemon(true);
				return t;
			});
		}
		return sourceEvents;
	}

	/** The box has this input source (e.g. 0x500, the first HDMI port), unplugged until connect. */
	public static void addSource(int source) {
		synchronized (sourceLock) {
			sources.put(source, new Source());
		}
	}

	/** Plugs the source in or out; the device tells of it, and of the current source's new status. */
	public static void connect(int source, boolean connected) {
		synchronized (sourceLock) {
			Source s = sources.get(source);
			int before = status(s);
			s.connected = connected;
			report(InputSourceCallbackIndex.TIL_INPUT_SOURCE_CALLBACK_SOURCE_DETECTED, source, connected ? 1 : 0);
			reportStatusChange(source, before);
		}
	}

	/** The signal the source receives: level and quality, 0 for none. */
	public static void setSignal(int source, int level, int quality) {
		synchronized (sourceLock) {
			Source s = sources.get(source);
			int before = status(s);
			s.level = level;
			s.quality = quality;
			reportStatusChange(source, before);
		}
	}

	/** The video the source carries. */
	public static void setVideo(int source, int width, int height, int frameRate, boolean progressive) {
		synchronized (sourceLock) {
			Source s = sources.get(source);
			s.width = width;
			s.height = height;
			s.frameRate = frameRate;
			s.progressive = progressive;
		}
	}

	/** Sets a value in the hardware, as its own settings give it. */
	public static void setConfig(int source, int key, ConfigValue value) {
		synchronized (sourceLock) {
			hwConfig.put(hwKey(source, key), copy(value));
		}
	}

	/** The value the hardware holds for the source and key, null if none. */
	public static ConfigValue getConfig(int source, int key) {
		synchronized (sourceLock) {
			ConfigValue held = hwConfig.get(hwKey(source, key));
			return held == null ? null : copy(held);
		}
	}

	private static int status(Source s) {
		if (!s.connected) {
			return InputSourceStatus.TIL_INPUT_SOURCE_STATUS_DISCONNECTED;
		}
		return s.level > 0 ? InputSourceStatus.TIL_INPUT_SOURCE_STATUS_CONNECTED
				: InputSourceStatus.TIL_INPUT_SOURCE_STATUS_NO_SIGNAL;
	}

	private static void reportStatusChange(int source, int before) {
		int now = status(sources.get(source));
		if (source == currentSource && now != before) {
			report(InputSourceCallbackIndex.TIL_INPUT_SOURCE_CALLBACK_SOURCE_STATUS, source, now);
		}
	}

	/** Calls the registered callback of that index from the device's thread; the caller holds sourceLock. */
	private static void report(int index, int arg1, int arg2) {
		if (index < sourceCallbacks.length && sourceCallbacks[index] != null) {
			JNIEvent callback = sourceCallbacks[index];
			sourceEvents().execute(() -> callback.JNICallback(arg1, arg2));
		}
	}

	@Implementation
	protected static int source_setCallback_native(JNIEvent[] callbacks) {
		synchronized (sourceLock) {
			sourceCallbacks = callbacks.clone();
		}
		return ErrorCode.TIL_OK;
	}

	@Implementation
	protected static int source_setCurrentInputSource_native(int sourceid) {
		synchronized (sourceLock) {
			Source s = sources.get(sourceid);
			if (s == null) {
				return ErrorCode.TIL_WRONG_SOURCE;
			}
			currentSource = sourceid;
			report(InputSourceCallbackIndex.TIL_INPUT_SOURCE_CALLBACK_SOURCE_STATUS, sourceid, status(s));
			return ErrorCode.TIL_OK;
		}
	}

	@Implementation
	protected static int source_getInputSourceStatus_native(int sourceid, ConfigValue result) {
		synchronized (sourceLock) {
			Source s = sources.get(sourceid);
			if (s == null) {
				return ErrorCode.TIL_WRONG_SOURCE;
			}
			result.setIntValue(status(s));
			return ErrorCode.TIL_OK;
		}
	}

	@Implementation
	protected static int source_getSignalLevel_native(int sourceid, ConfigValue result) {
		synchronized (sourceLock) {
			Source s = sources.get(sourceid);
			if (s == null) {
				return ErrorCode.TIL_WRONG_SOURCE;
			}
			result.setIntValue(s.connected ? s.level : 0);
			return ErrorCode.TIL_OK;
		}
	}

	@Implementation
	protected static int source_getSignalQuality_native(int sourceid, ConfigValue result) {
		synchronized (sourceLock) {
			Source s = sources.get(sourceid);
			if (s == null) {
				return ErrorCode.TIL_WRONG_SOURCE;
			}
			result.setIntValue(s.connected ? s.quality : 0);
			return ErrorCode.TIL_OK;
		}
	}

	@Implementation
	protected static int source_getConectedSources_native(ConfigValue result) {
		synchronized (sourceLock) {
			List<Integer> connected = new ArrayList<>();
			for (Map.Entry<Integer, Source> e : sources.entrySet()) {
				if (e.getValue().connected) {
					connected.add(e.getKey());
				}
			}
			int[] ids = new int[connected.size()];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = connected.get(i);
			}
			result.setIntArrayValue(ids);
			return ErrorCode.TIL_OK;
		}
	}

	@Implementation
	protected static int source_getCurrentVideoInfo_native(VideoInfo info) {
		synchronized (sourceLock) {
			Source s = sources.get(currentSource);
			if (s == null) {
				return ErrorCode.TIL_WRONG_SOURCE;
			}
			if (status(s) != InputSourceStatus.TIL_INPUT_SOURCE_STATUS_CONNECTED || s.width == 0) {
				return ErrorCode.TIL_NO_VIDEO;
			}
			info.setVideoWidth(s.width);
			info.setVideoHeight(s.height);
			info.setVideoFrameRate(s.frameRate);
			info.setEnableProgressive(s.progressive);
			info.setEnableHD(s.height >= 720);
			info.setAspectRatio(s.width * 9 == s.height * 16 ? InputSourceAspectRatio.TIL_INPUT_SOURCE_ASPECT_RATIO_16_9
					: s.width * 3 == s.height * 4 ? InputSourceAspectRatio.TIL_INPUT_SOURCE_ASPECT_RATIO_4_3
					: InputSourceAspectRatio.TIL_INPUT_SOURCE_ASPECT_RATIO_UNKNOWN);
			info.setEnableVideoSupported(true);
			return ErrorCode.TIL_OK;
		}
	}

	/** The JNI side writes the answer into the four Integer objects it is given. */
	@Implementation
	protected static int source_getScreenOutputRect_native(Integer x, Integer y, Integer width, Integer height) {
		synchronized (sourceLock) {
			boolean on = outputOn;
			IntegerWriter.write(x, on ? output[0] : 0);
			IntegerWriter.write(y, on ? output[1] : 0);
			IntegerWriter.write(width, on ? output[2] : 0);
			IntegerWriter.write(height, on ? output[3] : 0);
			return ErrorCode.TIL_OK;
		}
	}

	@Implementation
	protected static int source_setScreenOutputRect_native(int x, int y, int width, int height) {
		if (x < 0 || y < 0 || width <= 0 || height <= 0 || x + width > SCREEN_WIDTH || y + height > SCREEN_HEIGHT) {
			return ErrorCode.TIL_INVALID;
		}
		synchronized (sourceLock) {
			output[0] = x;
			output[1] = y;
			output[2] = width;
			output[3] = height;
			outputOn = true;
			return ErrorCode.TIL_OK;
		}
	}

	@Implementation
	protected static int source_setOutputFullscreen_native() {
		return source_setScreenOutputRect_native(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
	}

	@Implementation
	protected static int source_stopOutput_native() {
		synchronized (sourceLock) {
			outputOn = false;
			return ErrorCode.TIL_OK;
		}
	}

	@Implementation
	protected static int config_setOption_native(int eSQM_Config, int option, ConfigValue value) {
		if (value == null) {
			return ErrorCode.TIL_INVALID;
		}
		setConfig(eSQM_Config, option, value);
		return ErrorCode.TIL_OK;
	}

	/** Fills the given value in place, in the type it has, from what the hardware holds. */
	@Implementation
	protected static int config_getOption_native(int eSQM_Config, int option, ConfigValue value) {
		ConfigValue held = getConfig(eSQM_Config, option);
		if (held == null) {
			return ErrorCode.TIL_NOTFOUND;
		}
		int asInt = held.getType() == ConfigValueType.TYPE_BOOL ? (held.getBooleanValue() ? 1 : 0) : held.getIntValue();
		switch (value.getType()) {
		case ConfigValueType.TYPE_BOOL:
			value.setBooleanValue(asInt != 0);
			break;
		case ConfigValueType.TYPE_BYTE_ARRAY:
			value.setByteArrayValue(held.getByteArrayValue());
			break;
		case ConfigValueType.TYPE_INT_ARRAY:
			value.setIntArrayValue(held.getIntArrayValue());
			break;
		default:
			value.setIntValue(asInt);
			break;
		}
		return ErrorCode.TIL_OK;
	}

	private static long hwKey(int source, int key) {
		return ((long) source << 32) | (key & 0xffffffffL);
	}

	private static ConfigValue copy(ConfigValue value) {
		Parcel parcel = Parcel.obtain();
		try {
			value.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return ConfigValue.CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}

	/** Writes an int into an Integer object, as JNI's SetIntField does. */
	private static final class IntegerWriter {
		private static final sun.misc.Unsafe UNSAFE;
		private static final long VALUE;

		static {
			try {
				Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
				f.setAccessible(true);
				UNSAFE = (sun.misc.Unsafe) f.get(null);
				VALUE = UNSAFE.objectFieldOffset(Integer.class.getDeclaredField("value"));
			} catch (ReflectiveOperationException e) {
				throw new ExceptionInInitializerError(e);
			}
		}

		static void write(Integer box, int value) {
			UNSAFE.putInt(box, VALUE, value);
		}
	}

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
		synchronized (sourceLock) {
			sources.clear();
			currentSource = 0;
			sourceCallbacks = new JNIEvent[0];
			output[0] = 0;
			output[1] = 0;
			output[2] = SCREEN_WIDTH;
			output[3] = SCREEN_HEIGHT;
			outputOn = true;
			hwConfig.clear();
		}
	}
}
