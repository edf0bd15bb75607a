/*
 * Transport stream that also records an original network id and a network id, both set by the
 * constructor. Two streams are equal only when original network, network and stream ids all match;
 * hashCode uses tsid alone.
 */
package org.davic.mpeg.dvb;

import org.davic.mpeg.TransportStream;

public class DvbTransportStream extends TransportStream {
	protected int onid = -1;
	protected int nid = -1;
	
	protected DvbTransportStream(int onid, int nid, int tsid) {
		super(tsid);
		this.onid = onid;
		this.nid = nid;
	}
	
	public int getNetworkId() {
		return nid;
	}
	
	public int getOriginalNetworkId() {
		return onid;
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof DvbTransportStream)) return false;
		DvbTransportStream local = (DvbTransportStream)obj;
		if (onid != local.onid) return false;
		if (nid != local.nid) return false;
		if (tsid != local.tsid) return false;
		return true;
	}

	public int hashCode() {
		return tsid;
	}
}
