/*
 * Receives CAS status, OSD and fingerprint events through the ICASEventListenerInfo Binder
 * interface and passes each one on, along with the service context, to the event listener inside
 * the CASEventListenerInfo given to setCASEventListener. That setter has to run before the first
 * event arrives, because the three receive methods use the held object directly; only getIndex
 * checks for it being absent.
 */
package org.ixnelix.dcas.services;

import android.os.RemoteException;
import android.util.Log;

import org.ixnelix.dcas.services.impl.CASEventListenerInfo;

public class CASEventListenerInfoService extends ICASEventListenerInfo.Stub{
	private String TAG = "CASEventListenerInfoService";
	private CASEventListenerInfo listener;

	@Override
	public void receiveCASEvent(int commandType, int result, boolean bBlock,
			int cas_status_code) throws RemoteException {
		Log.d(TAG, "received CAS Event, isSuccess=" + bBlock + ", caToken=" + cas_status_code);
		// Forwards every argument unchanged; the log line's labels do not match the values they
		// print.
		listener.getEventListener().receiveCASEvent(listener.getServiceContext(), commandType, result, bBlock, cas_status_code);
	}

	@Override
	public void receiveCASOSDEvent(int commandType, int len,
			byte[] pbData, int[] pOsdAddr) throws RemoteException {
		Log.d(TAG, "received CAS OSD Event, msg=" + pbData);
		listener.getEventListener().receiveCASOSDEvent(listener.getServiceContext(), commandType, len, pbData, pOsdAddr);		
	}

	@Override
	public void receiveCASFingerEvent(int commandType, int format, byte[] fingerdata) throws RemoteException {
		Log.d(TAG, "received CAS Finger Event, msg=" + fingerdata);
		listener.getEventListener().receiveCASFingerEvent(listener.getServiceContext(), commandType, format, fingerdata);
	}
	
	public void setCASEventListener(CASEventListenerInfo listener){
		this.listener = listener;
	}
	
	@Override
	public int getIndex() throws RemoteException {
		if(listener != null)
			return listener.getIndex();
		// Reports -1 while no listener is set, a value the counting-up indices from generateIndex
		// do not start at.
		return -1;
	}
}
