package org.ixnelix.tv;

/**
 * Monitor Manager state changes
 * 
 */
public interface IManagerStateListener {

	/**
	 * Notification that service has become available.
	 */
	void onServiceAvailable();

	/**
	 * Notification that the service has become unavailable.
	 */
	void onServiceUnavailable();

}
