/*
 * Gives each tuner one SI database, built lazily by getDatabase from the native tuner ID list and
 * kept in a static map for lookup by ID. Synchronous queries go to this tuner's SIDataProxy
 * (bouquets go to the ILSIBat singleton) and convert its lists to typed arrays, giving an empty
 * array instead of null. Each asynchronous retrieve method builds an SITransaction named after the
 * operation, sets its IDs and descriptor tag filter, starts it and returns it as the SIRequest.
 * Update listeners are grouped under SIConstrains keys: the first listener on a key starts a
 * native table monitor, and onTableUpdate sends events to listeners whose key carries the reported
 * monitor ID.
 */
package org.ixnelix.broadcast.dvb.si;

import impl.ngb.broadcast.dvb.si.ILSIBat;
import impl.ngb.broadcast.dvb.si.SIConstrains;
import impl.ngb.broadcast.dvb.si.SIDataProxy;
import impl.ngb.broadcast.dvb.si.SIIBouquet;
import impl.ngb.broadcast.dvb.si.SIICommonInformation;
import impl.ngb.broadcast.dvb.si.SITransaction;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.davic.net.dvb.DvbNetworkBoundLocator;

public class SIDatabase {

	/**
	 * Set once by the constructor and passed to every SITransaction, so requests made through this
	 * instance go to its own tuner.
	 */
	private int tunerID=-1;
	/**
	 * Null until setPreferredLanguage is called; this class only stores and returns it.
	 */
	private String iso639code = null;
	private SIDataProxy proxy;
	/**
	 * Lookups with a freshly built constraint, as in every add and remove method, find a stored
	 * key only through SIConstrains equality and hash code.
	 */
	private Map<SIConstrains,Vector<SIUpdateListener>> updateListeners;
	
	/**
	 * Stays null until the first getDatabase call; once set, it is never rebuilt, even when the
	 * native list of tuners was empty.
	 */
	private static SIDatabase[] THE_INSTANCE = null;
	/**
	 * Filled only by getDatabase, so lookups by ID before that call find nothing.
	 */
	private static Map<Integer, SIDatabase> databaseMap = new HashMap<Integer, SIDatabase>();
	
	/**
	 * Private, so instances come only from getDatabase; each one owns a proxy bound to its tuner
	 * ID.
	 */
	private SIDatabase(int tunerID) {
		this.tunerID = tunerID;
		this.proxy = new SIDataProxy(tunerID);
		this.updateListeners = new HashMap<SIConstrains,Vector<SIUpdateListener>>();
	}
	
	/**
	 * Returns null for an unknown tuner ID or when getDatabase has not run yet.
	 */
	public static SIDatabase getDatabaseByID(int tunerID) {
		return databaseMap.get(tunerID);
	}
	
	/**
	 * Returns null when no database exists for the ID, instead of throwing.
	 */
	public static SIDataProxy getSIDataProxy(int tunerID) {
		SIDatabase dbase = getDatabaseByID(tunerID);
		return dbase==null ? null : dbase.proxy;
	}
	
	/**
	 * Returns an array of SIDatabase, one for each available tuner.
	 */
	public static synchronized SIDatabase[] getDatabase() {
		// Runs under the class lock, so two concurrent first calls cannot build two sets of
		// databases. A duplicate tuner ID replaces the earlier entry, and the array follows the
		// HashMap's value order, not the native ID order.
		if(THE_INSTANCE==null) {
			int[] ids = SIDataProxy.native_getTunerIDs();
			for(int id : ids) {
				databaseMap.put(id, new SIDatabase(id));
				System.out.println("1> SIDatabase: tunerID="+id);
			}
			THE_INSTANCE = databaseMap.values().toArray(new SIDatabase[0]);
		}
		return THE_INSTANCE;
	}
	
	public int getID() {
		return tunerID;
	}
	
	/**
	 * A null list from the proxy becomes an empty array. Every element must be an SINetwork, or
	 * toArray throws ArrayStoreException; the same holds for the typed arrays built by the other
	 * query methods.
	 */
	public SINetwork[] getAllNetworks() {
		System.out.println("[ngbj][si] getAllNetworks");
		List<SIICommonInformation> list = proxy.native_retrieveNetworks(-1);
		if(list!=null) {
			return list.toArray(new SINetwork[0]);
		} else {
			return new SINetwork[0];
		}
	}
	
