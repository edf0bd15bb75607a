/*
 * Defines a two-method binder interface for loading control words and replacing the chip
 * controller, with the usual Stub and Proxy pair for calls across processes. A caller turns an
 * IBinder into an IDescramblerContext through Stub.asInterface. It gets the local object when that
 * object lives in the same process, or a Proxy otherwise. The Proxy writes each call's arguments
 * into a Parcel and sends them with a transaction code, and the Stub's onTransact reads them back
 * in the same order and calls the concrete implementation. Both sides must keep the descriptor
 * string, the transaction codes and the argument layout identical.
 */
package org.ixnelix.dcas.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.welronia.net.cas.controller.CWKey;
import org.welronia.net.cas.controller.Key;

public interface IDescramblerContext extends IInterface {
	public static abstract class Stub extends Binder implements IDescramblerContext {
		private static final String DESCRIPTOR = "org.ixnelix.dcas.services.IDescramblerContext";

		/**
		 * Transaction codes are matched by number on both ends, so renumbering or reordering them
		 * breaks existing clients.
		 */
		static final int TRANSACTION_loadCW = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_overrideChipController = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IDescramblerContext asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// queryLocalInterface finds an object only when one was attached with this descriptor
			// in the current process, which lets same-process callers skip marshaling.
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IDescramblerContext))) {
				return ((IDescramblerContext) iin);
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
			case TRANSACTION_loadCW: {
				// Rejects the call with a SecurityException if the interface token written by the
				// Proxy does not name this descriptor.
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				CWKey _arg1;
				// Each parcelable argument is preceded by a flag int, where 0 means null and any
				// other value means the object follows, matching what Proxy.loadCW writes.
				if ((0 != data.readInt())) {
					_arg1 = CWKey.CREATOR.createFromParcel(data);
				} else {
					_arg1 = null;
				}
				
				Key _arg2;
				if ((0 != data.readInt())) {
					_arg2 = Key.CREATOR.createFromParcel(data);
				} else {
					_arg2 = null;
				}
				
				Key _arg3;
				if ((0 != data.readInt())) {
					_arg3 = Key.CREATOR.createFromParcel(data);
				} else {
					_arg3 = null;
				}
				
				int _arg4 = data.readInt();
				this.loadCW(_arg0, _arg1, _arg2, _arg3, _arg4);
				// Writes the marker that readException on the Proxy side reads as no error.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_overrideChipController: {
				data.enforceInterface(DESCRIPTOR);
				IChipController _arg0;
				_arg0 = IChipController.Stub.asInterface((data.readStrongBinder()));
				this.overrideChipController(_arg0);
				reply.writeNoException();
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy implements IDescramblerContext {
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

			public void loadCW(int cuVendorID, CWKey cw, Key smc_control_word,
					Key smc_record_control_word, int mode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(cuVendorID);
					if ((cw != null)) {
						_data.writeInt(1);
						cw.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					if ((smc_control_word != null)) {
						_data.writeInt(1);
						smc_control_word.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}

					if ((smc_record_control_word != null)) {
						_data.writeInt(1);
						smc_record_control_word.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(mode);
					// A flags value of 0 makes the call block until the reply arrives, and
					// readException then rethrows any exception the remote side reported.
					mRemote.transact(Stub.TRANSACTION_loadCW, _data, _reply, 0);
					_reply.readException();
				} finally {
					// Both parcels come from a pool and are handed back in finally, whether or not
					// the call threw.
					_reply.recycle();
					_data.recycle();
				}
			}

			public void overrideChipController(IChipController aChipController)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((aChipController != null) ? aChipController
							.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_overrideChipController,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}
	}

	public abstract void loadCW(int cuVendorID, CWKey cw, Key smc_control_word,
			Key smc_record_control_word, int mode) throws RemoteException;

	public abstract void overrideChipController(IChipController aChipController)
			throws RemoteException;
}
