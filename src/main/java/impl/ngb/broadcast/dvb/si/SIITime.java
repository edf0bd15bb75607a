/*
 * Wraps one UTC Date, given at construction, as an SITime with type code 6.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.Date;

import org.ixnelix.broadcast.dvb.si.SITime;

public class SIITime extends SIICommonInformation implements SITime {
	private Date utcDate;

	public SIITime(Date utcDate) {
		super();
		this.utcDate = utcDate;
	}

	@Override
	public int getType() {
		return 6;
	}

	@Override
	public Date getUTCTime() {
		return utcDate;
	}

	@Override
	public String toString() {
		// %1$ reuses the single argument for the date part (yyyy-mm-dd) and the time part
		// (hh:mm:ss).
		return String.format("SIITime [%1$tF %1$tT]", utcDate);
	}
	
}
