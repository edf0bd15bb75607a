/*
 * Carries requests to a chip controller across processes: its public id, its chip type, a named
 * property, and an authenticate call that takes a CA system id, a challenge, an array of Key
 * parcelables, a scheme id and a processing mode and returns bytes. asInterface hands back the
 * Stub itself within its process, or a Proxy over the binder. Each Proxy method writes the
 * interface token and its arguments, transacts, rethrows any remote exception and reads the
 * result. Stub.onTransact reads the same fields in the same order and writes the result after the
 * no-exception header.
 */
package org.ixnelix.dcas.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.welronia.net.cas.controller.Key;

public interface IChipController extends IInterface {
	public static abstract class Stub extends Binder implements IChipController {
		private static final String DESCRIPTOR = "org.ixnelix.dcas.services.IChipController";

		/**
		 * Numbered from FIRST_CALL_TRANSACTION in declaration order. Proxy and onTransact both use
		 * these, so the numbers form the wire protocol.
		 */
		static final int TRANSACTION_getPublicId = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_getChipType = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getChipControllerProperty = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_authenticate = IBinder.FIRST_CALL_TRANSACTION + 3;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IChipController asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// A caller in the same process gets the Stub itself and calls it directly, without
			// parcels.
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IChipController))) {
				return ((IChipController) iin);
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
			case TRANSACTION_getPublicId: {
				data.enforceInterface(DESCRIPTOR);
				// The byte array is written with its length first. A null result goes out as
				// length -1, and Proxy's createByteArray turns it back into null.
				byte[] _result = this.getPublicId();
				reply.writeNoException();
				reply.writeByteArray(_result);
				return true;
			}
			case TRANSACTION_getChipType: {
				data.enforceInterface(DESCRIPTOR);
				byte[] _result = this.getChipType();
				reply.writeNoException();
				reply.writeByteArray(_result);
				return true;
			}
			case TRANSACTION_getChipControllerProperty: {
				data.enforceInterface(DESCRIPTOR);
				// readString gives null when Proxy wrote a null name, so a null property name
				// reaches the implementation as null.
				String _result = this.getChipControllerProperty(data.readString());
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_authenticate: {
				data.enforceInterface(DESCRIPTOR);
				// Reads in the order Proxy.authenticate writes: system id, challenge, keys, scheme, mode.
				int _arg0 = data.readInt();
				byte[] _arg1 = data.createByteArray();
				// A null keys array arrives as null; otherwise each element is rebuilt through
				// Key.CREATOR.
				Key[] _arg2 = data.createTypedArray(Key.CREATOR);
				int _arg3 = data.readInt();
				int _arg4 = data.readInt();
				byte[] _result = this.authenticate(_arg0, _arg1, _arg2, _arg3, _arg4);
				reply.writeNoException();
				reply.writeByteArray(_result);
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy implements IChipController {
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

			public byte[] getPublicId() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getPublicId, _data, _reply, 0);
					_reply.readException();
					return _reply.createByteArray();
				} finally {
					// Both parcels are recycled even when transact or readException throws. The
					// returned array is made before they go back to the pool.
					_reply.recycle();
					_data.recycle();
				}
			}

			public byte[] getChipType() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getChipType, _data, _reply, 0);
					_reply.readException();
					return _reply.createByteArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String getChipControllerProperty(String propertyName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(propertyName);
					mRemote.transact(Stub.TRANSACTION_getChipControllerProperty, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public byte[] authenticate(int chipCASystemId, byte[] challenge, Key[] keys, int schemeId,
					int processingMode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(chipCASystemId);
					_data.writeByteArray(challenge);
					// Flag 0 writes each Key without return-value hints; a null array is written
					// as length -1.
					_data.writeTypedArray(keys, 0);
					_data.writeInt(schemeId);
					_data.writeInt(processingMode);
					mRemote.transact(Stub.TRANSACTION_authenticate, _data, _reply, 0);
					_reply.readException();
					return _reply.createByteArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	public abstract byte[] getPublicId() throws RemoteException;

	public abstract byte[] getChipType() throws RemoteException;

	public abstract String getChipControllerProperty(String propertyName) throws RemoteException;

	public abstract byte[] authenticate(int chipCASystemId, byte[] challenge, Key[] keys, int schemeId,
			int processingMode) throws RemoteException;
}
