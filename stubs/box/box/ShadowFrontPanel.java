// Stand-in for the box's front panel, the ngbj_jni natives of org.ixnelix.interact.FrontPanel: a
// display of MAX_CHARS characters and its status lamps, which keep what was last set.
package box;

import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "org.ixnelix.interact.FrontPanel", isInAndroidSdk = false)
public class ShadowFrontPanel {
	public static final int MAX_CHARS = 8;
	private static final int TYPE_RADIO = 3;
	private static final int STATUS_OFF = 0;
	private static final int STATUS_UNKNOWN = 2;

	private static String text = "";
	private static final Map<Integer, Integer> lamps = new HashMap<>();

	/** What the panel shows now. */
	public static synchronized String text() {
		return text;
	}

	@Implementation
	protected boolean native_clear() {
		synchronized (ShadowFrontPanel.class) {
			text = "";
		}
		return true;
	}

	@Implementation
	protected boolean native_displayDate(int tmYear, int tmMon, int tmMday, int tmHour, int tmMin, int tmSec,
			int tmWday) {
		if (tmMon < 0 || tmMon > 11 || tmMday < 1 || tmMday > 31 || tmHour < 0 || tmHour > 23 || tmMin < 0
				|| tmMin > 59) {
			return false;
		}
		return native_displayText(String.format("%02d%02d%02d%02d", tmMon + 1, tmMday, tmHour, tmMin), 0);
	}

	@Implementation
	protected boolean native_displayText(String value, int align) {
		if (value == null) return false;
		synchronized (ShadowFrontPanel.class) {
			text = value.length() > MAX_CHARS ? value.substring(0, MAX_CHARS) : value;
		}
		return true;
	}

	@Implementation
	protected int native_getStatus(int type) {
		if (type < 0 || type > TYPE_RADIO) return STATUS_UNKNOWN;
		synchronized (ShadowFrontPanel.class) {
			return lamps.getOrDefault(type, STATUS_OFF);
		}
	}

	@Implementation
	protected boolean native_setStatus(int type, int status) {
		if (type < 0 || type > TYPE_RADIO || status < STATUS_OFF || status >= STATUS_UNKNOWN) return false;
		synchronized (ShadowFrontPanel.class) {
			lamps.put(type, status);
		}
		return true;
	}

	@Implementation
	protected int native_getMaxChars() {
		return MAX_CHARS;
	}
}
