/*
 * Cable-modem implementation of the network-interface contract. The one method that does outside
 * work is the ping query, which runs the system ping command and gathers its output. Connection
 * parameters are stored by setTarget or setTargetToDefault and read back by getCurrentParams.
 * Listeners go into a set that is created on first add. The remaining status queries and setters
 * return constant values.
 */
package org.ixnelix.broadband.cm;

import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;

import org.ixnelix.broadband.ConnectionParameters;
import org.ixnelix.broadband.DhcpInfo;
import org.ixnelix.broadband.NetInterfaceListener;

public class CableModemImp implements CableModem {
	private static final String TAG = "CableModem";
	/**
	 * Null until setTarget or setTargetToDefault runs; each call replaces the previous object.
	 */
	private ConnectionParameters connectionParameters = null;
	/**
	 * A set, so adding the same listener twice keeps a single entry.
	 */
	HashSet<NetInterfaceListener> listenerList = null;

	/*
	 * @see org.ixnelix.broadband.NetInterface#connect()
	 */
	@Override
	public void connect() {
	}

	/*
	 * @see org.ixnelix.broadband.NetInterface#disconnect()
	 */
	@Override
	public void disconnect() {
	}

	/*
	 * @see org.ixnelix.broadband.NetInterface#getCurrentParams()
	 */
	@Override
	public ConnectionParameters getCurrentParams() {
		return connectionParameters;
	}

	/*
	 * @see org.ixnelix.broadband.NetInterface#getDataRate()
	 */
	@Override
	public int getDataRate() {
		return 0;

	}

	/*
	 * @see org.ixnelix.broadband.NetInterface#getDhcpInfo()
	 */
	@Override
	public DhcpInfo getDhcpInfo() {
		return null;

	}

	/*
	 * @see org.ixnelix.broadband.NetInterface#getDisplayName()
	 */
	@Override
	public String getDisplayName() {
		return "";
	}

	/*
	 * @see org.ixnelix.broadband.NetInterface#getPingResponse(java.net.InetAddress)
	 */
	@Override
	public String getPingResponse(InetAddress ipAddr) throws IllegalArgumentException {
		StringBuffer buffer = new StringBuffer();
		Runtime runTime = Runtime.getRuntime();
		Process process = null;
		String line = null;
		InputStreamReader stream = null;
		BufferedReader br = null;
		try {
			// Sends four echo requests (-c 4); getHostAddress supplies the literal address text,
			// so no name lookup is done here.
			process = runTime.exec(new String[] { "ping", "-c", "4", ipAddr.getHostAddress() });
			stream = new InputStreamReader(process.getInputStream());
			br = new BufferedReader(stream);
			// Reads standard output until the process closes it, so the call blocks until ping
			// ends; lines are appended without separators.
			while ((line = br.readLine()) != null) {
				Log.i(TAG, "partition have: " + line);
				buffer.append(line);
			}
		} catch (IOException e) {
			// On an I/O failure the trace is printed and whatever output was already read is still
			// returned.
			e.printStackTrace();

		} finally {
			// All three process streams are closed before destroy so they are released whether or
			// not reading succeeded.
			if (process != null) {
				closeQuietly(process.getOutputStream());
				closeQuietly(process.getErrorStream());
				closeQuietly(process.getInputStream());
				process.destroy();
			}
		}
		// Empty string when exec failed before any output was read.
		return buffer.toString();

	}

	/**
	 * Ignores null and prints close errors instead of throwing them, so cleanup in the finally
	 * block cannot replace the method's result with an exception.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/*
	 * @see org.ixnelix.broadband.NetInterface#getType()
	 */
	@Override
	public int getType() {
		return TYPE_CABLE_MODEM;
	}

	/*
	 * @see org.ixnelix.broadband.NetInterface#isConnected()
	 */
	@Override
	public boolean isConnected() {
		return false;

	}

	/*
	 * @see org.ixnelix.broadband.NetInterface#setDhcpEnabled(boolean)
	 */
	@Override
	public boolean setDhcpEnabled(boolean isEnable) {
		return false;

	}

