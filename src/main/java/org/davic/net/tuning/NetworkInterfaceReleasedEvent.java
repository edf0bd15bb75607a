package org.davic.net.tuning;

import org.davic.resources.ResourceStatusEvent;

/**
 * An instance of this class as th event object passed to any ResourceStatusListener 
 * registered on the NetworkInterfaceManager when the controller of a NetworkInterface releases  
 * it.
 */
public class NetworkInterfaceReleasedEvent extends ResourceStatusEvent
{
  
  /**
   * Constructs a new NetworkInterfaceReleasedEvent. This constructor is protected.
	 * @param nwif - The object on which the Event initially occurred.
   */
  protected NetworkInterfaceReleasedEvent(NetworkInterface nwif)
  {
    // Fired by NetworkInterfaceController.release() after the interface's isReserved flag is
    // cleared and before the controller drops it.
    super(nwif);
  }

  /**
   * Returns the NetworkInterface related to the object. Reimplementation of typed 
	 * getSource().
	 * @return - The NetworkInterface on which the event initially occurred.
   */
  @Override
  public Object getSource()
  {
    // Still typed Object; cast the result to NetworkInterface.
    return super.getSource();
  }
}
