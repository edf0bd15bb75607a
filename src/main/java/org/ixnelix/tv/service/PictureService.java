package org.ixnelix.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;

/**
 * The picture service: keeps the IPictureServiceObservers that PictureManager registers. The
 * picture settings themselves are configuration options of ConfigurationService.
 */
public class PictureService extends Service {

	private final RemoteCallbackList<IPictureServiceObserver> mObservers = new RemoteCallbackList<IPictureServiceObserver>();

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private final IPictureRemoteService.Stub mBinder = new IPictureRemoteService.Stub() {

		@Override
		public void registerObserver(IPictureServiceObserver observer) {
			mObservers.register(observer);
		}

		@Override
		public void unregisterObserver(IPictureServiceObserver observer) {
			mObservers.unregister(observer);
		}
	};
}
