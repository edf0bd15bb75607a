/*
 * Defines a Binder callback contract through which event notifications reach a listener that may
 * live in another process. A caller normally gets the interface from Stub.asInterface. A
 * same-process Stub subclass is then called directly. Otherwise Proxy packs the arguments into a
 * Parcel and sends them under a transaction code, and the remote Stub.onTransact unpacks them in
 * the same order and invokes the implementation. Every proxied call blocks until the reply arrives
 * and rethrows any exception the remote side wrote into it.
 */
package org.ixnelix.dcas.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICASEventListenerInfo extends IInterface {
	public static abstract class Stub extends Binder implements ICASEventListenerInfo {
		private static final String DESCRIPTOR = "org.ixnelix.dcas.services.ICASEventListenerInfo";

		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION and must match on both sides; renumbering
		 * or reordering them makes an older peer run the wrong method.
		 */
		static final int TRANSACTION_receiveCASEvent = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_receiveCASOSDEvent = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_receiveCASFingerEvent = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getIndex = IBinder.FIRST_CALL_TRANSACTION + 3;

		public Stub() {
			// Registering this object under the descriptor lets queryLocalInterface return it,
			// which is how asInterface recognises a same-process caller.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null. A binder owned by this process is returned as it is, so calls
		 * skip parceling and arguments are shared rather than copied. Any other binder is wrapped
		 * in a new Proxy.
		 */
		public static ICASEventListenerInfo asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ICASEventListenerInfo))) {
				return ((ICASEventListenerInfo) iin);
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
			case TRANSACTION_receiveCASEvent: {
				// enforceInterface checks the token that Proxy wrote first and throws if it names
				// another interface, so a stray code cannot be read as this call.
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				int _arg1 = data.readInt();
				// The boolean travels as an int: Proxy writes 1 or 0, and any non-zero value reads
				// as true.
				boolean _arg2 = (0 != data.readInt());
				int _arg3 = data.readInt();
				this.receiveCASEvent(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_receiveCASOSDEvent: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				int _arg1 = data.readInt();
				// createByteArray and createIntArray return null when the sender wrote a null
				// array, so implementations may receive null here. len is carried as its own int
				// and is not compared with the array length.
				byte[] _arg2 = data.createByteArray();
				int[] _arg3 = data.createIntArray();
				this.receiveCASOSDEvent(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_receiveCASFingerEvent: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				int _arg1 = data.readInt();
				byte[] _arg2 = data.createByteArray();
				this.receiveCASFingerEvent(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getIndex: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getIndex();
				// The no-exception header must come before the result, since Proxy calls
				// readException before readInt.
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			default: {
				// Unknown codes fall through to Binder's own handling.
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy implements ICASEventListenerInfo {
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

			public void receiveCASEvent(int commandType, int result, boolean bBlock, int cas_status_code)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(commandType);
					_data.writeInt(result);
					_data.writeInt(bBlock ? 1 : 0);
					_data.writeInt(cas_status_code);
					// Flag 0 makes the call block until the remote onTransact returns;
					// readException then rethrows any exception the remote side reported.
					mRemote.transact(Stub.TRANSACTION_receiveCASEvent, _data, _reply, 0);
					_reply.readException();
				} finally {
					// Both parcels go back to the pool in finally, on success or failure, and must
					// not be touched afterwards.
					_reply.recycle();
					_data.recycle();
				}
			}

			public void receiveCASOSDEvent(int commandType, int len, byte[] pbData, int[] pOsdAddr)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(commandType);
					_data.writeInt(len);
					_data.writeByteArray(pbData);
					_data.writeIntArray(pOsdAddr);
					mRemote.transact(Stub.TRANSACTION_receiveCASOSDEvent, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void receiveCASFingerEvent(int commandType, int format, byte[] fingerdata)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(commandType);
					_data.writeInt(format);
					_data.writeByteArray(fingerdata);
					mRemote.transact(Stub.TRANSACTION_receiveCASFingerEvent, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getIndex() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getIndex, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	public abstract void receiveCASEvent(int commandType, int result, boolean bBlock, int cas_status_code)
			throws RemoteException;

	public abstract void receiveCASOSDEvent(int commandType, int len, byte[] pbData, int[] pOsdAddr)
			throws RemoteException;

	public abstract void receiveCASFingerEvent(int commandType, int format, byte[] fingerdata)
			throws RemoteException;

	public abstract int getIndex() throws RemoteException;
}
