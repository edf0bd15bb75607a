/*
 * Defines a Binder contract whose start, update and stop calls take a session. Start and update
 * also take a list of binders. Queries return ints, byte arrays, int arrays keyed by an int tvsID,
 * or a String. Session objects pass as live binders and come out wrapped by
 * ICASSessionImpl.Stub.asInterface, while the list elements stay raw binders that the
 * implementation must wrap itself. As with the other Stub and Proxy pairs, Proxy writes the
 * interface token and then the arguments, blocks on transact and rethrows remote exceptions.
 * onTransact reads the arguments in the same order.
 */
package org.ixnelix.dcas.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ICASModuleInfo extends IInterface {
	public static abstract class Stub extends Binder implements ICASModuleInfo {
		private static final String DESCRIPTOR = "org.ixnelix.dcas.services.ICASModuleInfo";

		/**
		 * Eleven codes, FIRST_CALL_TRANSACTION + 0 to + 10. Both ends must use the same numbering,
		 * and a new method belongs at the end so existing codes keep their meaning.
		 */
		static final int TRANSACTION_startDescrambling = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_updateDescrambling = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_stopDescrambling = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getCasId = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_getPriority = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_GetOperatorId = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_GetServiceEntitles = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_GetACList = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_GetChipID = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_GetSTBID = IBinder.FIRST_CALL_TRANSACTION + 9;
		static final int TRANSACTION_GetCAVer = IBinder.FIRST_CALL_TRANSACTION + 10;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static ICASModuleInfo asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// A same-process implementation is returned directly, so session and list arguments
			// then reach it as the caller's own objects with no parceling.
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ICASModuleInfo))) {
				return ((ICASModuleInfo) iin);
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
			case TRANSACTION_startDescrambling: {
				data.enforceInterface(DESCRIPTOR);
				// The session is read before the list because Proxy writes it first; reading them
				// in another order would misparse the parcel.
				ICASSessionImpl _arg0 = ICASSessionImpl.Stub.asInterface(data.readStrongBinder());
				// The list elements stay raw IBinder objects, and a null list written by the
				// caller arrives as null.
				this.startDescrambling(_arg0, data.createBinderArrayList());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_updateDescrambling: {
				data.enforceInterface(DESCRIPTOR);
				ICASSessionImpl _arg0 = ICASSessionImpl.Stub.asInterface(data.readStrongBinder());
				// updateDescrambling uses the same wire layout as startDescrambling and differs
				// only in transaction code.
				this.updateDescrambling(_arg0, data.createBinderArrayList());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_stopDescrambling: {
				data.enforceInterface(DESCRIPTOR);
				// Only the session binder is sent; a null session arrives as null.
				this.stopDescrambling(ICASSessionImpl.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getCasId: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getCasId();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getPriority: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getPriority();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_GetOperatorId: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.GetOperatorId();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_GetServiceEntitles: {
				data.enforceInterface(DESCRIPTOR);
				// tvsID is the only argument. A null array from the implementation reaches the
				// caller as null.
				byte[] _result = this.GetServiceEntitles(data.readInt());
				reply.writeNoException();
				reply.writeByteArray(_result);
				return true;
			}
			case TRANSACTION_GetACList: {
				data.enforceInterface(DESCRIPTOR);
				// writeIntArray writes the length and then each int, so the Proxy's createIntArray
				// rebuilds an array of the same size.
				int[] _result = this.GetACList(data.readInt());
				reply.writeNoException();
				reply.writeIntArray(_result);
				return true;
			}
			case TRANSACTION_GetChipID: {
				data.enforceInterface(DESCRIPTOR);
				// GetChipID and GetSTBID take no input and return their bytes the same way as
				// GetServiceEntitles.
				byte[] _result = this.GetChipID();
				reply.writeNoException();
				reply.writeByteArray(_result);
				return true;
			}
			case TRANSACTION_GetSTBID: {
				data.enforceInterface(DESCRIPTOR);
				byte[] _result = this.GetSTBID();
				reply.writeNoException();
				reply.writeByteArray(_result);
				return true;
			}
			case TRANSACTION_GetCAVer: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.GetCAVer();
				reply.writeNoException();
				// A null String from the implementation is written as null and read back as null
				// by readString.
				reply.writeString(_result);
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy implements ICASModuleInfo {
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

			public void startDescrambling(ICASSessionImpl casSession, List<IBinder> casci) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A local Stub session sends itself, so the module can call back into this
					// process; a null session is sent as a null binder.
					_data.writeStrongBinder(((casSession != null)) ? casSession.asBinder() : null);
					// writeBinderList records the size and then each binder; a null entry travels
					// as a null binder.
					_data.writeBinderList(casci);
					mRemote.transact(Stub.TRANSACTION_startDescrambling, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void updateDescrambling(ICASSessionImpl casSession, List<IBinder> casci) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder(((casSession != null)) ? casSession.asBinder() : null);
					_data.writeBinderList(casci);
					// The layout matches startDescrambling and only the code differs, so swapping
					// the two constants would silently turn an update into a start.
					mRemote.transact(Stub.TRANSACTION_updateDescrambling, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void stopDescrambling(ICASSessionImpl casSession) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder(((casSession != null)) ? casSession.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_stopDescrambling, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getCasId() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getCasId, _data, _reply, 0);
					_reply.readException();
					// readException must come first: it consumes the header written by
					// writeNoException before the int result.
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getPriority() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getPriority, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int GetOperatorId() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_GetOperatorId, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public byte[] GetServiceEntitles(int tvsID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// tvsID is the only payload after the token, so adding an argument means
					// changing both this write and the read in onTransact.
					_data.writeInt(tvsID);
					mRemote.transact(Stub.TRANSACTION_GetServiceEntitles, _data, _reply, 0);
					_reply.readException();
					// createByteArray allocates a new array on each call, so the caller owns the
					// result.
					return _reply.createByteArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int[] GetACList(int tvsID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(tvsID);
					mRemote.transact(Stub.TRANSACTION_GetACList, _data, _reply, 0);
					_reply.readException();
					return _reply.createIntArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public byte[] GetChipID() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_GetChipID, _data, _reply, 0);
					_reply.readException();
					return _reply.createByteArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public byte[] GetSTBID() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_GetSTBID, _data, _reply, 0);
					_reply.readException();
					return _reply.createByteArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String GetCAVer() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_GetCAVer, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	public abstract void startDescrambling(ICASSessionImpl casSession, List<IBinder> casci) throws RemoteException;

	public abstract void updateDescrambling(ICASSessionImpl casSession, List<IBinder> casci) throws RemoteException;

	public abstract void stopDescrambling(ICASSessionImpl casSession) throws RemoteException;

	public abstract int getCasId() throws RemoteException;

	public abstract int getPriority() throws RemoteException;

	public abstract int GetOperatorId() throws RemoteException;

	public abstract byte[] GetServiceEntitles(int tvsID) throws RemoteException;

	public abstract int[] GetACList(int tvsID) throws RemoteException;

	public abstract byte[] GetChipID() throws RemoteException;

	public abstract byte[] GetSTBID() throws RemoteException;

	public abstract String GetCAVer() throws RemoteException;
}
