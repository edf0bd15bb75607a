package android.app;

import android.os.RemoteException;
import android.util.Log;

/**
 * The class is the central point where your android application could get notifications about key/mouse/controller etc.
 * events and report it's own event.
 * 
 */
public class NgbEventManager {
	private static final String TAG="NgbEventManager";
	
    private final INgbEventManagerService mService;
    
    /**
     * To create <code>NgbEventManager</code>, developer need a INgbEventManagerService instance.
     * 
     * @param service
     *            the implement of INgbEventManagerService
     */
    public NgbEventManager(INgbEventManagerService service) {
        mService = service;
    }

    /**
     * Tests whether the specified event is grabbed.
     * 
     * @param event
     *            The event.
     * 
     * @return false if the event or the service is missing; true if the service call fails.
     */
    public boolean isGrabbed(NgbEventInfo event){

        boolean grabbed = true;
        
        if (event == null || mService == null) {
            return false;
        }
        
        try {
        	grabbed = mService.isGrabbed(event);
        } catch (RemoteException e) {
        	Log.e(TAG, "*******RemoteException*******");
        }
            
        return grabbed;
    }
    
    /**
     * Add event listener, it would be notified when the specified event
     * happened and target application grab the event action.
     * 
     * @param event
     *            The notification event.
     * @param listener
     *            The listener.
     * 
     * @return true if success.
     */
    public boolean addGrabEventListener(NgbEventInfo event, INgbEventListener listener) {
        boolean ret = false;         
        if (event == null || listener == null || mService == null){
        	return ret;
        } 

        try {
        	ret = mService.addGrabEventListener(event, listener);
        } catch (RemoteException e){
        	Log.e(TAG, "*******RemoteException*******");
        }

        return ret;
    }
    
    /**
     * Add callback listener,it would be notified when the specified event
     * happened and target application ungrab the event action.
     * 
     * @param event
     *            The notification event.
     * @param listener
     *            The Listener.
     * 
     * @return true if success.
     */
    public boolean addUnGrabEventListener(NgbEventInfo event, INgbEventListener listener) {
        boolean ret = false;      
        if (event == null || listener == null || mService == null){
        	return ret;
        } 

        try {
        	ret = mService.addUnGrabEventListener(event, listener);
        } catch (RemoteException e){
        	Log.e(TAG, "*******RemoteException*******");
        }

        return ret;
    }
    
    /**
     * Remove event listener.
     * 
     * @param listener
     *            The Listener.
     */
    public void removeEventListener(INgbEventListener listener){
    	if (listener == null || mService == null){
        	return;
        } 

        try {
        	mService.removeEventListener(listener);
        } catch (RemoteException e){
        	Log.e(TAG, "*******RemoteException*******");
        }
    }
    
    /**
     * Sends event to dispatch.
     * 
     * @param event
     *            The notification event.
     */
    public void sendEvent(int oid, int aid, NgbEventInfo event) {
        if (event == null || mService == null){
        	return;
        } 

        try {
        	mService.sendEvent(oid, aid, event);
        } catch (RemoteException e){
        	Log.e(TAG, "*******RemoteException*******");
        }
    }

}
