/*
 * Defines the scan and channel-selection callbacks that a TV service sends to an observer across
 * Binder, with the Stub that receives them and the Proxy that sends them. A caller turns an
 * IBinder into this interface with Stub.asInterface and gets either the Stub in the same process
 * directly or a Proxy. Each Proxy method writes the interface token and its arguments into a
 * Parcel and sends it one-way under its own transaction code. Stub.onTransact checks the token,
 * reads the arguments back in the same order and calls the matching method, which a subclass of
 * Stub implements.
 */
package org.ixnelix.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.ixnelix.tv.atv.AtvChannelInfo;

/**
 * AtvService interface to receive service status change callbacks asynchronously    
 *
 */
public interface IAtvServiceObserver extends IInterface {
	public void notifyScanStarted() throws RemoteException;
	public void notifyScanProgress(AtvChannelInfo atvChannelInfo) throws RemoteException;
	public void notifyScanPercentageProgress(int freqInMhz, int currentCount) throws RemoteException;
	public void notifyScanFrequency(int freqInMhz) throws RemoteException;
	public void notifyScanCompleted() throws RemoteException;
	public void notifyScanCanceled() throws RemoteException;
	public void notifyScanError() throws RemoteException;
	public void notifyScanUserIntervention(int freqInMhz, int currentCount, int state) throws RemoteException;
	public void notifyChannelSelect(int atvChannelNo, int subChannelNo) throws RemoteException;
	
