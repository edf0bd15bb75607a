/*
 * Receives the SIRetrieveEvent results, success or failure, of SI retrieve requests.
 */
package org.ixnelix.broadcast.dvb.si;

import java.util.EventListener;

public interface SIRetrieveListener extends EventListener {

	public void postEvent(SIRetrieveEvent event);
}
