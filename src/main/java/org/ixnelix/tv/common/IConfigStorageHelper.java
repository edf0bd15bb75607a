/*
 * Storage helper whose stored type is ConfigValue, so its load() returns a ConfigValue.
 */
package org.ixnelix.tv.common;

public interface IConfigStorageHelper extends IStorageHelper<ConfigValue> {
}
