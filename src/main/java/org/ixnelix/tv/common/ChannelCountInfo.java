/*
 * Holder for a channel count and its channel ids. The count starts at -1 and the ids at null, and
 * the array is stored as given.
 */
package org.ixnelix.tv.common;

public class ChannelCountInfo {
    public static final int UNKNOWN_VALUE = -1;

    protected int mChannelCount = -1;
    protected int[] mChannelIds = null;

    public int getChannelCount() {
        return mChannelCount;
    }

    public void setChannelCount(int mChannelCount) {
        this.mChannelCount = mChannelCount;
    }

    public int[] getChannelIds() {
        return mChannelIds;
    }

    public void setChannelIds(int[] mChannelIds) {
        this.mChannelIds = mChannelIds;
    }

}
