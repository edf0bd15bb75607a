/*
 * Keeps an int array option whose elements are stored separately. Element i is loaded through the
 * i-th storage helper list and checked against the bounds of the i-th ConfigValue in mValues.
 * get() collects the loaded elements into one TYPE_INT_ARRAY value and copies each into mValues.
 * set() validates the value with canSet, keeps it and, for hardware-related options, sends it to
 * the native layer. The boot mode decides whether construction writes the defaults or reads the
 * stored value.
 */
package org.ixnelix.tv.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ixnelix.tv.common.ConfigValue.ConfigValueType;
import org.ixnelix.tv.service.handlers.TvNative;

public class ConfigValueArrayConfigOption extends AbstractConfigOption {
	private static final String TAG = "ConfigValueArrayCfg";
	private static final boolean DEBUG = false;

	private final int mType;
	/**
	 * Holds per-element defaults and bounds, and index i matches index i of the array value and of
	 * mListOfStoragesHelpers. Their int values are overwritten by get() and by the conversion
	 * helpers.
	 */
	private final List<ConfigValue> mValues;
	private final List<List<IConfigStorageHelper>> mListOfStoragesHelpers;

	/**
	 * Creates helper object for storing set of configuration values.
	 * 
	 * @param listOfValues list of ConfigValue objects holding constraints and default values for option values.
	 * @param listOfStorageHelpers list of list of storage helpers.
	 * @param mode initialization mode defining the order of operations, see {@link AbstractConfigOption}
	 * @param flags additional flags
	 * @param configKey configuration key of this option
	 */
	public ConfigValueArrayConfigOption(List<ConfigValue> listOfValues, List<List<IConfigStorageHelper>> listOfStorageHelpers, int mode, 
			int flags, int configKey){
	    // The starting value is a zero-filled int array with one slot per element.
	    super(new ConfigValue(new int[listOfValues.size()]),null,mode,0,configKey);
	    setFlags(flags);
		mType = ConfigValueType.TYPE_INT_ARRAY;
		// Both lists must be assigned before the set or get calls below, because those calls read
		// them.
		mValues = listOfValues;
		mListOfStoragesHelpers = listOfStorageHelpers;
		
        // With WRITE_ON_BOOT, options not tied to hardware start from the int values of
        // listOfValues. With READ_ON_BOOT, the option takes what the storages hold, and that is
        // null if any element fails to load.
        if (mode == IConfigOption.WRITE_ON_BOOT) {
            /* Set the default value, as non-hw-related option may not be set otherwise */
            if (!isHwRelated) {
                set(0,
                        convertCompositeIntegerValueListToIntArrayValue(listOfValues));
            }
        } else if (mode == IConfigOption.READ_ON_BOOT) {     
            mValue = get(0);
		}
	}

	/**
	 * Does nothing, so initial values come only from the boot-mode step in the constructor.
	 */
	@Override
	public void init(ConfigValue v, int inputSourceScope) {
	    
	}
	
	@Override
	public int set(int inputSourceScope,ConfigValue v) {
		boolean ret = false;

		/*
		 * The value is accepted only if the storage helpers list is non-null.
		 */
		if (canSet(v) && null != mListOfStoragesHelpers) {
            // mValue is replaced before the hardware call, so it keeps v even when the native call
            // returns nonzero. set() never writes to the storage helpers.
            mValue = v;
			ret = true;
			
			/* Update HW if needed */
			if(isHwRelated) {
				int result = TvNative.config_setOption_native(this.inputSrc, this.configKey, v);
				Log.d(TAG,"Setting to HW, result=" + result);
				ret = ret && (0==result);
			}
		}
		if (ret){
			return 0;
		}
		
        Log.e(TAG, "set() returning error!:");
		// Each failure case returns -10001: wrong type, wrong length, an element out of range, no
		// helper lists, or a nonzero native result.
		return -10001;
	}

	@Override
	public ConfigValue get(int inputSourceScope) {
	    /* First, try to load from storages */
		if (mListOfStoragesHelpers != null) {
		    int sizeOfListOfStorageHelpers = mListOfStoragesHelpers.size();
			ConfigValue cValue = null; 
			List<ConfigValue> listOfValues = new ArrayList<ConfigValue>();
			for (int i = 0; i < sizeOfListOfStorageHelpers; i++) {
				cValue = null;
				List<IConfigStorageHelper> configStorageHelpers = mListOfStoragesHelpers.get(i);
				if (null != configStorageHelpers) {
                    // Only the first helper of each list is used, because the loop breaks after
                    // one load.
                    for(IConfigStorageHelper h:configStorageHelpers) {
                        cValue = h.load();
                        break;
                    }
                }
				if(null != cValue) {
                    listOfValues.add(cValue);
                } else {
                    Log.e(TAG, "value from storage is null!");
                }
			}

			// A missing element gives null; otherwise listOfValues is composed into the int array
			// value that is returned.
			int sizeOfValues = listOfValues.size();
            // One missing element makes the whole result null instead of a shorter array.
            if (sizeOfValues != sizeOfListOfStorageHelpers) {
                Log.e(TAG,
                        "size of values and size of list of storage helpers are different!");
                return null;
            }
			return convertCompositeIntegerValueListToIntArrayValue(listOfValues);
		}
		return null;
	}

