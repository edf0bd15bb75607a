/*
 * Turns binder catUpdate calls into calls on a local CATListener. It rebuilds the descriptor as a
 * CADescriptorImpl and maps the interface id to a local NetworkInterface.
 */
package org.ixnelix.dcas.services;

import android.os.RemoteException;

import org.davic.net.tuning.NetworkInterfaceManager;
import org.ixnelix.dcas.services.impl.CADescriptorImpl;
import org.welronia.net.cas.module.CATListener;

public class ICATListenerhandle extends ICATListener.Stub {

	private CATListener listener = null;

	public void catUpdate(ICADescriptor desc, INetworkInterfaceInfo ni)
			throws RemoteException {

		// ni.getId() is used as an index into the local interface array. CATNotifierService sends
		// 0, so that is the first interface.
		listener.catUpdate(new CADescriptorImpl(desc.getCASystemId(), desc
				.getPid(), desc.getPrivateData()),
				NetworkInterfaceManager.getInstance()
						.getNetworkInterfaces()[ni.getId()]);
	}

	public ICATListenerhandle(CATListener listener) {
		this.listener = listener;
	}

	public CATListener getListener() {
		return listener;
	}

	public void setListener(CATListener listener) {
		this.listener = listener;
	}

}
