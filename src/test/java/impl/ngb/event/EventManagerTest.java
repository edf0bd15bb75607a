/*
 * Robolectric tests of the EventManager instance booted by Boot. They cover grab and ungrab
 * registration, how broadcast and sent events reach two Recorder listeners belonging to different
 * applications, and what happens when a listener is removed. Recorder.now() polls without waiting,
 * so each assertion made right after broadcastEvent or sendEvent expects delivery to have finished
 * within that call. Every handle is kept and removed in tearDown, so registrations from one test
 * do not carry into the next.
 */
package impl.ngb.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import box.Boot;
import org.ixnelix.appmanager.application.AppID;
import org.ixnelix.event.EventHasGrabbedException;
import org.ixnelix.event.EventManager;
import org.ixnelix.event.NgbEvent;
import org.ixnelix.event.NgbEventListenerHandle;
import org.ixnelix.event.UserEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {
	/**
	 * Used as the key subtype and recorded as "401" in the expected strings.
	 */
	private static final int KEY_PRESSED = 401;

	private EventManager em;
	private final List<NgbEventListenerHandle> handles = new ArrayList<NgbEventListenerHandle>();
	/**
	 * a and b belong to applications (1,10) and (1,20), so sendEvent to AppID(1,20) can single out
	 * b.
	 */
	private final Recorder a = new Recorder(new AppID(1, 10));
	private final Recorder b = new Recorder(new AppID(1, 20));

	@Before
	public void setUp() {
		Boot.start(RuntimeEnvironment.getApplication());
		em = EventManager.getInstance();
	}

	@After
	public void tearDown() {
		for (NgbEventListenerHandle h : handles)
			em.removeEventListener(h);
	}

	/**
	 * Fails the test on a null handle and stores the handle for tearDown; it returns the same
	 * handle so calls can be wrapped inline.
	 */
	private NgbEventListenerHandle kept(NgbEventListenerHandle h) {
		assertNotNull(h);
		handles.add(h);
		return h;
	}

	private void broadcastKey(int code) {
		// The first argument is recorded as the input source ("from 4"). Recorder builds its
		// string inside notifyEvent, so recycling the key after the broadcast does not change what
		// was recorded.
		KeyEventImpl key = KeyEventImpl.obtain(4, KEY_PRESSED, code);
		em.broadcastEvent(key);
		key.recycle();
	}

	@Test
	public void grabbedKeyReachesOnlyTheGrabberAndASecondGrabIsRefused() throws Exception {
		// a grabs only pressed key code 0x30.
		kept(em.addGrabEventListener(NgbEvent.KEY_EVENT, KEY_PRESSED, 0x30, a));
		kept(em.addUnGrabEventListener(NgbEvent.KEY_EVENT, b));
		try {
			// An unranged grab of all key events clashes with a's grab of 0x30, so it must throw
			// before any handle is returned.
			kept(em.addGrabEventListener(NgbEvent.KEY_EVENT, b));
			fail("grab of a grabbed key accepted");
		} catch (EventHasGrabbedException expected) {
		}

		broadcastKey(0x30);
		// 0x30 is 48, and the key event reports type 1, giving "1/401/48"; the grab keeps it from
		// the ungrab listener b.
		assertEquals("KeyEventImpl 1/401/48 from 4", a.now());
		assertNull(b.now());

		// Nobody grabs 0x31 (49), so it goes to the ungrab listener b and not to a.
		broadcastKey(0x31);
		assertEquals("KeyEventImpl 1/401/49 from 4", b.now());
		assertNull(a.now());
	}

	@Test
	public void ungrabListenersCoveringAnEventEachGetItAsItsNgbEvent() throws Exception {
		// ANY_TYPE lets a receive every event type broadcast below.
		kept(em.addUnGrabEventListener(NgbEvent.ANY_TYPE, a));
		// b listens only to network events of subtype 2.
		kept(em.addUnGrabEventListener(NgbEvent.NETWORK_EVENT, 2, b));

		em.broadcastEvent(new NetworkEventImpl(1, 2));
		// NetworkEventImpl(1, 2) reports type 4, subtype 2, code 0 and source 1, and both
		// listeners cover it.
		assertEquals("NetworkEventImpl 4/2/0 from 1", a.now());
		assertEquals("NetworkEventImpl 4/2/0 from 1", b.now());

		// Subtype 1 does not match b's filter, and none of the other events are network events, so
		// only a records them.
		em.broadcastEvent(new NetworkEventImpl(1, 1));
		em.broadcastEvent(new UsbEventImpl(1));
		em.broadcastEvent(new CableEventImpl(2));
		MouseEventImpl mouse = MouseEventImpl.obtain(501, 10, 20, 1);
		em.broadcastEvent(mouse);
		mouse.recycle();
		em.broadcastEvent(new UserEvent(7, 3, new byte[] { 1, 2 }));
		assertEquals("NetworkEventImpl 4/1/0 from 1", a.now());
		assertEquals("UsbEventImpl 3/1/0", a.now());
		assertEquals("CableEventImpl 5/2/0", a.now());
		assertEquals("MouseEventImpl 2/501/1 at 10,20", a.now());
		assertEquals("UserEvent 255/7/3 [1, 2]", a.now());
		// None of the five events above matches b's filter.
		assertNull(b.now());
	}

	@Test
	public void removedListenerGetsNothingAndItsGrabIsFree() throws Exception {
		NgbEventListenerHandle grab = kept(em.addGrabEventListener(NgbEvent.USER_EVENT, 5, a));
		kept(em.addUnGrabEventListener(NgbEvent.USER_EVENT, b));

		// Removing the grab means USER_EVENT 5 now reaches the ungrab listener b, and the same
		// grab can be taken again further down.
		em.removeEventListener(grab);
		em.broadcastEvent(new UserEvent(5, 1, null));
		assertNull(a.now());
		assertEquals("UserEvent 255/5/1 null", b.now());
		// kept asserts a non-null handle, so this checks that the freed grab is accepted.
		kept(em.addGrabEventListener(NgbEvent.USER_EVENT, 5, b));
	}

	@Test
	public void sendEventReachesOneApplicationAndBroadcastReachesAll() throws Exception {
		kept(em.addUnGrabEventListener(NgbEvent.USER_EVENT, 9, a));
		kept(em.addUnGrabEventListener(NgbEvent.USER_EVENT, 9, b));

		// sendEvent targets b's application only, even though a listens to the same subtype.
		em.sendEvent(new AppID(1, 20), new UserEvent(9, 1, new byte[] { 5 }));
		assertEquals("UserEvent 255/9/1 [5]", b.now());
		assertNull(a.now());

		em.broadcastEvent(new UserEvent(9, 2, null));
		assertEquals("UserEvent 255/9/2 null", a.now());
		assertEquals("UserEvent 255/9/2 null", b.now());
	}

	@Test
	public void rangeGrabIsRefusedUntouchedWhenOneCodeIsTaken() throws Exception {
		kept(em.addGrabEventListener(NgbEvent.KEY_EVENT, KEY_PRESSED, 0x46, a));
		try {
			// The range 0x45..0x47 covers a's 0x46, so the whole range grab is refused.
			kept(em.addGrabEventListener(NgbEvent.KEY_EVENT, KEY_PRESSED, 0x45, 0x47, b));
			fail("range over a grabbed code accepted");
		} catch (EventHasGrabbedException expected) {
		}
		// The refused range registered nothing, and b has no other listener, so 0x45 does not
		// reach b.
		broadcastKey(0x45);
		assertNull(b.now());

		// 0x40..0x45 stops below 0x46, so this grab is accepted; 0x45 then reaches b as code 69.
		kept(em.addGrabEventListener(NgbEvent.KEY_EVENT, KEY_PRESSED, 0x40, 0x45, b));
		broadcastKey(0x45);
		assertEquals("KeyEventImpl 1/401/69 from 4", b.now());
	}

	@Test(expected = IllegalArgumentException.class)
	public void rangeWithMinAboveMaxIsRejected() throws Exception {
		// The minimum 0x39 is above the maximum 0x30, so registration throws
		// IllegalArgumentException.
		kept(em.addUnGrabEventListener(NgbEvent.KEY_EVENT, KEY_PRESSED, 0x39, 0x30, a));
	}
}
