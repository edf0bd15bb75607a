/*
 * Bridges the storage subsystem to native code in the ngbj_jni library. Native code reports
 * storages as newline-separated names, which become /storage/udisk/ paths wrapped in StorageImp
 * objects. notifyAllListeners takes a path and state and hands each registered
 * StorageEventListener a fresh StorageEvent. Changes to the listener set and the snapshot taken
 * for notification share this instance's monitor, and getInstance lazily creates one shared
 * instance.
 */
package org.ixnelix.system.storage;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;

public class StorageManager {
	private static final String TAG = "StorageManager";
	private static StorageManager storageManager = null;
	/**
	 * Created on the first add; null means no listener was ever added, which remove and notify
	 * treat as an empty set.
	 */
	private HashSet<StorageEventListener> listenerList = null;
	
	public static StorageManager getInstance() {
		if (storageManager == null) {
			storageManager = new StorageManager();					
		}
		return storageManager;
	}
	
	public void addStorageEventListener(StorageEventListener listener) {
		synchronized (this) {
			if (listenerList == null) {
				listenerList = new HashSet<StorageEventListener>();
			}
			listenerList.add(listener);
		}
		// Runs on every add, outside the lock, including when the set already held the listener.
		native_registerToNative();
	}
	

	public void removeStorageEventListener(StorageEventListener listener) {
		synchronized (this) {
			if (listenerList == null) {
				return;
			}
			listenerList.remove(listener);
		}
	}
	
	/*
	 * getAllStorages
	 * @return : all storages reported by native code,
	 * an empty array if no storage exists
	 */
	public Storage[]  getAllStorages() {
		Log.i(TAG, "[getAllStorages] [head]");
		String result = native_getAllStorages();

		Log.i(TAG, "[getAllStorages] result:" + result);
		ArrayList<String> storagePathList = new ArrayList<String>();
		
		Storage[] storageList = null;
		// For example, a result of "sda1\nsdb1\n" gives /storage/udisk/sda1 and
		// /storage/udisk/sdb1; text after the last newline is dropped.
		ArrayList<String> devicePathList = getDevicePathN(result);
		for (int i = 0; i < devicePathList.size(); i++) {
			String devicePath = devicePathList.get(i);
			storagePathList.add(devicePath);
		}
		storageList = new StorageImp[storagePathList.size()];
		Log.i(TAG, "storageList.length:" + storageList.length);
		for (int j = 0; j < storagePathList.size(); j++) {
			storageList[j] = new StorageImp(storagePathList.get(j));
		}

		return storageList;	
	}

	/*
	 * uninstallStorage the storage
	 * @param : the storage to uninstall.
	 * @return : true if storage uninstalled ok.
	 */
	public boolean uninstallStorage(Storage storage){
		// For StorageImp instances the serial number handed to native code is the storage path;
		// the second argument is fixed at 0.
		return native_uninstallStorage(storage.getSerialNumber(),0);
	}
	
	/*
	 * Returns the device paths reported by native code; exe is not used.
	 */
	protected ArrayList<String> getDeviceInfo(String[] exe) {
		Log.i(TAG, "[getDeviceInfo] [head]");
		String result = native_getAllStorages();
		return getDevicePathN(result);
	}
	
	protected ArrayList<String> getDeviceInfoN(String text) {
		ArrayList<String> deviceInfoList = new ArrayList<String>();
		while(true) {
			// Collects each substring that starts at a /mnt/media_rw/udisk/ path and runs up to
			// the next space; continuing from that space finds later occurrences.
			int posHead = text.indexOf("/mnt/media_rw/udisk/");
			if(posHead != -1){
				text = text.substring(posHead);
				int posSpace = text.indexOf(" ");
				String dev = text.substring(0, posSpace);
				Log.i(TAG, "[getDeviceInfoN] dev:" + dev);
				deviceInfoList.add(dev);
				text = text.substring(posSpace);
			}
			else {
				break;
			}
		}
		return deviceInfoList;
	}
	
	private ArrayList<String> getDevicePath(ArrayList<String> deviceInfo)
	{
		ArrayList<String> devicePathList = new ArrayList<String>();
		String preDevicePath = "";
		boolean isDevice = false;
		for(int i = 0; i < deviceInfo.size(); i++) {
			preDevicePath = deviceInfo.get(i);
			isDevice = preDevicePath.contains("/mnt/media_rw/udisk/");			
			if (isDevice) {
				devicePathList.add(preDevicePath);
				Log.i(TAG, "----devicePathList.toString = "+devicePathList.toString());
			}	
		}
		return devicePathList;
	}

	/*
	 * Splits newline-terminated device names into paths under /storage/udisk/.
	 */
	private ArrayList<String> getDevicePathN(String text)
	{
		Log.i(TAG,"[getDevicePathN] [head]");
		ArrayList<String> devicePathList = new ArrayList<String>();
		String preDevicePath = "/storage/udisk/";
		while(true) {
			// Each pass consumes one line and its newline, so an empty result, or one with no
			// newline, yields an empty list.
			int indexLF = text.indexOf('\n');
			if(indexLF != -1) {
				String dev = text.substring(0, indexLF);
				devicePathList.add(preDevicePath+dev);
				Log.i(TAG, "[getDevicePathN] dev:[" + dev+"]");
				text = text.substring(indexLF+1);
				Log.i(TAG, "[getDevicePathN] str:[" + text+"]");
			}
			else {
				break;
			}
		}
			
		return devicePathList;
		
	}
	
	private native void native_registerToNative();
	
	public void notifyAllListeners(String path, String state) {
		Log.i(TAG, "[notifyAllListeners] path:" + path);
		Log.i(TAG, "[notifyAllListeners] state:" + state);
		if(listenerList != null) {
			Log.i(TAG, "[notifyAllListeners] listenerList.size():" + listenerList.size());

			StorageEventListener[] listeners;
			synchronized (this) {
				// Copies the set under the lock so listeners run without holding it and may add or
				// remove listeners while being notified.
				listeners = listenerList.toArray(new StorageEventListener[0]);
			}
			for (StorageEventListener listener : listeners)
			{
				// Each listener gets its own event object, and an exception from one listener is
				// only logged, so the remaining listeners still run.
				StorageEvent event = new StorageEvent(path,state);
				try {
					Log.i(TAG, "[notifyAllListeners] before processStorageEvent()");				
					listener.processStorageEvent(event);
					
				} catch (Exception e) {
					Log.i(TAG, "[notifyAllListeners] catch Exception:" + e);				
					
				}
				
			}
		}
	}
	
	private native boolean native_uninstallStorage(String mStorageName, int i);
	
	private native String native_getAllStorages();

	static {
		// Loads the library holding the native methods when the class is initialised, before any
		// of them can be called.
		System.loadLibrary("ngbj_jni");
	}
}
