package org.ixnelix.tv.service;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import org.ixnelix.tv.common.VideoInfo;

/**
 * SourceService interface: input sources and the video output window, called by SourceManager
 * and, for the current input source, by the other managers.
 *
 */
public interface ISourceRemoteService extends IInterface {
	public void registerObserver(ISourceServiceObserver observer) throws RemoteException;
	public void unregisterObserver(ISourceServiceObserver observer) throws RemoteException;
	public boolean setCurrentInputSource(int source) throws RemoteException;
	public boolean setStartupInputSource(int source) throws RemoteException;
	public int getStartupInputSource() throws RemoteException;
	public int getCurrentInputSource() throws RemoteException;
	public int getLastTunerInputSource() throws RemoteException;
	public int getInputSourceStatus(int source) throws RemoteException;
	public int getSignalLevel(int source) throws RemoteException;
	public boolean setOutputFullscreen() throws RemoteException;
	public int getSignalQuality(int source) throws RemoteException;
	public boolean isInCustomSource() throws RemoteException;
	public String getInputSourceName(int source) throws RemoteException;
	public int[] getInputSourceArray() throws RemoteException;
	public VideoInfo getCurrentVideoInfo() throws RemoteException;
	public Rect getScreenOutputRect() throws RemoteException;
	public boolean setScreenOutputRect(Rect rect) throws RemoteException;
	public boolean stopOutput() throws RemoteException;
	public boolean lockAvailableSources(int[] sourceTypes) throws RemoteException;
	public int[] getConectedSourcesArray() throws RemoteException;

