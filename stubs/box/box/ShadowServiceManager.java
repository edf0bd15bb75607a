// Stand-in for Android's service registry (android.os.ServiceManager) on the box: the binders that
// the box's system registers with addService are kept and handed out again by getService and
// checkService; any other name falls back to Robolectric's own system services.
package box;

import android.os.IBinder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "android.os.ServiceManager", isInAndroidSdk = false)
public class ShadowServiceManager extends org.robolectric.shadows.ShadowServiceManager {
	private static final Map<String, IBinder> services = new ConcurrentHashMap<>();

	@Implementation
	protected static void addService(String name, IBinder service) {
		services.put(name, service);
	}

	@Implementation
	protected static IBinder getService(String name) {
		IBinder binder = services.get(name);
		return binder != null ? binder : org.robolectric.shadows.ShadowServiceManager.getService(name);
	}

	@Implementation
	protected static IBinder checkService(String name) {
		IBinder binder = services.get(name);
		return binder != null ? binder : org.robolectric.shadows.ShadowServiceManager.checkService(name);
	}
}
