/*
 * Holds a settings group's options in two stores. One is a single table keyed by option key. The
 * other is a set of tables, one for each input source type, where the type is the input source id
 * with its low 8 bits cleared. Subclasses must call init before any lookup or add, because both
 * stores are created there. Per-source updates only replace keys that were already added.
 */
package org.ixnelix.tv.common;

import android.util.Log;

import java.util.Collection;
import java.util.Hashtable;

public abstract class AbstractConfigGroup implements IConfigGroup {
    private static final String TAG = AbstractConfigGroup.class.getSimpleName();
    private static final boolean DEBUG = false;

    protected static final int SYSTEM_CONFIG_GROUP = 1;
    protected static final int AUDIO_CONFIG_GROUP = 2;
    protected static final int PICTURE_CONFIG_GROUP = 3;
    protected static final int TV_CONFIG_GROUP = 4;

    /**
     * Maps an input source type to that type's option table; the inner table is keyed by option
     * key.
     */
    protected Hashtable<Integer, Hashtable<Integer,IConfigOption>> mInputSourceConfigOptions;
    /**
     * Option store that ignores the input source.
     */
    protected Hashtable<Integer,IConfigOption> mConfigOptions;

    /**
     * Creates twelve per-source tables keyed 0 to 2816 in steps of 256. A source type outside
     * these keys finds no table, so lookups for it return null and adds are dropped.
     */
    protected void init() {
        // One option table per input source type (upper bits of the input source id)
        mInputSourceConfigOptions = new Hashtable<Integer, Hashtable<Integer,IConfigOption>>();
        mInputSourceConfigOptions.put(0, new Hashtable<Integer,IConfigOption>());
        mInputSourceConfigOptions.put(256, new Hashtable<Integer,IConfigOption>());
        mInputSourceConfigOptions.put(512, new Hashtable<Integer,IConfigOption>());
        mInputSourceConfigOptions.put(768, new Hashtable<Integer,IConfigOption>());
        mInputSourceConfigOptions.put(1024, new Hashtable<Integer,IConfigOption>());
        mInputSourceConfigOptions.put(1280, new Hashtable<Integer,IConfigOption>());
        mInputSourceConfigOptions.put(1536, new Hashtable<Integer,IConfigOption>());
        mInputSourceConfigOptions.put(1792, new Hashtable<Integer,IConfigOption>());
        mInputSourceConfigOptions.put(2048, new Hashtable<Integer,IConfigOption>());
        mInputSourceConfigOptions.put(2304, new Hashtable<Integer,IConfigOption>());
        mInputSourceConfigOptions.put(2560, new Hashtable<Integer,IConfigOption>());
        mInputSourceConfigOptions.put(2816, new Hashtable<Integer,IConfigOption>());

        mConfigOptions = new Hashtable<Integer, IConfigOption>();
    }

    @Override
    public IConfigOption getConfigOption(
            final int key) {
        return mConfigOptions.get(key);
    }

    @Override
    public IConfigOption getConfigOption(
        final int inputSrc,
        final int key) {
        if (DEBUG ||  Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "getConfigOption inputSrc: " + inputSrc + " key: " + Integer.toHexString(key));
        Hashtable<Integer,IConfigOption> options = null;
        // Clears the low 8 bits; for example, input 0x203 (515) maps to table 512.
        int inputSourceType = inputSrc & ~0xff;

        if (mInputSourceConfigOptions != null) {
            options = mInputSourceConfigOptions.get(inputSourceType);
            if(options != null) {
                if (DEBUG || Log.isLoggable(TAG, Log.DEBUG))
                    Log.d(TAG, "Hashtable with inputSourceType: " + inputSourceType +  " found!");
                // Returns null when the key was never added for this source type.
                return options.get(key);
            } else {
                if (DEBUG || Log.isLoggable(TAG, Log.DEBUG))
                    Log.d(TAG, "Hashtable with inputSourceType: " + inputSourceType +  " is null");
            }
        } else {
            // Logs at debug level without the logging check used elsewhere.
            Log.d (TAG, "this.mInputSourceConfigOptions is null");
        }
        return null;
    }

    @Override
    public Collection<IConfigOption> getConfigOptions(
        final int inputSrc) {
        Hashtable<Integer,IConfigOption> options = null;
        if (DEBUG ||  Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "getConfigOptions inputSrc: " + inputSrc);
        int inputSourceType = inputSrc & ~0xff;
        if (mInputSourceConfigOptions != null) {
            options = mInputSourceConfigOptions.get(inputSourceType);
            if(options != null) {
                if (DEBUG || Log.isLoggable(TAG, Log.DEBUG))
                    Log.d(TAG, "Hashtable with inputSourceType: " + inputSourceType +  " found!");
                // Hashtable.values() is a live view, so later adds and updates to this source type
                // show through it.
                return options.values();
            } else {
                if (DEBUG || Log.isLoggable(TAG, Log.DEBUG))
                    Log.d(TAG, "Hashtable with inputSourceType: " + inputSourceType +  " is null");
            }
        } else {
            Log.d (TAG, "this.mInputSourceConfigOptions is null");
        }
        return null;
    }

    @Override
    public void addConfigOption(
            final int key,
            final IConfigOption option) {
        // Hashtable rejects a null option with a NullPointerException; only updateConfigOption
        // guards against that here.
        mConfigOptions.put(key, option);
    }

    @Override
    public void addConfigOption(
            final int inputSrc,
            final int key,
            final IConfigOption option) {
        if (DEBUG || Log.isLoggable(TAG, Log.DEBUG))
            Log.d(TAG, "addConfigOption() inputSrc: " +
                inputSrc + " key: " + key);
        Hashtable<Integer,IConfigOption> options = null;
        int inputSourceType = inputSrc & ~0xff;
        // A null option is ignored. An unknown source type is only logged, and the caller gets no
        // signal that nothing was stored.
        if (null != option) {
            options = mInputSourceConfigOptions.get(inputSourceType);
            if(options != null) {
                if (DEBUG || Log.isLoggable(TAG, Log.DEBUG))
                    Log.d(TAG, "Hashtable with inputSourceType: " + inputSourceType +  "found!");
                options.put(key, option);
            } else {
                if (DEBUG || Log.isLoggable(TAG, Log.DEBUG))
                    Log.d(TAG, "Hashtable with inputSourceType: " + inputSourceType +  " is null");
            }
        }
    }

    @Override
    public IConfigOption updateConfigOption(
            final int key,
            final IConfigOption option) {
        if(null != option) {
            // Always adds or replaces in the source-free store, whether or not the key was there
            // before.
            addConfigOption(key, option);
        }

        return option;
    }

    @Override
    public IConfigOption updateConfigOption(
            final int inputSrc,
            final int key,
            final IConfigOption option) {
        if(null != option)
            if (checkConfigOption(inputSrc, key)) {
                addConfigOption(inputSrc, key, option);
            }

        return option;
    }

    private boolean checkConfigOption(int inputSrc, int key) {
        Hashtable<Integer,IConfigOption> options = null;
        int inputSourceType = inputSrc & ~0xff;

        // Has no null check on the outer table, so it needs init to have run first.
        options = mInputSourceConfigOptions.get(inputSourceType);
        return options != null && options.containsKey(key);
    }
}
