/*
 * Success event carrying the retrieved services; its constructor passes the application data, the
 * originating request and the result array straight to EPGSuccessRetrieveEvent.
 */
package impl.ngb.toolkit.epg;

import org.ixnelix.toolkit.epg.EPGRequest;
import org.ixnelix.toolkit.epg.EPGSuccessRetrieveEvent;
import org.ixnelix.toolkit.epg.ProgramService;

public class EPGSuccessRetrieveEventImpl extends EPGSuccessRetrieveEvent {
	private static final long serialVersionUID = 2089382422355245464L;

	public EPGSuccessRetrieveEventImpl(Object appData, EPGRequest request,
			ProgramService[] result) {
		super(appData, request, result);
	}
}
