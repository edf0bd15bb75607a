package org.davic.net.tuning;

/**
 * Receives the tuning events of a network interface.
 */
public interface NetworkInterfaceListener {
	public void receiveNIEvent(NetworkInterfaceEvent anEvent);
}
