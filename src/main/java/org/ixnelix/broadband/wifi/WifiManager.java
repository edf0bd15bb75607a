package org.ixnelix.broadband.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashSet;
import java.util.List;

/**
 * This class provides the primary API for managing all aspects of Wi-Fi connectivity. 
 * Obtain the shared instance through getInstance(Context).
 */
public class WifiManager{

	private static final String TAG = "WifiManager";
	/**
	 * One service handle for all instances; only the first getInstance call sets it.
	 */
	private static android.net.wifi.WifiManager mService;
	private static WifiManager wifiManager = null;
	
	/**
	 * State codes run 0 to 9 in alphabetical order of name. isWifiEnabled does not use them;
	 * WIFI_STATE_DISCONNECTED shares the value 3 with WIFI_RUNNING but means something else.
	 */
	public static final int WIFI_STATE_AUTHENTICATING = 0; 
	
	public static final int WIFI_STATE_CONNECTED = 1;
	
	public static final int WIFI_STATE_CONNECTING = 2;
	
	public static final int WIFI_STATE_DISCONNECTED = 3;
	
	public static final int WIFI_STATE_DISCONNECTING = 4;
	
	public static final int WIFI_STATE_FAILED = 5;
	
	public static final int WIFI_STATE_IDLE = 6;
	
	public static final int WIFI_STATE_OBTAINING_IPADDR = 7;
	
	public static final int WIFI_STATE_SCANNING = 8;
	
	public static final int WIFI_STATE_SUSPENDED = 9;
	
	// value of android.net.wifi.WifiManager.WIFI_STATE_ENABLED
	private static int WIFI_RUNNING = 3;
	
	/**
	 * Stays null until the first add. As a set, it keeps one entry for a listener added twice.
	 */
	private HashSet<WifiStateChangeEventListener> listenerList;
    
    /**
     * Only the first call's Context is used; later calls return the same instance and ignore their
     * argument. There is no locking, so the first call should come from one thread.
     */
    public static WifiManager getInstance(Context mContext)
	{
		if(wifiManager == null){
			wifiManager = new WifiManager();
			mService = (android.net.wifi.WifiManager)
	        mContext.getSystemService(Context.WIFI_SERVICE);
		}
		return wifiManager;
		
	}
    
    public void addWifiStateChangeEventListener(WifiStateChangeEventListener listener)
	{
		if(listenerList == null)
		{
			listenerList = new HashSet<WifiStateChangeEventListener>();
		}
		listenerList.add(listener);
	}
	
	/**
	 * Removing before any add, or removing an unknown listener, does nothing.
	 */
	public void removeWifiStateChangeEventListener(WifiStateChangeEventListener listener)
	{
		if(listenerList == null)
			return;
		listenerList.remove(listener);
	}
    
