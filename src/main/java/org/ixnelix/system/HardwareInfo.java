/*
 * Serves hardware descriptors, such as memory sizes, SoC details and set-top-box identity, as
 * string properties looked up by the key constants below. The first lookup runs a native load from
 * the ngbj_jni library, and every lookup reads one static table shared by all callers.
 */
package org.ixnelix.system;

import java.util.Hashtable;

public class HardwareInfo {
	public final static String FLASH_SIZE="flash_size";
	public final static String RAM_SIZE="ram_size";
	public final static String RAM_TYPE="ram_type";
	public final static String SOC_MODEL="soc_model";
	public final static String SOC_FREQUENCY="soc_frequency";
	public final static String SOC_PROVIDER="soc_provider";
	public final static String HW_VERSION="hw_version";
	public final static String TRANSPORT_TYPE="transport_type";
	public final static String DEFINITION_TYPE="definition_type";
	public final static String STB_PROVIDER="stb_provider";
	public final static String STB_BRAND="stb_brand";
	public final static String STB_MODEL="stb_model";
	public final static String STB_SERIAL_NUMBER="stb_serial_number";
	
	private native static boolean loadHardwareInfo();

	static {
        System.loadLibrary("ngbj_jni");
	}
	
	/**
	 * Set only after the native load reports success, so a failed load is tried again on the next
	 * lookup.
	 */
	private static boolean hasParsered = false;
	private static Hashtable<String, String> props = new Hashtable<String, String>();
		
	public static String getProperty(String key) {
		if(!hasParsered) {
			if(loadHardwareInfo()) {
				hasParsered = true;
			}
		}
		return props.get(key);
	}
}
