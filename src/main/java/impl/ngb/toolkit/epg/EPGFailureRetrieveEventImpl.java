/*
 * Wraps a failed EPG retrieval as an event that carries the caller's application data, the request
 * that failed and the failure type, all passed to the superclass.
 */
package impl.ngb.toolkit.epg;

import org.ixnelix.toolkit.epg.EPGFailureRetrieveEvent;
import org.ixnelix.toolkit.epg.EPGRequest;
import org.ixnelix.toolkit.epg.EPGRequestFailureType;

public class EPGFailureRetrieveEventImpl extends EPGFailureRetrieveEvent
{
	private static final long serialVersionUID = 6919192743800954434L;

	public EPGFailureRetrieveEventImpl(Object appData, EPGRequest request, EPGRequestFailureType failureType)
	{
		super(appData, request, failureType);
	}
}
