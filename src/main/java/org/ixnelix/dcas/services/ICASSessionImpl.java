/*
 * Defines a Binder contract for a session object that holds an int type and a network interface
 * value, each with a getter and a setter. The type crosses as a plain int. The network interface
 * is an INetworkInterfaceInfo Parcelable, so across processes each get or set copies it through
 * writeToParcel and CREATOR.createFromParcel. A same-process caller reached through asInterface
 * works on the object itself instead. A leading int flag lets either direction carry null.
 */
package org.ixnelix.dcas.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICASSessionImpl extends IInterface {
	public static abstract class Stub extends Binder implements ICASSessionImpl {
		private static final String DESCRIPTOR = "org.ixnelix.dcas.services.ICASSessionImpl";

		/**
		 * Four codes in a fixed order, shared by Proxy and onTransact.
		 */
		static final int TRANSACTION_getType = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_setType = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getNetworkInterface = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_setNetworkInterface = IBinder.FIRST_CALL_TRANSACTION + 3;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static ICASSessionImpl asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// The local path matters for getNetworkInterface. In-process callers receive the
			// implementation's own object, so changes to it are visible to the session, while
			// remote callers get a copy whose changes are not.
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ICASSessionImpl))) {
				return ((ICASSessionImpl) iin);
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
			case TRANSACTION_getType: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getType();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_setType: {
				data.enforceInterface(DESCRIPTOR);
				this.setType(data.readInt());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getNetworkInterface: {
				data.enforceInterface(DESCRIPTOR);
				INetworkInterfaceInfo _result = this.getNetworkInterface();
				reply.writeNoException();
				// A flag of 0 means null and no object body follows.
				if ((_result != null)) {
					reply.writeInt(1);
					// Flags 0 writes the whole object; createFromParcel on the other side must
					// read exactly the fields writeToParcel writes, in the same order.
					_result.writeToParcel(reply, 0);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_setNetworkInterface: {
				data.enforceInterface(DESCRIPTOR);
				INetworkInterfaceInfo _arg0;
				// The flag is read first; when it is 0 nothing more is read, so the session
				// receives null.
				if ((0 != data.readInt())) {
					_arg0 = INetworkInterfaceInfo.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				// The argument is a copy rebuilt from the parcel; changes the implementation makes
				// to it do not reach the caller's object.
				this.setNetworkInterface(_arg0);
				reply.writeNoException();
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy implements ICASSessionImpl {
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

			public int getType() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getType, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setType(int type) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(type);
					mRemote.transact(Stub.TRANSACTION_setType, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public INetworkInterfaceInfo getNetworkInterface() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getNetworkInterface, _data, _reply, 0);
					_reply.readException();
					// A non-zero flag means an object body follows in the reply, and it is rebuilt
					// into a new instance.
					if ((0 != _reply.readInt())) {
						return INetworkInterfaceInfo.CREATOR.createFromParcel(_reply);
					}
					return null;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setNetworkInterface(INetworkInterfaceInfo network) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The flag and body must mirror the read in onTransact: 1 followed by the
					// object, or 0 alone.
					if ((network != null)) {
						_data.writeInt(1);
						network.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_setNetworkInterface, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	public abstract int getType() throws RemoteException;

	public abstract void setType(int type) throws RemoteException;

	public abstract INetworkInterfaceInfo getNetworkInterface() throws RemoteException;

	public abstract void setNetworkInterface(INetworkInterfaceInfo network) throws RemoteException;
}
