/*
 * Minimal session stub that only stores an integer type; the network interface getter returns null
 * and the setter ignores its argument.
 */
package org.ixnelix.dcas.services;

import android.os.RemoteException;

public class CASSessionService extends ICASSessionImpl.Stub {
	private int type;

	@Override
	public int getType() throws RemoteException {
		return type;
	}

	@Override
	public void setType(int type) throws RemoteException {
		this.type = type;
	}

	@Override
	public INetworkInterfaceInfo getNetworkInterface() throws RemoteException {
		return null;
	}

	@Override
	public void setNetworkInterface(INetworkInterfaceInfo network)
			throws RemoteException {
		
	}

}
