/*
 * Client-side proxy for a remote TV channel service. It binds to that service when constructed,
 * forwards channel, tuning and scan requests to it over AIDL, and relays the service's callbacks
 * to registered listeners. The binder proxy in mAtvRemoteService is the shared state: it is set
 * when the connection comes up, cleared when it drops, and checked through checkServiceBound at
 * the start of every request. When the service is unbound or a RemoteException occurs, a request
 * returns a fallback value of -1, 0, false or null instead of throwing, and logs only in the
 * exception case. A private ServiceObserver registered with the service fans each notification out
 * to the listener list.
 */
package org.ixnelix.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.ixnelix.tv.atv.AtvChannelInfo;
import org.ixnelix.tv.atv.AtvScanParameters;
import org.ixnelix.tv.atv.IAtvListener;
import org.ixnelix.tv.common.ChannelFilter;
import org.ixnelix.tv.common.IChannelContentProvider;
import org.ixnelix.tv.internal.BaseManager;
import org.ixnelix.tv.service.IAtvRemoteService;
import org.ixnelix.tv.service.IAtvServiceObserver;

public final class AtvManager extends BaseManager implements IChannelContentProvider<AtvChannelInfo, AtvScanParameters>
{
	private static final String TAG = AtvManager.class.getSimpleName();
	private static boolean DEBUG = false;

	/**
	 * Binder proxy for the remote service. It is null until onServiceConnected runs and null again
	 * after onServiceDisconnected, which is exactly what checkAllServicesBound tests.
	 */
	private IAtvRemoteService mAtvRemoteService;
	/**
	 * Kept so that disconnect can unregister the same callback object that was registered.
	 */
	private IAtvServiceObserver mServiceObserver;
	/**
	 * Copy-on-write, so the ServiceObserver loops, which run on incoming binder calls, iterate a
	 * snapshot. Adding or removing a listener during a dispatch cannot throw
	 * ConcurrentModificationException and only takes effect from the next notification.
	 */
	private List<IAtvListener> mListeners = new CopyOnWriteArrayList<IAtvListener>();

	/**
	 * Package-private, so instances are created inside this package. Until the ServiceConnection
	 * callback fires, mAtvRemoteService stays null and every request returns its fallback.
	 */
	AtvManager(Context context)
	{
		super(context);

		ServiceConnection sc = new ServiceConnection() {
			public void onServiceConnected(ComponentName className, IBinder service) {
				// This is called when the connection with the service has been
				// established, giving us the service object we can use to
				// interact with the service. We are communicating with our
				// service through an IDL interface, so get a client-side
				// representation of that from the raw service object.
				mAtvRemoteService = IAtvRemoteService.Stub.asInterface(service);

				if(Log.isLoggable(TAG, Log.DEBUG))
					Log.d(TAG, "onServiceConnected... remote service: " + mAtvRemoteService);

				// A fresh observer is created on every connection, so after a reconnect the
				// service is given a new callback object.
				mServiceObserver = new ServiceObserver();

				try {
					mAtvRemoteService.registerObserver(mServiceObserver);
				}
				catch (RemoteException e) {
					// A registration failure is only logged; onServiceBound still runs below, and
					// scan notifications will then not reach the listeners.
					Log.e(TAG, "registerObserver failed!:", e);
				}
				
				// Called after registration, so by the time the bound state is signalled, service
				// callbacks already have a route to the listeners.
				onServiceBound();
			}

			public void onServiceDisconnected(ComponentName className) {
				// This is called when the connection with the service has been
				// unexpectedly disconnected -- that is, its process crashed.
				onServiceUnbound();
				// Cleared after onServiceUnbound, so from here on every request takes its unbound
				// fallback. mServiceObserver is kept, but disconnect will then skip unregistering
				// it.
				mAtvRemoteService = null;
				
				if(Log.isLoggable(TAG, Log.DEBUG))
					Log.d(TAG, "onServiceDisconnected... remote service: " + mAtvRemoteService);
			}
		};

		// A failed binding is only logged; the object is still constructed, and each request
		// simply returns its fallback.
		if(!createServiceBinding(sc, "org.ixnelix.tv.service", "org.ixnelix.tv.service.AtvService"))
			Log.e(TAG, "Service binding FAILED.");
	}

