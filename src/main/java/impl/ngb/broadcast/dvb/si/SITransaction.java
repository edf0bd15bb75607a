/*
 * Carries one request for DVB service information: setters fill in the network, stream, service,
 * event and time keys, and action names which retrieve method to call. handleRequest passes the
 * object to the tuner's proxy. When run() is called, it invokes the named method by reflection.
 * That method queries the proxy or ILSIBat, may narrow the items, and posts one success or failure
 * event carrying appData to the listener. The descriptor lists in reported items are cut down to
 * the tags in someDescriptorTags.
 */
package impl.ngb.broadcast.dvb.si;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.davic.net.dvb.DvbLocator;
import org.ixnelix.broadcast.dvb.si.SIDatabase;
import org.ixnelix.broadcast.dvb.si.SIFailureRetrieveEvent;
import org.ixnelix.broadcast.dvb.si.SINetwork;
import org.ixnelix.broadcast.dvb.si.SIRequest;
import org.ixnelix.broadcast.dvb.si.SIRequestFailureType;
import org.ixnelix.broadcast.dvb.si.SIRetrieveListener;
import org.ixnelix.broadcast.dvb.si.SISuccessRetrieveEvent;
import org.ixnelix.broadcast.dvb.si.SITransportStream;

public class SITransaction implements Runnable, SIRequest {
	private String action;
	private SIDataProxy proxy;
	private Object appData;
	private SIRetrieveListener listener;
	private short[] someDescriptorTags;
	private List<SIIDescriptor> descriptors;
	private int bouquetID;
	private int networkID;
	private int originalNetworkID;
	private int transportStreamID;
	private int pmtPID;
	private int serviceID;
	private Date startTime;
	private Date endTime;
	private int type;
	private int eventID;
	private int esPID;

	/**
	 * A value of -1 means retrieveElementaryStreams does not filter by component tag.
	 */
	private int mComponentTag;
	
	public SITransaction(String action, int tunerID, Object appData,
			SIRetrieveListener listener) {
		this.action = action;
		proxy = SIDatabase.getSIDataProxy(tunerID);
		this.appData = appData;
		this.listener = listener;
		// All keys start at -1 except pmtPID and type, which stay 0, and startTime and endTime,
		// which stay null; the proxy is looked up once by tuner id, and handleRequest and
		// cancelRequest do nothing when it is null.
		bouquetID = -1;
		originalNetworkID = -1;
		transportStreamID = -1;
		serviceID = -1;
		eventID = -1;
		esPID = -1;
		mComponentTag = -1;
		networkID = -1;
	}
	
	public Object getAppData() {
		return appData;
	}

	public void setAppData(Object appData) {
		this.appData = appData;
	}

	public SIRetrieveListener getListener() {
		return listener;
	}

	public void setListener(SIRetrieveListener listener) {
		this.listener = listener;
	}
	
	public void setComponentTag(int iTag){
		mComponentTag = iTag;
	}
	
	public short[] getSomeDescriptorTags() {
		return someDescriptorTags;
	}
	
	public void setSomeDescriptorTags(short[] someDescriptorTags) {
		this.someDescriptorTags = someDescriptorTags;
	}
	
	public List<SIIDescriptor> getDescriptors() {
		return descriptors;
	}
	
	public void setDescriptors(List<SIIDescriptor> descriptors) {
		this.descriptors = descriptors;
	}
	
	public int getBouquetID() {
		return bouquetID;
	}
	
	public void setBouquetID(int bouquetID) {
		this.bouquetID = bouquetID;
	}
	
	public int getNetworkID() {
		return networkID;
	}
	
	public void setNetworkID(int networkID) {
		this.networkID = networkID;
	}
	
	public int getOriginalNetworkID() {
		return originalNetworkID;
	}
	
	public void setOriginalNetworkID(int originalNetworkID) {
		this.originalNetworkID = originalNetworkID;
	}
	
	public int getTransportStreamID() {
		return transportStreamID;
	}
	
	public void setTransportStreamID(int transportStreamID) {
		this.transportStreamID = transportStreamID;
	}
	
	public void setPmtPID(int pmtPID) {
		this.pmtPID = pmtPID;
	}
	
	public int getPmtPID() {
		return pmtPID;
	}
	
	public int getServiceID() {
		return serviceID;
	}
	
	public void setServiceID(int serviceID) {
		this.serviceID = serviceID;
	}
	
	public Date getStartTime() {
		return startTime;
	}
	
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	
	public Date getEndTime() {
		return endTime;
	}
	
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public int getEventID() {
		return eventID;
	}
	
