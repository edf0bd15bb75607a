/*
 * Implements ChipController by forwarding to two remote services. The public id comes from the
 * utils server looked up by name in the constructor. Chip type, properties and authentication go
 * to an IChipController that must first be supplied through setIchipcontroller, since that field
 * starts null. In the query methods, remote failures are printed and give a null or empty result.
 */
package org.ixnelix.dcas.services.impl;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import org.ixnelix.dcas.services.CASUtilsServerProxy;
import org.ixnelix.dcas.services.IChipController;
import org.ixnelix.dcas.services.IDCASUtilsManagerServer;
import org.welronia.net.cas.controller.CADriverException;
import org.welronia.net.cas.controller.ChipController;
import org.welronia.net.cas.controller.Key;

public class ChipControllerImpl implements ChipController {
	private IChipController controller;
	private IDCASUtilsManagerServer casUtilsproxy;
	public ChipControllerImpl() {
		IBinder utilsBinder =ServiceManager.getService("DCASUtilsManagerServer");		
		casUtilsproxy=new CASUtilsServerProxy(utilsBinder);
	}
	
	public byte[] getPublicId() throws CADriverException {
		byte ids[] = null;	
		
		try {
			ids = casUtilsproxy.GetPublicId();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ids;
	}
	
	public byte[] getChipType() throws CADriverException {
		byte ids[] = null;		
		
		try {
			ids = controller.getChipType();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ids;
	}
	
	public String getChipControllerProperty(String propertyName)
			throws CADriverException {
		String property = ""; 
		
		try {
			property = controller.getChipControllerProperty(propertyName);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return property;
	}
	
	public byte[] authenticate(int schemeId, byte[] challenge, Key[] levelKeys, int vendorId, int processingMode)
	throws CADriverException {
		byte response[] = null;		
		byte[] value={0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
		// Requires levelKeys to have at least three entries; null keys at index 0 and 2 are
		// replaced with new 16-byte keys in the caller's own array, and index 1 is passed as is.
		if(null==levelKeys[0])levelKeys[0]= new Key(value,true);
		if(null==levelKeys[2])levelKeys[2]= new Key(value,true);
		
		Log.d("ChipControllerImpl", "beforce controller.authenticate");

		Log.d("ChipControllerImpl","vendorId="+vendorId+", challenge="+challenge);
		Log.d("ChipControllerImpl","levelKeys="+levelKeys+", schemeId="+schemeId);
		Log.d("ChipControllerImpl","processingMode="+processingMode+", controller="+controller);
		try {
			// Arguments are passed in the remote method's order, with vendorId first and schemeId
			// fourth.
			response = controller.authenticate(vendorId, challenge, levelKeys, schemeId,
						processingMode);
		} catch (RemoteException e) {
			Log.d("ChipControllerImpl", "catch RemoteException");
			e.printStackTrace();
			throw new CADriverException("remote authenticate failed: " + e.getMessage());
		}
		// A failed remote call is logged and raised as CADriverException.
		return response;
	}
	
	/**
	 * Must be called before any method other than getPublicId.
	 */
	public void setIchipcontroller(IChipController chips){
	      controller =chips;
	}
}
