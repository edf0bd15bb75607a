/*
 * Config option holding one string, which it wraps in a ConfigValue and passes with its storage
 * helpers, mode, source and key to AbstractConfigOption.
 */
package org.ixnelix.tv.common;

import java.util.List;

import org.ixnelix.tv.common.ConfigValue.ConfigValueType;

public class StringConfigOption extends AbstractConfigOption{

    private static final String TAG = StringConfigOption.class.getSimpleName();

    public StringConfigOption(String value, List<IConfigStorageHelper> helpers,
    		int mode, int source, int key) {
        super(new ConfigValue(value), helpers, mode, source, key);
    }

    @Override
    public boolean canSet(ConfigValue v) {
        // Accepts a value only when it carries a non-null string and is typed TYPE_STRING.
        return v.getStringValue() == null ? false : v.getType() == ConfigValueType.TYPE_STRING;
    }
}
