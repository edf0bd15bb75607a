/*
 * Persists one ConfigValue under a single preference key in a SharedPrefCache, turning each
 * ConfigValueType into an int, a boolean or a delimited string and parsing it back on read. save
 * and load check the key, and save also checks the value's type, before handing off to
 * setPreference and getConfigValue. Those two share the same key scoping and string formats, so a
 * change to one side's format must be mirrored in the other. With input scoping on, each input
 * source gets its own key and input 0 is refused, while isExist and remove look only at the
 * unscoped key.
 */
package org.ixnelix.tv.common;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.ixnelix.tv.common.ConfigValue.ConfigValueType;

/**
 * Saves and retrieves a ConfigValue in the shared preference cache,
 * optionally scoped per input source.
 */
public class SharedPrefConfigStorageHelper extends AbstractConfigStorageHelper{

    private static final String TAG = "SharedPrefStorager";
    private static final boolean DEBUG = false;

    /**
     * Separators for the string formats: an int array's items are joined with ':', an enum's items
     * and its selected option with '@', a value and its range with ';', and the range's min and
     * max with ','. None is a regex metacharacter, so String.split takes each literally; a ranged
     * int 5 with range 0 to 10 is stored as "5;0,10".
     */
    private static final String PREF_ARRAY_ITEM_DELIMITER = ":";
    private static final String PREF_ENUM_DELIMITER = "@";
    private static final String PREF_RANGE_DELIMITER = ";";
    private static final String PREF_RANGE_VALUE_DELIMITER = ",";

    /**
     * Cache for this context, fetched once in the constructor and used for every read, write,
     * contains and remove.
     */
    private SharedPrefCache mSharedPrefs;
    /**
     * Base key; when it is null, save returns false, load returns null and isExist reports false.
     */
    private final String mSharedPrefsKey;
    private final Context mContext;
    /**
     * One of the ConfigValueType constants; it, not the type of a passed value, picks the storage
     * format in both directions.
     */
    private final int mType;
    /**
     * When true, reads and writes use the key plus "_" plus the input source and need a non-zero
     * input.
     */
    private final boolean mScopeInput;

    /**
     * Builds an unscoped helper, so the input source passed to save or load is ignored.
     */
    public SharedPrefConfigStorageHelper(Context context, String key, int type){
        this(context, key, type, false);
    }

    /**
     * Constructor
     *
     * @param context the context used to read/write the preferences
     * @param key the key in the preferences
     * @param type the data type of the preference
     * @param scopeInput whether the preference is stored per input source
     */
    public SharedPrefConfigStorageHelper(Context context,
                                         String key,
                                         int type, boolean scopeInput){
        mContext = context;
        mSharedPrefs = SharedPrefCacheManager.getInstance().getCache(mContext);
        mSharedPrefsKey = key;
        mType = type;
        mScopeInput = scopeInput;
    }