	/**
	 * Passes -1 for all three IDs to the proxy.
	 */
	public SIService[] getAllServices() {
		List<SIICommonInformation> list = proxy.native_retrieveServices(-1,-1,-1);
		if(list!=null) {
			return list.toArray(new SIService[0]);
		} else {
			return new SIService[0];
		}
	}
	
	public SITransportStream[] getAllTransportStreams() {
		List<SIICommonInformation> list = proxy.native_retrieveTransportStreams(-1);
		if(list!=null) {
			return list.toArray(new SITransportStream[0]);
		} else {
			return new SITransportStream[0];
		}
	}
	
    /**
     * The tuner ID is not used here: the bouquet list comes from the process-wide ILSIBat
     * instance, with all four IDs passed through unchanged.
     */
    public SIBouquet[] getSIBouquets(int network_id, int original_network_id, int transport_stream_id, int service_id) { 
    	System.out.println("[ngbj][si] getSIBouquets network_id="+network_id+", onid="+original_network_id+", tsid="+transport_stream_id+", service_id="+service_id);
    	ILSIBat batManager = ILSIBat.getInstance();
    	List<SIIBouquet> list = batManager.getSIIBouquets(network_id, original_network_id, transport_stream_id, service_id);
    	if(list!=null) {
    		return list.toArray(new SIBouquet[0]);
    	} else {
    		return new SIBouquet[0];
    	}
	}
    
    public SIElementaryStream[] getSIElementStreams(int network_id, int original_network_id, int transport_stream_id, int service_id) {
    	List<SIICommonInformation> list = proxy.native_retrieveElementaryStreams(network_id, original_network_id, transport_stream_id, service_id);
    	if(list!=null) {
    		return list.toArray(new SIElementaryStream[0]);
    	} else {
    		return new SIElementaryStream[0];
    	}
    }
    
    /**
     * A service_id of -1 selects the list call, so every service the proxy returns for the other
     * IDs is included. Any other value fetches one service: for example, service_id=5 gives a
     * one-element array, or an empty array when the proxy returns null.
     */
    public SIService[] getSIServices(int network_id, int original_network_id, int transport_stream_id, int service_id) {
    	List<SIICommonInformation> list = null;
    	System.out.println("[ngbj][si] getSIServices service_id="+service_id);
    	if(service_id==-1) {
    		list = proxy.native_retrieveServices(network_id, original_network_id, transport_stream_id);
    		if(list!=null) {
    			return list.toArray(new SIService[0]);
    		}
    	} else {
    		SIService service = proxy.native_retrieveService(network_id, original_network_id, transport_stream_id, service_id);
    		if(service!=null) {
    			return new SIService[]{service};
    		}
    	}
    	return new SIService[0];
    }
    
    /**
     * The constraint is validated before any state changes, so invalid IDs throw without starting
     * a monitor. The result is false when this listener is already registered under an equal
     * constraint.
     */
    public boolean addBATUpdateListener (SIUpdateListener listener, int networkId, int bouquetId) throws IllegalArgumentException {
    	SIConstrains constrains = SIConstrains.newSIConstrainsBAT(networkId, bouquetId);
    	if(false==constrains.validate())
    		throw new IllegalArgumentException();
    	return addUpdateListener(constrains, listener);
    }
    
    /**
     * Builds the same constraint as the add method, so the registered key is found only when both
     * get equal IDs.
     */
    public boolean removeBATUpdateListener (SIUpdateListener listener, int networkId, int bouquetId) throws IllegalArgumentException {
    	SIConstrains constrains = SIConstrains.newSIConstrainsBAT(networkId, bouquetId);
    	if(false==constrains.validate())
    		throw new IllegalArgumentException();
    	return removeUpdateListener(constrains, listener);
    }
    
    
    public boolean addNITUpdateListener (SIUpdateListener listener, int networkId) throws IllegalArgumentException {
    	SIConstrains constrains = SIConstrains.newSIConstrainsNIT(networkId);
    	if(false==constrains.validate())
    		throw new IllegalArgumentException();
    	return addUpdateListener(constrains, listener);
    }
    
