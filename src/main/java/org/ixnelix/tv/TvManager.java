/*
 * Hands out one AtvManager, AudioManager, PictureManager and SourceManager per Context from a
 * single process-wide instance, keeping them in per-Context holders inside a WeakHashMap. A holder
 * creates each manager lazily and replaces it whenever the cached one reports it is not connected.
 * When a manager disconnects, managerWasDisconnected finds its holder and clears that slot, and
 * the holder leaves the map once all four slots are empty. Paths through TvManager lock the map
 * before the holder, so the two locks are taken in that order.
 */
package org.ixnelix.tv;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class TvManager { 
	private static final String TAG = "TvManager";
	private static final boolean DEBUG = false;
	private static final boolean DEBUG_DOUBLE_DISCONNECT = false;
	/**
	 * Weak keys, so an entry does not keep its Context reachable; each path shown here reaches
	 * this map with it locked.
	 */
	private final WeakHashMap<Context, ManagerHolder> mManagerHolders = new WeakHashMap<Context, TvManager.ManagerHolder>();
	
	private TvManager() {
	}
	
	/**
	 * The JVM creates the instance on the first getInstance call, and class initialization makes
	 * that happen exactly once.
	 */
	static class SingletonHolder {
		static TvManager instance = new TvManager();
	}
	
	public static TvManager getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Caches the four managers for one Context; a null slot means no live manager, and every
	 * method locks the holder itself.
	 */
	static class ManagerHolder {
		private AtvManager mAtvManager;
		private AudioManager mAudioManager;
		private PictureManager mPictureManager;
		private SourceManager mSourceManager;
		/**
		 * Weak because the holder is the map's value, and a strong reference from a value to its
		 * key would keep the WeakHashMap entry alive forever.
		 */
		private final WeakReference<Context> mContextRef;
		
		public ManagerHolder(Context context) {
			mContextRef = new WeakReference<Context>(context);
		}
		
		/**
		 * Reuses the cached manager only while isConnected() is true; if the Context was already
		 * collected, get() yields null and that null goes to the constructor. The other three
		 * getters follow the same rule.
		 */
		public synchronized AtvManager getAtvManager() {
			if( mAtvManager == null || !mAtvManager.isConnected() ) {
				mAtvManager = new AtvManager(mContextRef.get());
			}
			return mAtvManager;
		}
		
		public synchronized AudioManager getAudioManager() {
			if( mAudioManager == null || !mAudioManager.isConnected() ) {
				mAudioManager = new AudioManager(mContextRef.get());
			}
			return mAudioManager;
		}
		
		public synchronized PictureManager getPictureManager() {
			if( mPictureManager == null || !mPictureManager.isConnected() ) {
				mPictureManager = new PictureManager(mContextRef.get());
			}
			return mPictureManager;
		}
		
		public synchronized SourceManager getSourceManager() {
			if( mSourceManager == null || !mSourceManager.isConnected() ) {
				mSourceManager = new SourceManager(mContextRef.get());
			}
			return mSourceManager;
		}
		
		/**
		 * Compares by reference, so only the exact instances held here match; a null argument
		 * matches whenever any slot is empty.
		 */
		public synchronized boolean holdsManager(Object manager) {
			return manager == mAtvManager || manager == mAudioManager || 
					manager == mPictureManager || manager == mSourceManager;
		}
		
		/**
		 * Clears only the first slot holding this instance, then drops the holder from the shared
		 * map once every slot is null, so the next getHolder call for that Context builds a fresh
		 * one.
		 */
		public synchronized void managerWasDisconnected(Object manager) {
			if( mAtvManager == manager ) {
				mAtvManager = null;
			} else if( mAudioManager == manager ) {
				mAudioManager = null;
			} else if( mPictureManager == manager ) {
				mPictureManager = null;
			} else if( mSourceManager == manager ) {
				mSourceManager = null;
			}
			
			// When all managers in this holder are null then we should remove it
			if( mAtvManager == null && mAudioManager == null && mPictureManager == null && mSourceManager == null 
				   && mSourceManager == null) {
				// If the Context was collected there is no key to remove by; WeakHashMap discards
				// such entries itself.
				Context context = mContextRef.get();
				if( context != null ) {
					if( Log.isLoggable(TAG, Log.DEBUG) ) {
						Log.d(TAG, "Manager (" + manager + ") was the last one in the holder, removing holder for Context: " + context);
					}
					getInstance().mManagerHolders.remove(context);
					if( Log.isLoggable(TAG, Log.DEBUG) ) {
						Log.d(TAG, "# ManagerHolders (post-remove): " + getInstance().mManagerHolders.size());
					}
				}
			}
		}
		
		/**
		 * Goes through atv, audio, picture, then source, clearing each slot right after its
		 * disconnect, so the holder removes itself after the last one.
		 */
		public synchronized void disconnectAll() {
			Context context = mContextRef.get();
			if( mAtvManager != null ) {
				if( Log.isLoggable(TAG, Log.DEBUG) ) {
					Log.d(TAG, "Disconnecting " + mAtvManager + " from " + context);
				}
				mAtvManager.disconnect();
				managerWasDisconnected(mAtvManager);
			}			
			if( mAudioManager != null ) {
				if( Log.isLoggable(TAG, Log.DEBUG) ) {
					Log.d(TAG, "Disconnecting " + mAudioManager + " from " + context);
				}
				mAudioManager.disconnect();
				managerWasDisconnected(mAudioManager);
			}			
			if( mPictureManager != null ) {
				if( Log.isLoggable(TAG, Log.DEBUG) ) {
					Log.d(TAG, "Disconnecting " + mPictureManager + " from " + context);
				}
				mPictureManager.disconnect();
				managerWasDisconnected(mPictureManager);
			}			
			if( mSourceManager != null ) {
				if( Log.isLoggable(TAG, Log.DEBUG) ) {
					Log.d(TAG, "Disconnecting " + mSourceManager + " from " + context);
				}
				mSourceManager.disconnect();
				managerWasDisconnected(mSourceManager);
			}
		}
	}

	
	/**
	 * Finds or creates the holder; re-locking the map is reentrant when the public getters already
	 * hold it.
	 */
	private ManagerHolder getHolder(Context context) {
		synchronized(mManagerHolders) {
			ManagerHolder m = mManagerHolders.get(context);
			
			if( m == null ) {
				if( Log.isLoggable(TAG, Log.DEBUG) ) {
					Log.d(TAG, "# ManagerHolders (pre-add): " + mManagerHolders.size());
				}
				
				m = new ManagerHolder(context);
				mManagerHolders.put(context, m);
			}
			
			return m;
		}
	}
	
	/**
	 * Scans the holders in map order and hands the manager to the first that holds it by identity;
	 * an unknown manager is ignored.
	 */
	public static void managerWasDisconnected(Object manager) {
		synchronized(getInstance().mManagerHolders) {
			ManagerHolder holderToRemoveFrom = null;
			for(ManagerHolder holder : getInstance().mManagerHolders.values()) {
				if( holder.holdsManager(manager) ) {
					holderToRemoveFrom = holder;
					break;
				}
			}
			
			if( holderToRemoveFrom != null ) {
				if( Log.isLoggable(TAG, Log.DEBUG) ) {
					Log.d(TAG, "Manager (" + manager + ") was disconnected - removing from holder");
				}
				holderToRemoveFrom.managerWasDisconnected(manager);
			}
		}
	}
	
	public AtvManager getAtvManager(Context context) {
		synchronized(mManagerHolders) {
			return getHolder(context).getAtvManager();
		}
	}
	
	public AudioManager getAudioManager(Context context) {
		synchronized(mManagerHolders) {
			return getHolder(context).getAudioManager();
		}
	}
	
	public PictureManager getPictureManager(Context context) {
		synchronized(mManagerHolders) {
			return getHolder(context).getPictureManager();
		}
	}
	
	public SourceManager getSourceManager(Context context) {
		synchronized(mManagerHolders) {
			return getHolder(context).getSourceManager();
		}
	}
	
	/**
	 * Does nothing when the Context has no holder, and never creates one.
	 */
	public void disconnectAll(Context context) {
		synchronized(getInstance().mManagerHolders) {
			ManagerHolder m = mManagerHolders.get(context);
			if( m != null ) {
				m.disconnectAll();
			}
		}
	}
}
