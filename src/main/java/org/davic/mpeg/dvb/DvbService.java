/*
 * Service identified by its transport stream and service id: equals requires both to match, while
 * hashCode uses sid alone, so equal services always hash alike.
 */
package org.davic.mpeg.dvb;

import org.davic.mpeg.Service;

public class DvbService extends Service {
	protected DvbService(DvbTransportStream ts, int sid) {
		super(ts, sid);
	}
	
	public DvbElementaryStream retrieveDvbElementaryStream(int componentTag) {
        return null;
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof DvbService)) return false;
		DvbService local = (DvbService)obj;
		if (!transportStream.equals(local.getTransportStream())) return false;
		if (sid != local.sid) return false;
		return true;
	}

	public int hashCode() {
		return sid;
	}
}
