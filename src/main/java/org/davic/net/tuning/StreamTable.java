package org.davic.net.tuning;

import java.util.Vector;

import org.davic.mpeg.TransportStream;
import org.davic.mpeg.dvb.DvbTransportStream;
import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;
import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;

/**
 * This class is used to perform searches on the StreamTable via a Locator.
 * The StreamTable is built on each call from the transport streams accessible
 * through the NetworkInterfaces currently known by the NetworkInterfaceManager.
 */
public class StreamTable
{

	/**
	 * Looks for TransportStream in the StreamTable based on a Locator. Only DvbLocator and
	 * DvbNetworkBoundLocator are supported.
	 * @param locator - The Locator to search for. Cannot be null.
	 * @return - An array of TransportStream objects matching the given Locator, possibly empty.
	 * Null if no NetworkInterface list is available.
	 * @throws IncorrectLocatorException if the parameter is null or not a supported locator
	 */
  public static TransportStream[] getTransportStreams(Locator locator) throws NetworkInterfaceException 
  {
    TransportStream theStreams[] = null;
    DvbLocator dvbLoc = null;
    DvbNetworkBoundLocator dvbBoundLoc = null;

    if(locator == null)
    {
      throw new IncorrectLocatorException();
    }
  
    /* Converting to the good DVB Locator type */
    if(locator instanceof DvbNetworkBoundLocator)
    {
      // Tested first so that a network-bound locator is also matched on its network id.
      dvbBoundLoc = (DvbNetworkBoundLocator)locator;
    }
    else if(locator instanceof DvbLocator)
    {
      dvbLoc = (DvbLocator)locator;
    }
    else
    {
      throw new IncorrectLocatorException();
    }

    /* Retrieves the list of NetworkInterfaces handled by the NetworkInterfaceManager */
    NetworkInterfaceManager manager = NetworkInterfaceManager.getInstance();
    NetworkInterface[] nwifs = manager.getNetworkInterfaces();
    
    if(nwifs == null)
    {
      // Returns null here rather than an empty array; callers treat both as no stream found.
      return theStreams;
    }

    Vector<DvbTransportStream> theStreamsTmp = new Vector<DvbTransportStream>();

    for(int i = 0 ; i < nwifs.length ; i++)
    {
      TransportStream[] tss = nwifs[i].listAccessibleTransportStreams();

      if(tss == null)
      {
  		continue;
      }

      for(int j = 0 ; j < tss.length ; j++)
      {
        // Every accessible stream must be a DvbTransportStream; any other type fails this cast.
        DvbTransportStream dvbTs = (DvbTransportStream)tss[j];

        /* Filter according to the Locator */
        if(locator instanceof DvbNetworkBoundLocator)
        {
          // All three ids must be equal for a match.
          if ((dvbTs.getOriginalNetworkId() == dvbBoundLoc.getOriginalNetworkId() ) && 
              (dvbTs.getTransportStreamId() == dvbBoundLoc.getTransportStreamId()) &&
              (dvbTs.getNetworkId() == dvbBoundLoc.getNetworkId()))
          {
            // Streams reachable through several interfaces are added once per interface, so the
            // result can hold duplicates.
            theStreamsTmp.add(dvbTs);
          }
        }
        else if(locator instanceof DvbLocator)
        {
          // A plain locator ignores the network id. For example, original network 1 and stream 2
          // matches both (1, 2, network 3) and (1, 2, network 4).
          if ((dvbTs.getOriginalNetworkId() == dvbLoc.getOriginalNetworkId() ) && 
              (dvbTs.getTransportStreamId() == dvbLoc.getTransportStreamId()))
          {
            theStreamsTmp.add(dvbTs);
          }
        }
      }
    }

    // The runtime array type is DvbTransportStream[], so storing another TransportStream type into
    // the result throws ArrayStoreException.
    theStreams = theStreamsTmp.toArray(new DvbTransportStream[0]);

    return theStreams;
  }

  /**
	 *@return - An array of Locators represented by the TransportStreams in the 
	 * StreamTable, or null if no NetworkInterface list is available.
     */
  public static Locator[] listTransportStreams()
  {
    Locator[] locators = null;

    /* Retrieves the list of NetworkInterfaces handled by the NetworkInterfaceManager */
    NetworkInterfaceManager manager = NetworkInterfaceManager.getInstance();
    NetworkInterface[] nwifs = manager.getNetworkInterfaces();
    
    if(nwifs == null)
    {
      return locators;
    }

    Vector<DvbNetworkBoundLocator> tmp = new Vector<DvbNetworkBoundLocator>();
    for(int i = 0 ; i < nwifs.length ; i++)
    {
      TransportStream[] tss = nwifs[i].listAccessibleTransportStreams();

      if(tss == null)
	   {
	     continue;
      }

      for(int j = 0 ; j < tss.length ; j++)
      {
        DvbTransportStream dvbTs = (DvbTransportStream)tss[j];

	     // Streams whose ids do not form a valid locator are skipped without notice.
	     try{
          // One locator per accessible stream, including duplicates across interfaces, always in
          // network-bound form.
          DvbNetworkBoundLocator loc = new DvbNetworkBoundLocator(new DvbLocator(dvbTs.getOriginalNetworkId(), 
																				  dvbTs.getTransportStreamId()),
																				  dvbTs.getNetworkId());
          tmp.add(loc);
        }
        catch(InvalidLocatorException lex){}
      }
    }
    	  
    locators = tmp.toArray(new DvbNetworkBoundLocator[0]);
    return locators;
  }

}
