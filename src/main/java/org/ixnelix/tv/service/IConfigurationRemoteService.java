/*
 * Defines a Binder contract for reading and writing configuration values keyed by source and
 * option, and for registering observers, with a server-side Stub and a client-side Proxy. A client
 * gets the interface through Stub.asInterface, which returns the local Stub in the same process or
 * wraps a remote binder in a Proxy. Each Proxy method writes the interface token and its arguments
 * into a Parcel and transacts with a numbered code. Stub.onTransact reads them back in the same
 * order and calls the implementation. Both sides must agree on the descriptor, the transaction
 * codes and the argument order of every call.
 */
package org.ixnelix.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.ixnelix.tv.common.ConfigValue;

/**
 * ConfigurationService interface: configuration options per input source, called by BaseManager
 * and the managers that build on it.
 *
 */
public interface IConfigurationRemoteService extends IInterface {
	public void registerObserver(IConfigurationServiceObserver observer) throws RemoteException;
	public void unregisterObserver(IConfigurationServiceObserver observer) throws RemoteException;
	public boolean checkAllConfigOptionsLoaded() throws RemoteException;
	public boolean setConfig(int source, int configOption, ConfigValue value) throws RemoteException;
	public ConfigValue getConfig(int source, int configOption, int type) throws RemoteException;

	public abstract static class Stub extends Binder implements
			IConfigurationRemoteService {

		/** Construct the stub and attach it to the interface */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/** Cast Binder object into the interface */
		public static IConfigurationRemoteService asInterface(IBinder binderObject) {
			// A null binder yields null rather than a Proxy, so callers must check the result.
			if (binderObject == null) {
				return null;
			}
			// queryLocalInterface finds the Stub only when it lives in this process, and calls
			// then skip parceling entirely; any other binder is wrapped in a Proxy.
			IInterface binderInterface = binderObject.queryLocalInterface(DESCRIPTOR);
			if ((binderInterface != null) && (binderInterface instanceof IConfigurationRemoteService)) {
				return (IConfigurationRemoteService) binderInterface;
			}
			return new Proxy(binderObject);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// Each handled call checks the token with enforceInterface and writes writeNoException
			// before any result, because the Proxy calls readException before it reads values.
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_registerObserver: {
				data.enforceInterface(DESCRIPTOR);
				// A null observer crosses as a null binder, and asInterface turns it back into
				// null for the implementation.
				this.registerObserver(IConfigurationServiceObserver.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_unregisterObserver: {
				data.enforceInterface(DESCRIPTOR);
				this.unregisterObserver(IConfigurationServiceObserver.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_checkAllConfigOptionsLoaded: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.checkAllConfigOptionsLoaded();
				reply.writeNoException();
				// Booleans travel as an int, 1 for true and 0 for false, and the Proxy treats any
				// nonzero value as true.
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_setConfig: {
				data.enforceInterface(DESCRIPTOR);
				// Order is source, option, then the flag-prefixed value, as the proxy writes them.
				int source = data.readInt();
				int configOption = data.readInt();
				// The int read first is a presence flag: 0 means the caller passed null, so no
				// ConfigValue data follows and none is read.
				ConfigValue value = (0 != data.readInt()) ? ConfigValue.CREATOR.createFromParcel(data) : null;
				boolean _result = this.setConfig(source, configOption, value);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getConfig: {
				data.enforceInterface(DESCRIPTOR);
				int source = data.readInt();
				int configOption = data.readInt();
				int type = data.readInt();
				ConfigValue _result = this.getConfig(source, configOption, type);
				reply.writeNoException();
				// Uses the same flag scheme as setConfig: 1 followed by the value's data, or a
				// lone 0 for null, which Proxy.getConfig turns back into null.
				if (null != _result) {
					reply.writeInt(1);
					_result.writeToParcel(reply, 0);
				}
				else {
					reply.writeInt(0);
				}
				return true;
			}
			}
			// Codes not handled above, including unknown ones, fall through to Binder's default
			// handling.
			return super.onTransact(code, data, reply, flags);
		}

		/** Proxy is implemented for clients */
		private static class Proxy implements IConfigurationRemoteService {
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

			public void registerObserver(IConfigurationServiceObserver observer) throws RemoteException {
				// Parcels come from a pool and are recycled in finally, so they are released even
				// when transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((observer != null) ? observer.asBinder() : null);
					mRemote.transact(TRANSACTION_registerObserver, _data, _reply, 0);
					// readException rethrows on the client side any exception the service reported
					// through the reply.
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void unregisterObserver(IConfigurationServiceObserver observer) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((observer != null) ? observer.asBinder() : null);
					mRemote.transact(TRANSACTION_unregisterObserver, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean checkAllConfigOptionsLoaded() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_checkAllConfigOptionsLoaded, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean setConfig(int source, int configOption, ConfigValue value) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(source);
					_data.writeInt(configOption);
					if (null != value) {
						_data.writeInt(1);
						value.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_setConfig, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public ConfigValue getConfig(int source, int configOption, int type) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(source);
					_data.writeInt(configOption);
					_data.writeInt(type);
					mRemote.transact(TRANSACTION_getConfig, _data, _reply, 0);
					_reply.readException();
					// The flag must be read before the value; reading a ConfigValue
					// unconditionally would misparse a reply that carries only the 0 for null.
					return (0 != _reply.readInt()) ? ConfigValue.CREATOR.createFromParcel(_reply) : null;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * The descriptor serves both as the token checked by enforceInterface and as the key for
		 * queryLocalInterface, so it must be identical on both sides.
		 */
		private static final String DESCRIPTOR = "org.ixnelix.tv.service.IConfigurationRemoteService";

		/**
		 * Each code is FIRST_CALL_TRANSACTION plus the method's index, for example getConfig is
		 * FIRST_CALL_TRANSACTION+4; if one side renumbers alone, calls arrive as the wrong method.
		 */
		static final int TRANSACTION_registerObserver = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_unregisterObserver = IBinder.FIRST_CALL_TRANSACTION+1;
		static final int TRANSACTION_checkAllConfigOptionsLoaded = IBinder.FIRST_CALL_TRANSACTION+2;
		static final int TRANSACTION_setConfig = IBinder.FIRST_CALL_TRANSACTION+3;
		static final int TRANSACTION_getConfig = IBinder.FIRST_CALL_TRANSACTION+4;
	}
}
