/*
 * Defines a Binder contract that lets a client register and unregister IPictureServiceObserver
 * callbacks with a picture service. Stub.asInterface returns the in-process Stub or wraps a remote
 * binder in a Proxy. The Proxy sends each observer as a binder under a numbered transaction, and
 * Stub.onTransact unwraps it and calls the implementation. Neither method returns a value, so a
 * reply carries only the exception status.
 */
package org.ixnelix.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * PictureService interface, called by PictureManager.
 *
 */
public interface IPictureRemoteService extends IInterface {
	public void registerObserver(IPictureServiceObserver observer) throws RemoteException;
	public void unregisterObserver(IPictureServiceObserver observer) throws RemoteException;

	public abstract static class Stub extends Binder implements
			IPictureRemoteService {

		/** Construct the stub and attach it to the interface */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/** Cast Binder object into the interface */
		public static IPictureRemoteService asInterface(IBinder binderObject) {
			// A null binder gives a null interface, not a Proxy around nothing.
			if (binderObject == null) {
				return null;
			}
			IInterface binderInterface = binderObject.queryLocalInterface(DESCRIPTOR);
			if ((binderInterface != null) && (binderInterface instanceof IPictureRemoteService)) {
				return (IPictureRemoteService) binderInterface;
			}
			return new Proxy(binderObject);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// A descriptor query is answered without a token check, so any caller can learn which
			// interface this binder serves.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_registerObserver: {
				data.enforceInterface(DESCRIPTOR);
				// The observer Stub turns the received binder back into an observer: the local
				// object when it lives in this process, otherwise a Proxy; a null binder becomes
				// null.
				this.registerObserver(IPictureServiceObserver.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_unregisterObserver: {
				data.enforceInterface(DESCRIPTOR);
				this.unregisterObserver(IPictureServiceObserver.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			}
			// Any code other than the two above is left to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/** Proxy is implemented for clients */
		private static class Proxy implements IPictureRemoteService {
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

			public void registerObserver(IPictureServiceObserver observer) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The observer travels as its binder, so the service gets an object it can
					// call back, and an observer whose asBinder returns the same binder each time
					// is sent as the same binder on register and unregister.
					_data.writeStrongBinder((observer != null) ? observer.asBinder() : null);
					mRemote.transact(TRANSACTION_registerObserver, _data, _reply, 0);
					// Rethrows here any exception the service wrote into the reply.
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void unregisterObserver(IPictureServiceObserver observer) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((observer != null) ? observer.asBinder() : null);
					mRemote.transact(TRANSACTION_unregisterObserver, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		private static final String DESCRIPTOR = "org.ixnelix.tv.service.IPictureRemoteService";

		/**
		 * Both sides must use the same numbering, FIRST_CALL_TRANSACTION plus the method's index,
		 * or a register call would be handled as unregister and the reverse.
		 */
		static final int TRANSACTION_registerObserver = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_unregisterObserver = IBinder.FIRST_CALL_TRANSACTION+1;
	}
}
