package org.ixnelix.tv.common;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches android.os.SystemProperties through reflection on the context's class loader, since that
 * class is not part of the public SDK.
 */
public class SystemPropertiesProxy
{
    private static final String TAG = SystemPropertiesProxy.class.getSimpleName();

	// This class cannot be instantiated
	private SystemPropertiesProxy() {
	}

    private static final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";

	/**
	 * Get the value for the given key.
	 * @return the value, or an empty string if it could not be read
	 * @throws IllegalArgumentException if the underlying call rejects the arguments
	 */
	public static String get(Context context, String key) throws IllegalArgumentException {

		// Any lookup failure other than IllegalArgumentException is logged and leaves this empty
		// string as the result.
		String result = "";

		try {
			// The class and method are resolved on every call; nothing is cached between calls.
			Class SystemProperties = context.getClassLoader().loadClass(SYSTEM_PROPERTIES_CLASS);

			// Parameters Types
			@SuppressWarnings("rawtypes")
			Class[] paramTypes = { String.class };
			Method get = SystemProperties.getMethod("get", paramTypes);

			// Parameters
			Object[] params = { new String(key) };
			// get is static, so the receiver argument is ignored by invoke.
			result = (String) get.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iae) {
			Log.e(TAG, "Exception on get() with key = " + key, iae);
			// Only IllegalArgumentException reaches the caller; the reflective exceptions below
			// are logged and swallowed.
			throw iae;
		} catch (ClassNotFoundException cnfe) {
			Log.e(TAG, "Exception on get() with key = " + key, cnfe);
		} catch (NoSuchMethodException nsme) {
			Log.e(TAG, "Exception on get() with key = " + key, nsme);
		} catch (IllegalAccessException iae) {
			Log.e(TAG, "Exception on get() with key = " + key, iae);
		} catch (InvocationTargetException ite) {
			Log.e(TAG, "Exception on get() with key = " + key, ite);
		}

		return result;
	}

	/**
	 * Get the value for the given key.
	 * @return the value, or def (an empty string if def is null) if it could not be read
	 * @throws IllegalArgumentException if the underlying call rejects the arguments
	 */
	public static String get(Context context, String key, String def) throws IllegalArgumentException {

		// A null def is replaced by "" because new String(result) below would throw on null.
		String result = (def != null) ? def : "";

		try {
			Class SystemProperties = context.getClassLoader().loadClass(SYSTEM_PROPERTIES_CLASS);

			// Parameters Types
			@SuppressWarnings("rawtypes")
			Class[] paramTypes = { String.class, String.class };
			Method get = SystemProperties.getMethod("get", paramTypes);

			// Parameters
			Object[] params = { new String(key), new String(result) };
			// The platform returns def when the key is unset, so result only changes through this
			// call or stays def on failure.
			result = (String) get.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iae) {
			Log.e(TAG, "Exception on get() with key = " + key + ", def = " + def, iae);
			throw iae;
		} catch (ClassNotFoundException cnfe) {
			Log.e(TAG, "Exception on get() with key = " + key + ", def = " + def, cnfe);
		} catch (NoSuchMethodException nsme) {
			Log.e(TAG, "Exception on get() with key = " + key + ", def = " + def, nsme);
		} catch (IllegalAccessException iae) {
			Log.e(TAG, "Exception on get() with key = " + key + ", def = " + def, iae);
		} catch (InvocationTargetException ite) {
			Log.e(TAG, "Exception on get() with key = " + key + ", def = " + def, ite);
		}

		return result;
	}

	/**
	 * Get the value for the given key as an int.
	 * @return the value, or def if it could not be read
	 * @throws IllegalArgumentException if the underlying call rejects the arguments
	 */
	public static int getInt(Context context, String key, int def) throws IllegalArgumentException {

		int result = def;

		try {
			Class SystemProperties = context.getClassLoader().loadClass(SYSTEM_PROPERTIES_CLASS);

			// Parameters Types
			@SuppressWarnings("rawtypes")
			Class[] paramTypes = { String.class, int.class };
			Method getInt = SystemProperties.getMethod("getInt", paramTypes);

			// Parameters
			Object[] params = { new String(key), new Integer(def) };
			// The boxed Integer is unboxed here; def also stands for "unset" since it is passed
			// through.
			result = (Integer) getInt.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iae) {
			Log.e(TAG, "Exception on getInt() with key = " + key + ", def = " + def, iae);
			throw iae;
		} catch (ClassNotFoundException cnfe) {
			Log.e(TAG, "Exception on getInt() with key = " + key + ", def = " + def, cnfe);
		} catch (NoSuchMethodException nsme) {
			Log.e(TAG, "Exception on getInt() with key = " + key + ", def = " + def, nsme);
		} catch (IllegalAccessException iae) {
			Log.e(TAG, "Exception on getInt() with key = " + key + ", def = " + def, iae);
		} catch (InvocationTargetException ite) {
			Log.e(TAG, "Exception on getInt() with key = " + key + ", def = " + def, ite);
		}

		return result;
	}

