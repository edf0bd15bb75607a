/*
 * Config option holding an integer limited to a fixed set of legal values, given as the
 * constructor's trailing varargs. canSet accepts an int or int-enum value only if it equals one of
 * them.
 */
package org.ixnelix.tv.common;

import android.util.Log;

import java.util.List;

import org.ixnelix.tv.common.ConfigValue.ConfigValueType;

/**
 * This class is for config option which is integer type and have limited legal values
 *
 */
public class IntegerEnumConfigOption extends AbstractConfigOption {
    private static final String TAG = "IntegerEnumConfig";
    private int[] legalValues;

    public IntegerEnumConfigOption(final Integer v, final List<IConfigStorageHelper> helpers,
            int scope, int srcId, int key, final int... arg) {
        // The legal values go to ConfigValue together with the default, and are also kept in
        // legalValues for canSet.
        super(new ConfigValue(arg, v.intValue()), helpers, scope, srcId, key);
        legalValues = arg;
    }

    @Override
    public boolean canSet(ConfigValue v) {
        int inputOptionType = v.getType();
        if (inputOptionType == ConfigValueType.TYPE_INT_ENUM
                || inputOptionType == ConfigValueType.TYPE_INT) {
            // With no varargs the array is empty, so every value is rejected. For example, with
            // legal values {0, 2, 5}, a value of 2 returns true and 3 falls through to false.
            if (legalValues != null) {
                for (Integer value : legalValues) {
                    if (v.getIntValue() == value.intValue()) {
                        return true;
                    }
                }
            }
        }
        Log.d(TAG, "canSet() returns FALSE");
        return false;
    }
}
