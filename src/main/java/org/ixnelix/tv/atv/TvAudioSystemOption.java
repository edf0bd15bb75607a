/*
 * Maps a TV_ name to a TV system code and an audio system code, looking both up through
 * TvXmlSetValue.getValue in two tables indexed by the TV_ constants 0 to 9.
 */
package org.ixnelix.tv.atv;

import org.ixnelix.tv.common.TvXmlSetValue;

public class TvAudioSystemOption extends TvXmlSetValue {
	private static final String BEGIN_TEXT = "TV_";
	
	public final static int INDEX_BEGIN= 0;
	public final static int TV_AUTO= 0;
	public final static int TV_BG= 1;
	public final static int TV_A2_BG= 2;
	public final static int TV_I= 3;
	public final static int TV_DK= 4;
	public final static int TV_A2_DK= 5;
	public final static int TV_A2_DK1= 6;
	public final static int TV_A2_DK2= 7;
	public final static int TV_M= 8;
	public final static int TV_MN= 9;
	public final static int INDEX_END= 9;

	/**
	 * Index-aligned with aud_sys_tbl; where names share a TV system code, as at indices 1 and 2 or
	 * 4 to 7, only their audio codes differ.
	 */
	public static int[] tv_sys_tbl = {
			Integer.MIN_VALUE, 
			258, 
			258,
			1024,
			4112,
			4112,
			4112,
			4112,
			65536,
			196608};
    public static int[] aud_sys_tbl={
    		Integer.MIN_VALUE,
			130,
			8,
			130,
			130,
			8,
			16,
			32,
			256,
			256};	
	
	
	public static int getTvSystem(String in) {
		return getValue(TvAudioSystemOption.class, BEGIN_TEXT, in, tv_sys_tbl, INDEX_BEGIN,INDEX_END);
	}

	public static int getAudioSystem(String in) {
		return getValue(TvAudioSystemOption.class, BEGIN_TEXT, in, aud_sys_tbl, INDEX_BEGIN,INDEX_END);
	}

}
