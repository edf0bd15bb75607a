package example;

import box.Boot;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.ixnelix.appmanager.application.AppID;
import org.ixnelix.event.EventManager;
import org.ixnelix.event.NgbEvent;
import org.ixnelix.event.NgbEventListener;
import org.ixnelix.event.NgbEventListenerHandle;
import org.ixnelix.event.UserEvent;
import org.ixnelix.interact.FrontPanel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example: boots the box, feeds it a small broadcast and makes a few API calls,
 * printing what they return. Run by name: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() {
		Boot.start(RuntimeEnvironment.getApplication());
		System.out.println("[example] box booted");

		FrontPanel panel = FrontPanel.getInstance();
		System.out.println("[example] front panel: " + panel.getMaxChars() + " characters");
		System.out.println("[example] displayText(\"WELCOME\") -> " + panel.displayText("WELCOME"));
		System.out.println("[example] setStatus(TYPE_POWER, STATUS_ON) -> "
				+ panel.setStatus(FrontPanel.TYPE_POWER, FrontPanel.STATUS_ON));
		System.out.println("[example] getStatus(TYPE_POWER) -> " + panel.getStatus(FrontPanel.TYPE_POWER));

		final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<String>();
		NgbEventListener listener = new NgbEventListener() {
			public void notifyEvent(NgbEvent evt) {
				events.add(evt.toString());
			}

			public AppID getAppID() {
				return new AppID(1, 1);
			}
		};
		EventManager manager = EventManager.getInstance();
		NgbEventListenerHandle handle = manager.addUnGrabEventListener(NgbEvent.ANY_TYPE, listener);
		try {
			Boot.ngbInput.putIntoQueue(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
					android.view.KeyEvent.KEYCODE_5));
			System.out.println("[example] Android KEYCODE_5 down -> " + events.poll(5, TimeUnit.SECONDS));
			manager.broadcastEvent(new UserEvent(1, 2, new byte[] { 7 }));
			System.out.println("[example] broadcastEvent(UserEvent(1, 2, {7})) -> " + events.poll());
		} catch (Exception e) {
			System.out.println("[example] input failed: " + e);
		}
		manager.removeEventListener(handle);
	}
}