    public boolean removeNITUpdateListener (SIUpdateListener listener, int networkId) throws IllegalArgumentException {
    	SIConstrains constrains = SIConstrains.newSIConstrainsNIT(networkId);
    	if(false==constrains.validate())
    		throw new IllegalArgumentException();
    	return removeUpdateListener(constrains, listener);
    }
    
    /**
     * PAT constraints take no IDs and are not validated, and the add result is discarded.
     */
    public void addPATUpdateListener (SIUpdateListener listener) {
    	addUpdateListener(SIConstrains.newSIConstrainsPAT(), listener);
    }
    
    public void removePATUpdateListener (SIUpdateListener listener) {
    	removeUpdateListener(SIConstrains.newSIConstrainsPAT(), listener);
    }
    
    public boolean addPMTUpdateListener (SIUpdateListener listener, int networkId, int originalNetworkId, int transportStreamId, int serviceId) throws IllegalArgumentException {
    	SIConstrains constrains = SIConstrains.newSIConstrainsPMT(networkId, originalNetworkId, transportStreamId, serviceId);
    	if(false==constrains.validate())
    		throw new IllegalArgumentException();
    	return addUpdateListener(constrains, listener);
    }
    
    public boolean removePMTUpdateListener (SIUpdateListener listener, int networkId, int originalNetworkId, int transportStreamId, int serviceId) throws IllegalArgumentException {
    	SIConstrains constrains = SIConstrains.newSIConstrainsPMT(networkId, originalNetworkId, transportStreamId, serviceId);
    	if(false==constrains.validate())
    		throw new IllegalArgumentException();
    	return removeUpdateListener(constrains, listener);
    }
    
    public boolean addSDTUpdateListener (SIUpdateListener listener, int networkId, int originalNetworkId, int transportStreamId) throws IllegalArgumentException {
    	SIConstrains constrains = SIConstrains.newSIConstrainsSDT(networkId, originalNetworkId, transportStreamId);
    	if(false==constrains.validate())
    		throw new IllegalArgumentException();
    	return addUpdateListener(constrains, listener);
    }
    
    public boolean removeSDTUpdateListener (SIUpdateListener listener, int networkId, int originalNetworkId, int transportStreamId) throws IllegalArgumentException {
    	SIConstrains constrains = SIConstrains.newSIConstrainsSDT(networkId, originalNetworkId, transportStreamId);
    	if(false==constrains.validate())
    		throw new IllegalArgumentException();
    	return removeUpdateListener(constrains, listener);
    }
    
    public boolean addPFEventUpdateListener(SIUpdateListener listener, int networkId, int originalNetworkId, int transportStreamId, int serviceId) throws IllegalArgumentException {
       	SIConstrains constrains = SIConstrains.newSIConstrainsPFEvent(networkId, originalNetworkId, transportStreamId, serviceId);
    	if(false==constrains.validate())
    		throw new IllegalArgumentException();
    	System.out.println("[ngbj][si] addPFEventUpdateListener");
    	return addUpdateListener(constrains, listener);
    }
    
    public boolean removePFEventUpdateListener(SIUpdateListener listener, int networkId, int originalNetworkId, int transportStreamId, int serviceId) throws IllegalArgumentException {
    	SIConstrains constrains = SIConstrains.newSIConstrainsPFEvent(networkId, originalNetworkId, transportStreamId, serviceId);
    	if(false==constrains.validate())
    		throw new IllegalArgumentException();
    	return removeUpdateListener(constrains, listener);
    }
    
