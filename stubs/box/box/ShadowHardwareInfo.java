// Stand-in for the box's hardware description, the ngbj_jni native of org.ixnelix.system.HardwareInfo:
// the box's hardware property table, filled by whoever runs the box; loading copies it into
// HardwareInfo's table as the native does, and fails while the box has no entries to give.
package box;

import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "org.ixnelix.system.HardwareInfo", isInAndroidSdk = false)
public class ShadowHardwareInfo {
	private static final Map<String, String> table = new LinkedHashMap<>();

	/** Sets one of the box's hardware properties (keys: the HardwareInfo constants). */
	public static synchronized void set(String key, String value) {
		table.put(key, value);
	}

	@Implementation
	protected static synchronized boolean loadHardwareInfo() {
		return ShadowSoftwareInfo.fill(ReflectionHelpers.getStaticField(org.ixnelix.system.HardwareInfo.class, "props"), table);
	}
}
