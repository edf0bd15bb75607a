/*
 * Defines a Binder contract for a service component that yields two interface objects, a
 * descrambler context and a descriptor. It also yields three int arrays: stream PIDs, stream types
 * and service identifiers. The two objects cross as binders, so a caller receives a proxy whose
 * calls run in the implementation's process rather than a copy. Each array is copied into a new
 * array on every call. Every method takes no argument and is one blocking transaction.
 */
package org.ixnelix.dcas.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICAServiceComponentInfoImpl extends IInterface {
	public static abstract class Stub extends Binder implements ICAServiceComponentInfoImpl {
		private static final String DESCRIPTOR = "org.ixnelix.dcas.services.ICAServiceComponentInfoImpl";

		/**
		 * Five codes in a fixed order; both ends must agree on them.
		 */
		static final int TRANSACTION_getDescramblerContext = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_getCADescriptor = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getComponentStreamPIDs = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getComponentStreamTypes = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_getServiceIdentifiers = IBinder.FIRST_CALL_TRANSACTION + 4;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static ICAServiceComponentInfoImpl asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ICAServiceComponentInfoImpl))) {
				return ((ICAServiceComponentInfoImpl) iin);
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getDescramblerContext: {
				data.enforceInterface(DESCRIPTOR);
				// Returning null is allowed: it is written as a null binder, and the Proxy's
				// asInterface turns it back into null.
				IDescramblerContext _result = this.getDescramblerContext();
				reply.writeNoException();
				// Only the binder is written, so the caller gets a live reference to the
				// implementation's object rather than its state.
				reply.writeStrongBinder((_result != null) ? _result.asBinder() : null);
				return true;
			}
			case TRANSACTION_getCADescriptor: {
				data.enforceInterface(DESCRIPTOR);
				ICADescriptor _result = this.getCADescriptor();
				reply.writeNoException();
				reply.writeStrongBinder((_result != null) ? _result.asBinder() : null);
				return true;
			}
			case TRANSACTION_getComponentStreamPIDs: {
				data.enforceInterface(DESCRIPTOR);
				// The three array getters share one layout: the length and then the elements, with
				// a null array written as -1 and read back as null.
				int[] _result = this.getComponentStreamPIDs();
				reply.writeNoException();
				reply.writeIntArray(_result);
				return true;
			}
			case TRANSACTION_getComponentStreamTypes: {
				data.enforceInterface(DESCRIPTOR);
				int[] _result = this.getComponentStreamTypes();
				reply.writeNoException();
				reply.writeIntArray(_result);
				return true;
			}
			case TRANSACTION_getServiceIdentifiers: {
				data.enforceInterface(DESCRIPTOR);
				int[] _result = this.getServiceIdentifiers();
				reply.writeNoException();
				reply.writeIntArray(_result);
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy implements ICAServiceComponentInfoImpl {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public IDescramblerContext getDescramblerContext() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getDescramblerContext, _data, _reply, 0);
					_reply.readException();
					// readStrongBinder gives this process's own object when the context lives
					// here, and asInterface then returns it unwrapped; otherwise a new
					// IDescramblerContext proxy is made on each call.
					return IDescramblerContext.Stub.asInterface(_reply.readStrongBinder());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public ICADescriptor getCADescriptor() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getCADescriptor, _data, _reply, 0);
					_reply.readException();
					// As with getDescramblerContext, repeated calls can yield distinct proxy
					// objects for one remote descriptor; compare them with asBinder().
					return ICADescriptor.Stub.asInterface(_reply.readStrongBinder());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int[] getComponentStreamPIDs() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getComponentStreamPIDs, _data, _reply, 0);
					_reply.readException();
					// The result is a fresh array owned by the caller; changing it has no effect
					// on the implementation.
					return _reply.createIntArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int[] getComponentStreamTypes() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getComponentStreamTypes, _data, _reply, 0);
					_reply.readException();
					// Each array comes from its own transaction, so PIDs and types are read at
					// different moments.
					return _reply.createIntArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int[] getServiceIdentifiers() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getServiceIdentifiers, _data, _reply, 0);
					_reply.readException();
					return _reply.createIntArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	public abstract IDescramblerContext getDescramblerContext() throws RemoteException;

	public abstract ICADescriptor getCADescriptor() throws RemoteException;

	public abstract int[] getComponentStreamPIDs() throws RemoteException;

	public abstract int[] getComponentStreamTypes() throws RemoteException;

	public abstract int[] getServiceIdentifiers() throws RemoteException;
}
