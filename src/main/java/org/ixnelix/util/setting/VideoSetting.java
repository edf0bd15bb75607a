/*
 * Exposes static native video output controls for interfaces, match method, brightness, contrast,
 * saturation, output standard and transparency, plus int constants. The setters return void except
 * setOutputStandard, which returns an int and declares UnsupportedOperationException. Standard
 * codes are built as family times 100 plus an index.
 */
package org.ixnelix.util.setting;

public class VideoSetting {

	static {
        System.loadLibrary("ngbj_jni");
    }
	
	public static native String[] getOutputInterfaceList();
	public static native boolean getOutputInterfaceStatus(String interfaceName);
	public static native void enableOutputInterface(String interfaceName);
	public static native void disableOutputInterface(String interfaceName);
	public static native void setOutputMatchMethod(int matchMethod);
	public static native int getOutputMatchMethod();
	public static native void setOutputBrightness(int value);
	public static native int getOutputBrightness();
	public static native void setOutputContrast(int value);
	public static native int getOutputContrast();
	public static native void setOutputSaturation(int value);
	public static native int getOutputSaturation();
	/**
	 * UnsupportedOperationException is unchecked, so the throws clause does not force callers to
	 * handle it; catch it wherever it must not propagate.
	 */
	public static native int setOutputStandard(int mode, int value) throws UnsupportedOperationException;
	public static native int getOutputStandard(int mode);
	public static native void setOutputTransparency(int value);
	public static native int getOutputTransparency();
	
	/**
	 * Match method values start at 1, not 0; 1 to 4 are defined.
	 */
	public static final int MATCH_METHOD_LETTER_BOX = 1;
	public static final int MATCH_METHOD_PAN_SCAN = 2;
	public static final int MATCH_METHOD_COMBINED = 3;
	public static final int MATCH_METHOD_IGNORE = 4;

	public static final int VOUT_SD = 1;
	public static final int VOUT_HD = 2;
	
	/**
	 * Zero is reserved for an unknown standard; every other code below is nonzero, so 0 never
	 * collides with a defined one.
	 */
	public static final int VOUT_STANDARD_UNKNOWN = 0;
	/*   NTSC */
	public static final int VOUT_STANDARD_NTSC_J = (1 * 100 +  1);
	public static final int VOUT_STANDARD_NTSC_M = (1 * 100 +  2);
	public static final int VOUT_STANDARD_NTSC_443 = (1 * 100 +  3);
	/*   PAL */
	public static final int VOUT_STANDARD_PAL_B = (2 * 100 +  11);
	public static final int VOUT_STANDARD_PAL_B1 = (2 * 100 +  12);
	public static final int VOUT_STANDARD_PAL_D = (2 * 100 +  13);
	public static final int VOUT_STANDARD_PAL_D1 = (2 * 100 +  14);
	public static final int VOUT_STANDARD_PAL_G = (2 * 100 +  15);
	public static final int VOUT_STANDARD_PAL_H = (2 * 100 +  16);
	public static final int VOUT_STANDARD_PAL_I = (2 * 100 +  17);
	public static final int VOUT_STANDARD_PAL_K = (2 * 100 +  18);
	/**
	 * Index 19 is skipped, so PAL_M is 220 and the PAL codes are not contiguous.
	 */
	public static final int VOUT_STANDARD_PAL_M = (2 * 100 +  20);
	public static final int VOUT_STANDARD_PAL_N = (2 * 100 +  21);
	public static final int VOUT_STANDARD_PAL_NC = (2 * 100 +  22);
	/*  SECAM */
	public static final int VOUT_STANDARD_SECAM_B = (3 * 100 + 11);
	public static final int VOUT_STANDARD_SECAM_D = (3 * 100 + 12);
	public static final int VOUT_STANDARD_SECAM_G = (3 * 100 + 13);
	public static final int VOUT_STANDARD_SECAM_K = (3 * 100 + 15);
	public static final int VOUT_STANDARD_SECAM_I = (3 * 100 + 14);

	/**
	 * High definition families use the standard number as the hundreds part: 274 * 100 + 0 =
	 * 27400, and integer division by 100 gives back 274.
	 */
	public static final int VOUT_STANDARD_SMPTE274_1080I_50 = (274 * 100 + 0);
	public static final int VOUT_STANDARD_SMPTE274_1080I_59_94 = (274 * 100 + 1);
	public static final int VOUT_STANDARD_SMPTE274_1080I_60 = ((274 * 100) + 2);

	/**
	 * Progressive variants start at index 10 and interlaced ones at 0 within the same family, so
	 * 1080P_23_98 is 27410 against 27400 for 1080I_50.
	 */
	public static final int VOUT_STANDARD_SMPTE274_1080P_23_98 = ((274 * 100) + 10);
	public static final int VOUT_STANDARD_SMPTE274_1080P_24 = ((274 * 100) + 11);
	public static final int VOUT_STANDARD_SMPTE274_1080P_25 = ((274 * 100) + 12);
	public static final int VOUT_STANDARD_SMPTE274_1080P_29_97 = ((274 * 100) + 13);
	public static final int VOUT_STANDARD_SMPTE274_1080P_30 = ((274 * 100) + 14);
	public static final int VOUT_STANDARD_SMPTE274_1080P_50 = ((274 * 100) + 15);
	public static final int VOUT_STANDARD_SMPTE274_1080P_59_94 = ((274 * 100) + 16);
	public static final int VOUT_STANDARD_SMPTE274_1080P_60 = ((274 * 100) + 17);


	public static final int VOUT_STANDARD_SMPTE295_1080I_50 = ((295 * 100) + 0);
	public static final int VOUT_STANDARD_SMPTE295_1080P_50 = ((295 * 100) + 10);

	/**
	 * The 296 family has only progressive codes, 29610 to 29617.
	 */
	public static final int VOUT_STANDARD_SMPTE296_720P_23_98 = ((296 * 100) + 10);
	public static final int VOUT_STANDARD_SMPTE296_720P_24 = ((296 * 100) + 11);
	public static final int VOUT_STANDARD_SMPTE296_720P_25 = ((296 * 100) + 12);
	public static final int VOUT_STANDARD_SMPTE296_720P_29_97 = ((296 * 100) + 13);
	public static final int VOUT_STANDARD_SMPTE296_720P_30 = ((296 * 100) + 14);
	public static final int VOUT_STANDARD_SMPTE296_720P_50 = ((296 * 100) + 15);
	public static final int VOUT_STANDARD_SMPTE296_720P_59_94 = ((296 * 100) + 16);
	public static final int VOUT_STANDARD_SMPTE296_720P_60 = ((296 * 100) + 17);

}
