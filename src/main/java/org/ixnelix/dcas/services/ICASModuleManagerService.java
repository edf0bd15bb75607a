/*
 * Binder interface through which CA modules register under a CA system id, move to a new id,
 * unregister, load control words, query and return CA information, and list known CA system ids.
 * Each TRANSACTION constant is an offset from FIRST_CALL_TRANSACTION.
 */
package org.ixnelix.dcas.services;

import android.os.IBinder;

import java.util.List;

import org.welronia.net.cas.controller.CWKey;
import org.welronia.net.cas.controller.Key;

public interface ICASModuleManagerService extends android.os.IInterface {
	public static final java.lang.String DESCRIPTOR = "org.ixnelix.dcas.services.IDCASModuleManagerServer";

	public void registerCASModule(int CA_system_id,CASModulelistenService listener) throws android.os.RemoteException;

	/**
	 * Takes both the old and the new id together with the listener, so one call replaces a
	 * registration.
	 */
	public void updateCASystemId(int Old_CA_system_id, int New_CA_system_id,CASModulelistenService listener) throws android.os.RemoteException;

	public void unregisterCASModule(int CA_system_id)throws android.os.RemoteException;

	// Returns the IChipControllerService InterfaceList
	public List<IBinder> getChipControllers() throws android.os.RemoteException;

	/**
	 * Bytes is passed alongside the key array and control word.
	 */
	public int loadCW(int CA_system_id, int Bytes, Key[] Keys, CWKey CWData)
			throws android.os.RemoteException;

	public Msgdata QueryCAInfo(int CA_system_id, int type, int param)
			throws android.os.RemoteException;

	/**
	 * Takes a Msgdata, the same type that QueryCAInfo returns.
	 */
	public void LoadQueryCAResultInfo(Msgdata data)
			throws android.os.RemoteException;

	public int[] GetCasidList()throws android.os.RemoteException;

	static final int TRANSACTION_registerCASModule = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_updateCASystemId = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_unregisterCASModule = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_getChipControllers = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_loadCW = (IBinder.FIRST_CALL_TRANSACTION + 4);
	/**
	 * The offsets jump from 4 to 9, so codes 5 through 8 map to no method in this interface.
	 */
	static final int TRANSACTION_QueryCAInfo = (IBinder.FIRST_CALL_TRANSACTION + 9);
	static final int TRANSACTION_LoadQueryCAResultInfo = (IBinder.FIRST_CALL_TRANSACTION + 10);
	static final int TRANSACTION_GetCasidList = (IBinder.FIRST_CALL_TRANSACTION + 11);

}
