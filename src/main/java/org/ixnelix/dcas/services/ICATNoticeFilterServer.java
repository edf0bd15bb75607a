/*
 * Binder interface to register a CAT listener under a CA system id and to remove it, with
 * transaction codes 0 and 1.
 */
package org.ixnelix.dcas.services;

import android.os.IBinder;

public interface ICATNoticeFilterServer extends android.os.IInterface {

	public static final java.lang.String DESCRIPTOR = "org.ixnelix.dcas.services.ICATNoticeFilterServer";

	public void registerCATListener(int CA_system_id, CATListenerServer type)
			throws android.os.RemoteException;

	public void unregisterCATListener(CATListenerServer type)
			throws android.os.RemoteException;

	static final int TRANSACTION_registerCATListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_unregisterCATListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
}
