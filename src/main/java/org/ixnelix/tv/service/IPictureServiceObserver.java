package org.ixnelix.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * PictureService interface to receive service callbacks asynchronously. No caller in the project
 * sends it a callback yet, so it carries only the interface query.
 *
 */
public interface IPictureServiceObserver extends IInterface {

	public abstract static class Stub extends Binder implements
			IPictureServiceObserver {

		/** Construct the stub and attach it to the interface */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/** Cast Binder object into the interface */
		public static IPictureServiceObserver asInterface(IBinder binderObject) {
			if (binderObject == null) {
				return null;
			}
			IInterface binderInterface = binderObject.queryLocalInterface(DESCRIPTOR);
			if ((binderInterface != null) && (binderInterface instanceof IPictureServiceObserver)) {
				return (IPictureServiceObserver) binderInterface;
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
			}
			return super.onTransact(code, data, reply, flags);
		}

		/** Proxy is implemented for clients */
		private static class Proxy implements IPictureServiceObserver {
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
		}

		private static final String DESCRIPTOR = "org.ixnelix.tv.service.IPictureServiceObserver";
	}
}