	/**
	 * Get the value for the given key as a long.
	 * @return the value, or def if it could not be read
	 * @throws IllegalArgumentException if the underlying call rejects the arguments
	 */
	public static long getLong(Context context, String key, long def) throws IllegalArgumentException {

		long result = def;

		try {
			Class SystemProperties = context.getClassLoader().loadClass(SYSTEM_PROPERTIES_CLASS);

			// Parameters Types
			@SuppressWarnings("rawtypes")
			Class[] paramTypes = { String.class, long.class };
			Method getLong = SystemProperties.getMethod("getLong", paramTypes);

			// Parameters
			Object[] params = { new String(key), new Long(def) };
			// The boxed Long is unboxed here; def is returned both when the key is unset and when
			// reflection fails.
			result = (Long) getLong.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iae) {
			Log.e(TAG, "Exception on getLong() with key = " + key + ", def = " + def, iae);
			throw iae;
		} catch (ClassNotFoundException cnfe) {
			Log.e(TAG, "Exception on getLong() with key = " + key + ", def = " + def, cnfe);
		} catch (NoSuchMethodException nsme) {
			Log.e(TAG, "Exception on getLong() with key = " + key + ", def = " + def, nsme);
		} catch (IllegalAccessException iae) {
			Log.e(TAG, "Exception on getLong() with key = " + key + ", def = " + def, iae);
		} catch (InvocationTargetException ite) {
			Log.e(TAG, "Exception on getLong() with key = " + key + ", def = " + def, ite);
		}

		return result;
	}

	/**
	 * Get the value for the given key as a boolean.
	 * @return the value, or def if it could not be read
	 * @throws IllegalArgumentException if the underlying call rejects the arguments
	 */
	public static boolean getBoolean(Context context, String key, boolean def) throws IllegalArgumentException {

		boolean result = def;

		try {
			Class SystemProperties = context.getClassLoader().loadClass(SYSTEM_PROPERTIES_CLASS);

			// Parameters Types
			@SuppressWarnings("rawtypes")
			Class[] paramTypes = { String.class, boolean.class };
			Method getBoolean = SystemProperties.getMethod("getBoolean", paramTypes);

			// Parameters
			Object[] params = { new String(key), new Boolean(def) };
			// The boxed Boolean is unboxed here; def is returned both when the key is unset and
			// when reflection fails.
			result = (Boolean) getBoolean.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iae) {
			Log.e(TAG, "Exception on getBoolean() with key = " + key + ", def = " + def, iae);
			throw iae;
		} catch (ClassNotFoundException cnfe) {
			Log.e(TAG, "Exception on getBoolean() with key = " + key + ", def = " + def, cnfe);
		} catch (NoSuchMethodException nsme) {
			Log.e(TAG, "Exception on getBoolean() with key = " + key + ", def = " + def, nsme);
		} catch (IllegalAccessException iae) {
			Log.e(TAG, "Exception on getBoolean() with key = " + key + ", def = " + def, iae);
		} catch (InvocationTargetException ite) {
			Log.e(TAG, "Exception on getBoolean() with key = " + key + ", def = " + def, ite);
		}

		return result;
	}

	/**
	 * Set the value for the given key.
	 * @throws IllegalArgumentException if the underlying call rejects the arguments
	 */
	public static void set(Context context, String key, String val) throws IllegalArgumentException {
		try {
			Class SystemProperties = context.getClassLoader().loadClass(SYSTEM_PROPERTIES_CLASS);

			// Parameters Types
			@SuppressWarnings("rawtypes")
			Class[] paramTypes = { String.class, String.class };
			Method set = SystemProperties.getMethod("set", paramTypes);

			// Parameters
			Object[] params = { new String(key), new String(val) };
			// Errors raised inside set arrive as InvocationTargetException and are only logged;
			// the caller gets no failure signal.
			set.invoke(SystemProperties, params);

		} catch (IllegalArgumentException iae) {
			Log.e(TAG, "Exception on set() with key = " + key + ", val = " + val, iae);
			throw iae;
		} catch (ClassNotFoundException cnfe) {
			Log.e(TAG, "Exception on set() with key = " + key + ", val = " + val, cnfe);
		} catch (NoSuchMethodException nsme) {
			Log.e(TAG, "Exception on set() with key = " + key + ", val = " + val, nsme);
		} catch (IllegalAccessException iae) {
			Log.e(TAG, "Exception on set() with key = " + key + ", val = " + val, iae);
		} catch (InvocationTargetException ite) {
			Log.e(TAG, "Exception on set() with key = " + key + ", val = " + val, ite);
		}
	}
}
