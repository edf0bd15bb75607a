/*
 * Loads control words into a descrambler: each loadCW call resets a native descrambler through JNI
 * and then passes the keys to the CAS module manager service. byte2HexStr is a helper that renders
 * bytes as uppercase hex.
 */
package org.ixnelix.dcas.services.impl;

import android.util.Log;

import org.ixnelix.dcas.services.CASModuleServerProxy;
import org.ixnelix.dcas.services.ICASModuleManagerService;
import org.welronia.net.cas.controller.CADriverException;
import org.welronia.net.cas.controller.CWKey;
import org.welronia.net.cas.controller.ChipController;
import org.welronia.net.cas.controller.DescramblerContext;
import org.welronia.net.cas.controller.Key;

public class DescramblerContextImpl implements DescramblerContext {
	static {
		System.loadLibrary("ngbj_jni");
	}

	native static int   nInitDescrambler();
	native static void  nDeInitDescrambler();
	native static void  nLoadCW(int cuVendorID, int smc_control_algorithm, byte[] smc_control_word, 
			int smc_control_word_length, byte[] smc_record_control_word, int smc_record_control_word_length,
			byte[] cw, int cw_length, int mode);
	
	private String TAG = "[DCAS]" + DescramblerContextImpl.class.getSimpleName();
	private boolean init = false;

    public static String byte2HexStr(byte[] b)
	{
		if (b == null)
			return "";
		String stmp = "";
		String hs = "";
		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF keeps negative bytes from sign-extending, and single digits get a
			// leading 0; for {0x0A, (byte)0xF3}, 0x0A gives "a", padded to "0a", and -13 masked is
			// 243, giving "f3", so the result is "0AF3".
			stmp = java.lang.Integer.toHexString(b[n] & 0xFF);
			if (stmp.length() == 1) {
				hs = hs + "0" + stmp;
			} else {
				hs = hs + stmp;
			}
		}
		return hs.toUpperCase();
	}
    
	public DescramblerContextImpl() {
	}

	/**
	 * Null level keys are replaced in the caller's array with 16-byte keys and a null cwKey with
	 * an 8-byte one. A call that fails on its way to the descrambler throws CADriverException.
	 */
	public void loadCW(int vendorId, CWKey cwKey, Key[] levelKeys, int schemeId)
			throws CADriverException {
		Log.d("DescramblerContextImpl", "[devx test]loadCw1");
		try {
			Log.d("DescramblerContextImpl", "loadCw1 with cxt1:");
			ICASModuleManagerService casModuleManager = CASModuleServerProxy
					.getInstance();
			byte[] value = { 0, 0, 0, 0, 0, 0, 0, 0 };
			byte[] value1 = { 0, 0, 0, 0, 0, 0, 0, 0, 0 ,0, 0, 0,0, 0, 0, 0};
			for(int i= 0; i<levelKeys.length;i++){
				if(null==levelKeys[i]){
			      levelKeys[i]=new Key(value1,true);
				}
				Log.d(TAG, "key["+i+"]:  keydata="+levelKeys[i].getKeyValue());
			}
			if (null == cwKey)
				cwKey = new CWKey(value, true, 0);

			Log.d("TAG", " cw:" + cwKey.getKeyValue());
			
			int ret = 0;
			// A descrambler set up by an earlier call on this instance is torn down first, so
			// every call starts from a fresh native init.
			if (init){
			    nDeInitDescrambler();	
			    init = false;
			}
			
			ret = nInitDescrambler();
			
			// A return of 0 counts as success; any other value leaves init false, and the method
			// returns without loading keys and without throwing.
			if(ret == 0){
    			init=true;
			}
    		if(!init){
    			Log.e("DescramblerContextService", "init descrambler failed!");  			
    			return;
    		}
		
			casModuleManager.loadCW(vendorId, schemeId, levelKeys, cwKey);
			Log.d("DescramblerContextImpl", "loadCw1 with cxt1111:");
		} catch (Exception e) {
			e.printStackTrace();
			throw new CADriverException(e.toString());
		}

	}

	public void overrideChipController(ChipController aChipController)
			throws CADriverException {

	}
	
}
