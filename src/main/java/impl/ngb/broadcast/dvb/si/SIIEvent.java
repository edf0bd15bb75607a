/*
 * Holds one broadcast event's SI fields (IDs, start time, duration, names, description, CA mode
 * and running status) and returns them read-only through SIEvent. Related data is fetched when
 * asked for. The owning service comes from SIDataProxy using the stored network, original network,
 * transport stream and service IDs. Descriptors come from an SITransaction built with the caller's
 * appData and listener, started, then returned as the SIRequest. In both paths the tunerID
 * inherited from SIICommonInformation selects the tuner.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.Date;

import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.broadcast.dvb.si.SIEvent;
import org.ixnelix.broadcast.dvb.si.SIRequest;
import org.ixnelix.broadcast.dvb.si.SIRetrieveListener;
import org.ixnelix.broadcast.dvb.si.SIService;

public class SIIEvent extends SIICommonInformation implements SIEvent {
	private int networkID;
	private int originalNetworkID;
	private int transportStreamID;
	private int serviceID;
	private int eventID;
	/**
	 * EIT type; it is used only in retrieveDescriptors, packed into the high bits of the
	 * transaction's event ID.
	 */
	private int eitType;
	private byte[] nibbles;
	private Date startTime;
	private long duration;
	private String eventName;
	private String shortEventName;
	private String eventDescription;
	private boolean freeCAMode;
	private byte runningStatus;

	@Override
	public int getType() {
		// Fixed code for this kind of SI object; the other classes in this package return 1, 2, 3
		// and 6.
		return 5;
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
	public int getEventID() {
		return eventID;
	}

	@Override
	public DvbNetworkBoundLocator getDvbLocator() {
		return toLocator();
	}

	@Override
	public SIService getService() {
		return SIDataProxy.native_getService(tunerID, networkID,
				originalNetworkID, transportStreamID, serviceID);
	}

	@Override
	public byte[] getNibbles() {
		return nibbles;
	}

	@Override
	public Date getStartTime() {
		return startTime;
	}

	@Override
	public long getDuration() {
		return duration;
	}

	@Override
	public Date getEndTime() {
		// The end time is not stored: SIUtils recomputes it from startTime and duration on every
		// call.
		return SIUtils.calcEndTime(startTime, duration);
	}

	@Override
	public String getEventName() {
		return eventName;
	}

	@Override
	public String getShortEventName() {
		return shortEventName;
	}

	@Override
	public String getEventDescription() {
		return eventDescription;
	}

	@Override
	public boolean getFreeCAMode() {
		return freeCAMode;
	}

	@Override
	public byte getRunningStatus() {
		return runningStatus;
	}

	/**
	 * Builds a locator from the original network, transport stream, service and event IDs, then
	 * binds it to networkID. Any exception from either constructor is printed and null is
	 * returned, so callers, getDvbLocator included, must handle null.
	 */
	public DvbNetworkBoundLocator toLocator() {
		DvbNetworkBoundLocator locator = null;
		try {
			DvbLocator unboundLocator = new DvbLocator(originalNetworkID,
					transportStreamID, serviceID, eventID);
			locator = new DvbNetworkBoundLocator(unboundLocator, networkID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return locator;
	}

	@Override
	public SIRequest retrieveDescriptors(Object appData,
			SIRetrieveListener listener, short[] descriptorTags) {
		System.out.println("[ngbj][ES] retrieveDescriptors in networkID="+networkID+
				", onid="+originalNetworkID+", tsid="+transportStreamID+
				", eitType="+eitType+", descriptorTags="+descriptorTags);
		SITransaction transaction = new SITransaction(
				"retrieveDescriptors", tunerID, appData, listener);
		if (transaction != null) {
			transaction.setNetworkID(networkID);
			transaction.setOriginalNetworkID(originalNetworkID);
			transaction.setTransportStreamID(transportStreamID);
			transaction.setServiceID(serviceID);
			// Packs the EIT type above the 16-bit event ID, for example eitType 1 with eventID
			// 0x0102 gives 0x10102.
			transaction.setEventID((eitType<<16)|eventID);
			if (descriptorTags!=null) {
				System.out.println("[ngbj][ES] retrieveDescriptors desc.len="+descriptorTags.length);
				for (int i=0;i<descriptorTags.length;i++) {
					System.out.println("[ngbj][ES] retrieveDescriptors i="+i+", tag="+descriptorTags[i]);
				}
			}
			// Type 6 is set here; the service and transport stream descriptor requests set 5 and
			// 3.
			transaction.setType(6);
			transaction.setSomeDescriptorTags(descriptorTags);
			transaction.handleRequest();
		}
		return transaction;
	}

	@Override
	public String toString() {
		return "SIIEvent [serviceID=" + serviceID + ", eventID=" + eventID
				+ ", startTime=" + getStartTime() + ", endTime=" + getEndTime() 
				+ ", eventName=" + eventName + ", eventDescription="
				+ eventDescription + "]";
	}

}
