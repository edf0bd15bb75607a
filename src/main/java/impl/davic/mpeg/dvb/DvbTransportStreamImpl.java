/*
 * Transport stream tied to the tuner it was found on. The tuner id is kept so SiUtils can pass it,
 * along with this stream's ids, to native service lookups.
 */
package impl.davic.mpeg.dvb;

import org.davic.mpeg.Service;
import org.davic.mpeg.dvb.DvbTransportStream;

public class DvbTransportStreamImpl extends DvbTransportStream {
	private int tunerId;
	
	public DvbTransportStreamImpl(int nTunerId, int onid, int nid, int tsid){
		super(onid, nid, tsid);
		tunerId = nTunerId;
	}

	public int getTunerId(){
		return tunerId;
	}
	
	@Override
	public Service retrieveService(int serviceId) {
		return SiUtils.getServiceById(this, serviceId);
	}

	@Override
	public Service[] retrieveServices() {
		return SiUtils.getAllServices(this);
	}
}
