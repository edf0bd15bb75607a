package org.ixnelix.broadcast.dvb.si;

import java.util.EventListener;

/**
 * Receives SIUpdateEvent objects whose source is the SIDatabase that created them.
 */
public interface SIUpdateListener extends EventListener {
	/**
	 * Notifies of a SIUpdateEvent by posting the SIUpdateEvent object.
	 * 
	 * @param e
	 *            the SIUpdateEvent object to be posted
	 */
	public void postEvent(SIUpdateEvent e);
}
