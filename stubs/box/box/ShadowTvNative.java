// Stand-in for the box's input sources, video output and hardware settings, the ngbj_atv_jni natives
// of org.ixnelix.tv.service.handlers.TvNative (source_*, config_*): the sources the box has, which
// are connected, their signal and the video of the current one, the output window on the panel,
// and the hardware's config values by source and key. Plugging a source and a change of the current
// source's status are told to the JNIEvents given to source_setCallback_native, from a thread of
// its own.
package box;

import android.os.Parcel;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.ixnelix.tv.common.ConfigValue;
import org.ixnelix.tv.common.ConfigValue.ConfigValueType;
import org.ixnelix.tv.common.EnumConstants.ErrorCode;
import org.ixnelix.tv.common.EnumConstants.InputSourceAspectRatio;
import org.ixnelix.tv.common.EnumConstants.InputSourceCallbackIndex;
import org.ixnelix.tv.common.EnumConstants.InputSourceStatus;
import org.ixnelix.tv.common.JNIEvent;
import org.ixnelix.tv.common.VideoInfo;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "org.ixnelix.tv.service.handlers.TvNative", isInAndroidSdk = false)
public class ShadowTvNative {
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

	@Resetter
	public static void reset() {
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
