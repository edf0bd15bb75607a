/*
 * Represents one storage device by its path and finds its partitions by filtering the device paths
 * that StorageManager reports from native code; the same path also serves as the serial number.
 */
package org.ixnelix.system.storage;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class StorageImp implements Storage {
	private static final String TAG = "StorageImp";
	
	private String[] exes = null;
	private StorageManager manager = null;
	private String mStorageName;
	
	public StorageImp (String storageName){
		exes = new String[3];
		exes[0] = "sh"; 
		exes[1] = "-c"; 
		exes[2] = "df"; 
		manager = new StorageManager();
		mStorageName = storageName;
	}

	
	public StoragePartition[] getAllPartitions() {
		Log.i(TAG, "[getAllPartitions] [head]");
		
		ArrayList<String> partitionList = manager.getDeviceInfo(exes);
		ArrayList<StoragePartitionImp> spList = new ArrayList<StoragePartitionImp>();
		Log.i(TAG, "partitionList.size() = "+partitionList.size());
		for(int i=0;i < partitionList.size();i++) {
			String pPartition = partitionList.get(i);
			Log.i(TAG,  "mStorageName = "+mStorageName);
			// Matches the storage path itself or anything below it; the added slash stops
			// /storage/udisk/sda from claiming /storage/udisk/sda1, while /storage/udisk/sda/p1 is
			// kept.
			boolean isPartition = pPartition.equals(mStorageName) || pPartition.startsWith(mStorageName + "/");
			if(isPartition)
			{
				Log.i(TAG,"pPartition = "+pPartition);		
				File file = new File(pPartition);
				spList.add(new StoragePartitionImp(file));
			}
		}
	
		// Returns an empty array when no path matches.
		return spList.toArray(new StoragePartition[0]);		
	}
	
	public String getSerialNumber() {
		return mStorageName;
	}

}
