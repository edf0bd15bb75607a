/*
 * Carries the ATV channel and scan calls between processes, with the same method set on the
 * client-side Proxy and the service-side Stub. A Proxy method first writes the interface token and
 * then its arguments. A nullable parcelable is led by an int presence flag: 1 followed by its
 * body, or 0 alone. The method then transacts under its TRANSACTION_ code and reads back the
 * exception header and the result. Stub.onTransact checks the token, reads the arguments in the
 * same order, calls the abstract method, and writes the header and result. Booleans cross as ints,
 * 1 for true and 0 for false.
 */
package org.ixnelix.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import org.ixnelix.tv.atv.AtvChannelInfo;
import org.ixnelix.tv.atv.AtvScanParameters;
import org.ixnelix.tv.common.ChannelFilter;

/**
 * AtvService interface: the ATV channel list and scanning, called by AtvManager.
 *
 */
public interface IAtvRemoteService extends IInterface {
	/**
	 * Observers go as binders, so the service side gets a proxy through
	 * IAtvServiceObserver.Stub.asInterface and can call back into the caller's process.
	 */
	public void registerObserver(IAtvServiceObserver observer) throws RemoteException;
	public void unregisterObserver(IAtvServiceObserver observer) throws RemoteException;
	/**
	 * A null filter crosses as a presence flag of 0 and arrives as null; AtvService then counts
	 * with its all-channels filter.
	 */
	public int getChannelCount(ChannelFilter channelFilter) throws RemoteException;
	public int getCurrentChannelNumber() throws RemoteException;
	public boolean channelDown(ChannelFilter channelFilter) throws RemoteException;
	public boolean channelUp(ChannelFilter channelFilter) throws RemoteException;
	/**
	 * The int result is passed back unchanged. AtvService returns -1 when its delegate finds no
	 * channel, and otherwise the device's selection status.
	 */
	public int selectChannel(int channelNumber) throws RemoteException;
	public int swapPreviousChannel() throws RemoteException;
	public boolean updateChannelInfo(AtvChannelInfo atvChannelInfo) throws RemoteException;
	public int moveChannel(int channelNumber, int position) throws RemoteException;
	public String renameChannel(int channelNumber, String label) throws RemoteException;
	public int setSkipChannel(int channelNumber, boolean isSkip) throws RemoteException;
	public int deleteChannel(int channelNumber) throws RemoteException;
	public AtvChannelInfo getChannelInfo(int channelNumber) throws RemoteException;
	public List<AtvChannelInfo> getChannelList(ChannelFilter channelFilter) throws RemoteException;
	/**
	 * autoScan and manualScan differ only on the service side: AtvService clears the stored
	 * channels before an auto scan and keeps them for a manual one.
	 */
	public int autoScan(AtvScanParameters scanParams) throws RemoteException;
	public int manualScan(AtvScanParameters scanParams) throws RemoteException;
	public int cancelScan() throws RemoteException;
	public boolean isScanInProgress() throws RemoteException;
	public int manualScanContinue(int finishData) throws RemoteException;

