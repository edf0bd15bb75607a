package org.ixnelix.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ixnelix.tv.atv.AtvChannelDelegate;
import org.ixnelix.tv.atv.AtvChannelInfo;
import org.ixnelix.tv.atv.AtvScanParameters;
import org.ixnelix.tv.common.AbstractChannelDelegate;
import org.ixnelix.tv.common.ChannelFilter;
import org.ixnelix.tv.common.JNIEvent;
import org.ixnelix.tv.service.handlers.TvNative;

/**
 * The ATV service: the channel list of AtvChannelDelegate and the device's analogue tuner
 * (TvNative's atv_* natives), reporting scans and channel selection to the registered
 * IAtvServiceObservers.
 */
public class AtvService extends Service {

	private static final String TAG = AtvService.class.getSimpleName();

	/** Scan end status the device gives to the scan-data-end callback. */
	public static final int SCAN_END_COMPLETED = 0;
	public static final int SCAN_END_CANCELED = 1;

	/** Kinds of device callback, one per JNIEvent handed to the device. */
	private static final int EVENT_SCAN_START = 0;
	private static final int EVENT_SCAN_END = 1;
	private static final int EVENT_SCAN_PROGRESS = 2;
	private static final int EVENT_MANUAL_SCAN_START = 3;
	private static final int EVENT_MANUAL_SCAN_END = 4;
	private static final int EVENT_CHANNEL_SELECTED = 5;

	/** What notifyObservers tells the observers. */
	private static final int NOTIFY_SCAN_STARTED = 0;
	private static final int NOTIFY_SCAN_ENDED = 1;
	private static final int NOTIFY_SCAN_FREQUENCY = 2;
	private static final int NOTIFY_SCAN_PERCENTAGE = 3;
	private static final int NOTIFY_SCAN_PROGRESS = 4;
	private static final int NOTIFY_SCAN_USER_INTERVENTION = 5;
	private static final int NOTIFY_CHANNEL_SELECT = 6;

	private final RemoteCallbackList<IAtvServiceObserver> mObservers = new RemoteCallbackList<IAtvServiceObserver>();

	private AtvChannelDelegate mDelegate;

