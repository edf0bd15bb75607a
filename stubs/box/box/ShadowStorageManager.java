// Stand-in for the box's USB storage handling, the ngbj_jni natives of
// org.ixnelix.system.storage.StorageManager: the USB storages plugged into the box, each mounted
// under /storage/udisk/<name> (its size goes to Robolectric's StatFs), listed while mounted,
// unmounted on request or pulled out, and reported to every registered manager through
// notifyAllListeners with an Environment.MEDIA_* state, on the device's own event thread.
package box;

import android.os.Environment;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.ixnelix.system.storage.StorageManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowStatFs;

@Implements(className = "org.ixnelix.system.storage.StorageManager", isInAndroidSdk = false)
public class ShadowStorageManager {
	/** Where the box mounts a USB storage of the given name. */
	public static final String MOUNT_ROOT = "/storage/udisk/";

	/** Plugged storages by name: true while mounted. */
	private static final Map<String, Boolean> storages = new LinkedHashMap<>();
	private static final Set<StorageManager> registered = new CopyOnWriteArraySet<>();
	private static final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "udisk-events");
		t.setDaemon(true);
		return t;
	});

	@RealObject
	private StorageManager realManager;

	/** Plugs a storage in: it is checked, then mounted with blockCount blocks, freeBlocks of them free. */
	public static void plugIn(String name, int blockCount, int freeBlocks) {
		synchronized (ShadowStorageManager.class) {
			ShadowStatFs.registerStats(MOUNT_ROOT + name, blockCount, freeBlocks, freeBlocks);
			storages.put(name, false);
			report(name, Environment.MEDIA_CHECKING);
			storages.put(name, true);
			report(name, Environment.MEDIA_MOUNTED);
		}
	}

	/** Pulls a storage out while mounted: it goes, with its StatFs, and the box reports a bad removal. */
	public static void pullOut(String name) {
		synchronized (ShadowStorageManager.class) {
			ShadowStatFs.unregisterStats(MOUNT_ROOT + name);
			storages.remove(name);
			report(name, Environment.MEDIA_BAD_REMOVAL);
		}
	}

	private static void report(String name, String state) {
		String path = MOUNT_ROOT + name;
		for (StorageManager manager : registered) {
			events.execute(() -> manager.notifyAllListeners(path, state));
		}
	}

	@Implementation
	protected void native_registerToNative() {
		registered.add(realManager);
	}

	/** The mounted storages' names, each ended by a newline. */
	@Implementation
	protected String native_getAllStorages() {
		StringBuilder names = new StringBuilder();
		synchronized (ShadowStorageManager.class) {
			for (Map.Entry<String, Boolean> e : storages.entrySet()) {
				if (e.getValue()) names.append(e.getKey()).append('\n');
			}
		}
		return names.toString();
	}

	/** Unmounts the storage mounted at path; false when none is. */
	@Implementation
	protected boolean native_uninstallStorage(String path, int i) {
		synchronized (ShadowStorageManager.class) {
			if (path == null || !path.startsWith(MOUNT_ROOT)) return false;
			String name = path.substring(MOUNT_ROOT.length());
			if (!Boolean.TRUE.equals(storages.get(name))) return false;
			storages.put(name, false);
			report(name, Environment.MEDIA_UNMOUNTED);
			return true;
		}
	}
}
