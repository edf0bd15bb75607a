/*
 * Provides a singleton that controls device standby through native methods from the ngbj_jni
 * library. standBy and wakeUp set a local flag and then call native code, while getStandByStatus
 * asks native code for the current state and falls back to that flag if the call throws.
 */
package org.ixnelix.system;

import android.content.Context;
import android.content.Intent;
import android.os.IPowerManager;
import android.os.PowerManager;
import android.os.ServiceManager;
import android.util.Log;

public class SysTool {
	
	private static final String TAG = "SysTool";

	private static Context context;
	private static SysTool sysTool = null;	
	private static PowerManager powerManager = null;
	private static IPowerManager ipowerManager = null;	
	private String[] strVideoOutputInerfaces= new String[0];
	private boolean standByFlag = false;

	static {
		System.loadLibrary("ngbj_jni");
	}
	
	public static SysTool getInstance(){
		if(sysTool == null){			
			// The power service binder is looked up once, when the singleton is first created.
			ipowerManager = IPowerManager.Stub.asInterface(ServiceManager.getService(Context.POWER_SERVICE));
			sysTool=new SysTool();
		}
		return sysTool;
	}
	
	
	public boolean getStandByStatus() {
		// Holds the last value set by standBy or wakeUp, which is returned only if the native
		// query throws.
		boolean status = standByFlag;
		try {
			status = nativeGetStandByStatus();
			Log.i(TAG, "getStandByStatus = " + status);
		} catch (Exception ex) {
			Log.w(TAG, "getStandByStatus failed, " + status);
		}
		return status;
	}
	
	private native boolean nativeGetStandByStatus();
	
	public void reboot() {
		try {
			Log.i(TAG, "reboot now");
		} catch (Exception ex) {
			Log.w(TAG, "reboot failed");
		}
	}
	
	public void standBy() {
		// The flag is set before the native call, so it records the request even if that call
		// throws.
		standByFlag = true;
		try {
			Log.i(TAG, "standby now");
			nativeStandBy();
		} catch (Exception ex) {
			Log.w(TAG, "standby failed");
		}
	}
	
	private native void nativeStandBy();
	
	public void wakeUp() {
		standByFlag = false;
		try {
			Log.i(TAG, "wakeup now");
			nativeWakeUp();
		} catch (Exception ex) {
			Log.w(TAG, "wakeup failed");
		}
	}

	private native void nativeWakeUp();
	
	private void activeManage(){
		Intent intent =new Intent("android.app.action.ADD_DEVICE_ADMIN");
		context.startActivity(intent);
	}
	
	public void sleep(){
		standBy();
	}
}