	public void setEventID(int eventID) {
		this.eventID = eventID;
	}
	
	public int getElementaryStreamPID() {
		return esPID;
	}
	
	public void setElementaryStreamPID(int esPID) {
		this.esPID = esPID;
	}

	/**
	 * Posts the single result as a one-element list after filtering its descriptors; a null result
	 * is reported as an UNKNOWN failure, and with no listener nothing is posted, because
	 * failureEvent also needs one.
	 */
	private void successEvent(SIICommonInformation result) {
		if(result != null && listener != null) {
			result.descriptors = filterResult(result.descriptors);
			listener.postEvent(new SISuccessRetrieveEvent(appData, this, Arrays.asList(result)));
		} else {
			failureEvent(SIRequestFailureType.UNKNOWN);
		}
	}
	
	/**
	 * A null or empty list counts as a failure, so a filtering retrieve method that ends with no
	 * matches reports UNKNOWN rather than an empty success.
	 */
	private void successEvent(List<SIICommonInformation> items) {
		if(items != null && items.size() > 0 && listener != null) {
			for(SIICommonInformation item : items) {
				item.descriptors = filterResult(item.descriptors);
			}
			listener.postEvent(new SISuccessRetrieveEvent(appData, this, items));
		} else {
			failureEvent(SIRequestFailureType.UNKNOWN);
		}
	}
	
	/**
	 * Without a listener the event is dropped silently.
	 */
	private void failureEvent(int reason) {
		if(listener != null) {
			listener.postEvent(new SIFailureRetrieveEvent(appData, this, reason));
		}
	}
	
	/**
	 * With no tag array every descriptor passes, and an empty array passes none because the loop
	 * finds no match; for example, tags {5, 9} keep a descriptor tagged 9 and drop one tagged 7.
	 */
	private boolean isIncludedIn(SIIDescriptor descriptor) {
		if(someDescriptorTags == null) return true;
		// a single tag of -1 selects every descriptor
		if(someDescriptorTags.length == 1 && someDescriptorTags[0] == -1) {
			return true;
		}
		for(int i = 0 ; i < someDescriptorTags.length ; i++) {
			if(descriptor.getTag() == someDescriptorTags[i]) return true;
		}
		return false;
	}
	
	/**
	 * Builds a new list instead of editing the input; a null input stays null, so items without
	 * descriptors keep a null field.
	 */
	private List<SIIDescriptor> filterResult(List<SIIDescriptor> descriptors) {
		List<SIIDescriptor> results = null;
		if(descriptors != null) {
			results = new ArrayList<SIIDescriptor>();
			for(SIIDescriptor descriptor : descriptors) {
				if(isIncludedIn(descriptor)) {
					results.add(descriptor);
				}
			}
		}
		return results;
	}

	protected void retrieveActualNetwork() {
		successEvent(proxy.native_retrieveActualNetwork());
	}
	
	protected void retrievePMTService() {
		successEvent(proxy.native_retrievePMTService(networkID, originalNetworkID, transportStreamID, serviceID));
	}
	
	protected void retrieveService() {
		successEvent(proxy.native_retrieveService(networkID, originalNetworkID, transportStreamID, serviceID));		
	}
	
	protected void retrieveActualServices() {
		successEvent(proxy.native_retrieveActualServices());		
	}
	
	protected void retrieveActualTransportStreams() {
		successEvent(proxy.native_retrieveActualTransportStreams());		
	}
	
	protected void retrieveNetworks() {
		System.out.println("[IL][ngbj] retrieveNetworks() in");
		List<SIICommonInformation> items = proxy.native_retrieveNetworks(networkID);
		if(items == null) {
			System.out.println("[IL][ngbj] error: items = null");
		}
		else
		{
			System.out.println("[IL][ngbj] items.size() = " + items.size());
			System.out.println("******************************");
			for(int i=0; i<items.size(); i++)
			{
				// Each item is cast to SINetwork only for logging; an item of another type throws
				// here, and run() turns that into an UNKNOWN failure.
				SINetwork t = (SINetwork)items.get(i);
				System.out.println(String.format("[IL][ngbj] networkId = %d networkName = %s",
						t.getNetworkID(), t.getNetworkName()));
			}
			System.out.println("******************************");
		}
		successEvent(items);
		System.out.println("[IL][ngbj] retrieveNetworks() out");
	}
	
	protected void retrieveBouquets() {
		System.out.println("[ngbj][si] retrieveBouquets in");
		// Bouquets come from ILSIBat rather than the proxy, keyed by both networkID and bouquetID.
		successEvent(ILSIBat.getInstance().retrieveBouquets(networkID, bouquetID));	
		System.out.println("[ngbj][si] retrieveBouquets out");
	}
	
