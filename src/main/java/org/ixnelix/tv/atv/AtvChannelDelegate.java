package org.ixnelix.tv.atv;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ixnelix.tv.common.AbstractChannelDelegate;
import org.ixnelix.tv.common.EnumConstants.InputSource;
import org.ixnelix.tv.common.IChannelInfoListStorageHelper;
import org.ixnelix.tv.common.NativeChannelInfoListStorageHelper;

/**
 * Singleton delegate for ATV channels, stored through one native storage helper. The pref keys
 * name its user data and the prefix of each per-channel custom label.
 */
public class AtvChannelDelegate extends AbstractChannelDelegate<AtvChannelInfo> {

	private static final String TAG = AtvChannelDelegate.class.getSimpleName();
	
	private AtvChannelDelegate() {
		NativeChannelInfoListStorageHelper storageHelper = new NativeChannelInfoListStorageHelper(InputSource.TIL_INPUT_SOURCE_TYPE_ATV);
		List<IChannelInfoListStorageHelper> storageHelpers = new ArrayList<IChannelInfoListStorageHelper>();
		storageHelpers.add(storageHelper);
		mStorageHelpers = storageHelpers;
		mPrefKeyChannelsUserdata = "atv_channels_userdata";
		mPrefKeyPrefixChannelCustomLabel = "atv_custom_channel_label_";
		mPrefKeyPrefixChannelLastSubtitle = "atv_channel_last_subtitle_";
		mPrefKeyPrefixChannelLastAudioTrack = "atv_channel_last_audiotrack_";
	}
		
	static class SingletonHolder {
		static AtvChannelDelegate instance = new AtvChannelDelegate();
	}
	
	public static AtvChannelDelegate getInstance() {
		return SingletonHolder.instance;
	}
	
	/**
	 * Enable Or Disable the AFT feature for specified ATV channel.<br>
	 * According to the specified flag, the caller can enable or disable the AFT feature.
	 * @param channelNumber number of the ATV channel
	 * @param enable true to enable, false to disable
	 * @return True if the flag was changed and stored, false if the channel was not found,
	 *         the flag was already set or the update failed.
	 */
	public boolean enableAutoFineTune(int channelNumber, boolean enable) {
		boolean result = true;
		AtvChannelInfo channelInfo = getChannelInfo(channelNumber);
		if(channelInfo != null) {
			if( channelInfo.isAutoFineTuneEnabled() != enable ) {
				// The flag is set on this info before update, so a failed update leaves the object
				// changed.
				channelInfo.setAutoFineTuneEnabled(enable);
				// update takes a list; a one-element list writes back only this channel.
				List<AtvChannelInfo> channelInfoList = new ArrayList<AtvChannelInfo>();
				channelInfoList.add(channelInfo);
				if(!update(channelInfoList)) {
					Log.e(TAG, "enableAutoFineTune update failed:" + channelInfo);
					result = false;
				}
			}
			else {
				Log.e(TAG, "enableAutoFineTune with same previous enable flag, nothing done");
				result = false;
			}
		}
		else {
			Log.e(TAG, "enableAutoFineTune with null atv channel info found");
			result = false;
		}
		return result;
	}
}
