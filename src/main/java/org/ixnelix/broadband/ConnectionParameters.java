package org.ixnelix.broadband;

import java.net.InetAddress;

/**
 * This class represents the connection parameters.
 *
 */
public class ConnectionParameters {

    /**
     * An instance holds either the four address fields or the number and credentials, depending on
     * which constructor built it. The other group stays null.
     */
    private InetAddress mIpAddr = null; // IP address of a network
    private InetAddress mNetMask = null; // Netmask address of a network
    private InetAddress mGateway = null; // Gate way address of a network
    private InetAddress[] mDnsServers = null; // DNSServer address of a
	// network
    private String mNumber = null;
    private String mUsername = null;
    private String mPassword = null;

    /**
     * Create a ConnectionParameters object for Network interFace access
     * 
     * @param ipAddr
     * @param netMask
     * @param gateWay
     * @param dnsServers
     */
    public ConnectionParameters(InetAddress ipAddr, InetAddress netMask,
                                InetAddress gateWay, InetAddress[] dnsServers) {
        // Address form: number, username and password stay null.
        mIpAddr = ipAddr;
        mNetMask = netMask;
        mGateway = gateWay;
        mDnsServers = dnsServers;
    }

    public ConnectionParameters(String number, String username, String password) {
        // Credential form: every address field, including the DNS array, stays null.
        mNumber = number;
        mUsername = username;
        mPassword = password;
    }

    public InetAddress[] getDNSServers() {
        // Returns the array passed to the constructor, not a copy, so changes to it on either side
        // show through.
        return mDnsServers;
    }

    public InetAddress getGateWay() {
        return mGateway;
    }

    public InetAddress getIpAddr() {
        return mIpAddr;
    }

    public InetAddress getNetMask() {
        return mNetMask;
    }

    public String getNumber() {
        return mNumber;
    }

    public String getUserName() {
        return mUsername;
    }

    public String getPassword() {
        return mPassword;
    }
}
