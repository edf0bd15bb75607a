/*
 * Service within a transport stream whose elementary-stream lookups all go to SiUtils. SiUtils
 * queries native code with the parent stream's tuner and ids plus this service id. Each call
 * builds new stream objects and returns null when nothing is found.
 */
package impl.davic.mpeg.dvb;

import org.davic.mpeg.ElementaryStream;
import org.davic.mpeg.dvb.DvbElementaryStream;
import org.davic.mpeg.dvb.DvbService;

public class DvbServiceImpl extends DvbService {

	public DvbServiceImpl(DvbTransportStreamImpl parent, int sid) {
		super(parent, sid);
	}

	public ElementaryStream retrieveElementaryStream(int pid){
		return SiUtils.getElementaryStreamByPid(this, pid);
	}
	
	public ElementaryStream[] retrieveElementaryStreams(){
		return SiUtils.getAllElementaryStreams(this);
	}
	
	public DvbElementaryStream retrieveDvbElementaryStream(int componentTag){
		return SiUtils.getElementaryStreamByTag(this, componentTag);
	}
}
