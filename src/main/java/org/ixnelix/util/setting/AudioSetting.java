/*
 * Exposes static native audio output controls: listing and toggling output interfaces, volume,
 * channel mode, SPDIF mode and mute, plus int constants for channel mode.
 */
package org.ixnelix.util.setting;

public class AudioSetting {

	static {
        // Same library as VideoSetting; a second loadLibrary of it by the same class loader is
        // ignored.
        System.loadLibrary("ngbj_jni");
    }
	public static native String[] getOutputInterfaceList();
	public static native boolean getOutputInterfaceStatus(String interfaceName);
	public static native boolean enableOutputInterface(String interfaceName);
	public static native boolean disableOutputInterface(String interfaceName);
	public static native boolean setOutputVolume(int intValue);
	public static native int getOutputVolume();
	public static native boolean setOutputChannelMode(int mode);
	public static native int getOutputChannelMode();
	public static native boolean setOutputSPDIFMode(int mode);
	public static native int getOutputSPDIFMode();
	public static native boolean isMute();
	public static native boolean mute();
	public static native boolean unMute();
	
	/**
	 * Values run 0 to 3; the native setter takes any int, unchecked here.
	 */
	public static final int CHANNEL_STEREO = 0;
	public static final int CHANNEL_LEFT = 1;
	public static final int CHANNEL_RIGHT = 2;
	public static final int CHANNEL_MIXED_MONO = 3;

}
