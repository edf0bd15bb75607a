/*
 * A single setting that reads from and writes to a list of storage helpers, and can also push its
 * value to the TV hardware through a native call. set checks the value with canSet, writes it to
 * the hardware when the option is hardware related, and only if that returns 0 saves it through
 * each helper. get returns the first value any helper loads. Values change type on the way in and
 * out: convertForNative turns a 0..1 range into a boolean and a string into bytes, and
 * convertForUser reverses this. The constructor runs init, which depending on the restore flag
 * either writes the initial value or reads the stored one into mValue.
 */
package org.ixnelix.tv.common;

import android.util.Log;

import java.util.List;

import org.ixnelix.tv.common.ConfigValue.ConfigValueType;
import org.ixnelix.tv.service.handlers.TvNative;

public abstract class AbstractConfigOption implements IConfigOption {

    private static final String TAG = AbstractConfigOption.class.getSimpleName();
    private static final boolean DEBUG = false;
    /**
     * Last value accepted by set or verifyInitValue, or loaded at boot. The conversions use its
     * type to tell a boolean from an int.
     */
    protected ConfigValue mValue;
    protected int inputSrc;
    protected int configKey;
    protected ConfigValue mInitValue;
    protected boolean isHwRelated;
    /**
     * The order matters: get takes the first helper that returns a non-null value.
     */
    protected List<IConfigStorageHelper> mStorageHelpers;
    protected String mName;
    /**
     * syncToHw acts only when FLAG_SYNC_ON_CONNECTED or FLAG_SYNC_ON_CHANGED is set here.
     */
    protected int mFlags = 0;

    public AbstractConfigOption(
        final ConfigValue v,
        final List<IConfigStorageHelper> helpers,
        final int restoreFlag,
        final int inputSrc,
        final int configKey) {
        this.mStorageHelpers = helpers;
        if (DEBUG || Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d (TAG, "CV:" + v.toString() + ",mode:" + restoreFlag + ",source:" + inputSrc + ",key:" + configKey);
        }
        this.inputSrc = inputSrc;
        this.configKey = configKey;
        // Runs before init, so init sees the option as hardware related. With WRITE_ON_BOOT the
        // initial value is therefore not written during construction.
        this.setHwRelation(true);
        this.init(v, restoreFlag);
    }

    public void init(final ConfigValue v, final int restoreFlag) {
        mInitValue = v;
        if (restoreFlag == IConfigOption.WRITE_ON_BOOT) {
            if (!isHwRelated) {
                set(v);
            }
        }
        else if (restoreFlag == IConfigOption.READ_ON_BOOT) {
            // With READ_ON_BOOT, mValue becomes the stored value for source 0 after conversion, or
            // null if no helper has one.
            mValue = get();
        }
    }

    @Override
    public int set(final int inputSource, final ConfigValue v) {
        int result = 0;
        if (DEBUG || Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d (TAG, "set() with inputSrc: " + inputSrc + " configKey: " + Integer.toHexString(configKey) + " Name: " + getName());
        }
        // Results: -22 if canSet rejects the value, the nonzero native result if the hardware
        // write fails, -10001 if a helper save fails, otherwise 0.
        if(canSet(v)) {
            if(isHwRelated) {

                ConfigValue cv = convertForNative(v);
                // The hardware call uses the source fixed at construction, while the helpers below
                // save under the inputSource argument.
                result = TvNative.config_setOption_native(inputSrc, configKey, cv);
                Log.d (TAG, "Setting 0x" + Integer.toHexString(configKey) + " to HW, result=" + result);
            }

            // With no helper list, a successful hardware write returns 0 without updating mValue.
            if(result == 0) {
                if(null != mStorageHelpers) {
                    // Assigned before saving, so a save that fails partway still leaves mValue
                    // changed, along with any helpers that already saved.
                    mValue = v;
                    for (IConfigStorageHelper helper : mStorageHelpers){
                        // Native helpers are not saved through here; only the native call above
                        // reaches the hardware.
                        if (helper instanceof NativeConfigStorageHelper) {
                            continue;
                        }
                        if (helper instanceof SharedPrefConfigStorageHelper) {
                            Log.d (TAG, "Saving 0x" + Integer.toHexString(configKey) + " to SharedPref");
                        }
                        if(!helper.save(inputSource, v))
                            return -10001;
                    }
                    return 0;
                }
            }
        } else {
            result = -22;
        }
        return result;
    }

