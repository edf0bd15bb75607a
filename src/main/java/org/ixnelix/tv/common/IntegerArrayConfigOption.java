/*
 * Config option holding an integer array. Its canSet accepts a new value only when that value is
 * typed as an integer array and its array is non-null.
 */
package org.ixnelix.tv.common;

import java.util.List;

import org.ixnelix.tv.common.ConfigValue.ConfigValueType;

/**
 * This class is for integer array type config option
 *
 */
public class IntegerArrayConfigOption extends AbstractConfigOption {
	private static final String TAG = "IntegerArrayConfig";
	public IntegerArrayConfigOption(final int[] intArray,
			final List<IConfigStorageHelper> helpers, int scope, int srcId,
			int key) {
		super(new ConfigValue(intArray), helpers, scope, srcId, key);
	}

	@Override
	public boolean canSet(ConfigValue v) {
		boolean ret = false;
		int inputOptionType = v.getType();
		// The array's length and element values are not checked, so any non-null int array of the
		// right type passes.
		ret = v.getIntArrayValue() != null
				&& inputOptionType == ConfigValueType.TYPE_INT_ARRAY;
		return ret;
	}
}
