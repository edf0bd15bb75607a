/*
 * Drives PeripheralManager through Robolectric's input manager. Each plug-in or plug-out changes
 * the shadow's device table and then has InputManagerGlobal notify its listeners. The manager's
 * listener puts every PeripheralEvent into a blocking queue, and next() takes the events one at a
 * time, so assertions follow the order of the calls. Boot.start runs before each test, and the
 * manager comes from PeripheralManager.getInstance().
 */
package org.ixnelix.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.input.InputManager;
import android.hardware.input.InputManagerGlobal;
import android.view.InputDevice;
import box.Boot;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Android's input devices are Robolectric's; a device comes and goes as Android's input manager
 * reports it: into or out of its table, then MSG_DEVICE_ADDED (1) or MSG_DEVICE_REMOVED (2) to
 * the registered listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class PeripheralManagerTest {
	/**
	 * Listener calls may come from another thread, so this is a blocking queue that next() can
	 * wait on.
	 */
	private final BlockingQueue<PeripheralEvent> events = new LinkedBlockingQueue<>();

	@Before
	public void boot() {
		Boot.start(RuntimeEnvironment.getApplication());
	}

	/**
	 * Reaches the private sendMessageToInputDeviceListenersLocked by reflection; id is the device
	 * whose change is announced.
	 */
	private static void tellListeners(int what, int id) {
		ReflectionHelpers.callInstanceMethod(InputManagerGlobal.getInstance(), "sendMessageToInputDeviceListenersLocked",
				ClassParameter.from(int.class, what), ClassParameter.from(int.class, id));
	}

	private static void plugIn(int id, String name, int sources, boolean external) {
		// The test expects only external keyboards and mice to become peripherals, so
		// external=false or a gamepad source gives an event with no peripheral.
		InputDevice dev = new InputDevice.Builder().setId(id).setName(name).setSources(sources)
				.setExternal(external).setGeneration(1).build();
		((ShadowInputManager) Shadow.extract(InputManager.getInstance())).addInputDevice(dev);
		// The device is announced after it is in the table, so a listener that looks the id up
		// finds it.
		tellListeners(1, id);
	}

	private static void plugOut(int id) {
		((ShadowInputManager) Shadow.extract(InputManager.getInstance())).removeInputDevice(id);
		// The device is removed first and then announced, in the same order as plugIn.
		tellListeners(2, id);
	}

	private PeripheralEvent next() throws InterruptedException {
		// The wait is bounded, so a missing event fails with a message after 10 s instead of
		// hanging the test.
		PeripheralEvent ev = events.poll(10, TimeUnit.SECONDS);
		assertNotNull("no peripheral event", ev);
		return ev;
	}

	@Test
	public void keyboardsAndMiceAreListedFilteredAndReported() throws Exception {
		PeripheralManager manager = PeripheralManager.getInstance();
		// events::add is never removed, and later steps rely on it seeing every event from here
		// on.
		manager.addPeripheralEventListener(events::add);

		plugIn(71, "usb keyboard", InputDevice.SOURCE_KEYBOARD, true);
		PeripheralEvent ev = next();
		assertEquals(PeripheralEvent.TYPE_READY, ev.getType());
		assertEquals(71, ev.getPeripheral().getID());
		assertEquals(PeripheralType.PERIPHERAL_PC_KEYBOARD, ev.getPeripheral().getType());
		plugIn(72, "usb mouse", InputDevice.SOURCE_MOUSE, true);
		assertEquals("usb mouse", next().getPeripheral().getName());
		// an internal device and a gamepad are no peripherals
		plugIn(73, "built-in keys", InputDevice.SOURCE_KEYBOARD, false);
		// The event still arrives but carries a null peripheral, and the device is not listed, as
		// the check on 73 below shows.
		assertNull(next().getPeripheral());
		plugIn(74, "gamepad", InputDevice.SOURCE_GAMEPAD, true);
		assertNull(next().getPeripheral());

		assertEquals(PeripheralType.PERIPHERAL_MOUSE, manager.getPeripheralsByID(72).getType());
		assertNull(manager.getPeripheralsByID(73));
		Peripheral[] keyboards = manager.getAllPeripheralsByType(PeripheralType.PERIPHERAL_PC_KEYBOARD);
		assertEquals(1, keyboards.length);
		assertEquals(71, keyboards[0].getID());
		Peripheral[] mice = manager.getAllPeripheralsByType(PeripheralType.PERIPHERAL_MOUSE);
		assertEquals(1, mice.length);
		assertEquals(72, mice[0].getID());
		// PERIPHERAL_ALL counts both kinds: keyboard 71 plus mouse 72 gives 2. An unknown type
		// string and null each give an empty array, not null.
		assertEquals(2, manager.getAllPeripheralsByType(PeripheralType.PERIPHERAL_ALL).length);
		assertEquals(0, manager.getAllPeripheralsByType("joystick").length);
		assertEquals(0, manager.getAllPeripheralsByType(null).length);

		plugOut(72);
		ev = next();
		assertEquals(PeripheralEvent.TYPE_PLUGOUT, ev.getType());
		assertEquals(72, ev.getPeripheral().getID());
		assertNull(manager.getPeripheralsByID(72));

		// Uninstalling 71 succeeds once; the second call returns false because it is already gone,
		// leaving no peripherals.
		assertTrue(manager.uninstallPeripheralByID(71));
		assertFalse(manager.uninstallPeripheralByID(71));
		assertEquals(0, manager.getAllPeripheralsByType(PeripheralType.PERIPHERAL_ALL).length);

		// listeners that remove themselves while notified leave the others notified
		for (int i = 0; i < 2; i++) {
			// With events::add still registered, one plug-in must yield three events: one from
			// events::add and one from each self-removing listener.
			manager.addPeripheralEventListener(new PeripheralListener() {
				public void processPeripheralEvent(PeripheralEvent ev) {
					manager.removePeripheralListener(this);
					events.add(ev);
				}
			});
		}
		plugIn(75, "usb mouse", InputDevice.SOURCE_MOUSE, true);
		for (int i = 0; i < 3; i++)
			assertEquals(75, next().getPeripheral().getID());
		// The self-removing listeners are gone by now, so the plug-out reaches only events::add:
		// one event, then 1 s with nothing.
		plugOut(75);
		assertEquals(PeripheralEvent.TYPE_PLUGOUT, next().getType());
		assertNull(events.poll(1, TimeUnit.SECONDS));
	}
}
