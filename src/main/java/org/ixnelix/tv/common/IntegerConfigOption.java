/*
 * Config option holding a single integer. Its canSet accepts any value typed TYPE_INT, whatever
 * its number.
 */
package org.ixnelix.tv.common;

import android.util.Log;

import java.util.List;

import org.ixnelix.tv.common.ConfigValue.ConfigValueType;

/**
 * This class is for integer type config option
 *
 */
public class IntegerConfigOption extends AbstractConfigOption {
    private static final String TAG = IntegerConfigOption.class.getSimpleName();
    private static final boolean DEBUG = false;

    public IntegerConfigOption(final Integer v, final List<IConfigStorageHelper> helpers, int scope,
            int srcId, int key) {
        // The default must be non-null, because it is unboxed with intValue() before the
        // superclass is built.
        super(new ConfigValue(v.intValue()), helpers, scope, srcId, key);
    }

    @Override
    public boolean canSet(ConfigValue v) {
        // Only the type tag is compared; no range or legal-value check is applied.
        boolean res = v.getType() == ConfigValueType.TYPE_INT;
        if (DEBUG || Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "canSet() returns" + res);
        }
        return res;
    }
}
