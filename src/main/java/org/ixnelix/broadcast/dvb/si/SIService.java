package org.ixnelix.broadcast.dvb.si;

import java.util.Date;

import org.davic.net.dvb.DvbNetworkBoundLocator;

/**
 * The IDs returned by getNetworkID, getOriginalNetworkID, getTransportStreamID and getServiceID
 * are also packed into getDvbLocator. getServiceType should be compared with SIServiceType
 * constants, and getFreeCAMode returning true means the service is scrambled. None of the retrieve
 * methods return data directly. Each one returns an SIRequest that can cancel the request, and the
 * outcome later reaches listener.postEvent as an SISuccessRetrieveEvent or an
 * SIFailureRetrieveEvent. All of them throw IllegalArgumentException when the listener is null or
 * when the network or service is not yet joined. retrieveScheduleEvent also throws
 * InvalidPeriodException when startTime is after endTime, so a period whose start equals its end
 * is not rejected by that rule. The tags array filters which descriptors are retrieved.
 */
public interface SIService extends SICommonInformation {

	
	/** Gets the name of the Service.
	 * 
	 * @return the name of the Service
	 */
	public String getServiceName();

	
	
	/**Gets the short name of the Service.
	 * 
	 * @return the short name of the Service
	 */
	public String getShortServiceName();

	
	
	/**Gets the name of the service provider.
	 * 
	 * @return the name of the service provider
	 */
	public String getServiceProviderName();

	
	
	/**Gets the short name of the service provider.
	 * 
	 * @return the short name of the service provider
	 */
	public String getShortServiceProviderName();

	
	
	/**Gets the service type.
	 * 
	 * @return the service type
	 */
	public int getServiceType();

	
	/** Gets the number of the channel preset.
	 * 
	 * @return the channel number of the Service
	 */
	public int getChannelNumber();

	
	
	/**Gets the DvbNetworkBoundLocator of the Service. It contains NetworkID, OriginalNetworkID,TransportStreamID and ServiceID of the Service.
	 * 
	 * @return the DvbLocator of the Service
	 */
	public DvbNetworkBoundLocator getDvbLocator();

	
	/**Gets the NetworkID of the Service.
	 * 
	 * @return the NetworkID of the Service
	 */
	public int getNetworkID();

	
	
	/**Gets the OriginalNetworkID of the Service.
	 * 
	 * @return the OriginalNetworkID of the Service
	 */
	public int getOriginalNetworkID();

	
	
	/**Gets the TransportStreamID of the Service.
	 * 
	 * @return the TransportStreamID of the Service
	 */
	public int getTransportStreamID();

	
	
	/**
	 * Gets the ServiceID of the Service.
	 * 
	 * @return the ServiceID of the Service
	 */
	public int getServiceID();

	
	
	/**
	 * Gets the SINetwork of the Service.
	 * 
	 * @return the SINetwork of the Service
	 */
	public SINetwork getNetwork();

	
	
	/** Gets the SITransportStream of the Service.
	 * 
	 * @return the SITransportStream of the Service
	 */
	public SITransportStream getTransportStream();

	
	
	/**
	 * Gets SIBouquets of the Service.
	 * 
	 * @return the SIBouquets of the Service
	 */
	public SIBouquet[] getBouquets();

	
	
	/**
	 * Return a boolean indicating whether the service is scrambled or not.
	 * 
	 * @return true if this getFreeCAMode flag value for the service is true
	 */
	public boolean getFreeCAMode();

	
	
	/**
	 * Returns a integer indicating PCR_PID (Program Clock Reference PID) of
	 * this Service.
	 * 
	 * @return PCR_PID of this service.
	 */
	public int getPcrPID();

	
	
	/**
	 * Returns a boolean indicating Event Information Table present/following
	 * flag of this service.
	 * 
	 * @return EIT present/following flag of this service
	 */
	public boolean getEITPresentFollowingFlag();

	
	
