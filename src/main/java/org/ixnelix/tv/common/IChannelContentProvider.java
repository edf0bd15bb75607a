/*
 * Contract for a source of channel data: counting, listing and stepping through channels under a
 * ChannelFilter, and editing single channels by number. It also starts, cancels and polls network
 * scans described by a ScanParametersBase subtype. T is the channel record type and V the scan
 * parameter type.
 */
package org.ixnelix.tv.common;

import java.util.List;

public interface IChannelContentProvider<T extends AbstractChannelInfo, V extends ScanParametersBase>{

    /* Channels */
    
    public int getChannelCount(ChannelFilter channelFilter);
    
    public int getCurrentChannelNumber();

    public boolean channelDown(ChannelFilter channelFilter);

    public boolean channelUp(ChannelFilter channelFilter);

    public int selectChannel(int channelNumber);

    public int swapPreviousChannel();

    public boolean updateChannelInfo(T channelInfo);

    public int moveChannel(int fromNumber, int toNumber);

    public String renameChannel(int channelNumber, String newName);

    public int setSkipChannel(int channelNumber, boolean skipFlag);

    public int deleteChannel(int channelNumber);

    public T getChannelInfo(int channelNumber);

    public List<T> getChannelList(ChannelFilter channelFilter);

    /* Network scan */

    public boolean autoScan(V scanParameters);

    public boolean manualScan(V scanParameters);

    public boolean cancelScan();
    
    public boolean isScanInProgress();
    
    
}
