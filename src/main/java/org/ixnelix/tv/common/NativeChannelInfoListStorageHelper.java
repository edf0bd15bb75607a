/*
 * Stores and loads channel lists through native TV calls instead of Java storage. save applies the
 * operation held in the inherited mOperator (append, update or delete) to each ATV channel. After
 * an append, save copies the native channel IDs back onto the Java objects, then resets the
 * operator to invalid, so each batch needs it set again. load rebuilds the ATV list from native
 * IDs, and clean wipes native ATV storage. The input-source overloads ignore their argument; the
 * source type given at construction decides everything.
 */
package org.ixnelix.tv.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ixnelix.tv.atv.AtvChannelInfo;
import org.ixnelix.tv.common.EnumConstants.InputSource;
import org.ixnelix.tv.service.handlers.TvNative;

/**
 * Native channel info list storage helper class
 * 
 */
public class NativeChannelInfoListStorageHelper extends AbstractChannelInfoListStorageHelper {

    private static final String TAG = "ChannelListStorager";
    private final boolean DEBUG = false;

    /**
     * Fixed at construction; only the ATV type reaches the native channel calls in save, load and
     * clean.
     */
    private final int mInputSourceType;

    /**
     * Constructor
     */
    public NativeChannelInfoListStorageHelper(int inputSourceType) {
        mInputSourceType = inputSourceType;
        // Starts with no operation chosen, so save fails for any non-empty ATV list until the
        // operator is set.
        mOperator = OPERATOR_INVALID;
    }

    @Override
    public boolean save(List<? extends AbstractChannelInfo> data) {
        if (DEBUG || Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG
                    , "=======================================> save() is called");
        }
        boolean ret = true;
        int errorsCount = 0;
        // Each failure is counted but the loop goes on, so one bad channel does not stop the rest
        // of the batch; an empty list leaves ret true.
        for (int i = 0; i < data.size(); i++) {
            if (mInputSourceType == InputSource.TIL_INPUT_SOURCE_TYPE_ATV) {
                // The cast requires every entry of an ATV list to be an AtvChannelInfo; any other
                // subtype throws ClassCastException.
                AtvChannelInfo channelInfo = (AtvChannelInfo) data.get(i);
                switch (mOperator) {
                case OPERATOR_APPEND:
                    if (TvNative.atv_createChannel_native(channelInfo) != 0) {
                        ret = false;
                        errorsCount++;
                    }
                    break;
                case OPERATOR_UPDATE:
                    if (TvNative.atv_updateChannel_native(channelInfo) != 0) {
                        ret = false;
                        errorsCount++;
                    }
                    break;
                case OPERATOR_DELETE:
                    if (TvNative.atv_deleteChannel_native(channelInfo) != 0) {
                        ret = false;
                        errorsCount++;
                    }
                    break;
                // An invalid operator fails the save without counting an error.
                default:
                    ret = false;
                    break;
                }
            }
        }
        /*
         * After creating channels, read the channel IDs back from the native
         * layer and assign them to the newly created channels.
         */
        if (mOperator == OPERATOR_APPEND) {
            int iRet = -10001;
            ChannelCountInfo channelCountInfo = new ChannelCountInfo();
            if (mInputSourceType == InputSource.TIL_INPUT_SOURCE_TYPE_ATV) {
                iRet = TvNative.atv_getChannelCountWithIds_native(channelCountInfo);
            } else if (mInputSourceType == InputSource.TIL_INPUT_SOURCE_TYPE_DTV) {
            }
            if (iRet != 0) {
                Log.e(TAG, "Can not get channel IDs from Native layer! Error code: " + iRet);
            }
            int channelCount = channelCountInfo.getChannelCount();
            int[] ids = channelCountInfo.getChannelIds();

            // Any per-channel failure fails the whole append before IDs are assigned, and this
            // return leaves mOperator unchanged.
            if (errorsCount != 0) {
                Log.e(TAG, "There were " + errorsCount + " errors from Native layer!");
                return false;
            }

            // The appended channels are the last ones in the native list
            if (channelCount == data.size()) {
                for (int i = 0; i < channelCount; i++) {
                    AbstractChannelInfo channelInfo = data.get(i);
                    channelInfo.setChannelId(ids[i]);
                }
            } else if (channelCount > data.size()) {
                // For example, if the native list holds 10 channels after a batch of 3 is
                // appended, offset is 7 and the batch gets ids[7], ids[8] and ids[9].
                int offset = channelCount - data.size();
                for (int i = 0; i < data.size(); i++) {
                    AbstractChannelInfo channelInfo = data.get(i);
                    channelInfo.setChannelId(ids[offset + i]);
                }
            } else {
                // With fewer native channels than the batch, positions cannot be matched, so no
                // IDs are assigned and save fails.
                Log.e(TAG
                        , "The system has less channels: " + channelCount
                        + " than the batch that just got appended: " + data.size());
                return false;
            }
        }
        // Reached only when no early return happened, so the next save must set the operator
        // again.
        mOperator = OPERATOR_INVALID;
        return ret;
    }

    @Override
    public List<? extends AbstractChannelInfo> load() {
        if (DEBUG || Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG
                    , "=======================================> load() is called");
        }
        // Only ATV lists are built; any other source type gets null rather than an empty list.
        if (mInputSourceType == InputSource.TIL_INPUT_SOURCE_TYPE_ATV) {
            List<AtvChannelInfo> list = new ArrayList<AtvChannelInfo>();

            // One native call yields both the count and the ID array; each ID then seeds an
            // AtvChannelInfo that atv_getChannel_native fills in.
            ChannelCountInfo channelCountInfo = new ChannelCountInfo();
            TvNative.atv_getChannelCountWithIds_native(channelCountInfo);
            int channelCount = channelCountInfo.getChannelCount();
            int[] ids = channelCountInfo.getChannelIds();

            for (int i = 0; i < channelCount; i++) {
                AtvChannelInfo channelInfo = new AtvChannelInfo();
                channelInfo.setChannelId(ids[i]);
                TvNative.atv_getChannel_native(channelInfo);
                list.add(channelInfo);
            }

            return list;
        }
        return null;
    }

    @Override
    public boolean save(int inputSource, List<? extends AbstractChannelInfo> data) {
        // The inputSource argument is ignored; the constructor's source type decides what is
        // saved.
        return save(data);
    }

    @Override
    public List<? extends AbstractChannelInfo> load(int inputSource) {
        // The inputSource argument is ignored here too.
        return load();
    }

    @Override
    public boolean clean() {
        if (DEBUG || Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG
                    , "=======================================> clean() is called");
        }
        if (mInputSourceType == InputSource.TIL_INPUT_SOURCE_TYPE_ATV) {
            // A nonzero native result is treated as failure.
            if (TvNative.atv_cleanChannelStorage_native() != 0) {
                return false;
            }
        } else if (mInputSourceType == InputSource.TIL_INPUT_SOURCE_TYPE_DTV) {
            // nothing to clean for this source type
        } else {
            Log.e(TAG, "Invalid source type " + mInputSourceType);
            return false;
        }

        return true;
    }
}
