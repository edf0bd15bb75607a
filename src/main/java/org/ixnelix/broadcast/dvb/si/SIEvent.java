package org.ixnelix.broadcast.dvb.si;

import java.util.Date;

import org.davic.net.dvb.DvbNetworkBoundLocator;

/**
 * getDvbLocator carries the same five IDs that the separate getters return. getFreeCAMode
 * returning true means the event is scrambled, not that it is free. Start and end times are in
 * UTC. getNibbles holds the content description as raw bytes, and getRunningStatus returns the raw
 * byte value.
 */
public interface SIEvent extends SICommonInformation {

	/**
	 * Gets the NetworkID of the Event.
	 * 
	 * @return the NetworkID of the Event
	 */
	public int getNetworkID();

	/**
	 * Gets the OriginalNetworkID of the Event.
	 * 
	 * @return the OriginalNetworkID of the Event
	 */
	public int getOriginalNetworkID();

	/**
	 * Gets the TransportStreamID of the Event.
	 * 
	 * @return the TransportStreamID of the Event
	 */
	public int getTransportStreamID();

	/**
	 * Gets the ServiceID of the Event.
	 * 
	 * @return the ServiceID of the Event
	 */
	public int getServiceID();

	/**
	 * Gets the EventID of the Event.
	 * 
	 * @return the EventID of the Event
	 */
	public int getEventID();

	/**
	 * Gets the DvbNetworkBoundLocator of the Event. It contains NetworkID,
	 * OriginalNetworkID, TransportStreamID, ServiceID and EventID of the Event.
	 * 
	 * @return the DvbNetworkBoundLocator of the Event
	 */
	public DvbNetworkBoundLocator getDvbLocator();

	/**
	 * Gets the Service of the Event.
	 * 
	 * @return the Service of the Event
	 */
	public SIService getService();

	/**
	 * Gets the Nibbles of the Event. It is content description of the Event.
	 * 
	 * @return Nibbles of the Event
	 */
	public byte[] getNibbles();

	/**
	 * Gets the time indicating the start time of the Event (UTC-time)
	 * 
	 * @return a Date corresponding to the start time of the Event
	 */
	public Date getStartTime();

	/**
	 * Gets the duration of the Event
	 * 
	 * @return the duration of the Event
	 */
	public long getDuration();

	/**
	 * Gets the time indicating the end time of the Event (UTC-time)
	 * 
	 * @return a Date corresponding to the end time of the Event
	 */
	public Date getEndTime();

	/**
	 * Gets the name of the Event.
	 * 
	 * @return the name of the Event
	 */
	public String getEventName();

	/**
	 * Gets the short name of the Event.
	 * 
	 * @return the short name of the Event
	 */
	public String getShortEventName();

	/**
	 * Gets the description of the Event.
	 * 
	 * @return the description of the Event
	 */
	public String getEventDescription();

	/**
	 * Return a boolean indicating whether the event is scrambled or not.
	 * 
	 * @return true, if the event is scrambled, otherwise false*/

	public boolean getFreeCAMode();

	/**
	 * Gets the running status of the Event.
	 * 
	 * @return the running status of the Event
	 */
	public byte getRunningStatus();

}
