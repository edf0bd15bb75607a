/*
 * Client-side proxy that registers and unregisters a CATListenerServer with a remote filter
 * service. Each call writes the interface token, and registration also writes casId, followed by
 * the listener's own binder. It then reads the reply's exception header before the int result,
 * which is only logged.
 */
package org.ixnelix.dcas.services;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public class CATNoticeFilterServerProxy implements ICATNoticeFilterServer {
	private IBinder mRemote;
	private String TAG = "CATNoticeFilterServerProxy";

	public CATNoticeFilterServerProxy(IBinder remote){
		mRemote = remote;
	}
	
	public String getInterfaceDescriptor(){
		return "org.ixnelix.dcas.services.ICATNoticeFilterServer";
	}
	
	public IBinder asBinder(){
		
		return mRemote;
	}

	@Override
	public void registerCATListener(int casId,CATListenerServer catListener)
			throws RemoteException 
	{
		Log.d("TAG","NOVEL Enter: registerCATListener Fun");
	    int result = -1;
	    Parcel _data = Parcel.obtain();
	    Parcel _reply = Parcel.obtain();
	    try {
	      	  _data.writeInterfaceToken("org.ixnelix.dcas.services.ICATNoticeFilterServer");
	      	  _data.writeInt(casId);
	      	  // Sending the local Binder gives the remote side a handle it can transact on,
	      	  // reaching CATListenerServer.onTransact.
	      	  _data.writeStrongBinder(catListener.asBinder());
	      	  mRemote.transact(TRANSACTION_registerCATListener, _data, _reply, 0);
	      	  // Rethrows any exception the remote side recorded, and this header must be consumed
	      	  // before the int result can be read.
	      	  _reply.readException();
	      	  result = _reply.readInt();
	      	Log.d(TAG, "NOVEL [registerCATListener] result="+result);
	        } 
	        finally {
	            _reply.recycle();
	            _data.recycle();
	          }
	}

	@Override
	public void unregisterCATListener(CATListenerServer catListener)
			throws RemoteException 
	{
		Log.d("TAG","NOVEL Enter: unregisterCATListener Fun");
	    int result = -1;
	    Parcel _data = Parcel.obtain();
	    Parcel _reply = Parcel.obtain();
	    try {
	      	  _data.writeInterfaceToken("org.ixnelix.dcas.services.ICATNoticeFilterServer");
	      	  // Only the listener binder is sent here, with no casId.
	      	  _data.writeStrongBinder(catListener.asBinder());
	      	  mRemote.transact(TRANSACTION_unregisterCATListener, _data, _reply, 0);
	      	  _reply.readException();
	      	  result = _reply.readInt();
      	Log.d(TAG, "NOVEL [unregisterCATListener] result="+result);
        } 
        finally {
            _reply.recycle();
            _data.recycle();
          }
	}

}
