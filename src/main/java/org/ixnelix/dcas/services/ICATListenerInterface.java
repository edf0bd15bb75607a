/*
 * Binder callback that passes one CA descriptor and network interface info per catUpdate, using a
 * single transaction code.
 */
package org.ixnelix.dcas.services;

import android.os.IBinder;

public interface ICATListenerInterface extends android.os.IInterface {

	public static final java.lang.String DESCRIPTOR = "org.ixnelix.dcas.services.CATListenerService";

	public void catUpdate(ICADescriptor descriptor, INetworkInterfaceInfo ni)
			throws android.os.RemoteException;

	static final int TRANSACTION_catUpdate = (IBinder.FIRST_CALL_TRANSACTION + 0);
}
