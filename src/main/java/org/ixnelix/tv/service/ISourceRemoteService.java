/*
 * Declares the input source and video output calls as a binder interface, with a Stub and Proxy
 * that carry each call between processes. A client turns an IBinder into an ISourceRemoteService
 * with Stub.asInterface. In the service's own process it gets the Stub object itself; elsewhere it
 * gets a Proxy, which writes the interface token and the arguments into a Parcel, transacts with
 * the method's code and reads the reply. Stub.onTransact reverses this: it checks the token, reads
 * the arguments in the same order, calls the subclass's method, then writes "no exception" and the
 * result. Booleans travel as ints 1 or 0, and a nullable Rect or VideoInfo is preceded by an int
 * flag, so both sides must keep the same codes, descriptor and field order.
 */
package org.ixnelix.tv.service;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.ixnelix.tv.common.VideoInfo;

/**
 * SourceService interface: input sources and the video output window, called by SourceManager
 * and, for the current input source, by the other managers.
 *
 */
public interface ISourceRemoteService extends IInterface {
	/**
	 * The observer travels as a strong binder, and a null observer travels as a null binder; in
	 * SourceService it is kept in a RemoteCallbackList.
	 */
	public void registerObserver(ISourceServiceObserver observer) throws RemoteException;
	public void unregisterObserver(ISourceServiceObserver observer) throws RemoteException;
	/**
	 * In SourceService this returns false when the source is locked out or the device refuses it;
	 * on success the current source is stored and observers are told.
	 */
	public boolean setCurrentInputSource(int source) throws RemoteException;
	public boolean setStartupInputSource(int source) throws RemoteException;
	public int getStartupInputSource() throws RemoteException;
	public int getCurrentInputSource() throws RemoteException;
	public int getLastTunerInputSource() throws RemoteException;
	/**
	 * SourceService answers UNKNOWN when the device query fails.
	 */
	public int getInputSourceStatus(int source) throws RemoteException;
	/**
	 * SourceService returns -1 when the device query fails; getSignalQuality does the same.
	 */
	public int getSignalLevel(int source) throws RemoteException;
	public boolean setOutputFullscreen() throws RemoteException;
	public int getSignalQuality(int source) throws RemoteException;
	public boolean isInCustomSource() throws RemoteException;
	public String getInputSourceName(int source) throws RemoteException;
	public int[] getInputSourceArray() throws RemoteException;
	/**
	 * May be null; the null crosses the binder as a 0 flag, so a remote caller also sees null.
	 */
	public VideoInfo getCurrentVideoInfo() throws RemoteException;
	public Rect getScreenOutputRect() throws RemoteException;
	/**
	 * SourceService returns false for a null rect without calling the device.
	 */
	public boolean setScreenOutputRect(Rect rect) throws RemoteException;
	public boolean stopOutput() throws RemoteException;
	/**
	 * A null array is allowed and crosses as a null array; in SourceService null lifts the lock.
	 */
	public boolean lockAvailableSources(int[] sourceTypes) throws RemoteException;
	/**
	 * May return null, which writeIntArray and createIntArray carry across as a null array.
	 */
	public int[] getConectedSourcesArray() throws RemoteException;

