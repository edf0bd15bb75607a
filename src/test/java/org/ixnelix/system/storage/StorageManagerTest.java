/*
 * Exercises StorageManager and StorageEvent against the box's shadow storage.
 * ShadowStorageManager.plugIn and pullOut add and remove USB partitions, the manager's listeners
 * put each event into a blocking queue, and next() takes the events in order. Each plug-in is
 * expected to yield a found event and then a mounted one, and a pull-out or an uninstall yields an
 * uninstall event. Other tests build StorageEvent directly to check how media states and
 * broadcasts map to event types and paths.
 */
package org.ixnelix.system.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import box.Boot;
import box.ShadowStorageManager;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class StorageManagerTest {
	/**
	 * JUnit makes a new test instance for each test, so each test gets its own queue.
	 */
	private final BlockingQueue<StorageEvent> events = new LinkedBlockingQueue<>();

	@Before
	public void boot() {
		Boot.start(RuntimeEnvironment.getApplication());
	}

	private StorageEvent next() throws InterruptedException {
		// Waits up to 10 s, so a missing event fails with a message rather than hanging the test.
		StorageEvent ev = events.poll(10, TimeUnit.SECONDS);
		assertNotNull("no storage event", ev);
		return ev;
	}

	@Test
	public void usbStorageIsListedSizedUninstalledAndReported() throws Exception {
		StorageManager manager = StorageManager.getInstance();
		manager.addStorageEventListener(events::add);

		// The two numbers are the total and free block counts, as the size checks below show.
		ShadowStorageManager.plugIn("sda1", 250500, 125900);
		assertEquals(StorageEvent.TYPE_PARTITION_FOUND, next().getType());
		StorageEvent mounted = next();
		assertEquals(StorageEvent.TYPE_PARTITION_MOUNTED, mounted.getType());
		assertEquals("/storage/udisk/sda1", mounted.getStorage().getSerialNumber());
		// The found and mounted events for sda12 are taken from the queue without being checked.
		ShadowStorageManager.plugIn("sda12", 1000, 640);
		next();
		next();

		Storage[] storages = manager.getAllStorages();
		// There is one storage per plug-in, and the partition check below shows that sda1's
		// storage comes first.
		assertEquals(2, storages.length);
		// sda12 is not a partition of sda1
		StoragePartition[] partitions = storages[0].getAllPartitions();
		assertEquals(1, partitions.length);
		assertEquals("sda1", partitions[0].getName());
		assertEquals("/storage/udisk/sda1", partitions[0].getPath());
		// sizes are in thousands of bytes
		assertEquals(250500L * ShadowStatFs.BLOCK_SIZE / 1000, partitions[0].getTotalSize());
		// Free size follows the same rule as total size: blocks times ShadowStatFs.BLOCK_SIZE,
		// divided by 1000 with integer division.
		assertEquals(125900L * ShadowStatFs.BLOCK_SIZE / 1000, partitions[0].getFreeSize());

		ShadowStorageManager.pullOut("sda12");
		// A pull-out reports an uninstall event whose storage is named by its mount path.
		StorageEvent pulled = next();
		assertEquals(StorageEvent.TYPE_PARTITION_UNINSTALL, pulled.getType());
		assertEquals("/storage/udisk/sda12", pulled.getStorage().getSerialNumber());

		// Uninstalling through the manager also reports an uninstall event. Afterwards no storages
		// remain, and uninstalling the same storage again returns false.
		assertTrue(manager.uninstallStorage(mounted.getStorage()));
		assertEquals(StorageEvent.TYPE_PARTITION_UNINSTALL, next().getType());
		assertEquals(0, manager.getAllStorages().length);
		assertFalse(manager.uninstallStorage(storages[0]));
	}

	@Test
	public void storageStatesMapToEventTypes() {
		String[] states = { Environment.MEDIA_CHECKING, Environment.MEDIA_MOUNTED,
				Environment.MEDIA_MOUNTED_READ_ONLY, Environment.MEDIA_UNMOUNTABLE, Environment.MEDIA_BAD_REMOVAL,
				Environment.MEDIA_UNMOUNTED, Environment.MEDIA_REMOVED };
		int[] types = { StorageEvent.TYPE_PARTITION_FOUND, StorageEvent.TYPE_PARTITION_MOUNTED,
				StorageEvent.TYPE_PARTITION_MOUNTED, StorageEvent.TYPE_PARTITION_MOUNT_FAILED,
				StorageEvent.TYPE_PARTITION_UNINSTALL, StorageEvent.TYPE_PARTITION_UNINSTALL, 0 };
		for (int i = 0; i < states.length; i++) {
			// The state string is the assertion message, so a failure names the state that mapped
			// wrongly; MEDIA_REMOVED maps to 0, which is no event type.
			assertEquals(states[i], types[i], new StorageEvent("/storage/udisk/sdb1", states[i]).getType());
		}
		// without a state of its own, an event reads the external storage state
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTABLE);
		assertEquals(StorageEvent.TYPE_PARTITION_MOUNT_FAILED, new StorageEvent().getType());
	}

	@Test
	public void eventFromGetInstanceTakesTheBroadcastPath() {
		Context context = RuntimeEnvironment.getApplication();
		// The test expects the instance from getInstance to pick up the next ACTION_MEDIA_MOUNTED
		// broadcast and to take its partition path from the intent's file URI.
		StorageEvent ev = new StorageEvent().getInstance(context);
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/udisk/sdb1")));
		// Robolectric delivers broadcasts on the main looper, so the looper is idled before the
		// event is read.
		ShadowLooper.idleMainLooper();
		assertEquals("/storage/udisk/sdb1", ev.getStoragePartition().getPath());
	}

	@Test
	public void listenersRemovingThemselvesDoNotStopTheOthers() throws Exception {
		StorageManager manager = StorageManager.getInstance();
		BlockingQueue<Integer> heard = new LinkedBlockingQueue<>();
		// A lambda cannot refer to itself, so each listener finds itself in this array for
		// removal; n is the effectively final copy of i that the lambda needs.
		StorageEventListener[] two = new StorageEventListener[2];
		for (int i = 0; i < two.length; i++) {
			int n = i;
			two[n] = ev -> {
				heard.add(ev.getType());
				manager.removeStorageEventListener(two[n]);
			};
			manager.addStorageEventListener(two[n]);
		}
		// This listener stays registered until sdc1 is pulled out again, so its events can be
		// drained.
		StorageEventListener last = events::add;
		manager.addStorageEventListener(last);
		ShadowStorageManager.plugIn("sdc1", 1000, 500);
		// Each self-removing listener hears the found event once.
		assertEquals(StorageEvent.TYPE_PARTITION_FOUND, (int) heard.poll(10, TimeUnit.SECONDS));
		assertEquals(StorageEvent.TYPE_PARTITION_FOUND, (int) heard.poll(10, TimeUnit.SECONDS));
		// sdc1 goes again, so other tests see only their own storages
		ShadowStorageManager.pullOut("sdc1");
		// The loop skips the found and mounted events until the uninstall arrives.
		while (next().getType() != StorageEvent.TYPE_PARTITION_UNINSTALL) {
		}
		// Removed so that later storage events do not land in this test's queue.
		manager.removeStorageEventListener(last);
	}
}
