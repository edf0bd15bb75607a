/*
 * Process-wide registry that hands out one SharedPrefCache per Context, all sharing one background
 * HandlerThread on which their delayed flushes run. getInstance creates the manager lazily through
 * the holder class. getCache creates or reuses a cache under the map lock, and flushAll and
 * deleteAll act on every cache still registered.
 */
package org.ixnelix.tv.common;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.WeakHashMap;

public class SharedPrefCacheManager {

	private static final String TAG = SharedPrefCacheManager.class
			.getSimpleName();

	/**
	 * Weak keys let an entry drop out of the map once its Context is no longer strongly held
	 * elsewhere.
	 */
	private final WeakHashMap<Context, SharedPrefCache> mCaches;
	private Handler mHandler;
	private HandlerThread mHandlerThread;

	private SharedPrefCacheManager() {
		mCaches = new WeakHashMap<Context, SharedPrefCache>();
		mHandlerThread = new HandlerThread("SP Cache");
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper());
	}

	static class SingletonHolder {
		static SharedPrefCacheManager instance = new SharedPrefCacheManager();
	}

	public static SharedPrefCacheManager getInstance() {
		return SingletonHolder.instance;
	}

	public SharedPrefCache getCache(Context context) {
		synchronized (mCaches) {
			SharedPrefCache existing = mCaches.get(context);
			if (existing == null) {
				existing = new SharedPrefCache(context, mHandler);
				mCaches.put(context, existing);
			}
			return existing;
		}
	}

	public void flushAll() {
		Log.d(TAG, "Flushing Shared Preferences cache");
		synchronized (mCaches) {
			for (SharedPrefCache cache : mCaches.values()) {
				cache.flushCache();
			}
		}
	}

	public void deleteAll() {
		synchronized (mCaches) {
			for (SharedPrefCache cache : mCaches.values()) {
				cache.deleteAll();
			}
		}
	}
}
