/*
 * Wraps a file path as a StoragePartition: name and path come from the File, sizes are read
 * through StatFs on each call, and the ID and status are fixed values.
 */
package org.ixnelix.system.storage;

import android.os.StatFs;
import android.util.Log;

import java.io.File;

public class StoragePartitionImp implements StoragePartition {
	private File storageFile = null;
	private static final String TAG = "StoragePaartitionImp";
	protected StoragePartitionImp (File  file){
		storageFile =  file;
	}
	
	
	public long getID() {
		return 0;
	}

	
	public String getName() {
		Log.i(TAG, "storageFile.getName() = "+storageFile.getName());
		return storageFile.getName();
	}

	
	public String getPath() {
		return storageFile.getAbsolutePath();
	}

	
	public String getStatus() {
		return "N/A";
	}

	
	public long getTotalSize() {
		StatFs statFs = new StatFs(this.storageFile.getAbsolutePath());
		 // In thousands of bytes.
		return ( (long) statFs.getBlockCount() * statFs.getBlockSize() ) / 1000;
	}
	
	
	public long getFreeSize() {
		StatFs statFs = new StatFs(this.storageFile.getAbsolutePath());
		// Free blocks times block size, divided by 1000; for example, 2,000 free blocks of 4096
		// bytes give 8192.
		return ( (long) statFs.getFreeBlocks() * statFs.getBlockSize() ) / 1000;
	}

}