	/**
	 * Returns a boolean indicating Event Information Table schedule flag of
	 * this service.
	 * 
	 * @return EIT schedule flag of this service
	 */

	public boolean getEITScheduleFlag();

	
	
	/**
	 * Gets the SIRequest object created to retrive a list of SIElementaryStreams
	 * of the Service with the specified tags and delivers the result to the
	 * SIRetrieveListener object.
	 * 
	 * @param appData the application data of this SI filtering
	 * @param listener the SIRetrieveListener object to retrieve the results of SI retrieve operation
	 * @param tags the filter data to sort the SI data
	 * @return the SIRequest object created by this method
	 * 
	 * @throws IllegalArgumentException <br>
	 * if listener=null,<br>
	 * if the SINetwork or SIService is not joined yet
	 * 
	 * @see SIRetrieveEvent 
	 * @see SISuccessRetrieveEvent
	 * @see SIFailureRetrieveEvent
	*/
	
	public SIRequest retrieveElementaryStreams(Object appData, SIRetrieveListener listener,short[] tags)throws IllegalArgumentException;

	
	
	/**Gets the SIRequest object created to retrive a list of SIEvents of the present 
	 * Service event with the specified tags and delivers the result to the
	 * SIRetrieveListener object.
	 * 
	 * @param appData the application data of this SI filtering
	 * @param listener the SIRetrieveListener object to retrieve the results of SI retrieve operation
	 * @param tags the filter data to sort the SI data
	 * @return the SIRequest object created by this method
	 * @throws IllegalArgumentException <br>
	 * if listener=null,<br>
	 * if the SINetwork or SIService is not joined yet
	 * 
	 * @see SIRetrieveEvent 
	 * @see SISuccessRetrieveEvent
	 * @see SIFailureRetrieveEvent
	*/
	public SIRequest retrievePresentEvent(Object appData, SIRetrieveListener listener,short[] tags)throws IllegalArgumentException;

	
	
	/**Gets the SIRequest object created to retrive a list of SIEvents of the following 
	 * Service event with the specified tags and delivers the result to the
	 * SIRetrieveListener object. <br>
	 * 
	 * @param appData the application data of this SI filtering
	 * @param listener the SIRetrieveListener object to retrieve the results of SI retrieve operation
	 * @param tags the filter data to sort the SI data
	 * @return the SIRequest object created by this method
	 * 
	 * @throws IllegalArgumentException <br>
	 * if listener=null,<br>
	 * if the SINetwork or SIService is not joined yet
	 * 
	 * @see SIRetrieveEvent 
	 * @see SISuccessRetrieveEvent
	 * @see SIFailureRetrieveEvent
	*/
	public SIRequest retrieveFollowingEvent(Object appData, SIRetrieveListener listener,short[] tags)throws IllegalArgumentException;

	
	
	/**Gets the SIRequest object created to retrive a list of SIEvents of schedule 
	 * Service events with the specified tags and delivers the result to the
	 * SIRetrieveListener object. <br>
	 * 
	 * @param appData the application data of this SI filtering
	 * @param listener the SIRetrieveListener object to retrieve the results of SI retrieve operation
	 * @param tags the filter data to sort the SI data
	 * @param startTime the start of the schedule period
	 * @param endTime the end of the schedule period
	 * @return the SIRequest object created by this method
	 * 
	 * @throws  IllegalArgumentException <br>
	 *  if listener=null,<br>
	 * if the SINetwork or SIService is not joined yet. <br>
	 * 
	 * InvalidPeriodException <br>
	 * if the startTime is after the endTime. 
	 * 
	 * @see SIRetrieveEvent
	 * @see SISuccessRetrieveEvent
	 * @see SIFailureRetrieveEvent
	 */
	public SIRequest retrieveScheduleEvent(Object appData, SIRetrieveListener listener,short[] tags,Date startTime,Date endTime)throws IllegalArgumentException, InvalidPeriodException;

}
