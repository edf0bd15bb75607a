package org.ixnelix.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixnelix.tv.audio.AudioConfig;
import org.ixnelix.tv.common.ConfigValue;
import org.ixnelix.tv.common.ConfigValue.ConfigValueType;
import org.ixnelix.tv.common.EnumConstants.AudioOptions;
import org.ixnelix.tv.common.EnumConstants.ColorTemp;
import org.ixnelix.tv.common.EnumConstants.InputSource;
import org.ixnelix.tv.common.EnumConstants.OptionBase;
import org.ixnelix.tv.common.EnumConstants.PictureOptions;
import org.ixnelix.tv.common.IConfigGroup;
import org.ixnelix.tv.common.IConfigOption;
import org.ixnelix.tv.common.IConfigStorageHelper;
import org.ixnelix.tv.common.IntegerEnumConfigOption;
import org.ixnelix.tv.common.IntegerRangeConfigOption;
import org.ixnelix.tv.common.NativeConfigStorageHelper;
import org.ixnelix.tv.common.SharedPrefConfigStorageHelper;
import org.ixnelix.tv.picture.PictureConfig;

/**
 * The configuration service: the audio and picture configuration groups, whose options keep the
 * user's values in the preferences and reach the device through TvNative's config_* natives. The
 * audio options are loaded on a thread of their own; the registered IConfigurationServiceObservers
 * are told once they are. The picture options of a source are made when it is first asked for.
 */
public class ConfigurationService extends Service {

	private static final String TAG = ConfigurationService.class.getSimpleName();

	private final RemoteCallbackList<IConfigurationServiceObserver> mObservers = new RemoteCallbackList<IConfigurationServiceObserver>();

	/** Set once the audio group holds its options; the groups are read only after it. */
	private volatile boolean mConfigOptionsLoaded = false;
	private AudioConfig mAudioConfig;
	/** The picture options of each input source (port), made when the source is first asked for. */
	private final Map<Integer, PictureConfig> mPictureConfigs = new HashMap<Integer, PictureConfig>();

