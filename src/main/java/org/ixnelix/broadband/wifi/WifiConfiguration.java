/*
 * Mirrors the public fields of android.net.wifi.WifiConfiguration and converts between the two
 * types by assigning one field at a time. getWifiConfig builds a new instance from a platform
 * config, and getAndroidWifiConfig does the reverse. Neither method reads the fields of the
 * instance it is called on, so any instance can act as the converter.
 */
package org.ixnelix.broadband.wifi;

import java.util.BitSet;

public class WifiConfiguration {
	/**
	 * Each BitSet starts empty, but either conversion replaces it with the other object's set by
	 * reference.
	 */
	public BitSet allowedAuthAlgorithms = new BitSet();
	public BitSet allowedGroupCiphers = new BitSet();
	public BitSet allowedKeyManagement = new BitSet();
	public BitSet allowedPairwiseCiphers = new BitSet();
	public BitSet allowedProtocols = new BitSet();
	public String BSSID;
	public boolean hiddenSSID;
	public int networkId;
	public String preSharedKey;
	public String SSID;
	/**
	 * Starts as four null slots until a conversion swaps in another array.
	 */
	public String wepKeys[] = new String[4];
	
	protected WifiConfiguration getWifiConfig(android.net.wifi.WifiConfiguration androidWifiConfig)
	{
		WifiConfiguration wifi = new WifiConfiguration();
		
		wifi.allowedAuthAlgorithms = androidWifiConfig.allowedAuthAlgorithms;
		wifi.allowedGroupCiphers = androidWifiConfig.allowedGroupCiphers;
		wifi.allowedKeyManagement = androidWifiConfig.allowedKeyManagement;
		wifi.allowedPairwiseCiphers = androidWifiConfig.allowedPairwiseCiphers;
		wifi.allowedProtocols = androidWifiConfig.allowedProtocols;
		wifi.BSSID = androidWifiConfig.BSSID;
		wifi.hiddenSSID = androidWifiConfig.hiddenSSID;
		wifi.networkId = androidWifiConfig.networkId;
		wifi.preSharedKey = androidWifiConfig.preSharedKey;
		wifi.SSID = androidWifiConfig.SSID;
		// After this the two objects share the same array, so writing a key through one also
		// changes the other.
		wifi.wepKeys = androidWifiConfig.wepKeys;
		
		return wifi;
	}
	
	protected android.net.wifi.WifiConfiguration getAndroidWifiConfig(WifiConfiguration wifi)
	{
		android.net.wifi.WifiConfiguration androidWifiConfig = new android.net.wifi.WifiConfiguration();
		androidWifiConfig.allowedAuthAlgorithms = wifi.allowedAuthAlgorithms;
		androidWifiConfig.allowedGroupCiphers = wifi.allowedGroupCiphers;
		androidWifiConfig.allowedKeyManagement = wifi.allowedKeyManagement;
		androidWifiConfig.allowedPairwiseCiphers = wifi.allowedPairwiseCiphers;
		androidWifiConfig.allowedProtocols = wifi.allowedProtocols;
		androidWifiConfig.BSSID = wifi.BSSID;
		androidWifiConfig.hiddenSSID = wifi.hiddenSSID;
		// WifiManager.addNetwork sets networkId to -1 before calling this, so a new network
		// reaches the platform with id -1.
		androidWifiConfig.networkId = wifi.networkId;
		androidWifiConfig.preSharedKey = wifi.preSharedKey;
		androidWifiConfig.SSID = wifi.SSID;
		androidWifiConfig.wepKeys = wifi.wepKeys;
		
		return androidWifiConfig;
	}
}
