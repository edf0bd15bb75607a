/*
 * Type strings that tag peripherals and filter lookups; "all" matches every type.
 */
package org.ixnelix.system;

public interface PeripheralType {
	public final static String PERIPHERAL_ALL="all";
	public final static String PERIPHERAL_MOUSE="mouse";
	public final static String PERIPHERAL_PC_KEYBOARD="keyboard";
}
