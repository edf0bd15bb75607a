package org.ixnelix.dcas.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The CAT callback in the format of CATListenerServer: code 1 carries no interface token, only the
 * CA system id, the PID, the network interface id, the private data length and then each byte of
 * the private data.
 */
public interface ICATListener extends IInterface {
	public static abstract class Stub extends Binder implements ICATListener {
		private static final String DESCRIPTOR = "org.ixnelix.dcas.services.CATListenerService";

		static final int TRANSACTION_catUpdate = IBinder.FIRST_CALL_TRANSACTION + 0;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static ICATListener asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ICATListener))) {
				return ((ICATListener) iin);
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
			case TRANSACTION_catUpdate: {
				int casid = data.readInt();
				int pid = data.readInt();
				int netid = data.readInt();
				int datalen = data.readInt();
				byte[] dataArry = null;
				if (datalen > 0 && datalen <= data.dataAvail()) {
					dataArry = new byte[datalen];
					for (int i = 0; i < datalen; i++) {
						dataArry[i] = data.readByte();
					}
				}
				INetworkInterfaceInfo ni = new INetworkInterfaceInfo();
				ni.setId(netid);
				this.catUpdate(new CADescriptorservice(casid, pid, dataArry), ni);
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy implements ICATListener {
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

			/**
			 * Proxies of the same binder are equal, so a listener that comes back in another call
			 * matches the one kept from registration.
			 */
			@Override
			public boolean equals(Object o) {
				return (o instanceof Proxy) && ((Proxy) o).mRemote == mRemote;
			}

			@Override
			public int hashCode() {
				return mRemote.hashCode();
			}

			public void catUpdate(ICADescriptor descriptor, INetworkInterfaceInfo ni) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInt(descriptor.getCASystemId());
					_data.writeInt(descriptor.getPid());
					_data.writeInt(ni.getId());
					byte[] privateData = descriptor.getPrivateData();
					int datalen = (privateData != null) ? privateData.length : 0;
					_data.writeInt(datalen);
					for (int i = 0; i < datalen; i++) {
						_data.writeByte(privateData[i]);
					}
					// The receiver writes no reply.
					mRemote.transact(Stub.TRANSACTION_catUpdate, _data, null, FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
		}
	}

	public abstract void catUpdate(ICADescriptor descriptor, INetworkInterfaceInfo ni) throws RemoteException;
}
