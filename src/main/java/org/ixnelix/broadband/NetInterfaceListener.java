package org.ixnelix.broadband;

/**
 * Listener for connection events of a NetInterface.
 * 
 */
public interface NetInterfaceListener {

	/**
	 * Receives a ConnectionEvent subclass. Use instanceof to tell a dropped, failed, established
	 * or terminated connection apart.
	 */
	public void connectionChanged(ConnectionEvent m);

}
