/*
 * Carries CAT listener registration across processes. asInterface gives a caller the Stub itself
 * within its own process, or a Proxy over the binder otherwise. Each Proxy call writes the
 * interface token and its arguments, sends them with transact under its transaction code, then
 * reads back the remote exception header and an int it ignores. Stub.onTransact reads the same
 * fields in the same order and calls the abstract method. Both sides must agree on DESCRIPTOR and
 * the transaction numbers.
 */
package org.ixnelix.dcas.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The CAT notifier in the format of CATNoticeFilterServerProxy: the ICATNoticeFilterServer token,
 * code 1 with the CA system id and the listener binder, code 2 with the listener binder; each reply
 * is the exception header and an int result.
 */
public interface ICATNotifierService extends IInterface {
	public static abstract class Stub extends Binder implements ICATNotifierService {
		private static final String DESCRIPTOR = "org.ixnelix.dcas.services.ICATNoticeFilterServer";

		/**
		 * Codes count up from FIRST_CALL_TRANSACTION in declaration order. The Proxy and the Stub
		 * share these constants, so renumbering changes what the other side dispatches.
		 */
		static final int TRANSACTION_registerCATListener = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_unregisterCATListener = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static ICATNotifierService asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// Within the process that made the Stub, attachInterface in the constructor makes this
			// return the Stub itself, so calls skip parcelling. From another process it is null
			// and a Proxy is built.
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ICATNotifierService))) {
				return ((ICATNotifierService) iin);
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
			case TRANSACTION_registerCATListener: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				this.registerCATListener(_arg0, ICATListener.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				// The int 0 goes out whatever the call did; Proxy reads it only to consume the
				// reply.
				reply.writeInt(0);
				return true;
			}
			case TRANSACTION_unregisterCATListener: {
				data.enforceInterface(DESCRIPTOR);
				this.unregisterCATListener(ICATListener.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(0);
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy implements ICATNotifierService {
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

			public void registerCATListener(int casId, ICATListener catListener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(casId);
					_data.writeStrongBinder((catListener != null) ? catListener.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_registerCATListener, _data, _reply, 0);
					// Rethrows an exception the Stub side wrote in place of writeNoException,
					// before the result int is read.
					_reply.readException();
					_reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void unregisterCATListener(ICATListener catListener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((catListener != null) ? catListener.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_unregisterCATListener, _data, _reply, 0);
					_reply.readException();
					_reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	public abstract void registerCATListener(int casId, ICATListener catListener) throws RemoteException;

	public abstract void unregisterCATListener(ICATListener catListener) throws RemoteException;
}
