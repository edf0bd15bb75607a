// Stand-in for the box's platform service "DCASUtilsManagerServer", which the project reaches only
// through CASUtilsServerProxy: GetPublicId (code 1) answers with a result code and the 8 bytes of
// the CA chip's public id, one byte per int.
package box;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public class DCASUtilsManagerServer extends Binder {
	private static final String DESCRIPTOR = "org.ixnelix.dcas.services.IDCASUtilsManagerServer";
	private static final int ID_LENGTH = 8;

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code != 1) return super.onTransact(code, data, reply, flags);
		data.enforceInterface(DESCRIPTOR);
		byte[] id = ShadowChipControllerService.nGetPublicId();
		reply.writeInt(id == null ? -1 : 0);
		for (int i = 0; i < ID_LENGTH; i++) reply.writeInt(id != null && i < id.length ? id[i] & 0xff : 0);
		return true;
	}
}
