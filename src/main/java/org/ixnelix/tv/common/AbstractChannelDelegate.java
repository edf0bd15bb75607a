/*
 * Keeps a lazily loaded, in-memory list of channels of type T and lays user edits on top of what
 * the storage helpers return. The first access goes through ensureChannelInfoLoaded and get(),
 * which read the list from the first entry of mStorageHelpers. It then applies saved custom
 * labels, last subtitle and audio track indices, option masks and ordering from SharedPreferences.
 * Edit methods change the cached list and write the user data back through
 * saveChannelListUserData, while append and update also save through every storage helper. Current
 * and previous channel numbers drive selectChannel and the wrap-around up/down navigation.
 * mStorageHelpers, the preference key fields and the context need to be set before any loading
 * method runs.
 */
package org.ixnelix.tv.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.ixnelix.tv.common.ConfigValue.ConfigValueType;

/**
 * Deleted channels are flagged rather than removed, so the raw list keeps them while filtered
 * views, counts and navigation leave them out. Positions returned by the edit methods are raw
 * indices into mChannelInfoList.
 */
public abstract class AbstractChannelDelegate<T extends AbstractChannelInfo> {

    private static final String TAG = AbstractChannelDelegate.class.getSimpleName();

    protected final boolean DEBUG = false;

    /**
     * Marks "no channel" for the current and previous channel numbers and "not set" for the DTV
     * standard type.
     */
    public static final int UNKNOWN_VALUE = -1;

    /**
     * Value of mScanInProgressType when no scan runs; isScanInProgress compares against it.
     */
    public static final int NO_SCAN_IN_PROGRESS = -1;

    /** 全局是否以LCN节目号为频道号, */
    private static boolean sLcnAsChannelNumber = false;

    /**
     * 数字TV标准类型.
     * -1- 未设置
     */
    private static int sDtvStandardType = UNKNOWN_VALUE;

    /**
     * Only the lazy load in ensureChannelInfoLoaded takes this lock; the other methods read and
     * change mChannelInfoList without it.
     */
    private Object mChannelInfoListLock = new Object();

    /**
     * Raw channel list in display order, including channels flagged deleted; null until loaded and
     * again after invalidate.
     */
    protected List<T> mChannelInfoList;

    /**
     * get() loads only from the first helper in this list, while append, update and clean go to
     * every helper.
     */
    protected List<IChannelInfoListStorageHelper> mStorageHelpers;

    /**
     * Changed through setCurrentChannelNumber; deleteChannel refuses to delete the channel held
     * here.
     */
    int mCurrentChannelNumber = UNKNOWN_VALUE;

    /**
     * Static, so one value is shared by every delegate instance; invalidate(true) on any instance
     * and resetPreviousChannelNumber clear it for all of them.
     */
    private static int mPreviousChannelNumber = UNKNOWN_VALUE;

    /**
     * Holds the scan type passed to setScanInProgressType; invalidate(true) puts it back to
     * NO_SCAN_IN_PROGRESS.
     */
    private int mScanInProgressType = NO_SCAN_IN_PROGRESS;

    private boolean mScanInProgressChannelsFound = false;

    public static final String PREF_KEY_CURR_ATV_CHANNEL = "current_atv_channel";

    public static final String PREF_KEY_CURR_DTV_CHANNEL = "current_dtv_channel";
    public static final String PREF_KEY_CURR_DTV_DTMB_CHANNEL = "current_dtv_dtmb_channel";

    public static final String PREF_KEY_CHANNELS_USERDATA_ATV = "atv_channels_userdata";
    public static final String PREF_KEY_CHANNELS_USERDATA_DTV = "dtv_channels_userdata";
    public static final String PREF_KEY_CHANNELS_USERDATA_DTV_DTMB = "dtv_dtmb_channels_userdata";

    public static final String PREF_KEY_CHANNEL_LABEL_PREFIX_ATV = "atv_custom_channel_label_";
    public static final String PREF_KEY_CHANNEL_LABEL_PREFIX_DTV = "dtv_custom_channel_label_";
    public static final String PREF_KEY_CHANNEL_LABEL_PREFIX_DTV_DTMB = "dtv_dtmb_custom_channel_label_";

    public static final String PREF_KEY_DTV_LCN_AS_CHANNEL_NUMBER = "dtv_lcn_as_channel_number";

    /**
     * DTV 保存上次字幕对应的位置索引
     */
    public static final String PREF_KEY_CHANNEL_LAST_SUBTITLE_PREFIX_DTV = "dtv_dvbc_channel_last_subtitle_";
    public static final String PREF_KEY_CHANNEL_LAST_SUBTITLE_PREFIX_DTV_DTMB = "dtv_dtmb_channel_last_subtitle_";

    /**
     * DTV 保存上次音轨对应的位置索引
     */
    public static final String PREF_KEY_CHANNEL_LAST_AUDIOTRACK_PREFIX_DTV = "dtv_dvbc_channel_last_audiotrack_";
    public static final String PREF_KEY_CHANNEL_LAST_AUDIOTRACK_PREFIX_DTV_DTMB = "dtv_dtmb_channel_last_audiotrack_";

