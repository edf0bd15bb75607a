/*
 * Event info built once from an event type, network interface, service and service context; each
 * getter returns the value given to the constructor unchanged, and nulls are stored as given.
 */
package org.ixnelix.dcas.services.impl;

import org.davic.mpeg.Service;
import org.davic.net.tuning.NetworkInterface;
import org.welronia.net.cas.event.CASEventInfo;

public class CASEventInfoImpl implements CASEventInfo {
	private int type;
	private NetworkInterface ni;
	private Service service;
	private Object serviceContext;
	
	public CASEventInfoImpl(int type, NetworkInterface ni, Service service, Object serviceContext) {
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