    @Override
    public int verifyInitValue(final ConfigValue v) {
        int result = 0;
        if (DEBUG || Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d (TAG, "verifyInitValue() with inputSrc: " + inputSrc + " configKey: " + Integer.toHexString(configKey) + " Name: " + getName());
        }
        // Seeds SharedPreferences helpers that have nothing stored yet with v. A helper that
        // already holds a value is left unchanged.
        if(canSet(v)) {

            if(null != mStorageHelpers) {
                mValue = v;
                for (IConfigStorageHelper helper : mStorageHelpers){
                    if (helper instanceof SharedPrefConfigStorageHelper) {
                        // Uses the load and save calls that take no input source, unlike set and
                        // get.
                        ConfigValue value = helper.load();
                        if (value == null && !helper.save(v))
                            return -10001;
                    }
                }
                return 0;
            }
        } else {
            result = -22;
        }
        return result;
    }

    @Override
    public ConfigValue get(final int inputSource) {
        if (DEBUG || Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d (TAG, "get() with inputSrc: " + inputSrc + " configKey: " + Integer.toHexString(configKey) + " Name: " + getName());
        }
        ConfigValue value = null;
        if(null != mStorageHelpers) {
            for (IConfigStorageHelper helper : mStorageHelpers){
                // Stops at the first non-null load; if no helper has a value, the method returns
                // null.
                value = helper.load(inputSource);
                if(value != null)
                    break;
            }

        }

        return convertForUser(value);
    }

    /**
     * Both private shortcuts use input source 0.
     */
    private ConfigValue get() {
        return get(0);
    }

    private int set(final ConfigValue v) {
        return set(0, v);
    }

    @Override
    public int syncToHw(final int inputSource) {
        // Returns -22 unless at least one sync flag is set.
        if ((mFlags & (FLAG_SYNC_ON_CONNECTED | FLAG_SYNC_ON_CHANGED)) == 0) {
            return -22;
        }
        ConfigValue value = null;
        if(null != mStorageHelpers) {
            for (IConfigStorageHelper helper : mStorageHelpers){
                if (helper instanceof SharedPrefConfigStorageHelper) {
                    value = helper.load(inputSource);

                    if ((value == null) && (Log.isLoggable(TAG, Log.DEBUG)))
                        Log.d (TAG, "syncToHw: Option 0x" + Integer.toHexString(configKey) + " not found in sharedpref");

                    // Only the first SharedPreferences helper is read, even if others follow it.
                    break; // Load from only one helper at the moment.
                }
            }
        }
        // Nothing stored means there is nothing to sync, which counts as success.
        if (value == null)
            return 0;

        int result = 0;
        if(isHwRelated) {

            ConfigValue cv = convertForNative(value);
            // The native result (0 on success) is returned unchanged.
            result = TvNative.config_setOption_native(this.inputSrc, configKey, cv);
            Log.d (TAG, "Option 0x" + Integer.toHexString(configKey) + " synchronized to HW, result=" + result);
        }
        return result;
    }

    /**
     * Accepts any value; subclasses narrow this, and set returns -22 for a rejected value.
     */
    protected boolean canSet(ConfigValue v) {
        return true;
    }

    @Override
    public void setHwRelation(boolean val) {
        this.isHwRelated = val;
    }

    @Override
    public boolean isSet() {
        // True once set, verifyInitValue or a READ_ON_BOOT load has given mValue a value.
        return null != mValue;
    }

    @Override
    public String toString() {
        // Goes through the storage helpers for source 0 on each call.
        return "value = " + get();
    }

    @Override
    public int getFlags() {
        return mFlags;
    }

    @Override
    public void setFlags(int flags) {
        mFlags = flags;
    }

    public int getType() {
        ConfigValue cv = get();
        return cv.getType();
    }

