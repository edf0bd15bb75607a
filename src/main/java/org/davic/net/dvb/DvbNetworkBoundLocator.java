/*
 * Copies an unbound DVB locator's ids into a new locator and adds a network id. The network id is
 * not range-checked and is not part of the text form.
 */
package org.davic.net.dvb;

import org.davic.net.InvalidLocatorException;

/**
 * A DVB locator bound to the network that delivers it.
 */
public class DvbNetworkBoundLocator extends DvbLocator {
	private int networkId = -1;

	public DvbNetworkBoundLocator(DvbLocator unboundLocator, int networkId) throws InvalidLocatorException {
		// Tags are passed only when a service id exists, because the base constructor rejects any
		// tag array without one.
		super(unboundLocator.getOriginalNetworkId(), unboundLocator.getTransportStreamId(),
				unboundLocator.getServiceId(), unboundLocator.getEventId(),
				unboundLocator.getServiceId() == -1 ? null : unboundLocator.getComponentTags());
		this.networkId = networkId;
	}

	public int getNetworkId() {
		return networkId;
	}
}