	@Override
	public void onCreate() {
		super.onCreate();
		new Thread(new Runnable() {
			public void run() {
				loadConfigOptions();
			}
		}, "ConfigOptionsLoader").start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private void loadConfigOptions() {
		AudioConfig audioConfig = new AudioConfig();
		// The volume is one for all input sources.
		audioConfig.addConfigOption(AudioOptions.TIL_VOLUME, new IntegerRangeConfigOption(50, 0, 100,
				getStorageHelpers("volume", false, InputSource.TIL_INPUT_SOURCE_NONE, AudioOptions.TIL_VOLUME),
				IConfigOption.READ_ON_BOOT, InputSource.TIL_INPUT_SOURCE_NONE, AudioOptions.TIL_VOLUME));

		mAudioConfig = audioConfig;
		mConfigOptionsLoaded = true;
		Log.d(TAG, "Configuration options loaded.");
		for (IConfigurationServiceObserver observer : getObservers()) {
			try {
				observer.notifyConfigOptionsLoaded();
			} catch (RemoteException e) {
				Log.e(TAG, "Failed to notify configuration observer:", e);
			}
		}
	}

	/** The picture is set per input source (port) of the types ATV to ANDROID; null for any other. */
	private PictureConfig getPictureConfig(int source) {
		int type = source & InputSource.TIL_INPUT_SOURCE_TYPE_MASK;
		if (type < InputSource.TIL_INPUT_SOURCE_TYPE_ATV || type >= InputSource.TIL_INPUT_SOURCE_TYPE_UNKNOWN) {
			return null;
		}
		synchronized (mPictureConfigs) {
			PictureConfig pictureConfig = mPictureConfigs.get(source);
			if (null == pictureConfig) {
				pictureConfig = new PictureConfig();
				addPictureOption(pictureConfig, source, PictureOptions.TIL_BRIGHTNESS, "brightness");
				addPictureOption(pictureConfig, source, PictureOptions.TIL_CONTRAST, "contrast");
				addPictureOption(pictureConfig, source, PictureOptions.TIL_SATURATION, "saturation");
				addPictureOption(pictureConfig, source, PictureOptions.TIL_SHARPNESS, "sharpness");
				pictureConfig.addConfigOption(source, PictureOptions.TIL_COLOR_TEMPERATURE, new IntegerEnumConfigOption(
						ColorTemp.TIL_COLOR_TEMP_STANDARD,
						getStorageHelpers("color_temperature", true, source, PictureOptions.TIL_COLOR_TEMPERATURE),
						IConfigOption.READ_ON_BOOT, source, PictureOptions.TIL_COLOR_TEMPERATURE,
						ColorTemp.TIL_COLOR_TEMP_USER, ColorTemp.TIL_COLOR_TEMP_COLD, ColorTemp.TIL_COLOR_TEMP_COOL,
						ColorTemp.TIL_COLOR_TEMP_STANDARD, ColorTemp.TIL_COLOR_TEMP_WARM, ColorTemp.TIL_COLOR_TEMP_HOT));
				mPictureConfigs.put(source, pictureConfig);
			}
			return pictureConfig;
		}
	}

	private void addPictureOption(PictureConfig pictureConfig, int source, int key, String prefKey) {
		pictureConfig.addConfigOption(source, key, new IntegerRangeConfigOption(50, 0, 100,
				getStorageHelpers(prefKey, true, source, key), IConfigOption.READ_ON_BOOT, source, key));
	}

	/** The user's value in the preferences first; until there is one, the device's own. */
	private List<IConfigStorageHelper> getStorageHelpers(String prefKey, boolean scopeInput, int source, int key) {
		List<IConfigStorageHelper> helpers = new ArrayList<IConfigStorageHelper>();
		helpers.add(new SharedPrefConfigStorageHelper(this, prefKey, ConfigValueType.TYPE_INT, scopeInput));
		helpers.add(new NativeConfigStorageHelper(source, key, new ConfigValue(0)));
		return helpers;
	}

	/** The option of the key for the input source, or the key's option for all sources. */
	private IConfigOption getConfigOption(int source, int key) {
		if (!mConfigOptionsLoaded) {
			return null;
		}
		IConfigGroup group = null;
		switch (key & OptionBase.TIL_OPTION_BASE_MASK) {
		case OptionBase.TIL_AUDIO_OPTION_BASE:
			group = mAudioConfig;
			break;
		case OptionBase.TIL_PICTURE_OPTION_BASE:
			group = getPictureConfig(source);
			break;
		}
		if (null == group) {
			return null;
		}
		IConfigOption option = group.getConfigOption(source, key);
		return (null != option) ? option : group.getConfigOption(key);
	}

	/** The observers at this moment; they are called outside the list, so one may call back in. */
	private IConfigurationServiceObserver[] getObservers() {
		synchronized (mObservers) {
			int n = mObservers.beginBroadcast();
			IConfigurationServiceObserver[] observers = new IConfigurationServiceObserver[n];
			for (int i = 0; i < n; i++) {
				observers[i] = mObservers.getBroadcastItem(i);
			}
			mObservers.finishBroadcast();
			return observers;
		}
	}

	private final IConfigurationRemoteService.Stub mBinder = new IConfigurationRemoteService.Stub() {

		@Override
		public void registerObserver(IConfigurationServiceObserver observer) {
			mObservers.register(observer);
		}

		@Override
		public void unregisterObserver(IConfigurationServiceObserver observer) {
			mObservers.unregister(observer);
		}

		@Override
		public boolean checkAllConfigOptionsLoaded() {
			return mConfigOptionsLoaded;
		}

		@Override
		public boolean setConfig(int source, int configOption, ConfigValue value) {
			IConfigOption option = getConfigOption(source, configOption);
			if (null == option || null == value) {
				Log.e(TAG, "setConfig: no option 0x" + Integer.toHexString(configOption) + " for source 0x"
						+ Integer.toHexString(source));
				return false;
			}
			return 0 == option.set(source, value);
		}

		@Override
		public ConfigValue getConfig(int source, int configOption, int type) {
			IConfigOption option = getConfigOption(source, configOption);
			return (null != option) ? option.get(source) : null;
		}
	};
}
