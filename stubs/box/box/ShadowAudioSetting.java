// Stand-in for the box's audio output, the ngbj_jni natives of org.ixnelix.util.setting.AudioSetting:
// its output interfaces (each enabled or not), volume (0..100), channel mode (AudioSetting's
// CHANNEL_ values), SPDIF mode (auto, PCM or off, as the TV side numbers them) and mute, which keep
// what was last set and refuse what the outputs do not take.
package box;

import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "org.ixnelix.util.setting.AudioSetting", isInAndroidSdk = false)
public class ShadowAudioSetting {
	private static final String[] INTERFACES = { "RCA", "SPDIF", "HDMI" };
	private static final int CHANNEL_MIXED_MONO = 3, SPDIF_OFF = 2;

	private static final Map<String, Boolean> enabled = new LinkedHashMap<>();
	private static int volume, channelMode, spdifMode;
	private static boolean mute;

	static {
		reset();
	}

	@Implementation
	protected static synchronized String[] getOutputInterfaceList() {
		return enabled.keySet().toArray(new String[0]);
	}

	@Implementation
	protected static synchronized boolean getOutputInterfaceStatus(String interfaceName) {
		return Boolean.TRUE.equals(enabled.get(interfaceName));
	}

	@Implementation
	protected static synchronized boolean enableOutputInterface(String interfaceName) {
		if (!enabled.containsKey(interfaceName)) return false;
		enabled.put(interfaceName, true);
		return true;
	}

	@Implementation
	protected static synchronized boolean disableOutputInterface(String interfaceName) {
		if (!enabled.containsKey(interfaceName)) return false;
		enabled.put(interfaceName, false);
		return true;
	}

	@Implementation
	protected static synchronized boolean setOutputVolume(int intValue) {
		if (intValue < 0 || intValue > 100) return false;
		volume = intValue;
		return true;
	}

	@Implementation
	protected static synchronized int getOutputVolume() {
		return volume;
	}

	@Implementation
	protected static synchronized boolean setOutputChannelMode(int mode) {
		if (mode < 0 || mode > CHANNEL_MIXED_MONO) return false;
		channelMode = mode;
		return true;
	}

	@Implementation
	protected static synchronized int getOutputChannelMode() {
		return channelMode;
	}

	@Implementation
	protected static synchronized boolean setOutputSPDIFMode(int mode) {
		if (mode < 0 || mode > SPDIF_OFF) return false;
		spdifMode = mode;
		return true;
	}

	@Implementation
	protected static synchronized int getOutputSPDIFMode() {
		return spdifMode;
	}

	@Implementation
	protected static synchronized boolean isMute() {
		return mute;
	}

	@Implementation
	protected static synchronized boolean mute() {
		mute = true;
		return true;
	}

	@Implementation
	protected static synchronized boolean unMute() {
		mute = false;
		return true;
	}

	public static synchronized void reset() {
		enabled.clear();
		for (String name : INTERFACES) enabled.put(name, true);
		volume = 50;
		channelMode = 0;
		spdifMode = 0;
		mute = false;
	}
}