	/**
	 * Period check first: a null time, or an end before the start, throws InvalidPeriodException
	 * before the IDs are validated. Equal start and end times pass, because Date.before is strict.
	 */
	public boolean addScheduleEventUpdateListener(SIUpdateListener listener, int networkId, int originalNetworkId, int transportStreamId, int serviceId, Date startTime, Date endTime) throws IllegalArgumentException,  InvalidPeriodException {
    	if(startTime==null || endTime==null || endTime.before(startTime))
    		throw new InvalidPeriodException();
       	SIConstrains constrains = SIConstrains.newSIConstrainsSchedule(networkId, originalNetworkId, transportStreamId, serviceId, startTime, endTime);
    	if(false==constrains.validate())
    		throw new IllegalArgumentException();
    	System.out.println("[ngbj][si]addScheduleEventUpdateListener");
    	return addUpdateListener(constrains, listener);
    }

	public synchronized boolean removeScheduleEventUpdateListener(SIUpdateListener listener, int networkId, int originalNetworkId, int transportStreamId, int serviceId) throws IllegalArgumentException {
    	// Removal takes no period: the IDs are validated with null times, and the listener leaves
    	// every period registered for the service.
    	SIConstrains constrains = SIConstrains.newSIConstrainsSchedule(networkId, originalNetworkId, transportStreamId, serviceId, null, null);
    	// The time values are null here, so only the IDs are checked.
    	if(false==constrains.validate())
    		throw new IllegalArgumentException();
    	boolean removed = false;
    	// Each stored schedule key's own start and end times are joined with the caller's IDs, so
    	// the rebuilt constraint can equal that key when its IDs also match. The result is true if
    	// at least one removal succeeded.
    	for(SIConstrains key : updateListeners.keySet().toArray(new SIConstrains[0])) {
    		if(key.getType()==SIConstrains.TABLE_SCHEDULE)
    			removed |= removeUpdateListener(SIConstrains.newSIConstrainsSchedule(networkId, originalNetworkId, transportStreamId, serviceId, key.onGetStartTime(), key.onGetEndTime()), listener);
    	}
    	return removed;
    }
    
    /**
     * The descriptor tags are set before handleRequest so the request runs with them. The same
     * transaction object is returned as the SIRequest the caller monitors or cancels.
     */
    public SIRequest retrieveActualNetwork(Object appData, SIRetrieveListener listener, short[] someDescriptorTags) throws IllegalArgumentException {
    	SITransaction transaction = new SITransaction("retrieveActualNetwork", tunerID, appData, listener);
    	if( transaction!=null ) {
    		transaction.setSomeDescriptorTags(someDescriptorTags);
    		transaction.handleRequest();
    	}
    	return transaction;
    }
    
    public SIRequest retrieveActualServices(Object appData, SIRetrieveListener listener, short[] someDescriptorTags) throws IllegalArgumentException {
    	SITransaction transaction = new SITransaction("retrieveActualServices", tunerID, appData, listener);
    	if( transaction!=null ) {
    		transaction.setSomeDescriptorTags(someDescriptorTags);
    		transaction.handleRequest();
    	}
    	return transaction;
    }
    
    public SIRequest retrieveActualTransportStreams(Object appData, SIRetrieveListener listener, short[] someDescriptorTags) throws IllegalArgumentException {
    	SITransaction transaction = new SITransaction("retrieveActualTransportStreams", tunerID, appData, listener);
    	if( transaction!=null ) {
    		transaction.setSomeDescriptorTags(someDescriptorTags);
    		transaction.handleRequest();
    	}
    	return transaction;
    }
    
    /**
     * Same flow as the actual-network request, with the network ID added to the transaction.
     */
    public SIRequest retrieveNetworks(Object appData, SIRetrieveListener listener, int networkId, short[] someDescriptorTags) throws IllegalArgumentException {
    	SITransaction transaction = new SITransaction("retrieveNetworks", tunerID, appData, listener);
    	if( transaction!=null ) {
    		transaction.setNetworkID(networkId);
    		transaction.setSomeDescriptorTags(someDescriptorTags);
    		transaction.handleRequest();
    	}
    	return transaction;
    }
    
    /**
     * Both the network ID and the bouquet ID go to the transaction before it starts.
     */
    public SIRequest retrieveBouquets(Object appData, SIRetrieveListener listener, int networkId, int bouquetId, short[] someDescriptorTags) throws IllegalArgumentException {
    	SITransaction transaction = new SITransaction("retrieveBouquets", tunerID, appData, listener);
    	if( transaction!=null ) {
    		transaction.setNetworkID( networkId );
    		transaction.setBouquetID( bouquetId );
    		transaction.setSomeDescriptorTags(someDescriptorTags);
    		transaction.handleRequest();
    	}
    	return transaction;
    }
    
