/*
 * Tracks external, non-virtual keyboards and mice reported by the Android input system and tells
 * registered listeners when they arrive or leave. The first getInstance call starts a looper
 * thread, registers input device callbacks on it, scans the current devices, and blocks until that
 * scan is done. Callbacks, registration and queries all take mLock, and listeners run on the
 * looper thread while it is held.
 */
package org.ixnelix.system;

import android.hardware.input.InputManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.InputDevice;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

/** Peripherals Manager */

public class PeripheralManager {
        private static final String TAG = "PeripheralManager";

	private static PeripheralManager manager=null;

	private HashSet<PeripheralListener> listenerList=null;

	/**
	 * Guards mDevices and listenerList; since Java monitors are reentrant, a listener called from
	 * a callback can call this manager's public methods.
	 */
	private final Object mLock = new Object();
	private Handler mHandler = null;
	private Thread mThread = null;
	private final PeripheralDeviceListener mDeviceListener = new PeripheralDeviceListener();

	private final class PeripheralDeviceListener implements InputManager.InputDeviceListener {

		@Override
		public void onInputDeviceAdded(int deviceId) {
                        Log.i(TAG, "onInputDeviceAdded " + deviceId);
			synchronized (mLock) {
				addPeripheralDevice(InputManager.getInstance().getInputDevice(deviceId));
				// The event's peripheral is read back from the table after the add, so it is
				// whatever entry addPeripheralDevice left for this id.
				notifyListeners(new PeripheralEvent(PeripheralEvent.TYPE_READY, (Peripheral)mDevices.get(deviceId)){});
			}
		}

		@Override
		public void onInputDeviceRemoved(int deviceId) {
                        Log.i(TAG, "onInputDeviceRemoved " + deviceId);
			synchronized (mLock) {
			       // Only recorded devices produce TYPE_PLUGOUT, and it is sent before removal so
			       // listeners can still look the device up by ID.
			       if (mDevices.get(deviceId) != null) {
					notifyListeners(new PeripheralEvent(PeripheralEvent.TYPE_PLUGOUT, (Peripheral)mDevices.get(deviceId)){});
					removePeripheralDevice(deviceId);
				}
			}
		}

		@Override
		public void onInputDeviceChanged(int deviceId) {
                        Log.i(TAG, "onInputDeviceChanged " + deviceId);
			synchronized (mLock) {
				// put replaces the entry with the same id; no event is sent, and a device that no
				// longer qualifies keeps its old entry.
				addPeripheralDevice(InputManager.getInstance().getInputDevice(deviceId));
			}
		}
	}

	private SparseArray<PeripheralDevice> mDevices = new SparseArray<PeripheralDevice>();

	private void addPeripheralDevice(InputDevice dev) {
		// Internal or virtual devices, and ids the input system no longer knows, are ignored.
		if ((dev == null) || (!dev.isExternal()) || (dev.isVirtual())) {
			return;
		}
		int id = dev.getId();
		int sources = dev.getSources();
		String type = null;
		// The source bitmask must equal one source exactly; a device reporting keyboard plus
		// another source gets no type and is not recorded.
		if (sources == InputDevice.SOURCE_KEYBOARD) {
			type = PeripheralType.PERIPHERAL_PC_KEYBOARD;
		}
		if (sources == InputDevice.SOURCE_MOUSE) {
			type = PeripheralType.PERIPHERAL_MOUSE;
		}
		if (type != null) {
			Log.i(TAG, "addPeripheralDevice " + id + " " + type + " " + dev.getName());
			mDevices.put(id, new PeripheralDevice(type, id, dev.getName(), 1));
		}
	}

	private void removePeripheralDevice(int id) {
		Log.i(TAG, "removePeripheralDevice " + id);
		mDevices.remove(id);		
	}
	
	private void notifyListeners(PeripheralEvent ev) {
		if (listenerList != null) {
			// Iterates over a copy, so a listener that adds or removes listeners during dispatch
			// does not disturb the loop.
			for (PeripheralListener listener: new ArrayList<PeripheralListener>(listenerList))
				listener.processPeripheralEvent(ev);				
		}
	}

	private final class PeripheralDevice implements Peripheral {
		private String mType = null;
		private long mId = -1;
		private String mName = null;
		private int mStatus = 0;

		private PeripheralDevice(String type, long id, String name, int status) {
			mType = type;
			mId = id;
			mName = name;
			mStatus = status;
		}
		
