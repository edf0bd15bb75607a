package org.ixnelix.broadcast.dvb.si;

import java.util.EventObject;

/**
 * Base of the events a SIRetrieveListener receives. The source is the SIRequest that asked for
 * the data; appData is handed back unchanged.
 */
public class SIRetrieveEvent extends EventObject {
	private static final long serialVersionUID = -2411986385131525431L;

	private Object appData;

	public SIRetrieveEvent(Object appData, SIRequest request) {
		super(request);
		this.appData = appData;
	}

	public Object getAppData() {
		return appData;
	}
}
