package org.ixnelix.dcas.services;

import android.os.RemoteException;

public class CASSessionService extends ICASSessionImpl.Stub {

	@Override
	public int getType() throws RemoteException {
		return 0;
	}

	@Override
	public void setType(int type) throws RemoteException {
		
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