	@Override
	public void onCreate() {
		super.onCreate();
		mDelegate = AtvChannelDelegate.getInstance();
		// The delegate keeps its channels' user data in this context's preferences.
		mDelegate.setContext(getApplicationContext());
		// The channel list is read afresh from the device's storage.
		mDelegate.invalidate(true);
		TvNative.atv_registerScanCallbacks_native(new DeviceEvent(EVENT_SCAN_START),
				new DeviceEvent(EVENT_SCAN_END), new DeviceEvent(EVENT_SCAN_PROGRESS),
				new DeviceEvent(EVENT_MANUAL_SCAN_START), new DeviceEvent(EVENT_MANUAL_SCAN_END));
		TvNative.atv_registerChannelSelectCallback_native(new DeviceEvent(EVENT_CHANNEL_SELECTED));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/** A copy through a Parcel, so the caller's object and the list's never are the same. */
	private static AtvChannelInfo copy(AtvChannelInfo channelInfo) {
		if (null == channelInfo) {
			return null;
		}
		Parcel parcel = Parcel.obtain();
		try {
			channelInfo.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return AtvChannelInfo.CREATOR.createFromParcel(parcel);
		}
		finally {
			parcel.recycle();
		}
	}

	private static ChannelFilter orAll(ChannelFilter channelFilter) {
		return null != channelFilter ? channelFilter : AbstractChannelDelegate.ALL_CHANNELS_FILTER;
	}

	private int selectChannel(int channelNumber) {
		AtvChannelInfo channel = mDelegate.selectChannel(this,
				AbstractChannelDelegate.PREF_KEY_CURR_ATV_CHANNEL, channelNumber);
		if (null == channel) {
			return -1;
		}
		return TvNative.atv_selectChannel_native(channel);
	}

	private synchronized int startScan(AtvScanParameters scanParams, boolean replaceChannels) {
		if (mDelegate.isScanInProgress()) {
			Log.e(TAG, "A scan is already in progress");
			return -1;
		}
		if (replaceChannels) {
			mDelegate.clean();
		}
		mDelegate.setScanInProgressChannelsFound(false);
		// Set before the device starts, since it may end the scan before startScan returns.
		mDelegate.setScanInProgressType(scanParams.getScanType());
		int status = TvNative.atv_startScan_native(scanParams);
		if (0 != status) {
			mDelegate.setScanInProgressType(AbstractChannelDelegate.NO_SCAN_IN_PROGRESS);
		}
		return status;
	}

	/** Appends a channel the device found, numbered after the highest number in use. */
	private AtvChannelInfo storeFoundChannel(AtvChannelInfo channel) {
		int channelNumber = 1;
		while (null != mDelegate.getChannelInfo(channelNumber)) {
			channelNumber++;
		}
		channel.setChannelNumber(channelNumber);
		List<AtvChannelInfo> channels = new ArrayList<AtvChannelInfo>();
		channels.add(channel);
		if (!mDelegate.append(channels)) {
			Log.e(TAG, "Failed to store the found channel: " + channel);
			return null;
		}
		mDelegate.setScanInProgressChannelsFound(true);
		return channel;
	}

	private final IAtvRemoteService.Stub mBinder = new IAtvRemoteService.Stub() {

		public void registerObserver(IAtvServiceObserver observer) {
			mObservers.register(observer);
		}

		public void unregisterObserver(IAtvServiceObserver observer) {
			mObservers.unregister(observer);
		}

		public int getChannelCount(ChannelFilter channelFilter) {
			return mDelegate.getChannelCount(orAll(channelFilter));
		}

		public int getCurrentChannelNumber() {
			return mDelegate.getCurrentChannelNumber();
		}

		public boolean channelDown(ChannelFilter channelFilter) {
			AtvChannelInfo channel = mDelegate.nextChannelDown(orAll(channelFilter));
			return null != channel && 0 == selectChannel(channel.getChannelNumber());
		}

		public boolean channelUp(ChannelFilter channelFilter) {
			AtvChannelInfo channel = mDelegate.nextChannelUp(orAll(channelFilter));
			return null != channel && 0 == selectChannel(channel.getChannelNumber());
		}

		public int selectChannel(int channelNumber) {
			return AtvService.this.selectChannel(channelNumber);
		}

		public int swapPreviousChannel() {
			return AtvService.this.selectChannel(mDelegate.getPreviousChannelNumber());
		}

		public boolean updateChannelInfo(AtvChannelInfo atvChannelInfo) {
			List<AtvChannelInfo> channels = new ArrayList<AtvChannelInfo>();
			channels.add(copy(atvChannelInfo));
			return mDelegate.update(channels);
		}

		public int moveChannel(int channelNumber, int position) {
			return mDelegate.moveChannel(channelNumber, position);
		}

		public String renameChannel(int channelNumber, String label) {
			return mDelegate.renameChannel(channelNumber, label);
		}

		public int setSkipChannel(int channelNumber, boolean isSkip) {
			return mDelegate.setSkipChannel(channelNumber, isSkip);
		}

		public int deleteChannel(int channelNumber) {
			return mDelegate.deleteChannel(channelNumber);
		}

		public AtvChannelInfo getChannelInfo(int channelNumber) {
			return copy(mDelegate.getChannelInfo(channelNumber));
		}

		public List<AtvChannelInfo> getChannelList(ChannelFilter channelFilter) {
			List<AtvChannelInfo> channels = mDelegate.getChannelList(orAll(channelFilter));
			if (null == channels) {
				return null;
			}
			List<AtvChannelInfo> copies = new ArrayList<AtvChannelInfo>(channels.size());
			for (AtvChannelInfo channel : channels) {
				copies.add(copy(channel));
			}
			return copies;
		}

		public int autoScan(AtvScanParameters scanParams) {
			return startScan(scanParams, true);
		}

		public int manualScan(AtvScanParameters scanParams) {
			return startScan(scanParams, false);
		}

		public int cancelScan() {
			return TvNative.atv_cancelScan_native();
		}

		public boolean isScanInProgress() {
			return mDelegate.isScanInProgress();
		}

		public int manualScanContinue(int finishData) {
			return TvNative.atv_manualScanContinue_native(finishData);
		}
	};

	/**
	 * The device's callbacks, called on the device's own thread. Scan start: JNICallback().
	 * Scan end: JNICallback(status), a SCAN_END_ status, any other value an error. Scan
	 * progress: JNICallback(frequency) for the frequency being tuned, JNICallback(percent,
	 * channels found) and JNICallback(AtvChannelInfo) for a channel found. Manual scan start and
	 * end: JNICallback(frequency, channels found, state) when the tuner stops for the user and
	 * when it goes on. Channel selected: JNICallback(channel number, sub-channel number).
	 */
	private class DeviceEvent extends JNIEvent {
		private final int mKind;

		DeviceEvent(int kind) {
			mKind = kind;
		}

		@Override
		public void JNICallback() {
			notifyObservers(NOTIFY_SCAN_STARTED, 0, 0, 0, null);
		}

		@Override
		public void JNICallback(int arg) {
			if (EVENT_SCAN_END == mKind) {
				// Cleared first, so observers told of the end see no scan in progress.
				mDelegate.setScanInProgressType(AbstractChannelDelegate.NO_SCAN_IN_PROGRESS);
				notifyObservers(NOTIFY_SCAN_ENDED, arg, 0, 0, null);
			}
			else {
				notifyObservers(NOTIFY_SCAN_FREQUENCY, arg, 0, 0, null);
			}
		}

		@Override
		public void JNICallback(int arg1, int arg2) {
			notifyObservers(EVENT_CHANNEL_SELECTED == mKind ? NOTIFY_CHANNEL_SELECT
					: NOTIFY_SCAN_PERCENTAGE, arg1, arg2, 0, null);
		}

		@Override
		public void JNICallback(int arg1, int arg2, int arg3) {
			notifyObservers(NOTIFY_SCAN_USER_INTERVENTION, arg1, arg2, arg3, null);
		}

		@Override
		public void JNICallback(Object arg1) {
			AtvChannelInfo channel = storeFoundChannel((AtvChannelInfo) arg1);
			if (null != channel) {
				notifyObservers(NOTIFY_SCAN_PROGRESS, 0, 0, 0, copy(channel));
			}
		}
	}

	/** Hands one notification (a NOTIFY_ code and its arguments) on to every observer. */
	private void notifyObservers(int what, int arg1, int arg2, int arg3, AtvChannelInfo channel) {
		synchronized (mObservers) {
			int count = mObservers.beginBroadcast();
			for (int i = 0; i < count; i++) {
				IAtvServiceObserver observer = mObservers.getBroadcastItem(i);
				try {
					switch (what) {
					case NOTIFY_SCAN_STARTED:
						observer.notifyScanStarted();
						break;
					case NOTIFY_SCAN_ENDED:
						if (SCAN_END_COMPLETED == arg1) {
							observer.notifyScanCompleted();
						}
						else if (SCAN_END_CANCELED == arg1) {
							observer.notifyScanCanceled();
						}
						else {
							observer.notifyScanError();
						}
						break;
					case NOTIFY_SCAN_FREQUENCY:
						observer.notifyScanFrequency(arg1);
						break;
					case NOTIFY_SCAN_PERCENTAGE:
						observer.notifyScanPercentageProgress(arg1, arg2);
						break;
					case NOTIFY_SCAN_PROGRESS:
						observer.notifyScanProgress(channel);
						break;
					case NOTIFY_SCAN_USER_INTERVENTION:
						observer.notifyScanUserIntervention(arg1, arg2, arg3);
						break;
					case NOTIFY_CHANNEL_SELECT:
						observer.notifyChannelSelect(arg1, arg2);
						break;
					}
				}
				catch (RemoteException e) {
					Log.e(TAG, "Failed to notify observer " + observer, e);
				}
			}
			mObservers.finishBroadcast();
		}
	}
}