	/**
	 * appData must be an Integer here, or the cast throws and run() reports a failure. The same
	 * appData is handed back in the event.
	 */
	protected void retrieveTransportStreams() {
		int i = 0;
		
		// appData, when given, is the transport stream id to filter by
		if (appData != null)
		{
			System.out.println("[ngbj][si] retrieveTransportStreams() appData != null, need filter");
			
			List<SIICommonInformation> items = proxy.native_retrieveTransportStreams(networkID);
			
			if (items == null)
			{
				failureEvent(SIRequestFailureType.UNKNOWN);
				return;
			}
			
			Integer tsid = (Integer)appData;
			
			List<SIICommonInformation> resultList = new ArrayList<SIICommonInformation>();
			for (i=0; i<items.size();i++)
			{
				// Every item must be an SITransportStream, otherwise the cast throws and run()
				// reports a failure.
				SITransportStream ts = (SITransportStream)items.get(i);

				System.out.println("[ngbj][si] i=" + i + " appData=" + tsid + " tsid=" + ts.getTransportStreamID());
				
				// Example: with appData 5 and streams with ids 3, 5 and 5, both streams with id 5
				// are reported; with no match the request fails with UNKNOWN.
				if (ts.getTransportStreamID() == tsid.intValue())
				{
					System.out.println("[ngbj][si] i=" + i + " tsid=" + tsid + " match condition");

					resultList.add((SIICommonInformation)ts);
				}
			}
			
			System.out.println("[ngbj][si] retrieveTransportStreams() resultList.size() = " + resultList.size());
			
			if (resultList.size() > 0)
				successEvent(resultList);
			else
			{
				failureEvent(SIRequestFailureType.UNKNOWN);
			}
		}
		else
		{
			System.out.println("[ngbj][si] retrieveTransportStreams() appData == null");
			// Without appData the list passes through unfiltered, and successEvent alone decides
			// whether it is a success.
			successEvent(proxy.native_retrieveTransportStreams(networkID));
		}
	}

	/**
	 * Joins two sources, the bouquet's transport stream locators from ILSIBat and the stream
	 * objects from the proxy, and keeps a stream when some locator has both its original network
	 * id and its transport stream id.
	 */
	public void retrieveTransportStreamsFromBouquet() {
		System.out.println("[ngbj][si] retrieveTransportStreamsFromBouquet in");
		DvbLocator[] tsLocators= ILSIBat.getInstance().getTSDvbLocator(networkID, bouquetID);
		List<SIICommonInformation> tss = proxy.native_retrieveTransportStreamsFromBouquet(networkID,bouquetID);
		List<SIICommonInformation> inTSs = new ArrayList<SIICommonInformation>();
		
		// keep only the transport streams listed in the bouquet
		if( tsLocators != null && tss != null ){
			for( int i = 0; i < tss.size(); i++ ) {
				SIITransportStream tsI = (SIITransportStream) tss.get(i);

				for( int j = 0 ; j < tsLocators.length; j++ ){
					// Example: a stream with onid 1 and tsid 7 is kept if a locator carries onid 1
					// and tsid 7, while a stream with onid 1 and tsid 8 is not.
					if(tsI.getOriginalNetworkID() == tsLocators[j].getOriginalNetworkId()) {
						if(tsI.getTransportStreamID() == tsLocators[j].getTransportStreamId() ) {
							inTSs.add(tsI);
							System.out.println("[ngbj][si] retrieveTransportStreamsFromBouquet 1-1 onid=" + tsI.getOriginalNetworkID() +", tsid=" + tsI.getTransportStreamID() );
							// Stopping at the first matching locator adds a stream once, even when
							// the bouquet lists it twice.
							break;
						}
					}
				}
			}
		} else {
			System.out.println("[ngbj][si] retrieveTransportStreamsFromBouquet 1-2 tsLocators is null");		
		}
		
		// If either source was null, inTSs is empty and successEvent posts an UNKNOWN failure.
		successEvent(inTSs);
		
	}

	protected void retrieveServices() {
		successEvent(proxy.native_retrieveServices(networkID, originalNetworkID, transportStreamID));		
	}
	
