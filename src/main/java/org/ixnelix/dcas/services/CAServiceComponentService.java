/*
 * Binder stub that returns the descrambler context and CA descriptor fixed at construction. The
 * getters for stream PIDs, stream types and service identifiers all return null.
 */
package org.ixnelix.dcas.services;

import android.os.RemoteException;

public class CAServiceComponentService extends ICAServiceComponentInfoImpl.Stub {
	private IDescramblerContext context;
	private ICADescriptor des;
	public CAServiceComponentService(IDescramblerContext context,ICADescriptor des)
	{
		this.context = context;
		this.des = des;
	}
	@Override
	public IDescramblerContext getDescramblerContext() throws RemoteException {
		return context;
	}

	@Override
	public ICADescriptor getCADescriptor() throws RemoteException {
		return des;
	}

	@Override
	public int[] getComponentStreamPIDs() throws RemoteException {
		return null;
	}

	@Override
	public int[] getComponentStreamTypes() throws RemoteException {
		return null;
	}

	@Override
	public int[] getServiceIdentifiers() throws RemoteException {
		return null;
	}

}
