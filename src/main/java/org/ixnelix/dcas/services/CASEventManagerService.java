/*
 * Keeps a list of event listener binders with at most one entry per listener index, and hands out
 * new indices from a counter shared by all instances. addListener skips a listener whose index is
 * already listed, and removeListener drops the first entry with a matching index. Both of them
 * discard entries whose remote side throws DeadObjectException during the scan.
 * getCASEventListenerInfos instead discards binders that fail a ping, then returns the list. Every
 * list access holds the list's own monitor.
 */
package org.ixnelix.dcas.services;

import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CASEventManagerService extends ICASEventManagerService.Stub{
	private String TAG = CASEventManagerService.class.getName();
	private List<IBinder> listeners = new ArrayList<IBinder>();
	private static int INDEX = 0;

	@Override
	public void addListener(final ICASEventListenerInfo aListener)
		 throws RemoteException {
		Log.d(TAG, "addCASEventListener in service");
		synchronized (listeners) {
			for(int i= 0;i<listeners.size();i++){
			try {
					ICASEventListenerInfo casEventListener = ICASEventListenerInfo.Stub.asInterface(listeners.get(i));
					if(casEventListener.getIndex() != aListener.getIndex())
						continue;
					else
						return;
				} catch (DeadObjectException e) {
					e.printStackTrace();
					listeners.remove(i);
					// Steps back after a removal so the entry that shifted into slot i is still
					// checked.
					i--;
				}
			}
			// Reached only when no live entry shares the new index, which keeps indices unique in
			// the list.
			listeners.add(aListener.asBinder());
			Log.d(TAG, "addCASEventListener listeners.size() :" + listeners.size());
		}
	}

	@Override
	public void removeListener(final ICASEventListenerInfo aListener) throws RemoteException{
		Log.d(TAG, "removeCASEventListener index = " + aListener.getIndex());
		synchronized (listeners) {
			for(int i= 0;i<listeners.size();i++){
				try {
					ICASEventListenerInfo casListener = ICASEventListenerInfo.Stub.asInterface(listeners.get(i));
					if(casListener.getIndex() == aListener.getIndex()){
						listeners.remove(i);
						return;
					}
				} catch (DeadObjectException e) {
					e.printStackTrace();
					listeners.remove(i);
					i--;
				}
			}
		}
	}

	@Override
	public List<IBinder> getCASEventListenerInfos() throws RemoteException{
		synchronized (listeners) {
			if(listeners != null){
				// Walks from the end so that removing slot i never shifts an entry that has not
				// been visited yet.
				for(int i= listeners.size()-1;i>=0;i--){
					IBinder listener = listeners.get(i);
					boolean pin = listener.pingBinder();
					if(pin == false){
						listeners.remove(i);
						Log.d(TAG, "getCASEventListenerInfos i :" + i);
					}
					Log.d(TAG, "getCASEventListenerInfos listeners.size() :"+listeners.size());
				}
			}
			// Returns the internal list object itself rather than a copy.
			return listeners;
		}
	}

	@Override
	public int generateIndex() throws RemoteException{
		// Locks on the class because INDEX is static; the post-increment hands out 0, then 1, 2
		// and so on across all instances.
		synchronized (CASEventManagerService.class) {
			return INDEX++;
		}
	}
}
