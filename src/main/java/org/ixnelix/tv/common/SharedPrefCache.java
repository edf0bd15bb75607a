package org.ixnelix.tv.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import java.util.HashMap;

/**
 * Cache class for storing data to the shared preferences as few times as
 * possible. Caches put values and writes them to the shared preferences
 * about a second after they were cached.
 * 
 */
public class SharedPrefCache {
	private final static String TAG = SharedPrefCache.class.getSimpleName();
	private final boolean DEBUG = false;

	private final static String PREFS_NAME = "storage_helper_config";
	private final static long FLUSH_DELAY = 1000;

	private final SharedPreferences mPreferences;
	private final Context mContext;
	private final Handler mHandler;

	private final HashMap<String, Object> mCache = new HashMap<String, Object>();

	private Runnable mDelayedFlush = new Runnable() {
		public void run() {
			// Drops any other pending posts of this Runnable, since this run writes everything
			// cached so far.
			mHandler.removeCallbacks(mDelayedFlush);
			flushCache();
		}
	};

	/**
	 * Flushes run on the thread of the given handler.
	 */
	public SharedPrefCache(Context context, Handler handler) {
		mContext = context;
		mPreferences = mContext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		mHandler = handler;
	}

	/**
	 * Checks if a value exists in cache or shared preferences
	 * 
	 * @param key
	 *            value key
	 * @return <b>True</b> if value exists; <b>False</b> otherwise
	 */
	boolean contains(final String key) {
		// A cached value counts even before it is flushed, including a cached null.
		synchronized (mCache) {
			if (mCache.containsKey(key)) {
				return true;
			}
		}
		return mPreferences.contains(key);

	}

	/**
	 * Remove an item directly from the shared preferences
	 * 
	 * @param key
	 *            value key
	 */
	public void remove(final String key) {
		// Dropping the cached entry first means a pending flush no longer has this key to write
		// back.
		synchronized (mCache) {
			mCache.remove(key);
		}
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.remove(key);
		// commit() writes synchronously on the calling thread and returns false on failure.
		if (!editor.commit()) {
			Log.e(TAG, "Unable to update shared preferences");
		}
	}

	/**
	 * Gets a value from cache or shared preferences
	 * 
	 * @param key
	 *            value key
	 * @param defValue
	 *            a default string value
	 * @result Retrieved string value
	 */
	public String getString(final String key, final String defValue) {
		synchronized (mCache) {
			Object value = mCache.get(key);
			// A cached value of another type, or null, falls through to the stored preference, so
			// a type mismatch returns the stored value or defValue.
			if (value != null && value instanceof String) {
				return (String) value;
			}
		}
		return mPreferences.getString(key, defValue);
	}

	/**
	 * Gets an integer value from cache or shared preferences
	 * 
	 * @param key
	 *            value key
	 * @param defValue
	 *            a default integer value
	 * @result Retrieved integer value
	 */
	public int getInt(final String key, final int defValue) {
		synchronized (mCache) {
			Object value = mCache.get(key);
			if (value != null && value instanceof Integer) {
				return (Integer) value;
			}
		}
		return mPreferences.getInt(key, defValue);
	}

	/**
	 * Gets a boolean value from cache or shared preferences
	 * 
	 * @param key
	 *            value key
	 * @param defValue
	 *            a default boolean value
	 * @result Retrieved boolean value
	 */
	public boolean getBoolean(final String key, final boolean defValue) {
		synchronized (mCache) {
			Object value = mCache.get(key);
			if (value != null && value instanceof Boolean) {
				return (Boolean) value;
			}
		}
		return mPreferences.getBoolean(key, defValue);
	}

	/**
	 * Puts a string value with given key into cache
	 * 
	 * @param key
	 *            key associated with value
	 * @param value
	 *            the string value to be stored
	 */
	public void putString(final String key, final String value) {
		cacheValue(key, value);
	}

	/**
	 * Puts a boolean value with given key into cache
	 * 
	 * @param key
	 *            key associated with value
	 * @param value
	 *            the boolean value to be stored
	 */
	public void putBoolean(final String key, final Boolean value) {
		cacheValue(key, value);
	}

	/**
	 * Puts a integer value with given key into cache
	 * 
	 * @param key
	 *            key associated with value
	 * @param value
	 *            the integer value to be stored
	 */
	public void putInt(final String key, final Integer value) {
		cacheValue(key, value);
	}

	private void cacheValue(final String key, final Object value) {
		if (DEBUG || Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, "Cache preference with key " + key);
		}
		synchronized (mCache) {
			mCache.put(key, value);
			// Each put posts the same Runnable again without removing earlier posts, so the first
			// flush runs about a second after the first put, not the last.
			mHandler.postDelayed(mDelayedFlush, FLUSH_DELAY);
		}
	}

	/**
	 * Flush cached data values to preferences
	 */
	void flushCache() {
		// The editor is filled under the lock but committed outside it, so puts and gets are not
		// blocked by the disk write.
		SharedPreferences.Editor editor = mPreferences.edit();
		synchronized (mCache) {
			if (mCache.isEmpty()) {
				if (DEBUG || Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "Shared preference cache is empty");
				}
				return;
			}
			for (String key : mCache.keySet()) {
				Object value = mCache.get(key);
				if (DEBUG || Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "Flush preference with key " + key);
				}

				if (value instanceof Integer) {
					editor.putInt(key, (Integer) value);
				} else if (value instanceof Boolean) {
					editor.putBoolean(key, (Boolean) value);
				} else if (value instanceof String) {
					editor.putString(key, (String) value);
				} else {
					// Values of any other type, including null, are logged and dropped; the cache
					// is still cleared below.
					Log.e(TAG, "Invalid value type " + (value == null ? null : value.getClass()));
				}
			}
			mCache.clear();
		}
		if (!editor.commit()) {
			Log.e(TAG, "Unable to store shared preferences");
		}
	}

	/**
	 * Delete all data
	 */
	void deleteAll() {
		Log.d(TAG, "Deleting all Shared Preferences");
		// Flushing first empties the cache, so a later flush cannot write pending values back
		// after the clear.
		flushCache();
		mPreferences.edit().clear().commit();
	}
}
