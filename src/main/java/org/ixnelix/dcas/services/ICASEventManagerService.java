/*
 * Defines a Binder service contract for adding and removing event listeners, listing them, and
 * handing out int values from generateIndex. Listeners cross the boundary as binders, not copies:
 * Proxy sends the listener's asBinder(), and the Stub side wraps the received binder with
 * ICASEventListenerInfo.Stub.asInterface. The service can therefore later call back into the
 * process that registered the listener. The Stub, Proxy and transaction codes follow the same
 * layout as the listener interface.
 */
package org.ixnelix.dcas.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ICASEventManagerService extends IInterface {
	public static abstract class Stub extends Binder implements ICASEventManagerService {
		private static final String DESCRIPTOR = "org.ixnelix.dcas.services.ICASEventManagerService";

		/**
		 * These codes are part of the wire format shared with remote peers; keep their order.
		 */
		static final int TRANSACTION_addListener = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_removeListener = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getCASEventListenerInfos = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_generateIndex = IBinder.FIRST_CALL_TRANSACTION + 3;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static ICASEventManagerService asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ICASEventManagerService))) {
				return ((ICASEventManagerService) iin);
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
			case TRANSACTION_addListener: {
				data.enforceInterface(DESCRIPTOR);
				// A null binder here yields a null listener, which is what Proxy sends when given
				// null; the implementation receives it unchanged.
				this.addListener(ICASEventListenerInfo.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_removeListener: {
				data.enforceInterface(DESCRIPTOR);
				// For a remote client, each asInterface call wraps the binder in a new Proxy, so
				// the listener passed here is a different object from the one passed to
				// addListener. An implementation matching them should compare asBinder() results.
				this.removeListener(ICASEventListenerInfo.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getCASEventListenerInfos: {
				data.enforceInterface(DESCRIPTOR);
				List<IBinder> _result = this.getCASEventListenerInfos();
				reply.writeNoException();
				// writeBinderList writes a null list as -1, which createBinderArrayList on the
				// Proxy side reads back as null.
				reply.writeBinderList(_result);
				return true;
			}
			case TRANSACTION_generateIndex: {
				data.enforceInterface(DESCRIPTOR);
				// generateIndex takes no arguments; the reply carries only the int the
				// implementation returns.
				int _result = this.generateIndex();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy implements ICASEventManagerService {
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

			public void addListener(ICASEventListenerInfo aListener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// asBinder() of a local Stub is the Stub itself, so the remote side gets a
					// handle back into this process; a Proxy forwards its own remote binder
					// instead.
					_data.writeStrongBinder((aListener != null) ? aListener.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_addListener, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void removeListener(ICASEventListenerInfo aListener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((aListener != null) ? aListener.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_removeListener, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public List<IBinder> getCASEventListenerInfos() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getCASEventListenerInfos, _data, _reply, 0);
					_reply.readException();
					// Elements come back as raw IBinder objects; a caller must wrap each one with
					// the matching asInterface before calling it.
					return _reply.createBinderArrayList();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int generateIndex() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_generateIndex, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	public abstract void addListener(ICASEventListenerInfo aListener) throws RemoteException;

	public abstract void removeListener(ICASEventListenerInfo aListener) throws RemoteException;

	public abstract List<IBinder> getCASEventListenerInfos() throws RemoteException;

	public abstract int generateIndex() throws RemoteException;
}
