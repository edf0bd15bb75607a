/*
 * Describes an attached peripheral by its type string, numeric ID, name and status code.
 */
package org.ixnelix.system;

public interface Peripheral {
	public String getType();
	public long getID();
	public String getName();
	public int getStatus();
}
