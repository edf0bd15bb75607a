/*
 * Loads control words into a native descrambler. The descrambler is set up lazily on the first
 * loadCW and released in finalize, but only if setup succeeded.
 */
package org.ixnelix.dcas.services;

import android.os.RemoteException;
import android.util.Log;

import org.welronia.net.cas.controller.CWKey;
import org.welronia.net.cas.controller.Key;

public class DescramblerContextService extends IDescramblerContext.Stub {
	private String TAG = "DescramblerContextService";

	static {
		System.loadLibrary("ngbj_jni");
	}
	
	/**
	 * Becomes true only when nInitDescrambler returns 0. After a failure, each loadCW tries setup
	 * again and returns without loading.
	 */
	private boolean init = false;
	
	protected void finalize() throws Throwable {
		if (init) nDeInitDescrambler();
		super.finalize();
	}

	static native int nInitDescrambler();
	static native void nDeInitDescrambler();
	static native void nLoadCW(int chipCASystemId, int schemeId,
			byte[] levelKey1, int levelKey1Length, byte[] levelKey0, int levelKey0Length, byte[] cw, int cwLength, int parity);

	@Override
	public void loadCW(int chipCASystemId, CWKey cw, Key levelKey0, Key levelKey1,
			int scheme) throws RemoteException {
		Log.i("DescramblerContextService", "[rbrown test]loadCw.....");

		try {
			if (!init) {
				int ret = nInitDescrambler();
				if (ret == 0)
					init = true;
			}
			if (!init) {
				Log.e("DescramblerContextService", "init descrambler failed!");
				return;
			}

			// The native call takes level key 1 before level key 0, the reverse of loadCW's
			// parameter order. Parity comes from the CWKey.
			nLoadCW(chipCASystemId, scheme,
					levelKey1.getKeyValue(), levelKey1.getKeyValue().length,
					levelKey0.getKeyValue(), levelKey0.getKeyValue().length,
					cw.getKeyValue(), cw.getKeyValue().length, cw.getParity());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Does nothing; the given controller is not stored.
	 */
	@Override
	public void overrideChipController(IChipController chipController)
			throws RemoteException {
	}

}
