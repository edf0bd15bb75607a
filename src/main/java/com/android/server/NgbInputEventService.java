/*
 * Accepts input events injected by other processes and passes a copy of each to the event manager
 * service, which is looked up by name when this object is built. A RemoteException from that call
 * is logged and dropped, so the caller never sees it.
 */
package com.android.server;

import android.app.INgbEventManagerService;
import android.app.INgbInputEventService;
import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.view.InputEvent;

/**
 * Provide a service for applications to inject input events (such as
 * keypresses) to the system.
 */
public class NgbInputEventService extends INgbInputEventService.Stub {

	private static final String TAG = "NgbInputEventService";
	INgbEventManagerService mService = null;
    private NgbInputEventService(Context context) {
    	mService = INgbEventManagerService.Stub.asInterface(
                ServiceManager.getService("ngb_eventmanager")
                );
    }


    @Override
	public void putIntoQueue(InputEvent event){
    	try {
    		mService.putIntoQueue(event.copy());
		} catch (RemoteException e) {
			Log.e(TAG, "Failed to put input event into queue", e);
		}
    }

    /**
     * This is the only way to build the service, because the constructor is private.
     */
    public static INgbInputEventService main(Context context) {
        return new NgbInputEventService(context);
    }

}
