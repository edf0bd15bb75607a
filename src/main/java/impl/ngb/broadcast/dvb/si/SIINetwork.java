/*
 * Represents one SI network by its ID and names, and looks up its services through SIDataProxy on
 * the tuner held by the superclass. Transport stream retrieval goes to an SITransaction keyed only
 * by network ID, which is returned as the request handle.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.ArrayList;
import java.util.List;

import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.broadcast.dvb.si.SINetwork;
import org.ixnelix.broadcast.dvb.si.SIRequest;
import org.ixnelix.broadcast.dvb.si.SIRetrieveListener;
import org.ixnelix.broadcast.dvb.si.SIService;

public class SIINetwork extends SIICommonInformation implements SINetwork {
	private int networkID;
	private String networkName;
	private String shortNetworkName;

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public int getNetworkID() {
		return networkID;
	}

	@Override
	public String getNetworkName() {
		return networkName;
	}

	@Override
	public String getShortNetworkName() {
		return shortNetworkName;
	}

	/**
	 * Returns null when no services come back. If services exist but every toLocator call fails,
	 * it returns an empty array instead, because null locators are skipped.
	 */
	@Override
	public DvbNetworkBoundLocator[] getServicesLocators() {
		List<SIIService> services = SIDataProxy.native_getServices(
				tunerID, networkID, -1);
		if (services != null && services.size() > 0) {
			List<DvbNetworkBoundLocator> locators = new ArrayList<DvbNetworkBoundLocator>();
			for (SIIService service : services) {
				DvbNetworkBoundLocator locator = service.toLocator();
				if (locator != null) {
					locators.add(locator);
				}
			}
			return locators.toArray(new DvbNetworkBoundLocator[locators.size()]);
		}
		return null;
	}

	/**
	 * Ignores any network bound to the locator and queries with this network's ID plus the
	 * locator's original network, transport stream and service IDs. A null locator throws
	 * NullPointerException.
	 */
	@Override
	public SIService getService(DvbLocator locator) {
		return SIDataProxy.native_getService(tunerID, networkID,
				locator.getOriginalNetworkId(),
				locator.getTransportStreamId(),
				locator.getServiceId());
	}

	@Override
	public SIRequest retrieveTransportStreams(Object appData,
			SIRetrieveListener listener, short[] someDescriptorTags)
					throws IllegalArgumentException {
		SITransaction transaction = new SITransaction(
				"retrieveTransportStreams", tunerID, appData, listener);
		if (transaction != null) {
			transaction.setNetworkID(networkID);
			// Only the network ID and tags are set; no type code is given.
			transaction.setSomeDescriptorTags(someDescriptorTags);
			transaction.handleRequest();
		}
		return transaction;
	}

	@Override
	public String toString() {
		return String.format("SIINetwork [networkID=0x%x, networkName=%s]",
				networkID, networkName);
	}
}
