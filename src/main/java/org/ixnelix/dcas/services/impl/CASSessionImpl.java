/*
 * Session record holding a type, network interface, service and service context fixed at
 * construction; it exposes the same four values as CASEventInfoImpl, but under the CASSession
 * interface.
 */
package org.ixnelix.dcas.services.impl;

import org.davic.mpeg.Service;
import org.davic.net.tuning.NetworkInterface;
import org.welronia.net.cas.module.CASSession;

public class CASSessionImpl implements CASSession {
	private int type;
	private NetworkInterface ni;
	private Service service;
	private Object serviceContext;
	
	public CASSessionImpl(int type, NetworkInterface ni, Service service, Object serviceContext) {
		this.type = type;
		this.ni = ni;
		this.service = service;
		this.serviceContext = serviceContext;
	}

	public int getType() {
		return type;
	}

	public NetworkInterface getNetworkInterface() {
		return ni;
	}

	public Service getAssociatedService() {
		return service;
	}

	@Override
	public Object getServiceContext()
	{
		return serviceContext;
	}
}
