/*
 * Acts as a hand-written client for the remote service registered as DCASModuleManagerServer. Each
 * remote method writes the interface token and its arguments into a Parcel, sends it with its
 * transaction code, reads the reply, and then recycles both parcels in a finally block. A single
 * instance, created on first use, holds the remote binder and links a death handler to it that
 * ends the whole process when the server dies. getChipControllers and byte2HexStr make no
 * transaction: the first returns the binder of a local ChipControllerService created along with
 * the proxy, and the second formats bytes as hex text.
 */
package org.ixnelix.dcas.services;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.welronia.net.cas.controller.CWKey;
import org.welronia.net.cas.controller.Key;

public class CASModuleServerProxy implements ICASModuleManagerService{
	private IBinder mRemote;
	private static CASModuleServerProxy mCasModuleproxy;
	private String TAG ="CASModuleServerProxy";
	private ChipControllerService chipcontrol=new ChipControllerService();
	/**
	 * Linked in the constructor; once the server dies this process kills itself, so nothing goes
	 * on calling through the dead mRemote.
	 */
	final IBinder.DeathRecipient deathHandle = new IBinder.DeathRecipient() {
        public void binderDied() {
          Log.d(TAG, "[devx test]--[CASModuleServerProxy]>>>>DeathRecipient deathHandle binder is died ");
          android.os.Process.killProcess(android.os.Process.myPid()) ;
        }
	};
	
	
	private CASModuleServerProxy(IBinder remote) {
		mRemote = remote;
		try {
			Log.d(TAG, "[devx test] CASModuleServerProxy " + remote.getInterfaceDescriptor() + "remote.linkToDeath");
			// If linking fails, the exception is only printed and the proxy is still built, with
			// no death handler attached.
			remote.linkToDeath(deathHandle, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Asks the service manager every 100 ms with no limit until the named service is registered,
	 * so the first getInstance call blocks until the server is up.
	 */
	private static IBinder getService_Blocking() {
	    IBinder binder;
	    while (true) {
	        binder = ServiceManager.getService("DCASModuleManagerServer");
	        if(binder != null) break;
	        try {
	            Log.d("getService_Blocking", "wait DCASModuleManagerServer up......");
	            Thread.sleep(100);
	        } catch( Exception ex ) { ex.printStackTrace(); }
        }

	    Log.d("getService_Blocking", "got DCASModuleManagerServer:" + binder);
	    return binder;
	}
	
	public static CASModuleServerProxy getInstance(){
		Log.d("getService_Blocking", "Get CASModuleServerProxy instance.");
		// Created on the first call; later calls return the same proxy and never look the service
		// up again.
		if( mCasModuleproxy == null ){
			mCasModuleproxy = new CASModuleServerProxy(getService_Blocking());
		}
		Log.d("getService_Blocking", "Got CASModuleServerProxy instance:" + mCasModuleproxy);
		return mCasModuleproxy;
	}
	public String getInterfaceDescriptor() {
        return "org.ixnelix.dcas.services.IDCASModuleManagerServer";
    }
	@Override
	public IBinder asBinder() {
		// Returns the remote server's binder, not a local object, so callers talk to the server
		// directly.
		return mRemote;
	}
	@Override
	public void registerCASModule(int casId, CASModulelistenService listenserver) throws RemoteException {
	     Log.d(TAG,"ACME Enter: registerCATListener Fun");  
	     Parcel _data = Parcel.obtain();
	     Parcel _reply = Parcel.obtain();
	     int _result = -1;
	     System.out.println("devx---ACME Enter: registerCASModule Fun!");
	     try {
	             _data.writeInterfaceToken(DESCRIPTOR);
	             _data.writeInt(casId);
	             System.out.println("devx casId:" +casId);
	           
	             try {
	            	 _data.writeStrongBinder(listenserver.asBinder());
	             } catch (Exception e) {
	                 e.printStackTrace();
	             }			
	             System.out.println("devy will mRemote.transact casId:" + casId + " binder:" + listenserver.asBinder() );
	             
	             // The result int is read only for logging; callers learn of a server failure
	             // solely through readException rethrowing what the server wrote into the reply.
	             mRemote.transact(TRANSACTION_registerCASModule, _data, _reply, 0);
	             System.out.println("devy done mRemote.transact ");
	             _reply.readException();
	             _result = _reply.readInt();
	             System.out.println("devx---ACME [registerCASModule] result=" + _result);
	      } finally {
	             _reply.recycle();
	             _data.recycle();
	      }		
 }
	@Override
	public void unregisterCASModule(int casId) throws RemoteException {
		  Log.d(TAG,"ACME Enter: unregisterCASModule Fun");  
	      Parcel _data = Parcel.obtain();
	      Parcel _reply = Parcel.obtain();
	      int _result = -1;
	      try {
	             // Same reply handling as registerCASModule: readException first, then an int that
	             // is only logged.
	             _data.writeInterfaceToken(DESCRIPTOR);
	             _data.writeInt(casId);
	             mRemote.transact(TRANSACTION_unregisterCASModule, _data, _reply, 0);
	             _reply.readException();
	             _result = _reply.readInt();
	             Log.d(TAG,"ACME [unregisterCASModule] result=" + _result);
	      } finally {
	             _reply.recycle();
	             _data.recycle();
	      }
	}
	@Override
	public void updateCASystemId(int oldcasId, int casId,CASModulelistenService listenserver)
			throws RemoteException {
		 Log.d(TAG,"ACME Enter: updateCASystemId Fun");  
	     Parcel _data = Parcel.obtain();
	     Parcel _reply = Parcel.obtain();
	     int _result = -1;
	     System.out.println("devx---ACME Enter: updateCASystemId Fun!");  
	     try {
	             _data.writeInterfaceToken(DESCRIPTOR);
	             _data.writeInt(oldcasId);
	             _data.writeInt(casId);
	             // Unlike registerCASModule, a failing asBinder here is not caught, so it leaves
	             // the method before any transaction is sent.
	             _data.writeStrongBinder(listenserver.asBinder());
	             System.out.println("devy will mRemote.transact ");
	             mRemote.transact(TRANSACTION_updateCASystemId, _data, _reply, 0);
	             System.out.println("devy done mRemote.transact ");
	             _reply.readException();
	             _result = _reply.readInt();
	             System.out.println("devx---ACME [updateCASystemId] result=" + _result);
	      } finally {
	             _reply.recycle();
	             _data.recycle();
	      }
	}
	/**
	 * Masks each byte with 0xFF so negative bytes print as two hex digits, pads single digits with
	 * a leading zero and upper-cases the result; for example bytes 0x0A and (byte) 0xF3 give "0a",
	 * then "0af3", and finally "0AF3". A null array gives an empty string.
	 */
	public static String byte2HexStr(byte[] b) {
		if(b==null) return "";
		String hs = "";
		String stmp = "";
		for (int n = 0; n < b.length; n++) {
			stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1)
				hs = hs + "0" + stmp;
			else
				hs = hs + stmp;
		}

		return hs.toUpperCase();
	}
	  @Override
	  public  int loadCW(int vendorId, int schemeId, Key[] levelKeys, CWKey cwKey)
					throws RemoteException {
			Log.d(TAG, "ACME Enter: loadCW Fun");
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			int _result = -1;
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(vendorId);
				_data.writeInt(schemeId);
				// levelKeys must be non-null; its length is written first so the server knows how
				// many key records follow.
				int keyslen = levelKeys.length;
				_data.writeInt(keyslen);
				for (int i = 0; i < keyslen; i++) {
					byte[] va = levelKeys[i].getKeyValue();
					// A null key is written as a single int 0, which on the wire matches what
					// writeByteArray produces for a zero-length array, so the server sees the two
					// cases the same way.
					if(va == null){
						_data.writeInt(0);
					}else{
						_data.writeByteArray(va);
					}
					
					boolean cwencrypted = levelKeys[i].isEncrypted();
					int n = 0;
					if(cwencrypted){
						n = 1;
					}else{
						n = 0;
					}
					// Each level key record is therefore its byte array followed by an int, 1 if
					// encrypted and 0 if not.
					_data.writeInt(n);
					Log.d(TAG, "ACME devx--[loadCW]levelKeys[i]=" + i + "  keylen="
							+ (va == null ? 0 : va.length) + "  en=" + cwencrypted);
				}
				byte[] va = cwKey.getKeyValue();
				if(va == null){
					_data.writeInt(0);
				}else{
					_data.writeByteArray(va);
				}
				boolean cwencrypted = cwKey.isEncrypted();
				int n = 0;
				if(cwencrypted){
					n = 1;
				}else{
					n = 0;
				}
				_data.writeInt(n);
				// The control word record repeats the level key layout and adds its parity as the
				// last int.
				_data.writeInt(cwKey.getParity());
				Log.d(TAG, "ACME [loadCW]devx--cwKey[len]=" + (va == null ? 0 : va.length)
						+ " en=" + cwencrypted + " parity" + cwKey.getParity());
				mRemote.transact(TRANSACTION_loadCW, _data, _reply, 0);
				// No readException is done here; the first int in the reply is taken as the result
				// and returned, and it stays -1 only if transact throws first.
				_result = _reply.readInt();
				Log.d(TAG, "ACME [loadCW]result=" + _result);
			} finally {
				_reply.recycle();
				_data.recycle();
			}
			return _result;
		}
		public List<IBinder> getChipControllers() throws android.os.RemoteException{
			Log.d(TAG,"^^^^devx getChipControllers");
			List<IBinder> chipcontroller = new ArrayList<IBinder>();
			// Returns a one-element list holding the binder of the local ChipControllerService; no
			// transaction is made.
			chipcontroller.add(chipcontrol.asBinder());
			return chipcontroller;
		}
		@Override
		public Msgdata QueryCAInfo(int casid,int querytype,int externparams)throws android.os.RemoteException{
			Log.d(TAG,"ACME Enter: QueryCAInfo Fun"); 
			System.out.println("ACME Enter: QueryCAInfo Fun"); 
		    Parcel  _data = Parcel.obtain();
		    Parcel _reply = Parcel.obtain();
		    Msgdata msg = null;        
		    try {
		    	       _data.writeInterfaceToken(DESCRIPTOR);
		    	       _data.writeInt(casid);
		    	       _data.writeInt(querytype);
		               _data.writeInt(externparams);
		               mRemote.transact(TRANSACTION_QueryCAInfo, _data, _reply, 0);
		               // The reply is a length followed by that many single bytes; a length of 0
		               // or less leaves msg null, so callers must handle null.
		               int datalen = _reply.readInt();
		               System.out.println("ACME Enter: QueryCAInfo datalen= " + datalen); 
		               if(datalen >0){
		            	   System.out.println("ACME Enter: QueryCAInfo readByte before ");
		            	  byte[] dataarry = new byte[datalen];
		            	  for(int i= 0;i<datalen;i++){
		            		  byte b = _reply.readByte();
		            		  dataarry[i] = b;
		            		  System.out.println("ACME Enter: QueryCAInfo dataarry = " + b); 
		            	  }
		            	   System.out.println("ACME Enter: QueryCAInfo readByte after ");
		            	   String str = byte2HexStr(dataarry);
		            	   System.out.println("ACME Enter: QueryCAInfo data= " + str); 
		                   // The raw bytes go into Msgdata unchanged; the hex string built above
		                   // is used only for printing.
		                   msg = new Msgdata(dataarry);
		               }
		    } finally {
		               _reply.recycle();
		               _data.recycle();
		    }
		    return msg;
		}
		public void LoadQueryCAResultInfo(Msgdata msg)throws android.os.RemoteException{
			Log.d(TAG,"ACME Enter: LoadQueryCAResultInfo Fun");
		    Parcel  _data = Parcel.obtain();
		    Parcel _reply = Parcel.obtain();
		    try {
		    	       _data.writeInterfaceToken(DESCRIPTOR);
		    	       // The Msgdata writes itself into the parcel right after the token; the int
		    	       // in the reply is read and discarded.
		    	       msg.writeToParcel(_data,0);
		    	       mRemote.transact(TRANSACTION_LoadQueryCAResultInfo, _data, _reply, 0);
		               _reply.readInt();
		    } finally {
		               _reply.recycle();
		               _data.recycle();
		    }
		}
		public int[] GetCasidList()throws android.os.RemoteException{
			Log.d(TAG,"ACME Enter: GetCasidList Fun");
		    Parcel  _data = Parcel.obtain();
		    Parcel _reply = Parcel.obtain();
		    int[] casidlist =null;
		    try {
		    	       _data.writeInterfaceToken(DESCRIPTOR);
		    	       mRemote.transact(TRANSACTION_GetCasidList, _data, _reply, 0);
		    	       // The reply is a count followed by that many ints; a count of 0 gives an
		    	       // empty array, not null.
		    	       int len = _reply.readInt();
		    	       casidlist = new int[len];
		    	       for(int i = 0;i<len;i++){
		    	    	   int casid = _reply.readInt();
		    	    	   casidlist[i] = casid;
		    	       }
		    } finally {
		               _reply.recycle();
		               _data.recycle();
		    }
		    return casidlist;
		}
	}
