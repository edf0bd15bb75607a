/*
 * Base for SI records. It holds the tuner ID that selects the SIDatabase and the record's
 * descriptor list, which retrieveDescriptors hands to an SITransaction together with the requested
 * tags.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.List;

import org.ixnelix.broadcast.dvb.si.SICommonInformation;
import org.ixnelix.broadcast.dvb.si.SIDatabase;
import org.ixnelix.broadcast.dvb.si.SIRequest;
import org.ixnelix.broadcast.dvb.si.SIRetrieveListener;

public class SIICommonInformation implements SICommonInformation {
	protected int tunerID;

	/**
	 * Descriptors
	 */
	protected List<SIIDescriptor> descriptors;

	@Override
	public int getType() {	
		// Default type -1 for subclasses that do not override it; the log line ends without a
		// newline.
		System.out.print("[IL][SIICommonInformation] getType -1");
		return -1;
	}


	@Override
	public SIDatabase getSIDatabase() {
		return SIDatabase.getDatabaseByID(tunerID);
	}

	@Override
	public SIRequest retrieveDescriptors(Object appData, SIRetrieveListener listener, short[] descriptorTags)
			throws IllegalArgumentException {
		System.out.println("[IL][SIICommonInformation] retrieveDescriptors appData=" + appData + ", lis=" + listener + ", descriptorTags=" +descriptorTags );

		SITransaction t  = new SITransaction("retrieveDescriptors", tunerID , appData, listener);
		if (t != null) {
			// Passes this record's own descriptor list. The elementary-stream override sends
			// identifiers instead.
			t.setDescriptors(descriptors);
			t.setSomeDescriptorTags(descriptorTags);
			t.handleRequest();
		}
		return t;
	}
}
