// Stand-in for the box's software description, the ngbj_jni native of org.ixnelix.system.SoftwareInfo:
// the box's software property table, filled by whoever runs the box; loading copies it into
// SoftwareInfo's table as the native does, and fails while the box has no entries to give.
package box;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "org.ixnelix.system.SoftwareInfo", isInAndroidSdk = false)
public class ShadowSoftwareInfo {
	private static final Map<String, String> table = new LinkedHashMap<>();

	/** Sets one of the box's software properties (keys: the SoftwareInfo constants). */
	public static synchronized void set(String key, String value) {
		table.put(key, value);
	}

	@Implementation
	protected static synchronized boolean loadSoftwareInfo() {
		return fill(ReflectionHelpers.getStaticField(org.ixnelix.system.SoftwareInfo.class, "props"), table);
	}

	/** Copies the box's table into the Java side's table; false when there is nothing to give. */
	static boolean fill(Hashtable<String, String> props, Map<String, String> from) {
		if (from.isEmpty()) return false;
		props.putAll(from);
		return true;
	}
}
