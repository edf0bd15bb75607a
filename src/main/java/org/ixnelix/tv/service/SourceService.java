/*
 * Runs the input source service, over TvNative's source_* natives and stored settings. onCreate
 * builds a TvConfig with two preference-backed options for the current and last tuner sources,
 * keeps the startup source in a separate preference, and registers two native callbacks that
 * forward signal and status reports to observers. It then switches the device to the startup
 * source, or else to the stored current source. The binder stub mBinder answers
 * ISourceRemoteService calls, mostly with natives where 0 means success, and turns a failure into
 * false, null, -1 or UNKNOWN. Only setCurrentInputSource stores a new current source at runtime
 * and reports the change; lockAvailableSources sets the filter that both it and
 * getInputSourceArray apply.
 */
package org.ixnelix.tv.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ixnelix.tv.TvConfig;
import org.ixnelix.tv.common.ConfigValue;
import org.ixnelix.tv.common.ConfigValue.ConfigValueType;
import org.ixnelix.tv.common.EnumConstants.InputSource;
import org.ixnelix.tv.common.EnumConstants.InputSourceCallbackIndex;
import org.ixnelix.tv.common.EnumConstants.InputSourceStatus;
import org.ixnelix.tv.common.EnumConstants.TvOptions;
import org.ixnelix.tv.common.IConfigOption;
import org.ixnelix.tv.common.IConfigStorageHelper;
import org.ixnelix.tv.common.IntegerConfigOption;
import org.ixnelix.tv.common.JNIEvent;
import org.ixnelix.tv.common.SharedPrefConfigStorageHelper;
import org.ixnelix.tv.common.VideoInfo;
import org.ixnelix.tv.service.handlers.TvNative;

/**
 * The input source service: the device's input sources and video output (TvNative's source_*
 * natives), the current, last tuner and startup sources kept in the TV configuration group, and
 * the device's source reports passed on to the registered ISourceServiceObservers.
 */
public class SourceService extends Service {

	private static final String TAG = SourceService.class.getSimpleName();

	/** Kinds of observer call, for notifyObservers. */
	private static final int NOTIFY_SOURCE_CHANGED = 0;
	/**
	 * Values of notifyObservers' what argument; an unlisted value makes no observer call.
	 */
	private static final int NOTIFY_SOURCE_STATUS = 1;
	private static final int NOTIFY_SIGNAL_DETECTED = 2;

	/**
	 * RemoteCallbackList drops an observer once its process dies, so the list needs no manual
	 * cleanup.
	 */
	private final RemoteCallbackList<ISourceServiceObserver> mObservers = new RemoteCallbackList<ISourceServiceObserver>();

	/**
	 * Built in onCreate; every binder method that reads or stores a source fetches its option from
	 * here by key.
	 */
	private TvConfig mTvConfig;
	private IConfigStorageHelper mStartupSource;
	/** Source types the sources are locked to, null while every source is available. */
	private volatile int[] mLockedSourceTypes;

