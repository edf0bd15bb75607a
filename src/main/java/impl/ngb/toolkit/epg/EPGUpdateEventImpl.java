/*
 * Update event whose protected constructor hands a source object and a service array straight to
 * EPGUpdateEvent.
 */
package impl.ngb.toolkit.epg;

import org.ixnelix.toolkit.epg.EPGUpdateEvent;
import org.ixnelix.toolkit.epg.ProgramService;

public class EPGUpdateEventImpl extends EPGUpdateEvent {
	private static final long serialVersionUID = -7233839984871266626L;

	protected EPGUpdateEventImpl(Object object, ProgramService[] result) {
		super(object, result);
	}
}
