package com.android.server;

import android.app.INgbEventListener;
import android.app.INgbEventManagerService;
import android.app.NgbEventInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import impl.ngb.interact.NgbKeyMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.ixnelix.event.NgbEvent;
import org.ixnelix.interact.UserInput;

/**
 * The "ngb_eventmanager" system service: holds the grab and ungrab registrations of the NGB
 * event listeners and dispatches to them the events sent to it and the Android input events put
 * into its queue, turned into NGB key and mouse events.
 */
public class NgbEventManagerService extends INgbEventManagerService.Stub {

	private static final String TAG = "NgbEventManagerService";

	/** A registration: its own copy of the event info it covers, and its listener. */
	private static class Entry {
		final NgbEventInfo event;
		final INgbEventListener listener;
		final int id;

		Entry(NgbEventInfo event, INgbEventListener listener, int id) {
			this.event = event;
			this.listener = listener;
			this.id = id;
		}
	}

	private final List<Entry> mGrabs = new ArrayList<Entry>();
	private final List<Entry> mUnGrabs = new ArrayList<Entry>();
	private int mLastId = 0;
	/** The death recipient of each listener holding registrations, by its id. */
	private final Map<Integer, IBinder.DeathRecipient> mDeaths = new HashMap<Integer, IBinder.DeathRecipient>();

	private final LinkedBlockingQueue<InputEvent> mQueue = new LinkedBlockingQueue<InputEvent>();
	/** The mouse buttons held at the last motion event, the ones a release lets go. */
	private int mButtons = 0;

