package org.ixnelix.system.storage;

/**
 * A storage is identified by its path, which also serves as the serial number.
 */
public interface Storage {
	/**
	 * get list of partitions of the received storage
	 * @return list of partitions.
	 */
	public StoragePartition[] getAllPartitions();

	/**
	 * get Serial Number of the received storage
	 * @return Serial Number.
	 */
	public String getSerialNumber();
}
