/*
 * Pairs a peripheral with one of the TYPE_ codes; the constructor is protected, so events are
 * built as subclasses, such as the anonymous ones the manager creates.
 */
package org.ixnelix.system;

public abstract class PeripheralEvent {
	public final static int TYPE_FOUND = 0;
	public final static int TYPE_READY = 1;
	public final static int TYPE_ERROR = 2;
	public final static int TYPE_PLUGOUT = 3;
	
	private Peripheral peripheral;
	private int type;
	
	protected PeripheralEvent(int type, Peripheral dev) {
		this.type=type;
		this.peripheral=dev;
	}
	public Peripheral getPeripheral(){
		return this.peripheral;
	}
	public int getType(){
		return this.type;
	}
}
