/*
 * Keeps one tuner's view of its transport streams in step with tuning. tuneStarted clears the
 * cached streams and notifies listeners, and tuneFinished refreshes both caches from SiUtils
 * before sending listeners the result. While isTuning is set, queries return null or an empty
 * array instead of reading SI data.
 */
package impl.davic.net.tuning;

import impl.davic.mpeg.dvb.SiUtils;

import org.davic.mpeg.TransportStream;
import org.davic.mpeg.dvb.DvbTransportStream;
import org.davic.net.tuning.NetworkInterface;
import org.davic.net.tuning.NetworkInterfaceTuningEvent;
import org.davic.net.tuning.NetworkInterfaceTuningOverEvent;

public class NetworkInterfaceImpl extends NetworkInterface {
	
  protected NetworkInterfaceImpl(int tunerID) {
		super(tunerID);
	}
  
  /**
   * Fills both caches once after construction; the manager calls this right after creating each
   * interface.
   */
  protected void init() {
	  getCurrentTransportStream();
	  listAccessibleTransportStreams();
  }
  
  public int getTunerId() {
	  return nTunerId;
  }
  
  public void tuneStarted() {
	  // isTuning is set before the caches are cleared, so queries made during the tune return
	  // empty results rather than stale streams.
	  isTuning = true;
	  currentTransportStream = null;
	  accessibleTransportStreams = null;
	  
	  NetworkInterfaceTuningEvent tEvent = new NetworkInterfaceTuningEventImpl(this);
	  for(int i = 0 ; i < vecNetworkInterfaceListeners.size() ; i++) {
		  vecNetworkInterfaceListeners.get(i).receiveNIEvent(tEvent);
	  }
  }
  
  public void tuneFinished(int result) {
	  isTuning = false;
	  // isTuning must be cleared first, or these refreshes would return null and an empty array.
	  getCurrentTransportStream();
	  listAccessibleTransportStreams();
	  
	  NetworkInterfaceTuningOverEvent tEvent = new NetworkInterfaceTuningOverEventImpl(this, result);
	  for(int i = 0 ; i < vecNetworkInterfaceListeners.size() ; i++) {
		  vecNetworkInterfaceListeners.get(i).receiveNIEvent(tEvent);
	  }
  }

  @Override
  public TransportStream getCurrentTransportStream() {
    if (isTuning) {
      return null;
    }
    
    currentTransportStream = SiUtils.getCurrentTransportStream(nTunerId);
    return currentTransportStream;
  }

  @Override
  public TransportStream[] listAccessibleTransportStreams() {
    if (isTuning) {
      return new DvbTransportStream[0];
    }
    
    accessibleTransportStreams = SiUtils.getAllTransportStreams(nTunerId);
    return accessibleTransportStreams;
  }
}
