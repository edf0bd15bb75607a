// Stand-in for the box's system start: registers the project's own system services and the
// platform's stand-ins under the names that their callers look up, as the box's system does at
// boot, and nothing more.
package box;

import android.content.Context;
import android.os.ServiceManager;
import org.ixnelix.dcas.services.CASEventManagerService;

public final class Boot {
	private Boot() {
	}

	/** Brings the box up in the given context; the broadcast starts empty. */
	public static void start(Context context) {
		Broadcast.clear();
		Tuners.reset();
		// Conditional access. The project keeps the binders it looked up first, so each service
		// is made once and registered again on every start.
		DCASModuleManagerServer.get().reset();
		ServiceManager.addService("DCASModuleManagerServer", DCASModuleManagerServer.get());
		ServiceManager.addService("DCASUtilsManagerServer", new DCASUtilsManagerServer());
		if (casEventManagerService == null) casEventManagerService = new CASEventManagerService();
		ServiceManager.addService("CASEventManagerService", casEventManagerService);
	}

	private static CASEventManagerService casEventManagerService;
}
