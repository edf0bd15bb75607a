package org.ixnelix.broadband;

import java.net.InetAddress;
import java.util.EventListener;

/**
 * This class is an abstract type and a type of Network interface that have a
 * get methods to connection information and control function
 * 
 */
public interface NetInterface extends EventListener {
	/**
	 * Codes returned by getType. TYPE_UNKNOWN, value 0, is not among the values the getType
	 * documentation lists.
	 */
	public static final int TYPE_UNKNOWN = 0;
	public static final int TYPE_ETHERNET = 1;
	public static final int TYPE_CABLE_MODEM = 2;
	/**
	 * Callers compare getType results against these constants, so each value must stay distinct.
	 */
	public static final int TYPE_WIFI = 3;

	/**
	 * Connect to the target
	 * 
	 */
	void connect();

	/**
	 * Disconnection the connection
	 */
	void disconnect();

	/**
	 * Get the current connection setting Parameter
	 * 
	 * @return current connection setting Parameter
	 * 
	 * @see #setTarget(ConnectionParameters)
	 */
	ConnectionParameters getCurrentParams();

	/**
	 * Returns the link speed for a network interface in bits per second.
	 * 
	 * @return The unit is bits per second (bps)
	 */
	int getDataRate();

	/**
	 * Can access the current DHCP information of the network.
	 * 
	 * @return DhcpInfo object, or null if not available.
	 */
	DhcpInfo getDhcpInfo();

	/**
	 * Return the display name of this network interface.
	 * 
	 * @return the display name
	 */
	String getDisplayName();

	/**
	 * Send a ping command to the shell
	 * 
	 * @param ipAddr
	 *            IP address for the ping command
	 * @return Returns the response strings of ping command.
	 * @exception IllegalArgumentException
	 *                if ipAddr is null
	 */
	String getPingResponse(InetAddress ipAddr) throws IllegalArgumentException;

	/**
	 * Get the Type of current connection
	 * 
	 * @return Avaliable value is following: a. NetInterface.TYPE_ETHERNET
	 *         org.ixnelix.broadband.NetInterface.TYPE_CABLE_MODEM org.ixnelix.broadband.NetInterface.TYPE_WIFI
	 */
	int getType();

	/**
	 * Can access the connection status of the network interface.
	 * 
	 * @return the connection status of the network interface. true if connected
	 *         to network successful. false if not connected to network.
	 */
	boolean isConnected();

	/**
	 * Enable or disable DHCP for a network
	 * 
	 * @param isEnable
	 *            true: Enable DHCP. false: Disable DHCP.
	 * @return The result of the set dhcp action, true if success. false if
	 *         failure.
	 */
	boolean setDhcpEnabled(boolean isEnable);

	/**
	 * Set the target for connection
	 * 
	 * @param connectionParameters
	 *            Parameters of new connection Parameters
	 * 
	 * @exception IllegalArgumentException
	 *                if connectionParameters is null
	 * 
	 * @see #getCurrentParams()
	 */
	void setTarget(ConnectionParameters connectionParameters) throws IllegalArgumentException;

	/**
	 * returns the connection of this NetInterface to defalt access provider
	 */
	void setTargetToDefault();

	/**
	 * add a statusChangeListener to an NetInterface
	 * 
	 * @param l
	 *            listener to add
	 */
	void addNetInterfaceListener(NetInterfaceListener l);

	/**
	 * remove a statusChangeListener to an NetInterface
	 * 
	 * @param l
	 *            listener to remove
	 */
	void removeNetInterfaceListener(NetInterfaceListener l);

	/**
	 * Get MAC address of network interface
	 * 
	 * @return a MAC address of this network interface.
	 */
	String getMacAddr();

}
