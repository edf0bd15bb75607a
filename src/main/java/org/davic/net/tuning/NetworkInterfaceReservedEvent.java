package org.davic.net.tuning;

import org.davic.resources.ResourceStatusEvent;

/**
 * An instance of this class as the event object passed to any ResourceStatusListener  
 * registered on the NetworkInterfaceManager when a NetworkInterface is reserved.
 */
public class NetworkInterfaceReservedEvent extends ResourceStatusEvent
{

  /**
   * Constructs a new NetworkInterfaceReservedEvent. This constructor is protected.
	 * @param nwif - The object on which the Event initially occurred.
   */
  protected NetworkInterfaceReservedEvent(NetworkInterface nwif)
  {
    // Fired by NetworkInterfaceController.reserve() after isReserved is set and the controller
    // holds the interface.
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
    // Returns Object; callers cast to NetworkInterface.
    return super.getSource();
  }
}
