package org.ixnelix.broadband;

import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Process-wide holder for NTP settings and interface lookups, reached through getInstance.
 */
public class NetInterfaceManager {

	private static NetInterfaceManager netInterfaceManager = null;

	/**
	 * The NTP server list is stored and returned as the same array reference. It is null until
	 * setNTPServers is called.
	 */
	private InetAddress[] mInetAddress = null;

	/**
	 * Interval in seconds. It is 0 until set, and the setter refuses negatives, so it never goes
	 * below 0.
	 */
	private int mInterval = 0;

	/**
	 * Timeout in seconds. It is 0 until set, and the setter refuses negatives, so it never goes
	 * below 0.
	 */
	private int mTimeout = 0;

	public static NetInterfaceManager getInstance() {
		// Created on the first call; later calls return the cached object.
		if (netInterfaceManager == null) {
			netInterfaceManager = new NetInterfaceManager();
		}
		return netInterfaceManager;
	}

	private static final String TAG = "NetInterfaceManager";

	/**
	 * return a list of available Netinterface
	 * 
	 * @return NetInterface[] return null if no avaliable interface
	 */
	public NetInterface[] getActiveInterface() {
		NetInterface[] allNetInterface = this.getInterfaces();
		ArrayList<NetInterface> netInterfaceList = new ArrayList<NetInterface>();
		NetInterface[] activeInterface = null;
		// A null result from getInterfaces is passed on as null.
		if (allNetInterface == null)
			return null;

		// Only interfaces that report isConnected are collected.
		for (int i = 0; i < allNetInterface.length; i++) {
			if (allNetInterface[i].isConnected())
				netInterfaceList.add(allNetInterface[i]);
		}
		if (!netInterfaceList.isEmpty())
			activeInterface = netInterfaceList.toArray(new NetInterface[netInterfaceList.size()]);
		return activeInterface;
	}

	/**
	 * return a NetInteface that the given InetAddress routes to
	 * 
	 * @return NetInterface return null if no avaliable interface
	 */
	public NetInterface getInterface(InetAddress ipAddr) {
		return null;
	}

	/**
	 * return the Interface of the Socket
	 * 
	 * @return NetInterface return null if no avaliable interface
	 */
	public NetInterface getInterface(Socket aSocket) {
		aSocket.getInetAddress();
		return null;
	}

	/**
	 * return the Interface of the URLConnection
	 * 
	 * @return NetInterface return null if no avaliable interface
	 */
	public NetInterface getInterface(final URLConnection urlConnection) {
		InetAddress nInetAddress = null;
		// Throws NullPointerException if urlConnection is null.
		URL aURL = urlConnection.getURL();
		String url = aURL.getHost();
		try {
			// Resolving the host may need a DNS lookup, so this call can block. An unknown host is
			// logged and leaves the address null.
			nInetAddress = InetAddress.getByName(url);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * return a list of available Netinterface
	 * 
	 * @return NetInterface[] return null if no avaliable interface
	 */
	public NetInterface[] getInterfaces() {
		Enumeration<NetworkInterface> networkInterfaceList = null;
		Enumeration<InetAddress> inetAddressList = null;
		InetAddress inetAddress = null;
		ArrayList<InetAddress> inetAddressArrayList = new ArrayList<InetAddress>();
		try {
			networkInterfaceList = NetworkInterface.getNetworkInterfaces();
			NetworkInterface networkInterface = null;
			// Gathers every address of every interface, loopback included, into one flat list with
			// no filtering.
			while (networkInterfaceList.hasMoreElements()) {
				networkInterface = networkInterfaceList.nextElement();
				inetAddressList = networkInterface.getInetAddresses();
				while (inetAddressList.hasMoreElements()) {
					inetAddress = inetAddressList.nextElement();
					inetAddressArrayList.add(inetAddress);
				}

			}
		} catch (SocketException e) {
			Log.i("NetInterfaceManager", "getActiveInterface is Error");
			e.printStackTrace();
		}
		return null;
	}

	public InetAddress[] getNTPServers() {
		return mInetAddress;
	}

	/**
	 * Sets the NTP server address list
	 * 
	 * @param ntpServers
	 *            NTP server addresses
	 */
	public void setNTPServers(InetAddress[] ntpServers) {
		mInetAddress = ntpServers;
	}

	/**
	 * Get the NTP server synchronization interval in seconds.
	 * 
	 * @return NTP server synchronization interval in seconds.
	 */
	public int getNTPSyncInterval() {
		return mInterval;
	}

	/**
	 * Sets the NTP server synchronization interval for time update in seconds
	 * 
	 * @param interval
	 *            seconds between NTP synchronization
	 * @exception IllegalArgumentException
	 *                if sync interval is negative
	 */
	public void setNTPSyncInterval(int interval) throws IllegalArgumentException {
		// Zero is accepted. A negative value throws and leaves the previous interval in place.
		if (interval < 0)
			throw new IllegalArgumentException();
		mInterval = interval;
	}

	/**
	 * Gets the NTP server synchronization timeout in seconds.
	 * 
	 * @return NTP server synchronization timeout
	 */
	public int getNTPSyncTimeOut() {
		return mTimeout;
	}

	/**
	 * Sets the NTP server synchronization timeout in seconds.
	 * 
	 * @param timeout
	 *            NTP synchronization timeout in seconds.
	 * @exception IllegalArgumentException
	 *                if sync timeout is negative.
	 */
	public void setNTPSyncTimeOut(int timeout) throws IllegalArgumentException {
		// Zero is accepted. A negative value throws and leaves the previous timeout in place.
		if (timeout < 0)
			throw new IllegalArgumentException();
		mTimeout = timeout;
	}

}
