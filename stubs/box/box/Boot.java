// Stand-in for the box's system start: registers the project's own system services and the
// platform's stand-ins under the names that their callers look up, and puts the files of the box's
// image where the code reads them, as the box's system does at boot, and nothing more.
package box;

import android.app.Application;
import android.app.INgbInputEventService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.ServiceManager;
import com.android.server.NgbEventManagerService;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import com.android.server.NgbInputEventService;
import org.ixnelix.dcas.services.CASEventManagerService;
import org.ixnelix.dcas.services.CATNotifierService;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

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
	private static CASEventManagerService casEventManagerService;
	private static CATNotifierService catNotifierService;

	/** Brings the box up in the given context; the broadcast starts empty. */
	public static void start(Context context) {
		Broadcast.clear();
		ShadowTuningUtils.reset();
		Tuners.reset();
		ShadowChannelScanEngineImpl.reset();
		imageFile("/data/system/Stroke.csv");
		imageFile("/data/app/data_access_default.json");
		if (ngbEventManager == null)
			ngbEventManager = new NgbEventManagerService();
		ServiceManager.addService("ngb_eventmanager", ngbEventManager);
		if (ngbInput == null)
			ngbInput = NgbInputEventService.main(context);
		ShadowSIDataProxy.boot();
		ShadowTvNative.reset();
		bindable(context, org.ixnelix.tv.service.AtvService.class);
		bindable(context, org.ixnelix.tv.service.SourceService.class);
		bindable(context, org.ixnelix.tv.service.ConfigurationService.class);
		bindable(context, org.ixnelix.tv.service.PictureService.class);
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

	/**
	 * Puts a file of the box's image, shipped under the same path in the project's resources, where
	 * the code reads it; a file already there is left alone.
	 */
	static void imageFile(String path) {
		File file = new File(path);
		if (file.exists())
			return;
		try (InputStream in = Boot.class.getResourceAsStream(path)) {
			file.getParentFile().mkdirs();
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Package of the TV services, as the manifest declares them and the TV managers bind them. */
	static final String TV_SERVICE_PACKAGE = "org.ixnelix.tv.service";

	/** Creates the TV service and makes its binder what binding to its component gives. */
	static void bindable(Context context, Class<? extends Service> service) {
		Service created = Robolectric.setupService(service);
		ComponentName name = new ComponentName(TV_SERVICE_PACKAGE, service.getName());
		// One binder per component: binding to another TV service must not give this one.
		Shadows.shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent().setComponent(name), name, created.onBind(new Intent(context, service)));
	}
}
