/*
 * Receives each peripheral event that the manager dispatches to its registered listeners.
 */
package org.ixnelix.system;

public interface PeripheralListener {
	public void processPeripheralEvent(PeripheralEvent ev);
}
