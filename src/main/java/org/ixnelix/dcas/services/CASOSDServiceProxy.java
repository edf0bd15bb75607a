/*
 * Client-side proxy that turns two OSD registration calls into Binder transactions 1 and 2 on the
 * remote object. Each call writes the interface token, casId and OSD_ID, and neither reads
 * anything from the reply.
 */
package org.ixnelix.dcas.services;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public class CASOSDServiceProxy implements ICASOSDService {
	private IBinder mRemote;
	private String TAG = "CASOSDServiceProxy";

	public CASOSDServiceProxy(IBinder remote){
		mRemote = remote;
	}
	
	public String getInterfaceDescriptor(){
		return "org.ixnelix.dcas.services.ICASOSDManagerService";
	}
	
	public IBinder asBinder(){
		
		return mRemote;
	}

	@Override
	public void registerOSD(int casId, int OSD_ID) throws RemoteException {
		Log.d(TAG,"[novel colin]  CASOSDServiceProxy registerOSD in\n");
        // Both parcels come from the pool and are recycled in finally, even when transact throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
      	  _data.writeInterfaceToken("org.ixnelix.dcas.services.ICASOSDManagerService");
      	  _data.writeInt(casId);
      	  _data.writeInt(OSD_ID);
      	  mRemote.transact(1, _data, _reply, 0);
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }
	}
	
	@Override
	public void updateregisterOSD(int casId, int OSD_ID) throws RemoteException {
		Log.d(TAG,"[novel colin]  CASOSDServiceProxy registerOSD in\n");
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
      	  _data.writeInterfaceToken("org.ixnelix.dcas.services.ICASOSDManagerService");
      	  _data.writeInt(casId);
      	  _data.writeInt(OSD_ID);
      	  // Identical to registerOSD except for transaction code 2.
      	  mRemote.transact(2, _data, _reply, 0);
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }
	}
}
