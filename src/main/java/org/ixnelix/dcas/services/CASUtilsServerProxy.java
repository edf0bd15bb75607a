/*
 * Client-side proxy for a single remote call that fetches an eight-byte public id. The reply is
 * read as a status int followed by eight ints, and each int is truncated to one byte.
 */
package org.ixnelix.dcas.services;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.Arrays;

public class CASUtilsServerProxy implements IDCASUtilsManagerServer{

	private IBinder mRemote;
	private ChipControllerService chipcontrol = new ChipControllerService(); ;
	private String TAG = "CASUtilsServerProxy";

	public CASUtilsServerProxy(IBinder remote){
		mRemote = remote;
	}
	
	public String getInterfaceDescriptor(){
		return "org.ixnelix.dcas.services.IDCASUtilsManagerServer";
	}
	
	public IBinder asBinder(){
		
		return mRemote;
	}

	@Override
	public byte[] GetPublicId() throws RemoteException {
		Log.d("TAG" ,"[novel colin]  CASUtilsServerProxy GetPublicId \n");
		int result= -1;
		byte[] chipID = new byte[8];
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
      	  _data.writeInterfaceToken("org.ixnelix.dcas.services.IDCASUtilsManagerServer");
      	  mRemote.transact(TRANSACTION_GetPublicId, _data, _reply, 0);
      	  // Reply layout is one status int, then eight ints. Only the low eight bits of each are
      	  // kept, so 0x1AB becomes (byte)0xAB.
      	  result = _reply.readInt();
      	  chipID[0] = (byte) (_reply.readInt() & 0xff);
      	  chipID[1] = (byte) (_reply.readInt() & 0xff);
      	  chipID[2] = (byte) (_reply.readInt() & 0xff);
      	  chipID[3] = (byte) (_reply.readInt() & 0xff);
      	  chipID[4] = (byte) (_reply.readInt() & 0xff);
      	  chipID[5] = (byte) (_reply.readInt() & 0xff);
      	  chipID[6] = (byte) (_reply.readInt() & 0xff);
      	  chipID[7] = (byte) (_reply.readInt() & 0xff);
      	Log.d(TAG,"[novel colin] CASUtilsServerProxy result:" + result +" chipID: "+ chipID);
    	Log.d(TAG,"[novel colin] CASUtilsServerProxy result:" + result +" chipID: "+ Arrays.toString(chipID));
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }
        // The status is only logged, so the array is returned whatever value result holds.
        return chipID;
	}

}
