package org.davic.net.tuning;

import java.util.EventObject;

/**
 * This class is the base class for all events specific to the NetworkInterface subsystem.
 */
public abstract class NetworkInterfaceEvent extends EventObject
{

	/**
	 * Protected constructor.
	 * @param nwif - The NetworkInterface on which the event occurred.
	 */
	protected NetworkInterfaceEvent(NetworkInterface nwif){
		// EventObject rejects a null source with IllegalArgumentException, so an interface is
		// required.
		super(nwif);
	}
	
	/** Returns the NetworkInterface related to the object. Reimplementation of typed 
	 * getSource().
	 * @return - The NetworkInterface on which the event initially occurred.
	 */
	@Override
	public Object getSource (){
		// The return type stays Object; callers cast to NetworkInterface.
		return super.getSource();
	}
}