    /**
     * Returns an array of available WifiConfiguration objects.
     * @return an array of available WifiConfiguration objects
     * @throws RemoteException 
     */
    public WifiConfiguration[] getAvailableNetworks() throws RemoteException
    {
    	// Returns the saved network configurations, one wrapper per entry in the platform's order.
    	// Their BitSets and wepKeys are shared with the platform objects.
    	android.net.wifi.WifiConfiguration androidWifi = new android.net.wifi.WifiConfiguration();
    	// Serves only as the receiver for getWifiConfig, which reads nothing from it.
    	WifiConfiguration wifiCase = new WifiConfiguration();
    	List<android.net.wifi.WifiConfiguration> wifiList = null;
    	WifiConfiguration[] wifi = null;
    	
    	wifiList = mService.getConfiguredNetworks();
    	if (wifiList == null) return new WifiConfiguration[0];
    	wifi = new WifiConfiguration[wifiList.size()];
    	for(int i=0 ; i<wifiList.size() ; i++)
    	{
    		androidWifi = wifiList.get(i);
    		wifi[i] = wifiCase.getWifiConfig(androidWifi);
    	}
    	return wifi;
    }
    
    
    /**
     * Add a new network descripte to the set of configured networks.
     * @param wifiConfiguration - the WifiConfiguration representation of the new network
     * @return the networkId of the added network, -1 on failure
     */
    public int addNetwork(WifiConfiguration wifiConfiguration)
    {
    	// -1 is returned both for null input and when the call throws RemoteException.
    	int nRet = -1;
    	if(wifiConfiguration == null) return -1;
    	// Clearing the id makes the platform see a new entry rather than an update. The caller's
    	// object is changed too.
    	wifiConfiguration.networkId = -1;
    	android.net.wifi.WifiConfiguration androidWifi = wifiConfiguration.getAndroidWifiConfig(wifiConfiguration);
    	
    	try {
			nRet = addOrUpdateNetwork(androidWifi);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	
    	return nRet;
    }
    
    /**
     * Only ever adds; no update call is made here.
     */
    private int addOrUpdateNetwork(android.net.wifi.WifiConfiguration config)
    	throws RemoteException {
        return mService.addNetwork(config);
    }
    
    
    /**
     * Removes the specified network from the list of configured networks.
     * @param networkId the network handle of the network to remove
     * @throws RemoteException 
     */
    public void removeNetwork(int networkId) throws RemoteException
    {
    	mService.removeNetwork(networkId);
    }
    
    /**
     * Enables a network for connection. if disableOthers is true other networks are disabled
     * @param networkId the network handle of the network to enable,
     * @param disableOthers if true disable all other networks
     * @throws RemoteException 
     */
    public void enableNetwork(int networkId, boolean disableOthers) throws RemoteException
    {
    	mService.enableNetwork(networkId, disableOthers);
    }
    
    /**
     * Disables a network for connection
     * @param networkId the network handle of the network to disable,
     * @throws RemoteException 
     */
    public void disableNetwork(int networkId) throws RemoteException
    {
    	mService.disableNetwork(networkId);
    }
    
    /**
     * A new wrapper is made on every call.
     */
    public WifiConnectionInfo getConnectionInfo() throws RemoteException
    {
    	return new WifiConnectionInfo(mService.getConnectionInfo());
    }
    
    /**
     * Only the fully enabled state counts; enabling, disabling and unknown states all return
     * false.
     */
    public boolean isWifiEnabled()
    {
    	int state=0;
		state = mService.getWifiState();

		if(state == WIFI_RUNNING)
		{
			return true;
		}
		else
		{
			return false;
		}
    }
    
    
    public boolean setWifiEnabled(boolean enabled) throws RemoteException
    {
    	return mService.setWifiEnabled(enabled);
    }
    
    
    /**
     * Tell the supplicant to persist the current list of configured networks.
     * <p>
     * Note: It may take a while for the list to be flushed to disk.
     * @throws RemoteException 
     */
    public void saveConfiguration() throws RemoteException
    {
    	mService.saveConfiguration();
    }
    
    /**
     * Returns an array of WifiScanResult objects. Call startScan first.
     * @return an array of WifiScanResult objects
     * @throws RemoteException 
     */
    public WifiScanResult[] getScanResult() throws RemoteException
    {
    	WifiScanResult[] wifiScanResult = null;
    	List<ScanResult> resultList = null;
    	ScanResult scanResult = null;
    	
    	resultList = mService.getScanResults();

    	if (resultList != null){
	    	wifiScanResult = new WifiScanResult[resultList.size()];
	    	for(int i=0 ; i<resultList.size() ; i++)
	    	{
	    		scanResult = resultList.get(i);
	    		wifiScanResult[i] = new WifiScanResult(scanResult);
	    	}
	    	return wifiScanResult;
    	}
    	else
    	{
    		Log.i(TAG, "getScanResult is Error");
    		wifiScanResult = new WifiScanResult[0];
    		return wifiScanResult;
    	}
    }
    
    
    /**
     * Request a scan for access points. Returns immediately. The success or failure of the scan is returned in boolean.
     * @return true if the operation succeeded, i.e. the scan was initiated
     * @throws RemoteException 
     */
    public boolean startScan() throws RemoteException
    {
    	return mService.startScan();
    }
    
    
    /**
     * Disconnect from the currently active access point.
     * @throws RemoteException 
     */
    public void disconnect() throws RemoteException
    {
    	mService.disconnect();
    }
    
    /**
     * Re-Associate with the last access point connected to. Associates with the last connected network
     * @throws RemoteException 
     */
    public void reassociate() throws RemoteException
    {
    	mService.reassociate();
    }
    
    /**
     * Reconnect to the last access point connected to.
     * @throws RemoteException 
     */
    public void reconnect() throws RemoteException
    {
    	mService.reconnect();
    }

}
