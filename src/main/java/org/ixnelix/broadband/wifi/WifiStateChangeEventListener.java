package org.ixnelix.broadband.wifi;

import java.util.EventListener;

/**
 * Wifi States monitored by this Listener
 * <br />1. IDLE
 * <br />2. SCANNING
 * <br />3. AUTHENTICATING
 * <br />4. OBTAINING_IPADDR
 * <br />5. CONNECTED
 * <br />6. SUSPENDED
 * <br />7. DISCONNECTED
 * <br />8. FAILED
 *
 */
public interface WifiStateChangeEventListener extends EventListener{
	/**
	 * The values are meant to be WifiManager.WIFI_STATE_* codes; the numbering in the list above
	 * is not those values.
	 */
	public void onStateChange(int oldState, int newState);
}
