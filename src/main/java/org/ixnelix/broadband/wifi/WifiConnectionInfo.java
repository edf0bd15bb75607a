package org.ixnelix.broadband.wifi;

import android.net.wifi.WifiInfo;
import android.os.RemoteException;
import android.util.Log;

/**
 * All information about a Wifi connection is exposed in <code>WifiConnectionInfo</code> objects.
 *
 */
public class WifiConnectionInfo {
	private static final String  TAG = "WifiConnectionInfo";
	private WifiInfo wifiInfo = null;
	
	/**
	 * Every getter except getSignalLevel and getState reads from this WifiInfo.
	 */
	protected WifiConnectionInfo(WifiInfo wifiInfo)
	{
		this.wifiInfo = wifiInfo;
	}
	/**
	 * Returns the MAC address reported by the underlying WifiInfo.
	 * @return the MAC address reported by the underlying WifiInfo
	 */
	public String getApMacAddr()	{
		return wifiInfo.getMacAddress();
	}
    
	 /**
     * Returns the Basic Service Set Identifier (BSSID) of the currently associated AP (Access Point).
     * @return the Basic Service Set Identifier (BSSID) of the currently associated AP (Access Point)
     */
	public String getBSSID()	{
		return wifiInfo.getBSSID();
	}
    
    /**
     * Returns the current link speed in Mbps.
     * @return the current link speed in Mbps
     */
    public int getLinkSpeed()
    {
    	return wifiInfo.getLinkSpeed();
    }
    
    /**
     * Returns the network id of the current WiFi connection.
     * @return the network id of the current WiFi connection
     */
    public int getNetworkId()
    {
    	return wifiInfo.getNetworkId();
    }
    
    
    /**
     * Returns the signal level of the connected access point in the latest scan results.
     * @return the signal level of the connected access point's scan result, or 0 if there is none
     */
    public int getSignalLevel()
    {
    	// The level comes from the latest scan results, not from the wrapped WifiInfo. The new
    	// WifiManager uses the static service set by WifiManager.getInstance, so that must have
    	// run first.
    	WifiManager wifiManager = new WifiManager();
    	WifiScanResult[] result = null;
    	
    	int signalLevel=0;
    	
    	// A failed call is logged and then handled like an empty result.
    	try {
			result = wifiManager.getScanResult();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	if (result != null && result.length > 0){
    		
    		for (WifiScanResult scan : result)
    			if (scan.getBSSID() != null && scan.getBSSID().equals(wifiInfo.getBSSID()))
    				return scan.getSignalLevel();
    	}
    	else{
    		Log.i(TAG, "getSignalLevel is Error");
    		// No scan results also give 0.
    		return 0;
    	}
    	return signalLevel;
    }
    
    /**
     * Returns the service set identifier (SSID) of the currently associated AP (Access Point).
     * @return the service set identifier (SSID) of the currently associated AP (Access Point)
     */
    public String getSSID()
    {
    	return wifiInfo.getSSID();
    }
    
    
    
    /**
     * State of the connection; currently always 0.
     * @return 0
     */
    public int getState()
    {
    	return 0;
    }
    
    /**
     * getHiddenSSID of WifiInfo
     * @return isHiddenSSID
     */
    public boolean isHiddenSSID()
    {
    	return wifiInfo.getHiddenSSID();
    }
	
}
