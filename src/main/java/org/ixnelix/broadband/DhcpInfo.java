package org.ixnelix.broadband;

import java.net.InetAddress;
import java.util.Date;

/**
 * The DhcpInfo is an object package for the information of DHCP
 * server
 * 
 */
public class DhcpInfo {
    private InetAddress dns1;

    private InetAddress dns2;

    private InetAddress gateway;

    private InetAddress ipAddr;

    private InetAddress netmask;

    private InetAddress serverAddress;

    private Date leaseBeginDate;

    private Date leaseEndDate;

    /**
     * Create a DhcpInfo object with parameters.
     * 
     * @param dns1
     *            DNS server 1
     * @param dns2
     *            DNS server 2
     * @param gateway
     *            gateway
     * @param ipAddr
     *            Subscriber LAN's IP Address
     * @param netmask
     *            subscriber LAN's netmask
     * @param serverAddress
     *            DHCP Server's IP address
     * @param leaseBeginDate
     *            Date on which this lease was granted.
     * @param leaseEndDate
     *            Date at which this lease will be expired.
     */
    public DhcpInfo(InetAddress dns1, InetAddress dns2, InetAddress gateway,
                    InetAddress ipAddr, InetAddress netmask,
                    InetAddress serverAddress, Date leaseBeginDate,
                    Date leaseEndDate) {
        // Stored as given, with no null checks. The Date objects are held by reference, so later
        // changes made by the caller show up in the getters.
        this.dns1 = dns1;
        this.dns2 = dns2;
        this.gateway = gateway;
        this.ipAddr = ipAddr;
        this.netmask = netmask;
        this.serverAddress = serverAddress;
        this.leaseBeginDate = leaseBeginDate;
        this.leaseEndDate = leaseEndDate;
    }

    public InetAddress[] getDnsServer() {
        // Always a new two-element array holding dns1, then dns2. Either slot is null if the
        // constructor got null for it. Changing the returned array never changes this object.
        InetAddress[] inetAddress = new InetAddress[2];
        inetAddress[0] = dns1;
        inetAddress[1] = dns2;
        return inetAddress;
    }

    public InetAddress getGateWay() {
        return gateway;
    }

    public InetAddress getIpAddr() {
        return ipAddr;
    }

    public Date getLeaseBeginDate() {
        return leaseBeginDate;
    }

    public Date getLeaseEndDate() {
        return leaseEndDate;
    }

    public InetAddress getNetMask() {
        return netmask;
    }

    public InetAddress getServerAddress() {
        return serverAddress;
    }
}
