/*
 * Checks that Android key and motion events put into the box's NGB input queue reach NGB listeners
 * as translated key and mouse events. Each test starts the box and registers one Recorder for both
 * key and mouse events. It feeds events through Boot.ngbInput and reads back the Recorder's text
 * form of each delivered event, so each expected string stands for one event, in the order the
 * events were put.
 */
package com.android.server;

import static org.junit.Assert.assertEquals;

import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import box.Boot;
import impl.ngb.event.Recorder;
import impl.ngb.interact.NgbKeyMap;
import org.ixnelix.event.EventManager;
import org.ixnelix.event.NgbEvent;
import org.ixnelix.event.NgbEventListenerHandle;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NgbInputEventServiceTest {
	/**
	 * Shared by both registrations in setUp, so key and mouse events land in one sequence that
	 * next() reads in order.
	 */
	private final Recorder app = new Recorder(null);
	private NgbEventListenerHandle keys;
	private NgbEventListenerHandle mouse;

	@Before
	public void setUp() {
		Boot.start(RuntimeEnvironment.getApplication());
		keys = EventManager.getInstance().addUnGrabEventListener(NgbEvent.KEY_EVENT, app);
		mouse = EventManager.getInstance().addUnGrabEventListener(NgbEvent.MOUSE_EVENT, app);
	}

	@After
	public void tearDown() {
		// Removes the two registrations made in setUp through the handles that
		// addUnGrabEventListener returned.
		EventManager.getInstance().removeEventListener(keys);
		EventManager.getInstance().removeEventListener(mouse);
	}

	private void put(InputEvent event) throws Exception {
		Boot.ngbInput.putIntoQueue(event);
	}

	/**
	 * Builds a key event with zero times, no repeat and the given meta state, queues it, and
	 * returns the next event the recorder holds, which is this key's translation when nothing else
	 * is pending.
	 */
	private String key(int action, int keyCode, int meta) throws Exception {
		put(new KeyEvent(0, 0, action, keyCode, 0, meta));
		return app.next();
	}

	/**
	 * MotionEvent.obtain takes no button state, so it is set on the event afterwards; the event is
	 * only built here, and the caller queues it with put.
	 */
	private MotionEvent motion(int action, int buttons, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		event.setButtonState(buttons);
		return event;
	}

	@Test
	public void androidKeyReachesTheNgbListenerAsAKeyEvent() throws Exception {
		// Down and up of the same key are expected as 401 and 402, both with code 48.
		assertEquals("KeyEventImpl 1/401/48 from 2", key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0, 0));
		assertEquals("KeyEventImpl 1/402/48 from 2", key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0, 0));
	}

	@Test
	public void keyCodesComeFromTheKeyMap() throws Exception {
		// With shift on, KEYCODE_A is expected as code 65, while MENU and DPAD_UP end in "from 4"
		// rather than "from 2".
		assertEquals("KeyEventImpl 1/401/65 from 2",
				key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, KeyEvent.META_SHIFT_ON));
		assertEquals("KeyEventImpl 1/401/4098 from 4", key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 0));
		assertEquals("KeyEventImpl 1/401/38 from 4", key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, 0));
		// a key that no map gives an NGB code is dropped: the next event is the key after it
		put(new KeyEvent(KeyEvent.ACTION_DOWN, NgbKeyMap.KeyEvent2ValueMap.get("KEYCODE_REFRESH")));
		assertEquals("KeyEventImpl 1/401/49 from 2", key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1, 0));
	}

	@Test
	public void browserMailPrintScreenBreakZoomAndWindowKeysHaveTheirNgbCodes() throws Exception {
		assertEquals("KeyEventImpl 1/401/4216 from 4", key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_EXPLORER, 0));
		assertEquals("KeyEventImpl 1/401/4217 from 4", key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENVELOPE, 0));
		assertEquals("KeyEventImpl 1/401/154 from 4", key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SYSRQ, 0));
		assertEquals("KeyEventImpl 1/401/19 from 4", key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BREAK, 0));
		assertEquals("KeyEventImpl 1/401/4178 from 4", key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ZOOM_IN, 0));
		assertEquals("KeyEventImpl 1/401/524 from 4", key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_WINDOW, 0));
	}

	@Test
	public void androidMotionBecomesAMouseEventWithItsButton() throws Exception {
		// All five events are queued before any is read, so the assertions also check that order
		// is kept: primary button maps to 1, secondary to 3 and no button to 0; down gives 501, up
		// 502, and both move and hover move 503.
		put(motion(MotionEvent.ACTION_DOWN, MotionEvent.BUTTON_PRIMARY, 10, 20));
		put(motion(MotionEvent.ACTION_MOVE, MotionEvent.BUTTON_PRIMARY, 15, 25));
		put(motion(MotionEvent.ACTION_UP, 0, 15, 25));
		put(motion(MotionEvent.ACTION_HOVER_MOVE, 0, 30, 40));
		put(motion(MotionEvent.ACTION_DOWN, MotionEvent.BUTTON_SECONDARY, 30, 40));
		assertEquals("MouseEventImpl 2/501/1 at 10,20", app.next());
		assertEquals("MouseEventImpl 2/503/1 at 15,25", app.next());
		assertEquals("MouseEventImpl 2/502/1 at 15,25", app.next());
		assertEquals("MouseEventImpl 2/503/0 at 30,40", app.next());
		assertEquals("MouseEventImpl 2/501/3 at 30,40", app.next());
	}
}
