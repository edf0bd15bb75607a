package org.ixnelix.broadcast.dvb.si;

/**
 * Handle returned by each retrieve method; cancelRequest aborts that pending request.
 */
public interface SIRequest {

	/**
	 * Aborts an active SI request
	 *
	 */
	public void cancelRequest();
}
