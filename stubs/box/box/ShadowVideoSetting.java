// Stand-in for the box's video output, the ngbj_jni natives of org.ixnelix.util.setting.VideoSetting:
// its output interfaces (each enabled or not), match method (VideoSetting's MATCH_METHOD_ values),
// brightness, contrast, saturation and transparency (0..100) and the output standard of the SD and
// HD outputs (one of VideoSetting's VOUT_STANDARD_ codes: NTSC, PAL or SECAM on SD, SMPTE on HD).
// They keep what was last set; what the outputs do not take is ignored, and an output standard they
// do not take is refused with UnsupportedOperationException.
package box;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import org.ixnelix.util.setting.VideoSetting;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "org.ixnelix.util.setting.VideoSetting", isInAndroidSdk = false)
public class ShadowVideoSetting {
	private static final String[] INTERFACES = { "CVBS", "YPbPr", "HDMI" };
	/** SD standards are families 1 to 3 (NTSC, PAL, SECAM) of family * 100 + variant; HD ones are SMPTE. */
	private static final int LAST_SD_FAMILY = 3;

	private static final Map<String, Boolean> enabled = new LinkedHashMap<>();
	private static int matchMethod, brightness, contrast, saturation, transparency, sdStandard, hdStandard;

	static {
		reset();
	}

	private static boolean percent(int value) {
		return value >= 0 && value <= 100;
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
	protected static synchronized void enableOutputInterface(String interfaceName) {
		if (enabled.containsKey(interfaceName)) enabled.put(interfaceName, true);
	}

	@Implementation
	protected static synchronized void disableOutputInterface(String interfaceName) {
		if (enabled.containsKey(interfaceName)) enabled.put(interfaceName, false);
	}

	@Implementation
	protected static synchronized void setOutputMatchMethod(int method) {
		if (method >= VideoSetting.MATCH_METHOD_LETTER_BOX && method <= VideoSetting.MATCH_METHOD_IGNORE) {
			matchMethod = method;
		}
	}

	@Implementation
	protected static synchronized int getOutputMatchMethod() {
		return matchMethod;
	}

	@Implementation
	protected static synchronized void setOutputBrightness(int value) {
		if (percent(value)) brightness = value;
	}

	@Implementation
	protected static synchronized int getOutputBrightness() {
		return brightness;
	}

	@Implementation
	protected static synchronized void setOutputContrast(int value) {
		if (percent(value)) contrast = value;
	}

	@Implementation
	protected static synchronized int getOutputContrast() {
		return contrast;
	}

	@Implementation
	protected static synchronized void setOutputSaturation(int value) {
		if (percent(value)) saturation = value;
	}

	@Implementation
	protected static synchronized int getOutputSaturation() {
		return saturation;
	}

	@Implementation
	protected static synchronized void setOutputTransparency(int value) {
		if (percent(value)) transparency = value;
	}

	@Implementation
	protected static synchronized int getOutputTransparency() {
		return transparency;
	}

	/** 0 when taken, -1 for an output that is neither SD nor HD. */
	@Implementation
	protected static synchronized int setOutputStandard(int mode, int value) {
		if (mode != VideoSetting.VOUT_SD && mode != VideoSetting.VOUT_HD) return -1;
		boolean known = false;
		for (Field f : VideoSetting.class.getFields()) {
			try {
				known |= f.getName().startsWith("VOUT_STANDARD_") && value != VideoSetting.VOUT_STANDARD_UNKNOWN
						&& f.getInt(null) == value;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		if (!known || (value / 100 <= LAST_SD_FAMILY) != (mode == VideoSetting.VOUT_SD)) {
			throw new UnsupportedOperationException("output standard " + value + " not supported on output " + mode);
		}
		if (mode == VideoSetting.VOUT_SD) sdStandard = value;
		else hdStandard = value;
		return 0;
	}

	@Implementation
	protected static synchronized int getOutputStandard(int mode) {
		return mode == VideoSetting.VOUT_SD ? sdStandard : mode == VideoSetting.VOUT_HD ? hdStandard
				: VideoSetting.VOUT_STANDARD_UNKNOWN;
	}

	public static synchronized void reset() {
		enabled.clear();
		for (String name : INTERFACES) enabled.put(name, true);
		matchMethod = VideoSetting.MATCH_METHOD_LETTER_BOX;
		brightness = contrast = saturation = 50;
		transparency = 0;
		sdStandard = VideoSetting.VOUT_STANDARD_PAL_D;
		hdStandard = VideoSetting.VOUT_STANDARD_SMPTE274_1080I_50;
	}
}
