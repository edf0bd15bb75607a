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
		 // The block count is divided before multiplying, so the result is in thousands of bytes
		 // with leftover blocks dropped. For example, 250500 blocks of 4096 bytes gives 250 * 4096
		 // = 1024000, and fewer than 1000 blocks gives 0.
		 long totalSize =( statFs.getBlockCount() / 1000 ) * statFs.getBlockSize();
		return totalSize;
	}
	
	
	public long getFreeSize() {
		StatFs statFs = new StatFs(this.storageFile.getAbsolutePath());
		 // This is scaled the same way as getTotalSize, so the two can be compared.
		 long freeSize =( statFs.getFreeBlocks() / 1000 ) * statFs.getBlockSize();
		return freeSize;
	}

}
