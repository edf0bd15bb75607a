/*
 * Answers chip controller calls over binder by passing the chip's public id request and
 * authentication to native code in ngbj_jni. getChipType and getChipControllerProperty always
 * return null.
 */
package org.ixnelix.dcas.services;

import android.util.Log;

import java.util.Arrays;

import org.welronia.net.cas.controller.Key;

public class ChipControllerService extends IChipController.Stub {
	
	private String TAG = "ChipControllerService";

	static {
		// The library is loaded once at class initialization, before any native method can run.
		System.loadLibrary("ngbj_jni");
	}

	@Override
	public byte[] getPublicId() {
		byte[] chipID = nGetPublicId();
		Log.d(TAG, "[acme jdoe] getPublicId chipID: " + Arrays.toString(chipID));
		return chipID;
	}

	@Override
	public byte[] getChipType() {
		return null;
	}

	@Override
	public String getChipControllerProperty(String propertyName) {
		return null;
	}

	@Override
	public byte[] authenticate(int chipCASystemId, byte[] challenge, Key[] keys,
			int schemeId, int processingMode) {
		Log.d(TAG, "authenticate.....jsmith");
		try {
			// Only keys[1] is passed on. A null challenge or a keys array shorter than two throws,
			// and that exception is caught so the method returns null.
			return nAuthenticate(chipCASystemId, challenge, challenge.length, keys[1].getKeyValue(), keys[1].getKeyValue().length, schemeId, processingMode);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	static native byte[] nGetPublicId();
	static native byte[] nAuthenticate(int chipCASystemId, byte[] challenge, int challengeLength, byte[] secondKey, int secondKeyLength, int schemeId, int processingMode);
}