	/**
	 * Options are added before any lookup by key, and the callbacks are registered before the
	 * device is switched to the boot source.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		mTvConfig = new TvConfig();
		addSourceOption(TvOptions.TIL_INPUT_SOURCE, "input_source");
		addSourceOption(TvOptions.TIL_LAST_TUNER_INPUT_SOURCE, "last_tuner_input_source");
		mStartupSource = new SharedPrefConfigStorageHelper(this, "startup_input_source", ConfigValueType.TYPE_INT);

		// The array is indexed by the callback index constants; slots not assigned here stay null.
		JNIEvent[] callbacks = new JNIEvent[InputSourceCallbackIndex.TIL_INPUT_SOURCE_CALLBACK_NUM];
		callbacks[InputSourceCallbackIndex.TIL_INPUT_SOURCE_CALLBACK_SOURCE_DETECTED] = new JNIEvent() {
			@Override
			public void JNICallback(int source, int detected) {
				// The device's int detected flag is passed through, and notifyObservers turns any
				// nonzero value into true.
				notifyObservers(NOTIFY_SIGNAL_DETECTED, source, detected);
			}
		};
		callbacks[InputSourceCallbackIndex.TIL_INPUT_SOURCE_CALLBACK_SOURCE_STATUS] = new JNIEvent() {
			@Override
			public void JNICallback(int source, int status) {
				notifyObservers(NOTIFY_SOURCE_STATUS, source, status);
			}
		};
		// Hands the whole callback array to the native layer.
		TvNative.source_setCallback_native(callbacks);

		// At boot the box shows its startup source, or else the source it showed last.
		int startup = getSource(mStartupSource.load());
		// A startup value of 0 falls back to the stored current source, which getSource maps to
		// NONE when nothing was stored.
		int source = (0 != startup) ? startup : getSource(mTvConfig.getConfigOption(TvOptions.TIL_INPUT_SOURCE).get(0));
		// The option is stored only when the device accepts the source; no observer is notified
		// here, and the last tuner source is left as it was.
		if (0 != source && 0 == TvNative.source_setCurrentInputSource_native(source)) {
			setSourceOption(TvOptions.TIL_INPUT_SOURCE, source);
		}
	}

	/**
	 * Every bind gets the same stub, so all clients share one observer list and one lock state.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/** A source kept in the preferences only; the device is told of sources by source_setCurrentInputSource_native. */
	private void addSourceOption(int key, String prefKey) {
		// Each source option is backed by a single preference helper under prefKey.
		List<IConfigStorageHelper> helpers = new ArrayList<IConfigStorageHelper>();
		helpers.add(new SharedPrefConfigStorageHelper(this, prefKey, ConfigValueType.TYPE_INT));
		IConfigOption option = new IntegerConfigOption(InputSource.TIL_INPUT_SOURCE_NONE, helpers,
				IConfigOption.READ_ON_BOOT, InputSource.TIL_INPUT_SOURCE_NONE, key);
		option.setHwRelation(false);
		mTvConfig.addConfigOption(key, option);
	}

	/**
	 * A missing value, as when nothing has been saved, reads as NONE.
	 */
	private static int getSource(ConfigValue value) {
		return (null != value) ? value.getIntValue() : InputSource.TIL_INPUT_SOURCE_NONE;
	}

	/**
	 * Reads value slot 0 of the option, the slot setSourceOption writes.
	 */
	private int getSourceOption(int key) {
		return getSource(mTvConfig.getConfigOption(key).get(0));
	}

	/**
	 * True when the option's set returns 0.
	 */
	private boolean setSourceOption(int key, int source) {
		return 0 == mTvConfig.getConfigOption(key).set(0, new ConfigValue(source));
	}

	private boolean isAvailable(int source) {
		// Reads the volatile field once, so a lockAvailableSources call during the loop cannot
		// switch arrays partway through.
		int[] types = mLockedSourceTypes;
		if (null == types) {
			return true;
		}
		for (int type : types) {
			// A locked entry matches the exact source or its type bits: with [TYPE_HDMI] locked,
			// source TYPE_HDMI | 1 masks to TYPE_HDMI and passes. A non-null empty array passes
			// nothing.
			if (type == source || type == (source & InputSource.TIL_INPUT_SOURCE_TYPE_MASK)) {
				return true;
			}
		}
		return false;
	}

	/** The observers at this moment; they are called outside the list, so one may call back in. */
	private ISourceServiceObserver[] getObservers() {
		// beginBroadcast cannot be nested on one RemoteCallbackList, so concurrent notifications
		// queue on this lock.
		synchronized (mObservers) {
			int n = mObservers.beginBroadcast();
			ISourceServiceObserver[] observers = new ISourceServiceObserver[n];
			for (int i = 0; i < n; i++) {
				observers[i] = mObservers.getBroadcastItem(i);
			}
			// finishBroadcast must pair with beginBroadcast before any further broadcast; the copy
			// stays usable after it.
			mObservers.finishBroadcast();
			return observers;
		}
	}

	private void notifyObservers(int what, int source, int arg) {
		// Observers are called one after another on the notifying thread, and each call returns
		// before the next starts.
		for (ISourceServiceObserver observer : getObservers()) {
			try {
				switch (what) {
				case NOTIFY_SOURCE_CHANGED:
					observer.onCurrentInputSourceChanged(source);
					break;
				case NOTIFY_SOURCE_STATUS:
					observer.onCurrentInputSourceStatusChanged(source, arg);
					break;
				case NOTIFY_SIGNAL_DETECTED:
					observer.onInputSourceSignalDetected(source, 0 != arg);
					break;
				}
			} catch (RemoteException e) {
				// A failed call to one observer is logged and the loop goes on to the rest.
				Log.e(TAG, "Failed to notify source observer:", e);
			}
		}
	}

