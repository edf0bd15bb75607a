package org.ixnelix.tv.common;

import android.util.Log;

import java.util.List;

import org.ixnelix.tv.common.ConfigValue.ConfigValueType;

/**
 * This class is for the config option which is array type with each array member have the same range 
 *
 */
public class IntegerArrayRangeConfigOption extends AbstractConfigOption {
    private static final String TAG = "IntegerArrayRangeCfg";
    private static final boolean DEBUG = false;
    private int minVal;
    private int maxVal;
    private int arrayLength;
    /**
     * Set by the constructor from the default values; only when those are null does the first
     * canSet call with a non-null array supply the expected array length.
     */
    private boolean inited = false;
    public IntegerArrayRangeConfigOption(final int[] values, final int min, final int max,
            final List<IConfigStorageHelper> helpers, int scope, int srcId, int key) {
        super(new ConfigValue(values), helpers, scope, srcId, key);
        minVal = min;
        maxVal = max;
        if (values != null) {
            arrayLength = values.length;
            inited = true;
        }
    }

    @Override
    public boolean canSet(ConfigValue v) {
        // Without default values, the first call with a non-null array takes arrayLength from
        // its own argument, so that call always passes the length check.
        if (!inited && v.getIntArrayValue() != null) {
            arrayLength = v.getIntArrayValue().length;
            inited = true;
        }
        int inputOptionType = v.getType();
        if (inputOptionType == ConfigValueType.TYPE_RANGED_INT_ARRAY
                || inputOptionType == ConfigValueType.TYPE_INT_ARRAY) {
            final int[] arrayValue = v.getIntArrayValue();
            if (arrayValue != null) {
                if (arrayValue.length != arrayLength) {
                    // array size does not match
                    Log.e(TAG, "canSet() returns FALSE, input array len:"
                            + arrayValue.length + " is != " + arrayLength);
                    return false;
                }
                // Bounds are inclusive: with min 0 and max 100, both 0 and 100 pass and 101 fails.
                // One bad element rejects the whole array.
                for (int value : arrayValue) {
                    if (value < minVal || value > maxVal) {
                        Log.e(TAG, "canSet() returns FALSE, value:" + value
                                + " does not meet min:" + minVal + " max:" + maxVal);
                        return false;
                    }
                }
                // else all pass, return true
                if (DEBUG || Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "canSet() returns TRUE");
                }
                return true;
            }
        }
        Log.e(TAG, "canSet() returns FALSE,  type:" + v.getType()
                + " does not match TYPE_RANGED_INT_ARRAY || TYPE_INT_ARRAY");
        return false;
    }
}
