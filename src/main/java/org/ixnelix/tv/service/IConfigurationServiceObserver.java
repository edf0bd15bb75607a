/*
 * Defines a single one-way Binder callback that tells an observer configuration options have been
 * loaded. Stub.asInterface returns the local Stub when the binder lives in this process and a
 * Proxy otherwise. The Proxy sends only the interface token under the one transaction code, and
 * Stub.onTransact checks that token before calling notifyConfigOptionsLoaded on the subclass.
 */
package org.ixnelix.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ICS interface to receive service status change callbacks asynchronously    
 *
 */
public interface IConfigurationServiceObserver extends IInterface {
	public void notifyConfigOptionsLoaded() throws RemoteException;

	public abstract static class Stub extends Binder implements
			IConfigurationServiceObserver {

		/** Construct the stub and attach it to the interface */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/** Cast Binder object into ICS interface */
		public static IConfigurationServiceObserver asInterface(IBinder binderObject) {
			if (binderObject == null) {
				return null;
			}
			IInterface binderInterface = binderObject.queryLocalInterface(DESCRIPTOR);
			if ((binderInterface != null) && (binderInterface instanceof IConfigurationServiceObserver)) {
				return (IConfigurationServiceObserver) binderInterface;
			}
			return new Proxy(binderObject);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// The call carries no arguments, so nothing is read after the token check.
			case TRANSACTION_notifyConfigOptionsLoaded: {
				data.enforceInterface(DESCRIPTOR);
				this.notifyConfigOptionsLoaded();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		/** Proxy is implemented for clients */
		private static class Proxy implements IConfigurationServiceObserver {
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

			public void notifyConfigOptionsLoaded() throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Sent one-way with no reply parcel, so the caller does not wait for the
					// observer to finish.
					mRemote.transact(TRANSACTION_notifyConfigOptionsLoaded,
							_data, null, FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
		}

		private static final String DESCRIPTOR = "org.ixnelix.tv.service.IConfigurationServiceObserver";

		/**
		 * The only call code, so the Stub's switch has one case besides the interface query.
		 */
		static final int TRANSACTION_notifyConfigOptionsLoaded = IBinder.FIRST_CALL_TRANSACTION;
	}
}
