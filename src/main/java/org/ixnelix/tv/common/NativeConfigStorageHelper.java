/*
 * Config storage that reads from native code and does nothing on writes. load converts the
 * template value given at construction into the form the native getter expects.
 * config_getOption_native then fills it for the fixed source and key, and load returns it, or null
 * when the native call reports nonzero. The input-source overloads ignore their argument.
 */
package org.ixnelix.tv.common;

import android.util.Log;

import org.ixnelix.tv.common.ConfigValue.ConfigValueType;
import org.ixnelix.tv.service.handlers.TvNative;

/**
 * This storage helper provides storage backed by the native layer.
 *
 */
public class NativeConfigStorageHelper extends AbstractConfigStorageHelper {

    private final int mSource;
    private final int mKey;
    /**
     * Template value whose type picks the conversion in load and the type shown by toString.
     */
    private final ConfigValue mValue;

    /**
     * Constructor
     * @param source Config source
     * @param key Config key
     * @param val Config value
     */
    public NativeConfigStorageHelper(int source, int key, ConfigValue val) {
        mSource = source;
        mKey = key;
        mValue = val;
    }

    @Override
    public boolean save(ConfigValue data) {
        // Nothing is saved on the Java side
        return true;
    }

    @Override
    public ConfigValue load() {
        
        // Ranged, enum, array and string types get a fresh ConfigValue, which the native call
        // fills. For any other type the template itself is passed down and filled in place.
        final ConfigValue cv = convertConfigValueForLowerLayer(mValue);  
 
        int ret = TvNative.config_getOption_native(mSource, mKey, cv);
        if (ret != 0) {
            Log.e("StorageHelper", "NativeConfigStorageHelper load() failed. Native getOption returned :" + ret);
            return null;
        }
        
        return convertConfigValueForJavaLayer(cv);
    }

    @Override
    public boolean save(int inputSource, ConfigValue data) {
        return save(data);
    }

    @Override
    public ConfigValue load(int inputSource) {
        return load();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NativeConfigStorageHelper [Source=");
        builder.append(Integer.toHexString(mSource));
        builder.append(", Key=");
        builder.append(Integer.toHexString(mKey));
        builder.append(", Type=");
        builder.append(mValue.toString());
        builder.append("]");
        return builder.toString();
    }
    
    private ConfigValue convertConfigValueForLowerLayer(ConfigValue value)
    {
        switch(value.getType())
        {
          // Ranged ints and enums are sent down as plain int values.
          case ConfigValueType.TYPE_RANGED_INT:
          case ConfigValueType.TYPE_INT_ENUM:
              return new ConfigValue(value.getIntValue());
              
          case ConfigValueType.TYPE_RANGED_INT_ARRAY:
              return new ConfigValue(value.getIntArrayValue());
          case ConfigValueType.TYPE_STRING:
          {
              // byte buffer for the native layer to fill in the text
              int length = 128;
              if ( value.getStringValue().length() != 0 ) {
                  length = value.getStringValue().getBytes().length;
              }
              return new ConfigValue(new byte[length]);
          }

          default:
              return value;
        }        
    }

    private ConfigValue convertConfigValueForJavaLayer(ConfigValue value)
    {
        // Every type returns the filled value unchanged.
        switch(mValue.getType())
        {
          default:
              return value;
        }        
    }

}
