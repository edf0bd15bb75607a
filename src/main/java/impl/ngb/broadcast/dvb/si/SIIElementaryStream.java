/*
 * An elementary stream record identified by network, original network, transport stream, service
 * and PID. getService looks its service up natively, and retrieveDescriptors starts an
 * SITransaction built from those identifiers rather than from a descriptor list.
 */
package impl.ngb.broadcast.dvb.si;

import org.ixnelix.broadcast.dvb.si.SIElementaryStream;
import org.ixnelix.broadcast.dvb.si.SIRequest;
import org.ixnelix.broadcast.dvb.si.SIRetrieveListener;
import org.ixnelix.broadcast.dvb.si.SIService;

public class SIIElementaryStream extends SIICommonInformation implements SIElementaryStream {
	private byte componentTag;
	
	private short elementaryPID;
	
	private int networkID;
	
	private  int originalNetworkID;
		
	private int transportStreamID;
	
	private int serviceID;

	private byte streamType;
	
	@Override
	public int getType() {
		return 4;
	}

	@Override
	public byte getComponentTag() {
		return componentTag;
	}

	@Override
	public short getElementaryPID() {
		return elementaryPID;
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
	public byte getStreamType() {
		return streamType;
	}

	@Override
	public SIService getService() {
		return SIDataProxy.native_getService(tunerID, networkID, originalNetworkID, transportStreamID, serviceID);
	}

	@Override
	public String toString() {
		// %x prints a byte in unsigned form, so componentTag -1 shows as 0xff. The PID's %2x pads
		// with spaces, so PID 5 prints as "0x 5" and 0x1ff prints as 0x1ff.
		return String.format("SIIElementaryStream [componentTag=0x%02x, elementaryPID=0x%2x, serviceID=0x%02x, streamType=0x%02x]",componentTag, elementaryPID, serviceID, streamType );
	}
	
	@Override
	public SIRequest retrieveDescriptors(Object appData, SIRetrieveListener listener, short[] descriptorTags) {
		
		System.out.println("[ngbj][ES] retrieveDescriptors in networkID=" + this.networkID + ", onid=" + this.originalNetworkID + ", tsid="+ this.transportStreamID +", " +"descriptorTags=" + descriptorTags );

		// Unlike the base version, no descriptor list is passed here. The transaction gets the
		// IDs, the elementary PID, type 4 to match getType, and the tag filter.
		SITransaction t  = new SITransaction("retrieveDescriptors", tunerID , appData, listener);
		if (t != null) {
			t.setNetworkID( this.networkID);
			t.setOriginalNetworkID(this.originalNetworkID);
			t.setTransportStreamID( this.transportStreamID);
			t.setServiceID( this.serviceID);
			t.setElementaryStreamPID( this.elementaryPID);
			// The null check guards only the logging; null tags are still passed to
			// setSomeDescriptorTags.
			if (descriptorTags != null) {
				System.out.println("[ngbj][ES] retrieveDescriptors desc.len=" + descriptorTags.length );
				for (int i = 0; i < descriptorTags.length; i++) {
					System.out.println("[ngbj][ES] retrieveDescriptors i=" + i + ", tag=" + descriptorTags[i]);
				}
			}

			t.setType(4);
			t.setSomeDescriptorTags(descriptorTags);
			t.handleRequest();
		}
		return t;
	}

}
