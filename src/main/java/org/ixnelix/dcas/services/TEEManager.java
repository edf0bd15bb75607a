/*
 * Wraps a native library for talking to a TEE. Constructing an instance opens a context and
 * finalization closes it. Commands go to a trusted application named by UUID bytes, together with
 * a command id and input bytes, and the native result bytes are returned unchanged.
 */
package org.ixnelix.dcas.services;

import android.util.Log;

import java.util.Arrays;

import org.welronia.net.cas.controller.CADriverException;

public  class TEEManager{

	static
    {
        // Runs once when the class is initialized, so the native methods below are bound before
        // any constructor or static call uses them.
        System.loadLibrary("ngbj_jni");
    }

    // TEEC_IniContext
    private static native int TEEC_IniContext();

    // TEEC_CloseContext
    private static native void TEEC_CloseContext();
	
	// send_DataToTEE
	private static native byte[] send_DataToTEE(byte[] teeAppUUID, int commandId, byte[] inputData);


	
	private String TAG="TEEManager";

	public TEEManager(){  
       Log.d(TAG, "[sample dev]  TEEManager  in  " + "");	
		TEEC_IniContext();
    }
	
	/*
	* Release the TZ resources
	*/
	protected void finalize() throws Throwable {   
		TEEC_CloseContext();
		super.finalize();   
	}  

	public byte[] sendCommandToTEE(byte[] teeAppUUID, int commandId, byte[] inputData) throws CADriverException {
		byte[] ret;
       Log.d(TAG, "[sample dev]  sendCommandToTEE  in  " + "teeAppUUID:" + Arrays.toString(teeAppUUID) + " commandId:" + commandId);	
		ret = sendDataToTEE(teeAppUUID, commandId, inputData);
        return ret;

	}
	
	public static byte[] sendDataToTEE(byte[] teeAppUUID, int commandId, byte[] inputData) throws CADriverException {
		byte[] ret;

        ret = send_DataToTEE(teeAppUUID, commandId, inputData);
        
		return ret;
	}


   
}
