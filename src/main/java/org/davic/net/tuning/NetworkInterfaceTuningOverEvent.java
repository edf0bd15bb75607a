package org.davic.net.tuning;

/**
 * An instance of this class as the event object passed to any NetworkInterfaceListener registered on a 
 * NetworkInterface when tuning on that NetworkInterface has just been over.
 */
public class NetworkInterfaceTuningOverEvent extends NetworkInterfaceEvent
{
  
  public static final int SUCCEEDED = 0;
  public static final int FAILED = 1;

  private int status = SUCCEEDED;

  /**
  	 * Constructs a new NetworkInterfaceTuningOverEvent. This constructor is protected.
	 * @param nwif - The object on which the Event initially occurred.
	 * @param status - SUCCEEDED or FAILED.
     */
  protected NetworkInterfaceTuningOverEvent(NetworkInterface nwif, int status)
  {
    super(nwif);
    // Stored unchecked, so values other than SUCCEEDED or FAILED reach getStatus() as given.
    this.status = status;
  }

  /**
     * Retrieves the tuning status. Returns either SUCCEEDED or FAILED to indicate if the tuning has
     * been correctly done.
	 * @return an int representing the status.
     */
  public int getStatus()
  {
    return this.status;
  }
}
