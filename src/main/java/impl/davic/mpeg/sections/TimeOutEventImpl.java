/*
 * Makes TimeOutEvent constructible in this package, passing the filter and application data
 * straight through.
 */
package impl.davic.mpeg.sections;

import org.davic.mpeg.sections.SectionFilter;
import org.davic.mpeg.sections.TimeOutEvent;

public class TimeOutEventImpl  extends TimeOutEvent {
	
	protected TimeOutEventImpl(SectionFilter sf,
			Object aAppData) {
		super(sf, aAppData);
	}
}
