package org.ixnelix.broadcast.dvb.si;

/**
 * retrieveServices delivers its services through listener.postEvent rather than returning them,
 * and the SIRequest it returns can cancel the request. A null listener, or a network or service
 * not yet joined, raises IllegalArgumentException. The tags array filters which descriptors are
 * retrieved.
 */
public interface SITransportStream extends SICommonInformation {

	
	/**Gets SIBouquets of the TransportStream.
	 * 
	 * @return the SIBouquets of the TransportStream
	 */
	public SIBouquet[] getBouquets();

	
	
	/**
	 * Gets the NetworkID of the SITransportStream.
	 * 
	 * @return the NetworkID of the SITransportStream
	 */
	public int getNetworkID();

	
	
	/**
	 * Gets the OriginalNetworkID of the SITransportStream.
	 * 
	 * @return the OriginalNetworkID of the SITransportStream
	 */
	public int getOriginalNetworkID();

	
	
	/**
	 * Gets the TransportStreamID of the SITransportStream.
	 * 
	 * @return the TransportStreamID of the SITransportStream
	 */
	public int getTransportStreamID();

	
	
	/**
	 * Gets the SINetwork of the SITransportStream.
	 * 
	 * @return the SINetwork of the SITransportStream
	 */
	public SINetwork getNetwork();

	
	
	/**
	 * Gets the SIRequest object created to retrive a list of SIServices of the SITransportStream with the specified tags and 
	 * delivers the result to the SIRetrieveListener object. 
	 * 
	 * @param appData the application data of this SI filtering
	 * @param listener the SIRetrieveListener object to retrieve the results of SI retrieve operation
	 * @param tags the filter data to sort the SI data
	 * @return the SIRequest object created by this method
	 * 
	 * @throws  IllegalArgumentException <br>
	 * 	if listener=null,<br>
	 * 	if the SINetwork or SIService is not joined yet
	 */
	public SIRequest retrieveServices(Object appData, SIRetrieveListener listener,short[] tags)throws IllegalArgumentException;
	 

}
