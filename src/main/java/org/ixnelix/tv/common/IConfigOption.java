/*
 * Contract for one config option that is read and written per input source. WRITE_ON_BOOT and
 * READ_ON_BOOT are mode values. The FLAG_ constants 2 and 4 are distinct bits that can be combined
 * in one flags int.
 */
package org.ixnelix.tv.common;

public interface IConfigOption {
	public static final int WRITE_ON_BOOT = 0;
	public static final int READ_ON_BOOT = 1;
	public static final int FLAG_SYNC_ON_CONNECTED = 2;
	public static final int FLAG_SYNC_ON_CHANGED = 4;
	
	public int set(int inputSrc, ConfigValue v);
	
	public ConfigValue get(int inputSrc);

	public int syncToHw(int inputSrc);
	
	public boolean isSet();
	
	public int verifyInitValue(ConfigValue initialValue);
	
	public void setHwRelation(boolean mode);
	
	public void setName(String name);
	
	public String getName();
	
	public int getFlags();
	
	public void setFlags(int flags);
}
