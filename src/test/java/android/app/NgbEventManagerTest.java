/*
 * Checks under Robolectric that NgbEventManager arbitrates event grabs among Android app
 * listeners. Boot.start sets up the services before the manager is built from the
 * "ngb_eventmanager" binder. The test grabs USER_EVENT subtype 40 with one listener, confirms a
 * second grab is refused while an ungrab listener is accepted, and sends a code-2 event to app 3/4
 * and then to -1/-1 with the grabber removed. Each listener must end with exactly one delivery,
 * and the grab must be gone.
 */
package android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import box.Boot;
import org.ixnelix.event.NgbEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NgbEventManagerTest {

	/** An Android app's listener: keeps what it is told, then recycles the info as listeners do. */
	static class AppListener extends INgbEventListener.Stub {
		final List<String> got = new ArrayList<String>();
		private int id;

		public boolean isValid() {
			return true;
		}

		public void setListenerID(int id) {
			this.id = id;
		}

		public int getListenerID() {
			return id;
		}

		/**
		 * OID 3 and AID 4 match the first sendEvent's target.
		 */
		public int getAppOID() {
			return 3;
		}

		public int getAppAID() {
			return 4;
		}

		public void notifyEvent(NgbEventInfo info) {
			// Records type, subtype, code and payload length as text, so the assertions can
			// compare whole lists.
			got.add(info.type + "/" + info.subtype + "/" + info.code + " " + info.payload.length);
			// Recycles the info it was handed once recorded, as a listener does.
			info.recycle();
		}
	}

	@Before
	public void setUp() {
		// Must run before the test looks up "ngb_eventmanager" in ServiceManager.
		Boot.start(RuntimeEnvironment.getApplication());
	}

	@Test
	public void androidAppGrabsReceivesAndRemoves() {
		NgbEventManager manager = new NgbEventManager(
				INgbEventManagerService.Stub.asInterface(ServiceManager.getService("ngb_eventmanager")));
		AppListener first = new AppListener();
		AppListener second = new AppListener();
		// ANY_CODE lets the listener match the code 2 sent below.
		NgbEventInfo info = NgbEventInfo.obtain(NgbEvent.USER_EVENT, 40, NgbEvent.ANY_CODE);
		try {
			assertTrue(manager.addGrabEventListener(info, first));
			// A second grab of the same event is refused while first holds it.
			assertFalse(manager.addGrabEventListener(info, second));
			assertTrue(manager.addUnGrabEventListener(info, second));
			assertTrue(manager.isGrabbed(info));

			NgbEventInfo sent = NgbEventInfo.obtain(NgbEvent.USER_EVENT, 40, 2);
			sent.payload = new byte[3];
			manager.sendEvent(3, 4, sent);
			manager.removeEventListener(first);
			// The second send, to -1/-1, goes out after the grabber is gone.
			manager.sendEvent(-1, -1, sent);
			sent.recycle();

			assertEquals("[255/40/2 3]", first.got.toString());
			assertEquals("[255/40/2 3]", second.got.toString());
			assertFalse(manager.isGrabbed(info));
		} finally {
			// Runs even when an assertion fails, so no listener or grab is left in the shared
			// service; first may already have been removed.
			manager.removeEventListener(first);
			manager.removeEventListener(second);
			info.recycle();
		}
	}
}
