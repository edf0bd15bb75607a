package org.davic.net.tuning;

/**
 * An instance of this class as the event object passed to any NetworkInterfaceListener registered 
 * on a NetworkInterface for tuning on that NetworkInterface.
 */
public class NetworkInterfaceTuningEvent extends NetworkInterfaceEvent
{
  
  /**
  	 * Constructs a new NetworkInterfaceTuningEvent. This constructor is protected.
	 * @param source - The object on which the Event initially occurred.
     */
  protected NetworkInterfaceTuningEvent(NetworkInterface source)
  {
    // This goes to NetworkInterfaceListeners, not to ResourceStatusListeners on the manager.
    super(source);
  }
}
