/*
 * A config option that holds a boolean. It wraps the initial value in a ConfigValue and passes it
 * to the base constructor.
 */
package org.ixnelix.tv.common;

import java.util.List;

import org.ixnelix.tv.common.ConfigValue.ConfigValueType;

public class BoolConfigOption extends AbstractConfigOption {
    private static final String TAG  = BoolConfigOption.class.getSimpleName();

    public BoolConfigOption(
            final boolean value,
            final List<IConfigStorageHelper> helpers,
            final int restoreFlag,
            final int inputSrc,
            final int configKey) {
        super(new ConfigValue(value), helpers, restoreFlag, inputSrc,configKey);
    }

    @Override
    public boolean canSet(ConfigValue v) {
        return v.getType() == ConfigValueType.TYPE_BOOL;
    }
}
