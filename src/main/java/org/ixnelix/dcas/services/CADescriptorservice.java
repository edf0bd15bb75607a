/*
 * Holds a CA system id, a PID and a private data array given at construction, and hands them back
 * unchanged through the ICADescriptor Binder interface so a remote caller can read the values of
 * one CA descriptor.
 */
package org.ixnelix.dcas.services;

import android.os.RemoteException;

public class CADescriptorservice extends ICADescriptor.Stub {
	
	private int casId;
	private int pid;
	private byte[] privateData;
	
	public CADescriptorservice(int id, int pid, byte[] pvdata) {
		this.casId = id;
		this.pid = pid;
		this.privateData = pvdata;
	}
	/*
	 * (non-Javadoc)
	 * @see org.ixnelix.dcas.services.ICADescriptor#getCASystemId()
	 */
	@Override
	public int getCASystemId() throws RemoteException {
		return this.casId;
	}
	/*
	 * (non-Javadoc)
	 * @see org.ixnelix.dcas.services.ICADescriptor#getPid()
	 */
	@Override
	public int getPid() throws RemoteException {
		return this.pid;
	}
	/*
	 * (non-Javadoc)
	 * @see org.ixnelix.dcas.services.ICADescriptor#getPrivateData()
	 */
	@Override
	public byte[] getPrivateData() throws RemoteException {
		// Returns the same array reference passed to the constructor, so a local caller that
		// changes its contents changes the stored data.
		return privateData;
	}
}