    private ConfigValue convertForNative(ConfigValue value) {
        ConfigValue newValue = null;
        if (value != null) {
            if (DEBUG || Log.isLoggable(TAG, Log.DEBUG))  {
                Log.d (TAG, "input value: " + value.toString());
                if (mValue != null) {
                    Log.d (TAG, "existing value: " + mValue.toString());
                }
            }

            // A null input gives null; types not listed below pass through unchanged.
            switch (value.getType()) {
                case ConfigValueType.TYPE_INT:
                    // A plain int becomes a boolean only when the current value is a boolean: 1
                    // gives true, and any other number gives false.
                    if (mValue != null
                        && mValue.getType() == ConfigValueType.TYPE_BOOL) {
                        newValue = ConfigValue.getInstance(ConfigValueType.TYPE_BOOL);
                        newValue.setBooleanValue(value.getIntValue() == 1);
                        break;
                    }
                    newValue = value;
                    break;
                case ConfigValueType.TYPE_RANGED_INT:
                case ConfigValueType.TYPE_INT_ENUM:
                    {
                        // For example, a range of 0..1 with value 1 becomes boolean true, while a
                        // range of 0..10 with value 5 becomes plain int 5.
                        if (value.getMaxValue() == 1
                            && value.getMinValue() == 0) {
                            newValue = ConfigValue.getInstance(ConfigValueType.TYPE_BOOL);
                            newValue.setBooleanValue(value.getIntValue() == 1);
                        }
                        else {
                            newValue = ConfigValue.getInstance(ConfigValueType.TYPE_INT);
                            newValue.setIntValue(value.getIntValue());
                        }
                    }
                    break;
                case ConfigValueType.TYPE_STRING:
                    {
                        // Encoded with the platform default charset; a null string leaves the byte
                        // array unset.
                        newValue = ConfigValue.getInstance(ConfigValueType.TYPE_BYTE_ARRAY);
                        if (value.getStringValue() != null)
                            newValue.setByteArrayValue(value.getStringValue().getBytes());
                    }
                    break;
                case ConfigValueType.TYPE_RANGED_INT_ARRAY:
                    {
                        // Keeps the array values but drops the range.
                        newValue = ConfigValue.getInstance(ConfigValueType.TYPE_INT_ARRAY);
                        newValue.setIntArrayValue(value.getIntArrayValue());
                    }
                    break;
                default:
                    newValue = value;
                    break;
            }

            if (DEBUG || Log.isLoggable(TAG, Log.DEBUG))
                Log.d (TAG, "updated value: " + newValue.toString());

            return newValue;
        }
        return null;
    }

    /**
     * Same mapping as convertForNative, except that string 32 stays a string, plus bytes 16 back to
     * string 32 in the default charset.
     */
    private ConfigValue convertForUser(ConfigValue value) {
        ConfigValue newValue = null;
        if (value != null) {
            if (DEBUG || Log.isLoggable(TAG, Log.DEBUG))  {
                Log.d (TAG, "input value(load from storage): " + value.toString());
                if (mValue != null) {
                    Log.d (TAG, "existing value(value in configOption): " + mValue.toString());
                }
            }

            switch (value.getType()) {
                case ConfigValueType.TYPE_INT:
                    if (mValue != null
                        && mValue.getType() == ConfigValueType.TYPE_BOOL) {
                        newValue = ConfigValue.getInstance(ConfigValueType.TYPE_BOOL);
                        newValue.setBooleanValue(value.getIntValue() == 1);
                        break;
                    }
                    newValue = value;
                    break;
                case ConfigValueType.TYPE_RANGED_INT:
                case ConfigValueType.TYPE_INT_ENUM:
                    {
                        if (value.getMaxValue() == 1
                            && value.getMinValue() == 0) {
                            newValue = ConfigValue.getInstance(ConfigValueType.TYPE_BOOL);
                            newValue.setBooleanValue(value.getIntValue() == 1);
                        }
                        else {
                            newValue = ConfigValue.getInstance(ConfigValueType.TYPE_INT);
                            newValue.setIntValue(value.getIntValue());
                        }
                    }
                    break;
                case ConfigValueType.TYPE_BYTE_ARRAY:
                    {
                        newValue = ConfigValue.getInstance(ConfigValueType.TYPE_STRING);
                        if (value.getByteArrayValue() != null) {
                            newValue.setStringValue(new String(value.getByteArrayValue()));
                        }
                    }
                    break;
                case ConfigValueType.TYPE_RANGED_INT_ARRAY:
                    {
                        newValue = ConfigValue.getInstance(ConfigValueType.TYPE_INT_ARRAY);
                        newValue.setIntArrayValue(value.getIntArrayValue());
                    }
                    break;
                default:
                    newValue = value;
                    break;
            }

            if (DEBUG || Log.isLoggable(TAG, Log.DEBUG))
                Log.d (TAG, "updated value(after convertForUser): " + newValue.toString());

            return newValue;
        }
        return null;
    }

    @Override
    public void setName(String n) {
        this.mName = n;
    }

    @Override
    public String getName() {
        return mName;
    }
}
