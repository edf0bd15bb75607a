/*
 * Base channel record shared by channel types. It holds a channel's tuning and identity fields,
 * plus a bit mask of per-channel flags (hidden, skipped, locked, favorite, deleted). It can be
 * written to and rebuilt from an Android Parcel. Equality and hashing use only the channel id,
 * frequency and broadcast medium, so two records that differ in label, number or flags still
 * compare equal.
 */
package org.ixnelix.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbstractChannelInfo implements IChannelInfo, Parcelable
{
    public static final int UNKNOWN_VALUE = -1;
    // default value 20
    private static int PRIVATE_DATA_LEN = 20;

    /**
     * Flag bits: 1 hidden, 2 skipped, 4 locked, 8 favorite, 0x10 deleted. Each setter sets or
     * clears only its own bit; setOptionMask replaces all of them at once.
     */
    protected int mOptionMask = 0;
    protected int mNetworkMask = 0;
    protected int mChannelNumber = -1;
    protected String mChannelLabel = "";
    protected int mChannelId = -1;
    protected int mOriginalChannelId = -1;
    protected int mFrequency = -1;
    protected int mBroadcastMedium = 0;
    protected String mServiceName = "";
    /**
     * The getter and setter below hand over this array itself, so a caller's changes to it reach
     * this record.
     */
    protected byte[] mPrivateData = new byte[PRIVATE_DATA_LEN];

    /**
     * These two indices are not written by writeToParcel. A record rebuilt from a Parcel keeps
     * their initial value of -1.
     */
    protected int mLastSubtitleIndex = -1;
    protected int mLastAudioTrackIndex = -1;

    public int getLastSubtitleIndex() {
        return mLastSubtitleIndex;
    }

    public void setLastSubtitleIndex(int lastSubtitleIndex) {
        mLastSubtitleIndex = lastSubtitleIndex;
    }

    public int getLastAudioTrackIndex() {
        return mLastAudioTrackIndex;
    }

    public void setLastAudioTrackIndex(int lastAudioTrackIndex) {
        mLastAudioTrackIndex = lastAudioTrackIndex;
    }

    @Override
    public int getChannelNumber() {
        return mChannelNumber;
    }

    @Override
    public String getChannelLabel() {
        return mChannelLabel;
    }

    @Override
    public String setChannelLabel(String channelLabel) {
        // Like setChannelNumber, this returns the value it replaced, so a caller can restore or
        // compare it.
        String preChannelLabel = mChannelLabel;
        mChannelLabel = channelLabel;
        return preChannelLabel;
    }

    @Override
    public int getFrequency() {
        return mFrequency;
    }

    @Override
    public int setFrequency(int fre) {
        int preFrequency = mFrequency;
        mFrequency = fre;
        // A previous frequency of 0 or below is reported as -1. For example, replacing 0 with
        // 474000 returns -1, while replacing 474000 returns 474000.
        return preFrequency > 0 ? preFrequency : -1;
    }

    @Override
    public int setChannelNumber(int ch_num) {
        int preChannelNumber = mChannelNumber;
        mChannelNumber = ch_num;
        return preChannelNumber;
    }

    @Override
    public void setHidden(boolean hide) {
        if(hide)
            mOptionMask |= 1;
        else
            mOptionMask &= ~1;
    }

    @Override
    public boolean isHidden() {
        return (mOptionMask & 1) > 0;
    }

    @Override
    public void setSkipped(boolean skip) {
        if(skip)
            mOptionMask |= 2;
        else
            mOptionMask &= ~2;
    }

    @Override
    public boolean isSkipped() {
        return (mOptionMask & 2) > 0;
    }

    @Override
    public void setLocked(boolean lock) {
        if(lock)
            mOptionMask |= 4;
        else
            mOptionMask &= ~4;
    }

    @Override
    public boolean isLocked() {
        return (mOptionMask & 4) > 0;
    }

    @Override
    public void setFavorite(boolean fav) {
        if(fav)
            mOptionMask |= 8;
        else
            mOptionMask &= ~8;
    }

    @Override
    public boolean isFavorite() {
        return (mOptionMask & 8) > 0;
    }

    @Override
    public void setDeleted(boolean del) {
        if(del)
            mOptionMask |= 0x10;
        else
            mOptionMask &= ~0x10;
    }

    @Override
    public boolean isDeleted() {
        return (mOptionMask & 0x10) > 0;
    }

    public int getNetworkMask() {
        return mNetworkMask;
    }
    public int getOptionMask() {
        return mOptionMask;
    }
    public void setOptionMask(int mask) {
        mOptionMask = mask;
    }
    public void setNetworkMask(int mask) {
        mNetworkMask = mask;
    }
    public int getBroadcastMedium() {
        return mBroadcastMedium;
    }
    public void setBroadcastMedium(int mBroadcastMedium) {
        this.mBroadcastMedium = mBroadcastMedium;
    }
    public int getChannelId() {
        return mChannelId;
    }
    public void setChannelId(int mChannelId) {
        this.mChannelId = mChannelId;
    }
    public int getOriginalChannelId() {
        return mOriginalChannelId;
    }
    public void setOriginalChannelId(int mOriginalChannelId) {
        this.mOriginalChannelId = mOriginalChannelId;
    }
    public String getServiceName() {
        return mServiceName;
    }
    public void setServiceName(String mServiceName) {
        this.mServiceName = mServiceName;
    }
    /**
     * Returns the stored array, not a copy.
     */
    public byte[] getPrivateData() {
        return mPrivateData;
    }
    public void setPrivateData(byte[] mPrivateData) {
        this.mPrivateData = mPrivateData;
    }

    protected AbstractChannelInfo(){}
    /**
     * Field initializers run before readFromParcel, so any field that is not in the Parcel keeps
     * its default.
     */
    protected AbstractChannelInfo(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // readFromParcel must read the fields in exactly this order and with the same types.
        // Adding or moving a field here without the same change there shifts every later value.
        out.writeInt(mOptionMask);
        out.writeInt(mNetworkMask);
        out.writeInt(mChannelNumber);
        out.writeString(mChannelLabel);
        out.writeInt(mChannelId);
        out.writeInt(mOriginalChannelId);
        out.writeInt(mFrequency);
        out.writeInt(mBroadcastMedium);
        out.writeString(mServiceName);
        out.writeByteArray(mPrivateData);
    }

    public void readFromParcel(Parcel in) {
        mOptionMask = in.readInt();
        mNetworkMask = in.readInt();
        mChannelNumber = in.readInt();
        mChannelLabel = in.readString();
        mChannelId = in.readInt();
        mOriginalChannelId = in.readInt();
        mFrequency = in.readInt();
        mBroadcastMedium = in.readInt();
        mServiceName = in.readString();
        // Creates a new array of the written length, so any length or null round trips.
        mPrivateData = in.createByteArray();
    }

    @Override
    public boolean equals(Object obj) {
        // Any two records with equal id, frequency and medium are equal, even if they are
        // different subclasses. Other objects fall back to Object identity.
        if (null != obj && obj instanceof AbstractChannelInfo) {
            AbstractChannelInfo ci = (AbstractChannelInfo)obj;
            return (ci.getChannelId() == this.getChannelId()) &&
                (ci.getFrequency() == this.getFrequency()) &&
                (ci.getBroadcastMedium() == this.getBroadcastMedium());
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Built from the same three fields that equals compares, so equal records hash alike. For
        // example, id 5, frequency 100 and medium 2 give (5*31+100)*31+2 = 7907.
        int result = getChannelId();
        result = 31 * result + getFrequency();
        result = 31 * result + getBroadcastMedium();
        return result;
    }
}
