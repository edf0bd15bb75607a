/*
 * Base for config storage helpers; gives subclasses a shared log tag.
 */
package org.ixnelix.tv.common;

public abstract class AbstractConfigStorageHelper implements IConfigStorageHelper{
    protected static final String TAG = "StorageHelper";

}
