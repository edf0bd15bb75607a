/*
 * A DVB bouquet record holding IDs and names. Queries for its network, services and transport
 * streams go through SIDataProxy natives or an SITransaction, all keyed by the inherited tunerID.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.ArrayList;
import java.util.List;

import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.broadcast.dvb.si.SIBouquet;
import org.ixnelix.broadcast.dvb.si.SINetwork;
import org.ixnelix.broadcast.dvb.si.SIRequest;
import org.ixnelix.broadcast.dvb.si.SIRetrieveListener;
import org.ixnelix.broadcast.dvb.si.SIService;

public class SIIBouquet extends SIICommonInformation implements SIBouquet {
	protected int networkID;
	
	protected int bouquetID;
	
	protected String bouquetName;
	
	protected String shortBouquetName;
	
	@Override
	public int getType() {
		return 0;
	}
	
	@Override
	public int getBouquetID() {
		return bouquetID;
	}

	@Override
	public String getBouquetName() {
		return bouquetName;
	}

	@Override
	public String getShortBouquetName() {
		return shortBouquetName;
	}
	
	@Override
	public SINetwork getNetwork() {
		return SIDataProxy.native_getNetwork(tunerID, networkID);
	}
	
	@Override
	public int getNetworkID() {
		return networkID;
	}
	
	@Override
	public DvbNetworkBoundLocator[] getServicesLocators() {
		// Returns null when the native list is null or empty. If services exist but none yields a
		// locator, it returns an empty array instead. Services with a null locator are skipped, so
		// 3 services with one null locator give an array of 2.
		List<SIIService> services = SIDataProxy.native_getServices(tunerID, networkID, bouquetID);
		if (services != null && services.size() > 0) {
			List<DvbNetworkBoundLocator> locators = new ArrayList<DvbNetworkBoundLocator>();
			for (SIIService service : services) {
				DvbNetworkBoundLocator locator = service.toLocator();
				if (locator != null) {
					locators.add(locator);
				}
			}
			DvbNetworkBoundLocator[] ll = new DvbNetworkBoundLocator[locators.size()];
			return locators.toArray(ll);
		} 
		return null;	
	}

	@Override
	public SIService getService(DvbLocator locator) {
		// Combines this bouquet's network ID with the locator's original network, transport stream
		// and service IDs, so the locator must not be null.
		return SIDataProxy.native_getService(tunerID, networkID, locator.getOriginalNetworkId(), locator.getTransportStreamId(), locator.getServiceId());
	}
	
	@Override
	public SIRequest retrieveTransportStreams(Object appData, SIRetrieveListener listener,
			short[] someDescriptorTags) throws IllegalArgumentException {
		System.out.println("[IL][SIIBouquet] retrieveTransportStreams in bouquetID=" + bouquetID);
		// handleRequest starts the transaction, which is then returned to the caller as its
		// SIRequest.
		SITransaction t  = new SITransaction("retrieveTransportStreamsFromBouquet", tunerID , appData, listener);
		
		if (t != null) {
			t.setNetworkID(networkID);
			t.setBouquetID(bouquetID);
			t.setSomeDescriptorTags(someDescriptorTags);
			t.handleRequest();
		}
		return t;
	}

	@Override
	public String toString() {
		// Prints the bouquet ID in hex, so 255 shows as 0xff.
		return String.format("SIIBouquet [bouquetID=0x%x, bouquetName=%s]", bouquetID, bouquetName);
	}
}
