/*
 * Groups a CAS event listener with the service context it was registered for and an integer index,
 * all fixed at construction and read back through getters.
 */
package org.ixnelix.dcas.services.impl;

import org.welronia.net.cas.event.CASEventListener;

public class CASEventListenerInfo {

	private Object serviceContext;
	private CASEventListener listener;
	private int index;

	public CASEventListenerInfo(CASEventListener listener,
			Object serviceContext, int index) {
		this.listener = listener;
		this.serviceContext = serviceContext;
		this.index = index;
	}

	public Object getServiceContext() {
		return serviceContext;
	}

	public CASEventListener getEventListener() {
		return listener;
	}

	public int getIndex() {
		return index;
	}

}
