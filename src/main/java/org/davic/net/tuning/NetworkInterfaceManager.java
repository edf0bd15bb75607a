package org.davic.net.tuning;

import impl.davic.mpeg.dvb.DvbTransportStreamImpl;
import impl.davic.net.tuning.NetworkInterfaceManagerImpl;

import java.util.Vector;

import org.davic.mpeg.TransportStream;
import org.davic.resources.ResourceServer;
import org.davic.resources.ResourceStatusEvent;
import org.davic.resources.ResourceStatusListener;

/**
 * The singleton responsible for managing the NetworkInterface objects. This class
 * keeps the NetworkInterface instances and dispatches resource status events to the
 * registered listeners.

 */
public class NetworkInterfaceManager implements ResourceServer
{

  /**
   * Order matters: it decides which interface getNetworkInterface returns and the order of
   * StreamTable results.
   */
  protected Vector<NetworkInterface> vecNetworkInterfaces = null;
	
	/**
	 * Private; changed only through the add and remove methods below.
	 */
	private Vector<ResourceStatusListener> vecResourceStatusListeners = null;


	/**
	 * Protected constructor for singleton pattern.
	 */
  protected NetworkInterfaceManager()
  {
    this.vecNetworkInterfaces = new Vector<NetworkInterface>();
    this.vecResourceStatusListeners = new Vector<ResourceStatusListener>();
  }

	/**
	 * Dispatches a status change to all registered ResourceStatusListeners, provided the 
	 * event's source is a NetworkInterface.
	 * @param evt ResourceStatusEvent to be dispatched
	 */
  protected void fireEvent(ResourceStatusEvent evt)
  {
    if(evt != null)
    {
      // Events whose source is not a NetworkInterface are dropped without notice.
      if(evt.getSource() instanceof NetworkInterface)
      {
        for(int i = 0 ; i < this.vecResourceStatusListeners.size() ; i++)
        {
          // Listeners run synchronously on the caller's thread in registration order; one that
          // throws stops the rest and propagates into reserve() or release().
          this.vecResourceStatusListeners.get(i).statusChanged(evt);
        }
      }
    }
  }
  
  /**
  	 * Retrieves the single NetworkInterfaceManager instance.
	 *
	 * @return the NetworkInterfaceManager instance.
     */
  public static NetworkInterfaceManager getInstance()
  {
    // The single instance is held by NetworkInterfaceManagerImpl; this class keeps no instance of
    // its own.
    return NetworkInterfaceManagerImpl.getInstance();
  }
	
	/**
	 * Adds a ResourceStatusListener for this NetworkInterfaceManager.
	 * @param rsl the listener to be added.
	 */
  @Override
  public void addResourceStatusEventListener(ResourceStatusListener rsl)
  {
    if(rsl != null)
    {
      if(!this.vecResourceStatusListeners.contains(rsl))
      {
        this.vecResourceStatusListeners.add(rsl);
      }
    }
  }
	
	/**
	 * Removes a ResourceStatusListener for this NetworkInterfaceManager.
	 * @param rsl the listener to be removed.
	 */
  @Override
  public void removeResourceStatusEventListener(ResourceStatusListener rsl)
  {
    if(rsl != null)
    {
      this.vecResourceStatusListeners.remove(rsl);
    }
  }

  /**
	 * Looks up the NetworkInterface giving access to the designated TransportStream.
	 * @param ts TransportStream object. The tracked transport stream.
	 * @return The corresponding NetworkInterface object, i.e. the Network Interface used to acces 
	 * the tracked TransportStream.
     */
  public NetworkInterface getNetworkInterface(TransportStream ts)
  {
    if(ts == null)
    {
      return null;
    }

    // A stream that a tuner handed out belongs to that tuner.
    if(ts instanceof DvbTransportStreamImpl)
    {
      return NetworkInterfaceManagerImpl.getInstance().getNetworkInterface(((DvbTransportStreamImpl)ts).getTunerId());
    }
  
    for(int i = 0 ; i < this.vecNetworkInterfaces.size() ; i++)
    {
      NetworkInterface nwif = this.vecNetworkInterfaces.get(i);

      /* Retrieves the list of the transport streams accessible by
         this network interface */
      if(nwif != null)
      {
        TransportStream[] streams = nwif.listAccessibleTransportStreams();

        if(streams != null)
        {
          for(int idx = 0 ; idx < streams.length ; idx++)
          {
            // The first interface listing an equal stream wins, whether reserved or not.
            if(streams[idx].equals(ts))
            {
              return nwif;
            }
          }
        }
      }
    }

    return null;
  }

  /**
	 * Helper method to retrieve the list of all NetworkInterface accessible through this  
	 * NetworkInterfaceManager.
	 * @return - an array of NetworkInterface objects.
     */
  public NetworkInterface[] getNetworkInterfaces()
  {
    /* Returns an array containing all the Network Interfaces */
    return this.vecNetworkInterfaces.toArray(new NetworkInterface[0]);
  }
}