	@Override
	public boolean canSet(ConfigValue v) {
			 
		// v must be non-null. Both plain and ranged int arrays are accepted.
		if((v.getType() != ConfigValueType.TYPE_INT_ARRAY)
				&& (v.getType() != ConfigValueType.TYPE_RANGED_INT_ARRAY)) { 
			Log.e(TAG, "canSet() returns FALSE. Unsupported type of value!");
			return false;
		}
		
        if ((mValues == null) || (mValues.size() != v.getIntArrayValue().length)) {
            Log.e(TAG, "canSet() returns FALSE. Wrong number of elements!");
            return false;
		}
        /*
         * check that every element lies within the min-max range
         * of its default value.
         */
        int[] intArrayValue = v.getIntArrayValue();
		// Example: with mValues ranges of 0..10 and 0..100, the array {5, 50} passes and {11, 50}
		// fails at index 0. A null entry in mValues rejects the whole array.
		for (int i = 0; i < intArrayValue.length; i++) {
			ConfigValue value = mValues.get(i);
			if (value != null) {
				if ((intArrayValue[i] < value.getMinValue())
						|| (intArrayValue[i] > value.getMaxValue())) {
					Log.d(TAG, "canSet() returns FALSE");
					return false;
				}
			} else {
				Log.d(TAG, "canSet() returns FALSE");
				return false;
			}
		}
         
        Log.d(TAG, "canSet() returns TRUE");
        return true;
	}

	private ConfigValue convertCompositeIntegerValueListToIntArrayValue(
			List<ConfigValue> listOfValues) {
	    if (listOfValues != null) {
	        // getInstance creates a 128-slot array, and the setIntArrayValue call below replaces
	        // it with one sized to the list.
	        ConfigValue v = ConfigValue.getInstance(ConfigValueType.TYPE_INT_ARRAY);
            int listSize = listOfValues.size();
            int configValue;
            int intArrayValue[] = new int[listSize];
            for(int i = 0; i < listSize; i++){ 
                configValue = listOfValues.get(i).getIntValue();
                // Each element's int is also copied into the matching mValues entry, so
                // listOfValues must not be longer than mValues.
                mValues.get(i).setIntValue(configValue);
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "convertCompositeIntegerValueListToIntArrayValue: mValues.get("
                            + i + "): " + mValues.get(i).toString());
                }
                intArrayValue[i] = configValue;
            }
            v.setIntArrayValue(intArrayValue);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "convertCompositeIntegerValueListToIntArrayValue v: " + v.toString());
            }
            return v;
	    }
        return null;
	}
	
	/**
	 * Works in the reverse direction of the method above. It writes each array element into
	 * mValues and returns mValues itself. It returns null when v is null, of another type, or a
	 * different length from mValues.
	 */
	private List<ConfigValue> convertIntArrayValueToCompositeIntegerValueList(ConfigValue v) {
		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, "convertIntArrayValueToCompositeIntegerValueList v:" + v.toString());
		}
		
	    if (v != null && null != mValues) {
	        int listSize = mValues.size();
	        int intArrayValue[] = new int[listSize];
        	switch(v.getType()) {
        	case ConfigValueType.TYPE_INT_ARRAY:
        	case ConfigValueType.TYPE_RANGED_INT_ARRAY:
        	    intArrayValue = v.getIntArrayValue();
        		int sizeOfIntArrayValue = intArrayValue.length;
        		if(listSize == sizeOfIntArrayValue) {
        			for( int i = 0; i < listSize ; i++) {
        				mValues.get(i).setIntValue(intArrayValue[i]);
        				if (Log.isLoggable(TAG, Log.DEBUG)) {
    						Log.d(TAG, "convertIntArrayValueToCompositeIntegerValueList: mValues.get(i): " + mValues.get(i).toString());
    					}
        			}
        			return mValues;        			
        		} else {
        			return null;
        		}

            default:
                Log.e(TAG, "Incompatible Type: Cannot updateConfigValue for value of type: "
                        + v.getType());
                break;
        	}
        }
		return null;
	}
}