	/**
	 * Base class that an observer extends; it supplies the Binder dispatch and leaves every notify
	 * method abstract for the subclass.
	 */
	public abstract static class Stub extends Binder implements
			IAtvServiceObserver {

		/** Construct the stub and attach it to the interface */
		public Stub() {
			// Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
			// return it directly for callers in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/** Cast Binder object into the interface */
		public static IAtvServiceObserver asInterface(IBinder binderObject) {
			// A null binder gives a null observer rather than a Proxy that wraps nothing.
			if (binderObject == null) {
				return null;
			}
			// queryLocalInterface returns non-null only for a local object attached under this
			// descriptor; calls on it are then plain method calls on the caller's thread.
			IInterface binderInterface = binderObject.queryLocalInterface(DESCRIPTOR);
			if ((binderInterface != null) && (binderInterface instanceof IAtvServiceObserver)) {
				return (IAtvServiceObserver) binderInterface;
			}
			// Otherwise the binder belongs to another process, so calls must be marshalled through
			// a Proxy.
			return new Proxy(binderObject);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// Dispatches on the code chosen by the Proxy; each case must read its arguments in
			// exactly the order the matching Proxy method wrote them.
			switch (code) {
			// Answers the system query for this binder's interface name.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_notifyScanStarted: {
				// enforceInterface checks the token written by writeInterfaceToken and throws if
				// the parcel was built for a different interface.
				data.enforceInterface(DESCRIPTOR);
				this.notifyScanStarted();
				return true;
			}
			case TRANSACTION_notifyScanProgress: {
		    	data.enforceInterface(DESCRIPTOR);
		    	AtvChannelInfo atvChannelInfo;
		    	// A leading int says whether a channel info follows: 0 means the sender passed
		    	// null and wrote nothing more, while any other value means the object's fields
		    	// follow and are rebuilt through its CREATOR.
		    	if(0 != data.readInt()) {
		    		atvChannelInfo = AtvChannelInfo.CREATOR.createFromParcel(data);
		    	}
		    	else {
		    		atvChannelInfo =  null;
		    	}
		        this.notifyScanProgress(atvChannelInfo);
		        return true;
			}
			case TRANSACTION_notifyScanPercentageProgress: {
		    	data.enforceInterface(DESCRIPTOR);
		    	int freqInMhz = data.readInt();
		    	int currentCount = data.readInt();
		        this.notifyScanPercentageProgress(freqInMhz, currentCount);
		        return true;
			}
			case TRANSACTION_notifyScanFrequency: {
		    	data.enforceInterface(DESCRIPTOR);
		    	int freqInMhz = data.readInt();
		        this.notifyScanFrequency(freqInMhz);
		        return true;
			}
			case TRANSACTION_notifyScanCompleted: {
				data.enforceInterface(DESCRIPTOR);
				this.notifyScanCompleted();
				return true;
			}
			case TRANSACTION_notifyScanCanceled: {
				data.enforceInterface(DESCRIPTOR);
				this.notifyScanCanceled();
				return true;
			}
			case TRANSACTION_notifyScanError: {
				data.enforceInterface(DESCRIPTOR);
				this.notifyScanError();
				return true;
			}
			case TRANSACTION_notifyScanUserIntervention: {
				data.enforceInterface(DESCRIPTOR);
				int freqInMhz = data.readInt();
				int currentCount = data.readInt();
				int state = data.readInt();
				this.notifyScanUserIntervention(freqInMhz, currentCount, state);
				return true;
			}
			case TRANSACTION_notifyChannelSelect: {
				data.enforceInterface(DESCRIPTOR);
				int atvChannelNo = data.readInt();
				int subChannelNo = data.readInt();
				this.notifyChannelSelect(atvChannelNo, subChannelNo);
				return true;
			}
			}
			// Codes not handled above, unknown ones included, fall back to Binder's default
			// handling.
			return super.onTransact(code, data, reply, flags);
		}

		/** Proxy is implemented for clients */
		private static class Proxy implements IAtvServiceObserver {
			/**
			 * Binder of the remote Stub; every call is forwarded through it.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void notifyScanStarted() throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// FLAG_ONEWAY makes transact return without waiting for the remote method to
					// run, so no reply parcel is passed and the receiver's exceptions do not come
					// back to this caller.
					mRemote.transact(TRANSACTION_notifyScanStarted, _data, null, FLAG_ONEWAY);
				} 
				finally {
					// Recycling in finally returns the parcel to the pool even when transact
					// throws.
					_data.recycle();
				}
			}



			public void notifyScanProgress(AtvChannelInfo atvChannelInfo) throws RemoteException {
	        	Parcel _data = Parcel.obtain();
	            try {
	            	_data.writeInterfaceToken(DESCRIPTOR);
	            	// Writes the presence flag that the Stub expects: 1 followed by the object's
	            	// fields, or a lone 0 for null, which arrives at the Stub as null.
	            	if(null != atvChannelInfo) {
	            		_data.writeInt(1);
	            		atvChannelInfo.writeToParcel(_data, 0);
	            	}
	            	else {
	            		_data.writeInt(0);
	            	}
	                mRemote.transact(TRANSACTION_notifyScanProgress, _data, null, FLAG_ONEWAY);
	            } 
	            finally {
	                _data.recycle();
	            }
			}
			
			public void notifyScanPercentageProgress(int freqInMhz, int currentCount) throws RemoteException {
	        	Parcel _data = Parcel.obtain();
	        	try {
	        		_data.writeInterfaceToken(DESCRIPTOR);
	        		// The order here, frequency then count, must match the two reads in
	        		// onTransact.
	        		_data.writeInt(freqInMhz);
	        		_data.writeInt(currentCount);
	        		mRemote.transact(TRANSACTION_notifyScanPercentageProgress, _data, null, FLAG_ONEWAY);
	        	}
	            finally {
	                _data.recycle();
	            } 
	        }
			
			public void notifyScanFrequency(int freqInMhz) throws RemoteException {
	        	Parcel _data = Parcel.obtain();
	            try {
	            	_data.writeInterfaceToken(DESCRIPTOR);
		    		_data.writeInt(freqInMhz);
		    		mRemote.transact(TRANSACTION_notifyScanFrequency, _data, null, FLAG_ONEWAY);
	            }
	            finally {
	                _data.recycle();
	            } 
	        }
	        
			public void notifyScanCompleted() throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_notifyScanCompleted, _data, null, FLAG_ONEWAY);
				} 
				finally {
					_data.recycle();
				} 
			}
			

			
			public void notifyScanCanceled() throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_notifyScanCanceled, _data, null, FLAG_ONEWAY);
				} 
				finally {
					_data.recycle();
				} 
			}


			
			public void notifyScanError() throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_notifyScanError, _data, null, FLAG_ONEWAY);
				} 
				finally {
					_data.recycle();
				}
			}
			
			public void notifyScanUserIntervention(int freqInMhz, int currentCount, int state) throws RemoteException {
	        	Parcel _data = Parcel.obtain();
	        	try {
	        		_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(freqInMhz);
					_data.writeInt(currentCount);
					_data.writeInt(state);
					mRemote.transact(TRANSACTION_notifyScanUserIntervention, _data, null, FLAG_ONEWAY);
	        	}
	        	finally {
	        		_data.recycle();
	        	}
			}		
			
			public void notifyChannelSelect(int atvChannelNo, int subChannelNo) throws RemoteException {
	        	Parcel _data = Parcel.obtain();
	        	try {
	        		_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(atvChannelNo);
					_data.writeInt(subChannelNo);
					mRemote.transact(TRANSACTION_notifyChannelSelect, _data, null, FLAG_ONEWAY);
	        	}
				finally {
					_data.recycle();
				} 			
			}
		}

		/**
		 * Interface token that every Proxy call writes and every Stub case checks, so both
		 * processes must use the same string.
		 */
		private static final String DESCRIPTOR = "org.ixnelix.tv.service.IAtvServiceObserver";

		/**
		 * The codes run consecutively from FIRST_CALL_TRANSACTION, so each constant's position is
		 * part of the wire format, and renumbering one would send a peer's call to a different
		 * method.
		 */
		static final int TRANSACTION_notifyScanStarted = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_notifyScanProgress = IBinder.FIRST_CALL_TRANSACTION+1;
		static final int TRANSACTION_notifyScanPercentageProgress = IBinder.FIRST_CALL_TRANSACTION+2;
		static final int TRANSACTION_notifyScanFrequency = IBinder.FIRST_CALL_TRANSACTION+3;
		static final int TRANSACTION_notifyScanCompleted = IBinder.FIRST_CALL_TRANSACTION+4;
		static final int TRANSACTION_notifyScanCanceled = IBinder.FIRST_CALL_TRANSACTION+5;
		static final int TRANSACTION_notifyScanError = IBinder.FIRST_CALL_TRANSACTION+6;
		static final int TRANSACTION_notifyScanUserIntervention = IBinder.FIRST_CALL_TRANSACTION+7;
		static final int TRANSACTION_notifyChannelSelect = IBinder.FIRST_CALL_TRANSACTION+8;	
	}
}