	@Override
	protected boolean checkAllServicesBound()
	{
		// Only this one service is required, so bound means the proxy is non-null.
		return (null != mAtvRemoteService);
	}

	@Override
	public void disconnect()
	{
		// Detach our existing connection.
		if(null != mAtvRemoteService){
			// Unregistering needs a live proxy. If the connection has already dropped, this step
			// is skipped and only the base teardown runs.
			try
			{
				mAtvRemoteService.unregisterObserver(mServiceObserver);
			}
			catch (RemoteException e)
			{
				Log.e(TAG, "unregisterObserver failed!:", e);
			}
		}
		
		// Runs last, whether or not unregistering succeeded.
		super.disconnect();
	}

	/**
	 * Adds a listener that will be called when changes occur.
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public void addListener(IAtvListener listener) {
		// Null is ignored and a listener already present is not added again, so each listener is
		// notified once per event.
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	/**
	 * Remove a listener that was previously added.
	 * 
	 * @param listener
	 *            the listener to remove
	 */
	public void removeListener(IAtvListener listener) {
		// Removing a null or unknown listener does nothing.
		if (listener != null && mListeners.contains(listener)) {
			mListeners.remove(listener);
		}
	}
	
	public int getChannelCount(ChannelFilter channelFilter)
	{
		// A null filter becomes new ChannelFilter(0) before the remote call, as in getChannelList.
		// channelUp and channelDown pass their filter through unchanged.
		if(null == channelFilter)
			channelFilter = new ChannelFilter(0);
		
		// Zero is returned when unbound or when the remote call fails, which looks the same as an
		// empty result.
		int ret = 0;
		try
		{
			if(checkServiceBound(mAtvRemoteService))
				ret = mAtvRemoteService.getChannelCount(channelFilter);
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in getChannelCount():",e);
		}
		return ret;
	}
	
	public int getCurrentChannelNumber()
	{
		try
		{
			// -1 stands for both "not bound" and "remote failure".
			if(!checkServiceBound(mAtvRemoteService))
				return -1;
			
			return mAtvRemoteService.getCurrentChannelNumber();
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in getCurrentChannelNumber():",e);
			return -1;
		}
	}
	
	public boolean channelDown(ChannelFilter channelFilter)
	{
		try
		{
			if(!checkServiceBound(mAtvRemoteService))
				return false;
			
			// The filter goes to the service as given, including null.
			return mAtvRemoteService.channelDown(channelFilter);
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in channelDown():",e);
			return false;
		}
	}
	
	public boolean channelUp(ChannelFilter channelFilter)
	{
		try
		{
			if(!checkServiceBound(mAtvRemoteService))
				return false;
			
			return mAtvRemoteService.channelUp(channelFilter);
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in channelUp():",e);
			return false;
		}
	}
	
	public int selectChannel(int channelNumber)
	{
		try
		{
			if(!checkServiceBound(mAtvRemoteService))
				return -1;
			
			// Returns the service's int result unchanged; -1 is also the local fallback.
			return mAtvRemoteService.selectChannel(channelNumber);
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in selectChannel():",e);
			return -1;
		}
	}
	
	public int swapPreviousChannel()
	{
		try
		{
			if(!checkServiceBound(mAtvRemoteService))
				return -1;
			
			return mAtvRemoteService.swapPreviousChannel();
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in swapPreviousChannel():",e);
			return -1;
		}
	}

	public boolean updateChannelInfo(AtvChannelInfo atvChannelInfo)
	{
		if(Log.isLoggable(TAG, Log.DEBUG))
			Log.d(TAG, "updateChannelInfo called");
		
		try
		{
			if(!checkServiceBound(mAtvRemoteService))
				return false;
			
			return mAtvRemoteService.updateChannelInfo(atvChannelInfo);
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in updateChannelInfo():",e);
			return false;
		}
	}

	public int moveChannel(int channelNumber, int position)
	{
		// -1 is the shared fallback for the channel edit calls moveChannel, setSkipChannel and
		// deleteChannel.
		int ret = -1;
		try
		{
			if(checkServiceBound(mAtvRemoteService))
				ret = mAtvRemoteService.moveChannel(channelNumber, position);
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in moveChannel():",e);
		}
		return ret;
	}

