package org.davic.net.tuning;

import impl.davic.net.tuning.TuningUtils;

import java.util.Vector;

import org.davic.mpeg.TransportStream;
import org.davic.mpeg.dvb.DvbTransportStream;
import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;
import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;

/**
 * This class represents an object allowing the management of a platform Network Interface (for 
 * example a Tuner).

 */
public class NetworkInterface
{
  /**
   * -1 means no local tuner. isLocal() tests exactly this value, and a controller copies it into
   * its tunerId when reserving.
   */
  protected int nTunerId = -1;
  /**
   * NetworkInterfaceController sets and clears this field directly from within the package; there
   * is no setter.
   */
  protected boolean isReserved = false;
  protected Vector<NetworkInterfaceListener> vecNetworkInterfaceListeners = null;
  /**
   * While true, getCurrentTransportStream, getLocator and listAccessibleTransportStreams hide the
   * stored state.
   */
  protected boolean isTuning = false;
  protected DvbTransportStream currentTransportStream = null;

  /**
   * May stay null; callers such as tune() and StreamTable check for null before iterating.
   */
  protected DvbTransportStream[] accessibleTransportStreams = null;

  /**
	 * Protected constructor. Constructs an NetworkInterface object.<br>The NetworkInterface is 
	 * not reserved
	 */
  protected NetworkInterface(int nId)
  {
    isReserved = false;
    isTuning = false;
    nTunerId = nId;
    vecNetworkInterfaceListeners = new Vector<NetworkInterfaceListener>();
    currentTransportStream = null;

    accessibleTransportStreams = null;
  }

  /**
	 * Adds a NetworkInterfaceListener listener.
	 * @param listener - Listener to be added.
	 */
  public void addNetworkInterfaceListener(NetworkInterfaceListener listener)
  {
    if(listener != null)
    {
      // Duplicates are ignored, so a listener added twice is held once and a single remove drops
      // it.
      if(!this.vecNetworkInterfaceListeners.contains(listener))
      {
        this.vecNetworkInterfaceListeners.add(listener);
      }
    }
  }
  
  /**
	 * Removes a NetworkInterfaceListener listener.
	 * @param listener - Listener to be removed.
     */
  public void removeNetworkInterfaceListener(NetworkInterfaceListener listener)
  {
    if(listener != null)
    {
      this.vecNetworkInterfaceListeners.remove(listener);
    }
  }
  
  /**
	 * Retrieves the transport stream the current NetworkInterface is tuned to. This method
	 * is a synchronous operation and returns immediately. If the NetworkInterface is in a tuning 
	 * state, null is returned.
	 * @return The tuned transport stream as a TransportStream object.
	 */
  public TransportStream getCurrentTransportStream()
  {
    /* If this NetworkInterface is currently in a tuning state */
    if(this.isTuning)
    {
      return null;
    }

    return this.currentTransportStream;
  }

  /**
	 * Retrieves the Network Interface type, i.e either satellite, cable or terrestrial.
	 * @return A value defined by the corresponding constants in the Tuner class.
     */
  public int getDeliverySystemType()
  {
    return TuningUtils.getDeliverySystemType(this.nTunerId);
  }
  
  /**
	 * Retrieves the locator of the current transport stream.
	 * If the NetworkInterface is in a tuning state or has no current transport stream, null is returned.
	 * @return the current locator as a Locator object, null otherwise.
	 */
  public Locator getLocator()
  {
    /* If this NetworkInterface is currently in a tuning state */
    if(this.isTuning || this.currentTransportStream == null)
    {
      return null;
    }
  
    DvbLocator currentLocator = null;

    /* Constructs the locator for the currently tuned transport stream */
    try
    {
      // The locator is rebuilt on every call from the stored stream's original network id,
      // transport stream id and network id.
      currentLocator = new DvbNetworkBoundLocator(new DvbLocator(this.currentTransportStream.getOriginalNetworkId(), 
                                                                   this.currentTransportStream.getTransportStreamId() ),
                                                    this.currentTransportStream.getNetworkId());
    }
    catch(InvalidLocatorException lex)
    {
    // An invalid id combination is only printed, and null is returned as if no stream were tuned.
    lex.printStackTrace();
    }
  
    return currentLocator;
  }

  /**
   * Returns true if this NetworkInterface refers to an actual, local, interface, i.e. it has
   * a tuner id. Returns false otherwise.
	 * @return true is this NetworkInterface is local, false otherwise.
	 */
  public boolean isLocal()
  {
    if(this.nTunerId != -1)
      return true;
    
    return false;
  }
  
  /**
	 * Checks whether the current NetworkInterface is reserved or not.
	 * @return true is this NetworkInterface is reserved, false otherwise.
	 */
  public boolean isReserved()
  {
    return this.isReserved;
  }
  
  /**
	 * Helper method that lists all TransportStream instances that this representation allows to tune to.
	 * If the NetworkInterface is in a tuning state, an empty array is returned.
	 * @return An array containing the accessible transport streams as TransportStream objects.
	 */
  public TransportStream[] listAccessibleTransportStreams()
  {
    /* If this NetworkInterface is currently in a tuning state */
    if(this.isTuning)
    {
      // During tuning this returns an empty array, otherwise the field as is, which may be null;
      // callers must handle both.
      return new TransportStream[0];
    }

    return this.accessibleTransportStreams;
  }
}