	public abstract static class Stub extends Binder implements
			ISourceRemoteService {

		/** Construct the stub and attach it to the interface */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/** Cast Binder object into the interface */
		public static ISourceRemoteService asInterface(IBinder binderObject) {
			if (binderObject == null) {
				return null;
			}
			IInterface binderInterface = binderObject.queryLocalInterface(DESCRIPTOR);
			if ((binderInterface != null) && (binderInterface instanceof ISourceRemoteService)) {
				return (ISourceRemoteService) binderInterface;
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
			case TRANSACTION_registerObserver: {
				data.enforceInterface(DESCRIPTOR);
				this.registerObserver(ISourceServiceObserver.Stub.asInterface(data.readStrongBinder()));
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
				String _result = this.getInputSourceName(data.readInt());
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_getInputSourceArray: {
				data.enforceInterface(DESCRIPTOR);
				int[] _result = this.getInputSourceArray();
				reply.writeNoException();
				reply.writeIntArray(_result);
				return true;
			}
			case TRANSACTION_getCurrentVideoInfo: {
				data.enforceInterface(DESCRIPTOR);
				VideoInfo _result = this.getCurrentVideoInfo();
				reply.writeNoException();
				writeParcelable(reply, _result);
				return true;
			}
			case TRANSACTION_getScreenOutputRect: {
				data.enforceInterface(DESCRIPTOR);
				Rect _result = this.getScreenOutputRect();
				reply.writeNoException();
				writeParcelable(reply, _result);
				return true;
			}
			case TRANSACTION_setScreenOutputRect: {
				data.enforceInterface(DESCRIPTOR);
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
			return super.onTransact(code, data, reply, flags);
		}

		/** A presence flag (1 or 0) precedes the body, so null can cross. */
		static void writeParcelable(Parcel parcel, Parcelable p) {
			if (null != p) {
				parcel.writeInt(1);
				p.writeToParcel(parcel, 0);
			}
			else {
				parcel.writeInt(0);
			}
		}

		/** Proxy is implemented for clients */
		private static class Proxy implements ISourceRemoteService {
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

			private Parcel obtain() {
				Parcel _data = Parcel.obtain();
				_data.writeInterfaceToken(DESCRIPTOR);
				return _data;
			}

			/** Sends _data and returns the reply, exceptions already read; the caller recycles it. */
			private Parcel call(int code, Parcel _data) throws RemoteException {
				Parcel _reply = Parcel.obtain();
				try {
					mRemote.transact(code, _data, _reply, 0);
					_reply.readException();
				}
				catch (RemoteException | RuntimeException e) {
					_reply.recycle();
					throw e;
				}
				finally {
					_data.recycle();
				}
				return _reply;
			}

			private int callInt(int code, Parcel _data) throws RemoteException {
				Parcel _reply = call(code, _data);
				try {
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
				}
			}

			private int[] callIntArray(int code, Parcel _data) throws RemoteException {
				Parcel _reply = call(code, _data);
				try {
					return _reply.createIntArray();
				}
				finally {
					_reply.recycle();
				}
			}

			private Parcel withInt(int value) {
				Parcel _data = obtain();
				_data.writeInt(value);
				return _data;
			}

			private Parcel withObserver(ISourceServiceObserver observer) {
				Parcel _data = obtain();
				_data.writeStrongBinder((observer != null) ? observer.asBinder() : null);
				return _data;
			}

			public void registerObserver(ISourceServiceObserver observer) throws RemoteException {
				call(TRANSACTION_registerObserver, withObserver(observer)).recycle();
			}

			public void unregisterObserver(ISourceServiceObserver observer) throws RemoteException {
				call(TRANSACTION_unregisterObserver, withObserver(observer)).recycle();
			}

			public boolean setCurrentInputSource(int source) throws RemoteException {
				return 0 != callInt(TRANSACTION_setCurrentInputSource, withInt(source));
			}

			public boolean setStartupInputSource(int source) throws RemoteException {
				return 0 != callInt(TRANSACTION_setStartupInputSource, withInt(source));
			}

			public int getStartupInputSource() throws RemoteException {
				return callInt(TRANSACTION_getStartupInputSource, obtain());
			}

			public int getCurrentInputSource() throws RemoteException {
				return callInt(TRANSACTION_getCurrentInputSource, obtain());
			}

			public int getLastTunerInputSource() throws RemoteException {
				return callInt(TRANSACTION_getLastTunerInputSource, obtain());
			}

			public int getInputSourceStatus(int source) throws RemoteException {
				return callInt(TRANSACTION_getInputSourceStatus, withInt(source));
			}

			public int getSignalLevel(int source) throws RemoteException {
				return callInt(TRANSACTION_getSignalLevel, withInt(source));
			}

			public boolean setOutputFullscreen() throws RemoteException {
				return 0 != callInt(TRANSACTION_setOutputFullscreen, obtain());
			}

			public int getSignalQuality(int source) throws RemoteException {
				return callInt(TRANSACTION_getSignalQuality, withInt(source));
			}

			public boolean isInCustomSource() throws RemoteException {
				return 0 != callInt(TRANSACTION_isInCustomSource, obtain());
			}

			public String getInputSourceName(int source) throws RemoteException {
				Parcel _reply = call(TRANSACTION_getInputSourceName, withInt(source));
				try {
					return _reply.readString();
				}
				finally {
					_reply.recycle();
				}
			}

			public int[] getInputSourceArray() throws RemoteException {
				return callIntArray(TRANSACTION_getInputSourceArray, obtain());
			}

			public VideoInfo getCurrentVideoInfo() throws RemoteException {
				Parcel _reply = call(TRANSACTION_getCurrentVideoInfo, obtain());
				try {
					return (0 != _reply.readInt()) ? VideoInfo.CREATOR.createFromParcel(_reply) : null;
				}
				finally {
					_reply.recycle();
				}
			}

			public Rect getScreenOutputRect() throws RemoteException {
				Parcel _reply = call(TRANSACTION_getScreenOutputRect, obtain());
				try {
					return (0 != _reply.readInt()) ? Rect.CREATOR.createFromParcel(_reply) : null;
				}
				finally {
					_reply.recycle();
				}
			}

			public boolean setScreenOutputRect(Rect rect) throws RemoteException {
				Parcel _data = obtain();
				writeParcelable(_data, rect);
				return 0 != callInt(TRANSACTION_setScreenOutputRect, _data);
			}

			public boolean stopOutput() throws RemoteException {
				return 0 != callInt(TRANSACTION_stopOutput, obtain());
			}

			public boolean lockAvailableSources(int[] sourceTypes) throws RemoteException {
				Parcel _data = obtain();
				_data.writeIntArray(sourceTypes);
				return 0 != callInt(TRANSACTION_lockAvailableSources, _data);
			}

			public int[] getConectedSourcesArray() throws RemoteException {
				return callIntArray(TRANSACTION_getConectedSourcesArray, obtain());
			}
		}

		private static final String DESCRIPTOR = "org.ixnelix.tv.service.ISourceRemoteService";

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
