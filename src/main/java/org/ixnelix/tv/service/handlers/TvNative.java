/*
 * Binds Java to a native library and exposes only static native entry points for analog TV
 * scanning, channel storage, input source control, picture options and the output rectangle. Every
 * method is static synchronized, so all calls lock TvNative.class and run one at a time across
 * threads. Each returns an int from native code and takes plain values, data objects or JNIEvent
 * callbacks, which the registration methods hand to the native side.
 */
package org.ixnelix.tv.service.handlers;

import org.ixnelix.tv.atv.AtvChannelInfo;
import org.ixnelix.tv.atv.AtvScanParameters;
import org.ixnelix.tv.common.ChannelCountInfo;
import org.ixnelix.tv.common.ConfigValue;
import org.ixnelix.tv.common.JNIEvent;
import org.ixnelix.tv.common.VideoInfo;

//ATV相关native方法
public class TvNative {
	static {
		// Runs once when the class initializes, so the library is linked before any native method
		// here is first called; if it cannot be found, UnsatisfiedLinkError is thrown and the
		// class fails to initialize.
		System.loadLibrary("ngbj_atv_jni");
	}
    
	public static synchronized native int atv_startScan_native(AtvScanParameters params);
	public static synchronized native int atv_cancelScan_native();
    public static synchronized native int atv_manualScanContinue_native(int direction);
    public static synchronized native int atv_selectChannel_native(AtvChannelInfo channel);
	/**
	 * Takes five separate JNIEvent handlers in a fixed positional order; swapping two arguments
	 * swaps which handler the native side receives in each slot.
	 */
	public static synchronized native int atv_registerScanCallbacks_native(JNIEvent onScanDataStartCmd,
																		JNIEvent onScanDataEndCmd,
																		JNIEvent onScanProgressCmd,
																		JNIEvent onManualScanStartCmd,
																		JNIEvent onManualScanEndCmd);
	public static synchronized native int atv_fineTune_native(AtvChannelInfo currentChannel);
	public static synchronized native int atv_fineTuneSave_native(AtvChannelInfo currentChannel);
	public static synchronized native int atv_setCurrentChannel_native(AtvChannelInfo currentCh);
	public static synchronized native int atv_registerChannelSelectCallback_native(JNIEvent onChannelSelectedCmd);
	public static synchronized native int atv_getChannelCountWithIds_native(ChannelCountInfo channelCountInfo);
	public static synchronized native int atv_createChannel_native(AtvChannelInfo newChannelInfo);
	public static synchronized native int atv_updateChannel_native(AtvChannelInfo newInfo);
	public static synchronized native int atv_deleteChannel_native(AtvChannelInfo curChInfo);
	public static synchronized native int atv_getChannel_native(AtvChannelInfo activeChannelInfo);
	public static synchronized native int atv_cleanChannelStorage_native();
	//SourceManager
	public static synchronized native int source_setCurrentInputSource_native(int sourceid);
	public static synchronized native int source_getInputSourceStatus_native(int sourceid, ConfigValue result);
	public static synchronized native int source_getSignalLevel_native(int sourceid, ConfigValue result);
	public static synchronized native int source_getSignalQuality_native(int sourceid, ConfigValue result);
	public static synchronized native int source_getCurrentVideoInfo_native(VideoInfo info);
	/**
	 * Unlike the other registration methods, this one takes its handlers as one array, so each
	 * handler's role depends on its array position.
	 */
	public static synchronized native int source_setCallback_native(JNIEvent[] callbacks);
	public static synchronized native int source_getConectedSources_native(ConfigValue result);
	public static synchronized native int config_setOption_native(int eSQM_Config, int option, ConfigValue value);
	public static synchronized native int config_getOption_native(int eSQM_Config, int option, ConfigValue value);
	public static synchronized native int config_normalizeOption_native(int eSQM_Config, int option, ConfigValue value);
	public static synchronized native int setCallback_native(JNIEvent onSignalInfoChangedCmd);
	public static synchronized native int source_getScreenOutputRect_native(Integer x, Integer y, Integer width, Integer height);
	public static synchronized native int source_setScreenOutputRect_native(int x, int y, int width, int height);
	public static synchronized native int source_stopOutput_native();
	public static synchronized native int source_setOutputFullscreen_native();
};
