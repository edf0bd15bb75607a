package org.ixnelix.dcas.services;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Names a network interface by its index in NetworkInterfaceManager's interface array, so it can
 * cross a binder call.
 */
public class INetworkInterfaceInfo implements Parcelable {
	private int id;

	public INetworkInterfaceInfo() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
	}

	public static final Parcelable.Creator<INetworkInterfaceInfo> CREATOR = new Parcelable.Creator<INetworkInterfaceInfo>() {
		public INetworkInterfaceInfo createFromParcel(Parcel in) {
			INetworkInterfaceInfo info = new INetworkInterfaceInfo();
			info.setId(in.readInt());
			return info;
		}

		public INetworkInterfaceInfo[] newArray(int size) {
			return new INetworkInterfaceInfo[size];
		}
	};
}