	public String renameChannel(int channelNumber, String label)
	{
		// null means not bound or failed; otherwise the service's string is returned.
		String ret = null;
		try
		{
			if(checkServiceBound(mAtvRemoteService))
				ret = mAtvRemoteService.renameChannel(channelNumber, label);
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in renameChannel():",e);
		}
		return ret;
	}

	public int setSkipChannel(int channelNumber, boolean isSkip)
	{
		int ret = -1;
		try
		{
			if(checkServiceBound(mAtvRemoteService))
				ret = mAtvRemoteService.setSkipChannel(channelNumber, isSkip);
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in setSkipChannel():",e);
		}
		return ret;
	}

	public int deleteChannel(int channelNumber)
	{
		int ret = -1;
		try
		{
			if(checkServiceBound(mAtvRemoteService))
				ret = mAtvRemoteService.deleteChannel(channelNumber);
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in deleteChannel():",e);
		}
		return ret;
	}

	public AtvChannelInfo getChannelInfo(int channelNumber)
	{
		// null when unbound or on failure, so callers must null-check the result.
		AtvChannelInfo ret = null;
		try
		{
			if(checkServiceBound(mAtvRemoteService))
				ret = mAtvRemoteService.getChannelInfo(channelNumber);
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in getChannelInfo():",e);
		}
		return ret;
	}

	public List<AtvChannelInfo> getChannelList(ChannelFilter channelFilter)
	{
		if(null == channelFilter)
			channelFilter = new ChannelFilter(0);

		// Stays null, not an empty list, when the call cannot be made.
		List<AtvChannelInfo> ret = null;		
		try
		{
			if(checkServiceBound(mAtvRemoteService))
				ret = mAtvRemoteService.getChannelList(channelFilter);
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in getChannelList():",e);
		}
		return ret;
	}
	
	public boolean autoScan(AtvScanParameters scanParams)
	{
		if(Log.isLoggable(TAG, Log.DEBUG))
			Log.d(TAG, "autoScan");
		
		// Null parameters throw IllegalArgumentException to the caller, unlike the other failure
		// cases, which return false.
		if (null == scanParams)
			throw new IllegalArgumentException("AtvScanParameters cannot be null for automatic scan");
		
		boolean result = false;
		try
		{
			if(checkServiceBound(mAtvRemoteService))
				result = (mAtvRemoteService.autoScan(scanParams) == 0);
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in autoScan():",e);
		}
		
		if(Log.isLoggable(TAG, Log.DEBUG))
			Log.d(TAG, "autoScan, result = " + result);
		
		return result;			
	}

	public boolean manualScan(AtvScanParameters scanParams)
	{
		if(null == scanParams)
			throw new IllegalArgumentException("AtvScanParameters cannot be null for manual scan");
		
		try
		{
			if(!checkServiceBound(mAtvRemoteService))
				return false;
			
			return (mAtvRemoteService.manualScan(scanParams) == 0);
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in manualScan():",e);
			return false;
		}
	}
	
	public boolean cancelScan()
	{
		try
		{
			if(!checkServiceBound(mAtvRemoteService))
				return false;
						
			// Uses the same 0-means-success mapping as the scan calls.
			return (mAtvRemoteService.cancelScan() == 0);
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in cancelScan():",e);
			return false;
		}		
	}
	
	public boolean isScanInProgress()
	{
		try
		{
			if(!checkServiceBound(mAtvRemoteService))
				return false;
						
			// false when unbound, so "no scan running" and "service unreachable" look the same to
			// the caller.
			return mAtvRemoteService.isScanInProgress();
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in isScanInProgress():",e);
			return false;
		}
	}
	
	public boolean manualScanStart(int frequency, boolean ascending) {
		if(Log.isLoggable(TAG, Log.DEBUG))
			Log.d(TAG, "manualScanStart called, freq=" + frequency + ", ascending="+ascending);
		
		try {
			if(!checkServiceBound(mAtvRemoteService)) 
				return false;

			// Scan from the given frequency up to 858 MHz or down to 48 MHz (values in Hz)
			int startFreq = frequency;
			// Example: frequency 200000000 with ascending false gives a scan from 200000000 down
			// to 48000000. frequency itself is passed through unchecked.
			int endFreq = ascending ? 858000000 : 48000000;

			// Built here rather than by the caller, so there is no null check as in manualScan;
			// the result follows the same 0-means-success rule.
			AtvScanParameters scanParams = new AtvScanParameters(startFreq, endFreq, true);
			return (mAtvRemoteService.manualScan(scanParams) == 0);
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in manualScan():",e);
			return false;
		}
	}

