package org.ixnelix.system.storage;

/**
 * May be called on whatever thread StorageManager.notifyAllListeners runs on.
 */
public interface StorageEventListener {
	
	/**
	 * Process event.
	 * @param event storage event.
	 */
	void processStorageEvent(StorageEvent event);
}
