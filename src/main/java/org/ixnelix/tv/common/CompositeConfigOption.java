package org.ixnelix.tv.common;

import android.util.Log;

import java.util.Hashtable;

/** 
 * Option that delegates to one of several simple options,
 * selected by the integer value of a user option.
 *
 */
public class CompositeConfigOption extends AbstractConfigOption {
	private static final String TAG = CompositeConfigOption.class.getSimpleName();
	
	/**
	 * Simple options keyed by the int value the user option currently holds. add replaces any
	 * option already stored under the same key.
	 */
	protected Hashtable<Integer, IConfigOption> mConfigOptions;
	IConfigOption mUserConfigOption = null;
	/**
	 * -1 until the first get, set or setKey. isSet relies on whatever key was stored last.
	 */
	int mKey = -1;

	/**
	 * Creates composite/dummy option.
	 * 
	 * @param userConfigOption integer option used to store which simple option contains a needed config value.
	 * @param configValueType type of the ConfigValue held by this option.
	 */
	public CompositeConfigOption(IConfigOption userConfigOption, int configValueType, int mode,
			int flags, int configKey) {
	    // The held value comes from ConfigValue.getInstance, which returns null for an unknown
	    // type code.
	    super(ConfigValue.getInstance(configValueType),null,mode,0,configKey);
	    setFlags(flags);
		mUserConfigOption = userConfigOption;
		mConfigOptions = new Hashtable<Integer, IConfigOption>();

	}

    /**
     * Sets the value on the simple option selected by the user option.
     */
	@Override
	public int set(int inputSourceScope, ConfigValue v) {
		if (mConfigOptions == null || mConfigOptions.isEmpty()) {
			Log.e(TAG, "set() error!. for configKey: "+Integer.toHexString(configKey)
			        +"ther is no simple options present!");

			// -22 is returned when there are no simple options, when the user option yields no
			// value, and when no option is stored under the selected key.
			return -22;
		}

		// The user option is read again on every call, so the target follows its current value. As
		// a side effect this updates mKey for later isSet calls.
		ConfigValue userVal = mUserConfigOption.get(inputSourceScope);
		if (userVal != null) {
			setKey(userVal.getIntValue());
			IConfigOption option = mConfigOptions.get(mKey);
			if (option != null)
				return option.set(inputSourceScope,v);
		} else {
			Log.e(TAG, "set() error!. for configKey: "+Integer.toHexString(configKey)
			        +"Could not get the current value of userOption"+Integer.toHexString(configKey));
			return -22;
		}
		return -22;
	}

	@Override
	public ConfigValue get(int inputSourceScope) {
		if (mConfigOptions == null || mConfigOptions.isEmpty())
			return null;
		ConfigValue userVal = mUserConfigOption.get(inputSourceScope);
		if (userVal != null) {
			setKey(userVal.getIntValue());
			IConfigOption option = mConfigOptions.get(mKey);
			if (option != null)
				return option.get(inputSourceScope);
		}
		return null;
	}

	@Override
	public boolean isSet() {
		if (mConfigOptions == null || mConfigOptions.isEmpty())
			return false;
		// Does not re-read the user option. It reports on the key left by the most recent get, set
		// or setKey.
		IConfigOption option = mConfigOptions.get(mKey);
		if (option != null)
			return option.isSet();
		return false;
	}

	public void setKey(int key) {
		mKey = key;
	}

	public void setUserConfigOption(IConfigOption configOption) {
		mUserConfigOption = configOption;
	}

	/**
	 * A null option is rejected and returns false. An existing entry under the same key is
	 * overwritten.
	 */
	public boolean add(int key, IConfigOption option) {
		if (option != null) {
			mConfigOptions.put(key, option);
			return true;
		}
		return false;
	}

	public boolean remove(int key) {
		if (mConfigOptions == null || mConfigOptions.isEmpty())
			return false;
		IConfigOption option = mConfigOptions.remove(key);
		if (option != null)
			return true;
		return false;
	}
	

}