		public String getType() {
			return mType;
		}
		public long getID() {
			return mId;
		}
		public String getName() {
			return mName;
		}
		public int getStatus() {
			return mStatus;
		}
	}

    private static final int MSG_EXIT = 1;

	// Starts a looper thread that receives input device callbacks and waits until the initial scan is done.
	private void init() {
		final CountDownLatch started = new CountDownLatch(1);
		mThread = new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				// Built after Looper.prepare, so this handler, and the device callbacks delivered
				// through it, run on the new thread.
				mHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case MSG_EXIT:
							Looper.myLooper().quit();
						default:
							break;
						}
					}
				};

				InputManager im = InputManager.getInstance();
				im.registerInputDeviceListener(mDeviceListener, mHandler);
				synchronized (mLock) {
					int[] ids = im.getInputDeviceIds();
					Log.i(TAG, "init " + ids.length);
					for (int i = 0; i < ids.length; i++) {
						addPeripheralDevice(im.getInputDevice(ids[i]));
					}
				}
				
				// Released only after the scan, so getInstance never returns a table that has not
				// been filled yet.
				started.countDown();

				Looper.loop();
			}
		});
		mThread.start();
		try {
			started.await();
		} catch (InterruptedException e) {
		}
	}

        /**
         * Unregisters the callbacks, drops pending messages and asks the looper thread to quit.
         */
        protected void finalize() throws Throwable {
        	try {
			if (mDeviceListener != null) {
				InputManager.getInstance().unregisterInputDeviceListener(mDeviceListener);
			}
			if (mHandler != null) {
				mHandler.removeCallbacksAndMessages(null);
				mHandler.sendEmptyMessage(MSG_EXIT);
			}
		} finally {
                	super.finalize();
		}
	}

	public static PeripheralManager getInstance() {
		// The class lock is held through init, so concurrent first callers wait until the scan is
		// done and init runs once.
		synchronized (PeripheralManager.class) {
			if(manager==null){
				manager = new PeripheralManager();
				manager.init();
			}
			return manager;
		}
	}
	
	/**
	 * Null is ignored; the set is created on first use, and adding the same listener twice keeps
	 * one copy.
	 */
	public void addPeripheralEventListener(PeripheralListener listener) {
		synchronized (mLock) {
			if (listener != null) {
				if (listenerList == null) {
					listenerList = new HashSet<PeripheralListener>();
					listenerList.add(listener);
				}
				else
					listenerList.add(listener);
			}
		}
	}

	public void removePeripheralListener(PeripheralListener listener) {
		synchronized (mLock) {
			if (listenerList == null)
				return;
			else
				listenerList.remove(listener);
		}
	}

	public Peripheral[] getAllPeripheralsByType(String strType) {
		Log.i(TAG, "getAllPeripheralsByType " + strType);
		synchronized (mLock) {
			int count = mDevices.size();
			// Returns an empty array, never null, for a null type or an empty table.
			if ((strType == null) || (count == 0)) {
				return new PeripheralDevice[0];
			}

			ArrayList<PeripheralDevice> all = new ArrayList<PeripheralDevice>();
			// PERIPHERAL_ALL selects every recorded device; otherwise the type must match exactly,
			// so "mouse" returns only mice.
			boolean typeAll = strType.equals(PeripheralType.PERIPHERAL_ALL);

			PeripheralDevice dev;
			for (int i = 0; i < count; i++) {
				dev=mDevices.valueAt(i);
				if ((dev != null) && (typeAll || dev.getType().equals(strType))) {
					all.add(dev);
				}
			}

			if (all.isEmpty()) {
				return new PeripheralDevice[0];
			} else {
				PeripheralDevice[] devArray = new PeripheralDevice[all.size()];
				return (Peripheral[])all.toArray(devArray);
			}
		}
	}
	
	public Peripheral getPeripheralsByID(long id) {
		synchronized (mLock) {
			// The ID is narrowed to int to match the table keys; null comes back when there is no
			// entry.
			PeripheralDevice dev = mDevices.get((int)id);
			if (dev != null) {
				return dev;
			}
			return null;
		}
	}

	/**
	 * Removes the table entry only, without notifying listeners; a later change callback for the
	 * same device can record it again.
	 */
	public boolean uninstallPeripheralByID(long id) {
		synchronized (mLock) {
			PeripheralDevice dev=mDevices.get((int)id);
			if (dev != null) {
				removePeripheralDevice((int)id);
				return true;
			}
			return false;
		}
	}	
}
