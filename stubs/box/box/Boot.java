// Stand-in for the box's system start: registers the project's own system services and the
// platform's stand-ins under the names that their callers look up, as the box's system does at
// boot, and nothing more.
package box;

import android.app.INgbInputEventService;
import android.content.Context;
import android.os.ServiceManager;
import com.android.server.NgbEventManagerService;
import com.android.server.NgbInputEventService;
import org.ixnelix.dcas.services.CASEventManagerService;
import org.ixnelix.dcas.services.CATNotifierService;

public final class Boot {
	private Boot() {
	}

	/**
	 * The NGB event manager, started once: the apps' EventManager keeps the service it found
	 * first, so the service lives as long as they do and is registered again at every start.
	 */
	private static NgbEventManagerService ngbEventManager;
	/** The box's input path, started after the event manager that it looks up. */
	public static INgbInputEventService ngbInput;

	/** Brings the box up in the given context; the broadcast starts empty. */
	public static void start(Context context) {
		Broadcast.clear();
		Tuners.reset();
		if (ngbEventManager == null)
			ngbEventManager = new NgbEventManagerService();
		ServiceManager.addService("ngb_eventmanager", ngbEventManager);
		if (ngbInput == null)
			ngbInput = NgbInputEventService.main(context);
		// Conditional access. The project keeps the binders it looked up first, so each service
		// is made once and registered again on every start.
		DCASModuleManagerServer.get().reset();
		ServiceManager.addService("DCASModuleManagerServer", DCASModuleManagerServer.get());
		ServiceManager.addService("DCASUtilsManagerServer", new DCASUtilsManagerServer());
		if (casEventManagerService == null) casEventManagerService = new CASEventManagerService();
		ServiceManager.addService("CASEventManagerService", casEventManagerService);
		if (catNotifierService == null) catNotifierService = new CATNotifierService();
		ServiceManager.addService("CATNotifierService", catNotifierService);
	}

	private static CASEventManagerService casEventManagerService;
	private static CATNotifierService catNotifierService;
}
