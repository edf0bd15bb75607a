/*
 * Base for channel-list storage helpers. It records an operator value in mOperator for subclasses
 * to read, and logs the call when debug logging is enabled.
 */
package org.ixnelix.tv.common;

import android.util.Log;

public abstract class AbstractChannelInfoListStorageHelper implements IChannelInfoListStorageHelper{
    protected int mOperator;

    private final boolean DEBUG = false;
    private static final String TAG = "AbstractChannelListStorager";

    @Override
    public void setOperator(int operator) {
        if (DEBUG ||  Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "setOperator is called : " + operator);
        mOperator = operator;
    }
}
