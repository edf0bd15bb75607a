package org.ixnelix.broadcast.dvb.si;

import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;

/**
 * retrieveTransportStreams does not return the streams. They arrive later through
 * listener.postEvent, and the returned SIRequest can cancel the request. A null listener, or a
 * network or service not yet joined, raises IllegalArgumentException.
 */
public interface SINetwork extends SICommonInformation {

	/**
	 * Gets the NetworkID of the SINetwork.
	 * 
	 * @return the NetworkID of the SINetwork
	 */
	public int getNetworkID();

	/**
	 * Gets the NetworkName of the SINetwork.
	 * 
	 * @return the NetworkName of the SINetwork
	 */
	public String getNetworkName();

	/**
	 * Gets the short NetworkName of the SINetwork.
	 * 
	 * @return the short NetworkName of the SINetwork
	 */
	public String getShortNetworkName();

	/**
	 * Gets the DvbNetworkBoundLocators of the services of the SINetwork.
	 * 
	 * @return the ServicesLocators of the SINetwork
	 */
	public DvbNetworkBoundLocator[] getServicesLocators();

	/**
	 * Takes the general DvbLocator type, so locators from getServicesLocators can be passed in
	 * directly.
	 */
	public SIService getService(DvbLocator locator);

	/**
	 * Gets the SIRequest object created to retrive a list of SITransportStreams
	 * of the SINetwork with the specified tags and delivers the 
	 * SIRetrieveEvent to the SIRetrieveListener object.
	 * 
	 * @param appData
	 *            the application data of this SI filtering
	 * @param listener
	 *            the SIRetrieveListener object to retrieve the results of SI
	 *            retrieval operation
	 * 
	 * @param tags
	 *            the filter data to sort the SI
	 * @return the SIRequest object created by this method
	 * 
	 * @throws IllegalArgumentException
	 *             if listener=null, <br>
	 *             if the SINetwork or SIService is not joined yet
	 */
	public SIRequest retrieveTransportStreams(Object appData,
			SIRetrieveListener listener, short[] tags)
			throws IllegalArgumentException;


}
