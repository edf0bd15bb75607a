/*
 * Binder interface to register for on-screen display messages under a CA system id and osd_type,
 * and to move that registration to a new id.
 */
package org.ixnelix.dcas.services;

import android.os.IBinder;

public interface ICASOSDService extends android.os.IInterface {
	public static final java.lang.String DESCRIPTOR = "org.ixnelix.dcas.services.ICASOSDManagerService";

	public void registerOSD(int CA_system_id, int osd_type)
			throws android.os.RemoteException;

	public void updateregisterOSD(int Old_CA_system_id, int New_CA_system_id)
			throws android.os.RemoteException;

	static final int TRANSACTION_receiveOsdMsg = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_updateregisterOSD = (IBinder.FIRST_CALL_TRANSACTION + 1);
}
