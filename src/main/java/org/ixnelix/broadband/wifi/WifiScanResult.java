package org.ixnelix.broadband.wifi;

import android.net.wifi.ScanResult;

/**
 * Describes information about detected access points.
 * The BSSID, SSID, capailities, frequency and level of the access point is provided
 */
public class WifiScanResult 
{
	/**
	 * Each getter reads a public field of this ScanResult on every call.
	 */
	private ScanResult scanResult=null;
	
	protected WifiScanResult(ScanResult scanResult){
		this.scanResult = scanResult;
	}
	
	/**
	 * BSSID of WifiScanResult.
	 * @return the BSSID (Basic Service Set Identifier)
	 */
	public String getBSSID(){
		return scanResult.BSSID;
	}
	
	/**
	 * Capabilities of WifiScanResult.
	 * @return the cpabilities (access point's capabilities)
	 */
	public String getCapabilities(){
		return scanResult.capabilities;
	}
	
	/**
	 * Frequency of WifiScanResult.
	 * @return the frequency (access point's frequency)
	 */
	public int getFrequency(){
		return scanResult.frequency;
	}
	
	/**
	 * Level of WifiScanResult.
	 * @return the level (access point's signal level)
	 */
	public int getSignalLevel(){
		// The raw level field, neither scaled nor bucketed here.
		return scanResult.level;
	}

	/**
	 * SSID of WifiScanResult.
	 * @return the SSID (Service Set Identifier)
	 */
	public String getSSID(){
		return scanResult.SSID;
	}
}