	/**
	 * Extended by the service (AtvService's mBinder). The constructor attaches this object under
	 * DESCRIPTOR, which is how asInterface later finds it without a proxy.
	 */
	public abstract static class Stub extends Binder implements
			IAtvRemoteService {

		/** Construct the stub and attach it to the interface */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/** Cast Binder object into the interface */
		public static IAtvRemoteService asInterface(IBinder binderObject) {
			if (binderObject == null) {
				return null;
			}
			// Non-null only when the binder lives in this process, in which case the caller uses
			// the Stub directly and no parcel is written; a remote binder gets a Proxy.
			IInterface binderInterface = binderObject.queryLocalInterface(DESCRIPTOR);
			if ((binderInterface != null) && (binderInterface instanceof IAtvRemoteService)) {
				return (IAtvRemoteService) binderInterface;
			}
			return new Proxy(binderObject);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Answers the binder framework's request for the interface name, with no token check.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_registerObserver: {
				data.enforceInterface(DESCRIPTOR);
				// readStrongBinder yields null when the Proxy wrote no observer, and asInterface
				// then returns null too.
				this.registerObserver(IAtvServiceObserver.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				// No result follows the header for register and unregister, so Proxy reads only
				// the exception.
				return true;
			}
			case TRANSACTION_unregisterObserver: {
				data.enforceInterface(DESCRIPTOR);
				this.unregisterObserver(IAtvServiceObserver.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getChannelCount: {
				data.enforceInterface(DESCRIPTOR);
				// The flag is read before the body, matching the Proxy's write order. With 0, no
				// body follows and the filter is null.
				ChannelFilter channelFilter = (0 != data.readInt()) ? ChannelFilter.CREATOR.createFromParcel(data) : null;
				int _result = this.getChannelCount(channelFilter);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getCurrentChannelNumber: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getCurrentChannelNumber();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_channelDown: {
				data.enforceInterface(DESCRIPTOR);
				ChannelFilter channelFilter = (0 != data.readInt()) ? ChannelFilter.CREATOR.createFromParcel(data) : null;
				boolean _result = this.channelDown(channelFilter);
				reply.writeNoException();
				// The boolean goes out as an int, which the Proxy turns back with a non-zero test.
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_channelUp: {
				data.enforceInterface(DESCRIPTOR);
				ChannelFilter channelFilter = (0 != data.readInt()) ? ChannelFilter.CREATOR.createFromParcel(data) : null;
				boolean _result = this.channelUp(channelFilter);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_selectChannel: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.selectChannel(data.readInt());
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_swapPreviousChannel: {
				data.enforceInterface(DESCRIPTOR);
				// AtvService selects the delegate's previous channel number, so the result is the
				// same -1 or device status as selectChannel.
				int _result = this.swapPreviousChannel();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_updateChannelInfo: {
				data.enforceInterface(DESCRIPTOR);
				AtvChannelInfo atvChannelInfo = null;
				// A presence flag precedes the body, as in IAtvServiceObserver.
				if (0 != data.readInt()) {
					atvChannelInfo = AtvChannelInfo.CREATOR.createFromParcel(data);
				}
				// The presence flag was read above; a null channel still reaches updateChannelInfo
				// as null.
				boolean _result = this.updateChannelInfo(atvChannelInfo);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_moveChannel: {
				data.enforceInterface(DESCRIPTOR);
				int channelNumber = data.readInt();
				int position = data.readInt();
				// Results for move, skip and delete are the implementation's int, passed through
				// unchanged.
				int _result = this.moveChannel(channelNumber, position);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_renameChannel: {
				data.enforceInterface(DESCRIPTOR);
				int channelNumber = data.readInt();
				String label = data.readString();
				String _result = this.renameChannel(channelNumber, label);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_setSkipChannel: {
				data.enforceInterface(DESCRIPTOR);
				int channelNumber = data.readInt();
				// Any non-zero int is taken as true, matching the 1 or 0 the Proxy writes.
				boolean isSkip = (0 != data.readInt());
				int _result = this.setSkipChannel(channelNumber, isSkip);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_deleteChannel: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.deleteChannel(data.readInt());
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getChannelInfo: {
				data.enforceInterface(DESCRIPTOR);
				AtvChannelInfo _result = this.getChannelInfo(data.readInt());
				reply.writeNoException();
				// The reply carries its own presence flag, so a channel number with no channel
				// reaches the client as null.
				if (null != _result) {
					reply.writeInt(1);
					_result.writeToParcel(reply, 0);
				}
				else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_getChannelList: {
				data.enforceInterface(DESCRIPTOR);
				ChannelFilter channelFilter = (0 != data.readInt()) ? ChannelFilter.CREATOR.createFromParcel(data) : null;
				List<AtvChannelInfo> _result = this.getChannelList(channelFilter);
				reply.writeNoException();
				// writeTypedList writes the count and then each element behind its own presence
				// flag. A null list is written as count -1, which createTypedArrayList on the
				// Proxy side turns back into null.
				reply.writeTypedList(_result);
				return true;
			}
			case TRANSACTION_autoScan: {
				data.enforceInterface(DESCRIPTOR);
				// For non-null scanParams the Proxy wrote 1 and then the parameters' own fields,
				// so createFromParcel resumes right after the flag. For null it wrote only 0.
				AtvScanParameters scanParams = (0 != data.readInt()) ? AtvScanParameters.CREATOR.createFromParcel(data) : null;
				int _result = this.autoScan(scanParams);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_manualScan: {
				data.enforceInterface(DESCRIPTOR);
				AtvScanParameters scanParams = (0 != data.readInt()) ? AtvScanParameters.CREATOR.createFromParcel(data) : null;
				int _result = this.manualScan(scanParams);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_cancelScan: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.cancelScan();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_isScanInProgress: {
				data.enforceInterface(DESCRIPTOR);
				// Reflects the service's scan type. AtvService clears it when the device refuses
				// to start or reports the scan's end, so a client may see true until that
				// callback.
				boolean _result = this.isScanInProgress();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_manualScanContinue: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.manualScanContinue(data.readInt());
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			}
			// Codes not matched by the switch fall through to Binder's own handling.
			return super.onTransact(code, data, reply, flags);
		}

		/** Proxy is implemented for clients */
		private static class Proxy implements IAtvRemoteService {
			/**
			 * The binder of the remote Stub. Every call goes through its transact with flags 0,
			 * which blocks until the reply is written.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			/**
			 * Returns the remote binder, so passing this Proxy back through a binder call sends
			 * the original object.
			 */
			public IBinder asBinder() {
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void registerObserver(IAtvServiceObserver observer) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((observer != null) ? observer.asBinder() : null);
					mRemote.transact(TRANSACTION_registerObserver, _data, _reply, 0);
					// Rethrows an exception the service wrote in place of the no-exception header;
					// there is no result to read after it.
					_reply.readException();
				}
				finally {
					// Both parcels go back to the pool in finally, so they are recycled even when
					// transact or readException throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			public void unregisterObserver(IAtvServiceObserver observer) throws RemoteException {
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

			public int getChannelCount(ChannelFilter channelFilter) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Writes the presence flag the Stub reads first: 1 followed by the filter's
					// fields, or 0 alone for null.
					if (null != channelFilter) {
						_data.writeInt(1);
						channelFilter.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_getChannelCount, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getCurrentChannelNumber() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getCurrentChannelNumber, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean channelDown(ChannelFilter channelFilter) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (null != channelFilter) {
						_data.writeInt(1);
						channelFilter.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_channelDown, _data, _reply, 0);
					_reply.readException();
					// The Stub wrote 1 for true and 0 for false, so any non-zero int is read as
					// true.
					return 0 != _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean channelUp(ChannelFilter channelFilter) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (null != channelFilter) {
						_data.writeInt(1);
						channelFilter.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_channelUp, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int selectChannel(int channelNumber) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(channelNumber);
					mRemote.transact(TRANSACTION_selectChannel, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int swapPreviousChannel() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_swapPreviousChannel, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean updateChannelInfo(AtvChannelInfo atvChannelInfo) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (null != atvChannelInfo) {
						_data.writeInt(1);
						// With flag 1, the channel's own writeToParcel fields follow; the Stub
						// rebuilds them through AtvChannelInfo.CREATOR.
						atvChannelInfo.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_updateChannelInfo, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int moveChannel(int channelNumber, int position) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(channelNumber);
					// Written in the order the Stub reads them: channel number first, then
					// position.
					_data.writeInt(position);
					mRemote.transact(TRANSACTION_moveChannel, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String renameChannel(int channelNumber, String label) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(channelNumber);
					// A null label is written as a null string and arrives as null on the service
					// side.
					_data.writeString(label);
					mRemote.transact(TRANSACTION_renameChannel, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int setSkipChannel(int channelNumber, boolean isSkip) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(channelNumber);
					_data.writeInt(isSkip ? 1 : 0);
					mRemote.transact(TRANSACTION_setSkipChannel, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int deleteChannel(int channelNumber) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(channelNumber);
					mRemote.transact(TRANSACTION_deleteChannel, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public AtvChannelInfo getChannelInfo(int channelNumber) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(channelNumber);
					mRemote.transact(TRANSACTION_getChannelInfo, _data, _reply, 0);
					_reply.readException();
					// Reads the presence flag the Stub wrote before the channel. A value of 0
					// means the service had no channel for the number, and null is returned.
					return (0 != _reply.readInt()) ? AtvChannelInfo.CREATOR.createFromParcel(_reply) : null;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public List<AtvChannelInfo> getChannelList(ChannelFilter channelFilter) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (null != channelFilter) {
						_data.writeInt(1);
						channelFilter.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_getChannelList, _data, _reply, 0);
					_reply.readException();
					// Returns null when the service returned a null list, since the Stub then
					// wrote count -1.
					return _reply.createTypedArrayList(AtvChannelInfo.CREATOR);
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int autoScan(AtvScanParameters scanParams) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (null != scanParams) {
						_data.writeInt(1);
						scanParams.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_autoScan, _data, _reply, 0);
					_reply.readException();
					// The int comes from the service's startScan. AtvService returns -1 when a
					// scan is already in progress, and otherwise the device's start status.
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int manualScan(AtvScanParameters scanParams) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (null != scanParams) {
						_data.writeInt(1);
						scanParams.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_manualScan, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int cancelScan() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_cancelScan, _data, _reply, 0);
					_reply.readException();
					// The service passes the device's cancel status straight back.
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean isScanInProgress() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_isScanInProgress, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int manualScanContinue(int finishData) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// AtvService passes finishData to the device unchanged.
					_data.writeInt(finishData);
					mRemote.transact(TRANSACTION_manualScanContinue, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * Every Proxy call also writes this as the interface token, and onTransact checks it with
		 * enforceInterface. If the token does not match, the Stub rejects the call.
		 */
		private static final String DESCRIPTOR = "org.ixnelix.tv.service.IAtvRemoteService";

		/**
		 * Numbered from FIRST_CALL_TRANSACTION in this order and shared by Proxy and Stub, so
		 * inserting a method in the middle renumbers every later call on the wire; for example,
		 * manualScanContinue is FIRST_CALL_TRANSACTION + 19.
		 */
		static final int TRANSACTION_registerObserver = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_unregisterObserver = IBinder.FIRST_CALL_TRANSACTION+1;
		static final int TRANSACTION_getChannelCount = IBinder.FIRST_CALL_TRANSACTION+2;
		static final int TRANSACTION_getCurrentChannelNumber = IBinder.FIRST_CALL_TRANSACTION+3;
		static final int TRANSACTION_channelDown = IBinder.FIRST_CALL_TRANSACTION+4;
		static final int TRANSACTION_channelUp = IBinder.FIRST_CALL_TRANSACTION+5;
		static final int TRANSACTION_selectChannel = IBinder.FIRST_CALL_TRANSACTION+6;
		static final int TRANSACTION_swapPreviousChannel = IBinder.FIRST_CALL_TRANSACTION+7;
		static final int TRANSACTION_updateChannelInfo = IBinder.FIRST_CALL_TRANSACTION+8;
		static final int TRANSACTION_moveChannel = IBinder.FIRST_CALL_TRANSACTION+9;
		static final int TRANSACTION_renameChannel = IBinder.FIRST_CALL_TRANSACTION+10;
		static final int TRANSACTION_setSkipChannel = IBinder.FIRST_CALL_TRANSACTION+11;
		static final int TRANSACTION_deleteChannel = IBinder.FIRST_CALL_TRANSACTION+12;
		static final int TRANSACTION_getChannelInfo = IBinder.FIRST_CALL_TRANSACTION+13;
		static final int TRANSACTION_getChannelList = IBinder.FIRST_CALL_TRANSACTION+14;
		static final int TRANSACTION_autoScan = IBinder.FIRST_CALL_TRANSACTION+15;
		static final int TRANSACTION_manualScan = IBinder.FIRST_CALL_TRANSACTION+16;
		static final int TRANSACTION_cancelScan = IBinder.FIRST_CALL_TRANSACTION+17;
		static final int TRANSACTION_isScanInProgress = IBinder.FIRST_CALL_TRANSACTION+18;
		static final int TRANSACTION_manualScanContinue = IBinder.FIRST_CALL_TRANSACTION+19;
	}
}