	/**
	 * A service subclasses Stub, implements the interface methods and returns the instance from
	 * onBind.
	 */
	public abstract static class Stub extends Binder implements
			ISourceRemoteService {

		/** Construct the stub and attach it to the interface */
		public Stub() {
			// Registering this object under DESCRIPTOR makes queryLocalInterface return it, so
			// asInterface in the same process skips Parcels entirely.
			this.attachInterface(this, DESCRIPTOR);
		}

		/** Cast Binder object into the interface */
		public static ISourceRemoteService asInterface(IBinder binderObject) {
			// A null binder, such as from a failed lookup, yields a null interface, not a Proxy.
			if (binderObject == null) {
				return null;
			}
			IInterface binderInterface = binderObject.queryLocalInterface(DESCRIPTOR);
			// A local object that does not implement this interface still falls through to a
			// Proxy.
			if ((binderInterface != null) && (binderInterface instanceof ISourceRemoteService)) {
				return (ISourceRemoteService) binderInterface;
			}
			// Any other binder is taken to be remote, and each call on the Proxy becomes a
			// transaction on it.
			return new Proxy(binderObject);
		}

		public IBinder asBinder() {
			return this;
		}

		/**
		 * Runs on a binder thread in the service process; each case must read arguments in exactly
		 * the order the matching Proxy method wrote them.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Answers a descriptor query with DESCRIPTOR, with no token check.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_registerObserver: {
				// enforceInterface throws a SecurityException when the caller's token is not
				// DESCRIPTOR, so a call meant for another interface never reaches the
				// implementation.
				data.enforceInterface(DESCRIPTOR);
				// The binder is wrapped back into an observer interface, so the implementation
				// receives either the caller's own object or a Proxy to it.
				this.registerObserver(ISourceServiceObserver.Stub.asInterface(data.readStrongBinder()));
				// writeNoException must come before any result, because the Proxy calls
				// readException before it reads the result.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_unregisterObserver: {
				data.enforceInterface(DESCRIPTOR);
				this.unregisterObserver(ISourceServiceObserver.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setCurrentInputSource: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.setCurrentInputSource(data.readInt());
				reply.writeNoException();
				// A boolean is written as 1 for true and 0 for false; the Proxy treats any nonzero
				// int as true.
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_setStartupInputSource: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.setStartupInputSource(data.readInt());
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getStartupInputSource: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getStartupInputSource();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getCurrentInputSource: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getCurrentInputSource();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getLastTunerInputSource: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getLastTunerInputSource();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getInputSourceStatus: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getInputSourceStatus(data.readInt());
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getSignalLevel: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getSignalLevel(data.readInt());
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_setOutputFullscreen: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.setOutputFullscreen();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getSignalQuality: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getSignalQuality(data.readInt());
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_isInCustomSource: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isInCustomSource();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getInputSourceName: {
				data.enforceInterface(DESCRIPTOR);
				// The String may be null; writeString and readString carry a null across.
				String _result = this.getInputSourceName(data.readInt());
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_getInputSourceArray: {
				data.enforceInterface(DESCRIPTOR);
				int[] _result = this.getInputSourceArray();
				reply.writeNoException();
				// writeIntArray writes a length of -1 for a null array, which createIntArray on
				// the client turns back into null.
				reply.writeIntArray(_result);
				return true;
			}
			case TRANSACTION_getCurrentVideoInfo: {
				data.enforceInterface(DESCRIPTOR);
				VideoInfo _result = this.getCurrentVideoInfo();
				reply.writeNoException();
				// The int flag lets the client tell a null result from an object: 1 means the
				// parcelled VideoInfo follows, 0 means nothing follows.
				if (null != _result) {
					reply.writeInt(1);
					_result.writeToParcel(reply, 0);
				}
				else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_getScreenOutputRect: {
				data.enforceInterface(DESCRIPTOR);
				Rect _result = this.getScreenOutputRect();
				reply.writeNoException();
				if (null != _result) {
					reply.writeInt(1);
					_result.writeToParcel(reply, 0);
				}
				else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_setScreenOutputRect: {
				data.enforceInterface(DESCRIPTOR);
				// Mirrors Proxy.setScreenOutputRect: a 0 flag means the client passed null, and no
				// Rect fields are read.
				Rect rect = (0 != data.readInt()) ? Rect.CREATOR.createFromParcel(data) : null;
				boolean _result = this.setScreenOutputRect(rect);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_stopOutput: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.stopOutput();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_lockAvailableSources: {
				data.enforceInterface(DESCRIPTOR);
				// createIntArray returns null when the client sent a null array, and the
				// implementation receives that null.
				boolean _result = this.lockAvailableSources(data.createIntArray());
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getConectedSourcesArray: {
				data.enforceInterface(DESCRIPTOR);
				int[] _result = this.getConectedSourcesArray();
				reply.writeNoException();
				reply.writeIntArray(_result);
				return true;
			}
			}
			// Codes not listed here fall to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/** Proxy is implemented for clients */
		private static class Proxy implements ISourceRemoteService {
			/**
			 * The remote service's binder, used for every transaction and returned by asBinder.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Returns the same descriptor that each Proxy method writes as its interface token.
			 */
			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void registerObserver(ISourceServiceObserver observer) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null observer is sent as a null binder, which onTransact turns back into a
					// null observer.
					_data.writeStrongBinder((observer != null) ? observer.asBinder() : null);
					// Flags 0 make a two-way call, so transact blocks until the service has
					// written its reply.
					mRemote.transact(TRANSACTION_registerObserver, _data, _reply, 0);
					// Rethrows on the client any exception the service recorded in the reply;
					// otherwise it moves past the no-exception marker to the result.
					_reply.readException();
				}
				finally {
					// Both Parcels go back to the pool in finally, even when transact or
					// readException throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			public void unregisterObserver(ISourceServiceObserver observer) throws RemoteException {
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

			public boolean setCurrentInputSource(int source) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(source);
					mRemote.transact(TRANSACTION_setCurrentInputSource, _data, _reply, 0);
					_reply.readException();
					// Any nonzero int reads as true, matching the 1 or 0 that onTransact writes.
					return 0 != _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean setStartupInputSource(int source) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(source);
					mRemote.transact(TRANSACTION_setStartupInputSource, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getStartupInputSource() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getStartupInputSource, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getCurrentInputSource() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getCurrentInputSource, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getLastTunerInputSource() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getLastTunerInputSource, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getInputSourceStatus(int source) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(source);
					mRemote.transact(TRANSACTION_getInputSourceStatus, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getSignalLevel(int source) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(source);
					mRemote.transact(TRANSACTION_getSignalLevel, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean setOutputFullscreen() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_setOutputFullscreen, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getSignalQuality(int source) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(source);
					mRemote.transact(TRANSACTION_getSignalQuality, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean isInCustomSource() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_isInCustomSource, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String getInputSourceName(int source) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(source);
					mRemote.transact(TRANSACTION_getInputSourceName, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int[] getInputSourceArray() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getInputSourceArray, _data, _reply, 0);
					_reply.readException();
					// Returns null when the service wrote a null array.
					return _reply.createIntArray();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public VideoInfo getCurrentVideoInfo() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getCurrentVideoInfo, _data, _reply, 0);
					_reply.readException();
					// A 0 flag means the service returned null; otherwise VideoInfo.CREATOR reads
					// the fields that writeToParcel wrote.
					return (0 != _reply.readInt()) ? VideoInfo.CREATOR.createFromParcel(_reply) : null;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public Rect getScreenOutputRect() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getScreenOutputRect, _data, _reply, 0);
					_reply.readException();
					return (0 != _reply.readInt()) ? Rect.CREATOR.createFromParcel(_reply) : null;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean setScreenOutputRect(Rect rect) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Writes the flag that onTransact reads before it decides whether to build a
					// Rect.
					if (null != rect) {
						_data.writeInt(1);
						rect.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_setScreenOutputRect, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean stopOutput() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_stopOutput, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean lockAvailableSources(int[] sourceTypes) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null array is written as length -1 and reaches the service as null.
					_data.writeIntArray(sourceTypes);
					mRemote.transact(TRANSACTION_lockAvailableSources, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int[] getConectedSourcesArray() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getConectedSourcesArray, _data, _reply, 0);
					_reply.readException();
					return _reply.createIntArray();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * Both the interface token and attachInterface use this string; a caller that writes a
		 * different token is rejected by enforceInterface.
		 */
		private static final String DESCRIPTOR = "org.ixnelix.tv.service.ISourceRemoteService";

		/**
		 * Transaction codes count up from FIRST_CALL_TRANSACTION; Proxy and onTransact share these
		 * constants, and renumbering them changes the codes that any peer built against these
		 * values sends.
		 */
		static final int TRANSACTION_registerObserver = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_unregisterObserver = IBinder.FIRST_CALL_TRANSACTION+1;
		static final int TRANSACTION_setCurrentInputSource = IBinder.FIRST_CALL_TRANSACTION+2;
		static final int TRANSACTION_setStartupInputSource = IBinder.FIRST_CALL_TRANSACTION+3;
		static final int TRANSACTION_getStartupInputSource = IBinder.FIRST_CALL_TRANSACTION+4;
		static final int TRANSACTION_getCurrentInputSource = IBinder.FIRST_CALL_TRANSACTION+5;
		static final int TRANSACTION_getLastTunerInputSource = IBinder.FIRST_CALL_TRANSACTION+6;
		static final int TRANSACTION_getInputSourceStatus = IBinder.FIRST_CALL_TRANSACTION+7;
		static final int TRANSACTION_getSignalLevel = IBinder.FIRST_CALL_TRANSACTION+8;
		static final int TRANSACTION_setOutputFullscreen = IBinder.FIRST_CALL_TRANSACTION+9;
		static final int TRANSACTION_getSignalQuality = IBinder.FIRST_CALL_TRANSACTION+10;
		static final int TRANSACTION_isInCustomSource = IBinder.FIRST_CALL_TRANSACTION+11;
		static final int TRANSACTION_getInputSourceName = IBinder.FIRST_CALL_TRANSACTION+12;
		static final int TRANSACTION_getInputSourceArray = IBinder.FIRST_CALL_TRANSACTION+13;
		static final int TRANSACTION_getCurrentVideoInfo = IBinder.FIRST_CALL_TRANSACTION+14;
		static final int TRANSACTION_getScreenOutputRect = IBinder.FIRST_CALL_TRANSACTION+15;
		static final int TRANSACTION_setScreenOutputRect = IBinder.FIRST_CALL_TRANSACTION+16;
		static final int TRANSACTION_stopOutput = IBinder.FIRST_CALL_TRANSACTION+17;
		static final int TRANSACTION_lockAvailableSources = IBinder.FIRST_CALL_TRANSACTION+18;
		static final int TRANSACTION_getConectedSourcesArray = IBinder.FIRST_CALL_TRANSACTION+19;
	}
}