    /**
     * getChannelList drops deleted channels before any filter is applied, so even this filter
     * yields only channels that are not deleted; moveChannel uses it for the visible count.
     */
    public static final ChannelFilter ALL_CHANNELS_FILTER = new ChannelFilter(0);

    /**
     * Set once through setContext and used for every SharedPreferences access in this class.
     */
    protected Context mContext;

    /**
     * Opened lazily by getChannelSubtitleSharedPreference; the preference file is named by
     * mPrefKeyPrefixChannelLastSubtitle.
     */
    protected SharedPreferences mChannelLastSubtitleSharedPreferences;

    /**
     * Opened lazily by getChannelAudioTrackSharedPreference; the preference file is named by
     * mPrefKeyPrefixChannelLastAudioTrack.
     */
    protected SharedPreferences mChannelLastAudioTrackSharedPreferences;

    protected String mPrefKeyPrefixChannelLastSubtitle;

    protected String mPrefKeyPrefixChannelLastAudioTrack;

    /**
     * The channel id is appended to this prefix to form the per-channel custom label key.
     */
    protected String mPrefKeyPrefixChannelCustomLabel;

    /**
     * Single key holding the flat int array of (channel id, option mask, index) triples.
     */
    protected String mPrefKeyChannelsUserdata;

    public AbstractChannelDelegate() {
        mContext = null;
    }

    /**
     * Only the first call that passes a non-null context takes effect; later calls leave the
     * stored context unchanged.
     */
    public void setContext(Context context) {
        if (null == mContext) {
            mContext = context;
        }
    }

    public static boolean getLcnAsChannelNumber() {
        return AbstractChannelDelegate.sLcnAsChannelNumber;
    }

    public static void setsLcnAsChannelNumber(boolean lcnAsChannelNumber) {
        AbstractChannelDelegate.sLcnAsChannelNumber = lcnAsChannelNumber;
    }

    /**
     * Returns UNKNOWN_VALUE until setDtvStandardType is called; the value is static and shared by
     * all delegates.
     */
    public static int getDtvStandardType() {
        return AbstractChannelDelegate.sDtvStandardType;
    }

    public static void setDtvStandardType(int dtvStandardType) {
        AbstractChannelDelegate.sDtvStandardType = dtvStandardType;
    }