	/**
	 * A null locator is rejected before any transaction is created.
	 */
	public SIRequest retrieveElementaryStreams(Object appData, SIRetrieveListener listener, DvbNetworkBoundLocator locator, short[] someDescriptorTags) throws IllegalArgumentException {
		if(locator==null) 
			throw new IllegalArgumentException();
    	SITransaction transaction = new SITransaction("retrieveElementaryStreams", tunerID, appData, listener);
    	if( transaction!=null ) {
    		transaction.setNetworkID(locator.getNetworkId());
    		transaction.setOriginalNetworkID(locator.getOriginalNetworkId());
    		transaction.setTransportStreamID(locator.getTransportStreamId());
    		transaction.setServiceID(locator.getServiceId());
			{
				// Only the first component tag is used, and -1 means the locator has none: tags
				// {3, 7} give 3, and a null or empty array gives -1.
				int cTag = -1;
				int[] cTags = locator.getComponentTags();
				if(cTags!=null && cTags.length>0) {
					cTag = cTags[0];
				}
				transaction.setComponentTag(cTag);
				System.out.println("[ngbj][si] retrieveElementaryStreams cTag="+cTag+", cTags.len="+(cTags==null?-1:cTags.length));
			}
    		transaction.setSomeDescriptorTags(someDescriptorTags);
    		transaction.handleRequest();
    	}
    	return transaction;
	}
    
    /**
     * The four locator IDs are copied into the transaction before it starts.
     */
    public SIRequest retrievePMTService(Object appData, SIRetrieveListener listener, DvbNetworkBoundLocator locator, short[] someDescriptorTags) throws IllegalArgumentException {
    	SITransaction transaction = new SITransaction("retrievePMTService", tunerID, appData, listener);
    	if( transaction!=null ) {
    		transaction.setNetworkID(locator.getNetworkId());
    		transaction.setOriginalNetworkID(locator.getOriginalNetworkId());
    		transaction.setTransportStreamID(locator.getTransportStreamId());
    		transaction.setServiceID(locator.getServiceId());
    		transaction.setSomeDescriptorTags(someDescriptorTags);
    		transaction.handleRequest();
    	}
    	return transaction;
    }
    
    public SIRequest retrieveService(Object appData, SIRetrieveListener listener, DvbNetworkBoundLocator locator, short[] someDescriptorTags) throws IllegalArgumentException {
    	SITransaction transaction = new SITransaction("retrieveService", tunerID, appData, listener);
    	if( transaction!=null ) {
    		transaction.setNetworkID(locator.getNetworkId());
    		transaction.setOriginalNetworkID(locator.getOriginalNetworkId());
    		transaction.setTransportStreamID(locator.getTransportStreamId());
    		transaction.setServiceID(locator.getServiceId());
    		transaction.setSomeDescriptorTags(someDescriptorTags);
    		transaction.handleRequest();
    	}
    	return transaction;
    }
    
    /**
     * Time requests carry no IDs and no descriptor tag filter.
     */
    public SIRequest retrieveTimeFromTDT(Object appData, SIRetrieveListener listener) throws IllegalArgumentException {
    	SITransaction transaction = new SITransaction("retrieveTimeFromTDT",  tunerID, appData, listener);
    	if( transaction!=null ) {
    		transaction.handleRequest();
    	}
    	return transaction;
    }
    
    public SIRequest retrieveTimeFromTOT(Object appData, SIRetrieveListener listener) throws IllegalArgumentException {
    	SITransaction transaction = new SITransaction("retrieveTimeFromTOT", tunerID, appData, listener);
    	if( transaction!=null ) {
    		transaction.handleRequest();
    	}
    	return transaction;
    }
    
    /**
     * Not checked or applied here.
     */
    public void setPreferredLanguage(String iso639code) {
    	this.iso639code = iso639code;
    }
    
    public String getPreferredLanguage() {
    	return iso639code;
    }
    
