package org.ixnelix.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The picture service that PictureManager binds to. The picture settings themselves are
 * configuration options of ConfigurationService, and IPictureServiceObserver has no callback, so
 * an observer is registered with nothing to hear and none is kept.
 */
public class PictureService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private final IPictureRemoteService.Stub mBinder = new IPictureRemoteService.Stub() {

		@Override
		public void registerObserver(IPictureServiceObserver observer) {
		}

		@Override
		public void unregisterObserver(IPictureServiceObserver observer) {
		}
	};
}
