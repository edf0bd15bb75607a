package org.davic.net.tuning;

import impl.davic.net.tuning.TuningUtils;

import org.davic.mpeg.TransportStream;
import org.davic.mpeg.dvb.DvbTransportStream;
import org.davic.net.Locator;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

/**
 * This class represents an object allowing the controlling of a platform Network Interface (for 
 * example a Tuner).

 */
public class NetworkInterfaceController implements ResourceProxy
{
  protected ResourceClient resourceClient = null;
  protected NetworkInterface networkInterface = null;
  /**
   * Mirrors networkInterface.nTunerId while an interface is held, and is -1 when none is held;
   * tune() passes this value to TuningUtils.
   */
  protected int tunerId = -1;
  protected Object requestData = null;

  /**
  	 * Constructs a NetworkInterfaceController object. The NetworkInterfaceController must be 
     * associated with a NetworkInterface before any tuning can be done.
	 * @param rc The ResourceClient associated with this proxy.
     */
  public NetworkInterfaceController(ResourceClient rc)
  {
    this.resourceClient = rc;
    this.networkInterface = null;
    this.tunerId = -1;
    this.requestData = null;
  }

  /**
  	 * Retrieves the ResourceClient associated with this proxy.
	 * @return client
     */
  @Override
  public ResourceClient getClient() 
  {
    return resourceClient;
  }

  /**
	 * Retrieves the NetworkInterface reserved by this NetworkInterfaceController.
	 * @return the reserved NetworkInterface as a NetworkInterface object.
	 */
  public NetworkInterface getNetworkInterface() 
  {
    return this.networkInterface;
  }

  /**
	 * Releases the reservation of the NetworkInterface. Invokes release() on the ResourceClient, 
	 * dispatches a NetworkInterfaceReleasedEvent to the listeners registered on the 
	 * NetworkInterfaceManager and finally invokes notifyRelease() on the ResourceClient.
	 * @throws NotOwnerException if the current controller holds no NetworkInterface.
	 */
  public void release() throws NetworkInterfaceException
  {
    if(this.networkInterface == null)
    {
      // Releasing without holding an interface is an error, not a no-op.
      throw new NotOwnerException();
    }

    /* Notifies this NetworkInterface has been released */
    if(this.resourceClient != null)
    {
      // The client's release callback runs before any state is cleared, so getNetworkInterface()
      // still returns the held interface inside it.
      this.resourceClient.release(this);
    }

    /* Cleaning NetworkInterface data */
    this.networkInterface.isReserved = false;

    NetworkInterfaceManager manager = NetworkInterfaceManager.getInstance();

    /* Sends a NetworkInterfaceReleasedEvent */
    manager.fireEvent(new NetworkInterfaceReleasedEvent(this.networkInterface));

    // Fields are cleared after the released event, so notifyRelease below sees a controller that
    // holds nothing.
    this.networkInterface = null;
    this.tunerId = -1;
    this.requestData = null;
    
    if(this.resourceClient != null)
    {
      /* Notifies the ResourceClient */
      this.resourceClient.notifyRelease(this);
    }
  }

  /**
	 * Reserves a NetworkInterface. If the given NetworkInterface is null or already held by 
	 * this controller, nothing is done. A NetworkInterface already reserved elsewhere is 
	 * reserved anyway. Any NetworkInterface previously held by this controller is released 
	 * first. A NetworkInterfaceReservedEvent is then dispatched.
	 * @param nwif The NetworkInterface to reserve.
	 * @param requestData Arbitrary data given to this object upon the invocation of 
     *                    ResourceClient.requestRelease(ResourceProxy,Object). Can be null.
     */
  public void reserve(NetworkInterface nwif, Object requestData) throws NetworkInterfaceException
  {
    if(nwif != null)
    {
      // Reserving the interface already held is a no-op and fires no event.
      if(this.networkInterface == null || !this.networkInterface.equals(nwif))
      {
        if(nwif.isReserved())
        {
          // An interface reserved elsewhere is only logged. Reservation continues, and the other
          // holder's fields are left as they are.
          System.out.println("[ngbj][NetworkInterfaceController] reserve isReserved=true");
        }
        
        /* Releases the NetworkInterface currently held */
        if(this.networkInterface != null)
        {
          // The old interface's released event and client callbacks happen before the new
          // interface's reserved event.
          this.release();
        }
     
        /* Reserve */
        nwif.isReserved = true;
        this.networkInterface = nwif;
        // tune() later uses this id rather than asking the interface.
        this.tunerId = nwif.nTunerId;
        this.requestData = requestData;

        NetworkInterfaceManager manager = NetworkInterfaceManager.getInstance();

        /* Sends a NetworkInterfaceReservedEvent */
        manager.fireEvent(new NetworkInterfaceReservedEvent(nwif));
      }
    }
  }

