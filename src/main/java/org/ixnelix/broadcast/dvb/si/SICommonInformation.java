package org.ixnelix.broadcast.dvb.si;

/**
 * Common base of the SI objects. getType() tells which of the SI_* kinds an instance is, before a
 * caller casts it to the matching interface.
 */
public interface SICommonInformation {
	/**
	 * These are the values getType() returns. Callers compare against these numbers, so existing
	 * values must stay unchanged.
	 */
	public final static int SI_BOUQUET = 0;
	public final static int SI_NETWORK = 1;
	public final static int SI_SERVICE = 2;
	public final static int SI_TS = 3;
	public final static int SI_ES = 4;
	public final static int SI_EVENT = 5;
	public final static int SI_TIME = 6;
	
	/**
	 * 
	 * @return one of the SI_* type constants. 
	 */
	public int getType();
	
	/**
	 * Gets the instance of SIDatabase connected to this SI information
	 */
	public SIDatabase getSIDatabase();
	
	/**
	 * Performs an asynchronous request to get some specified DVB/SI information (descriptors). The result is
	 * an SIRequest object that can be monitored to get the results of the retrieval.
	 * @param appData an application data information that can be used to identify the SIRequest
	 * @param listener an SIRetrieveListener to handle SIRetrieveEvents
	 * @param someDescriptorTags an array of descriptor tags to filter descriptors, or null to retrieve all descriptors.
	 * @return an SIRequest that will allow to monitor the request progression and also called for cancellation of the request
	 * @throws IllegalArgumentException
	 */
	public SIRequest retrieveDescriptors(Object appData, SIRetrieveListener listener, short[] someDescriptorTags) throws IllegalArgumentException;
}