    @Override
    public boolean save(ConfigValue data) {
        // Uses input source 0, so on an input-scoped helper this save is always refused and
        // returns false.
        return save(0, data);
    }
    @Override
    public boolean save(int inputSource, ConfigValue configValue) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "save() is called");
        }
        // Without a key nothing can be addressed, so the call returns false without touching the
        // cache.
        if(mSharedPrefsKey == null){
            Log.e(TAG, "save(): No Key " + "assigned to preference.");
            return false;
        }
        // A null value, or one of another type, is refused before anything is written, leaving
        // any stored value in place; but an int helper takes any value holding an int, and an int
        // array helper any value holding an int array.
        if(null == configValue || (mType != configValue.getType()
                && !(ConfigValueType.TYPE_INT == mType && configValue.hasIntValue())
                && !(ConfigValueType.TYPE_INT_ARRAY == mType && null != configValue.getIntArrayValue()))){
            Log.e(TAG, "save(): failed saving ConfigValue - " + (null == configValue ?
                    "ConfigValue is null" : "mismatched types: " + mType +
                    "!=" + configValue.getType()));
            return false;
        }
        // Writes in the format chosen by this helper's type; it returns false when the
        // scoped-input check fails, when the type has no writer, or when encoding fails.
        return setPreference(inputSource, configValue);
    }

    @Override
    public ConfigValue load() {
        // Uses input source 0, so on an input-scoped helper this returns null.
        return load(0);
    }

    /**
     * Load the preference value for the given input source.
     *
     * @return the loaded ConfigValue, or <code>null</code> if not found.
     */
    @Override
    public ConfigValue load(int inputSource) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "load() is called");
        }
        if(mSharedPrefsKey == null){
            Log.e(TAG, "load(): No Key " + "assigned to preference.");
            return null;
        }
        // Returns null when the key is absent or when the stored text cannot be parsed in this
        // helper's format.
        return getConfigValue(inputSource);
    }


    /**
     * Checks only the unscoped base key, so a value saved under a per-input key is not seen here.
     */
    public boolean isExist() {
    	boolean isExist = false;
        if(mSharedPrefsKey != null && mSharedPrefs.contains(mSharedPrefsKey)){
        	isExist = true;
        }
        return isExist;
    }

    /**
     * Removes only the unscoped base key, and returns true whether or not a key is set or anything
     * was stored.
     */
    public boolean remove() {
        if (mSharedPrefsKey != null && mSharedPrefs.contains(mSharedPrefsKey)) {
            mSharedPrefs.remove(mSharedPrefsKey);
            return true;
        }
        return true;
    }

    /**
     * Read the preference from persistent storage.
     *
     * @param inputSource the input source the preference should be read for
     * @return the ConfigValue read, or <code>null</code> if absent or unparsable.
     */
    private ConfigValue getConfigValue(int inputSource) {
        String key = mSharedPrefsKey;
        // Same scoping as setPreference: with key "k" and input 3, the preference is read from
        // "k_3".
        if (mScopeInput) {
            if (inputSource == 0) {
                Log.e(TAG, "Attempt to read input scoped preference " + key + " without input");
                return null;
            } else {
                key += "_" + Integer.toString(inputSource);
            }
        }
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Reading sharedpref with key " + key);
        }
        // Absent keys return null here, so the fallback defaults passed to the typed getters below
        // are not what gets returned for a missing value.
        if(!mSharedPrefs.contains(key)){
            return  null;
        }
        String pref = null;
        String[] temp = null;
        String array = null;
        String range = null;
        String[] arraytemp = null;
        String[] rangetemp = null;
        ConfigValue cv = null;
        // Decodes by this helper's type; a type not listed leaves cv null.
        switch (mType) {
            case ConfigValueType.TYPE_INT:
                cv = new ConfigValue(Integer.valueOf(mSharedPrefs.getInt(key, 0)));
                break;
            case ConfigValueType.TYPE_RANGED_INT:
                // Expects "value;min,max". split drops trailing empty strings, so "5;" gives one
                // part and is rejected, and an extra ';' gives more than two parts; both leave cv
                // null, while "5;0,10" yields value 5 with min 0 and max 10.
                pref = String.valueOf(mSharedPrefs.getString(key, null));
                temp = pref.split(PREF_RANGE_DELIMITER);
                if (temp.length == 2) {
                    String rangedInt = temp[0];
                    range = temp[1];
                    if ((null != rangedInt) && (null != range)) {
                        try {
                            rangetemp = range.split(PREF_RANGE_VALUE_DELIMITER);
                            int[] arrayOfIntsRange = new int[rangetemp.length];
                            for (int i = 0; i < rangetemp.length; i++) {
                                arrayOfIntsRange[i] = Integer.parseInt(rangetemp[i]);
                            }
                            // A range with other than two numbers, such as "0,5,10", is ignored
                            // and cv stays null.
                            if (arrayOfIntsRange.length == 2) {
                                cv = new ConfigValue(Integer.parseInt(rangedInt),
                                        arrayOfIntsRange[0], arrayOfIntsRange[1]);
                            }
                        } catch (NumberFormatException nfe) {
                            Log.e(TAG, "getConfigValue() failed to parse ints for value: "
                                    + rangedInt + " range: " + range, nfe);
                        }
                    }
                }
                break;
            case ConfigValueType.TYPE_INT_ARRAY:
                array = String.valueOf(mSharedPrefs.getString(key, null));
                // An empty stored string yields null, while "3:7:12" yields the array {3, 7, 12}.
                if (null != array && array.length() > 0) {
                    try {
                        arraytemp = array.split(PREF_ARRAY_ITEM_DELIMITER);
                        int[] arrayOfInts = new int[arraytemp.length];
                        for (int i = 0; i < arraytemp.length; i++) {
                            arrayOfInts[i] = Integer.parseInt(arraytemp[i]);
                        }
                        cv = new ConfigValue(arrayOfInts);
                    } catch (NumberFormatException nfe) {
                        Log.e(TAG, "getConfigValue() failed to parse ints: " + array, nfe);
                    }
                }
                break;
            case ConfigValueType.TYPE_RANGED_INT_ARRAY:
                // Expects "items;min,max": "1:2:3;0,9" gives the array {1, 2, 3} with min 0 and
                // max 9, and both halves must parse or cv stays null.
                pref = String.valueOf(mSharedPrefs.getString(key, null));
                temp = pref.split(PREF_RANGE_DELIMITER);
                if (temp.length == 2) {
                    array = temp[0];
                    range = temp[1];
                    if ((null != array) && (null != range)) {
                        try {
                            arraytemp = array.split(PREF_ARRAY_ITEM_DELIMITER);
                            int[] arrayOfInts = new int[arraytemp.length];
                            for (int i = 0; i < arraytemp.length; i++) {
                                arrayOfInts[i] = Integer.parseInt(arraytemp[i]);
                            }
                            rangetemp = range.split(PREF_RANGE_VALUE_DELIMITER);
                            int[] arrayOfIntsRange = new int[rangetemp.length];
                            for (int i = 0; i < rangetemp.length; i++) {
                                arrayOfIntsRange[i] = Integer.parseInt(rangetemp[i]);
                            }
                            if (arrayOfIntsRange.length == 2) {
                                cv = new ConfigValue(arrayOfInts, arrayOfIntsRange[0],
                                        arrayOfIntsRange[1]);
                            }
                        } catch (NumberFormatException nfe) {
                            Log.e(TAG, "getConfigValue() failed to parse ints for array: " + array +
                                    " range: " + range, nfe);
                        }

                    }
                }
                break;
            case ConfigValueType.TYPE_BOOL:
                cv = new ConfigValue(Boolean.valueOf(mSharedPrefs.getBoolean(key, false)));
                break;
            case ConfigValueType.TYPE_INT_ENUM:
                pref = String.valueOf(mSharedPrefs.getString(key, null));
                // Expects "items@option": "1:2:3@2" gives the items {1, 2, 3} with selected option
                // 2, and a string that does not split into exactly two parts yields null.
                temp = pref.split(PREF_ENUM_DELIMITER);
                if (temp.length == 2) {
                    array = temp[0];
                    String option = temp[1];
                    if ((null != array) && (null != option)) {
                        try {
                            arraytemp = array.split(PREF_ARRAY_ITEM_DELIMITER);
                            int[] arrayOfInts = new int[arraytemp.length];
                            for (int i = 0; i < arraytemp.length; i++) {
                                arrayOfInts[i] = Integer.parseInt(arraytemp[i]);
                            }
                            cv = new ConfigValue(arrayOfInts,Integer.parseInt(option));
                        } catch (NumberFormatException nfe) {
                            Log.e(TAG, "getConfigValue() failed to parse ints for enum: " + array +
                                    " option: " + option, nfe);
                        }
                    }
                }
                break;
            case ConfigValueType.TYPE_STRING:
                cv = new ConfigValue((String.valueOf(mSharedPrefs.getString(key, null))));
                break;
            case ConfigValueType.TYPE_BYTE_ARRAY:
                array = String.valueOf(mSharedPrefs.getString(key, null));
                if(null != array){
                    try {
                        // The text is the Base64 form written by setPreference with the same
                        // DEFAULT flags, so this decodes it back to the original bytes; Java
                        // always supports UTF-8, and the catch only satisfies the checked
                        // exception.
                        byte[] bytes = Base64.decode(array.getBytes("UTF-8"), Base64.DEFAULT);
                        cv = new ConfigValue(bytes);
                    } catch (UnsupportedEncodingException uee){
                        Log.e(TAG, "getConfigValue() failed to decode bytes: " + array, uee);
                    }
                }
                break;
        }
        // pref is set only in the ranged-int, ranged-int-array and enum cases, so other types log
        // nothing here.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            if (pref != null) {
                Log.d(TAG, "getConfigValue pref: " + pref);
            }
        }
        return cv;
    }

    /**
     * Save the preference into persistent storage.
     *
     * @param inputSource the input source the preference should be saved for
     * @param configValue the ConfigValue to be saved to the preference
     * @return <code>true</code> if success, <code>false</code> otherwise.
     */
    private boolean setPreference(int inputSource, ConfigValue configValue) {
        String key = mSharedPrefsKey;
        // Scoping must match getConfigValue exactly, or a value written here would be read back
        // from a different key.
        if (mScopeInput) {
            if (inputSource == 0) {
                Log.e(TAG, "Attempt to write input scoped preference " + key + " without input");
                return false;
            } else {
                key += "_" + Integer.toString(inputSource);
            }
        }
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Writing sharedpref with key " + key);
        }
        int[] arrayOfInts = null;
        StringBuffer pref = null;
        boolean isPrefSaved = false;
        // Encodes by this helper's type, not the value's: an int helper given a value of another
        // type still stores that value's getIntValue(), as the check in save allows.
        switch (mType) {
            case ConfigValueType.TYPE_INT:
                mSharedPrefs.putInt(key, configValue.getIntValue());
                isPrefSaved = true;
                break;
            case ConfigValueType.TYPE_RANGED_INT:
                Log.d(TAG, "Saving ranged int!!!");
                // Written as "value;min,max", so 5 with min 0 and max 10 becomes "5;0,10", the
                // form getConfigValue splits back.
                pref = new StringBuffer("");
                pref.append(configValue.getIntValue());
                pref.append(PREF_RANGE_DELIMITER);
                pref.append(configValue.getMinValue());
                pref.append(PREF_RANGE_VALUE_DELIMITER);
                pref.append(configValue.getMaxValue());
                mSharedPrefs.putString(key, pref.toString());
                isPrefSaved = true;
                Log.d(TAG, "Saving ranged int!!! DONE");
                break;
            case ConfigValueType.TYPE_INT_ARRAY:
                arrayOfInts = configValue.getIntArrayValue();
                pref = new StringBuffer("");
                // The guard writes an empty array as an empty string; otherwise items are joined
                // with ':' and no trailing delimiter, so {3, 7, 12} becomes "3:7:12".
                if (arrayOfInts.length > 0) {
                    for (int i = 0; i < arrayOfInts.length - 1; i++) {
                        pref.append(arrayOfInts[i]);
                        pref.append(PREF_ARRAY_ITEM_DELIMITER);
                    }
                    pref.append(arrayOfInts[arrayOfInts.length - 1]);
                }
                mSharedPrefs.putString(key, pref.toString());
                isPrefSaved = true;
                break;
            case ConfigValueType.TYPE_RANGED_INT_ARRAY:
                arrayOfInts = configValue.getIntArrayValue();
                pref = new StringBuffer("");
                // Needs at least one element, since the last item is appended after the loop; {1,
                // 2, 3} with min 0 and max 9 becomes "1:2:3;0,9".
                for (int i = 0; i < arrayOfInts.length - 1; i++) {
                    pref.append(arrayOfInts[i]);
                    pref.append(PREF_ARRAY_ITEM_DELIMITER);
                }
                pref.append(arrayOfInts[arrayOfInts.length - 1]);
                pref.append(PREF_RANGE_DELIMITER);
                pref.append(configValue.getMinValue());
                pref.append(PREF_RANGE_VALUE_DELIMITER);
                pref.append(configValue.getMaxValue());
                mSharedPrefs.putString(key, pref.toString());
                isPrefSaved = true;
                break;

            case ConfigValueType.TYPE_INT_ENUM:
                arrayOfInts = configValue.getIntArrayValue();
                pref = new StringBuffer("");
                // Needs at least one element, as above; getIntValue supplies the selected option,
                // so items {1, 2, 3} with option 2 become "1:2:3@2".
                for (int i = 0; i < arrayOfInts.length - 1; i++) {
                    pref.append(arrayOfInts[i]);
                    pref.append(PREF_ARRAY_ITEM_DELIMITER);
                }
                pref.append(arrayOfInts[arrayOfInts.length - 1]);
                pref.append(PREF_ENUM_DELIMITER);
                pref.append(configValue.getIntValue());
                mSharedPrefs.putString(key, pref.toString());
                isPrefSaved = true;
                break;
            case ConfigValueType.TYPE_STRING:
                mSharedPrefs.putString(key, configValue.getStringValue());
                isPrefSaved = true;
                break;
            case ConfigValueType.TYPE_BOOL:
                mSharedPrefs.putBoolean(key, configValue.getBooleanValue());
                isPrefSaved = true;
                break;
            case ConfigValueType.TYPE_BYTE_ARRAY:
                // Stored as Base64 text so the bytes fit a string preference; getConfigValue
                // reverses this with the same flags.
                byte[] bytes = configValue.getByteArrayValue();
                try {
                    mSharedPrefs.putString(key, new String(
                            Base64.encode(bytes, Base64.DEFAULT),"UTF-8"));
                    isPrefSaved = true;
                } catch (UnsupportedEncodingException uee){
                    Log.e(TAG, "setPreference() failed to encode bytes: " +
                            configValue.toString(), uee);
                }
                break;
            // Any other type is not written, and save reports false.
            default:
                break;
        }
        if (isPrefSaved) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "setPreference pref: " + pref);
            }
        }
        return isPrefSaved;
    }
}