	protected void retrieveElementaryStreams() {
		System.out.println("[ngbj][si] retrieveElementaryStreams in mComponentTag=" + mComponentTag );
		List<SIICommonInformation> elementaryStreams = proxy.native_retrieveElementaryStreams(networkID, originalNetworkID, transportStreamID, serviceID);

		// A tag of -1 or an empty result skips filtering, and successEvent then reports null or
		// empty as a failure.
		if(mComponentTag == -1 || elementaryStreams == null || elementaryStreams.size() == 0 ) {
			successEvent(elementaryStreams );		
		} else {
			// The copy needs every item to be an SIIElementaryStream, otherwise toArray throws
			// ArrayStoreException and run() reports a failure.
			SIIElementaryStream[] ess = elementaryStreams.toArray(new SIIElementaryStream[0]);
			List<SIICommonInformation> siResultEss = new ArrayList<SIICommonInformation>();
			for(int i = 0 ; i < elementaryStreams.size() ; i++) {
				System.out.println("[ngbj][si] retrieveElementaryStreams 1-1 i=" + i + ", cTag=" + (0xff&ess[i].getComponentTag()) );
				// Masking with 0xff reads the tag as unsigned 0 to 255, so a tag value of -2
				// matches an mComponentTag of 254; if nothing matches, the empty list becomes an
				// UNKNOWN failure.
				if((0xff & ess[i].getComponentTag()) == mComponentTag ){
					siResultEss.add(ess[i]);
				}
			}
			
			System.out.println("[ngbj][si] retrieveElementaryStreams out size=" + siResultEss.size()  );
			successEvent(siResultEss );		
		}
	}
	
	protected void retrievePresentEvent() {
		successEvent(proxy.native_retrievePresentEvent(networkID, originalNetworkID, transportStreamID, serviceID));		
	}
	
	protected void retrieveFollowingEvent() {
		successEvent(proxy.native_retrieveFollowingEvent(networkID, originalNetworkID, transportStreamID, serviceID));		
	}
	
	protected void retrieveScheduleEvent() {
		successEvent(proxy.native_retrieveScheduleEvent(networkID, originalNetworkID, transportStreamID, 
				serviceID, startTime, endTime));		
	}
	
	protected void retrieveTimeFromTDT() {
		// The wrapper object is never null, so this reports failure only when there is no
		// listener.
		successEvent(new SIITime(proxy.native_retrieveTimeFromTDT()));		
	}
	
	protected void retrieveTimeFromTOT() {
		successEvent(new SIITime(proxy.native_retrieveTimeFromTOT()));		
	}
	
	protected void retrieveDescriptors() {
		// descriptors set beforehand are used instead of querying the proxy
		System.out.println("[ngbj][si] SITransaction retrieveDescriptors in this.descriptors=" + this.descriptors );
		List<SIIDescriptor> descriptors = null;
		if(this.descriptors != null) {
			descriptors = this.descriptors;
		} else {

			// Every key is passed as it stands, including any still at its default of -1 or 0.
			descriptors = proxy.native_retrieveDescriptors(type, bouquetID, networkID, originalNetworkID,
					transportStreamID, pmtPID, serviceID, eventID, esPID);
			System.out.println("[ngbj][si] SITransaction retrieveDescriptors 1-1 descriptors=" + descriptors );
		}

		// Here the descriptor list itself is the reported result, filtered by tag; a null or empty
		// outcome posts UNKNOWN.
		List<SIIDescriptor> results = filterResult(descriptors);
		if(results != null && results.size() > 0 && listener != null) {
			listener.postEvent(new SISuccessRetrieveEvent(appData, this, results));
		} else {
			failureEvent(SIRequestFailureType.UNKNOWN);
		}
	}

	public void handleRequest() {
		// With no proxy the request is dropped and the listener never hears back.
		if(proxy != null) {
			proxy.execute(this);
		}
	}

	@Override
	public void cancelRequest() {
		// Removal is followed at once by a CANCELED event and an error log, whatever the removal
		// found.
		if(proxy != null) {
			proxy.remove(this);
			failureEvent(SIRequestFailureType.CANCELED);
			SIUtils.error(this, "the request is canceled");
		}
	}

	@Override
	public void run() {
		// Exceptions are printed and swallowed, including a missing method and errors thrown by
		// the target. In that case a failure event with reason 0 is posted.
		try {
			// invokes the retrieve method named by action
			Method method = getClass().getDeclaredMethod(action); 
			// getDeclaredMethod searches only methods declared on the runtime class and needs a
			// no-argument method whose name equals action exactly, such as "retrieveServices"; an
			// unknown name throws NoSuchMethodException, and an exception thrown by the target
			// arrives wrapped; both are caught below.
			method.invoke(this);
			// After each retrieve, the calling thread pauses 100 ms before returning.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			// An interrupted sleep is only printed, since the retrieve method has already posted
			// its event.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			failureEvent(SIRequestFailureType.UNKNOWN);
		}	
	}
}
