/*
 * Bridges the SI layer to the native library. Static natives look up networks, services, streams
 * and bouquets for an explicit tuner, and instance natives run table monitors and retrievals.
 * SITransaction tasks are queued on a worker pool through execute and remove. Table updates come
 * in through the static onReceiveTableUpdate, which routes them to the SIDatabase for the given
 * tuner.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.Date;
import java.util.List;

import org.ixnelix.broadcast.dvb.si.SIDatabase;

public class SIDataProxy  {
	static {
		System.loadLibrary("ngbj_jni");
	}

	private int tunerID;
	private SIWorkQueue workQueue;
	/**
	 * Pool size handed to SIWorkQueue; every proxy builds its own queue of this size.
	 */
	private final int THREAD_POOL_SIZE = 20; 

	public SIDataProxy(int tunerID) {
		this.tunerID = tunerID;
		this.workQueue = new SIWorkQueue( THREAD_POOL_SIZE);
	}
	
	/**
	 * Static natives take the tuner ID as an argument, while the instance natives further down
	 * take no tuner argument.
	 */
	public final static native int[] native_getTunerIDs();

	public final static native SIINetwork native_getNetwork(int tunerID, int networkID);

	public final static native SIIService native_getService(int tunerID, int networkID, int originalNetworkID, int transportStreamID, int serviceID);

	public final static native SIITransportStream native_getTransportStream(int tunerID, int networkID, int originalNetworkID, int transportStreamID);

	public final static native List<SIIBouquet> native_getBouquets(int tunerID, int networkID, int originalNetworkID, int transportStreamID, int serviceID);

	public final static native List<SIIService> native_getServices(int tunerID, int networkID, int bouquetID);

	public final static native int native_deleteDb(int tunerID);

	public final static native void native_setChannelFavDb(int tunnerID, int channelFavFlag);
	
	public final static native void native_deleteChannelbyindex(int index);
	
	
	/**
	 * Starts a monitor described by the constraint object. The stop call instead takes a separate
	 * int instance ID.
	 */
	public native void native_startTableMonitor(SIConstrains constrains);

	public native void native_stopTableMonitor(int instanceID);


	public final native SIINetwork native_retrieveActualNetwork();

	public final native SIIService native_retrievePMTService(int networkID, int originalNetworkID, int transportStreamID, int serviceID);
	
	public final native SIIService native_retrieveService(int networkID, int originalNetworkID, int transportStreamID, int serviceID);

	public final native List<SIICommonInformation> native_retrieveActualServices();

	public final native List<SIICommonInformation> native_retrieveActualTransportStreams();



	public final native List<SIICommonInformation> native_retrieveNetworks(int networkID);
	public final native List<SIICommonInformation> native_retrieveBouquets(int networkID, int tag);
	
	public final native List<SIICommonInformation> native_retrieveTransportStreams(int networkID);
	public final native List<SIICommonInformation> native_retrieveTransportStreamsFromBouquet(int networkID, int tag);
	
	
	
	public final native List<SIICommonInformation> native_retrieveServices(int networkID, int originalNetworkID, int transportStreamID);


	public final native List<SIIDescriptor> native_retrieveDescriptors(int type, int bouquetID, int networkID, int originalNetworkID, int transportStreamID, int pmtPID, int serviceID, int eventID, int elementaryPID);

	
	public final native List<SIICommonInformation> native_retrieveElementaryStreams(int networkID, int originalNetworkID, int transportStreamID, int serviceID);

	/**
	 * Retrieves the present event information in the specified service.
	 **/
	public final native List<SIICommonInformation> native_retrievePresentEvent(int networkID, int originalNetworkID,int transportStreamID, int serviceID);
	
	/**
	 * Retrieves the following event information in the specified service.
	 **/
	public final native List<SIICommonInformation> native_retrieveFollowingEvent(int networkID, int originalNetworkID,int transportStreamID, int serviceID);
	
	/**
	 * Retrieves the schedule event information in the specified service.
	 **/
	public final native List<SIICommonInformation> native_retrieveScheduleEvent(int networkID,int originalNetworkID,int transportStreamID,int serviceID, Date startTime, Date endTime);

	/**
	 * Retrieves the time from TDT.
	 **/    
	public final native Date native_retrieveTimeFromTDT();

	   
	/**
	 * Retrieves the time from TOT.
	 **/    	
	public final native Date native_retrieveTimeFromTOT();


	/**
	 * Static, so no proxy instance is needed. The tuner ID selects the SIDatabase, and every other
	 * argument passes through unchanged to its onTableUpdate.
	 */
	public static void onReceiveTableUpdate(int tunerID, int monitorID, int version, int networkid, int onetworkid, int bouquetid, int tsid, int serviceid) {
		SIDatabase db = SIDatabase.getDatabaseByID(tunerID);
		db.onTableUpdate(monitorID, version, networkid, onetworkid, bouquetid, tsid, serviceid);
	}
    
    /**
     * Tasks run on this proxy's own work queue, and remove takes a task back out of that same
     * queue.
     */
    public void execute(SITransaction task) {
    	workQueue.execute(task);
    }
    
    public void remove (SITransaction task) {
    	workQueue.remove(task);
    }
}
