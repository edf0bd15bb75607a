/*
 * Binder interface with one call that returns the public id bytes, using transaction code
 * FIRST_CALL_TRANSACTION + 0.
 */
package org.ixnelix.dcas.services;

import android.os.IBinder;

public interface IDCASUtilsManagerServer extends android.os.IInterface
{
	public static final java.lang.String DESCRIPTOR = "org.ixnelix.dcas.services.IDCASUtilsManagerServer";

	public byte[] GetPublicId() throws android.os.RemoteException;

	static final int TRANSACTION_GetPublicId = (IBinder.FIRST_CALL_TRANSACTION + 0);
}