	/* (non-Javadoc)
	 * @see org.ixnelix.broadband.NetInterface#setTarget(org.ixnelix.broadband.ConnectionParameters)
	 */
	@Override
	public void setTarget(ConnectionParameters connectionParameters)
			throws IllegalArgumentException {
		// Null is rejected before assignment, so a failed call leaves the stored target unchanged.
		if (connectionParameters == null)
			throw new IllegalArgumentException();
		this.connectionParameters = connectionParameters;
	}

	/*
	 * @see org.ixnelix.broadband.NetInterface#setTargetToDefault()
	 */
	@Override
	public void setTargetToDefault() {
		InetAddress mIpAddress = null;
		try {
			// A four-byte array is a valid IPv4 length, so getByAddress does not throw here; this
			// one address then fills the mask, gateway and both DNS slots.
			mIpAddress = InetAddress.getByAddress(new byte[] { 0, 0, 0, 0 });
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		InetAddress mNetMask = mIpAddress;
		InetAddress mGateWay = mIpAddress;
		InetAddress mDnsServers[] = new InetAddress[2];
		mDnsServers[0] = mIpAddress;
		mDnsServers[1] = mIpAddress;
		// Built with the address constructor, so number, username and password in the new
		// parameters are null.
		connectionParameters = new ConnectionParameters(mIpAddress, mNetMask,
				mGateWay, mDnsServers);

	}

	/* add a statusChangeListener to an NetInterface
	 * @see org.ixnelix.broadband.NetInterface#addNetInterfaceListener(org.ixnelix.broadband.NetInterfaceListener)
	 */
	@Override
	public void addNetInterfaceListener(NetInterfaceListener listener) {
		// The set is created on the first add, which keeps the field null until a listener
		// arrives.
		if (listenerList == null) {
			listenerList = new HashSet<NetInterfaceListener>();
		}
		listenerList.add(listener);
	}

	/*
	 * @see
	 * org.ixnelix.broadband.NetInterface#removeNetInterfaceListener(org.ixnelix.broadband
	 * .NetInterfaceListener)
	 */
	@Override
	public void removeNetInterfaceListener(NetInterfaceListener listener) {
		// Removing before any listener was added does nothing.
		if (listenerList == null) {
			return;
		}
		listenerList.remove(listener);
	}

	/*
	 * @see org.ixnelix.broadband.NetInterface#getMacAddr()
	 */
	@Override
	public String getMacAddr() {
		return null;
	}

	/*
	 * @see org.ixnelix.broadband.cm.CableModem#getFrequency()
	 */
	@Override
	public int getFrequency() {
		return 0;
	}

	/*
	 * @see org.ixnelix.broadband.cm.CableModem#getHardwareVersion()
	 */
	@Override
	public String getHardwareVersion() {
		return null;
	}

	/*
	 * @see org.ixnelix.broadband.cm.CableModem#getOnlineStatus()
	 */
	@Override
	public int getOnlineStatus() {
		// 0 has the same value as CM_STATUS_ONLINE among the CableModem constants.
		return 0;
	}

	/*
	 * @see org.ixnelix.broadband.cm.CableModem#isDownChannelLocked()
	 */
	@Override
	public boolean isDownChannelLocked() {
		return false;
	}

	/*
	 * @see org.ixnelix.broadband.cm.CableModem#isEnabled()
	 */
	@Override
	public boolean isEnabled() {
		return false;
	}

	/*
	 * @see org.ixnelix.broadband.cm.CableModem#isUpChannelLocked()
	 */
	@Override
	public boolean isUpChannelLocked() {
		return false;
	}

	/*
	 * @see org.ixnelix.broadband.cm.CableModem#setEnable(boolean)
	 */
	@Override
	public boolean setEnable(boolean isEnable) {
		return false;
	}

	/*
	 * @see org.ixnelix.broadband.cm.CableModem#setFrequency(int)
	 */
	@Override
	public boolean setFrequency(int frequency) {
		return false;
	}

}
