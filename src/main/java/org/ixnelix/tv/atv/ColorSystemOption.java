/*
 * Maps a COLOR_SYS_ name to a code from color_sys_tbl through TvXmlSetValue.getValue; table
 * entries line up by index with the COLOR_SYS_ constants 0 to 3.
 */
package org.ixnelix.tv.atv;

import org.ixnelix.tv.common.TvXmlSetValue;

public class ColorSystemOption extends TvXmlSetValue {
	private static final String BEGIN_TEXT = "COLOR_SYS_";
	
	public final static int INDEX_BEGIN=0;
	public final static int COLOR_SYS_AUTO=0;
	public final static int COLOR_SYS_PAL=1;
	public final static int COLOR_SYS_SECAM=2;
	public final static int COLOR_SYS_NTSC=3;
	public final static int INDEX_END=3;
	
    public static int[] color_sys_tbl={
    	Integer.MIN_VALUE,
		2,
		4,
		1};	
	

	public static int getColorSystem(String in) {
		return getValue(ColorSystemOption.class, BEGIN_TEXT, in, color_sys_tbl, INDEX_BEGIN,INDEX_END);
	}
	
}
