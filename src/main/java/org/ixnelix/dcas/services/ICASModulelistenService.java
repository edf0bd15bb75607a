/*
 * Binder interface for calls into a CA module. It starts, stops or moves descrambling of a PID
 * under a CA system id, and asks for CA information. It also holds the transaction codes, size
 * limits and query type codes.
 */
package org.ixnelix.dcas.services;

import android.os.IBinder;

public interface ICASModulelistenService extends android.os.IInterface {
	public static final java.lang.String DESCRIPTOR = "org.ixnelix.dcas.services.IDCASModuleManagerServer";

	public void startDescrambling(int CA_system_id, int PID)
			throws android.os.RemoteException;

	public void stopDescrambling(int CA_system_id, int PID)
			throws android.os.RemoteException;

	/**
	 * Gives the old and new CA system id and PID in one call, rather than a stop followed by a
	 * start.
	 */
	public void updateDescrambling(int Old_CA_system_id, int Old_PID,
			int New_CA_system_id, int New_PID) throws android.os.RemoteException;

	public void QueryCAInfo(int CA_system_id, int type, int param)
			throws android.os.RemoteException;

	static final int TRANSACTION_startDescrambling = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_stopDescrambling = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_updateDescrambling = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_QueryCAInfo = (IBinder.FIRST_CALL_TRANSACTION + 3);

	/**
	 * These values are the same as the size constants in IDCASAdapterManager.
	 */
	public static final int DCAS_KEY_MAX_SIZE = (3);
	public static final int DCAS_CA_MAX_SIZE = (8);

	/**
	 * Six consecutive codes, 0 to 5.
	 */
	public static final int GET_STBID_TYPE = (0);
	public static final int GET_OPERATORID_TYPE = (1);
	public static final int GET_CHIPID_TYPE = (2);
	public static final int GET_USER_PROPERTY_TYPE = (3);
	public static final int GET_CA_VERSION_TYPE = (4);
	public static final int GET_AUTHORIZED_TYPE = (5);

}
