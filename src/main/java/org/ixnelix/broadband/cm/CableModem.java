package org.ixnelix.broadband.cm;

import org.ixnelix.broadband.NetInterface;

/**
 * The CableModem interface is abstact class that can control the CableModem
 * device.
 * 
 */

public interface CableModem extends NetInterface {

	/**
	 * Codes returned by getOnlineStatus. Zero means online, so a status left at the int default
	 * reads as online.
	 */
	public static final int CM_STATUS_ONLINE = 0;

	public static final int CM_STATUS_OFFLINE = 1;

	public static final int CM_STATUS_SCAN_FREQUENCY = 2;

	/**
	 * Get frequency of current channel
	 * 
	 * @return frequency
	 */
	int getFrequency();

	/**
	 * Return hardware model information as string
	 * 
	 * @return hardware model information
	 */
	String getHardwareVersion();

	/**
	 * get status of cable modem registration
	 * 
	 * @return value one of following: CableModem.CM_STATUS_ONLINE,
	 *         CableModem.CM_STATUS_OFFLINE, CableModem.CM_STATUS_SCAN_FREQUENCY
	 */
	int getOnlineStatus();

	/**
	 * get Down channel Lock status
	 * 
	 * @return true if down channel is locked, false if not locked
	 */
	boolean isDownChannelLocked();

	/**
	 * get Cable Modem Enable Status
	 * 
	 * @return true if CM is enabled, false if disabled.
	 */
	boolean isEnabled();

	/**
	 * get UP Channel Lock status
	 * 
	 * @return true if UP channel is locked, false if not locked
	 */
	boolean isUpChannelLocked();

	/**
	 * Set Cable Modem Enable
	 * 
	 * @param isEnable
	 *            flag to enable modem true for Enable, false for Disable
	 * @return Return code : Status is changed. true; Status isn't changed. false;
	 */
	boolean setEnable(boolean isEnable);

	/**
	 * Set frequency of current channel
	 * 
	 * @return code
	 */
	boolean setFrequency(int frequency);

}