    /**
     * clear() empties the list object itself, so a caller still holding the list returned by get()
     * sees it empty. The next access reloads it through ensureChannelInfoLoaded. With all set, the
     * current and shared previous channel numbers and the scan state are also reset.
     */
    public void invalidate(boolean all) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>> invalidate() is called, all: " + all);
        }

        if (null != mChannelInfoList) {
            mChannelInfoList.clear();
            mChannelInfoList = null;
        }

        if (all) {
            mCurrentChannelNumber = UNKNOWN_VALUE;
            mPreviousChannelNumber = UNKNOWN_VALUE;
            mScanInProgressType = NO_SCAN_IN_PROGRESS;
            mScanInProgressChannelsFound = false;
        }
    }

    public int getFirstChannelNumber() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>> getFirstChannelNumber() is called");
        }
        // Reads the raw list, so index 0 is returned whether or not that channel is flagged
        // deleted; UNKNOWN_VALUE when the list is empty or could not be loaded.
        int ret = UNKNOWN_VALUE;
        ensureChannelInfoLoaded();
        if (mChannelInfoList != null && mChannelInfoList.size() > 0) {
            ret = mChannelInfoList.get(0).getChannelNumber();
        }
        return ret;
    }

    public int getChannelCount(ChannelFilter channelFilter) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>> getChannelCount() is called");
        }
        ensureChannelInfoLoaded();
        // Counts only non-deleted channels that pass the filter, because it measures the list
        // built by getChannelList.
        return mChannelInfoList != null ? getChannelList(channelFilter).size() : 0;
    }

    /**
     * @return the source position of the channel which is moved or "-1" for failure
     */
    public int moveChannel(int channelNumber, int position) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>> moveChannel() is called");
        }

        ensureChannelInfoLoaded();
        if (mChannelInfoList == null) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "null channel list detected, returning error.");
            }
            return -1;
        }

        // The target position counts only non-deleted channels, since the count excludes deleted
        // ones; the loop below maps it to a raw index.
        int channelCount = getChannelCount(ALL_CHANNELS_FILTER);
        int previousPosition = -1;

        if ((position >= 0) && (position < channelCount)) {
            T channelInfo = getChannelInfo(channelNumber);
            if (null != channelInfo) {
                previousPosition = mChannelInfoList.indexOf(channelInfo);
                if (previousPosition != -1) {
                    // Counts deleted entries seen before `position` visible entries have passed,
                    // then adds them to position. For example, with [A, B(deleted), C, D], moving
                    // D to position 1 breaks at A with delPosition 0, skips deleted B to reach
                    // newPosition 2, and yields [A, B, D, C].
                    int delPosition = 0;
                    int undelPosition = 0;
                    for (T ch : mChannelInfoList) {
                        if (ch.isDeleted()) {
                            delPosition++;
                        } else {
                            undelPosition++;
                            if (undelPosition >= position) {
                                break;
                            }
                        }
                    }
                    int newPosition = position + delPosition;
                    while (newPosition < mChannelInfoList.size()) {
                        T ch = mChannelInfoList.get(newPosition);
                        if (ch.isDeleted()) {
                            newPosition++;
                        } else {
                            break;
                        }
                    }
                    // newPosition is computed on the list before removal and used after it. Moving
                    // A in [A, B, C] to position 1 gives newPosition 1, [B, C] after removal, then
                    // [B, A, C].
                    mChannelInfoList.remove(previousPosition);
                    mChannelInfoList.add(newPosition, channelInfo);
                    // Only the order and option data are written to preferences; the storage
                    // helpers are not called for a move.
                    saveChannelListUserData(mChannelInfoList, false);
                }
            }
        }

        // Raw index before the move, or -1 when the position is out of range or the channel number
        // is unknown.
        return previousPosition;
    }

    /**
     * @return the old channel label or null string for failure
     */
    public String renameChannel(int channelNumber, String label) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>> renameChannel() is called");
        }

        // A null label becomes the empty string; saveChannelListUserData writes an empty label
        // only when one was saved before, which clears it.
        if (null == label) {
            label = "";
        }

        ensureChannelInfoLoaded();
        if (mChannelInfoList == null) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "null channel list detected, returning error.");
            }
            return null;
        }

        String prevLabel = null;
        // The label is changed on the cached object first and saved through update(); if any
        // helper fails, the old label is restored and null is returned.
        T channelInfo = getChannelInfo(channelNumber);
        if (null != channelInfo) {
            int index = mChannelInfoList.indexOf(channelInfo);
            if (index != -1) {
                prevLabel = channelInfo.getChannelLabel();
                channelInfo.setChannelLabel(label);
                List<T> channelInfoList = new ArrayList<T>();
                channelInfoList.add(channelInfo);
                if (!update(channelInfoList)) {
                    channelInfo.setChannelLabel(prevLabel);
                    prevLabel = null;
                }
            }
        }

        return prevLabel;
    }

    /**
     * @return the position of the channel whose skip state is changed
     *         or "-1" for failure or no change
     */
    public int setSkipChannel(int channelNumber, boolean isSkip) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>> setSkipChannel() is called");
        }

        ensureChannelInfoLoaded();
        if (mChannelInfoList == null) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "null channel list detected, returning error.");
            }
            return -1;
        }

        int index = -1;
        T channelInfo = getChannelInfo(channelNumber);
        if (null != channelInfo) {
            index = mChannelInfoList.indexOf(channelInfo);
            if (-1 != index) {
                // Returns -1 when the channel is already in the requested state, so callers cannot
                // tell "no change" from failure.
                if (channelInfo.isSkipped() == isSkip) {
                    return -1;
                }

                channelInfo.setSkipped(isSkip);
                List<T> channelInfoList = new ArrayList<T>();
                channelInfoList.add(channelInfo);
                // If any storage helper fails, the flag is flipped back so the cache keeps
                // matching storage.
                if (!update(channelInfoList)) {
                    channelInfo.setSkipped(!isSkip);
                    index = -1;
                }
            }
        }

        return index;
    }

    /**
     * @return the source position of the channel which is deleted
     *         or "-1" for failure
     */
    public int deleteChannel(int channelNumber) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>> deleteChannel() is called");
        }

        ensureChannelInfoLoaded();
        if (mChannelInfoList == null) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "null channel list detected, returning error.");
            }
            return -1;
        }

        // The channel currently on air cannot be deleted.
        if (mCurrentChannelNumber == channelNumber) {
            return -1;
        }

        int index = -1;
        T channelInfo = getChannelInfo(channelNumber);
        if (null != channelInfo) {
            index = mChannelInfoList.indexOf(channelInfo);
            // Deletion only sets the flag and saves the preference user data; the entry stays in
            // the list and the storage helpers are not called.
            channelInfo.setDeleted(true);
            saveChannelListUserData(mChannelInfoList, false);
            // Clears the shared previous channel so navigation back does not target the deleted
            // channel.
            if (mPreviousChannelNumber == channelNumber) {
                mPreviousChannelNumber = UNKNOWN_VALUE;
            }
        }

        return index;
    }

    public List<T> getChannelList(ChannelFilter channelFilter) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>> getChannelList() is called");
        }

        ensureChannelInfoLoaded();

        // Returns a new list on each call, holding the same channel objects as the cache, or null
        // when nothing could be loaded.
        List<T> filteredChannelInfoList = null;
        if (null != mChannelInfoList) {
            filteredChannelInfoList = new ArrayList<T>();
            for (T channelInfo : mChannelInfoList) {
                if (!channelInfo.isDeleted() && channelFilter.filter(channelInfo)) {
                    filteredChannelInfoList.add(channelInfo);
                }
            }
        }

        return filteredChannelInfoList;
    }

    public T getChannelInfo(int channelNumber) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>> getChannelInfo() is called");
        }

        ensureChannelInfoLoaded();
        if (mChannelInfoList == null) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "null channel list detected, returning error.");
            }
            return null;
        }

        // Linear scan of the raw list, including deleted channels; the first channel with a
        // matching number wins.
        int size = mChannelInfoList.size();
        for (int i = 0; i < size; i++) {
            T channelInfo = mChannelInfoList.get(i);
            if (channelInfo.getChannelNumber() == channelNumber) {
                return channelInfo;
            }
        }

        return null;
    }

    public List<T> get() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "=======================================> get() is called");
        }
        IChannelInfoListStorageHelper storageHelper = null;
        // Only the first storage helper is read; an empty helper list leaves mChannelInfoList
        // unchanged and returns null.
        Iterator<IChannelInfoListStorageHelper> iterator = mStorageHelpers.iterator();
        if (iterator.hasNext()) {
            storageHelper = iterator.next();
            mChannelInfoList = (List<T>) storageHelper.load();
            // Labels, last track indices, option masks and saved order are applied to the freshly
            // loaded list before it is cached and returned.
            loadChannelListUserData(mChannelInfoList);
            return mChannelInfoList;
        }
        return null;
    }

    public boolean append(List<? extends AbstractChannelInfo> list) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "=======================================> append() is called");
        }

        ensureChannelInfoLoaded();

        boolean result = true;
        // Operator 0 is set before each save; `&=` still calls every helper after one fails, and
        // the result is true only when all succeed.
        for (IChannelInfoListStorageHelper storageHelper : mStorageHelpers) {
            storageHelper.setOperator(0);
            result &= storageHelper.save(list);
        }

        // The cache is extended only when every helper saved and a list is loaded, after which the
        // user data is rewritten so the new channels get index triples.
        if (result && null != mChannelInfoList) {
            for (AbstractChannelInfo newChannelInfo : list) {
                mChannelInfoList.add((T) newChannelInfo);
            }
            saveChannelListUserData(mChannelInfoList, false);
        }

        return result;
    }

    public boolean update(List<? extends AbstractChannelInfo> list) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "=======================================> update() is called");
        }

        ensureChannelInfoLoaded();

        boolean result = true;
        for (IChannelInfoListStorageHelper storageHelper : mStorageHelpers) {
            // Same pattern as append but with operator 1.
            storageHelper.setOperator(1);
            result &= storageHelper.save(list);
        }

        if (result) {
            // Each cached entry whose channel number matches is replaced by the passed object, so
            // later reads return the new instances.
            for (AbstractChannelInfo updatedChannelInfo : list) {
                T channelInfo = getChannelInfo(updatedChannelInfo.getChannelNumber());
                if (null != channelInfo) {
                    int index = mChannelInfoList.indexOf(channelInfo);
                    if (index != -1) {
                        mChannelInfoList.set(index, (T) updatedChannelInfo);
                    }
                }
            }
            saveChannelListUserData(mChannelInfoList, false);
        }

        return result;
    }

    public boolean clean() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "=======================================> clean() is called");
        }

        boolean result = true;

        ensureChannelInfoLoaded();

        for (IChannelInfoListStorageHelper storageHelper : mStorageHelpers) {
            result &= storageHelper.clean();
        }

        // Run with reset before invalidate, because invalidate drops the list whose channel ids
        // are needed to clear each label and track index.
        saveChannelListUserData(mChannelInfoList, true);

        invalidate(true);

        return result;
    }

    public int getCurrentChannelNumber() {
        return mCurrentChannelNumber;
    }

    public int getPreviousChannelNumber() {
        return mPreviousChannelNumber;
    }

    /**
     * Returns -1 when nothing is stored under the key.
     */
    public int loadCurrentChannel(Context context, String preferenceKey) {
        SharedPrefConfigStorageHelper helper = new SharedPrefConfigStorageHelper(context,
                preferenceKey, ConfigValueType.TYPE_INT);
        ConfigValue cv = helper.load();
        return (null == cv ? -1 : cv.getIntValue());
    }

    public void saveCurrentChannel(Context context, String preferenceKey, int channelNumber) {
        SharedPrefConfigStorageHelper helper = new SharedPrefConfigStorageHelper(context,
                preferenceKey, ConfigValueType.TYPE_INT);
        ConfigValue cv = new ConfigValue(channelNumber);
        if (!helper.save(cv)) {
            Log.d(TAG, "Failed to save " + preferenceKey + " : " + channelNumber);
        }
    }

    public void setCurrentChannelNumber(int currentChannelNumber) {
        // Setting the same number again keeps the previous channel, so a re-selection does not
        // lose the "last channel" target.
        if (currentChannelNumber != mCurrentChannelNumber) {
            mPreviousChannelNumber = mCurrentChannelNumber;
            mCurrentChannelNumber = currentChannelNumber;
        }
    }

    public static void resetPreviousChannelNumber() {
        mPreviousChannelNumber = UNKNOWN_VALUE;
    }

    /**
     * Hidden, deleted or unknown channels are refused with null; otherwise the number becomes
     * current and is persisted under preferenceKey.
     */
    public T selectChannel(Context context, String preferenceKey, int channelNumber) {
        ensureChannelInfoLoaded();
        T newChannel = getChannelInfo(channelNumber);
        if (null != newChannel && !newChannel.isHidden() && !newChannel.isDeleted()) {
            setCurrentChannelNumber(channelNumber);
            saveCurrentChannel(context, preferenceKey, mCurrentChannelNumber);
            return newChannel;
        }
        return null;
    }

    /**
     * Moves forward through the filtered list, wrapping from the last entry to the first and
     * skipping skipped or hidden channels. If the current channel is not in the filtered list,
     * position -1 makes index 0 the first candidate. With [A, B, C] and current C, index 2 wraps
     * to A; if A is skipped, B is returned. Returns null when there is no current channel or the
     * filter matches nothing.
     */
    public T nextChannelUp(ChannelFilter channelFilter) {
        T currentChannel;
        T nextChannel = null;
        int currentPosition = -1;

        ensureChannelInfoLoaded();
        currentChannel = getChannelInfo(getCurrentChannelNumber());

        if (currentChannel != null) {
            int channelCount = getChannelCount(channelFilter);
            int visited = 0;
            if (channelCount > 0) {
                currentPosition = getPositionForChannelInfo(channelFilter, currentChannel);
                do {
                    if (currentPosition < channelCount - 1) {
                        nextChannel = getChannelInfoByPosition(channelFilter, currentPosition + 1);
                    } else {
                        nextChannel = getChannelInfoByPosition(channelFilter, 0);
                    }
                    currentPosition = getPositionForChannelInfo(channelFilter, nextChannel);
                    // visited starts at 0, so the loop stops on candidate number channelCount + 1
                    // and returns null if that candidate is still skipped or hidden, ending the
                    // loop when every channel is skipped.
                    if (visited++ == channelCount) {
                        nextChannel = (nextChannel.isSkipped() || nextChannel.isHidden()) ? null
                                : nextChannel;
                        break;
                    }
                } while (nextChannel.isSkipped() || nextChannel.isHidden());
            }
        }
        return nextChannel;
    }

    /**
     * Mirror of nextChannelUp going backward. Position 0 wraps to the last filtered entry, and an
     * unknown position -1 also starts from the last entry. With [A, B, C] and current A, C is
     * tried first.
     */
    public T nextChannelDown(ChannelFilter channelFilter) {
        T currentChannel;
        T previousChannel = null;
        int currentPosition = -1;

        ensureChannelInfoLoaded();
        currentChannel = getChannelInfo(getCurrentChannelNumber());

        if (currentChannel != null) {
            int channelCount = getChannelCount(channelFilter);
            int visited = 0;
            if (channelCount > 0) {
                currentPosition = getPositionForChannelInfo(channelFilter, currentChannel);
                do {
                    if (currentPosition > 0) {
                        previousChannel = getChannelInfoByPosition(channelFilter, currentPosition - 1);
                    } else {
                        previousChannel = getChannelInfoByPosition(channelFilter, channelCount - 1);
                    }
                    currentPosition = getPositionForChannelInfo(channelFilter, previousChannel);
                    // Same cap as nextChannelUp: after channelCount + 1 candidates, the result is
                    // null unless the last candidate may be shown.
                    if (visited++ == channelCount) {
                        previousChannel = (previousChannel.isSkipped() || previousChannel.isHidden()) ? null
                                : previousChannel;
                        break;
                    }
                } while (previousChannel.isSkipped() || previousChannel.isHidden());
            }
        }
        return previousChannel;
    }

    public boolean isScanInProgress() {
        return mScanInProgressType != NO_SCAN_IN_PROGRESS;
    }

    public int getScanInProgressType() {
        return mScanInProgressType;
    }

    public void setScanInProgressType(int scanInProgressType) {
        if (mScanInProgressType != scanInProgressType) {
            mScanInProgressType = scanInProgressType;
        }
    }

    public void setScanInProgressChannelsFound(boolean channelsFound) {
        mScanInProgressChannelsFound = channelsFound;
    }

    public boolean isScanInProgressChannelsFound() {
        return mScanInProgressChannelsFound;
    }

    public void clearChannelListUserDataAndInvalidate() {
        // Same order as clean() without calling the storage helpers: preference data is cleared
        // while the channel ids are still cached, then the cache is dropped.
        saveChannelListUserData(mChannelInfoList, true);
        AbstractChannelDelegate.this.invalidate(true);
    }

    /**
     * Position within the filtered list, matched through indexOf and thus equals; -1 when the
     * channel is absent, null or the list is not loaded.
     */
    private int getPositionForChannelInfo(ChannelFilter channelFilter, T channelInfo) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>> getPositionForChannelInfo() is called");
        }

        if (mChannelInfoList == null) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "null channel list detected, returning error.");
            }
            return -1;
        }

        List<T> filteredChannelInfoList = getChannelList(channelFilter);
        int pos = -1;
        if (null != channelInfo) {
            pos = filteredChannelInfoList.indexOf(channelInfo);
        }

        return pos;
    }

    private T getChannelInfoByPosition(ChannelFilter channelFilter, int position) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>> getChannelInfoByPosition() is called");
        }

        if (mChannelInfoList == null) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "null channel list detected, returning error.");
            }
            return null;
        }

        List<T> filteredChannelInfoList = getChannelList(channelFilter);
        // Out-of-range positions, including the -1 from an unknown channel, give null.
        if ((0 <= position) && (position < filteredChannelInfoList.size())) {
            return filteredChannelInfoList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Double-checked lazy load. An empty list counts as not loaded, so an empty store is queried
     * again on every access.
     */
    protected void ensureChannelInfoLoaded() {
        if ((mChannelInfoList == null) || (mChannelInfoList.size() == 0)) {
            synchronized (mChannelInfoListLock) {
                if ((mChannelInfoList == null) || (mChannelInfoList.size() == 0)) {
                    mChannelInfoList = getAllChannels();
                }
            }
        }
    }

    private List<T> getAllChannels() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>> getAllChannels() is called");
        }

        if ((mChannelInfoList == null) || (mChannelInfoList.size() == 0)) {
            // get() assigns mChannelInfoList itself; the returned value is then stored again by
            // the caller.
            mChannelInfoList = get();
        }
        return mChannelInfoList;
    }

    /**
     * Writes one int triple per channel in list order: channel id, option mask and raw index. Two
     * channels give [id0, mask0, 0, id1, mask1, 1]. With reset, the array stays empty and each
     * label and track index is overwritten with "" or -1.
     */
    protected void saveChannelListUserData(List<? extends AbstractChannelInfo> channelList, boolean reset) {
        int[] userdataMasks = new int[0];
        int index = 0;
        int channelId;
        int optionMask;
        String channelLabel;
        SharedPrefConfigStorageHelper helper = null;
        ConfigValue cv = null;

        // A null or empty list skips all per-channel work, and the empty array is still written
        // below, replacing any saved order.
        if ((null != channelList) && (channelList.size() > 0)) {
            if (!reset) {
                userdataMasks = new int[3 * channelList.size()];
            }
            for (AbstractChannelInfo channel : channelList) {
                channelId = channel.getChannelId();
                if (!reset) {
                    userdataMasks[index++] = channelId;
                    optionMask = channel.getOptionMask();
                    userdataMasks[index++] = optionMask;
                    userdataMasks[index++] = channelList.indexOf(channel);
                }

                channelLabel = channel.getChannelLabel();
                if (reset) {
                    channelLabel = "";
                }
                // A label key is written when the label is non-empty or one already exists, so
                // clearing a label overwrites the stored value with "".
                if ((channelLabel.length() > 0) || doesChannelHaveSavedCustomLabel(channelId)) {
                    helper = new SharedPrefConfigStorageHelper(mContext,
                            (mPrefKeyPrefixChannelCustomLabel + channelId),
                            ConfigValueType.TYPE_STRING);
                    cv = new ConfigValue(channelLabel);
                    if (!helper.save(cv)) {
                        Log.e(TAG, "Failed to save the channel's custom label: '" + channelLabel
                                + "' for channel with id: " + channelId);
                    }
                }
            }

            // Last subtitle indices go to their own preference file. Reset writes -1 rather than
            // removing the key, so the key still exists afterwards and getIndexOfLastSubtitle
            // returns -1.
            for (AbstractChannelInfo channel : channelList) {
                channelId = channel.getChannelId();
                int lastSubtitleIndex = channel.getLastSubtitleIndex();
                if (reset) {
                    lastSubtitleIndex = -1;
                }
                if ((lastSubtitleIndex >= 0) || doesChannelHaveSavedLastSubtitleIndex(channelId)) {
                    SharedPreferences sp = getChannelSubtitleSharedPreference();
                    Editor editor = sp.edit();
                    editor.putInt(mPrefKeyPrefixChannelLastSubtitle + channelId, lastSubtitleIndex);
                    if (!editor.commit()) {
                        Log.e(TAG,
                                "Failed to save the channel's last subtitle index: '"
                                        + lastSubtitleIndex + "' for channel with id: " + channelId);
                    }
                }
            }

            // Same rule as the subtitle pass, applied to the audio track preference file.
            for (AbstractChannelInfo channel : channelList) {
                channelId = channel.getChannelId();
                int lastAudioTrackIndex = channel.getLastAudioTrackIndex();
                if (reset) {
                    lastAudioTrackIndex = -1;
                }
                if ((lastAudioTrackIndex >= 0) || doesChannelHaveSavedLastAudioTrackIndex(channelId)) {
                    SharedPreferences sp = getChannelAudioTrackSharedPreference();
                    Editor editor = sp.edit();
                    editor.putInt(mPrefKeyPrefixChannelLastAudioTrack + channelId, lastAudioTrackIndex);
                    if (!editor.commit()) {
                        Log.e(TAG,
                                "Failed to save the channel's last audio track index: '"
                                        + lastAudioTrackIndex + "' for channel with id: " + channelId);
                    }
                }
            }
        }

        // Always runs, so every call replaces the whole saved triple array.
        helper = new SharedPrefConfigStorageHelper(mContext, mPrefKeyChannelsUserdata,
                ConfigValueType.TYPE_INT_ARRAY);
        cv = new ConfigValue(userdataMasks);
        if (!helper.save(cv)) {
            Log.e(TAG, "Failed to save the channel list user defined data.");
        }
    }

    /**
     * Opened once on first use and cached; later calls return the same instance.
     */
    private SharedPreferences getChannelSubtitleSharedPreference() {
        if (null != mChannelLastSubtitleSharedPreferences) {
            return mChannelLastSubtitleSharedPreferences;
        }
        mChannelLastSubtitleSharedPreferences = mContext.getSharedPreferences(
                mPrefKeyPrefixChannelLastSubtitle, Context.MODE_PRIVATE);
        return mChannelLastSubtitleSharedPreferences;
    }

    private SharedPreferences getChannelAudioTrackSharedPreference() {
        if (null != mChannelLastAudioTrackSharedPreferences) {
            return mChannelLastAudioTrackSharedPreferences;
        }
        mChannelLastAudioTrackSharedPreferences = mContext.getSharedPreferences(
                mPrefKeyPrefixChannelLastAudioTrack, Context.MODE_PRIVATE);
        return mChannelLastAudioTrackSharedPreferences;
    }

    /**
     * Applies saved data in four passes: custom labels, last subtitle indices, last audio track
     * indices, then option masks and order from the triple array. The list is reordered in place,
     * so it must be the list that gets cached.
     */
    private void loadChannelListUserData(List<T> channelList) {
        if ((null == channelList) || (0 == channelList.size())) {
            return;
        }

        SharedPrefConfigStorageHelper helper = null;
        ConfigValue cv = null;
        int channelId = 0;

        String customLabel = null;
        for (AbstractChannelInfo channel : channelList) {
            channelId = channel.getChannelId();
            helper = new SharedPrefConfigStorageHelper(mContext, (mPrefKeyPrefixChannelCustomLabel
                    + channelId), ConfigValueType.TYPE_STRING);
            cv = helper.load();
            // Any stored label is applied, even "", so a cleared label replaces the one from
            // storage.
            if (cv != null) {
                customLabel = cv.getStringValue();
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Setting custom label: " + customLabel + " to channel with id: "
                            + channelId);
                }
                channel.setChannelLabel(customLabel);
            }
        }

        int lastSubtitleIndex = -1;
        SharedPreferences sp = getChannelSubtitleSharedPreference();
        for (AbstractChannelInfo channel : channelList) {
            channelId = channel.getChannelId();
            // The contains() check means the default passed to getInt is never the value returned.
            if (sp.contains(mPrefKeyPrefixChannelLastSubtitle + channelId)) {
                lastSubtitleIndex = sp.getInt(mPrefKeyPrefixChannelLastSubtitle
                        + channelId, lastSubtitleIndex);
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Setting last subtitle index: " + lastSubtitleIndex
                            + " to channel with id: " + channelId);
                }
                channel.setLastSubtitleIndex(lastSubtitleIndex);
            }
        }

        int lastAudioTrackIndex = -1;
        sp = getChannelAudioTrackSharedPreference();
        for (AbstractChannelInfo channel : channelList) {
            channelId = channel.getChannelId();
            if (sp.contains(mPrefKeyPrefixChannelLastAudioTrack + channelId)) {
                lastAudioTrackIndex = sp.getInt(mPrefKeyPrefixChannelLastAudioTrack
                        + channelId, lastAudioTrackIndex);
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Setting last audio track index: " + lastAudioTrackIndex
                            + " to channel with id: " + channelId);
                }
                channel.setLastAudioTrackIndex(lastAudioTrackIndex);
            }
        }

        helper = new SharedPrefConfigStorageHelper(mContext, mPrefKeyChannelsUserdata,
                ConfigValueType.TYPE_INT_ARRAY);
        cv = helper.load();
        if (cv != null) {
            int[] userdata = cv.getIntArrayValue();
            // An array whose length is not a multiple of 3 is ignored whole, so no option mask or
            // order is restored from it.
            if ((userdata == null) || (userdata.length == 0) || (userdata.length % 3 != 0)) {
                return;
            }
            int channelIndex;
            int optionMask;
            boolean isFoundAndStored;
            // Triples are applied in saved order to the list as it is rearranged. With loaded [A,
            // B] and saved order [B, A], B moves from index 1 to 0, giving [B, A], and A is then
            // already at 1.
            for (int i = 0; i < userdata.length; i += 3) {
                channelId = userdata[i];
                optionMask = userdata[i + 1];
                channelIndex = userdata[i + 2];
                isFoundAndStored = false;
                for (AbstractChannelInfo channel : channelList) {
                    if (channel.getChannelId() == channelId) {
                        int currentIndex = channelList.indexOf(channel);
                        if ((currentIndex != -1) && (channelIndex != currentIndex)) {
                            if (Log.isLoggable(TAG, Log.DEBUG)) {
                                Log.d(TAG, "Setting index: " + channelIndex + " to channel with id: "
                                        + channelId);
                            }

                            // A saved index outside the current list is logged and the move
                            // skipped, but the option mask below is still applied.
                            if ((channelIndex > -1) && (channelIndex < channelList.size())) {
                                channelList.remove(currentIndex);
                                ((List<AbstractChannelInfo>) channelList).add(channelIndex, channel);
                            } else {
                                Log.e(TAG, "IndexOutOfBoundsException!!"
                                        + " index: " + channelIndex
                                        + " channelList.size(): " + channelList.size());
                            }
                        }

                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "Setting option mask: " + optionMask + " to channel with id: "
                                    + channelId);
                        }
                        channel.setOptionMask(optionMask);
                        isFoundAndStored = true;
                        break;
                    }
                }
                // Saved ids with no matching channel are only logged; their data is dropped at the
                // next save.
                if (!isFoundAndStored) {
                    Log.w(TAG, "loadChannelListUserData - Channel could not found in the list, id: "
                            + channelId);
                }
            }
        }
    }

    /**
     * Any non-null load result counts as a saved label, including an empty one.
     */
    private boolean doesChannelHaveSavedCustomLabel(int channelId) {
        SharedPrefConfigStorageHelper helper = new SharedPrefConfigStorageHelper(mContext,
                mPrefKeyPrefixChannelCustomLabel + channelId, ConfigValueType.TYPE_STRING);
        ConfigValue cv = helper.load();
        if (cv != null) {
            return true;
        } else {
            return false;
        }
    }

    private boolean doesChannelHaveSavedLastSubtitleIndex(int channelId) {
        SharedPreferences sp = getChannelSubtitleSharedPreference();
        if (sp.contains(mPrefKeyPrefixChannelLastSubtitle + channelId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes only the preference; the in-memory channel keeps its own index, and a later
     * saveChannelListUserData writes that index over this one because the key now exists.
     */
    public void updateIndexOfLastSubtitile(int channelId, int lastSubtitleIndex) {
        SharedPreferences sp = getChannelSubtitleSharedPreference();
        Editor editor = sp.edit();
        editor.putInt(mPrefKeyPrefixChannelLastSubtitle + channelId, lastSubtitleIndex);
        if (!editor.commit()) {
            Log.e(TAG,
                    "Failed to save the channel's last subtitle index: '" + lastSubtitleIndex
                            + "' for channel with id: " + channelId);
        }
    }

    /**
     * -1 when no index has been saved for the channel id.
     */
    public int getIndexOfLastSubtitle(int channelId) {
        SharedPreferences sp = getChannelSubtitleSharedPreference();
        if (sp.contains(mPrefKeyPrefixChannelLastSubtitle + channelId)) {
            return sp.getInt(mPrefKeyPrefixChannelLastSubtitle + channelId, -1);
        } else {
            return -1;
        }
    }

    private boolean doesChannelHaveSavedLastAudioTrackIndex(int channelId) {
        SharedPreferences sp = getChannelAudioTrackSharedPreference();
        if (sp.contains(mPrefKeyPrefixChannelLastAudioTrack + channelId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same behaviour as updateIndexOfLastSubtitile for audio tracks.
     */
    public void updateIndexOfLastAudioTrack(int channelId, int lastAudioTrackIndex) {
        SharedPreferences sp = getChannelAudioTrackSharedPreference();
        Editor editor = sp.edit();
        editor.putInt(mPrefKeyPrefixChannelLastAudioTrack + channelId, lastAudioTrackIndex);
        if (!editor.commit()) {
            Log.e(TAG,
                    "Failed to save the channel's last audio track index: '" + lastAudioTrackIndex
                            + "' for channel with id: " + channelId);
        }
    }

    public int getIndexOfLastAudioTrack(int channelId) {
        SharedPreferences sp = getChannelAudioTrackSharedPreference();
        if (sp.contains(mPrefKeyPrefixChannelLastAudioTrack + channelId)) {
            return sp.getInt(mPrefKeyPrefixChannelLastAudioTrack + channelId, -1);
        } else {
            return -1;
        }
    }

    /**
     * Reloads the list from storage through get() and puts each previously cached object back in
     * place of the fresh entry it equals. Edits held only in memory survive, while channels new in
     * storage are added. Nothing happens when no list was loaded.
     */
    public void merge(int type) {
        if (null != this.mChannelInfoList) {
            List<T> tmpList = new ArrayList<T>(this.mChannelInfoList);
            this.mChannelInfoList = this.get();
            for (T item : tmpList) {
                if (this.mChannelInfoList.contains(item)) {
                    int index = this.mChannelInfoList.indexOf(item);
                    this.mChannelInfoList.set(index, item);
                }
            }
        }
    }

}
