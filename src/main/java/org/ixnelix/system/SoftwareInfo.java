/*
 * Exposes operating system, middleware, loader, CA and driver details as string properties keyed
 * by the constants below. The first lookup runs a native load from the ngbj_jni library, and every
 * lookup then reads one static table shared by all callers.
 */
package org.ixnelix.system;

import java.util.Hashtable;

public class SoftwareInfo {

	public final static String OS_NAME = "os_name";
	public final static String OS_VERSION = "os_version";
	public final static String OS_PROVIDER = "os_provider";
	public final static String MW_NAME = "mw_name";
	public final static String MW_VERSION = "mw_version";
	public final static String MW_PROVIDER = "mw_provider";
	public final static String MW_RELEASE_DATE = "mw_release_date";
	public final static String MW_COPYRIGHT = "mw_copyright";
	public final static String MW_RAM_SIZE = "mw_ram_size";
	public final static String MW_NVM_SIZE = "mw_nvm_size";
	public final static String MW_PLATFORM_PROFILE = "mw_platform_profile";
	public final static String MW_PLATFORM_LEVEL = "mw_platform_level";
	public final static String LOADER_NAME = "loader_name";
	public final static String LOADER_VERSION = "loader_version";
	public final static String LOADER_PROVIDER = "loader_provider";
	public final static String LOADER_SIZE = "loader_size";
	public final static String CA_NAME = "ca_name";
	public final static String CA_VERSION = "ca_version";
	public final static String CA_PROVIDER = "ca_provider";
	public final static String DRIVER_VERSION = "driver_version";
	
	private native static boolean loadSoftwareInfo();

	static {
        System.loadLibrary("ngbj_jni");
	}
	
	/**
	 * Becomes true only after the native load reports success; until then each lookup calls the
	 * loader again.
	 */
	private static boolean hasParsered = false;
	private static Hashtable<String, String> props = new Hashtable<String, String>();
		
	public static String getProperty(String key) {
		if(!hasParsered) {
			if(loadSoftwareInfo()) {
				hasParsered = true;
			}
		}
		// Returns null for a key that the table does not hold.
		return props.get(key);
	}
}
