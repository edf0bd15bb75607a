package org.ixnelix.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import org.ixnelix.tv.common.EnumConstants.AudioOptions;
import org.ixnelix.tv.internal.BaseManager;
import org.ixnelix.tv.service.IConfigurationRemoteService;
import org.ixnelix.tv.service.IConfigurationServiceObserver;
import org.ixnelix.tv.service.ISourceRemoteService;

/**
 * Depends on two services, configuration and source. Volume calls need both proxies, and the
 * observer is registered only with the configuration service.
 */
public class AudioManager extends BaseManager
{
	private static final String TAG = AudioManager.class.getSimpleName();
	private static boolean DEBUG = false;

	private IConfigurationRemoteService mConfigurationRemoteService;
	private ISourceRemoteService mSourceRemoteService;
	private IConfigurationServiceObserver mConfigurationServiceObserver;

	AudioManager(Context context)
	{
		super(context);

		ServiceConnection sc = new ServiceConnection() {
			public void onServiceConnected(ComponentName className, IBinder service) {
				// This is called when the connection with the service has been
				// established, giving us the service object we can use to
				// interact with the service. We are communicating with our
				// service through an IDL interface, so get a client-side
				// representation of that from the raw service object.
				mConfigurationRemoteService = IConfigurationRemoteService.Stub.asInterface(service);

				if(Log.isLoggable(TAG, Log.DEBUG))
					Log.d(TAG, "onServiceConnected... remote service: " + mConfigurationRemoteService);

				mConfigurationServiceObserver = new ConfigurationServiceObserver();

				try {
					// asInterface gives null for a null binder. Registration is then skipped, but
					// onServiceBound still runs.
					if (mConfigurationRemoteService != null) {
						mConfigurationRemoteService.registerObserver(mConfigurationServiceObserver);
						if(Log.isLoggable(TAG, Log.DEBUG))
							Log.d(TAG, "RegisterObserver Finished.....");
					}
				}
				catch (RemoteException e) {
					Log.e(TAG, "registerObserver failed!:", e);
				}

				// Both connections call onServiceBound. checkAllServicesBound reports bound only
				// once both proxies are set.
				onServiceBound();
			}

			public void onServiceDisconnected(ComponentName className) {
				// This is called when the connection with the service has been
				// unexpectedly disconnected -- that is, its process crashed.
				onServiceUnbound();
				mConfigurationRemoteService = null;
				
				if(Log.isLoggable(TAG, Log.DEBUG))
					Log.d(TAG, "onServiceDisconnected... remote service: " + mConfigurationRemoteService);
			}		
		};

		if(!createServiceBinding(sc, "org.ixnelix.tv.service", "org.ixnelix.tv.service.ConfigurationService")){
			Log.e(TAG, "ConfigurationService binding FAILED.");
		}
		
		// Reusing the local is fine because the first connection object has already been passed to
		// createServiceBinding.
		sc = new ServiceConnection() {
			public void onServiceConnected(ComponentName className, IBinder service) {
				// This is called when the connection with the service has been
				// established, giving us the service object we can use to
				// interact with the service. We are communicating with our
				// service through an IDL interface, so get a client-side
				// representation of that from the raw service object.
				mSourceRemoteService = ISourceRemoteService.Stub.asInterface(service);

				if(Log.isLoggable(TAG, Log.DEBUG))
					Log.d(TAG, "onServiceConnected... remote service: " + mSourceRemoteService);

				onServiceBound();
			}

			public void onServiceDisconnected(ComponentName className) {
				// This is called when the connection with the service has been
				// unexpectedly disconnected -- that is, its process crashed.
				onServiceUnbound();
				mSourceRemoteService = null;
				
				if(Log.isLoggable(TAG, Log.DEBUG))
					Log.d(TAG, "onServiceDisconnected... remote service: " + mSourceRemoteService);
			}		
		};
		
		if(!createServiceBinding(sc, "org.ixnelix.tv.service", "org.ixnelix.tv.service.SourceService")){
			Log.e(TAG, "SourceService binding FAILED.");
		}
	}

	@Override
	public void disconnect()
	{
		// Detach our existing connection.
		if(null != mConfigurationRemoteService){
			try
			{
				// Only the configuration service holds an observer, so the source service needs no
				// unregister.
				mConfigurationRemoteService.unregisterObserver(mConfigurationServiceObserver);
			}
			catch (RemoteException e)
			{
				Log.e(TAG, "unregisterObserver failed!:", e);
			}
		}

		super.disconnect();
	}
	
	@Override
	protected boolean checkAllServicesBound()
	{
		boolean isConfigServiceBound = false;
		try {
			// A RemoteException from the check counts as not bound.
			isConfigServiceBound = checkServiceBound(mConfigurationRemoteService);
		} catch (RemoteException e) {
			Log.e(TAG, "Exception occured checking ConfigurationRemoteService binding", e);
		}
		return isConfigServiceBound && (null != mSourceRemoteService);
	}

	public int getVolume()
	{
		return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, AudioOptions.TIL_VOLUME);
	}
	
	/**
	 * Writes through the same configuration id that getVolume reads.
	 */
	public boolean setVolume(int volume)
	{
		return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, AudioOptions.TIL_VOLUME, volume);
	}
}
