package org.ixnelix.broadcast.dvb.si;

import java.util.EventObject;

/**
 * The event source is the SIDatabase that created the event. Every ID starts at the int default 0
 * and is filled in only through the setters after construction.
 */
public class SIUpdateEvent extends EventObject {
	
	/**
	 * Changing this value stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 3582657210709211216L;
	
	/** TableID of the update information of the SIDatabase. */
    private int tableID;
    
	/** BouquetID of the update information of the SIDatabase. */
    private int bouquetID;
    
	/** NetworkID of the update information of the SIDatabase. */
    private int networkID;
    
	/** OriginalNetworkID of the update information of the SIDatabase. */
    private int originalNetworkID;
    
	/** TransportStreamID of the update information of the SIDatabase. */
    private int transportStreamID;
    
	/** ServiceID of the update information of the SIDatabase. */
    private int serviceID;
    
    /**
	 * Constructs a SIUpdateEvent Object with the specified
	 * SIDatabase which has created this event object.
	 * 
	 * @param database
	 *            the SIDatabase which has created this event object
	 */
    
    public SIUpdateEvent(SIDatabase database) {
		// EventObject rejects a null source with IllegalArgumentException.
		super(database);
	}
    
	/**
	 * Gets the TableID of the update information of the SIDatabase.
	 * 
	 * @return the TableID of the update information of the SIDatabase
	 */

	public int getTableID() {
		// Returns 0 if setTableID was never called, so 0 cannot be told apart from an unset value.
		// The same holds for every ID getter below.
		return tableID;
	}

	/**
	 * Sets the TableID of the update information of the SIDatabase.
	 * 
	 * @param tableID
	 *           the TableID of the update information of the SIDatabase
	 */

	public void setTableID(int tableID) {
		// Stored without a range check. The event stays mutable after it has been handed to
		// listeners.
		this.tableID = tableID;
	}

	/**
	 * Gets the BouquetID of the update information of the SIDatabase.
	 * 
	 * @return the BouquetID of the update information of the SIDatabase
	 */

	public int getBouquetID() {
		// Returns 0 when no bouquet ID was set.
		return bouquetID;
	}

	/**
	 * Sets the BouquetID of the update information of the SIDatabase.
	 * 
	 * @param bouquetID
	 *           the BouquetID of the update information of the SIDatabase
	 */

	public void setBouquetID(int bouquetID) {
		this.bouquetID = bouquetID;
	}
	/**
	 * Gets the NetworkID of the update information of the SIDatabase.
	 * 
	 * @return the NetworkID of the update information of the SIDatabase
	 */

	public int getNetworkID() {
		// Returns 0 when no network ID was set.
		return networkID;
	}
	
	/**
	 * Sets the NetworkID of the update information of the SIDatabase.
	 * 
	 * @param networkID
	 *           the NetworkID of the update information of the SIDatabase
	 */
	public void setNetworkID(int networkID) {
		this.networkID = networkID;
	}

	/**
	 * Gets the OriginalNetworkID of the update information of the SIDatabase.
	 * 
	 * @return the OriginalNetworkID of the update information of the SIDatabase
	 */

	public int getOriginalNetworkID() {
		// Returns 0 when no original network ID was set.
		return originalNetworkID;
	}

	/**
	 * Sets the OriginalNetworkID of the update information of the SIDatabase.
	 * 
	 * @param originalNetworkID
	 *           the OriginalNetworkID of the update information of the SIDatabase
	 */
	public void setOriginalNetworkID(int originalNetworkID) {
		this.originalNetworkID = originalNetworkID;
	}

	/**
	 * Gets the TransportStreamID of the update information of the SIDatabase.
	 * 
	 * @return the TransportStreamID of the update information of the SIDatabase
	 */

	public int getTransportStreamID() {
		// Returns 0 when no transport stream ID was set.
		return transportStreamID;
	}
	
	/**
	 * Sets the TransportStreamID of the update information of the SIDatabase.
	 * 
	 * @param transportStreamID
	 *           the TransportStreamID of the update information of the SIDatabase
	 */
	public void setTransportStreamID(int transportStreamID) {
		this.transportStreamID = transportStreamID;
	}

	/**
	 * Gets the ServiceID of the update information of the SIDatabase.
	 * 
	 * @return the ServiceID of the update information of the SIDatabase
	 */

	public int getServiceID() {
		// Returns 0 when no service ID was set.
		return serviceID;
	}

	/**
	 * Sets the ServiceID of the update information of the SIDatabase.
	 * 
	 * @param serviceID
	 *           the ServiceID of the update information of the SIDatabase
	 */
	public void setServiceID(int serviceID) {
		this.serviceID = serviceID;
	}

    
    

}
