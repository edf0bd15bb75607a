package org.ixnelix.broadcast.dvb.si;

import java.util.Date;

/**
 * getUTCTime returns UTC as a Date, which itself carries no time zone.
 */
public interface SITime extends SICommonInformation {
	
	/**
	 * Returns a Date object representing this SITime object.UTC time
	 * @return the UTC time
	 */
	public Date getUTCTime();

}