	public boolean manualScanContinue(int finishData) {
		if(Log.isLoggable(TAG, Log.DEBUG))
			Log.d(TAG, "manualScanContinue called");
		
		try
		{
			if(!checkServiceBound(mAtvRemoteService))
				return false;
			
			// finishData is forwarded unchanged; the result is true only when the service returns
			// 0.
			return (mAtvRemoteService.manualScanContinue(finishData) == 0);
		}
		catch (RemoteException e)
		{
			Log.e(TAG,"Remote Exception caught in manualScanContinue():",e);
			return false;
		}
	}

	/**
	 * Runs in this process on incoming binder calls from the service. Each method relays its event
	 * to every current listener in list order and does not catch anything a listener throws.
	 */
	private class ServiceObserver extends IAtvServiceObserver.Stub {
		@Override
		public void notifyScanStarted() {
			for (IAtvListener listener : mListeners) {
				listener.notifyScanStarted();
			}
		}

		@Override
		public void notifyScanProgress(AtvChannelInfo atvChannelInfo) {
			
			if(Log.isLoggable(TAG, Log.DEBUG)){
				Log.d(TAG, "notifyScanProgress called:");
				// Fields are logged only for non-null info, but listeners receive the argument
				// even when it is null.
				if(atvChannelInfo != null){
					Log.d(TAG, "channelNumber: " + atvChannelInfo.getChannelNumber());
					Log.d(TAG, "channelId: " + atvChannelInfo.getChannelId());
					Log.d(TAG, "channelFreq: " + atvChannelInfo.getFrequency());
				}
			}
			
			for (IAtvListener listener : mListeners) {
				listener.notifyScanProgress(atvChannelInfo);
			}
		}

		@Override
		public void notifyScanPercentageProgress(int percentage, int channels) {
			
			if(Log.isLoggable(TAG, Log.DEBUG))
				Log.d(TAG, "notifyScanPercentageProgress called: percent: " + percentage + ", channels: " +channels);
			
			for (IAtvListener listener : mListeners) {
				listener.notifyScanPercentageProgress(percentage, channels);
			}
		}

		@Override
		public void notifyScanFrequency(int frequency) {
			
			if(Log.isLoggable(TAG, Log.DEBUG))
				Log.d(TAG, "notifyScanFrequency called: freq: " + frequency);
			
			for (IAtvListener listener : mListeners) {
				listener.notifyScanFrequency(frequency);
			}
		}

		@Override
		public void notifyScanCompleted() {
			
			if(Log.isLoggable(TAG, Log.DEBUG))
				Log.d(TAG, "notifyScanCompleted called");
			
			for (IAtvListener listener : mListeners) {
				listener.notifyScanCompleted();
			}
		}

		@Override
		public void notifyScanCanceled() {
			
			if(Log.isLoggable(TAG, Log.DEBUG))
				Log.d(TAG, "notifyScanCanceled called");
			
			for (IAtvListener listener : mListeners) {
				listener.notifyScanCanceled();
			}
		}

		@Override
		public void notifyScanError() {
			
			if(Log.isLoggable(TAG, Log.DEBUG))
				Log.d(TAG, "notifyScanError called");
			
			for (IAtvListener listener : mListeners) {
				listener.notifyScanError();
			}
		}

		@Override
		public void notifyScanUserIntervention(int frequency,
				int channels, int data) {
			
			if(Log.isLoggable(TAG, Log.DEBUG))
				Log.d(TAG, "notifyScanUserIntervention called: frequency: " + frequency +
						", channels: " + channels + ", data: " + data);
			
			for (IAtvListener listener : mListeners) {
				listener.notifyScanUserIntervention(frequency, channels, data);
			}		
		}

		@Override
		public void notifyChannelSelect(int messageType, int messageData)
		{
			// The only relayed event here that is not logged.
			for (IAtvListener listener : mListeners) {
				listener.notifyChannelSelect(messageType, messageData);
			}
		}		
	}
}
