package org.ixnelix.system.storage;

public interface StoragePartition {
	/*
	 * 0=unknow,1=main,2=extend,4=logic
	 */
	
	//real type of partition
	public final static int  PARTITION_UNKNOWN = 0;
	/**
	 * Kind values 1, 2 and 4 are separate bits.
	 */
	public final static int  PARTITION_MAIN = 1;
	public final static int  PARTITION_EXTEND = 2;
	public final static int  PARTITION_LOGIC = 4;
	
	//format type of partition
	public final static int  PARTITION_FAT32 = 1;
	public final static int  PARTITION_E2FS = 2;
	public final static int  PARTITION_NTFS = 4;
	
	/**
	 * get ID of the partition belong to.
	 * @return ID.
	 */
	public long getID();
	
	/**
	 * get name of the partition .e.g.  "udisk"
	 * @return name.
	 */
	public String getName();
	
	/**
	 * get path of the partition
	 * @return path.
	 */
	public String getPath();
	
	/**
	 * get system status of the partition
	 * @return status.
	 */
	public String getStatus();
	
	/**
	 * get totalSize of the partition
	 * @return totalSize.
	 */
	public long getTotalSize();

	/**
	 * get freeSize of the partition
	 * @return freeSize.
	 */
	public long getFreeSize();
}
