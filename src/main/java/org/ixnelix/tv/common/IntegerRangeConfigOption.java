/*
 * Config option holding an integer bounded by an inclusive minimum and maximum. canSet enforces
 * the bounds on values typed as ranged int, int or bool, and getMinValue and getMaxValue let
 * callers read them.
 */
package org.ixnelix.tv.common;

import android.util.Log;

import java.util.List;

import org.ixnelix.tv.common.ConfigValue.ConfigValueType;

/**
 * This class is for integer range type config option
 *
 */
public class IntegerRangeConfigOption extends AbstractConfigOption {
    private static final String TAG = "IntegerRangeConfig";
    private final boolean DEBUG = false;

    /**
     * Package-private bounds, set once in the constructor and read by canSet and the getters.
     */
    int minVal;
    int maxVal;

    public IntegerRangeConfigOption(int v, int min, int max, List<IConfigStorageHelper> helpers,
            int scope, int srcId, int key) {
        super(new ConfigValue(v), helpers, scope, srcId, key);
        minVal = min;
        maxVal = max;
    }

    @Override
    public boolean canSet(ConfigValue v) {
        int inputOptionType = v.getType();
        // Bool-typed values are also range-checked, using whatever getIntValue returns for them.
        if (inputOptionType == ConfigValueType.TYPE_RANGED_INT
                || inputOptionType == ConfigValueType.TYPE_INT
                || inputOptionType == ConfigValueType.TYPE_BOOL) {
            int value = v.getIntValue();
            if (DEBUG || Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "canSet() checking, value:" + value + " should meet min:" + minVal
                        + " and  max:" + maxVal);
            }
            // Both ends are inclusive: with min 0 and max 100, the values 0 and 100 pass, while -1
            // and 101 fall through to false.
            if (value < minVal || value > maxVal) {
                Log.d(TAG, "canSet()value does not meet min:" + minVal + " max:" + maxVal);
            } else {
                if (DEBUG || Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "canSet() returns TRUE");
                }
                return true;
            }
        }
        Log.d(TAG, "canSet() returns FALSE");
        return false;
    }
    
    public int getMinValue() {
        return minVal;
    }
    
    public int getMaxValue() {
        return maxVal;
    }
}
