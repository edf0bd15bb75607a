/*
 * Defines three one-way Binder callbacks that report a change of the current input source, a
 * change of its status, and signal detection on an input source. A service holds an observer
 * obtained from Stub.asInterface, which is the local Stub in the same process or a Proxy
 * otherwise. Each Proxy method writes the interface token and then its ints, and sends them
 * one-way under its own code. Stub.onTransact verifies the token, reads the ints in the same order
 * and calls the subclass's method.
 */
package org.ixnelix.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ISS interface to receive service status change callbacks asynchronously    
 *
 */
public interface ISourceServiceObserver extends IInterface {
	public void onCurrentInputSourceChanged(int currentSource)
			throws RemoteException;

	public void onCurrentInputSourceStatusChanged(int currentSource,
			int currentSourceStatus) throws RemoteException;

	public void onInputSourceSignalDetected(int inputSource,
			boolean signalDetected) throws RemoteException;

	public abstract static class Stub extends Binder implements
			ISourceServiceObserver {

		/** Construct the stub and attach it to the interface */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/** Cast Binder object into the interface */
		public static ISourceServiceObserver asInterface(IBinder binderObject) {
			if (binderObject == null) {
				return null;
			}
			IInterface binderInterface = binderObject.queryLocalInterface(DESCRIPTOR);
			if ((binderInterface != null) && (binderInterface instanceof ISourceServiceObserver)) {
				return (ISourceServiceObserver) binderInterface;
			}
			return new Proxy(binderObject);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// Each case reads exactly the values its Proxy method wrote, in that order; reading a
			// different count would hand the method wrong values.
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_onCurrentInputSourceChanged: {
				data.enforceInterface(DESCRIPTOR);
				int currentSource = data.readInt();
				this.onCurrentInputSourceChanged(currentSource);
				return true;
			}
			case TRANSACTION_onCurrentInputSourceStatusChanged: {
				data.enforceInterface(DESCRIPTOR);
				int currentSource = data.readInt();
				int currentSourceStatus = data.readInt();
				this.onCurrentInputSourceStatusChanged(currentSource,currentSourceStatus);
				return true;
			}
			case TRANSACTION_onInputSourceSignalDetected: {
				data.enforceInterface(DESCRIPTOR);
				int inputSource = data.readInt();
				// A boolean travels as an int, and any nonzero value counts as true, so the
				// Proxy's 1 arrives as true and its 0 as false.
				boolean signalDetected = (0!=data.readInt());
				this.onInputSourceSignalDetected(inputSource,signalDetected);
				return true;
			}

			}
			// Unknown codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/** Proxy is implemented for clients */
		private static class Proxy implements ISourceServiceObserver {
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

			public void onCurrentInputSourceChanged(int currentSource)
					throws RemoteException {
				// The parcel is recycled in finally, so it goes back to the pool whether or not
				// transact throws.
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(currentSource);
					mRemote.transact(TRANSACTION_onCurrentInputSourceChanged,
							_data, null, FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			public void onCurrentInputSourceStatusChanged(int currentSource,
					int currentSourceStatus) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(currentSource);
					_data.writeInt(currentSourceStatus);
					mRemote.transact(
							TRANSACTION_onCurrentInputSourceStatusChanged,
							_data, null, FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			public void onInputSourceSignalDetected(int inputSource,
					boolean signalDetected) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(inputSource);
					// Encodes the flag as 1 or 0 to match the nonzero test in onTransact.
					_data.writeInt(signalDetected?1:0);
					mRemote.transact(TRANSACTION_onInputSourceSignalDetected,
							_data, null, FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

		}

		/**
		 * Must equal the string the peer process uses, since enforceInterface rejects any other
		 * token.
		 */
		private static final String DESCRIPTOR = "org.ixnelix.tv.service.ISourceServiceObserver";

		/**
		 * The codes run consecutively from FIRST_CALL_TRANSACTION, and Stub and Proxy share these
		 * constants, so the numbering decides which method a given code reaches.
		 */
		static final int TRANSACTION_onCurrentInputSourceChanged = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_onCurrentInputSourceStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_onInputSourceSignalDetected = IBinder.FIRST_CALL_TRANSACTION + 2;
	}
}