	public NgbEventManagerService() {
		Thread dispatcher = new Thread(new Runnable() {
			public void run() {
				for (;;) {
					try {
						dispatchInput(mQueue.take());
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, TAG);
		dispatcher.setDaemon(true);
		dispatcher.start();
	}

	@Override
	public synchronized boolean isGrabbed(NgbEventInfo event) {
		for (Entry e : mGrabs) {
			if (e.event.have(event))
				return true;
		}
		return false;
	}

	@Override
	public synchronized boolean addGrabEventListener(NgbEventInfo event, INgbEventListener listener)
			throws RemoteException {
		if (isGrabbed(event))
			return false;
		int id = idOf(listener);
		linkToDeath(listener, id);
		mGrabs.add(new Entry(copy(event), listener, id));
		return true;
	}

	@Override
	public synchronized boolean addUnGrabEventListener(NgbEventInfo event, INgbEventListener listener)
			throws RemoteException {
		int id = idOf(listener);
		linkToDeath(listener, id);
		mUnGrabs.add(new Entry(copy(event), listener, id));
		return true;
	}

	/**
	 * Drops the registrations of the listener when its process goes away. Linked once per listener
	 * and unlinked when the listener is removed.
	 */
	private void linkToDeath(INgbEventListener listener, final int id) throws RemoteException {
		if (mDeaths.containsKey(id))
			return;
		IBinder.DeathRecipient death = new IBinder.DeathRecipient() {
			public void binderDied() {
				synchronized (NgbEventManagerService.this) {
					mDeaths.remove(id);
					remove(mGrabs, id);
					remove(mUnGrabs, id);
				}
			}
		};
		listener.asBinder().linkToDeath(death, 0);
		mDeaths.put(id, death);
	}

	@Override
	public synchronized void removeEventListener(INgbEventListener listener) throws RemoteException {
		int id = listener.getListenerID();
		remove(mGrabs, id);
		remove(mUnGrabs, id);
		IBinder.DeathRecipient death = mDeaths.remove(id);
		if (death != null)
			listener.asBinder().unlinkToDeath(death, 0);
	}

	private static void remove(List<Entry> entries, int id) {
		for (int i = entries.size() - 1; i >= 0; i--) {
			if (entries.get(i).id == id)
				entries.remove(i);
		}
	}

	@Override
	public void sendEvent(int oid, int aid, NgbEventInfo event) {
		dispatch(oid, aid, event);
	}

	@Override
	public void putIntoQueue(InputEvent event) {
		mQueue.add(event);
	}

	/** A listener is numbered at its first registration; the number tells it apart later. */
	private int idOf(INgbEventListener listener) throws RemoteException {
		if (listener.getListenerID() == 0)
			listener.setListenerID(++mLastId);
		return listener.getListenerID();
	}

	private static NgbEventInfo copy(NgbEventInfo event) {
		NgbEventInfo ret = NgbEventInfo.obtain(event.type, event.subtype, event.code);
		ret.source = event.source;
		ret.x = event.x;
		ret.y = event.y;
		if (event.payload != null)
			ret.payload = event.payload.clone();
		return ret;
	}

	/**
	 * Hands the event to the listeners that grab it or, when none does, to every ungrab listener
	 * that covers it; each gets its own copy. oid and aid -1 mean every application, others only
	 * the listeners of that application.
	 */
	private void dispatch(int oid, int aid, NgbEventInfo event) {
		List<Entry> grabs;
		List<Entry> unGrabs;
		synchronized (this) {
			grabs = new ArrayList<Entry>(mGrabs);
			unGrabs = new ArrayList<Entry>(mUnGrabs);
		}
		List<Entry> targets = select(grabs, oid, aid, event);
		if (targets.isEmpty())
			targets = select(unGrabs, oid, aid, event);
		for (Entry e : targets) {
			try {
				if (e.listener.isValid())
					e.listener.notifyEvent(copy(event));
			} catch (RemoteException ex) {
				Log.e(TAG, "notifyEvent failed for listener " + e.id, ex);
			}
		}
	}

	/** The entries covering the event, of the given application, one per listener. */
	private static List<Entry> select(List<Entry> entries, int oid, int aid, NgbEventInfo event) {
		List<Entry> ret = new ArrayList<Entry>();
		next: for (Entry e : entries) {
			if (!e.event.have(event))
				continue;
			for (Entry t : ret) {
				if (t.id == e.id)
					continue next;
			}
			try {
				if ((oid == -1 && aid == -1)
						|| (e.listener.getAppOID() == oid && e.listener.getAppAID() == aid))
					ret.add(e);
			} catch (RemoteException ex) {
				Log.e(TAG, "no application for listener " + e.id, ex);
			}
		}
		return ret;
	}

	private void dispatchInput(InputEvent event) {
		NgbEventInfo info = null;
		if (event instanceof KeyEvent)
			info = keyInfo((KeyEvent) event);
		else if (event instanceof MotionEvent)
			info = mouseInfo((MotionEvent) event);
		if (info == null)
			return;
		dispatch(-1, -1, info);
		info.recycle();
	}

	/**
	 * A key press or release. Keys that type a character take their code from keyTypedMap (with
	 * shift from KBShiftkeyTypedMap) and come from the keyboard; the others come from the remote
	 * control, with the code from RCKExtraCodeMap or keyCodeMap. Any other key is no NGB key.
	 */
	private static NgbEventInfo keyInfo(KeyEvent event) {
		int subtype;
		if (event.getAction() == KeyEvent.ACTION_DOWN)
			subtype = UserInput.KEY_PRESSED;
		else if (event.getAction() == KeyEvent.ACTION_UP)
			subtype = UserInput.KEY_RELEASED;
		else
			return null;

		int key = event.getKeyCode();
		int source = UserInput.INPUT_KEYBOARD;
		Integer code = event.isShiftPressed() ? NgbKeyMap.KBShiftkeyTypedMap.get(key) : null;
		if (code == null)
			code = NgbKeyMap.keyTypedMap.get(key);
		if (code == null) {
			source = UserInput.INPUT_REMOTECTRL;
			code = NgbKeyMap.RCKExtraCodeMap.get(key);
		}
		if (code == null)
			code = NgbKeyMap.keyCodeMap.get(key);
		if (code == null)
			return null;

		NgbEventInfo info = NgbEventInfo.obtain(NgbEvent.KEY_EVENT, subtype, code);
		info.source = source;
		return info;
	}

	/** A mouse press, release or move at its position, coded by the button concerned. */
	private NgbEventInfo mouseInfo(MotionEvent event) {
		int subtype;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			subtype = UserInput.MOUSE_PRESSED;
			break;
		case MotionEvent.ACTION_UP:
			subtype = UserInput.MOUSE_RELEASED;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_HOVER_MOVE:
			subtype = UserInput.MOUSE_MOVED;
			break;
		default:
			return null;
		}

		int buttons = subtype == UserInput.MOUSE_RELEASED ? mButtons : event.getButtonState();
		mButtons = event.getButtonState();
		int code = UserInput.MOUSE_NOBUTTON;
		if ((buttons & MotionEvent.BUTTON_PRIMARY) != 0)
			code = UserInput.MOUSE_LBUTTON;
		else if ((buttons & MotionEvent.BUTTON_TERTIARY) != 0)
			code = UserInput.MOUSE_MBUTTON;
		else if ((buttons & MotionEvent.BUTTON_SECONDARY) != 0)
			code = UserInput.MOUSE_RBUTTON;

		NgbEventInfo info = NgbEventInfo.obtain(NgbEvent.MOUSE_EVENT, subtype, code);
		info.x = (int) event.getX();
		info.y = (int) event.getY();
		return info;
	}
}