    /**
     * Synchronized with adding and removing, so the key map cannot change during the loop. Every
     * key whose monitor ID matches gets its own event, typed by that key's table kind. The
     * listeners of a key all receive the same event object.
     */
    public synchronized void onTableUpdate(int monitorID, int version, int networkid, int onetworkid, int bouquetid, int tsid, int serviceid) {
    	System.out.println("[ngbj][si] onTableUpdate monitorID="+monitorID+", version="+version+", serviceid="+serviceid);
    	Iterator<SIConstrains> iter = updateListeners.keySet().iterator();
    	while(iter.hasNext()) {
    		SIConstrains key = iter.next();
    		if(key.getMonitorID() == monitorID) {
        		SIUpdateEvent event = new SIUpdateEvent(this);
        		// the table id reported follows the DVB table_id of the monitored table
        		switch(key.getType()) {
        			// Every case copies the same five IDs and skips any passed as -1; only the
        			// table ID differs. An unknown type falls to the default case and still posts
        			// an event with nothing set.
        			case SIConstrains.TABLE_NIT:
                		event.setTableID(64); // NIT actual
                		if(networkid!=-1) event.setNetworkID(networkid);
                		if(onetworkid!=-1) event.setOriginalNetworkID(onetworkid);
                		if(bouquetid!=-1) event.setBouquetID(bouquetid);
                		if(tsid!=-1) event.setTransportStreamID(tsid);
                		if(serviceid!=-1) event.setServiceID(serviceid);
        				break;
        			case SIConstrains.TABLE_PMT:
                		event.setTableID(2); // PMT
                		if(networkid!=-1) event.setNetworkID(networkid);
                		if(onetworkid!=-1) event.setOriginalNetworkID(onetworkid);
                		if(bouquetid!=-1) event.setBouquetID(bouquetid);
                		if(tsid!=-1) event.setTransportStreamID(tsid);
                		if(serviceid!=-1) event.setServiceID(serviceid);
        				break;
        			case SIConstrains.TABLE_PAT:
                		event.setTableID(0); // PAT
                		if(networkid!=-1) event.setNetworkID(networkid);
                		if(onetworkid!=-1) event.setOriginalNetworkID(onetworkid);
                		if(bouquetid!=-1) event.setBouquetID(bouquetid);
                		if(tsid!=-1) event.setTransportStreamID(tsid);
                		if(serviceid!=-1) event.setServiceID(serviceid);
        				break;
        			case SIConstrains.TABLE_SDT:
                		event.setTableID(66); // SDT actual
                		if(networkid!=-1) event.setNetworkID(networkid);
                		if(onetworkid!=-1) event.setOriginalNetworkID(onetworkid);
                		if(bouquetid!=-1) event.setBouquetID(bouquetid);
                		if(tsid!=-1) event.setTransportStreamID(tsid);
                		if(serviceid!=-1) event.setServiceID(serviceid);
        				break;
        			case SIConstrains.TABLE_BAT:
            			event.setTableID(74); // BAT
            			if(networkid!=-1) event.setNetworkID(networkid);
                		if(onetworkid!=-1) event.setOriginalNetworkID(onetworkid);
                		if(bouquetid!=-1) event.setBouquetID(bouquetid);
                		if(tsid!=-1) event.setTransportStreamID(tsid);
                		if(serviceid!=-1) event.setServiceID(serviceid);
        				break;
        			case SIConstrains.TABLE_PFEVENT:
                		System.out.println("[ngbj][si] SIConstrains.TABLE_PFEVENT:");
            			event.setTableID(78); // EIT present/following actual
            			if(networkid!=-1) event.setNetworkID(networkid);
                		if(onetworkid!=-1) event.setOriginalNetworkID(onetworkid);
                		if(bouquetid!=-1) event.setBouquetID(bouquetid);
                		if(tsid!=-1) event.setTransportStreamID(tsid);
                		if(serviceid!=-1) event.setServiceID(serviceid);
        				break;
        			case SIConstrains.TABLE_SCHEDULE:
        				System.out.println("[ngbj][si] SIConstrains.TABLE_SCHEDULE:");
            			event.setTableID(80); // EIT schedule actual
            			if(networkid!=-1) event.setNetworkID(networkid);
                		if(onetworkid!=-1) event.setOriginalNetworkID(onetworkid);
                		if(bouquetid!=-1) event.setBouquetID(bouquetid);
                		if(tsid!=-1) event.setTransportStreamID(tsid);
                		if(serviceid!=-1) event.setServiceID(serviceid);
        				break;
        			default:
        				break;
        		}
        		Vector<SIUpdateListener> updaters = updateListeners.get(key);
        		for(SIUpdateListener listener : updaters) {
        			// Null entries in the vector are skipped.
        			if(listener!=null) {
        				listener.postEvent(event);
            		}
        		}
    		}
    	}
    }

