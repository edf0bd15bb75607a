/*
 * Holds one service's SI fields and is the starting point for moving to related SI data.
 * Synchronous getters return the owning network and transport stream through SIDataProxy, and
 * bouquets through the ILSIBat singleton. Each retrieve method builds an SITransaction, copies in
 * this service's network, original network, transport stream and service IDs, calls handleRequest
 * and returns the transaction as the SIRequest. The schedule request first checks its time window
 * and shifts it. The descriptor request also sets a type code and the PMT PID.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.Date;
import java.util.List;

import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.broadcast.dvb.si.InvalidPeriodException;
import org.ixnelix.broadcast.dvb.si.SIBouquet;
import org.ixnelix.broadcast.dvb.si.SINetwork;
import org.ixnelix.broadcast.dvb.si.SIRequest;
import org.ixnelix.broadcast.dvb.si.SIRetrieveListener;
import org.ixnelix.broadcast.dvb.si.SIService;
import org.ixnelix.broadcast.dvb.si.SITransportStream;

public class SIIService extends SIICommonInformation implements SIService {
	private String serviceName;
	private String shortServiceName;
	private String serviceProviderName;
	private String shortServiceProviderName;
	private int serviceType;
	private int channelNumber;
	private int networkID;
	private int originalNetworkID;
	private int transportStreamID;
	/**
	 * No getter exposes pmtPID; it is only passed to descriptor transactions.
	 */
	private int pmtPID;
	private int serviceID;
	private boolean freeCAMode;
	private int pcrPID;
	private boolean EITPresentFollowingFlag;
	private boolean EITScheduleFlag;

	@Override
	public int getType() {
		return 2;
	}

	@Override
	public String getServiceName() {
		return serviceName;
	}

	@Override
	public String getShortServiceName() {
		return shortServiceName;
	}

	@Override
	public String getServiceProviderName() {
		return serviceProviderName;
	}

	@Override
	public String getShortServiceProviderName() {
		return shortServiceProviderName;
	}

	@Override
	public int getServiceType() {
		return serviceType;
	}

	@Override
	public int getChannelNumber() {
		return channelNumber;
	}

	@Override
	public DvbNetworkBoundLocator getDvbLocator() {
		return toLocator();
	}

	@Override
	public int getNetworkID() {
		return networkID;
	}

	@Override
	public int getOriginalNetworkID() {
		return originalNetworkID;
	}

	@Override
	public int getTransportStreamID() {
		return transportStreamID;
	}

	@Override
	public int getServiceID() {
		return serviceID;
	}

	@Override
	public boolean getFreeCAMode() {
		return freeCAMode;
	}

	@Override
	public int getPcrPID() {
		return pcrPID;
	}

	@Override
	public boolean getEITPresentFollowingFlag() {
		return EITPresentFollowingFlag;
	}

	@Override
	public boolean getEITScheduleFlag() {
		return EITScheduleFlag;
	}

	/**
	 * No type code is set, unlike retrieveDescriptors. The tags, null included, are logged and
	 * then passed on unchanged.
	 */
	@Override
	public SIRequest retrieveElementaryStreams(Object appData,
			SIRetrieveListener listener, short[] someDescriptorTags)
					throws IllegalArgumentException {
		SITransaction transaction = new SITransaction(
				"retrieveElementaryStreams", tunerID, appData, listener);
		if (transaction != null) {
			transaction.setNetworkID(networkID);
			transaction.setOriginalNetworkID(originalNetworkID);
			transaction.setTransportStreamID(transportStreamID);
			transaction.setServiceID(serviceID);
			if (someDescriptorTags!=null) {
				System.out.println("retrieveElementaryStreams someDescriptorTags");
				for (int i=0;i<someDescriptorTags.length;i++) {
					System.out.println("retrieveElementaryStreams i="+i+", tag="+someDescriptorTags[i]);
				}
			}else {
				System.out.println("retrieveElementaryStreams someDescriptorTags is null");
			}
			transaction.setSomeDescriptorTags(someDescriptorTags);
			transaction.handleRequest();
		}
		return transaction;
	}

	/**
	 * Matches retrieveFollowingEvent except for the name string given to SITransaction, which is
	 * the only difference between the two requests in this class.
	 */
	@Override
	public SIRequest retrievePresentEvent(Object appData,
			SIRetrieveListener listener, short[] someDescriptorTags)
					throws IllegalArgumentException {
		SITransaction transaction = new SITransaction(
				"retrievePresentEvent", tunerID, appData, listener);
		if (transaction != null) {
			transaction.setNetworkID(networkID);
			transaction.setOriginalNetworkID(originalNetworkID);
			transaction.setTransportStreamID(transportStreamID);
			transaction.setServiceID(serviceID);
			transaction.setSomeDescriptorTags(someDescriptorTags);
			transaction.handleRequest();
		}
		return transaction;
	}

	@Override
	public SIRequest retrieveFollowingEvent(Object appData,
			SIRetrieveListener listener, short[] someDescriptorTags)
					throws IllegalArgumentException {
		SITransaction transaction = new SITransaction(
				"retrieveFollowingEvent", tunerID, appData, listener);
		if (transaction != null) {
			transaction.setNetworkID(networkID);
			transaction.setOriginalNetworkID(originalNetworkID);
			transaction.setTransportStreamID(transportStreamID);
			transaction.setServiceID(serviceID);
			transaction.setSomeDescriptorTags(someDescriptorTags);
			transaction.handleRequest();
		}
		return transaction;
	}

	/**
	 * Throws InvalidPeriodException when either bound is null or the end is before the start.
	 * Equal bounds pass, because Date.before is strict.
	 */
	@Override
	public SIRequest retrieveScheduleEvent(Object appData,
			SIRetrieveListener listener, short[] someDescriptorTags,
			Date startTime, Date endTime) throws IllegalArgumentException,
			InvalidPeriodException {
		System.out.println("retrieveScheduleEvent startTime="+startTime+", endTime="+endTime);
		if (startTime==null || endTime==null) {
			System.out.println("retrieveScheduleEvent exception 1");
			throw new InvalidPeriodException();
		}
		if (endTime.before(startTime)) {
			System.out.println("retrieveScheduleEvent exception 2");
			throw new InvalidPeriodException();
		}
		
		// shift both bounds back by 8 hours
		long dt = 8*60*60*1000;
		long t1 = startTime.getTime();
		long t2 = endTime.getTime();
		System.out.println("retrieveScheduleEvent t1="+t1+", t2="+t2+", dt="+dt);
		// dt is 28,800,000 ms, so a start of 36,000,000 ms becomes 7,200,000. Both bounds move by
		// the same amount, so the window keeps its length.
		t1 = t1 - dt;
		t2 = t2 - dt;
		// New Date objects are created, so the caller's Date arguments stay unchanged.
		startTime = new Date(t1);
		endTime = new Date(t2);
		System.out.println("retrieveScheduleEvent t1="+t1+", t2="+t2+
				", startTime="+startTime+", endTime="+endTime);
		
		SITransaction transaction = new SITransaction(
				"retrieveScheduleEvent", tunerID, appData, listener);
		if (transaction != null) {
			transaction.setNetworkID(networkID);
			transaction.setOriginalNetworkID(originalNetworkID);
			transaction.setTransportStreamID(transportStreamID);
			transaction.setServiceID(serviceID);
			transaction.setSomeDescriptorTags(someDescriptorTags);
			transaction.setStartTime(startTime);
			transaction.setEndTime(endTime);
			transaction.handleRequest();
		}
		return transaction;
	}

	@Override
	public SINetwork getNetwork() {
		return SIDataProxy.native_getNetwork(tunerID, networkID);
	}

	@Override
	public SITransportStream getTransportStream() {
		return SIDataProxy.native_getTransportStream(tunerID,
				networkID, originalNetworkID, transportStreamID);
	}

	@Override
	public SIBouquet[] getBouquets() {
		// Looks up bouquets by all four IDs. It returns null, not an empty array, when none are
		// found; SIITransportStream.getBouquets returns an empty array in that case.
		List<SIIBouquet> bouquets = ILSIBat.getInstance().getSIIBouquets(
				networkID, originalNetworkID, transportStreamID, serviceID);
		if (bouquets != null && bouquets.size() > 0) {
			return bouquets.toArray(new SIBouquet[bouquets.size()]);
		}
		return null;
	}

	/**
	 * Like SIIEvent.toLocator but without an event ID, so the locator points at the service.
	 * Exceptions are printed and give null.
	 */
	public DvbNetworkBoundLocator toLocator() {
		DvbNetworkBoundLocator locator = null;
		try {
			DvbLocator unboundLocator = new DvbLocator(
					originalNetworkID, transportStreamID, serviceID);
			locator = new DvbNetworkBoundLocator(unboundLocator, networkID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return locator;
	}

	@Override
	public String toString() {
		return "SIIService [serviceName=" + serviceName
				+ ", serviceProviderName=" + serviceProviderName
				+ ", serviceID=" + serviceID + "]";
	}

	@Override
	public SIRequest retrieveDescriptors(Object appData,
			SIRetrieveListener listener, short[] descriptorTags)
					throws IllegalArgumentException {
		System.out.println("[ngbj][si] SIIService retrieveDescriptors");
		SITransaction transaction = new SITransaction(
				"retrieveDescriptors", tunerID, appData, listener);
		if (transaction != null) {
			// Type 5 and pmtPID are set only here; the other retrieve methods in this class set
			// neither.
			transaction.setType(5);
			transaction.setNetworkID(networkID);
			transaction.setOriginalNetworkID(originalNetworkID);
			transaction.setTransportStreamID(transportStreamID);
			transaction.setPmtPID(pmtPID);
			transaction.setServiceID(serviceID);
			transaction.setSomeDescriptorTags(descriptorTags);
			transaction.handleRequest();
		}
		return transaction;
	}

}
