/*
 * Concrete elementary stream that SiUtils builds from native descriptor fields and ties to its
 * parent service.
 */
package impl.davic.mpeg.dvb;

import org.davic.mpeg.dvb.DvbElementaryStream;

public class DvbElementaryStreamImpl extends DvbElementaryStream {
	public DvbElementaryStreamImpl(DvbServiceImpl parent, int pid, int assoc_tag, int componentTag){
		super(parent, pid, assoc_tag, componentTag);
	}

}
