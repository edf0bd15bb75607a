/*
 * Maps a name to a slot of an int buffer through reflection. The name, prefixed if needed, is
 * looked up as a static int field of the given class, and that field's value is used as the buffer
 * index.
 */
package org.ixnelix.tv.common;

import android.util.Log;

import java.lang.reflect.Field;

public abstract class TvXmlSetValue {

    private static final String TAG = TvXmlSetValue.class.getSimpleName();
    private static final boolean DEBUG = false;


	protected static int getValue(Class cls, String beginText, String in, int[] valueBuf, int indexBegin, int indexEnd){
        if (Log.isLoggable(TAG, Log.DEBUG)) {
        	Log.d(TAG, " getValue " + beginText + in);
        }
			Field field;
			int index;
			int ret = -10001;

            if (!in.startsWith(beginText)) {
                in = beginText + in; // field names carry the prefix
            }

            try {
                field = cls.getDeclaredField(in);
                index = field.getInt(null);

                // Out-of-range indexes, like the lookup failures caught below, return -10001. For
                // example, prefix "P_" and name "X" read field P_X, and if that field holds 4 with
                // bounds 0 to 10, the result is valueBuf[4].
                if (indexBegin <= index && index <= indexEnd) {
                    ret = valueBuf[index];
                }
            } catch (java.lang.NoSuchFieldException e) {
                Log.e(TAG, "Failed to find declared field: " + in, e);
            } catch (java.lang.SecurityException e) {
                e.printStackTrace();
            } catch (java.lang.IllegalArgumentException e) {
                e.printStackTrace();
            } catch (java.lang.IllegalAccessException e) {
                e.printStackTrace();
            }
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, " ret: " + ret);
            }
			return ret;
	}
}