	private synchronized boolean addUpdateListener(SIConstrains constrains,
			SIUpdateListener listener) {
    	Vector<SIUpdateListener> vect = updateListeners.get(constrains);
    	// An emptied vector is replaced, so that the key holding the monitor ID is the constraint
    	// that native_startTableMonitor is given below.
    	if(vect==null || vect.isEmpty()) {
    		updateListeners.remove(constrains);
    		vect = new Vector<SIUpdateListener>();
    		updateListeners.put(constrains, vect);
    	}
    	// A listener already present returns false and does not start a second monitor. The
    	// monitor starts only when the vector is empty, that is, for the first listener on this
    	// key. For example, adding A and then B starts one monitor; adding A again returns false.
    	if(vect.contains(listener)==false) {
    		if(vect.size()==0) {
    			proxy.native_startTableMonitor(constrains);
    			// The monitor ID is read from the constraint after the start call, and
    			// onTableUpdate and removal rely on the stored key carrying it.
    			System.out.println("1> addUpdateListener: monitorID="+constrains.getMonitorID());
    		}
    		return vect.add(listener);
    	}
		return false;
	}
	
	private synchronized boolean removeUpdateListener(SIConstrains constrains,
			SIUpdateListener listener) {
    	// Searches for the stored key instead of using the argument, because the monitor ID lives
    	// on the key that was passed to native_startTableMonitor; a freshly built constraint does
    	// not carry it.
    	Iterator<SIConstrains> iter = updateListeners.keySet().iterator();
    	while(iter.hasNext()) {
    		SIConstrains key = iter.next();
    		if(constrains.equals(key)) {
    			int monitorID = key.getMonitorID();
    	    	Vector<SIUpdateListener> vect = updateListeners.get(key);
    	    	if(vect!=null) {
	    	    	if(vect.contains(listener)==true) {
	    	    		// schedule constraints may hold the same listener several times
	    	    		if(constrains.getType()==SIConstrains.TABLE_SCHEDULE) {
	    	    			while(vect.contains(listener)==true) {
	    	    				vect.remove(listener);
	    	    			}
	    	    		} else {
	    	    			vect.remove(listener);
	    	    		}
	    	    		// The monitor stops only when no key with this monitor ID still has
	    	    		// listeners. A key left with an empty vector stays in the map; the next
	    	    		// add on it replaces the entry and starts a new monitor. The method
	    	    		// returns true even when the monitor keeps running.
	    	    		if(isMonitorUsed(monitorID)==false) {
	    	    			proxy.native_stopTableMonitor(monitorID);
	    	    		}
	    	    		return true;
	    	    	}
    	    	}
    			// The first equal key decides: when the listener is not registered there, the
    			// result is false without checking other keys.
    			return false;
    		}
    	}
    	return false;
	}
	
	/**
	 * Not synchronized itself; it is only called from removeUpdateListener, which already holds
	 * the lock. Example: two keys share monitor 7 and one still has a listener, so the result is
	 * true and the monitor keeps running.
	 */
	private boolean isMonitorUsed(int monitorID) {
		Iterator<SIConstrains> iter = updateListeners.keySet().iterator();
		while(iter.hasNext()) {
			SIConstrains key = iter.next();
			Vector<SIUpdateListener> vect = updateListeners.get(key);
			if(key.getMonitorID()==monitorID && vect!=null && !vect.isEmpty()) return true;
		}
		return false;
	}
}
