package org.ixnelix.broadcast.dvb.si;

import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;

/**
 * A bouquet is addressed by network ID plus bouquet ID, the same pair that
 * SIDatabase.addBATUpdateListener takes.
 */
public interface SIBouquet extends SICommonInformation {
	/**
	 * Get the network instance containing this bouquet.
	 */
	public SINetwork getNetwork();
	
	/**
	 * returns NetworkID, which would be used to create a DvbNetworkBoundLocator.
	 */
	public int getNetworkID();
	
	/**
	 * 
	 * @returns BouquetID, defined in EN300468, which would be used to create a DvbNetworkLocator. 
	 */
	public int getBouquetID();
	
	/**
	 * 
	 * @returns the full name of the bouquet, or the empty string if no bouquet name descriptor has been found in the T/S.
	 */
	public String getBouquetName();
	
	/**
	 * 
	 * @returns the short name of the bouquet, or the empty string if no bouquet name descriptor has been found in the T/S.
	 */
	public String getShortBouquetName();
	
	/**
	 * 
	 * @param locator The DvbNetworkBoundLocator for a particular service.
	 * @returns the service indicated in parameter, that belongs to this bouquet. Null if this service is not part of this bouquet.
	 */
	public SIService getService(DvbLocator locator);
	
    /**
     * 
     * @returns the array of DvbNetworkBoundLocator instances corresponding to all the service belonging to the bouquet.
     */
	public DvbNetworkBoundLocator[] getServicesLocators();
	
	/**
	 * This call is asynchronous, like retrieveDescriptors. Results for the bouquet's transport
	 * streams go to the listener, and the returned SIRequest tracks or cancels the retrieval.
	 */
	public SIRequest retrieveTransportStreams(Object appData, SIRetrieveListener listener, short[] someDescriptorTags) throws IllegalArgumentException;
}