  /**
	 * Reserves a free Network Interface able to access a transport stream designated by the 
	 * locator. If no free NetworkInterface is found, the previously held NetworkInterface is kept.
	 * @param locator A physical channel specifier for which the reservation is to be made. 
	 * @param requestData Arbitrary data given to this object when calling the release() method. 
	 * @throws IncorrectLocatorException if the locator is null or not supported.
	 * @throws StreamNotFoundException if no transport stream matches the locator.
     * @throws NoFreeInterfaceException is no suitable NetworkInterface could be found.
	 */
  public void reserveFor(Locator locator, Object requestData) throws NetworkInterfaceException
  {
    if(locator == null)
    {
      throw new IncorrectLocatorException();
    }

    TransportStream[] streams = StreamTable.getTransportStreams(locator);

    if(streams == null || streams.length == 0)
    {
      throw new StreamNotFoundException();
    }

    boolean reserved = false;
    NetworkInterfaceManager manager = NetworkInterfaceManager.getInstance();

    // The field is null while no free interface is found; it is put back before reserve() below,
    // which releases the previous interface first, and on failure it is put back unchanged.
    NetworkInterface backup = this.networkInterface;
    this.networkInterface = null;

    for(int idx = 0 ; idx < streams.length ; idx++)
    {
      TransportStream theStream = streams[idx];
      NetworkInterface nwif = manager.getNetworkInterface(theStream);

      // Only unreserved interfaces are tried. getNetworkInterface returns the interface that
      // listed the stream, even if it is reserved.
      if(nwif != null && !nwif.isReserved)
      {
        /* Reserving the Network Interface */
        this.networkInterface = backup;
        this.reserve(nwif, requestData);

        if(this.networkInterface != null)
        {
          reserved = true;
          break;
        }
      }
    }

    /* If no NetworkInterface has been reserved */
    if(!reserved)
    {
      // The previous holding is restored before throwing, so a failed call leaves the controller
      // as it was.
      this.networkInterface = backup;
      throw new NoFreeInterfaceException();
    }
  }

  /**
	 * Tunes the current NetworkInterface to the first transport stream designated by 
	 * the Locator.
	 * @param locator The locator to tune to.
	 * @throws IncorrectLocatorException if the locator is null or not supported.
     * @throws StreamNotFoundException if the locator specifies a transport stream that
     *                                 is not in the StreamTable or not accessible through
     *                                 the reserved NetworkInterface.
	 * @throws NotOwnerException if this controller holds no reserved NetworkInterface.
     */
  public void tune(Locator locator) throws NetworkInterfaceException
  {
    if(locator == null)
    {
      throw new IncorrectLocatorException();
    }
  
    TransportStream[] streams = StreamTable.getTransportStreams(locator);

    if(streams == null || streams.length == 0)
    {
      throw new StreamNotFoundException();
    }
    
    // Only the first match is used; its order follows the manager's interface order.
    TransportStream theStream = streams[0];
    this.tune(theStream);
  }

  /**
	 * <p>Tunes the current NetworkInterface to the PhysicalChannel designated by a 
	 * transport stream. A null transport stream is ignored.</p>
	 * @param ts The transport stream to tune to.
	 * @throws StreamNotFoundException if the transport stream is not accessible through
	 *                                 the reserved NetworkInterface.
	 * @throws NotOwnerException if this controller holds no reserved NetworkInterface.
     */
  public void tune(TransportStream ts) throws NetworkInterfaceException
  {
    if(ts == null)
    {
      return;
    }
  
    // Both conditions are needed: another controller's release clears isReserved on a shared
    // interface, which makes this throw.
    if(this.networkInterface == null || !this.networkInterface.isReserved)
    {
      throw new NotOwnerException();
    }

    TransportStream[] streams = this.networkInterface.listAccessibleTransportStreams();

    // A null list counts as not found; an empty list, returned during tuning, fails in the loop
    // below instead.
    if(streams == null)
    {
      throw new StreamNotFoundException();
    }

    /* If the transport stream is associated with the network interface */
    boolean associated = false;
    for(int idx = 0 ; idx < streams.length ; idx++)
    {
      if(streams[idx].equals(ts))
      {
        associated = true;
        break;
      }
    }

    if(!associated)
    {
      throw new StreamNotFoundException();
    }

    /* Retrieves Service Location to tune to */
    DvbTransportStream dvbTs = (DvbTransportStream)ts;
    // The cast requires a DvbTransportStream; any other type throws ClassCastException. Tuning
    // goes by tunerId and the two stream ids.
    TuningUtils.tune(this.tunerId, dvbTs.getOriginalNetworkId(), 
                                   dvbTs.getTransportStreamId());

  }
}
