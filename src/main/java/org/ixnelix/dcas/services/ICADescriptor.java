/*
 * Android Binder interface that carries getCASystemId, getPid and getPrivateData across processes.
 * Stub is the receiving side: onTransact checks the interface token, calls the local method and
 * writes a no-exception marker followed by the result. Proxy is the calling side: each method
 * writes the token, sends the matching transaction code, then reads back the exception marker and
 * the value. asInterface returns the local object when the binder lives in this process and wraps
 * it in a Proxy otherwise.
 */
package org.ixnelix.dcas.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICADescriptor extends IInterface {
	public static abstract class Stub extends Binder implements ICADescriptor {
		private static final String DESCRIPTOR = "org.ixnelix.dcas.services.ICADescriptor";

		/**
		 * Codes count up from FIRST_CALL_TRANSACTION in method order, and Stub and Proxy must use
		 * the same values for a call to reach the right method.
		 */
		static final int TRANSACTION_getCASystemId = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_getPid = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getPrivateData = IBinder.FIRST_CALL_TRANSACTION + 2;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static ICADescriptor asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// queryLocalInterface returns the object only when attachInterface registered it in
			// this process, so a same-process caller skips parceling entirely.
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ICADescriptor))) {
				return ((ICADescriptor) iin);
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// A descriptor query is answered without checking any interface token.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getCASystemId: {
				// enforceInterface throws when the token the caller wrote does not match, so a
				// parcel meant for another interface is rejected before any method runs.
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getCASystemId();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getPid: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getPid();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getPrivateData: {
				data.enforceInterface(DESCRIPTOR);
				byte[] _result = this.getPrivateData();
				reply.writeNoException();
				reply.writeByteArray(_result);
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy implements ICADescriptor {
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

			public int getCASystemId() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getCASystemId, _data, _reply, 0);
					// readException rethrows any exception the remote side wrote, and it must come
					// before the value is read, matching Stub's order of writeNoException and then
					// the result.
					_reply.readException();
					return _reply.readInt();
				} finally {
					// Both parcels go back to the pool in finally, whether the call returned or
					// threw.
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getPid() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getPid, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public byte[] getPrivateData() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getPrivateData, _data, _reply, 0);
					_reply.readException();
					// createByteArray returns null when the remote side wrote a null array.
					return _reply.createByteArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	public abstract int getCASystemId() throws RemoteException;

	public abstract int getPid() throws RemoteException;

	public abstract byte[] getPrivateData() throws RemoteException;
}
