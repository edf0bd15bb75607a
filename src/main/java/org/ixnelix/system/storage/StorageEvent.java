/*
 * Describes a storage change as a path plus an optional media state string, which getType maps
 * onto the TYPE_ constants, falling back to the current external storage state when no state was
 * given. An event that has a path can hand out a Storage or a StoragePartition for that path.
 * getInstance registers a broadcast receiver for media intents that records the path of each
 * received intent on the instance it returns.
 */
package org.ixnelix.system.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.util.Log;

import java.io.File;


public class StorageEvent {
	private static final String TAG = "StorageEvent";
	public static final int TYPE_PARTITION_FOUND = 22;


	public static final int TYPE_PARTITION_MOUNTED = 23;

	
	public static final int TYPE_PARTITION_MOUNT_FAILED = 24;
	
	public static final int TYPE_PARTITION_UNINSTALL = 25;
	
	public static final int TYPE_INSUFFICIENT_SPACE = 32;
	
	private String storagePath;
	
	/**
	 * Set once by getInstance; later calls return it without registering another receiver.
	 */
	private StorageEvent storageEvent = null;
	
	//When null, getType() uses the external storage state
	private  String storageState;

	/**
	 * The receiver writes storagePath of the returned instance.
	 */
	public StorageEvent getInstance(Context context) {

		if (storageEvent == null) {
			storageEvent = new StorageEvent();
			BroadcastReceiver storageChangeReceiver = new BroadcastReceiver()
			{
				public void onReceive(Context context, Intent intent)
				{
					System.out.println("enter in receiver");
					// Because the filter below only accepts the file scheme, the intent data is a
					// file URI and getPath yields the mount path.
					storageEvent.storagePath = intent.getData().getPath();
				}
			};
 
			IntentFilter storageChangeFilter = new IntentFilter();
			storageChangeFilter.addAction(Intent.ACTION_MEDIA_SHARED);
			storageChangeFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			storageChangeFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			storageChangeFilter.addAction(Intent.ACTION_MEDIA_CHECKING);
			storageChangeFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			storageChangeFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
			
			// Media broadcasts carry their mount point as data, and an IntentFilter with no data
			// scheme would not match intents that carry data.
			storageChangeFilter.addDataScheme("file");
			context.registerReceiver(storageChangeReceiver,storageChangeFilter);
		}

		return storageEvent;
	}
	
	public StorageEvent() {
		storageState = null;
	}
	
	public StorageEvent(String path,String state)
	{
		storagePath = path;
		storageState = state;
	}
	
	public int getType() {
		String envirState;
		if(storageState != null)
			envirState = storageState;
		else
			envirState = Environment.getExternalStorageState();
		Log.i(TAG,"envirState:"+envirState);
		
		// Any state not listed, such as removed or shared, leaves 0, which matches none of the
		// TYPE_ constants; for example MEDIA_MOUNTED_READ_ONLY gives 23.
		int state = 0;
		if (envirState.equals(Environment.MEDIA_CHECKING)) {
			state = TYPE_PARTITION_FOUND;
		} else if (envirState.equals(Environment.MEDIA_MOUNTED)
				|| envirState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			state = TYPE_PARTITION_MOUNTED;
		} else if (envirState.equals(Environment.MEDIA_UNMOUNTABLE)) {
			state = TYPE_PARTITION_MOUNT_FAILED;
		} else if (envirState.equals(Environment.MEDIA_BAD_REMOVAL)) {
			state = TYPE_PARTITION_UNINSTALL;//bad removal
		} else if (envirState.equals(Environment.MEDIA_UNMOUNTED)) {
			state = TYPE_PARTITION_UNINSTALL;
		}
		
		return state;
	}
	
	public Storage getStorage(){
		return new StorageImp(this.storagePath);
	}
	
	
	/*
	 * getStoragePartition
	 * @return : a partition for the storage path of this event
	 */
	public StoragePartition getStoragePartition()
	{
		Log.i(TAG, "[getStoragePartition] [head]");
		File file = new File(storagePath);
		return new StoragePartitionImp(file);
	}
	
}
