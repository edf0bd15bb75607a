/*
 * Lazily builds a single manager that wraps each native tuner id in an initialized
 * NetworkInterfaceImpl, and looks interfaces up by tuner id.
 */
package impl.davic.net.tuning;

import org.davic.net.tuning.NetworkInterfaceManager;

public class NetworkInterfaceManagerImpl extends NetworkInterfaceManager {
  
  private static NetworkInterfaceManagerImpl locManager = null;
  private NetworkInterfaceManagerImpl() {
    int[] tuners  = TuningUtils.getAllTuners();
    // A null or empty tuner list leaves the manager with no interfaces, so every lookup returns
    // null.
    if (tuners != null && tuners.length > 0) {
      for (int idx = 0; idx < tuners.length; idx++) {
        NetworkInterfaceImpl nwif = new NetworkInterfaceImpl(tuners[idx]);
        nwif.init();
        vecNetworkInterfaces.add (nwif);
      }
    }
  }

  public static NetworkInterfaceManagerImpl getInstance() {
    if (locManager == null) {
      locManager = new NetworkInterfaceManagerImpl();
    }
    
    return locManager;
  }
  
  /**
   * Linear search that returns the first interface with a matching tuner id, or null if none
   * matches.
   */
  public NetworkInterfaceImpl getNetworkInterface(int tunerId) {
	  NetworkInterfaceImpl ret = null;
	  for (int idx = 0;  idx < vecNetworkInterfaces.size(); idx++) {
		  NetworkInterfaceImpl nwif = (NetworkInterfaceImpl)vecNetworkInterfaces.get(idx);
	      if (nwif.getTunerId() == tunerId) {
	    	  ret = nwif;
	    	  break;
	      }
	  }
	  
	  return ret;
  }
}