	private final ISourceRemoteService.Stub mBinder = new ISourceRemoteService.Stub() {

		@Override
		public void registerObserver(ISourceServiceObserver observer) {
			mObservers.register(observer);
		}

		@Override
		public void unregisterObserver(ISourceServiceObserver observer) {
			mObservers.unregister(observer);
		}

		@Override
		public boolean setCurrentInputSource(int source) {
			// A locked-out source never reaches the device; on either failure nothing is stored
			// and no observer is told.
			if (!isAvailable(source) || 0 != TvNative.source_setCurrentInputSource_native(source)) {
				Log.e(TAG, "setCurrentInputSource failed for source: 0x" + Integer.toHexString(source));
				return false;
			}
			setSourceOption(TvOptions.TIL_INPUT_SOURCE, source);
			// Only the type bits decide whether the source also becomes the last tuner source; its
			// index bits are kept in the stored value.
			int type = source & InputSource.TIL_INPUT_SOURCE_TYPE_MASK;
			if (InputSource.TIL_INPUT_SOURCE_TYPE_ATV == type || InputSource.TIL_INPUT_SOURCE_TYPE_DTV == type) {
				setSourceOption(TvOptions.TIL_LAST_TUNER_INPUT_SOURCE, source);
			}
			// Observers are told after both options are stored, so an observer that calls
			// getCurrentInputSource sees the new source.
			notifyObservers(NOTIFY_SOURCE_CHANGED, source, 0);
			return true;
		}

		@Override
		public boolean setStartupInputSource(int source) {
			// Only the startup preference is written; the device keeps its current source until
			// setCurrentInputSource or the next onCreate.
			return mStartupSource.save(new ConfigValue(source));
		}

		@Override
		public int getStartupInputSource() {
			return getSource(mStartupSource.load());
		}

		@Override
		public int getCurrentInputSource() {
			return getSourceOption(TvOptions.TIL_INPUT_SOURCE);
		}

		@Override
		public int getLastTunerInputSource() {
			return getSourceOption(TvOptions.TIL_LAST_TUNER_INPUT_SOURCE);
		}

		@Override
		public int getInputSourceStatus(int source) {
			// Preset to UNKNOWN so that the result means "unknown" even before the device writes
			// into it.
			ConfigValue result = new ConfigValue(InputSourceStatus.TIL_INPUT_SOURCE_STATUS_UNKNOWN);
			if (0 != TvNative.source_getInputSourceStatus_native(source, result)) {
				return InputSourceStatus.TIL_INPUT_SOURCE_STATUS_UNKNOWN;
			}
			return result.getIntValue();
		}

		@Override
		public int getSignalLevel(int source) {
			ConfigValue result = new ConfigValue(0);
			// -1 marks a failed query, since 0 could be a real level.
			return (0 == TvNative.source_getSignalLevel_native(source, result)) ? result.getIntValue() : -1;
		}

		@Override
		public boolean setOutputFullscreen() {
			return 0 == TvNative.source_setOutputFullscreen_native();
		}

		@Override
		public int getSignalQuality(int source) {
			ConfigValue result = new ConfigValue(0);
			return (0 == TvNative.source_getSignalQuality_native(source, result)) ? result.getIntValue() : -1;
		}

		@Override
		public boolean isInCustomSource() {
			// Checks the stored current source, not the device.
			return InputSource.TIL_INPUT_SOURCE_TYPE_CUSTOM
					== (getCurrentInputSource() & InputSource.TIL_INPUT_SOURCE_TYPE_MASK);
		}

		@Override
		public String getInputSourceName(int source) {
			// Only the type bits choose the name, so every port of a type shares one name; a type
			// not listed gets the UNKNOWN name.
			switch (source & InputSource.TIL_INPUT_SOURCE_TYPE_MASK) {
			case InputSource.TIL_INPUT_SOURCE_TYPE_ATV:
				return TvConfig.INPUT_SOURCE_NAME_ATV;
			case InputSource.TIL_INPUT_SOURCE_TYPE_DTV:
				return TvConfig.INPUT_SOURCE_NAME_DTV;
			case InputSource.TIL_INPUT_SOURCE_TYPE_COMPONENT:
				return TvConfig.INPUT_SOURCE_NAME_COMPONENT;
			case InputSource.TIL_INPUT_SOURCE_TYPE_COMPOSITE:
				return TvConfig.INPUT_SOURCE_NAME_COMPOSITE;
			case InputSource.TIL_INPUT_SOURCE_TYPE_HDMI:
				return TvConfig.INPUT_SOURCE_NAME_HDMI;
			case InputSource.TIL_INPUT_SOURCE_TYPE_SCART:
				return TvConfig.INPUT_SOURCE_NAME_SCART;
			case InputSource.TIL_INPUT_SOURCE_TYPE_SVIDEO:
				return TvConfig.INPUT_SOURCE_NAME_SVIDEO;
			case InputSource.TIL_INPUT_SOURCE_TYPE_VGA:
				return TvConfig.INPUT_SOURCE_NAME_VGA;
			case InputSource.TIL_INPUT_SOURCE_TYPE_CUSTOM:
				return TvConfig.INPUT_SOURCE_NAME_CUSTOM;
			case InputSource.TIL_INPUT_SOURCE_TYPE_ANDROID:
				return TvConfig.INPUT_SOURCE_NAME_ANDROID;
			}
			return TvConfig.INPUT_SOURCE_NAME_UNKNOWN;
		}

		/**
		 * The sources the device knows, of every type: each type's ports are asked for their
		 * status in turn until the device knows no further one.
		 */
		@Override
		public int[] getInputSourceArray() {
			List<Integer> sources = new ArrayList<Integer>();
			ConfigValue status = new ConfigValue(0);
			// Each step adds INDEX_MASK + 1, moving the type past every index value, from ATV up
			// to but not including UNKNOWN.
			for (int type = InputSource.TIL_INPUT_SOURCE_TYPE_ATV; type < InputSource.TIL_INPUT_SOURCE_TYPE_UNKNOWN;
					type += InputSource.TIL_INPUT_SOURCE_INDEX_MASK + 1) {
				// The scan of a type stops at the first index the device refuses: if indexes 0 and
				// 1 answer and 2 does not, index 3 is never asked; the status value itself is not
				// used.
				for (int index = 0; index <= InputSource.TIL_INPUT_SOURCE_INDEX_MASK
						&& 0 == TvNative.source_getInputSourceStatus_native(type | index, status); index++) {
					// Locked-out sources are skipped but do not end the scan of their type.
					if (isAvailable(type | index)) {
						sources.add(type | index);
					}
				}
			}
			// Unboxes into a plain array, which is empty when nothing was found.
			int[] sourceArray = new int[sources.size()];
			for (int i = 0; i < sourceArray.length; i++) {
				sourceArray[i] = sources.get(i);
			}
			return sourceArray;
		}

		@Override
		public VideoInfo getCurrentVideoInfo() {
			VideoInfo info = new VideoInfo();
			// A failed query returns null, not a half-filled VideoInfo.
			return (0 == TvNative.source_getCurrentVideoInfo_native(info)) ? info : null;
		}

		@Override
		public Rect getScreenOutputRect() {
			// The device writes into these four objects, so each must be a new Integer and never
			// one of the shared boxes Integer.valueOf hands out.
			Integer x = new Integer(0);
			Integer y = new Integer(0);
			Integer width = new Integer(0);
			Integer height = new Integer(0);
			// On failure the caller gets null.
			if (0 != TvNative.source_getScreenOutputRect_native(x, y, width, height)) {
				return null;
			}
			// Rect takes right and bottom edges, so the size is added: x 10 and width 100 give
			// left 10, right 110.
			return new Rect(x, y, x + width, y + height);
		}

		@Override
		public boolean setScreenOutputRect(Rect rect) {
			// A null rect returns false without a native call; the edges become a size again, so
			// left 10 and right 110 give width 100.
			return null != rect
					&& 0 == TvNative.source_setScreenOutputRect_native(rect.left, rect.top, rect.width(), rect.height());
		}

		@Override
		public boolean stopOutput() {
			return 0 == TvNative.source_stopOutput_native();
		}

		@Override
		public boolean lockAvailableSources(int[] sourceTypes) {
			// The clone keeps later changes to the caller's array from altering the lock; null
			// lifts it.
			mLockedSourceTypes = (null != sourceTypes) ? sourceTypes.clone() : null;
			// Always succeeds, since it only replaces the filter.
			return true;
		}

		@Override
		public int[] getConectedSourcesArray() {
			// An empty array is the default, and it is returned when the device succeeds without
			// writing a list.
			ConfigValue result = new ConfigValue(new int[0]);
			// A failed query returns null, not that empty array.
			return (0 == TvNative.source_getConectedSources_native(result)) ? result.getIntArrayValue() : null;
		}
	};
}
