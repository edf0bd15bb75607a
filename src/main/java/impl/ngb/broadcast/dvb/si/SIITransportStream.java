/*
 * Represents one transport stream by its network, original network and transport stream IDs, and
 * takes the tuner from the superclass. Bouquets are read synchronously from the ILSIBat singleton
 * and the network from SIDataProxy. Service and descriptor retrieval each build an SITransaction
 * with these IDs, start it with handleRequest and return it as the request handle.
 */
package impl.ngb.broadcast.dvb.si;

import android.util.Log;

import java.util.List;

import org.ixnelix.broadcast.dvb.si.SIBouquet;
import org.ixnelix.broadcast.dvb.si.SINetwork;
import org.ixnelix.broadcast.dvb.si.SIRequest;
import org.ixnelix.broadcast.dvb.si.SIRetrieveListener;
import org.ixnelix.broadcast.dvb.si.SITransportStream;

public class SIITransportStream extends SIICommonInformation
    implements SITransportStream {
  private int networkID;
  private int originalNetworkID;
  private int transportStreamID;

  @Override
  public int getType() {
    return 3;
  }

  @Override
  public int getNetworkID() {
    return networkID;
  }

  @Override
  public int getOriginalNetworkID() {
    return originalNetworkID;
  }

  @Override
  public int getTransportStreamID() {
    return transportStreamID;
  }

  /**
   * Passes 0xFFFF in the service-ID position, where SIIService.getBouquets passes its own service
   * ID. It never returns null: a null list gives an empty array, unlike SIIService.getBouquets.
   */
  @Override public SIBouquet[] getBouquets() {
    Log.d("[ngj]","getBouquets in networkID="+networkID+
        ", onid="+originalNetworkID+", tsid="+transportStreamID);

    List<SIIBouquet> boutqetList = ILSIBat.getInstance().getSIIBouquets(
        networkID,
        originalNetworkID,
        transportStreamID,
        0xFFFF);

    if (boutqetList!=null) {
      Log.d("[ngj]","getBouquets out size="+boutqetList.size());
      return boutqetList.toArray(new SIBouquet[0]);
    }else {
      Log.d("[ngj]","getBouquets out size="+0);
      return new SIBouquet[0];
    }
  }

  @Override
  public SINetwork getNetwork() {
    return SIDataProxy.native_getNetwork(tunerID, networkID);
  }

  /**
   * Sets no type code and no service ID; the descriptor tags are passed on as given.
   */
  @Override
  public SIRequest retrieveServices(Object appData,
                                    SIRetrieveListener listener, short[] someDescriptorTags)
      throws IllegalArgumentException {
    SITransaction transaction = new SITransaction(
        "retrieveServices", tunerID, appData, listener);
    if (transaction != null) {
      transaction.setNetworkID(networkID);
      transaction.setOriginalNetworkID(originalNetworkID);
      transaction.setTransportStreamID(transportStreamID);
      transaction.setSomeDescriptorTags(someDescriptorTags);
      transaction.handleRequest();
    }
    return transaction;
  }

  /**
   * Sets type 3 and carries only the three stream-level IDs, with no service ID. When the tags are
   * not null, they are logged one per line before being passed on.
   */
  @Override
  public SIRequest retrieveDescriptors(Object appData,
                                       SIRetrieveListener listener, short[] descriptorTags) {
    System.out.println("[ngbj][TS] retrieveDescriptors in networkID=" + networkID +
        ", onid=" + originalNetworkID + ", tsid=" + transportStreamID +
        ", descriptorTags=" + descriptorTags);
    SITransaction transaction = new SITransaction(
        "retrieveDescriptors", tunerID, appData, listener);
    if (transaction != null) {
      transaction.setNetworkID(networkID);
      transaction.setOriginalNetworkID(originalNetworkID);
      transaction.setTransportStreamID(transportStreamID);
      if (descriptorTags != null) {
        System.out.println("[ngbj][TS] retrieveDescriptors desc.len=" + descriptorTags.length);
        for (int i = 0; i < descriptorTags.length; i++) {
          System.out.println("retrieveElementaryStreams i=" + i + ", tag=" + descriptorTags[i]);
        }
      }
      // The type is set after the IDs; the service and event descriptor requests place the type
      // call at other points, so the order does not look significant here.
      transaction.setType(3);
      transaction.setSomeDescriptorTags(descriptorTags);
      transaction.handleRequest();
    }
    return transaction;
  }

  @Override
  public String toString() {
    return String.format(
        "SIITransportStream [networkID=0x%x, originalNetworkID=0x%x, transportStreamID=0x%x]",
        networkID, originalNetworkID, transportStreamID);
  }


}
